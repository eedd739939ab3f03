/*
 * Shows a splash screen, then routes the user after a 3000 ms delay. A first launch goes to the
 * intro guide; a saved tok without a uurl goes to ImproveActivity. A saved uurl starts a token
 * login, and anything else opens LoginActivity. The token login posts tok and the push client id,
 * stores the parsed reply in infoVo or errorStr, and signals mUIHandler with message 1 or 2457. On
 * success, mUIHandler saves the user profile, fills four local tables and opens the main screen.
 * On failure it shows a toast and falls back to the login screen. onDestroy cancels the pending
 * routing so it never runs after the activity is gone.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.analysis.LoginUserInfoAnalysis;
import com.tj.yy.base.BaseActivity;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.MyClfsDao;
import com.tj.yy.sqlite.Dao.PriceTagDao;
import com.tj.yy.sqlite.Dao.StagDao;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.vo.LoginUserInfoVo;
import com.tj.yy.vo.UserInfo;

import org.json.JSONException;

/**
 * 欢迎页面，进行登录
 */
public class WelcomeActivity extends BaseActivity {

	private String TAG = "WelcomeActivity";

	private PreferencesConfig preferences;
	/**
	 * The default is replaced from preferences in initCreateView before the delayed routing can
	 * run.
	 */
	private boolean isFirst = true;
	private String tok = "";
	private String uurl = "";

	private String cid = "";

	private LoginUserInfoVo infoVo;

	/**
	 * Used only to schedule and cancel the delayed routing runnable.
	 */
	private Handler runadd = new Handler();

	/**
	 * 跳转Runnable
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (isFirst) {
				// The flag is cleared before leaving, so later launches skip the guide.
				preferences.setIsFirst(false);
				startActivity(new Intent(WelcomeActivity.this,
						IntroductoryActivity.class));
				overridePendingTransition(R.anim.open_enter,R.anim.open_exit);
				finish();
			} else {
				// tok存在，uurl不存在
				if (tok.length() > 0 && uurl.length() == 0) {
					startActivity(new Intent(WelcomeActivity.this,
							ImproveActivity.class));
					overridePendingTransition(R.anim.open_enter,R.anim.open_exit);
					finish();
				}
				// uurl存在，用tok登录
				else if (uurl.length() > 0) {
					// Reached whenever uurl is non-empty, even when tok is empty; tok is then
					// posted as it stands.
					tokenLogin();
				} else {
					startActivity(new Intent(WelcomeActivity.this,
							LoginActivity.class));
					overridePendingTransition(R.anim.open_enter,R.anim.open_exit);
					finish();
				}
			}
		}
	};

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_welcome);
		preferences = new PreferencesConfig(this);
		// isFirst, tok and uurl are read once here; the runnable routes on these values three
		// seconds later.
		isFirst = preferences.getIsFirst();
		tok = preferences.getTok();
		uurl = preferences.getUurl();

		// The push SDK is started here, 3000 ms before tokenLogin asks it for a client id.
		PushManager.getInstance().initialize(this.getApplicationContext());

		runadd.postDelayed(runnable, 3000);
	}

	@Override
	protected void onDestroy() {
		// Removing the callback stops the runnable from starting another activity once this one is
		// destroyed.
		runadd.removeCallbacks(runnable);
		super.onDestroy();
	}

	private void tokenLogin() {
		cid = PushManager.getInstance().getClientid(this);
		Log.d(TAG, "welcome token登录的cid：" + cid);

		// With no client id yet, the token login is skipped and the user goes straight to
		// LoginActivity.
		if (cid.length() > 0) {

			RequestParams params = new RequestParams();
			params.addBodyParameter("tok", tok);
			params.addBodyParameter("cid", cid);

			HttpUtils_2 utils = new HttpUtils_2(5000);
			utils.send(HttpRequest.HttpMethod.POST, "http://apps.app.example:52659/user/token", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException exception,
								String message) {
							Log.d(TAG, "错误：" + message);
							// errorStr is set before the message is sent, because mUIHandler reads
							// it when handling 2457.
							errorStr = "网络不给力";
							Message msg = mUIHandler.obtainMessage(2457);
							msg.sendToTarget();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							LoginUserInfoAnalysis analysis = new LoginUserInfoAnalysis();
							try {
								// Kept in a field because message 1 carries no payload and
								// mUIHandler reads infoVo directly.
								infoVo = analysis
										.analysisTokenLogin(responseInfo.result);
								int sta = infoVo.getSta();
								if (sta == 1) {
									Message msg = mUIHandler
											.obtainMessage(1);
									msg.sendToTarget();
								} else {
									errorStr = infoVo.getErr();
									Message msg = mUIHandler
											.obtainMessage(2457);
									msg.sendToTarget();
								}
							} catch (RuntimeException e) {
								Log.d(TAG, "解析错误：" + e);
								errorStr = "网络不给力";
								Message msg = mUIHandler.obtainMessage(2457);
								msg.sendToTarget();
							}

						}
					});
		} else {
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.open_enter,R.anim.open_exit);
			finish();
		}
	}

	/**
	 * Declared after tokenLogin, but like all fields it is in place before any callback runs.
	 */
	private String errorStr = "";
	private Handler mUIHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Copies the profile fields of the reply into a UserInfo so it can be saved in
				// preferences.
				UserInfo infoUser = new UserInfo();
				infoUser.setUid(infoVo.getUid());
				infoUser.setIscom(infoVo.getIscom());
				infoUser.setUurl(infoVo.getUurl());
				infoUser.setSex(infoVo.getSex());
				infoUser.setRemark(infoVo.getRemark());
				infoUser.setNn(infoVo.getNn());
				infoUser.setAnum(infoVo.getAnum());
				infoUser.setCity(infoVo.getCity());
				infoUser.setQscore(infoVo.getQscore());
				infoUser.setIsava(infoVo.getIsava());
				infoUser.setQnum(infoVo.getQnum());
				infoUser.setWeixin(infoVo.getWeixin());
				infoUser.setEmail(infoVo.getEmail());
				infoUser.setAge(infoVo.getAge());
				infoUser.setCompany(infoVo.getCompany());
				infoUser.setAscore(infoVo.getAscore());
				infoUser.setQq(infoVo.getQq());

