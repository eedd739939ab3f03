/*
 * Maps numeric navigation tags to app screens: most tags start an activity on the wrapped
 * Activity, one starts it for a result, and tag 34 instead fetches an activity list in the
 * background. That fetch runs on a new thread and posts the raw response to mUIHandler. The
 * handler parses the response and, if it has entries, builds a centered dialog with one swipeable
 * page per entry. The list, the dialog and the intent are fields, so each fetch or click
 * overwrites the previous one.
 */
package com.tj.yy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tj.yy.AllEvluationActivity;
import com.tj.yy.AskQuestionActivity;
import com.tj.yy.FeedbackActivity;
import com.tj.yy.InviteFriendActivity;
import com.tj.yy.MyCouponsActivity;
import com.tj.yy.PersonalInfoActivity;
import com.tj.yy.R;
import com.tj.yy.ReceiveCouponsActivity;
import com.tj.yy.RemindDesignActivity;
import com.tj.yy.WebPageActivity;
import com.tj.yy.adapter.ADPagerAdapter;
import com.tj.yy.analysis.Anal_Ads;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.Vo_Ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 根据标签跳转到对应界面的辅助类，传入activity
 */
public class YYBaseToActivity {
	private final static int ADLAYOUT = 0x00;

	private Intent intent;
	/**
	 * Request code for the filter screen; the calling Activity's onActivityResult receives it back
	 * as 1.
	 */
	private int SCREEN_INFO = 1;

	/**
	 * Entries parsed from the last activity-list response; null unless a response parsed with
	 * status "1".
	 */
	private ArrayList<Vo_Ad> arr_Ads;

	private Dialog adIndexDialog;

	private Activity context;

	/**
	 * The Activity starts every screen and is also the context for the dialog and toast, so it
	 * must still be alive when a fetch result arrives.
	 */
	public YYBaseToActivity(Activity context) {
		this.context=context;
	}
	
	/**
	 * tag must be a decimal number, otherwise Integer.parseInt throws NumberFormatException, and
	 * unknown numbers do nothing. httpurl is used only by tag 5 and qid only by tags 46 and 47;
	 * for example, tag "46" with qid "12" opens the details screen with extra oid=12.
	 */
	public void OnClickListener(String tag, String httpurl, final String qid) {
		switch (Integer.parseInt(tag)) {
		case 29:// 提醒设置
			intent = new Intent(context,
					RemindDesignActivity.class);
			intent.putExtra("type", "1");
			context.startActivity(intent);
			break;
		case 30:// 筛选
			intent = new Intent(context,
					A016_QuesScreenActivity.class);
			// Started for a result so that the chosen filter returns to the calling Activity under
			// request code 1.
			context.startActivityForResult(intent, SCREEN_INFO);
			break;
		case 31:// 优惠券
			intent = new Intent(context,
					MyCouponsActivity.class);
			context.startActivity(intent);
			break;
		case 32:// 邀请朋友
			intent = new Intent(context,
					InviteFriendActivity.class);
			context.startActivity(intent);
			break;
		case 33:// 意见反馈
			intent = new Intent(context,
					FeedbackActivity.class);
			context.startActivity(intent);
			break;
		case 34:// 活动
			// The network call cannot run on the UI thread, so it goes to a new thread and its
			// result returns through mUIHandler.
			new Thread(adlayout_Runnable).start();
			break;
		case 35:// 提问
			intent = new Intent(context,
					AskQuestionActivity.class);
			context.startActivity(intent);
			break;
		case 37:// 领取优惠券
			intent = new Intent(context,
					ReceiveCouponsActivity.class);
			context.startActivity(intent);
			break;
		case 5:// 打开网页
			intent = new Intent(context,
					WebPageActivity.class);
			intent.putExtra("url", httpurl);
			context.startActivity(intent);
			break;
		case 4:// 设置个人资料界面
			intent = new Intent(context,
					PersonalInfoActivity.class);
			context.startActivity(intent);
			break;
		case 40:
			Intent allEvluationIntent = new Intent(context,
					AllEvluationActivity.class);
			context.startActivity(allEvluationIntent);
			break;
		case 44:
			Intent officalQuesIntent = new Intent(context,
					OfficalQuesActivity.class);
			context.startActivity(officalQuesIntent);
			break;
		case 45:
			Intent everyDayQuesIntent = new Intent(context,
					A0020_EveryDayQuesActivity.class);
			context.startActivity(everyDayQuesIntent);
			break;
		case 46:
			Intent officalQuesDetailsIntent = new Intent(context,
					A019_OfficalQuesDetailsActivity.class);
			officalQuesDetailsIntent.putExtra("oid", qid);
			context.startActivity(officalQuesDetailsIntent);
			break;
		case 47:
			Intent everydayQuesDetailsIntent = new Intent(context,
					A0020_EveryDayQuesActivity.class);
			everydayQuesDetailsIntent.putExtra("eid", qid);
			context.startActivity(everydayQuesDetailsIntent);
			break;
		default:
			break;
		}
	}

