/*
 * Extends the profile-completion screen with a grid of skill categories inserted above the
 * complete button. On creation a background thread requests the category list, and the handler
 * fills the grid data and the allowed minimum and maximum. Pressing the button checks the chosen
 * count against the minimum and then posts the chosen ids. On success the handler stores the
 * returned categories locally and only then runs the parent's handling of the button. isSubmit
 * blocks a second submission until that reply arrives.
 */
package com.tj.yy.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tj.yy.ImproveActivity;
import com.tj.yy.R;
import com.tj.yy.analysis.Anal_GoodSkills;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.MyClfsDao;
import com.tj.yy.vo.LoginInfo_myclfs;
import com.tj.yy.vo.Vo_Clfs;
import com.tj.yy.widget.view.GridViewShowAll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善资料：ImproveActivity 的昵称、性别、头像，加上擅长分类的选择；完成时先提交擅长，再提交资料
 */
public class A014_ImproveActivity extends ImproveActivity {
	private static final int SKILLS = 10;
	private static final int SUBMIT_SKILLS = 11;

	private String tok = "";
	private View improveBtn;
	private TextView chooseDesc;
	private A014_ImproveActivity_Adapter adapter;
	private ArrayList<Vo_Clfs> arr_Clfs = new ArrayList<Vo_Clfs>();
	/**
	 * Chosen categories are keyed by grid position, so choosing the same position twice keeps one
	 * entry.
	 */
	private HashMap<Integer, Vo_Clfs> chosenClfs = new HashMap<Integer, Vo_Clfs>();
	/**
	 * Both limits stay 1 until the category reply replaces them.
	 */
	private int skills_max = 1;
	private int skills_min = 1;
	private boolean isSubmit = false;

	@Override
	public void initCreateView() {
		super.initCreateView();
		tok = new PreferencesConfig(this).getTok();
		improveBtn = findViewById(R.id.improveBtn);
		ViewGroup parent = (ViewGroup) improveBtn.getParent();
		chooseDesc = new TextView(this);
		// Insertion at the button's index puts the text just above it; the grid is inserted the
		// same way later, so the order ends as text, grid, button.
		parent.addView(chooseDesc, parent.indexOfChild(improveBtn));
		GridViewShowAll grid = new GridViewShowAll(this, null);
		grid.setNumColumns(4);
		adapter = new A014_ImproveActivity_Adapter(this, arr_Clfs);
		grid.setAdapter(adapter);
		parent.addView(grid, parent.indexOfChild(improveBtn));
		new Thread(new Runnable() {
			public void run() {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("tok", tok);
				// The network call runs off the main thread; its reply, or null on failure,
				// reaches the handler as msg.obj.
				handler.sendMessage(handler.obtainMessage(SKILLS, URLConnectionUtil.doPost("http://apps.example:52659/msg/classify", map)));
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.improveBtn) {
			super.onClick(v);
		} else if (chosenClfs.size() < skills_min) {
			T.showShort(this, rangeText());
		} else if (!isSubmit) {
			// Set before the request and cleared by the handler when the SUBMIT_SKILLS reply comes
			// back, success or failure, so repeated taps send one request.
			isSubmit = true;
			String auth = "";
			for (Vo_Clfs clf : chosenClfs.values()) {
				// Category ids are joined with '|', e.g. ids 3 and 7 give "3|7", in HashMap
				// iteration order.
				auth += (auth.length() > 0 ? "|" : "") + clf.getCid();
			}
			final Map<String, Object> map = new HashMap<String, Object>();
			map.put("tok", tok);
			map.put("auth", auth);
			new Thread(new Runnable() {
				public void run() {
					handler.sendMessage(handler.obtainMessage(SUBMIT_SKILLS, URLConnectionUtil.doPost("http://apps.example:52659/user/chose", map)));
				}
			}).start();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String json = (String) msg.obj;
			// An empty errorStr means success: a non-null reply whose status is "1". A null reply
			// gets a fixed network message.
			String errorStr = json == null ? "网络不给力" : "1".equals(Anal_JsonResult.getSta(json)) ? "" : Anal_JsonResult.getErr(json);
			if (errorStr.length() == 0 && msg.what == SKILLS) {
				arr_Clfs.clear();
				arr_Clfs.addAll(Anal_GoodSkills.getClfs(json));
				// Integer.parseInt throws NumberFormatException if the returned value is not
				// numeric.
				skills_max = Integer.parseInt(Anal_GoodSkills.getMax(json));
				skills_min = Integer.parseInt(Anal_GoodSkills.getMin(json));
				chooseDesc.setText(rangeText());
				adapter.notifyDataSetChanged();
			} else if (errorStr.length() == 0) {
				ArrayList<LoginInfo_myclfs> myclfsArr = new ArrayList<LoginInfo_myclfs>();
				try {
					JSONArray arr = new JSONObject(json).getJSONArray("myclfs");
					for (int i = 0; i < arr.length(); i++) {
						LoginInfo_myclfs item = new LoginInfo_myclfs();
						item.setCid(arr.getJSONObject(i).getString("cid"));
						item.setName(arr.getJSONObject(i).getString("name"));
						item.setRgb(arr.getJSONObject(i).getInt("rgb"));
						myclfsArr.add(item);
					}
				} catch (JSONException e) {
				}
				if (myclfsArr.size() > 0) {
					new MyClfsDao(A014_ImproveActivity.this).insertMyClfs(myclfsArr);
				}
				// The parent's click handling for the complete button runs only after the skills
				// reply succeeded.
				A014_ImproveActivity.super.onClick(improveBtn);
			} else {
				T.showShort(A014_ImproveActivity.this, ErrTip.errConvert(errorStr, A014_ImproveActivity.this));
			}
			// Replies to the category request leave isSubmit alone; only the submit reply releases
			// it.
			if (msg.what == SUBMIT_SKILLS) {
				isSubmit = false;
			}
		}
	};

	private String rangeText() {
		// E.g. min 1 and max 3 give desc1 + "1 - 3" + desc2.
		return getResources().getString(R.string.a014_choose_desc1) + skills_min + " - " + skills_max + getResources().getString(R.string.a014_choose_desc2);
	}

	/**
	 * Refreshing the adapter after each change lets the grid redraw from chosenClfs.
	 */
	public void addChosenClf(int position, Vo_Clfs clf) {
		chosenClfs.put(position, clf);
		adapter.notifyDataSetChanged();
	}

	public void removeChosenClf(int position) {
		chosenClfs.remove(position);
		adapter.notifyDataSetChanged();
	}

	public HashMap<Integer, Vo_Clfs> getChosenClfs() {
		return chosenClfs;
	}

	public int getSkills_max() {
		return skills_max;
	}
}
