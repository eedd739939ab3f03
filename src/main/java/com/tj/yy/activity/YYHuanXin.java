/*
 * Logs the user into the chat server through EMChatManager with an MD5-hashed password and reports
 * the outcome to one static listener. HXLogin hashes a plain password, while HXLoginOnChating
 * takes a hash directly; both check network, user name and password, then pass this object as the
 * login callback. On success the credentials are stored in the application. An unregistered user
 * triggers account creation and a retry on a worker thread, and a password mismatch is repaired
 * through the app server before retrying. The listener must be set before any result arrives,
 * because every callback path calls it.
 */
package com.tj.yy.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.easemob.exceptions.EaseMobException;
import com.tj.yy.R;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.Md5ConvertUtils;

import java.util.HashMap;

public class YYHuanXin implements EMCallBack {

	public static void setYyHuanXinFinished(YYHuanXinFinished yyHuanXinFinished) {
		YYHuanXin.yyHuanXinFinished = yyHuanXinFinished;
	}

	/**
	 * Static, so the latest setter call applies to every instance.
	 */
	private static YYHuanXinFinished yyHuanXinFinished;
	private String username = "";
	private String password_is_md5 = "";
	private String tok = "";
	private Activity act;

	/**
	 * The fields are assigned before the checks, so even a login rejected by a check overwrites
	 * the stored user, token and password.
	 */
	public void HXLogin(String u, String p, Activity act, String tok) {
		// p 为md5之前的密码
		this.act = act;
		this.tok = tok;
		username = u;

		// 获取到md5 的结果，
		password_is_md5 = Md5ConvertUtils.md5(p);

		if (!CommonUtils.isNetWorkConnected(act)) {
			T.showShort(act, R.string.network_isnot_available);
			return;
		}
		if (TextUtils.isEmpty(username)) {
			T.showShort(act, R.string.User_name_cannot_be_empty);
			return;
		}
		if (TextUtils.isEmpty(password_is_md5)) {
			T.showShort(act, R.string.Password_cannot_be_empty);
			return;
		}

		EMChatManager.getInstance().login(username, password_is_md5, this);
	}

	/**
	 * Runs for the first login and for every retry started in onError, so a RecreateError report
	 * can later be followed by Success.
	 */
	@Override
	public void onSuccess() {
		YYApplication.getInstance().setUserName(username);
		YYApplication.getInstance().setPassword(password_is_md5);
		EMChatManager.getInstance().updateCurrentUserNick(YYApplication.currentUserNick.trim());
		yyHuanXinFinished.onYYHuanXinFinished(username, password_is_md5,
				YYHuanXinFinished.Success, 0, "");
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onError(final int code, final String message) {
		// Only -1005 (user not registered) takes the recovery path; any other code is forwarded as
		// Error with the SDK's code and message.
		switch (code) {
		case -1005:// 未注册
			// Account creation and the server request are blocking calls, so they run on a new
			// thread, and the listener is called from that thread.
			new Thread(new Runnable() {
				public void run() {
					// The listener hears RecreateError before the account is created; the retried
					// login then reports again through onSuccess or onError.
					try {
						// SDK返回未注册
						yyHuanXinFinished.onYYHuanXinFinished(username,
								password_is_md5, YYHuanXinFinished.RecreateError, 0,
								"聊天登录貌似遇到了一些问题");
						// 重新创建账号登录
						EMChatManager.getInstance().createAccountOnServer(
								username, password_is_md5);
						EMChatManager.getInstance().login(username,
								password_is_md5, YYHuanXin.this);
					} catch (EaseMobException e) {
						// Only -1015 recovers; every other creation error ends with RecreateError
						// and ErrorCode 0.
						switch (e.getErrorCode()) {
						case -1001:
							yyHuanXinFinished.onYYHuanXinFinished(username,
									password_is_md5,
									YYHuanXinFinished.RecreateError, 0,
									act.getResources().getString(
											R.string.network_anomalies));
							break;
						case -1021:
							yyHuanXinFinished
									.onYYHuanXinFinished(
											username,
											password_is_md5,
											YYHuanXinFinished.RecreateError,
											0,
											act.getResources()
													.getString(
															R.string.registration_failed_without_permission));
							break;
						case -1025:
							yyHuanXinFinished.onYYHuanXinFinished(username,
									password_is_md5,
									YYHuanXinFinished.RecreateError, 0,
									act.getResources().getString(
											R.string.illegal_user_name));
							break;
						// 用户已注册，但密码和环信服务器的密码不相等
						case -1015:
							// 将tok,password_is_md5修改好
							HashMap<String, Object> params = new HashMap<String, Object>();
							// Asks the app server to set the chat password to the current hash for
							// the user identified by the token.
							params.put("tok", tok);
							params.put("passwd", password_is_md5);
							String resultJson = URLConnectionUtil.doPost(
									"http://api.questions.example:52659/user/repass_hx", params);
							boolean isSucess = "1".equals(Anal_JsonResult
									.getSta(resultJson));
							// Only status "1" retries the login; otherwise ErrorCode 1 marks the
							// failed repair.
							if (isSucess) {
								// 然后再登录聊天服务器
								EMChatManager.getInstance().login(username,
										password_is_md5, YYHuanXin.this);
							} else {
								yyHuanXinFinished.onYYHuanXinFinished(username,
										password_is_md5, YYHuanXinFinished.RecreateError, 1,
										"Sorry,聊天登录未能登录");
							}
							break;
						default:
							yyHuanXinFinished
									.onYYHuanXinFinished(
											username,
											password_is_md5,
											YYHuanXinFinished.RecreateError,
											0,
											act.getResources().getString(
													R.string.Registration_failed)
													+ e.getMessage());
							break;
						}
					}
				}
			}).start();
			break;
		default:
			yyHuanXinFinished.onYYHuanXinFinished(username, password_is_md5,
					YYHuanXinFinished.Error, code, message);
		}

	}

	/**
	 * 登录聊天服务器，p 为已经md5后的密码
	 * 
	 * @param u
	 * @param p
	 * @param act
	 * @param tok
	 */
	public void HXLoginOnChating(String u, String p, Activity act, String tok) {
		// Same flow as HXLogin, except p is used as the hash unchanged, for example the value
		// onSuccess passed to the listener.
		this.act = act;
		this.tok = tok;
		username = u;

		password_is_md5 = p;

		if (!CommonUtils.isNetWorkConnected(act)) {
			T.showShort(act, R.string.network_isnot_available);
			return;
		}
		if (TextUtils.isEmpty(username)) {
			T.showShort(act, R.string.User_name_cannot_be_empty);
			return;
		}
		if (TextUtils.isEmpty(password_is_md5)) {
			T.showShort(act, R.string.Password_cannot_be_empty);
			return;
		}

		EMChatManager.getInstance().login(username, password_is_md5, this);
	}

	public interface YYHuanXinFinished {
		/**
		 * 聊天登录结束后的回调
		 * 
		 * @param userName
		 * @param Password
		 *            md5后的密码
		 * @param state
		 *            Success、RecreateError 或 Error
		 * @param ErrorCode
		 *            错误码
		 * @param Error
		 *            错误信息
		 */
		public void onYYHuanXinFinished(String userName, String Password,
				int state, int ErrorCode, String Error);

		/**
		 * state values: 1 for success, -1 for a direct login failure, and 2 for a failure during
		 * account recreation or password repair.
		 */
		static public final int Success = 1;
		static public final int Error = -1;
		static public final int RecreateError = 2;
	}

}
