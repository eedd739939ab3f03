/*
 * Shows the chat conversation list in an UltimateRecyclerView, with one row per message that has
 * an avatar, name, last text, time and unread dot. A tap copies the row's ids into adapter fields,
 * then fetches the other user's info on a background thread, and the JSON reply is posted to
 * mUIHandler as PULLUSERINFO. The handler updates the local chat records, then either opens
 * ChatActivity at once when the chat SDK session is logged in or calls enterChat to log in first.
 * The login result comes back through onYYHuanXinFinished, which posts LOGINED_AND_HXLOGINED or
 * HXLOGIN_ERR to the same handler. While isEnterChat is set, a further tap only shows the loading
 * dialog.
 */
package com.tj.yy.adapter;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMChat;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tj.yy.R;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.activity.YYHuanXin;
import com.tj.yy.analysis.Anal_ChatMessage;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.DialogUtil;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.PhoneUtil;
import com.tj.yy.kevin.utils.TimeUtil;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.ChatMessageDao;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.ChatMessageVo;
import com.tj.yy.vo.UserInfo;
import com.tj.yy.widget.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @描述:聊天列表(含环信登录)
 * 
 * @描述信息:点击条目后获取对方用户信息，环信已登录则直接进入聊天界面，
 * 				否则调用HXLoginOnChating登录，结果由onYYHuanXinFinished回调处理：
 * 				成功则跳转到聊天界面，失败则提示电话呼叫
 */
