/*
 * Shows the service terms. onCreate fills the title and body views from the copy stored by
 * PreferenceTip. A background thread then fetches a JSON document and posts the reply to mHandler
 * on the main thread. When the reply's sta is 1, the handler stores the title and context through
 * saveTerm and redraws both views from the stored copy. Any other status, or unparsable JSON, ends
 * in a short toast built by ErrTip.errConvert.
 */
package com.tj.yy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @Description 服务条款
 */
public class TermActivity extends NoticeListenerActivity {
    private String TAG = "TermActivity";
    /**
     * Value of msg.what that tags the fetch reply, so mHandler can tell it apart from other
     * messages.
     */
    private final static int READ_TERM=1001;
	
	private ArrayList<String> itemArr;
	private String errorStr = "";
	private PreferenceTip preference;
	 // 顶部标题
     private TextView topTitle, titleView, descView;
     // 顶部左侧按钮
     private ImageView topLeftbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term);
        preference = new PreferenceTip(this);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText(R.string.a101_nav_title);
        topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
        topLeftbtn.setVisibility(View.VISIBLE);
        topLeftbtn.setOnClickListener(this);
        
        titleView = (TextView) findViewById(R.id.titleView);
        descView = (TextView) findViewById(R.id.descView);
        // Requires getTerm to return at least two entries, the title first and the body second;
        // carriage returns become newlines so the stored text breaks into lines in the TextView.
        ArrayList<String> infoArr = preference.getTerm();
	    titleView.setText(infoArr.get(0).replace("\r", "\n"));
		descView.setText(infoArr.get(1).replace("\r", "\n"));

        //刷新条款
        new Thread(refresh_Runnable).start();

    }

    private Runnable refresh_Runnable = new Runnable() {
		public void run() {
			 HashMap<String, Object> params = new HashMap<String, Object>();
			// Runs off the main thread because doGet blocks on the network; the result string,
			// which may be null, travels to the handler in msg.obj.
			String refresh_result = URLConnectionUtil.doGet("http://share.app.example/static/service.json", params);
			// 发送更新消息
			Message msg = mHandler.obtainMessage(READ_TERM, 1,0, refresh_result);
			mHandler.sendMessage(msg);

		  }
	  };
    
    private Handler mHandler = new Handler() {
    	@Override
		public void handleMessage(Message msg) {
    		switch (msg.what) {

			case READ_TERM:
             String jsonResult = (String) msg.obj;
             // A null reply is dropped without any toast, and the cached text stays on screen.
             if(null!=jsonResult){
            	 Logger.json(jsonResult);
            	try {
    				JSONObject jsonObj = new JSONObject(jsonResult);
    				int sta = jsonObj.getInt("sta");

    				// 如果请求成功
    				if (sta == 1) {
    					itemArr = new ArrayList<String>();
    					itemArr.add(jsonObj.getString("title"));
    					itemArr.add(jsonObj.getString("context"));
    					preference.saveTerm(itemArr);

    					ArrayList<String> infoArr = preference.getTerm();
    				    titleView.setText(infoArr.get(0).replace("\r", "\n"));
    					descView.setText(infoArr.get(1).replace("\r", "\n"));
    					// Clearing the error here stops the check below from showing a toast after
    					// a successful refresh.
    					errorStr = "";
    				} else {
    					errorStr = jsonObj.getString("err");
    				}
    			} catch (JSONException e) {
    				errorStr = getResources().getString(
    						R.string.err_anal_wrong);
    			}

    			if (!"".equals(errorStr))
    				T.showShort(TermActivity.this, ErrTip.errConvert(errorStr,TermActivity.this));

             }
			}
		}
    };
    
    @Override
    public void onClick(View v) {
    	super.onClick(v);
        switch (v.getId()) {
        case R.id.topLeftbtn:{
			finish();
			this.overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
			}
		default:
			break;
		}
    }
}