	// POST方式加载活动列表
	private Runnable adlayout_Runnable = new Runnable() {
		@Override
		public void run() {
			// 定义请求参数
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("tok", new PreferencesConfig(context).getTok());
			// what=0 selects the ADLAYOUT branch; obj is the raw response string, which may be
			// null.
			Message msg = mUIHandler.obtainMessage(0, 1, 0, URLConnectionUtil
					.doPost("http://api.questions.example:52659/msg/activity", params));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * Built by the no-argument constructor during construction, so messages are handled on the
	 * Looper of the thread that created this object.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADLAYOUT: {
				String jsonstr = (String) msg.obj;
				// Cleared first so that a failed or non-"1" response never reuses an older list.
				arr_Ads = null;
				if (jsonstr != null) {
					L.json(jsonstr);
					String sta = Anal_JsonResult.getSta(jsonstr);
					if ("1".equals(sta)) {
						arr_Ads = Anal_Ads.getAds(jsonstr);
					}
				}
				// An empty list counts as no activities, so a toast is shown instead of an empty
				// dialog.
				if(arr_Ads != null && arr_Ads.size()>0){
					adDialog();
				}else{
					T.showShort(context,
							"暂无活动内容，请关注我们的微博账号《示例账号》获取最新活动内容.");
				}
			}
				break;
			default:
				break;
			}
		}
	};

	private void adDialog() {
		final FrameLayout adLayout = (FrameLayout) context
				.getLayoutInflater().inflate(R.layout.dialog_indexad, null);

		adIndexDialog = new Dialog(context);
		adIndexDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题
		adIndexDialog.setContentView(adLayout);
		adIndexDialog.setCanceledOnTouchOutside(true); // 点击外部关闭窗口
		Window dialogWindow = adIndexDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);// 显示位置
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog takes 80% of each screen dimension; for example, 1080×1920 pixels gives
		// 864×1536.
		lp.width = (int) (PhoneUtil.getDisplayMetrics(context).widthPixels * 0.8); // 宽度
		lp.height = (int) (PhoneUtil.getDisplayMetrics(context).heightPixels * 0.8); // 高度
		lp.alpha = 1f; // 透明度
		dialogWindow.setAttributes(lp);
		adIndexDialog.show();// 显示对话框

		LayoutInflater mInflater = context
				.getLayoutInflater();
		mInflater = LayoutInflater.from(context);
		List<View> viesArr = new ArrayList<View>();
		// One page per ad, in list order; tapping a page's image opens that ad's url in the web
		// page screen and closes the dialog.
		for (final Vo_Ad item : arr_Ads) {// 循环创建View并加入到集合中
			View itemView = mInflater.inflate(R.layout.item_addialog, null);
			ImageView adImage = (ImageView) itemView.findViewById(R.id.adItem);
			adImage.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context,
							WebPageActivity.class);
					intent.putExtra("url", item.getUrl());
					context.startActivity(intent);
					adIndexDialog.dismiss();
				}
			});
			// An empty image address skips loading and leaves the image as inflated.
			if (!"".equals(item.getImg())) {
				Picasso.with(context).load(item.getImg())
						.placeholder(R.drawable.default_user_logo).into(adImage);
			}
			viesArr.add(itemView);
		}
		ViewPager mViewPager = (ViewPager) adLayout
				.findViewById(R.id.AdViewPager);
		mViewPager.setAdapter(new ADPagerAdapter(viesArr));// 设置ViewPager的数据来源
		// Keeps up to two pages on each side of the current one alive, so nearby images are not
		// reloaded while swiping.
		mViewPager.setOffscreenPageLimit(2);

		ImageView closeBtn = (ImageView) adLayout
				.findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				adIndexDialog.dismiss();
			}
		});
	}

}
