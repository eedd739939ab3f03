/*
 * Builds each row of a question list from a list of LoginInfo_list records, showing the asker's
 * avatar, name, badges, tag, title, reward and a status area, and opens a question or user screen
 * on tap. getView binds views through a ViewHolder kept as the row's tag. Avatars load on a new
 * thread per bound row and come back through the handler, which finds the row by a "logo"+position
 * tag in the list view. The refresh methods change the shared quesArr, either by swapping the list
 * or by editing matching items in place; none of them redraws the list.
 */
package com.tj.yy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.yy.AskUserInfoActivity;
import com.tj.yy.R;
import com.tj.yy.common.ColorFontCommon;
import com.tj.yy.kevin.utils.ImageDownLoader;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.TimeUtil;
import com.tj.yy.push.vo.PushStatusVo;
import com.tj.yy.push.vo.QuestionRaceStatusVo;
import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.widget.view.CircleImageView;
import com.tj.yy.widget.view.TimerView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class A002F_QuestionArrAdapter extends BaseAdapter {
	/**
	 * Message code for a finished avatar load; getView posts with what 0, which this value
	 * matches.
	 */
	private final int FILL_IMG = 0;
	private final int GA_AUTO = 1;

	/**
	 * Holds the views of one inflated row so recycled rows skip the findViewById lookups; stored
	 * with setTag and read back with getTag.
	 */
	private class ViewHolder {
		CircleImageView userCirclelogo; // 我的头像
		CircleImageView isava; // 是否已认证
		TextView userName;// 用户名
		ImageView sexTag;// 性别
		ImageView priceIcoImg;// 价格图标
		ImageView company_img;// 是否是创业达人
		TextView company_txt;
		TextView timeTv;// 剩余时间
		TextView screentag;// 标签
		TextView questitle;// 标题
		TextView cashView;// 悬赏金额
		TimerView stateBtn;// 状态

		TextView stateNameBtn;
	}

	/**
	 * 缓存队列
	 */
	private ImageDownLoader mImageDownLoader;
	/**
	 * listview
	 */
	private ListView xList;
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 问题Array
	 */
	private ArrayList<LoginInfo_list> quesArr;

	/**
	 * The context is later cast to A002_MainActivity in the click handlers, so the adapter must be
	 * built with that activity or a tap throws ClassCastException. The list view is kept only so
	 * the handler can search it for avatar views by tag.
	 */
	public A002F_QuestionArrAdapter(Context context,
			ArrayList<LoginInfo_list> quesArr, ListView xList) {
		super();
		this.context = context;
		this.quesArr = quesArr;
		this.xList = xList;
		mImageDownLoader = new ImageDownLoader(context);
	}

	@Override
	public int getCount() {
		return quesArr.size();
	}

	@Override
	public Object getItem(int position) {
		return quesArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item if the list is reordered or
		// replaced.
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means no row is being recycled: inflate one and bind the holder once;
		// otherwise reuse the holder saved in the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.a002f_item_quesarr, null, false);
			holder = new ViewHolder();
			holder.userCirclelogo = (CircleImageView) convertView
					.findViewById(R.id.userCirclelogo);
			holder.isava = (CircleImageView) convertView.findViewById(R.id.isava);
			holder.userName = (TextView) convertView.findViewById(R.id.username);
			holder.sexTag = (ImageView) convertView.findViewById(R.id.sexTag);
			holder.priceIcoImg = (ImageView) convertView
					.findViewById(R.id.price_ico_img);
			holder.company_img = (ImageView) convertView
					.findViewById(R.id.company_img);
			holder.company_img = (ImageView) convertView
					.findViewById(R.id.company_img);
			holder.company_txt = (TextView) convertView
					.findViewById(R.id.company_txt);
			holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
			holder.screentag = (TextView) convertView
					.findViewById(R.id.screentag);
			holder.questitle = (TextView) convertView
					.findViewById(R.id.questitle);
			holder.cashView = (TextView) convertView.findViewById(R.id.cashView);
			holder.stateBtn = (TimerView) convertView
					.findViewById(R.id.stateBtn);
			holder.stateNameBtn = (TextView) convertView
					.findViewById(R.id.stateNameBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Copied into a final local so the thread and click listeners below can capture it.
		final int index = position;
		LoginInfo_list item = quesArr.get(index);
		/**
		 * 初始化化用户头像
		 */
		holder.userCirclelogo.setTag("logo" + index);
		// Stays empty if decoding fails, so the URL then becomes only the small-image suffix.
		String uurl = "";
		try {
			uurl = URLDecoder.decode(item.getUurl(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The suffix from YYApplication is appended to every decoded avatar URL, and the result is
		// the cache key and the download URL alike.
		final String finalUurl = uurl + YYApplication.smallImgeStr;
		L.i("------imageStr", finalUurl);
		if (!"".equals(finalUurl)) {
			Bitmap bitmap = mImageDownLoader.getBitmapFromMemCache(finalUurl);
			// Only a cache miss shows the default image here; a cached bitmap is not applied
			// directly and arrives through the same thread and handler path as a download.
			if (bitmap == null) {
				holder.userCirclelogo.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.default_user_logo));
			}
			// Runs showCacheBitmap off the UI thread and posts the result as what 0, arg1 = row
			// position, obj = bitmap (possibly null). For example, a row bound for position 4 tags
			// its avatar "logo4" and sends arg1 = 4.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage(0, index, 0,
							mImageDownLoader.showCacheBitmap(finalUurl, 300,
									300));
					handler.sendMessage(msg);
				}
			}).start();

		}
		/**
		 * 用户名称
		 */
		holder.userName.setText(item.getNn());
		/**
		 * 性别
		 */
		if (item.getSex() == 0) {
			// Sex 0 shows the boy icon; any other value shows the girl icon.
			holder.sexTag.setImageResource(R.drawable.boy);
		} else {
			holder.sexTag.setImageResource(R.drawable.gril);
		}
		/**
		 * 认证
		 */
		if (item.getIsava() == 1) {
			holder.isava.setVisibility(View.VISIBLE);
		} else {
			holder.isava.setVisibility(View.INVISIBLE);
		}
		/**
		 * 创业达人
		 */
		if (item.getIscom() == 1) {
			holder.company_img.setVisibility(View.VISIBLE);
			holder.company_txt.setVisibility(View.VISIBLE);
		} else {
			holder.company_img.setVisibility(View.INVISIBLE);
			holder.company_txt.setVisibility(View.INVISIBLE);
		}
		// The time label shows only when st is 1; otherwise GONE removes its space from the
		// layout.
		if (item.getSt() == 1) {
			holder.timeTv.setVisibility(View.VISIBLE);
		} else {
			holder.timeTv.setVisibility(View.GONE);
		}
		holder.screentag.setText(item.getType());

		holder.screentag.setTextColor(ColorFontCommon.convertColor(context,
				item.getColor()));
		holder.questitle.setText(item.getTitle());
		// A cash of 12 shows as "￥12".
		holder.cashView.setText("￥" + item.getCash());
		holder.timeTv.setText(TimeUtil.getMinAndHourTime(item.getCdate()));

		// Status chooses the right-hand control: 0 shows the TimerView with the robtot and robnum
		// counts and hides the text label; 1 shows the text label as "robnum/robtot", e.g. 2 of 5
		// slots gives "2/5", in the theme colours; 2 and 3 show grey labels; other values show
		// grey "已取消" for 7 and "已完成" for the rest. Every branch sets each colour and visibility
		// again because recycled rows keep the last row's settings.
		Integer quesState = item.getStatus();
		if (quesState == 0) {// 读题
			holder.stateNameBtn.setText("读题");
			holder.stateNameBtn
					.setBackgroundResource(R.drawable.bg_ques_readask);
			holder.stateNameBtn.setTextColor(context.getResources().getColor(
					R.color.theme_color));
			holder.questitle.setTextColor(context.getResources().getColor(
					R.color.grey_6));
			holder.cashView.setTextColor(context.getResources().getColor(
					R.color.theme_color));
			holder.priceIcoImg.setImageResource(R.drawable.price_icon);
			holder.stateNameBtn.setVisibility(View.GONE);
			holder.stateBtn.setVisibility(View.VISIBLE);
			holder.stateBtn.setTime("读题", item.getTime());
			holder.stateBtn.setStatus(0);
			holder.stateBtn.setRobTot(item.getRobtot(), item.getRobnum());
			holder.stateBtn.setBackgroundResource(R.drawable.bg_ques_readask);
			holder.stateBtn.setTextColor(context.getResources().getColor(
					R.color.theme_color));
		} else if (quesState == 1) {// 抢答问题
			// The label reads robnum before robtot, so refreshRaceStateChanger changes the first
			// number once the list is redrawn.
			holder.stateNameBtn.setText(item.getRobnum() + "/" + item.getRobtot());
			holder.stateNameBtn
					.setBackgroundResource(R.drawable.bg_ques_theme);
			holder.stateNameBtn.setGravity(Gravity.CENTER);
			holder.stateNameBtn.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.questitle.setTextColor(context.getResources().getColor(
					R.color.grey_6));
			holder.cashView.setTextColor(context.getResources().getColor(
					R.color.theme_color));
			holder.priceIcoImg.setImageResource(R.drawable.price_icon);
			holder.stateBtn.setVisibility(View.GONE);
			holder.stateNameBtn.setVisibility(View.VISIBLE);
			holder.stateBtn.setTime("抢答", item.getTime());
			holder.stateBtn.setBackgroundResource(R.drawable.bg_ques_theme);
			holder.stateBtn.setTextColor(context.getResources().getColor(
					R.color.white));
		} else if (quesState == 2) {// 筛选中
			holder.stateNameBtn.setText("筛选中");
			holder.stateNameBtn.setBackgroundResource(R.color.white);
			holder.stateNameBtn.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.questitle.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.cashView.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.priceIcoImg.setImageResource(R.drawable.price_icon_grey);
			holder.stateBtn.setVisibility(View.GONE);
			holder.stateNameBtn.setVisibility(View.VISIBLE);
			holder.stateBtn.setTime("抢答", item.getTime());
			holder.stateBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateBtn.setTextColor(context.getResources().getColor(
					R.color.white));
		} else if (quesState == 3) {// 进行中
			holder.stateNameBtn.setText("进行中");
			holder.stateNameBtn.setBackgroundResource(R.color.white);
			holder.stateNameBtn.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.questitle.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.cashView.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.priceIcoImg.setImageResource(R.drawable.price_icon_grey);
			holder.stateBtn.setVisibility(View.GONE);
			holder.stateNameBtn.setVisibility(View.VISIBLE);
			holder.stateBtn.setTime("抢答", item.getTime());
			holder.stateBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateBtn.setTextColor(context.getResources().getColor(
					R.color.white));
		} else if (quesState == 3) {
			holder.stateNameBtn.setText("已取消");
			holder.stateNameBtn.setBackgroundResource(R.color.white);
			holder.stateNameBtn.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.questitle.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.cashView.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.priceIcoImg.setImageResource(R.drawable.price_icon_grey);
			holder.stateBtn.setVisibility(View.GONE);
			holder.stateNameBtn.setVisibility(View.VISIBLE);
			holder.stateBtn.setTime("抢答", item.getTime());
			holder.stateBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateBtn.setTextColor(context.getResources().getColor(
					R.color.white));
		} else {
			// Every status not matched above lands here; only 7 gets the cancelled text.
			if (quesState == 7) {
				holder.stateNameBtn.setText("已取消");

			} else {
				holder.stateNameBtn.setText("已完成");
			}
			holder.stateNameBtn.setBackgroundResource(R.color.white);
			holder.stateNameBtn.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.questitle.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.cashView.setTextColor(context.getResources().getColor(
					R.color.grey_ccc));
			holder.priceIcoImg.setImageResource(R.drawable.price_icon_grey);
			holder.stateBtn.setVisibility(View.GONE);
			holder.stateNameBtn.setVisibility(View.VISIBLE);
			holder.stateBtn.setTime("抢答", item.getTime());
			holder.stateBtn.setBackgroundResource(R.drawable.bg_edit_c3);
			holder.stateBtn.setTextColor(context.getResources().getColor(
					R.color.white));
		}

		holder.stateBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("我点击了");
			}
		});
		/**
		 * 问题详情
		 */
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle mBundle = new Bundle();
				// The question screen receives the item's isver flag and qid as bundle extras.
				mBundle.putInt("isver", quesArr.get(index).getIsver());
				mBundle.putString("qid", quesArr.get(index).getQid());
				Intent intent = new Intent(context, A013_QuestionActivity.class);
				intent.putExtras(mBundle);
				context.startActivity(intent);
				((A002_MainActivity) context).overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		/**
		 * 用户个人详情
		 */
		holder.userCirclelogo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent infoIntent = new Intent(context,
						AskUserInfoActivity.class);
				// The avatar and the user name open the same user screen with the same uid and qid
				// extras.
				infoIntent.putExtra("uid", quesArr.get(index).getUid());
				infoIntent.putExtra("qid", quesArr.get(index).getQid());
				context.startActivity(infoIntent);
				((A002_MainActivity) context).overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		holder.userName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent infoIntent = new Intent(context,
						AskUserInfoActivity.class);
				infoIntent.putExtra("uid", quesArr.get(index).getUid());
				infoIntent.putExtra("qid", quesArr.get(index).getQid());
				context.startActivity(infoIntent);
				((A002_MainActivity) context).overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		return convertView;
	}

	/**
	 * 刷新数据
	 * 
	 * @param quesArr
	 */
	public void refreshJsonList(ArrayList<LoginInfo_list> quesArr) {
		// Only replaces the list reference; the caller must still make the list view redraw for
		// the change to appear.
		this.quesArr = quesArr;
	}

	/**
	 * 刷新抢答的问题数量
	 * 
	 * @param quesdetail_race
	 */
	public void refreshRaceStateChanger(QuestionRaceStatusVo quesdetail_race) {
		// Every item whose qid equals the pushed qid gets the new robnum, so duplicates are all
		// updated; no match leaves the list unchanged.
		for (LoginInfo_list item : quesArr) {
			if (item.getQid().equals(quesdetail_race.getQid())) {
				item.setRobnum(quesdetail_race.getRobnum());

			}
		}
	}

	/**
	 * 问题推送
	 * 
	 * @param pushStatus
	 */
	public void refreshQuesStateChanger(PushStatusVo pushStatus) {
		// Same in-place match as the race refresh, but copies the pushed status, which getView
		// maps to the status control on the next redraw.
		for (LoginInfo_list item : quesArr) {
			if (item.getQid().equals(pushStatus.getQid())) {
				item.setStatus(pushStatus.getStatus());

			}
		}
	}

	/**
	 * 异步加载头像
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FILL_IMG: { // 显示头像

				// The lookup uses the tag the row had at bind time; if the row was recycled, e.g.
				// it now holds "logo14", a late result with arg1 = 2 finds no view and is dropped,
				// so the bitmap never lands on the wrong user.
				CircleImageView mImageView = (CircleImageView) xList
						.findViewWithTag("logo" + msg.arg1);
				if (mImageView != null) {
					// A null result, such as a failed load, falls back to the default avatar.
					if (msg.obj == null) {
						mImageView.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.default_user_logo));
					} else {
						mImageView.setImageBitmap((Bitmap) msg.obj);
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 缓存
	 * 
	 * @param url
	 */
	public void cacheDigestImg(String url) {
		// Makes the same 300 by 300 loader call as the row threads, but on the calling thread, and
		// discards the returned bitmap.
		mImageDownLoader.showCacheBitmap(url, 300, 300);
	}
}
