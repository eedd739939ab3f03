/*
 * Shows the invite-friends screen: it fetches the user's invite rewards and invited-friend list on
 * open, and opens a share panel when the submit button is tapped. Each request runs its Runnable
 * on a new background thread, which posts the raw response to mUIHandler. That Handler decodes the
 * response, updates the views on the main thread and shows a short error toast when errorStr is
 * non-empty. The token read in onCreate is sent with every request, and mToShare is configured in
 * onCreate before any share response can use it.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.InviteAdapter;
import com.tj.yy.analysis.AnalJson;
import com.tj.yy.analysis.Anal_InviteFriend;
import com.tj.yy.analysis.Anal_Share;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.StringAnalyseUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.umeng.utils.InitShare;
import com.tj.yy.vo.InviteFriend;
import com.tj.yy.vo.InviteFriendVo;
import com.tj.yy.vo.Vo_Share;
import com.tj.yy.widget.view.ListViewShowAll;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendActivity extends NoticeListenerActivity {
	private String TAG = "InviteFriendActivity";
	/**
	 * Error key for the message being handled; it is reset at the start of each handleMessage, and
	 * an empty value means no toast is shown.
	 */
	private String errorStr = "";

	private TextView topTitle;
	private ImageView topLeftbtn;
	private ScrollView scrollView;

	private LinearLayout ticketLinear, moneyLinear;
	private TextView ticketNumberTv, moneyNumberTv;
	private TextView nullTipView, titleView, descView;
	private Button submitBtn;
	private ListViewShowAll friendListView;

	/**
	 * These values are used as Message.what so that handleMessage can tell which request a
	 * response belongs to.
	 */
	private static final int GET_SHARE_URL = 0;// 分享
	private static final int GET_txt_URL = 1;// 文案
	private static final int GET_FRIENDS_URL = 2;// 好友

	private PreferenceTip preference;

	private ArrayList<String> inviteArr;
	private Integer version;

	private ArrayList<InviteFriendVo> itemArr;

	private InitShare mToShare;

	/**
	 * Read from preferences in onCreate and sent as the "tok" parameter by both request Runnables,
	 * so it must be set before either thread starts.
	 */
	private String tok = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitefriend);

		preference = new PreferenceTip(this);
		PreferencesConfig pc = new PreferencesConfig(this);
		tok = pc.getTok();

		mToShare = new InitShare(this);
		// Removes that platform from the share panel that openShare shows later.
		mToShare.getController().getConfig().removePlatform(SHARE_MEDIA.TENCENT);

		initView();
		// The friend and reward data is requested as soon as the screen is created; the views must
		// already be bound by initView, because the response handler writes to them.
		new Thread(friends_Runnable).start();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("邀请好友");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);

		ticketLinear = (LinearLayout) findViewById(R.id.ticket_linear);
		moneyLinear = (LinearLayout) findViewById(R.id.money_linear);
		ticketNumberTv = (TextView) findViewById(R.id.ticket_number_tv);
		moneyNumberTv = (TextView) findViewById(R.id.money_number_tv);
		nullTipView = (TextView) findViewById(R.id.nullTipView);
		titleView = (TextView) findViewById(R.id.titleView);
		descView = (TextView) findViewById(R.id.descView);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);

		friendListView = (ListViewShowAll) findViewById(R.id.friendListView);

		scrollView = (ScrollView) findViewById(R.id.invite_scrollView);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.submitBtn:
			// Each tap starts a separate thread and request, so repeated taps can open the share
			// panel more than once.
			new Thread(share_Runnable).start();
			break;
		}
	}

	/**
	 * Runs off the main thread because doPost blocks on the network; the response string, possibly
	 * null, is passed as msg.obj.
	 */
	private Runnable share_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put( "tok", tok);
			Message msg = mUIHandler.obtainMessage(GET_SHARE_URL, 0, 0,
					URLConnectionUtil.doPost("http://api.example:52659/coupon/laren", map));
			mUIHandler.sendMessage(msg);
		}
	};

	private Runnable friends_Runnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put( "tok", tok);
			Message msg = mUIHandler.obtainMessage(GET_FRIENDS_URL, 0, 0,
					URLConnectionUtil.doPost("http://api.example:52659/coupon/lrreg1", map));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views that the background threads must not.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Without this reset, an error from an earlier response would be shown again for a
			// later one that succeeded.
			errorStr = "";
			switch (msg.what) {
			case GET_SHARE_URL:
				String str_json_result = StringAnalyseUtil
						.getDecodeStringByUTF8((String) msg.obj);
				if (str_json_result != null) {
					L.d(TAG, "拉人接口返回数据：" + str_json_result);
					// The share content is built and the panel opened only when the status is 1;
					// any other status leaves errorStr empty, so nothing is shown.
					if (1 == AnalJson.getSta(str_json_result)) {
						Vo_Share otherV = Anal_Share.getShare(str_json_result);
						String url = otherV.getUrl();
						// The same returned url goes into the default content and into every
						// per-platform entry, each of which takes its own text and title from the
						// response.
						mToShare.putValues("有问题你就“问啊”，程序员神器" + url,
								"“问啊”程序员答题神器，专治各种疑难杂症，还有现金红包可以拿！速来！", url,
								new UMImage(InviteFriendActivity.this,
										R.drawable.share_icon))
								.addWeChatCircle(otherV.getPyqc(), otherV.getPyqt(), url)
								.addWeChatFriends(otherV.getWxc(), otherV.getWxt(), url)
								.addSinaWeibo(otherV.getWbc(), otherV.getWbt(), url)
								.addQQ(otherV.getQqc(), otherV.getQqt(), url)
								.addQQZone(otherV.getKjc(), otherV.getKjt(), url);
						mToShare.getController().openShare(InviteFriendActivity.this,false);
					}
				} else {
					L.d(TAG, "网络错误：");
					errorStr = "网络不给力";
				}
				if (!"".equals(errorStr)) {
					T.showShort(InviteFriendActivity.this,
							ErrTip.errConvert(errorStr, InviteFriendActivity.this));
				}
				break;

			case GET_txt_URL:
				str_json_result = StringAnalyseUtil
						.getDecodeStringByUTF8((String) msg.obj);
				if (str_json_result != null) {
					L.d(TAG, "文案接口返回数据：" + str_json_result);
					try {
						JSONObject jsonObj = new JSONObject(str_json_result);
						inviteArr = new ArrayList<String>();
						inviteArr.add(jsonObj.getString("title"));
						inviteArr.add(jsonObj.getString("context"));
						version = jsonObj.getInt("version");

						preference.saveInviteFriend(inviteArr, version);

						ArrayList<String> infoArr = preference.getInvite();
						titleView.setText(infoArr.get(0).replace("\r", "\n"));
						descView.setText(infoArr.get(1).replace("\r", "\n"));
					} catch (JSONException e) {
						Log.d(TAG, "服务器解析错误：" + e);
						errorStr = "网络不给力";
					}

				} else {
					L.d(TAG, "网络错误：");
					errorStr = "网络不给力";
				}
				if (!"".equals(errorStr)) {
					T.showShort(InviteFriendActivity.this,
							ErrTip.errConvert(errorStr, InviteFriendActivity.this));
				}
				break;

			case GET_FRIENDS_URL:
				str_json_result = StringAnalyseUtil
						.getDecodeStringByUTF8((String) msg.obj);
				if (str_json_result != null) {
					L.d(TAG, "好友接口返回数据：" + str_json_result);
					try {
						JSONObject jsonObj = new JSONObject(str_json_result);
						// A missing or non-numeric "sta" throws JSONException and is reported as
						// the network error.
						int sta = jsonObj.getInt("sta");
						if (sta == 1) {
							InviteFriend inviteFriend = Anal_InviteFriend
									.getInviteFriend(str_json_result);
							// These checks compare the strings against "0". For example, cash "5"
							// and coupons "0" shows the cash amount and hides the coupon row,
							// while both "3" shows both rows. When both are "0", no branch runs
							// and the rows keep their layout visibility.
							if (!"0".equals(inviteFriend.getCash())
									&& "0".equals(inviteFriend.getCous())) {
								moneyNumberTv.setText(inviteFriend.getCash());
								ticketLinear.setVisibility(View.GONE);
							}
							if (!"0".equals(inviteFriend.getCous())
									&& "0".equals(inviteFriend.getCash())) {
								ticketLinear.setVisibility(View.VISIBLE);
								ticketNumberTv.setText(inviteFriend.getCous());
								moneyLinear.setVisibility(View.GONE);
							}
							if (!"0".equals(inviteFriend.getCash())
									&& !"0".equals(inviteFriend.getCous())) {
								ticketLinear.setVisibility(View.VISIBLE);
								ticketNumberTv.setText(inviteFriend.getCous());
								moneyLinear.setVisibility(View.VISIBLE);
								moneyNumberTv.setText(inviteFriend.getCash());
							}

							// This overwrites the description text with the role text from the
							// response.
							descView.setText(inviteFriend.getRole());

							// The cast assumes the parser returns an ArrayList; itemArr must also
							// be non-null for the size check below.
							itemArr = (ArrayList<InviteFriendVo>) inviteFriend.getInviteFriendVoList();
							// An empty list shows the empty-list tip instead of an adapter.
							if (itemArr.size() > 0) {
								InviteAdapter adapter = new InviteAdapter(
										InviteFriendActivity.this, itemArr);
								friendListView.setAdapter(adapter);
								scrollView.smoothScrollTo(0, 20);
							}else{
								nullTipView.setVisibility(View.VISIBLE);
							}
						}else{
							// On a status other than 1, the server's error value becomes the key
							// that ErrTip.errConvert turns into the toast text.
							errorStr = AnalJson.getErr(str_json_result);
						}
					} catch (JSONException e) {
						Log.d(TAG, "服务器解析错误：" + e);
						errorStr = "网络不给力";
					}
				} else {
					L.d(TAG, "网络错误：");
					errorStr = "网络不给力";
				}
				if (!"".equals(errorStr)) {
					T.showShort(InviteFriendActivity.this,
							ErrTip.errConvert(errorStr, InviteFriendActivity.this));
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The share SDK finds the single sign-on handler registered for this request code. A null
		// result means the activity result did not come from its authorization flow, so nothing is
		// forwarded.
		UMSsoHandler ssoHandler = mToShare.getController().getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
