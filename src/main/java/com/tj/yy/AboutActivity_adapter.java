/*
 * Shows an "about us" page whose title and description come from cached preferences. It then
 * refreshes them from a JSON document fetched over HTTP. initCreateView fills the views from the
 * cache first, then starts the request in readData. The request callbacks never touch views. They
 * store the parsed text in itemArr or a message in errorStr, then post message 1 or 2457 to
 * mHandler. mHandler either caches and redisplays the new text, or shows a toast through ErrTip.
 */
package com.tj.yy;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;
import com.tj.yy.base.BaseActivity;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.err.ErrTip;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutActivity_adapter extends BaseActivity {

	private String TAG = "AboutActivity";
	private ImageView topLeftbtn;
	private TextView topTitle;
	private PreferenceTip preference;
	private TextView titleView;
	private TextView descView;
	
	private ArrayList<String> itemArr;
	/**
	 * Written by the request callbacks just before message 2457 is posted, and read by mHandler
	 * when it builds the toast.
	 */
	private String errorStr = "";
	
	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_about);
		preference = new PreferenceTip(this);
		// Views are bound and filled from the cache before the request starts, so the handler
		// always has views to update.
		initView();
		readData();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("关于我们");

		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.titleView);
		descView = (TextView) findViewById(R.id.descView);
		
		// Expects at least two entries, the title at index 0 and the description at index 1; a
		// shorter list throws IndexOutOfBoundsException.
		ArrayList<String> infoArr = preference.getAbout();
		titleView.setText(infoArr.get(0));
		descView.setText(infoArr.get(1));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			// The page leaves with a slide toward the right, the reverse of how screens slide in
			// elsewhere.
			overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		default:
			break;
		}
	}
	
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// The fresh text is saved first and then read back from preferences, so the screen
				// shows exactly what was stored.
				preference.saveAboutUs(itemArr);
				ArrayList<String> infoArr = preference.getAbout();
				titleView.setText(infoArr.get(0));
				descView.setText(infoArr.get(1));
				break;
			// 2457 is the failure message for a network error, an "sta" other than 1, or
			// unparsable JSON.
			case 2457:
				Toast.makeText(AboutActivity_adapter.this,
						ErrTip.errConvert(errorStr,AboutActivity_adapter.this), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	private void readData(){
		HttpUtils_2 utils = new HttpUtils_2(5000);
		utils.send(HttpRequest.HttpMethod.GET, "http://share.app.example/static/aboutus.json",new RequestCallBack<String>() {
			
			@Override
			public void onFailure(HttpException exception, String message) {
				Log.e(TAG, message);
				errorStr = "网络不给力";
				Message msg = mHandler.obtainMessage(2457);
				msg.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i(TAG, responseInfo.result);
				try {
					JSONObject jsonObj = new JSONObject(responseInfo.result);
					// Only "sta" equal to 1 counts as success; for any other value the response
					// must carry an "err" string. A missing key throws JSONException and lands in
					// the catch below.
					int sta = jsonObj.getInt("sta");
					if(sta == 1){
						// The list is rebuilt on each success in the order title, then "context",
						// matching the indexes mHandler reads back.
						itemArr = new ArrayList<String>();
						itemArr.add(jsonObj.getString("title"));
						itemArr.add(jsonObj.getString("context"));
						Message msg = mHandler.obtainMessage(1);
						msg.sendToTarget();
					}else{
						errorStr = jsonObj.getString("err");
						Message msg = mHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
				} catch (JSONException e) {
					// A malformed response gets the same generic message as a failed connection.
					errorStr = "网络不给力";
					Message msg = mHandler.obtainMessage(2457);
					msg.sendToTarget();
				}
			}
		});
	}
}
