/*
 * Lets the user lodge a complaint about a question by ticking one or more preset reasons,
 * optionally typing free text when "其他" is ticked, and optionally attaching a photo from the
 * album. Submitting with a photo first compresses it and uploads it on a background thread; the
 * upload callback posts message 2 to mHandler, which re-enters submitInfo with imgNetUrl now set.
 * submitInfo joins the chosen reasons with "|" and posts them from a worker thread, and the reply
 * comes back to mHandler as message 1. The handler either finishes the screen or shows a
 * translated error. imgPath, imgNetUrl, uploadFile and uFileName are shared between the UI thread,
 * the worker threads and the upload callback.
 */
package com.tj.yy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ucloud.ufilesdk.UFileRequest;
import cn.ucloud.ufilesdk.UFileSDK;
import cn.ucloud.ufilesdk.UFileUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sinaapp.shadowcat.ksystemalbumpicker.activity.SystemAlbumPickerActivity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.ComplainQuesAdapter;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.StringAnalyseUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.CompressImgUtils;
import com.tj.yy.utils.WENAUFileUtils;
import com.tj.yy.widget.view.ListViewShowAll;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉
 */
public class ComplainQuesActivity extends NoticeListenerActivity {

	private String TAG = "ComplainQuesActivity";

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
	 * destroying an older instance does not clear a newer one.
	 */
	public static ComplainQuesActivity instance;

	private TextView topTitle;
	private ImageView backView;
	private TextView topRight;

	private ListViewShowAll reportList;
	private ComplainQuesAdapter adapter;
	private ArrayList<String> itemArr;

	private LinearLayout editLayout;
	private TextView countView;
	private EditText otherEdit;

	private ImageView chooseImg;

	/**
	 * Limit in weighted units from calculateLength: 200 ASCII characters, or 100 characters
	 * outside that range, or any mix.
	 */
	private static final int MAX_COUNT = 200;

	private PreferencesConfig preferences;

	/**
	 * Session token read from preferences and sent with every complaint.
	 */
	private String tok = "";
	/**
	 * qid and uid come from intent extras and are sent as given, null if the caller omitted them.
	 */
	private String qid = "";
	private String uid = "";

	private String errorStr = "";
	/**
	 * Stays empty until an upload succeeds; submitComplain adds "cdurl" only when it is non-empty.
	 */
	private String imgNetUrl = "";

	private File uploadFile;
	/**
	 * Object name made in the upload runnable and read again in onSuccess to build imgNetUrl.
	 */
	private String uFileName;

	// 当前图片路径
	private String imgPath = "";

