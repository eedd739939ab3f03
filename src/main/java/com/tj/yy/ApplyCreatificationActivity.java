/*
 * Shows the current user's certification options. It POSTs the stored token to the certificate
 * endpoint, parses the reply into two lists and hands them to the main thread through mUIHandler,
 * which fills two grids. Errors are shown as a toast. beginAnswer opens a dialog whose start image
 * launches ApproverAnswerActivity for a result. A returned APPROVEFLAG of true triggers a fresh
 * fetch. A static instance field exposes the live activity while it exists.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;
import com.tj.yy.adapter.ApplyCreatifitionalAllAdapter;
import com.tj.yy.adapter.ApplyCreatifitionalListAdapter;
import com.tj.yy.analysis.ApplyCreatofitionAnalysis;
import com.tj.yy.base.BaseActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.vo.ApplyCreatifitionVo;
import com.tj.yy.vo.ApplyCreatifition_allList;

import java.util.ArrayList;

import org.json.JSONException;

public class ApplyCreatificationActivity extends BaseActivity {

	private String TAG = "ApplyCreatificationActivity";

	/**
	 * Session token read from PreferencesConfig in initCreateView; it is the only body parameter
	 * of the certificate request.
	 */
	private String tok;
	/**
	 * Rows for typeGrid; the success callback replaces this reference with the parsed reply's
	 * getList() rather than filling it.
	 */
	private ArrayList<ApplyCreatifition_allList> list = new ArrayList<ApplyCreatifition_allList>();
	/**
	 * Rows for type2Grid, replaced in the same way with getAll().
	 */
	private ArrayList<ApplyCreatifition_allList> alllist = new ArrayList<ApplyCreatifition_allList>();
	private ApplyCreatifitionVo creatifitionVo;
	private ApplyCreatifitionalListAdapter applyApproveAdapter;
	private ApplyCreatifitionalAllAdapter applyApproveAllAdapter;
	private GridView typeGrid;
	private GridView type2Grid;
	private Dialog moreTypeDialog;

	/**
	 * Set in initCreateView and cleared in onDestroy, so it points at this activity only while it
	 * is alive.
	 */
	public static ApplyCreatificationActivity instance;

	/**
	 * Written just before a 2457 message is posted, so the handler toasts the message of the
	 * latest failure.
	 */
	private String errorStr = "";

	private TextView topTitle;
	private ImageView topLeftbtn;

	private LinearLayout noApplyLayout;
	private ImageView beginImg;
	private Dialog tipDialog;

	private int screenWidth;
	private int screenHeight;

	private String typename;

	/**
	 * typename and approverCid are kept by beginAnswer so the later click on beginImg can pass
	 * them as the "type" and "cid" extras.
	 */
	private String approverCid;

	/**
	 * Request code for ApproverAnswerActivity, matched again in onActivityResult.
	 */
	private Integer APPROVERESULT = 1;

	/**
	 * HTTP callbacks post here instead of touching views, so the grids are only changed by this
	 * handler.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// An empty alllist uses INVISIBLE, which keeps type2Grid's space. An empty list
				// uses GONE on typeGrid and shows noApplyLayout instead.
				if (alllist.size() > 0) {
					applyApproveAllAdapter = new ApplyCreatifitionalAllAdapter(
							ApplyCreatificationActivity.this, alllist);
					type2Grid.setAdapter(applyApproveAllAdapter);
					type2Grid.setVisibility(View.VISIBLE);
				} else {
					type2Grid.setVisibility(View.INVISIBLE);
				}
				if (list.size() == 0) {

					noApplyLayout.setVisibility(View.VISIBLE);
					typeGrid.setVisibility(View.GONE);

				} else {

					applyApproveAdapter = new ApplyCreatifitionalListAdapter(
							ApplyCreatificationActivity.this, list);
					typeGrid.setAdapter(applyApproveAdapter);

					noApplyLayout.setVisibility(View.GONE);
					typeGrid.setVisibility(View.VISIBLE);
				}

				break;
			// Error message code: it toasts errorStr, which each sender sets first.
			case 2457:
				Toast.makeText(ApplyCreatificationActivity.this, errorStr,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_applycertification);
		instance = this;

		PreferencesConfig pc = new PreferencesConfig(this);
		tok = pc.getTok();

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		screenHeight = metric.heightPixels; // 屏幕高度（像素）
		// The request starts before initView. The views are only used when the handler gets
		// message 1, so they must be assigned by then.
		gainCreatiftcation();
		initView();

	}

	/**
	 * Handles both the title bar's back image and the start image inside the dialog from
	 * beginAnswer.
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;

		case R.id.beginImg:

			Intent intent = new Intent(ApplyCreatificationActivity.this,
					ApproverAnswerActivity.class);
			intent.putExtra("type", typename);
			intent.putExtra("cid", approverCid);
			// The dialog closes after the launch. beginImg only gets this listener inside
			// beginAnswer, so tipDialog is already set by the time it is clicked.
			startActivityForResult(intent, APPROVERESULT);
			tipDialog.dismiss();

			break;
		default:
			break;
		}
	}

	private void initView() {

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("技能认证");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		typeGrid = (GridView) findViewById(R.id.typeGrid);
		type2Grid = (GridView) findViewById(R.id.type2Grid);
		noApplyLayout = (LinearLayout) findViewById(R.id.noApplyLayout);
	}

	/**
	 * Each call builds a new dialog and overwrites tipDialog, typename and approverCid. Nothing
	 * opens until the user taps the start image.
	 */
	public void beginAnswer(String typename, String approverCid) {
		LinearLayout layout = (LinearLayout) (this.getLayoutInflater().inflate(
				R.layout.dialog_beginanswer, null));

		tipDialog = new Dialog(this, R.style.MyDialogStyle);
		tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		tipDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Tapping outside just closes the dialog, and no answer screen is started.
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.setContentView(layout);

		this.typename = typename;
		this.approverCid = approverCid;

		TextView hintText = (TextView) layout.findViewById(R.id.hintText);
		hintText.setText("申请" + typename + "认证，需要进行答题测试");
		beginImg = (ImageView) layout.findViewById(R.id.beginImg);
		beginImg.setOnClickListener(this);
		tipDialog.show();
	}

	/**
	 * 获取申请认证
	 * 
	 * */

	private void gainCreatiftcation() {

		RequestParams rp = new RequestParams();

		rp.addBodyParameter("tok", tok);

		HttpUtils_2 http = new HttpUtils_2(5000);

		String urlStr = "http://api.example:52659/setting/certificate";
		http.send(HttpRequest.HttpMethod.POST, urlStr, rp, new RequestCallBack<String>() {

			// Transport failures and unparseable replies, handled in the catch block below, show
			// the same fixed message.
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.d(TAG, "错误" + msg);
				errorStr = "网络不给力";
				Message message = mUIHandler.obtainMessage(2457);
				message.sendToTarget();
			}

			@Override
			public void onSuccess(ResponseInfo<String> resultInfo) {
				Log.d(TAG, "成功" + resultInfo.result);
				ApplyCreatofitionAnalysis aca = new ApplyCreatofitionAnalysis();
				try {
					creatifitionVo = aca.applyCreatifitionAnalysis(resultInfo.result);

					// A sta of 1 means success. Any other value shows the server's err text
					// instead.
					int state = creatifitionVo.getSta();
					if (state == 1) {
						alllist = creatifitionVo.getAll();
						list = creatifitionVo.getList();

						Message message = mUIHandler.obtainMessage(1);
						message.sendToTarget();
					} else {

						errorStr = creatifitionVo.getErr();
						Message message = mUIHandler.obtainMessage(2457);
						message.sendToTarget();
					}
				} catch (JSONException e) {

					errorStr = "网络不给力";
					Message message = mUIHandler.obtainMessage(2457);
					message.sendToTarget();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps a newer instance from being cleared when an older one is destroyed.
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A refetch needs all three: RESULT_OK, the matching request code, and an APPROVEFLAG of
		// true. A missing extra reads as false.
		if (resultCode == RESULT_OK) {

			if (requestCode == APPROVERESULT) {

				Boolean approveFlag = data.getBooleanExtra("APPROVEFLAG", false);

				if (approveFlag == true) {

					gainCreatiftcation();

				}

			}

		}

	}

}