				// Saved together with the tok that was used to log in and the refresh value from
				// the reply.
				preferences.saveUserInfo(infoUser, tok, infoVo.getRefresh());

				PriceTagDao ptagDao = new PriceTagDao(WelcomeActivity.this);
				ClfsDao clfsDao = new ClfsDao(WelcomeActivity.this);
				MyClfsDao myclfsDao = new MyClfsDao(WelcomeActivity.this);
				StagDao stagDao = new StagDao(WelcomeActivity.this);

				// The four lists from the reply go into their local tables before the main screen
				// opens.
				ptagDao.insertPtag(infoVo.getPtagArr());
				clfsDao.insertClfs(infoVo.getClfsArr());
				myclfsDao.insertMyClfs(infoVo.getMyclfsArr());
				stagDao.insertStag(infoVo.getStagArr());

				Bundle mBundle = new Bundle();
				mBundle.putSerializable("listarr", infoVo.getListArr());
				// Put through putSerializable, so it travels as a boxed Integer with the value 1.
				mBundle.putSerializable("entryType", 1);
				Intent intent = new Intent(WelcomeActivity.this,
						A002_MainActivity.class);
				intent.putExtras(mBundle);
				startActivity(intent);
				overridePendingTransition(R.anim.open_enter,R.anim.open_exit);
				finish();
				break;
			case 2457:
				// Every failure path ends here: the converted error is toasted, then the user is
				// sent to LoginActivity and this screen closes.
				Toast.makeText(WelcomeActivity.this,ErrTip.errConvert(errorStr,WelcomeActivity.this),
						Toast.LENGTH_SHORT).show();
				startActivity(new Intent(WelcomeActivity.this,
						LoginActivity.class));
				overridePendingTransition(R.anim.open_enter,R.anim.open_exit);
				finish();
				break;

			default:
				break;
			}
		};
	};
}
