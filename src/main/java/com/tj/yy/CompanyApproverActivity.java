/*
 * Collects a name, ID number, company name and two photos, an ID card photo and a company photo,
 * then submits them for company verification. The confirm button validates the input and uploads
 * the card photo. A success message makes the handler upload the company photo, and a second
 * success makes it post the form with both returned URLs. The handler drives each step from
 * message codes posted by the network callbacks: 1 for next step, 2 for done and 2457 for error.
 * The shared fields uploadType, errorStr and the URL fields carry state between steps.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sinaapp.shadowcat.ksystemalbumpicker.activity.SystemAlbumPickerActivity;
import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.common.PreferencesValue;
import com.tj.yy.err.ErrTip;
import com.tj.yy.utils.CompressImgUtils;
import com.tj.yy.utils.IDCard;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.HeadApproverVo;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyApproverActivity extends NoticeListenerActivity {
	
	private String TAG = "CompanyApproverActivity";
	private TextView topTitle;
	private ImageView topLeftbtn;
	private ImageView cardImg;
	private ImageView card2Img;
	private ImageView companyImg;
	private ImageView company2Img;
	
	private final static int REQUEST_PICK = 0;
	private final static int RESULT = 1;
	
	private EditText nameEdit;
	private EditText idcardEdit;
	private EditText companyNameEdit;
	private Button confirmBtn;
	private PreferencesConfig config;
	private Dialog loadDialog;
	/**
	 * Message for the last failure, set before posting 2457; the handler passes it through
	 * ErrTip.errConvert and shows it as a toast.
	 */
	private String errorStr = "";
	private final static int SELECT_PIC_BY_TACK_PHOTO = 2;
	private String picturePath;
	/**
	 * Slot the pending album pick fills: 1 for the ID card, 2 for the company photo, 0 before any
	 * pick; set in onClick and read in onActivityResult.
	 */
	private int showImg = 0;
	/**
	 * Which photo the next upload callback belongs to: 1 for the card, 2 for the company photo;
	 * the handler reads it to choose the next step.
	 */
	private Integer uploadType = 1;
	private String tok; 
	private String companyName = "";
	private String userName = "";
	private String idNum = "";
	/**
	 * Server URLs returned by the upload endpoint, sent in the final verification request.
	 */
	private String cardUrl = "";
	private String companyUrl = "";
	
	/**
	 * Local file paths chosen in the picker; they stay empty until a photo is picked, and isSubmit
	 * rejects empty values.
	 */
	private String cardPhotoUrl = "";
	private String compangPhotoUrl = "";
	
	
	private ArrayList<String> selectedPicture = new ArrayList<String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_companyconfirm);
		
		config = new PreferencesConfig(this);
		// Token read once here and sent with both the upload and the verification requests.
		tok = config.getTok();
		
		initView();
		// Must run before onActivityResult, which displays previews through
		// ImageLoader.getInstance().
		initImageTools();
	}
	
	private void initView(){
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("公司认证");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		
		// Shown when confirm is pressed and dismissed only by handler messages 2 and 2457, so
		// every path of the flow ends in one of them.
		loadDialog = LoadingDialog.createDialog(this);
		
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		nameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();  

			   // Removes newlines so the field stays one line, e.g. "Li\nMing" becomes "LiMing";
			   // setText fires afterTextChanged again, but that pass finds no newline, so it does
			   // not loop.
			   if (str.contains("\n")){  
			    str = str.replaceAll("\n", "");  
			    nameEdit.setText(str);  
			   }  
			}
		});
		
		idcardEdit = (EditText) findViewById(R.id.idcardEdit);
		idcardEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();  

			   if (str.contains("\n")){  
			    str = str.replaceAll("\n", "");  
			    idcardEdit.setText(str);  
			   }  
			}
		});
		
		confirmBtn = (Button) findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(this);
		
		// Each photo has a placeholder view and a preview view; both views of a pair open the
		// picker for the same slot, so picking again replaces the earlier path.
		cardImg = (ImageView) findViewById(R.id.cardImg);
		cardImg.setOnClickListener(this);
		
		companyImg = (ImageView) findViewById(R.id.companyImg);
		companyImg.setOnClickListener(this);
		
		card2Img = (ImageView) findViewById(R.id.card2Img);
		card2Img.setOnClickListener(this);
		
		company2Img = (ImageView) findViewById(R.id.company2Img);
		company2Img.setOnClickListener(this);
		
		companyNameEdit = (EditText) findViewById(R.id.companyNameEdit);
		companyNameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();  

			   if (str.contains("\n")){  
			    str = str.replaceAll("\n", "");  
			    companyNameEdit.setText(str);  
			   }  
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.cardImg:
			// Set before starting the picker so the result can be routed to the card slot.
			showImg = 1;
			Intent intent = new Intent(this,SystemAlbumPickerActivity.class);
			startActivityForResult(intent, REQUEST_PICK); 
			break;
		case R.id.card2Img:
			showImg = 1;
			Intent card2Intent = new Intent(this,SystemAlbumPickerActivity.class);
			startActivityForResult(card2Intent, REQUEST_PICK); 
			break;
		case R.id.companyImg:
			showImg = 2;
			Intent company2Intent = new Intent(this,SystemAlbumPickerActivity.class);
			startActivityForResult(company2Intent, REQUEST_PICK); 
			break;
		case R.id.company2Img:
			showImg = 2;
			Intent company3Intent = new Intent(this,SystemAlbumPickerActivity.class);
			startActivityForResult(company3Intent, REQUEST_PICK); 
			break;
		case R.id.confirmBtn:
			// Stored in fields because the handler reads them later, when the last upload finishes
			// and it calls companyConfirm.
			companyName = companyNameEdit.getText().toString().trim();
			userName = nameEdit.getText().toString().trim();
			idNum = idcardEdit.getText().toString().trim();
			// Shown before validation; the invalid-input branch dismisses it through message 2457.
			loadDialog.show();
			if(isSubmit(userName,idNum,cardPhotoUrl,compangPhotoUrl,companyName)){
				// always start with the ID card photo, even after an earlier failed attempt
				uploadType = 1;
				uploadAttach(cardPhotoUrl);
			}else{
				// isSubmit has already set errorStr, which this message displays.
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The picker reports a successful pick with result code 2000; other results, such as a
		// cancel, are ignored and keep the previous path.
		if (requestCode == REQUEST_PICK && resultCode == 2000) {
			
			showImg();
			if(showImg == 1)
			{
				cardPhotoUrl = data.getStringExtra("singlePath");
				ImageLoader.getInstance().displayImage("file://"+cardPhotoUrl, card2Img);
			}
			if(showImg == 2)
			{
				compangPhotoUrl = data.getStringExtra("singlePath");
				ImageLoader.getInstance().displayImage("file://"+compangPhotoUrl, company2Img);
			}

		}
	}
	/**
	 * Swaps the placeholder for the preview view of the slot named by showImg.
	 */
	private void showImg(){
		if(showImg == 1)
		{
			card2Img.setVisibility(View.VISIBLE);
			cardImg.setVisibility(View.GONE);
		}
		if(showImg == 2)
		{
			company2Img.setVisibility(View.VISIBLE);
			companyImg.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 判断是否可以提交
	 * @param name名字
	 * @param idcard身份证
	 * @param imgcard 身份证照片
	 * @param imgcompany 公司营业执照照片
	 * @return
	 */
	private boolean isSubmit(String name,String idcard,String imgcard,String imgcompany,String companyName){
		// Succeeds only when all five values are non-empty and IDCard.verify accepts the ID
		// number. Later checks overwrite errorStr, so a missing photo wins: an empty name plus an
		// empty card photo yields the upload message, not the fill-in message.
		boolean flag = false;
		if(name.length()>0&&idcard.length()>0&&imgcard.length()>0&&imgcompany.length()>0&&companyName.length()>0)
		{
			IDCard idc = new IDCard();
			if(idc.verify(idcard)){
				flag = true;
			}else{
				errorStr = "请填写正确信息";
			}
		}else{
			if("".equals(name)){
				errorStr = "请填写正确信息";
			}
			if("".equals(idcard)){
				errorStr = "请填写正确信息";
			}
			if("".equals(companyName)){
				errorStr = "请填写正确信息";
			}
			if("".equals(imgcard)){
				errorStr = "请上传有效证件";
			}
			if("".equals(imgcompany)){
				errorStr = "请上传有效证件";
			}
		}
		return flag;
	}
	
	/**
	 * Final step, posting the form with the uploaded URLs; sta 1 posts message 2, while any other
	 * sta or a parse error posts 2457.
	 */
	private void companyConfirm(String name,String idcard,String imgcard,String imgcompany,String companyName){
		RequestParams params = new RequestParams();
		params.addBodyParameter("name", name);
		params.addBodyParameter("card", idcard);
		params.addBodyParameter("curl", imgcard);
		params.addBodyParameter("purl", imgcompany);
		params.addBodyParameter("company", companyName);
		params.addBodyParameter("tok", tok);
		HttpUtils_2 utils = new HttpUtils_2(5000);
		utils.send(HttpRequest.HttpMethod.POST, "http://api.example:52659/personal/vercompany", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.d(TAG,"错误"+arg1);
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.d(TAG,"正确"+arg0.result);
				HeadApproverVo approverVo = new HeadApproverVo();
				try {
					JSONObject json = new JSONObject(arg0.result);
					int sta = json.getInt("sta");
					approverVo.setSta(sta);
					// Only sta 1 counts as accepted; other values set a failure message first.
					if(sta==1){
						Message msg = mUIHandler.obtainMessage(2);
						msg.sendToTarget();
					}else{
						errorStr = "修改失败";
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
					
				}catch (JSONException e) {
					e.printStackTrace();
					Log.d(TAG,"解析错误"+e);
					Message msg = mUIHandler.obtainMessage(2457);
					msg.sendToTarget();
				}
			}
		});
	}
	
	private void uploadAttach(String filePath){
		
		// Compresses the photo first, so the compressed copy is uploaded, not the picked original;
		// if compression throws, the flow stops with an error message.
		String compressStr = null;
		try {
			/**
			 * 压缩图片
			 */
			compressStr = CompressImgUtils.getThumbUploadPath(filePath, 480);
		} catch (Exception e1) {
			Log.e(TAG,"图片压缩错误"+e1);
			errorStr = "请上传有效证件";
			Message msg = mUIHandler.obtainMessage(2457);
			msg.sendToTarget();
			return;
		}
		File uploadFile = new File(compressStr);
		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", tok);
		params.addBodyParameter("path", uploadFile);
		HttpUtils_2 utils = new HttpUtils_2(5000);
		utils.send(HttpRequest.HttpMethod.POST, "http://api.example:52659/setting/upload", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e(TAG,"错误："+arg1+"--"+arg0.getExceptionCode()+"***"+arg0.getMessage());
				errorStr = "网络不给力";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i(TAG,"正确："+arg0.result);
				try {
					// A reply without "sta", or a successful reply without "url", throws
					// JSONException and ends in the network error message.
					JSONObject result = new JSONObject(arg0.result);
					int sta = result.getInt("sta");
					if(sta==1){
						// Trace: confirm sets uploadType to 1; the card upload stores cardUrl and
						// sets it to 2; the handler sees 2 and uploads the company photo; that
						// stores companyUrl and resets it to 1, so the handler then calls
						// companyConfirm.
						if(uploadType==1){
							cardUrl=result.getString("url");
							uploadType++;
						}else{
							companyUrl=result.getString("url");
							uploadType=1;
						}
						
						Message msg = mUIHandler.obtainMessage(1);
						msg.sendToTarget();
					}else{
						// Server-supplied error text from "err", converted by ErrTip before
						// display.
						errorStr=result.getString("err");
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}

				} catch (JSONException e) {
					Log.d(TAG,"解析错误："+e);
					errorStr = "网络不给力";
					Message msg = mUIHandler.obtainMessage(2457);
					msg.sendToTarget();
				}

			}
		});
	}
	
	private void initImageTools(){
		// Limits the disk cache to 100 MB and 300 files and uses LIFO order, so the most recently
		// requested image loads first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.diskCacheFileNameGenerator(new Md5FileNameGenerator())
					.diskCacheSize(100 * 1024 * 1024) // 100 Mb
					.diskCacheFileCount(300)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.build();
			// Initialize ImageLoader with configuration.	
			ImageLoader.getInstance().init(config);
	}
	
	/**
	 * Created when the activity is constructed, so it runs on the main thread; network callbacks
	 * post here rather than touching views themselves.
	 */
	private Handler mUIHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// Saves status 2 through PreferencesConfig, then clears the files under IMG_PATH
				// before closing the screen.
				config.SaveIscom(2);
				CompressImgUtils.delAllFile(PreferencesValue.IMG_PATH);
				loadDialog.dismiss();
				Toast.makeText(CompanyApproverActivity.this,"提交资料成功，审核中",Toast.LENGTH_SHORT).show();
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				break;
				
			case 1:
				// A value of 2 means only the card has been uploaded; a value of 1 here means both
				// uploads are done.
				if(uploadType==2){
					uploadAttach(compangPhotoUrl);
				}else{
					companyConfirm(userName,idNum,cardUrl,companyUrl,companyName);
				}
				
				break;
				
			// Common exit for every failure: it closes the loading dialog and leaves the screen
			// open so the user can retry.
			case 2457:
				loadDialog.dismiss();
				Toast.makeText(CompanyApproverActivity.this, ErrTip.errConvert(errorStr,CompanyApproverActivity.this), Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
		
	};
	
}
