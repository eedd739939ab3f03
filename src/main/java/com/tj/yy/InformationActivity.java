/*
 * Shows system and task messages in two tabs. initView shows a loading dialog, reads the token and
 * the "sys" extra, sets the tab state, and starts readMsg_Runnable, which posts to the sysmsg
 * endpoint on a new thread and hands the response to mUIHandler as what=1. On sta "1" the handler
 * saves the parsed items through SysInfomationDao, creates both fragments, and places the one
 * chosen by sys ("1" for system, anything else for task) with replace. Later tab changes go
 * through switchContent, which hides the current fragment and adds or shows the target, tracked by
 * currentFragment.
 */
package com.tj.yy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.yy.activity.NoticeListenerFragmentActivity;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.analysis.Anal_SysAndTaskMessage;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.fragment.InformationSysFragment;
import com.tj.yy.fragment.InformationTaskFragment;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.SysInfomationDao;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.SysInfomation_ItemVo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 系统消息、任务消息页面
 */
public class InformationActivity extends NoticeListenerFragmentActivity
		implements RadioGroup.OnCheckedChangeListener {
	private String TAG = "InformationActivity";

	private TextView topTitle;// 头标题
	private ImageView topLeftbtn;// 返回按钮
	private RadioGroup rgp;// 项操作组
	private RadioButton rbtnSys, rbtnTask;// 消息radio
	private View leftView, rightView;

	private String tok = "";// token 唯一识别串
	/**
	 * "1" selects the system tab; any other value, including null when the extra is absent,
	 * selects the task tab.
	 */
	private String sys = "";// 控制界面Radio选项
	private String errorStr = "";// 错误字符串

	private FragmentTransaction transaction;
	private InformationSysFragment sysFragment;// 系统消息
	private InformationTaskFragment taskFragment;// 任务消息
	/**
	 * The fragment now visible in fraLayout; switchContent compares against it to skip a no-op
	 * switch and to know what to hide.
	 */
	private Fragment currentFragment;
	private Dialog loadingDialog;

	private ArrayList<SysInfomation_ItemVo> msgArr;

	/**
	 * The network call runs off the main thread; the response reaches mUIHandler as obj with
	 * what=1.
	 */
	private Runnable readMsg_Runnable = new Runnable() {

		@Override
		public void run() {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// {“tok”:”token”}
			map.put("tok", tok);
			Message msg = mUIHandler.obtainMessage(1, 1, 0, URLConnectionUtil
					.doPost("http://api.example:52659/setting/sysmsg", map));
			mUIHandler.sendMessage(msg);
		}
	};

	private Handler mUIHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			errorStr = "";
			// Dismissed before handling so the dialog closes whether the request succeeded or
			// failed.
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
			final String result = (String) msg.obj;
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 查询消息处理
				if ("1".equals(Anal_JsonResult.getSta(result))) {
					msgArr = Anal_SysAndTaskMessage.getItems(result);

					// Items are written to the local database only when the response held at least
					// one.
					if (msgArr.size() > 0) {
						SysInfomationDao sysDao = new SysInfomationDao(
								InformationActivity.this);
						sysDao.insertSysInfo(msgArr);
					}

					// Both fragments are created fresh here, replacing any made earlier by
					// onCheckedChanged.
					sysFragment = new InformationSysFragment();
					taskFragment = new InformationTaskFragment();

					// Set before the transaction so switchContent later hides this fragment when
					// the other tab is picked.
					if ("1".equals(sys))
						currentFragment = sysFragment;
					else
						currentFragment = taskFragment;

					transaction = getSupportFragmentManager()
							.beginTransaction();
					if ("1".equals(sys)) {
						if (sys != null)
							transaction.replace(R.id.fraLayout, sysFragment);
					} else {
						if (taskFragment != null)
							transaction.replace(R.id.fraLayout, taskFragment);
					}
					// commitAllowingStateLoss lets the commit go through even after the activity
					// state was saved, e.g. when the response arrives while the screen is in the
					// background.
					transaction.commitAllowingStateLoss();
				} else {
					// Shown as a toast below through ErrTip.errConvert.
					errorStr = Anal_JsonResult.getErr(result);
				}
				break;
			}

			if (!TextUtils.isEmpty(errorStr)) {
				Toast.makeText(InformationActivity.this,
						ErrTip.errConvert(errorStr, InformationActivity.this),
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * 初始化界面
	 */
	public void initView() {
		setContentView(R.layout.activity_information);

		loadingDialog = LoadingDialog.createDialog(this);
		// Shown before readMsg starts and closed by mUIHandler when the response arrives.
		loadingDialog.show();

		PreferencesConfig preferences = new PreferencesConfig(this);
		tok = preferences.getTok();

		Intent intent = getIntent();
		sys = intent.getStringExtra("sys");

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("消息");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setOnClickListener(this);
		topLeftbtn.setVisibility(View.VISIBLE);

		rbtnSys = (RadioButton) findViewById(R.id.rbtn01);
		rbtnTask = (RadioButton) findViewById(R.id.rbtn02);

		leftView = findViewById(R.id.leftView);
		rightView = findViewById(R.id.rightView);

		rgp = (RadioGroup) findViewById(R.id.rgpBot1);
		if ("1".equals(sys)) {
			rbtnSys.setChecked(true);
			rbtnSys.setTextColor(getResources().getColor(R.color.theme_color));
			leftView.setBackgroundColor(getResources().getColor(
					R.color.theme_color));
			rightView.setBackgroundColor(getResources().getColor(R.color.white));
			rbtnTask.setTextColor(getResources().getColor(R.color.grey_6));
		} else {
			rbtnTask.setChecked(true);
		}
		// Attached after the initial check so that check does not call switchContent; the first
		// fragment is placed by mUIHandler instead.
		rgp.setOnCheckedChangeListener(this);

		readMsg();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.topLeftbtn:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		transaction = getSupportFragmentManager().beginTransaction();
		switch (checkedId) {
		case R.id.rbtn01:// 系统消息
			if (sysFragment == null) {
				sysFragment = new InformationSysFragment();
			}
			switchContent(sysFragment);

			rbtnSys.setTextColor(getResources().getColor(R.color.theme_color));
			leftView.setBackgroundColor(getResources().getColor(
					R.color.theme_color));
			rightView.setBackgroundColor(getResources().getColor(R.color.white));
			rbtnTask.setTextColor(getResources().getColor(R.color.grey_6));
			break;

		case R.id.rbtn02:// 任务消息
			if (taskFragment == null) {
				taskFragment = new InformationTaskFragment();
			}
			switchContent(taskFragment);

			rbtnSys.setTextColor(getResources().getColor(R.color.grey_6));
			rbtnTask.setTextColor(getResources().getColor(R.color.theme_color));
			leftView.setBackgroundColor(getResources().getColor(R.color.white));
			rightView.setBackgroundColor(getResources().getColor(
					R.color.theme_color));
			break;
		}
	}

	private void switchContent(Fragment to) {

		// Same-fragment switches are skipped, and hiding instead of replacing keeps each
		// fragment's views and state. E.g. system to task the first time hides sys and adds task;
		// switching back shows sys again because isAdded is true.
		if (currentFragment != to) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			if (currentFragment != null)
				transaction.hide(currentFragment); // 隐藏当前的fragment
			// A fragment already added is only shown, so it is never added twice to the container.
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.add(R.id.fraLayout, to).commit(); // add下一个到Activity中
			} else {
				transaction.show(to).commit(); // 显示下一个
			}
			currentFragment = to;
		}
	}

	/**
	 * 开启阅读系统消息线程
	 */
	private void readMsg() {
		// Starts one thread per call; initView calls it once.
		new Thread(readMsg_Runnable).start();
	}
}