	// 选择某项
	private boolean isChooseEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complainques);

		instance = ComplainQuesActivity.this;

		preferences = new PreferencesConfig(this);
		tok = preferences.getTok();

		Intent intent = getIntent();
		qid = intent.getStringExtra("qid");
		uid = intent.getStringExtra("uid");

		itemArr = new ArrayList<String>();
		// Must run before initView, because the adapter is built over itemArr.
		readComplainData();
		// Configures the global ImageLoader before onActivityResult uses it to show the picked
		// image.
		initImageTools();

		initView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("投诉");

		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setImageResource(R.drawable.back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);

		topRight = (TextView) findViewById(R.id.topRight);
		topRight.setText("提交");
		topRight.setVisibility(View.VISIBLE);
		topRight.setOnClickListener(this);

		editLayout = (LinearLayout) findViewById(R.id.edit_layout);
		countView = (TextView) findViewById(R.id.countView);
		otherEdit = (EditText) findViewById(R.id.otherEdit);
		otherEdit.addTextChangedListener(new TextWatcher() {
			private int editStart;
			private int editEnd;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				editStart = otherEdit.getSelectionStart();
				editEnd = otherEdit.getSelectionEnd();
				// The watcher is detached while it trims, so s.delete does not call it again
				// recursively.
				otherEdit.removeTextChangedListener(this);
				// Deletes one character before the cursor at a time until the weighted length
				// fits. For example, 199 units plus one CJK character gives 201, so one character
				// is removed and 199 remains.
				while (calculateLength(s.toString()) > MAX_COUNT) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				otherEdit.setSelection(editStart);
				otherEdit.addTextChangedListener(this);
				// Refreshes the remaining-count label after every edit, including trimmed ones.
				setLeftCount();
			}
		});

		reportList = (ListViewShowAll) findViewById(R.id.complainList);
		adapter = new ComplainQuesAdapter(this, itemArr);
		reportList.setAdapter(adapter);

		chooseImg = (ImageView) findViewById(R.id.chooseImg);
		chooseImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Lets the parent activity handle its own clicks before this switch runs.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			this.overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		case R.id.chooseImg:
			// 从相册选择图片
			Intent intent = new Intent(ComplainQuesActivity.this,
					SystemAlbumPickerActivity.class);
			startActivityForResult(intent, REQUEST_PICK);
			break;
		case R.id.topRight:
			// A picked image goes through upload first, and the complaint is sent from the handler
			// afterwards.
			if (imgPath.length() > 0) {
				submitImg();
			} else {
				submitInfo();
			}
			break;
		default:
			break;
		}
	}

	private static final int REQUEST_PICK = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2000 with a path under "singlePath" is accepted; any other result
		// leaves imgPath unchanged.
		if (requestCode == REQUEST_PICK && resultCode == 2000) {
			String avatarPath = data.getStringExtra("singlePath");
			ImageLoader.getInstance().displayImage("file://" + avatarPath,
					chooseImg);
			imgPath = avatarPath;
		}
	}

	private void readComplainData() {
		itemArr.add("内容涉嫌违规");
		itemArr.add("沟通态度恶劣");
		itemArr.add("联系不上对方");
		itemArr.add("沟通无果");
		itemArr.add("其他");

	}

	/**
	 * 提交投诉内容
	 */
	private void submitInfo() {
		// The adapter returns indices into itemArr for the rows the user ticked.
		final ArrayList<Integer> chooseArr = adapter.getChoosed();
		if (chooseArr.size() > 0) {
			final StringBuffer complainBuffer = new StringBuffer();
			// The first reason is added without a separator and later ones with "|", so indices
			// [0, 4] give "内容涉嫌违规|其他".
			complainBuffer.append(itemArr.get(chooseArr.get(0)));
			boolean chosenOther = false;
			for (int i = 0; i < chooseArr.size(); i++) {
				if (i > 0) {
					complainBuffer.append("|" + itemArr.get(chooseArr.get(i)));
				}
				// Free text is required only when "其他" is among the chosen reasons.
				if ("其他".equals(itemArr.get(chooseArr.get(i)))) {
					chosenOther = true;
				}
			}
			if (chosenOther) {
				String complainContext = otherEdit.getText().toString().trim();
				// Text that is empty after trimming shows a toast and sends nothing.
				if (complainContext.length() > 0) {
					submitComplain(complainBuffer, complainContext);
				} else {
					Toast.makeText(ComplainQuesActivity.this, "填写的内容太短了吧",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				submitComplain(complainBuffer, "");
			}
		} else {
			Toast.makeText(ComplainQuesActivity.this, "请填写投诉内容后在提交吧.",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void submitComplain(final StringBuffer complainBuffer,
			final String complainContext) {
		// The network call runs off the UI thread; the raw response string goes back as message 1
		// in obj.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> paramMap = new HashMap<String, Object>();
				paramMap.put("tok", tok);
				paramMap.put("qid", qid);
				paramMap.put("uid", uid);

				// Each optional parameter is added only when non-empty, so the server never gets
				// blank "reason", "context" or "cdurl" values.
				if (complainBuffer.toString().trim().length() > 0) {
					paramMap.put("reason", complainBuffer.toString().trim());
				}
				if (complainContext.length() > 0) {
					paramMap.put("context", complainContext);
				}
				if (imgNetUrl.length() > 0) {
					paramMap.put("cdurl", imgNetUrl);
				}
				Message msg = mHandler.obtainMessage(
						1,
						0,
						0,
						URLConnectionUtil
								.doPost("http://apps.qa-service.example:52659/msg/complain", paramMap));
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 上传图片
	 */
	private void submitImg() {
		String compressStr = null;
		try {
			// If compression fails, a toast is shown and nothing is uploaded or submitted.
			compressStr = CompressImgUtils.getThumbUploadPath(imgPath, 480);
		} catch (Exception e) {
			e.printStackTrace();
			T.showShort(ComplainQuesActivity.this, R.string.upload_ufile_fail);
			return;
		}
		uploadFile = new File(compressStr);
		new Thread(uploadAttach_Runnable).start();
	}

	private Runnable uploadAttach_Runnable = new Runnable() {
		@Override
		public void run() {
			// The method, MD5 and content type are signed into the authorization and set again on
			// the request, so both must hold the same values.
			String http_method = "PUT";
			String content_md5 = UFileUtils.getFileMD5(uploadFile);
			String content_type = "image/jpeg";
			String date = "";
			// The object name is the MD5 of the user uid plus the current milliseconds, so each
			// upload gets a new name.
			uFileName = StringAnalyseUtil.stringToMD5(preferences.getUserUid()
					+ "" + System.currentTimeMillis());
			String authorization = WENAUFileUtils.getAuthorization(http_method,
					content_md5, content_type, date, "circle", uFileName);
			UFileRequest request = new UFileRequest();
			request.setHttpMethod(http_method);
			request.setAuthorization(authorization);
			request.setContentMD5(content_md5);
			request.setContentType(content_type);
			UFileSDK uFileSDK = new UFileSDK("circle", ".ufile.ucloud.cn");

			// putFile reports back through the callback below instead of returning a result.
			uFileSDK.putFile(request, uploadFile, uFileName,
					new cn.ucloud.ufilesdk.Callback() {
						@Override
						public void onSuccess(JSONObject response) {
							Log.i(TAG, "onSuccess " + response);
							// The public URL is built from the bucket host and the object name;
							// message 2 then resumes submitInfo.
							imgNetUrl = "http://circle.ufile.ucloud.cn/"
									+ uFileName;
							Message msg = mHandler.obtainMessage(2);
							msg.sendToTarget();
						}

						@Override
						public void onProcess(long len) {
							// Progress is only logged; 512 of 2048 bytes sent gives 25.
							int value = (int) (100 * len / uploadFile.length());
							Log.i(TAG, "progress value is " + value);
						}

						@Override
						public void onFail(JSONObject response) {
							Log.i(TAG, "onFail " + response);
							T.showShort(ComplainQuesActivity.this,
									R.string.upload_ufile_fail);
						}
					});
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reset on every message, so an error from an earlier reply is not shown again.
			errorStr = "";
			// Only message 1 carries a response string; for message 2, obj is null.
			String result = (String) msg.obj;
			switch (msg.what) {
			case 1:
				Log.i(TAG, "投诉：" + result);
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(result);
					// "sta" equal to 1 means the complaint was accepted; any other value reads the
					// server's "err" code.
					if (jsonObj.getInt("sta") == 1) {
						Toast.makeText(ComplainQuesActivity.this,
								"投诉成功，我们会尽快处理.", Toast.LENGTH_SHORT).show();
						finish();
						overridePendingTransition(R.anim.in_from_left,
								R.anim.out_to_right);
					} else {
						errorStr = jsonObj.getString("err");
					}

				} catch (JSONException e) {
					// Any reply that does not parse as JSON, or lacks "sta", is reported as a
					// network problem.
					errorStr = "网络不给力";
				}
				break;
			case 2:
				submitInfo();
				break;
			}
			// Error codes are turned into display text by ErrTip before the toast.
			if (!TextUtils.isEmpty(errorStr)) {
				Toast.makeText(ComplainQuesActivity.this,
						ErrTip.errConvert(errorStr, ComplainQuesActivity.this),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 选择其他项目
	 */
	public void chooseReportEdit() {
		// isChooseEdit tracks whether the text area is showing. Each call flips it and toggles the
		// keyboard, so the shown state and the keyboard stay paired only while calls alternate.
		if (!isChooseEdit) {
			editLayout.setVisibility(View.VISIBLE);
			otherEdit.setFocusable(true);
			otherEdit.setFocusableInTouchMode(true);
			otherEdit.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			isChooseEdit = true;
		} else {
			editLayout.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			isChooseEdit = false;
		}

	}

	/**
	 * Characters 1 to 126 count as 1 and all others count as 2, so "abc中" is 5.
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 1;
			} else {
				len += 2;
			}
		}
		return Math.round(len);
	}

	private void setLeftCount() {
		// Shows how many weighted units remain, for example 200 − 5 = 195.
		countView.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	private long getInputCount() {
		return calculateLength(otherEdit.getText().toString());
	}

	private void initImageTools() {
		// The loader is a process-wide singleton, set up here with a 100 MB disk cache capped at
		// 300 files and last-in-first-out loading.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(100 * 1024 * 1024).diskCacheFileCount(300)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
}
