/*
 * Lets the user pick skill categories from a server list, within a minimum and maximum the server
 * supplies, then submits the picks and stores the confirmed list locally. onCreate reads the token
 * and starts a thread that posts for the list; the reply comes back through mUIHandler, which
 * seeds chosenClfs from categories already stored in MyClfsDao and fills the grid through the
 * adapter. The adapter calls addChosenClf and removeChosenClf, and the finish button, once the
 * minimum is met, starts a second thread whose reply the handler stores before closing the screen.
 * chosenClfs is shared between the UI thread and that submit thread.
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
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tj.yy.R;
import com.tj.yy.analysis.Anal_GoodSkills;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.MyClfsDao;
import com.tj.yy.vo.LoginInfo_myclfs;
import com.tj.yy.vo.Vo_Clfs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 擅长标签选择界面
 */
public class A015_ChooseSkillActivity extends NoticeListenerActivity {
	@Bind(R.id.a015_rel_cancel)
	RelativeLayout a015RelCancel;
	@Bind(R.id.a015_txt_nav_bar_title_skill)
	TextView a015TxtNavBarTitleSkill;
	@Bind(R.id.a015_rel_finish)
	RelativeLayout a015RelFinish;
	@Bind(R.id.a015_rel_nav_bar)
	RelativeLayout a015RelNavBar;
	@Bind(R.id.a015_txt_choose_desc)
	TextView a015TxtChooseDesc;
	@Bind(R.id.a015_grid_tags)
	GridView a015GridTags;
	@Bind(R.id.a015_rel_body_skill)
	RelativeLayout a015RelBodySkill;

	private PreferencesConfig preferences;
	/**
	 * Session token read in onCreate and sent with both requests; the runnables read it on worker
	 * threads.
	 */
	private String tok = "";
	/**
	 * Error text of the last handler branch; empty means success, and any non-empty value is shown
	 * as a toast once the branch ends.
	 */
	private String errorStr = "";
	private MyClfsDao myclfsDao;
	private A015_ChooseSkillActivity_Adapter adapter;
	// 获取擅长分类列表接口返回的数据。
	private ArrayList<Vo_Clfs> arr_Clfs;

	/**
	 * Message what codes for mUIHandler; arg1 is always set to 1 and never read.
	 */
	private static final int SKILLS = 0;
	private static final int SUBMIT_SKILLS = 4;

