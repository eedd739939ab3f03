/*
 * Shows the user's coupons so one can be picked for a priced order, and hands the choice back to
 * the caller through setResult. onCreate reads the token, price and current coupon id, builds the
 * adapter and, if a network is available, starts refresh_Runnable on a worker thread. The runnable
 * posts the raw JSON reply to mUIHandler, which parses it on the main thread and feeds the
 * adapter. Picking a usable coupon is handled in the adapter, while this class handles clearing
 * the choice, opening the help and redeem screens, and reloading after a redeem or after the
 * network returns.
 */
package com.tj.yy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.tj.yy.CouponMeansActivity;
import com.tj.yy.R;
import com.tj.yy.ReceiveCouponsActivity;
import com.tj.yy.analysis.Anal_Coupons;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.ConnectionChangeReceiver;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.NetUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.Vo_CouponItem;

import java.util.ArrayList;
import java.util.HashMap;

public class A012_ChooseCouponActivity extends NoticeListenerActivity implements ConnectionChangeReceiver.onNetChangeListener{

	private String TAG="ChooseCouponActivity";


	private ImageView meansBtn;
	
	

	// use to judge the net type right now
	private int netTypeRightNow=-1;

	// to judge if need to refresh
	private boolean needReconnectNet=false;
	
	/**
	 * The only message code mUIHandler acts on; it carries the JSON reply of a coupon list
	 * request.
	 */
	private static final int REFRESH_ADAPTER=0;



	

	private ListView couponListView;

	private String tok;

	
	private A012_ChooseCoupon_Adapter adapter;
	
	/**
	 * Passed to the adapter at construction, but the adapter copies it into its own sorted list,
	 * so reassigning this field later does not change what the list shows.
	 */
	private  ArrayList<Vo_CouponItem> couponItemArr=new ArrayList<Vo_CouponItem>();
	
	private int question_price=0;
	
	private String CHOOSECOUPON="coupon";
	
	private LayoutAnimationController lac;
	
	private Animation animation;

	
	private ImageView convertBtn;

	
	private String errorStr="";
	
	
	private ImageView clearCoupon;

	private ImageView topBack;
	private TextView txt_ClearAllCoupons;
	