public class ChatMessageAdapter extends
		UltimateViewAdapter<UltimateRecyclerviewViewHolder> implements
		YYHuanXin.YYHuanXinFinished {
	
	private static final int VIEW_TYPE_LOADER = 1002;
	/**
	 * View type for ordinary message rows; types 1, 2 and 3 are reserved for the header and the
	 * two load-more states.
	 */
	private static final int VIEW_TYPE_DEFAULT = 1001;
	/**
	 * Position of the last row that played the scale-in animation; starting at -1 lets position 0
	 * animate first.
	 */
	private int lastAnimatedPosition = -1;
	/**
	 * When true, a row animates only the first time it appears past lastAnimatedPosition.
	 */
	private boolean isFirstOnly = true;
	
	private Context context;
	private ArrayList<ChatMessageVo> itemVoArr;
	/**
	 * These fields hold the tapped row's data; the click listener writes them and the handler
	 * later reads them to fill the ChatActivity intent or the call dialog.
	 */
	private String uid = "";
	private String other_uid = "";
	private String other_uname = "";
	private String qid = "";
	private String toAvat = "";
	private String myAvat = "";
	private String mobile = "";
	/**
	 * Error code from the last failed info fetch; an empty string means no toast is shown.
	 */
	private String errorStr = "";
	private static final int HXLOGIN_ERR=23;
	private static final int LOGINED_AND_HXLOGINED=25;
	
	private YYHuanXin yyHuanXin;
	/**
	 * Set once the user info has arrived and a chat should open; cleared after ChatActivity is
	 * launched or when login fails.
	 */
	private boolean isEnterChat = false;
	/**
	 * Passed to ChatActivity as the "isShow" extra.
	 */
	private boolean isShowChatbar = false;
	
	private PreferencesConfig preference;
	private ChatMessageDao chatDao;
	
	private int screenWidth;
	
	public static final int PULLUSERINFO=1;
	/**
	 * The no-argument Handler is bound to the looper of the thread that builds the adapter, so the
	 * background fetch and the login callback both hand their results to that thread here.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOGINED_AND_HXLOGINED:
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// Opens the chat only when an entry is pending; when a login result of 2 with code
				// 1 posts an error and then a success, the error is handled first and clears the
				// flag, so the success does not launch.
				if(isEnterChat){
					//直接跳转到聊天界面
					Intent intent = new Intent(context, ChatActivity.class);
					intent.putExtra("userId", other_uid);
					intent.putExtra("username", other_uname);
					intent.putExtra("qid", qid);
					intent.putExtra("isShow", isShowChatbar);
					intent.putExtra("toAvat", toAvat);
					intent.putExtra("myAvat", myAvat);
					intent.putExtra("mobile", mobile);
					context.startActivity(intent);
					isEnterChat = false;
				}
				break;
			case HXLOGIN_ERR:
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				//环信登录失败，电话呼叫
				String err_message = (String) msg.obj;
				// The call dialog appears only when the login result carried a message; the
				// pending entry is dropped either way.
				if (err_message!=null) {
					L.i(err_message);
					HXLogingErrDialog(other_uname, mobile);
				}
				isEnterChat = false;
				
				break;
			case PULLUSERINFO:
				//获取聊天人的用户信息
				String finish_json = (String) msg.obj;
				String status = Anal_JsonResult.getSta(finish_json);
				// A status of "1" is a successful fetch; any other status takes the error code,
				// which is shown as a toast below.
				if("1".equals(status)){
					L.json(finish_json);
					
					UserInfo myUserInfo = Anal_ChatMessage.getUsr(finish_json);
					UserInfo fromUserInfo = Anal_ChatMessage.getFrom(finish_json);
					// Integer.valueOf throws if the status is not numeric; a value of 5 or more
					// hides the chat bar and a lower value shows it, e.g. 5 gives false and 4
					// gives true.
					int fromStatus =Integer.valueOf(Anal_ChatMessage.getStatus(finish_json));
					//拿到属于自己的聊天信息 进行更新数据
					chatDao.updatetUsrChatMsg(preference.getUserUid(), myUserInfo, fromUserInfo);
					//赋值
					other_uname = fromUserInfo.getNn();
					myAvat = myUserInfo.getUurl();
					toAvat = fromUserInfo.getUurl();
					L.i("other_uname==", other_uname+"-");
					L.i("toAvat==", toAvat+"-");
					L.i("myAvat==", myAvat+"-");
					//因为是异步获取所以进入聊天的步骤放到了这里
					if(YYApplication.HXInit){
						isEnterChat = true;
						// Not yet logged in: the login runs asynchronously and its result reaches
						// onYYHuanXinFinished, which posts back to this handler.
						if (!EMChat.getInstance().isLoggedIn()) {
							if(fromStatus>=5){
								enterChat(false);
							}else{
								enterChat(true);
							}
						} else {
							if(isEnterChat){
								//直接跳转到聊天界面
								if(fromStatus>=5){
									isShowChatbar = false;
								}else{
									isShowChatbar = true;
								}
								Intent intent = new Intent(context, ChatActivity.class);
								intent.putExtra("userId", other_uid);
								intent.putExtra("username", other_uname);
								intent.putExtra("qid", qid);
								intent.putExtra("isShow", isShowChatbar);
								intent.putExtra("toAvat", toAvat);
								intent.putExtra("myAvat", myAvat);
								intent.putExtra("mobile", mobile);
								context.startActivity(intent);
								isEnterChat = false;
							}
						}
					}
			       errorStr = "";
				}else{
					errorStr = Anal_JsonResult.getErr(finish_json);
				}
				if(!"".equals(errorStr)){
					// The context must be an A002_MainActivity, otherwise this cast throws.
					Toast.makeText(context, ErrTip.errConvert(errorStr, (A002_MainActivity) context), Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}

		
	};
	private Dialog loadingDialog;
	
	private DisplayImageOptions options;
	

	/**
	 * The list is kept by reference, so callers change it and then notify the adapter to refresh
	 * the rows.
	 */
	public ChatMessageAdapter(Context context,
			ArrayList<ChatMessageVo> itemVoArr) {
		super();
		this.context = context;
		this.itemVoArr = itemVoArr;
		
		yyHuanXin = new YYHuanXin();
		chatDao = new ChatMessageDao(context);
		// Registers this adapter to receive login results; enterChat registers again before each
		// login.
		YYHuanXin.setYyHuanXinFinished(this);
		loadingDialog = LoadingDialog.createDialog(context);
		
		preference = new PreferencesConfig(context);
		screenWidth = PhoneUtil.getDisplayMetrics(context).widthPixels;
		
		// While an avatar loads or after it fails, the default logo is shown; images are cached in
		// memory and on disk, and RGB_565 uses 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_user_logo)
		.showImageOnFail(R.drawable.default_user_logo)
		.cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	/**
	 * Holds one message row's views, which are filled from the item_information_task layout by the
	 * ButterKnife binder.
	 */
	public static class CellViewHolder extends UltimateRecyclerviewViewHolder  {

		@Bind(R.id.img)             CircleImageView    img;
		@Bind(R.id.titleView)       TextView    titleView;
		@Bind(R.id.contextView)     TextView    contextView;
		@Bind(R.id.timeView)        TextView    timeView;
		@Bind(R.id.detailView)      TextView    detailView;
		@Bind(R.id.msgTip)          CircleImageView    msgTip;

		@Bind(R.id.item_information_task_linear)
		LinearLayout informationTask;

		public CellViewHolder(View view) {
			super(view);
			ButterKnife.bind(this,view);
		}

	}
	
	@Override
	public UltimateRecyclerviewViewHolder getViewHolder(View view) {
		return null;
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		UltimateRecyclerviewViewHolder vh;
		
		// 1:头部 2:加载更多 3:加载更多(已变更)
		if (viewType == 2) {
			vh = getViewHolder(customLoadMoreView);
			// The load-more row is hidden while there are no messages.
			if (getAdapterItemCount() == 0)
				vh.itemView.setVisibility(View.GONE);
		} else if (viewType == 1) {
			if (customHeaderView != null)
				vh = getViewHolder(customHeaderView);
			else
				vh = onCreateViewHolder(parent);
		} else if (viewType == 3) {
			vh = getViewHolder(customLoadMoreView);
			if (getAdapterItemCount() == 0)
				vh.itemView.setVisibility(View.GONE);
		} else {
			View inflatedView = LayoutInflater.from(context).inflate(
					R.layout.item_information_task, parent, false);
			CellViewHolder cellViewHolder = new CellViewHolder(inflatedView);
			vh = cellViewHolder;
		}
		return vh;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position becomes load-more only when a load-more view is set, and position 0
		// becomes the header only when a header view is set.
		if (position == (getItemCount() - 1) && customLoadMoreView != null)
			return isLoadMoreChanged ? 3 : 2;
		else if (position == 0 && customHeaderView != null)
			return 1;
		return VIEW_TYPE_DEFAULT;
	}

	@Override
	public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public int getAdapterItemCount() {
		return itemVoArr.size();
	}

	@Override
	public long generateHeaderId(int position) {
		return 0;
	}

	@Override
	public void onBindViewHolder(
			UltimateRecyclerviewViewHolder uhoder, int position) {
		// Only positions that map into itemVoArr are bound: with a header, positions 1 to size map
		// to index position-1, so with 3 messages position 3 binds index 2; without a header,
		// positions 0 to size-1 map directly.
		if (position < getItemCount()
				&& (customHeaderView != null ? position <= itemVoArr.size()
						: position < itemVoArr.size())
				&& (customHeaderView == null ? true : position > 0)) {
			final CellViewHolder holder = (CellViewHolder) uhoder;
			if (getItemViewType(position) == VIEW_TYPE_DEFAULT) {
				bindDefaultFeedItem(customHeaderView != null ? position - 1 : position, holder);
			} else if (getItemViewType(position) == VIEW_TYPE_LOADER) {

			}
		}

		// A row at or before the last animated position has its animation state reset instead of
		// replaying it, so scrolling back to row 2 after row 5 has animated shows no animation.
		if (isFirstOnly && position <= lastAnimatedPosition) {
			ViewHelper.clear(uhoder.itemView);
		} else {
			for (Animator anim : getAdapterAnimations(uhoder.itemView,
					com.marshalchen.ultimaterecyclerview.UltimateViewAdapter.AdapterAnimationType.ScaleIn)) {
				// Each scale-in animator runs for 400 ms with a decelerating curve.
				anim.setDuration(400).start();
				anim.setInterpolator(new DecelerateInterpolator(.7f));
			}
			lastAnimatedPosition = position;
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,
			int position) {

	}

	/**
	 * Receives the index into itemVoArr, already shifted for the header.
	 */
	private void bindDefaultFeedItem(int position,
			final CellViewHolder holder) {
		final ChatMessageVo chatMessageVo=itemVoArr.get(position);
		
		// Resets the avatar first, because recycled holders still show the previous row's image.
		holder.img.setImageResource(R.drawable.icon_round_logo);
		// An isShow of 0 hides the unread dot, and any other value shows it.
		if(chatMessageVo.getIsShow()==0){
			holder.msgTip.setVisibility(View.INVISIBLE);
		}else{
			holder.msgTip.setVisibility(View.VISIBLE);
		}
		// Only type 1 messages get text, time, avatar loading and the click listener.
		if (itemVoArr.get(position).getType() == 1) {
			String content=itemVoArr.get(position).getContent();
			L.i("chatmessageFragment-content:", content);
			// Drops the prefix up to the first colon when the colon is past index 0, so "Tom:hi"
			// shows "hi" while ":hi" is shown unchanged because the index is 0.
			int i=content.indexOf(":");
			if(i>0){
				holder.contextView.setText(content.substring(content.indexOf(":")+1));
			}else{
				holder.contextView.setText(content);
			}
			if(!TextUtils.isEmpty(itemVoArr.get(position).getTime())){
				ImageLoader.getInstance().displayImage(itemVoArr.get(position)
						.getToAvat(), holder.img, options);
			}
			
			holder.titleView.setText(itemVoArr.get(position).getOther_uname());
			if(!TextUtils.isEmpty(itemVoArr.get(position).getTime())){
				// The time is a numeric string; Long.valueOf throws if it is not.
				holder.timeView.setText(TimeUtil.getTime(Long.valueOf(itemVoArr.get(position).getTime())));
			}else{
				holder.timeView.setText("");
			}
			holder.detailView.setVisibility(View.VISIBLE);
		
			holder.informationTask.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// A tap during a pending chat entry only shows the loading dialog.
					if(isEnterChat){
						loadingDialog.show();
					}else{
						uid = chatMessageVo.getUid();
						other_uid = chatMessageVo.getOther_uid();
						other_uname = chatMessageVo.getOther_uname();
						qid = chatMessageVo.getQid();
						toAvat = chatMessageVo.getToAvat();
						myAvat = chatMessageVo.getMyAvat();
						mobile = chatMessageVo.getMobile();
						// Runs the network request off the UI thread; the response string becomes
						// the obj of a PULLUSERINFO message.
						new Thread(new Runnable() {
							@Override
							public void run() {
								Map<String, Object> paramMap = new HashMap<String, Object>();
								paramMap.put("tok", preference.getTok());
								paramMap.put("from", other_uid+"");
								Message msg = mUIHandler.obtainMessage(PULLUSERINFO, 0, 0, URLConnectionUtil.doPost(
										"http://api.example:52659/setting/getinfo", paramMap));
								mUIHandler.sendMessage(msg);
							}
						}).start();
						
						// Marks the conversation as read, both on screen and in the database,
						// before the fetch returns, then refreshes the unread tip on the main
						// screen.
						holder.msgTip.setVisibility(View.GONE);
						chatDao.updatetIsShow(0, uid, other_uid);
						//更新主界面上的消息提示
						A002_MainActivity.instance.isShowMsgTip();
					}
				}
			});
		}
	}
	
	
	/**
	 * 改变登录状态等待返回结果 
	 */
	private void enterChat(boolean enterDialog) {
		// Stores the chat bar flag for the later launch, then starts the login with the stored
		// uid, password and token; the context must be an A002_MainActivity.
		isShowChatbar = enterDialog;
		YYHuanXin.setYyHuanXinFinished(this);
		yyHuanXin.HXLoginOnChating(preference.getUserUid(), preference.getPass(), (A002_MainActivity) context,preference.getTok());
	}
	
	/**
	 * 环信登录失败电话呼叫
	 * 
	 * @param nickname
	 *            接电话名字
	 * @param number
	 *            接电话号码
	 */
	private void HXLogingErrDialog(String nickname, final String number) {
		// The dialog is 75% of the screen width; confirming dismisses it and starts ACTION_CALL,
		// which needs the CALL_PHONE permission.
		String descStr = "环信登录失败\n是否要呼叫“"+nickname+"”\n本地号码："+number;
		final DialogUtil dialogUtil = new DialogUtil(context, true).setParams(
				(int) (screenWidth * 0.75), 0.95f).setDes(descStr);
		dialogUtil.setPositiveListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogUtil.DialogDismiss();
				Intent telIntent = new Intent(
						Intent.ACTION_CALL, Uri.parse("tel:"
								+ number));
				context.startActivity(telIntent);
			}
		});
		dialogUtil.ShowDialog();
	}
	
	/**
	 * 聊天时长已满提醒
	 */
	private void ChatLoseDialog() {
		// One-button dialog whose button only dismisses it.
		final DialogUtil dialogUtil = new DialogUtil(context, false);
		dialogUtil.setParams((int) (screenWidth * 0.75), 0.95f);
		dialogUtil.setDes("放过哀家吧，都三十分钟了，受不了啊");
		dialogUtil.setOkString("确定");
		/**
		 * 关闭
		 */
		dialogUtil.setPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogUtil.DialogDismiss();
			}
		});
		dialogUtil.OneButtonDialog();
	}
	
	/**
	 * yyHuanXin.HXLoginOnChating(preference.getUserUid(), preference.getPass()
	 * , (A002_MainActivity) context,preference.getTok());
	 * 的登录结果回调
	 */
	@Override
	public void onYYHuanXinFinished(String username, String pwIsMD5,
			int yyhuanxincode, int code, String message) {
		// A result of -1 is an error, 2 is an error followed by a success when code is 1, and 1 is
		// a success; other values are ignored. Every result goes through mUIHandler, so the UI
		// work runs on the handler's thread.
		switch (yyhuanxincode) {
		case -1:
			mUIHandler.sendMessage(mUIHandler.obtainMessage(HXLOGIN_ERR, code,
					0, message));
			break;
		case 2:
			mUIHandler.sendMessage(mUIHandler.obtainMessage(HXLOGIN_ERR, code,
					0, message));
			if (1 == code) {
				mUIHandler.sendMessage(mUIHandler.obtainMessage(LOGINED_AND_HXLOGINED));
			}
			break;
		case 1:
			Message msg = mUIHandler.obtainMessage(LOGINED_AND_HXLOGINED);
			msg.sendToTarget();
			break;
		default:
			break;
		}
	}

}