	// 获取全部擅长分类
	private Runnable refresh_Skill_Runnable = new Runnable() {

		public void run() {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tok", tok);
			// doPost runs on this worker thread; its response string travels as msg.obj to the UI
			// thread, where null is treated as a network failure.
			Message msg = mUIHandler.obtainMessage(SKILLS, 1, 0, URLConnectionUtil.doPost("http://apps.example:52659/msg/classify", map));
			mUIHandler.sendMessage(msg);
		}
	};
	// 提交擅长分类。
	private Runnable submit_Skill_Runnable = new Runnable() {

		public void run() {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("tok", tok);

			// 将选择的分类的cid用“|”拼接起来
			String auth = "";
			// Locked because the UI thread may change the map through the adapter callbacks while
			// this worker reads it. Example: chosen cids 3 and 7 build "3|7|", trimmed to "3|7"
			// below; HashMap iteration decides the order.
			synchronized (chosenClfs) {
				Iterator iter = chosenClfs.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					Vo_Clfs val = (Vo_Clfs) entry.getValue();
					auth += val.getCid() + "|";
				}
			}
			// With no entries auth stays empty, and the guard keeps substring from being called
			// with an end of -1.
			if (auth.length() > 0) {
				auth = auth.substring(0, auth.length() - 1);
			}
			map.put("auth", auth);

			Message msg = mUIHandler.obtainMessage(SUBMIT_SKILLS, 1, 0, URLConnectionUtil.doPost("http://apps.example:52659/user/chose", map));
			mUIHandler.sendMessage(msg);
		}
	};

	/**
	 * Set before the submit thread starts and cleared when its reply is handled, so extra finish
	 * taps in between send no second request.
	 */
	private boolean isSubmit = false;

	/**
	 * Selected categories keyed by their index in arr_Clfs; the adapter styles each cell from this
	 * map, so keys only match cells while arr_Clfs is the list shown.
	 */
	private HashMap<Integer, Vo_Clfs> chosenClfs = new HashMap<Integer, Vo_Clfs>();
	/**
	 * Both bounds stay at 1 until the category reply replaces them; before then arr_Clfs is empty,
	 * so a finish tap only shows the range notice.
	 */
	private int skills_max = 1;
	private int skills_min = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a015_choose_skill_activity);
		ButterKnife.bind(this);

		preferences = new PreferencesConfig(A015_ChooseSkillActivity.this);
		// tok must be set here, before the fetch thread starts at the end of onCreate.
		tok = preferences.getTok();

		// 该界面弹出过以后就不在自动弹出
		preferences.setSkillIsFirst(preferences.getUserUid(), false);

		myclfsDao = new MyClfsDao(this);

		// onClick监听
		a015RelFinish.setOnClickListener(this);
		a015RelCancel.setOnClickListener(this);

		// 从服务器获取数据
		new Thread(refresh_Skill_Runnable).start();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// 完成
		case R.id.a015_rel_finish:

			// Only the lower bound is checked here; the adapter enforces the upper bound when a
			// cell is tapped.
			if (!isSubmit) {
				if (chosenClfs.size() < skills_min) {
					noticeRange();
				} else {
					isSubmit = true;

					new Thread(submit_Skill_Runnable).start();
				}
			}

			break;

		// 退出
		case R.id.a015_rel_cancel:

			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SKILLS:
				String str_json_result = (String) msg.obj;
				if (str_json_result != null) {
					L.json(str_json_result);
					// A status of "1" marks success; any other status takes the server's error
					// text.
					if ("1".equals(Anal_JsonResult.getSta(str_json_result))) {

						arr_Clfs = Anal_GoodSkills.getClfs(str_json_result);
						// The bounds arrive as strings; a value that is not an integer makes
						// parseInt throw, which is not caught here.
						skills_max = Integer.parseInt(Anal_GoodSkills.getMax(str_json_result));
						skills_min = Integer.parseInt(Anal_GoodSkills.getMin(str_json_result));

						errorStr = "";

						// 根据数据库中我的擅长重新初始化选择了的数据。
						ArrayList<Vo_Clfs> arr_choosenClfs = myclfsDao.selectALL_MyClfs();
						// Rebuilds the selection by matching stored cids against the fresh list,
						// keyed by the fresh index. Example: a stored cid 5 found at index 2 gives
						// {2 → that item}. Stored cids absent from the list are dropped, and no
						// bound is checked, so the seed can exceed skills_max.
						synchronized (chosenClfs) {
							chosenClfs.clear();
							for (int clfIndex = 0; clfIndex < arr_Clfs.size(); clfIndex++) {
								for (int chosenIndex = 0; chosenIndex < arr_choosenClfs.size(); chosenIndex++) {
									if (arr_choosenClfs.get(chosenIndex).getCid().equals(arr_Clfs.get(clfIndex).getCid())) {
										chosenClfs.put(clfIndex, arr_Clfs.get(clfIndex));
									}
								}
							}
						}

						// Created only after chosenClfs is seeded, since getView reads it;
						// addChosenClf and removeChosenClf call notifyDataSetChanged on this
						// field, so they depend on it being set.
						adapter = new A015_ChooseSkillActivity_Adapter(A015_ChooseSkillActivity.this, arr_Clfs);
						a015GridTags.setAdapter(adapter);

						// 设置gridview的布局动画
						Animation animation = AnimationUtils.loadAnimation(A015_ChooseSkillActivity.this, R.anim.anim_list_item_small_to_big);
						LayoutAnimationController lac = new LayoutAnimationController(animation);
						// Cells animate in random order, each start offset by 0.3 of the
						// animation's duration from the previous one.
						lac.setOrder(LayoutAnimationController.ORDER_RANDOM);
						lac.setDelay(0.3f);
						a015GridTags.setLayoutAnimation(lac);
						a015GridTags.startLayoutAnimation();

					} else {
						errorStr = Anal_JsonResult.getErr(str_json_result);
					}
				} else {
					errorStr = "网络不给力";
				}

				if (!"".equals(errorStr)) {

					T.showShort(A015_ChooseSkillActivity.this, ErrTip.errConvert(errorStr, A015_ChooseSkillActivity.this));
				}

				break;
			case SUBMIT_SKILLS:

				// Cleared first, so a failed or empty reply leaves finish ready for a retry.
				isSubmit = false;
				String skills_result = (String) msg.obj;
				if (skills_result != null) {
					L.json(skills_result);
					if ("1".equals(Anal_JsonResult.getSta(skills_result))) {

						errorStr = "";

						// 将用户的擅长存入数据库（经过上面的请求，用户已经被设置过擅长了）
						ArrayList<LoginInfo_myclfs> myclfsArr = new ArrayList<LoginInfo_myclfs>();
						try {
							// Copies the reply's "myclfs" array into records; a JSONException
							// keeps the items parsed before it and silently drops the rest.
							JSONObject jsonObj_skill_results = new JSONObject(skills_result);
							JSONArray myclfsArrObj = jsonObj_skill_results.getJSONArray("myclfs");
							for (int index = 0; index < myclfsArrObj.length(); index++) {
								JSONObject itemObj = myclfsArrObj.getJSONObject(index);
								LoginInfo_myclfs item = new LoginInfo_myclfs();
								item.setCid(itemObj.getString("cid"));
								item.setName(itemObj.getString("name"));
								item.setRgb(itemObj.getInt("rgb"));
								myclfsArr.add(item);
							}
						} catch (JSONException e1) {
						}
						// Only a non-empty list is written, but the screen finishes on any
						// successful status.
						if (myclfsArr.size() > 0) {
							myclfsDao.insertMyClfs(myclfsArr);
						}

						finish();

					} else {
						errorStr = Anal_JsonResult.getErr(skills_result);
					}
				} else {
					errorStr = "网络不给力";
				}
				if (!"".equals(errorStr)) {
					T.showShort(A015_ChooseSkillActivity.this, ErrTip.errConvert(errorStr, A015_ChooseSkillActivity.this));
				}

				break;

			default:
				break;
			}
		}
	};

	// 数量范围的提示
	public void noticeRange() {
		// Builds the notice as the first string, min, " - ", max, then the second string; with min
		// 1 and max 3 the middle reads "1 - 3".
		T.showShort(A015_ChooseSkillActivity.this, getResources().getString(R.string.a014_choose_desc1) + skills_min + " - " + skills_max + getResources().getString(R.string.a014_choose_desc2));
	}

	// Adapter传递过来的选择回掉
	public void addChosenClf(int position, Vo_Clfs clf) {
		// Locked for the same reason as in the submit runnable; the redraw then restyles the
		// tapped cell.
		synchronized (chosenClfs) {
			chosenClfs.put(position, clf);
		}

		adapter.notifyDataSetChanged();
	}

	// Adapter传递过来的取消选择回掉
	public void removeChosenClf(int position) {
		synchronized (chosenClfs) {
			chosenClfs.remove(position);
		}

		adapter.notifyDataSetChanged();
	}

	// Adapter获取被选中的擅长分类。
	public HashMap<Integer, Vo_Clfs> getChosenClfs() {
		// Returns the live map, not a copy; the adapter reads it on the UI thread without taking
		// the lock.
		return chosenClfs;
	}

	// adapter获得最大值，最小值。
	public int getSkills_max() {
		return skills_max;
	}

	public int getSkills_min() {
		return skills_min;
	}

}
