/*
 * Runs the profile-completion screen: the user types a nickname, picks a sex (which also picks a
 * default avatar), and can replace the avatar with an album image or a camera photo. Submitting
 * takes two network steps. First the avatar file is uploaded, and the returned URL is kept in
 * FILE_URL_IMG. Then nickname, sex, push client id and that URL are posted. Every callback writes
 * its result or error text into fields and then posts a code to mUIHandler, which chains the
 * second request, shows errors, or stores the returned profile and lookup tables before opening
 * the main screen.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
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
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.analysis.ImproveAnalysis;
import com.tj.yy.base.BaseActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.MyClfsDao;
import com.tj.yy.sqlite.Dao.PriceTagDao;
import com.tj.yy.sqlite.Dao.StagDao;
import com.tj.yy.utils.CharUtils;
import com.tj.yy.utils.ImageCompressUtils;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.ImproveInfoVo;
import com.tj.yy.vo.UserInfo;
import com.tj.yy.widget.view.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ImproveActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	private String TAG = "ImproveActivity";
	
	/**
	 * The album picker is started with this code, but onActivityResult recognises the album result
	 * by resultCode 2000, not by this request code.
	 */
	private final static int REQUEST_PICK = 0;
	private final static int SELECT_PIC_BY_TACK_PHOTO = 2;
	
	private PreferencesConfig preferences;
	private PriceTagDao priceTagDao;
  	private ClfsDao clfsDao;
  	private MyClfsDao myclfsDao;
  	private StagDao stagDao;
	
	private ImproveInfoVo info;
	
	private TextView titleView;
	private EditText nicknameEdit;
	private CircleImageView user_logo;
	private CircleImageView photo_logo;
	
	private RadioGroup sexGroup;
	private Button improveBtn;
	
	private Dialog loadingDialog;
	
	/**
	 * Only index 0 is read. A non-empty list takes priority over picturePath when the avatar is
	 * uploaded.
	 */
	private ArrayList<String> selectedPicture= new ArrayList<String>();
	/**
	 * An empty string means no custom image, so the default avatar is uploaded. Changing sex
	 * resets it to empty.
	 */
	private String picturePath="";
	/**
	 * Target file for the camera app. It is kept in the saved instance state because the screen
	 * can be recreated while the camera is open.
	 */
	private String cameraPath="";
	
	private String tok = "";
	private String nn = "";
	private String sex = "";
	private String pwd = "";
	private String pwdStr = "";
	/**
	 * Set by the upload callback just before message 2 is posted, so submitImproveInfo always
	 * receives the URL from the latest successful upload.
	 */
	private String FILE_URL_IMG = "";
	/**
	 * Text shown by message 2457. The handler runs it through ErrTip.errConvert before the Toast.
	 */
	private String errorStr = "";
	private String cid = "";
	/**
	 * Holds a default-avatar name, not a path. uploadAttach compares it with "default_boy.png" to
	 * pick the drawable to upload.
	 */
	private String uploadImgPath = "default_boy.png";
	
	/**
	 * Becomes true only when the server answers TOKEN_TIMEOUT. The error message then also closes
	 * the screen.
	 */
	private boolean isBack =false;
	/**
	 * Message codes: 1 means the profile was saved on the server, 2 means the avatar upload
	 * finished, and 2457 means an error is waiting in errorStr.
	 */
	private Handler mUIHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				pwd = preferences.getPass();
				UserInfo infoUser = new UserInfo();
				infoUser.setUid(info.getUid());
				infoUser.setIscom(info.getIscom());
				infoUser.setUurl(info.getUurl());
				infoUser.setSex(info.getSex());
				infoUser.setRemark(info.getRemark());
				infoUser.setNn(info.getNn());
				infoUser.setAnum(info.getAnum());
				infoUser.setCity(info.getCity());
				infoUser.setQscore(info.getQscore());
				infoUser.setIsava(info.getIsava());
				infoUser.setQnum(info.getQnum());
				infoUser.setWeixin(info.getWeixin());
				infoUser.setEmail(info.getEmail());
				infoUser.setAge(info.getAge());
				infoUser.setCompany(info.getCompany());
				infoUser.setAscore(info.getAscore());
				infoUser.setQq(info.getQq());
				// info was filled by the submit callback before message 1 was posted. The current
				// token and the returned refresh value are stored together with the profile.
				preferences.saveUserInfo(infoUser, tok, info.getRefresh());
				//存储价格Tag
				priceTagDao.insertPtag(info.getPtagArr());
				clfsDao.insertClfs(info.getClfsArr());
				myclfsDao.insertMyClfs(info.getMyclfsArr());
				stagDao.insertStag(info.getStagArr());
				//升级数据封装
				HashMap<String, String> updateMap = new HashMap<String, String>();
				updateMap.put("desc", info.getUp_desc());
				updateMap.put("vstr", info.getUp_vstr());
				updateMap.put("remark", info.getUp_remark());
				updateMap.put("sys", info.getUp_sys());
				// The date and force flag are turned into strings with +"" because the map only
				// holds String values.
				updateMap.put("date", info.getUp_date()+"");
				updateMap.put("forces", info.getUp_forces()+"");
				updateMap.put("url", info.getUp_url());
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("listarr",info.getListArr());
				mBundle.putSerializable("entryType", 1);
				mBundle.putSerializable("update", updateMap);
				Intent intent = new Intent(ImproveActivity.this,A002_MainActivity.class);
				intent.putExtras(mBundle);
				startActivity(intent);
				// Finishing here removes this screen from the back stack once the main screen is
				// started.
				finish();
				break;
			case 2:
				// Second step of submit: runs only after the avatar upload returned sta == 1.
				submitImproveInfo(nn,cid,FILE_URL_IMG);
				break;
			case 2457:
				Toast.makeText(ImproveActivity.this, ErrTip.errConvert(errorStr,ImproveActivity.this), Toast.LENGTH_SHORT).show();
				loadingDialog.dismiss();
				// Only after a token timeout: the screen closes with a slide-right animation
				// instead of staying open for another try.
				if(isBack){
					finish();
					overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_improve);
		
		pwd = getIntent().getStringExtra("pwd");
		
		loadingDialog = LoadingDialog.createDialog(this);
		
		initImageTools();
		preferences = new PreferencesConfig(this);
		tok = preferences.getTok();
		// If the push SDK has a client id, it is cached for later. An empty id falls back to the
		// id cached earlier.
		cid = PushManager.getInstance().getClientid(this);
		if(cid.length()>0){
			preferences.setCidCache(cid);
		}else{
			cid = preferences.getCid();
		}
		
		pwdStr = preferences.getPass();
		priceTagDao = new PriceTagDao(this);
		clfsDao = new ClfsDao(this);
		myclfsDao = new MyClfsDao(this);
		stagDao = new StagDao(this);
		initView();
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText("编辑资料");
		
		nicknameEdit = (EditText) findViewById(R.id.nickname);
		nicknameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				 // The submit button is enabled and themed only while the nickname has at least
				 // one character.
				 if (s.length() > 0) {
					 improveBtn.setEnabled(true);
					 improveBtn.setBackgroundResource(R.drawable.button_bg_theme);
			      } else {
			    	  improveBtn.setEnabled(false);
			    	  improveBtn.setBackgroundColor(getResources().getColor(R.color.grey_ddd));
			      }
			     
				//-----------------可见字符显示逻辑--start---------//
				ArrayList<Integer> num = CharUtils.isChinese(s.toString());
		  		// The count at index 0 weighs two units and the count at index 1 weighs one.
		  		// Example: num = [7, 3] gives totle 17, which is over 16, so totleNum = 7 + 3 - 1
		  		// = 9 characters are allowed.
		  		int totle = num.get(0)*2+num.get(1);
		  		int intValue = num.get(0);
		  		int totleNum = intValue+num.get(1)-1;
		  		
		  		//最多显示16个字符（汉为2个）
		  		if(totle>16){
		  				nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(totleNum)});

			  			Editable editable = nicknameEdit.getText(); 
			  			int len = editable.length(); 
			  			
			  			// When the text is longer than the new limit, it is cut to totleNum
			  			// characters. The cursor is clamped to the shorter length so setSelection
			  			// stays in range. The setText call fires this watcher again with the
			  			// shorter text.
			  			if(len >totleNum){ 
			  					int selendindex = Selection.getSelectionEnd(editable); 
			  					String newStr = editable.toString().substring(0,totleNum); 
			  					nicknameEdit.setText(newStr); 
			  					editable = nicknameEdit.getText(); 

			  					int newLen = editable.length(); 
			  					if(selendindex > newLen){ 
			  								selendindex = editable.length(); 
			  					} 
			  						Selection.setSelection(editable, selendindex); 
			  			}
			  		}else{
			  			// At 16 units or fewer, the cap is 16 characters.
			  			nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
			  		}
				//-----------------可见字符显示逻辑--end---------//
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		user_logo = (CircleImageView) findViewById(R.id.user_logo);
		user_logo.setOnClickListener(this);
		photo_logo = (CircleImageView) findViewById(R.id.photo_logo);
		photo_logo.setOnClickListener(this);
		
		sexGroup = (RadioGroup) findViewById(R.id.sexRgp);
		sexGroup.setOnCheckedChangeListener(this);
		

		improveBtn = (Button) findViewById(R.id.improveBtn);
		improveBtn.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching sex drops any chosen or taken picture, so the matching default avatar is used
		// unless a new one is picked.
		selectedPicture.clear();
		picturePath = "";
		switch (checkedId) {
		case R.id.rbtn_man:
			sex = "0";
			user_logo.setImageResource(R.drawable.default_boy);
			photo_logo.setImageResource(R.drawable.choose_photo_pressd);
			uploadImgPath = "default_boy.png";
			break;
		case R.id.rbtn_woman:
			sex = "1";
			user_logo.setImageResource(R.drawable.default_girl);
			photo_logo.setImageResource(R.drawable.choose_photo_pressd);
			uploadImgPath = "default_girl.png";
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_logo:
			Intent intent = new Intent(this,SystemAlbumPickerActivity.class);
			startActivityForResult(intent, REQUEST_PICK);
			break;
		
		case R.id.photo_logo:
			takePhoto();
			break;
		
		case R.id.improveBtn:
			// Avatar source order: the album pick, then picturePath (camera or album), then the
			// default avatar name uploaded as type 2. An empty nickname stops before any request.
			loadingDialog.show();
			nn = nicknameEdit.getText().toString().trim();
			if(nn.length()>0){
				if(selectedPicture.size()>0){
					String path = selectedPicture.get(0);
					uploadAttach(path,1);
				}else if(picturePath.length() > 0){
					String path = picturePath;
					uploadAttach(path,1);
				}else if(uploadImgPath.length()>0){
					uploadAttach(uploadImgPath,2);
				}else{
					loadingDialog.dismiss();
					errorStr = "请确认照片是否存在后再试";
					Message msg = mUIHandler.obtainMessage(2457);
					msg.sendToTarget();
				}
			}else{
				loadingDialog.dismiss();
				errorStr = "请填写昵称后再试";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}
			break;

		default:
			break;
		}
	}
	
	//完善信息
	private void submitImproveInfo(String nn,String cid,String imgurl) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", tok);
		params.addBodyParameter("nn", nn);
		params.addBodyParameter("sex", sex);
		params.addBodyParameter("cid", cid);
		params.addBodyParameter("uurl", imgurl);
		// A new client is created for each request. Its 5000 argument is passed on as is.
		HttpUtils_2 utils = new HttpUtils_2(5000);
		utils.send(HttpRequest.HttpMethod.POST, "http://apps.example:52659/user/uinfo", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String message) {
				Log.d(TAG, "错误："+message);
				loadingDialog.dismiss();
				errorStr = "网络不给力";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// 响应中含有令牌，不记录响应内容
				Log.d(TAG, "正确：");
				ImproveAnalysis analysis = new ImproveAnalysis();
				try {
					info = analysis.analysisImprove(responseInfo.result);
					int sta = info.getSta();
					// The parsed result is kept in info because handler case 1 reads all profile
					// fields from it.
					if(sta==1){
						Message msg = mUIHandler.obtainMessage(1);
						msg.sendToTarget();
					}else{
						String err = info.getErr();
						// An expired token is cleared from preferences and isBack is set, so the
						// error message also leaves the screen.
						if("TOKEN_TIMEOUT".equals(err)){
							isBack = true;
							preferences.setTok("");
						}
						errorStr = ErrTip.errConvert(err,ImproveActivity.this);
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
				} catch (JSONException e) {
					Log.d(TAG, "解析错误："+e);
					errorStr = "网络不给力";
					Message msg = mUIHandler.obtainMessage(2457);
					msg.sendToTarget();
				}
			}
		});
	}
	
	
	/**
	 * inputStream 转为byte
	 * @throws IOException
	 */
	private byte[] InputStreamToByte(InputStream is) throws IOException {
		// Copies the whole stream into memory one byte per read call until read returns -1. The
		// input stream is left open for the caller to close.
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}
	
	//上传头像文件（type为1时上传所选文件，否则上传默认头像）
	private void uploadAttach(String filePath, int i) {
		File uploadFile = null;
		// Type 1 uploads the given file as is. Any other type writes the default drawable to a
		// fixed temp file, which is overwritten on each call.
		if(i == 1){
			uploadFile = new File(filePath);  
		}else{
			int res = -1;
			File imageTempDir;
			
			// Any name other than "default_boy.png" falls back to the girl drawable.
			if("default_boy.png".equals(filePath)){
				res = R.drawable.default_boy;
			}else{
				res = R.drawable.default_girl;
			}
			imageTempDir = new File("/sdcard/imagetemp");
			imageTempDir.mkdirs();
			if(ImageCompressUtils.saveBitmap2file(BitmapFactory.decodeResource(getResources(), res), "/sdcard/imagetemp/s.png")){
				uploadFile = new File("/sdcard/imagetemp/s.png");  
			}
		}
		
		// uploadFile is still null only when writing the default avatar to the temp file failed.
		if(uploadFile == null){
			errorStr = "选择图片出错";
			Message msg = mUIHandler.obtainMessage(2457);
			msg.sendToTarget();
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", tok);
		params.addBodyParameter("path", uploadFile);
		HttpUtils_2 utils = new HttpUtils_2(5000);
		utils.send(HttpRequest.HttpMethod.POST, "http://apps.example:52659/setting/upload", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String message) {
				Log.e(TAG, "错误："+message+"--"+exception.getExceptionCode()+"***"+exception.getMessage());
				errorStr = "网络不给力";
				Message msg = mUIHandler.obtainMessage(2457);
				msg.sendToTarget();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i(TAG, "正确："+responseInfo.result);
				try {
					JSONObject result = new JSONObject(responseInfo.result);
					// On sta == 1 the returned url is stored and message 2 starts the profile
					// submit. Otherwise the server's err text is shown through message 2457.
					if(result.getInt("sta") == 1){
						FILE_URL_IMG = result.getString("url");
						Message msg = mUIHandler.obtainMessage(2);
						msg.sendToTarget();
					}else{
						errorStr = result.getString("err");
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}
				} catch (JSONException e) {
					Log.d(TAG, "解析错误："+e);
					errorStr = "网络不给力";
					Message msg = mUIHandler.obtainMessage(2457);
					msg.sendToTarget();
				}
			}
		});
	}
	
	
	@Override
	public void onBackPressed() {
		// super is not called, so the back key only closes the loading dialog and never leaves
		// this screen.
		loadingDialog.dismiss();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraPath", cameraPath);// 拍照时页面可能被重建
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// An empty string is used as the default when no camera path was saved.
		cameraPath = savedInstanceState.getString("cameraPath", "");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For a camera result, picturePath first points at the raw camera file. It switches to the
		// scaled, rotated copy only if setImageSys managed to write one (a null return means it
		// failed).
		if(resultCode == RESULT_OK && requestCode == SELECT_PIC_BY_TACK_PHOTO){
			selectedPicture.clear();
			picturePath = cameraPath;
			String path = setImageSys();
			if(path != null){
				picturePath = path;
			}
			showPhoto(user_logo);
		}else if(resultCode == 2000){
			// The album picker reports success with result code 2000. The original path stays in
			// selectedPicture for upload, while the view shows the processed copy that setImageSys
			// writes.
			selectedPicture.add(0, data.getStringExtra("singlePath"));
			picturePath = selectedPicture.get(0);
			ImageLoader.getInstance().displayImage("file://"+setImageSys(), user_logo);
		}
	}
	
	// 缩放并按EXIF方向旋转图片，另存到相册目录，返回新文件路径
	private String setImageSys() {
		String strPath = "";
		Bitmap bitmap = null;
		if (picturePath != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the image size, so the scale factor can be chosen before any
			// pixels are decoded.
			options.inJustDecodeBounds = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;//设置色彩模式
			BitmapFactory.decodeFile(picturePath, options);
			// With reqWidth 600 and reqHeight 0, the width decides. For example, a 3000-pixel-wide
			// photo gives round(3000 / 600) = 5.
			options.inSampleSize = calculateInSampleSize(options, 600, 0);//获得恰当的缩放比
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(picturePath, options);
			bitmap  = rotaingImageView(readPictureDegree(picturePath),bitmap);

			// Processed copies go into a Night folder under the shared Pictures directory. If the
			// folder can't be created, the method returns null.
			File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"Night");
			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
					Log.d("MyCameraApp", "failed to create directory");
					return null;
				}
			}
			// File names have one-second precision. A file already written in the same second is
			// deleted and replaced.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			strPath = mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg";
			File file = new File(strPath);
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				 // PNG is lossless, so the quality value 90 has no effect on the output.
				 bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				// Makes sure the stream is closed on the error paths too. A second close of an
				// already closed stream is harmless.
				if (out != null) try { out.close(); } catch (IOException e) {}
			}
		}
		return strPath;
	}
	
	/**
	 * Returns the rounded ratio along width when reqWidth is greater than reqHeight, otherwise
	 * along height. When the image is within both limits, it returns 1. Rounding can give 0, for
	 * example 200 / 600. BitmapFactory treats any value below 1 as 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
        	if(reqWidth>reqHeight){
            inSampleSize = Math.round((float) width / (float) reqWidth);
        	}else{
        		inSampleSize = Math.round((float) height / (float) reqHeight);
        	}
        }
        return inSampleSize;
	}
	
	//读取图片EXIF中的旋转角度
	public static int readPictureDegree(String path) {
	    // Any orientation other than 90, 180 or 270, or an unreadable file, gives 0 degrees.
	    int degree = 0;
	    try {
	    ExifInterface exifInterface = new ExifInterface(path);
	    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
	    switch (orientation) { 
	    case ExifInterface.ORIENTATION_ROTATE_90: degree = 90; break; 
	    case ExifInterface.ORIENTATION_ROTATE_180: degree = 180; break; 
	    case ExifInterface.ORIENTATION_ROTATE_270: degree = 270; break; 
	    } 
	    } catch (IOException e) { 
	    e.printStackTrace(); 
	    } 
	    return degree; 
	}
	
	/**
	 * Rotates the whole bitmap by angle degrees around the origin. createBitmap then fits the
	 * rotated result into a new bitmap, with filtering turned on.
	 */
	public static Bitmap rotaingImageView(int angle , Bitmap bitmap) { 
	    //旋转图片 动作 
	    Matrix matrix = new Matrix(); 
	    matrix.postRotate(angle);; 
	    System.out.println("angle2=" + angle); 
	    // 创建新的图片 
	    Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); return resizedBitmap; 
	}
	
	//拍照
	private void takePhoto() {
		// The camera is started only when external storage is mounted, because the photo is
		// written to a file there.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			//创建Intent，用于启动手机的照相机拍照
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			//指定照片存储位置为DCIM/Camera目录，文件名为当前时间戳
			cameraPath = android.os.Environment.getExternalStorageDirectory()+"/DCIM/Camera/"+System.currentTimeMillis()+".jpg";
			//根据文件地址创建文件
			File file = new File(cameraPath);
			//把文件地址转换成Uri格式
			Uri imageUri = Uri.fromFile(file);
			//设置系统相机拍摄照片完成后图片文件的存放地址
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 展示照片
	 */
	private void showPhoto(ImageView photo) {
		// 将保存在本地的图片取出并缩放后显示在界面上
		if (!picturePath.equals("")) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			Bitmap bitmap =BitmapFactory.decodeFile(picturePath, options);
			 
			//根据options参数，减少所需要的内存
			int krealWidth = 300;
			// Integer ratio of width to 300. For example, 1000 pixels wide gives 3. Images
			// narrower than 300 give 0, which is then raised to 1.
			options.inSampleSize = (int) (options.outWidth / (float) krealWidth);
			if (options.inSampleSize <= 0) {
				options.inSampleSize = 1;
			}
			//这一次再真正地生成一个有实际像素的原始的bitmap
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(picturePath, options);
			photo.setImageBitmap(bitmap);
			photo.setMaxHeight(350);
		}
	}
	
	private void initImageTools(){
		// Sets up the shared ImageLoader that onActivityResult uses to show the album image.
		// initCreateView calls this before any image can be displayed.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.diskCacheSize(100 * 1024 * 1024) // 100 Mb sd卡(本地)缓存的最大值
		.diskCacheFileCount(300) // 可以缓存的文件数量
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();
		
		ImageLoader.getInstance().init(config);
	}
}
