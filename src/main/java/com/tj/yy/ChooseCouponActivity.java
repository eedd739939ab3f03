/*
 * Lists the user's coupons and returns the chosen one to the calling screen through setResult.
 * onCreate reads the stored token, the order price and ptid, then a background thread posts the
 * token to the coupon list endpoint and passes the raw response to mUIHandler, which parses it and
 * fills the adapter. Tapping a usable coupon works out the discounted order price and finishes
 * with RESULT_OK, while the clear buttons return no coupon and the full price. Errors pass through
 * the errorStr field and appear as a toast, either at the end of handleMessage or through message
 * 2457.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.ChooseCouponAdapter;
import com.tj.yy.analysis.ChooseCouponAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.ChooseCouponVo;
import com.tj.yy.vo.CouponItemVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class ChooseCouponActivity extends NoticeListenerActivity {
	private String TAG = "ChooseCouponActivity";
	private String CHOOSECOUPON = "coupon";
		
	private ImageView topBack;
	private ListView couponListView;
	private ChooseCouponAdapter adapter;
	private ArrayList<CouponItemVo> couponItemArr;
	private ChooseCouponVo couponVo;
	private TextView title;
	private TextView txt_ClearAllCoupons;		//不使用优惠卷, 清空已经选择的优惠卷
	private ImageView clearCoupon,convertBtn,meansBtn;
	
	private String tok;
	/**
	 * Order price from the "price" extra, 0 when absent; every discount below is computed against
	 * it.
	 */
	private Integer price;
	
	private String errorStr = "";
	private String ptid = "";
	
	static final int readCouponData = 1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosecoupon);
		
		PreferencesConfig preferences = new PreferencesConfig(this);
		tok = preferences.getTok();
		
		Intent intent = this.getIntent();
		price = intent.getIntExtra("price", 0);
		ptid = intent.getStringExtra("ptid");
		
		initView();
		
		readCouponData();
		
		couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				CouponItemVo item = (CouponItemVo) adapter.getCouponArr().get(position);
				// Taps on items whose status is not 1 are ignored without a message.
				if(item.getStatus() == 1){
					int ctype = item.getCtype();
					double couponPrice = item.getDiscount();
					// percent arrives as a whole number and becomes a fraction, e.g. 80 becomes
					// 0.8.
					double percent = item.getPercent()/100.0;
					
					// Type 0 is a fixed discount with a minimum spend of discount times the
					// fraction: discount 10 with percent 200 needs a price of at least 20, and a
					// price of 25 returns orderprice 15 and p 10.
					if(ctype == 0){
						if(price >= couponPrice*percent){
							Bundle mBundle = new Bundle();
							Intent data = new Intent();
							
							mBundle.putSerializable(CHOOSECOUPON, item);							
							mBundle.putDouble("orderprice", price-couponPrice);
							mBundle.putDouble("p", couponPrice);
							data.putExtras(mBundle);
							ChooseCouponActivity.this.setResult(RESULT_OK, data);
							finish();
							overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
						}else {
							errorStr = "所选择的优惠卷不符合使用规定哦.";
							Message msg = mUIHandler.obtainMessage(2457);
							msg.sendToTarget();
						}					
					}else if(ctype == 1){
						double cPrice = 0.0;
						
						// Type 1 caps the reduction. With price 100 and percent 80 the threshold
						// is 80: a discount of 30 gives p 30 and orderprice 70, while a discount
						// of 90 exceeds it and gives p 100 - 80 = 20 and orderprice 80.
						if(price*percent >= couponPrice){
							cPrice = couponPrice;
						}else {
							cPrice = price-price*percent;
						}
						
						Bundle mBundle = new Bundle();
						Intent data = new Intent();
						
						mBundle.putSerializable(CHOOSECOUPON, item);							
						mBundle.putDouble("orderprice", price-cPrice);
						mBundle.putDouble("p", cPrice);
						data.putExtras(mBundle);
						ChooseCouponActivity.this.setResult(RESULT_OK, data);
						finish();
						overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					}else {
						errorStr = "所选择的优惠卷不符合使用规定哦.";
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
				}				
			}
			
		});
	}
	
	private void initView(){
		
		txt_ClearAllCoupons = (TextView)findViewById(R.id.clearCoupon_txt);
		txt_ClearAllCoupons.setOnClickListener(this);
		
		topBack = (ImageView)findViewById(R.id.topBack);
		topBack.setOnClickListener(this);
		
		couponListView = (ListView)findViewById(R.id.couponListView);
		clearCoupon = (ImageView)findViewById(R.id.clearCoupon);
		clearCoupon.setOnClickListener(this);
		
		convertBtn = (ImageView)findViewById(R.id.convertBtn);
		convertBtn.setOnClickListener(this);
		
		meansBtn = (ImageView)findViewById(R.id.meansBtn);
		meansBtn.setOnClickListener(this);
		
		title = (TextView)findViewById(R.id.title);
	}
	
	// 优惠卷列表按钮
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch(arg0.getId()){
		case R.id.topBack:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
			
		case R.id.clearCoupon_txt:
		case R.id.clearCoupon:
			Bundle mBundle = new Bundle();
			Intent data = new Intent();
			
			// Returns no coupon. Here orderprice is a String, while the coupon paths store a
			// double, so the receiver must read it with the matching type.
			mBundle.putSerializable(CHOOSECOUPON, null);	
			mBundle.putString("orderprice", price+"");
			mBundle.putDouble("p", 0);
			data.putExtras(mBundle);
			
			ChooseCouponActivity.this.setResult(RESULT_OK, data);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		
		case R.id.meansBtn:
			Intent meansIntent = new Intent(ChooseCouponActivity.this, CouponMeansActivity.class);
			startActivity(meansIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
			
		case R.id.convertBtn:
			Intent intent = new Intent(this,ReceiveCouponsActivity.class);
			intent.putExtra("comefrom", 0);
			// Request code 1003 pairs with onActivityResult, which reloads the list when the
			// exchange screen answers 2003.
			startActivityForResult(intent,1003);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
			
		}
	}
	
	private Runnable readCouponData_Runnable = new Runnable() {
		
		@Override
		public void run() {
			Map<String,Object> paramMap = new HashMap<String,Object>();
			
			paramMap.put("tok", tok);
			
			// Runs off the main thread; whatever string doPost returns goes to mUIHandler as
			// msg.obj.
			String str = URLConnectionUtil.doPost("http://api.example:52659/coupon/list", paramMap);
			Message msg = mUIHandler.obtainMessage(readCouponData,0, 0, str);
			mUIHandler.sendMessage(msg);
		}
	};
	
	private void readCouponData(){
		new Thread(readCouponData_Runnable).start();
	}
	
	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs there
	 * and can update views.
	 */
	private Handler mUIHandler = new Handler(){
		public void handleMessage(Message msg) {
			// Every message except 2457 starts by clearing the error, so only an error set while
			// handling it reaches the final toast.
			if(msg.what != 2457){
				errorStr = "";
			}
			String result = (String)msg.obj;
			switch(msg.what){
			case readCouponData:
				Log.i(TAG,"正确"+result);
				
				ChooseCouponAnalysis analysis = new ChooseCouponAnalysis();
				try {
					couponVo = analysis.analysisChooseCoupon(result);
					
					// sta 1 means success; otherwise the server's err text is kept for the toast
					// below.
					if(couponVo.getSta() == 1){						
						couponItemArr = couponVo.getCouponItemArr();
						adapter = new ChooseCouponAdapter(ChooseCouponActivity.this,couponItemArr,ptid);
						couponListView.setAdapter(adapter);
					}else {
						errorStr = couponVo.getErr();
					}
				} catch (JSONException e) {
					Log.e(TAG, "错误："+e);
					errorStr = "网络不给力";
				}
				break;
			// 2457 shows its own toast and clears errorStr, so the check below does not show it a
			// second time.
			case 2457:
				Toast.makeText(ChooseCouponActivity.this, ErrTip.errConvert(errorStr, ChooseCouponActivity.this), 0).show();
				errorStr = "";
				break;
			}
			
			// Shows an error left by a failed load, either the server's text or the network
			// message from a parse failure.
			if(!TextUtils.isEmpty(errorStr)){
				Toast.makeText(ChooseCouponActivity.this, ErrTip.errConvert(errorStr, ChooseCouponActivity.this), 0).show();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1003&&resultCode==2003){
			readCouponData();
		}
	}
}