	private String	ptid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosecoupon);
	
		PreferencesConfig preferences=new PreferencesConfig(this);
		tok=preferences.getTok();
		
		
		Intent intent=getIntent();
		// A missing price extra reads as 0, and the screen is then finished.
		question_price=intent.getIntExtra("price", 0);
		if (question_price==0) {
			finish();
		}
		// Id of the coupon already chosen for this order; the adapter compares it with each
		// coupon's id to mark the current pick.
		ptid=intent.getStringExtra("ptid");
		
		txt_ClearAllCoupons=(TextView)findViewById(R.id.clearCoupon_txt);
		topBack=(ImageView)findViewById(R.id.topBack);
	
		couponListView=(ListView)findViewById(R.id.couponListView);
		clearCoupon=(ImageView)findViewById(R.id.clearCoupon);
		
		convertBtn=(ImageView)findViewById(R.id.convertBtn);
		meansBtn=(ImageView)findViewById(R.id.meansBtn);
		
	
		txt_ClearAllCoupons.setOnClickListener(this);
		topBack.setOnClickListener(this);
		clearCoupon.setOnClickListener(this);
		convertBtn.setOnClickListener(this);
		meansBtn.setOnClickListener(this);
		
	
		// The activity is passed twice: once as the Activity that receives setResult and finish,
		// once as the Context used for the dialog.
		adapter=new A012_ChooseCoupon_Adapter(this, couponItemArr,ptid, question_price, A012_ChooseCouponActivity.this);
		couponListView.setAdapter(adapter);
		
		animation = AnimationUtils.loadAnimation(this, R.anim.anim_list_item_from_left_into);  
		  
        lac = new LayoutAnimationController(animation);  
          
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);  
          
        // Each row starts its slide-in 0.3 of the animation's length after the previous one, in
        // list order.
        lac.setDelay(0.3f);  
          
        couponListView.setLayoutAnimation(lac); 
        
        // getAPNType returns -1 when there is no network; the first load is then left to
        // onNetChange through needReconnectNet.
        if(NetUtil.getAPNType(this) == -1){
	    	  needReconnectNet = true;
	    }else{
	    	new Thread(refresh_Runnable).start();
	    }


	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.topBack:
				this.finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
				
			// Falls through on purpose, so the text and the image both clear the choice.
			case R.id.clearCoupon_txt:
				
			case R.id.clearCoupon:
	
				Intent intent= new Intent();
				// An empty coupon id with the unchanged price tells the caller no coupon is used;
				// the price goes out as an int here, while the adapter sends a double.
				intent.putExtra("coupon_id", "");
				intent.putExtra("final_price",question_price);
				setResult(RESULT_OK, intent);
				this.finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
			case R.id.meansBtn:
				Intent meansIntent=new Intent(A012_ChooseCouponActivity.this,CouponMeansActivity.class);
				startActivity(meansIntent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

				break;
			
			case R.id.convertBtn:
				Intent intent1 = new Intent(this,ReceiveCouponsActivity.class);
				intent1.putExtra("comefrom", 0);
				// Request code 1003 is matched in onActivityResult to reload the list once a
				// coupon has been redeemed.
				startActivityForResult(intent1, 1003);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;

			default:
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2003 from the redeem screen triggers a reload; any other result leaves
		// the list as it is.
		if(requestCode==1003&&resultCode==2003){
			new Thread(refresh_Runnable).start();
		}
	}



    
    /**
     * Runs off the main thread because doPost waits on the network; it only forwards the reply,
     * and all parsing and view work happens in mUIHandler.
     */
    private Runnable refresh_Runnable=new Runnable(){
		@Override
		public void run() {
		    HashMap<String, Object> params = new HashMap<String, Object>();
		    params.put("tok", tok);
			// A null reply is forwarded unchanged and read by the handler as a network error.
			Message msg = mUIHandler.obtainMessage(REFRESH_ADAPTER,0,0,URLConnectionUtil.doPost("http://apps.example:52659/coupon/list", params));
			mUIHandler.sendMessage(msg);

		}
    };
    


	/**
	 * Created in a field initializer on the main thread, so it runs on the main looper and may
	 * touch views.
	 */
	private Handler mUIHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case REFRESH_ADAPTER:
					
					String str_json_result=(String)msg.obj;
					
					if (str_json_result==null) {
						L.d(TAG,"网络错误：");
						errorStr=getResources().getString(R.string.err_net_wrong);
					}else {
						Logger.json(str_json_result);// 把JSON格式化后显示
						
						// A sta value of "1" marks success; any other value carries an error code
						// read with getErr.
						if("1".equals(Anal_JsonResult.getSta(str_json_result))){
							couponItemArr=Anal_Coupons.getCoupons(str_json_result);
							
							errorStr="";
							
							// refreshJsonList re-sorts into the adapter's own list, so
							// notifyDataSetChanged must follow for rows to redraw, and the layout
							// animation then replays the slide-in.
							adapter.refreshJsonList(couponItemArr);
							adapter.notifyDataSetChanged();
							couponListView.startLayoutAnimation();
						}else {
							errorStr=Anal_JsonResult.getErr(str_json_result);
						}
					}
					
					// errorStr is reset only on success, so an empty string here means the reply
					// was good and no toast is shown.
					if (!"".equals(errorStr)) {
						T.showShort(A012_ChooseCouponActivity.this, ErrTip.errConvert(errorStr, A012_ChooseCouponActivity.this));
					}
					break;

				default:
					break;
			}
		}
    };



    
    /**
     * A reload starts only when a network is present and onCreate had skipped the first load.
     */
    @Override
	public void onNetChange(int netType) {
		netTypeRightNow = netType;
	      if(netTypeRightNow != -1&&needReconnectNet){
	    	  new Thread(refresh_Runnable).start();
	      }
	}

	


}
