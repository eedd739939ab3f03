/*
 * Lets the user narrow a question list by tag categories and reward values, then returns the
 * chosen sets to the calling screen. initView reads the previous filter from PreferenceTip. A
 * value of "0" means "all"; any other value is a "|"-separated list that preselects grid entries
 * and greys the matching "all" button. Tag options come from MyClfsDao and reward options from
 * StagDao. chooseScreen reruns the same queries, so adapter positions are mapped back to rows by
 * index. isAllType and isAllPrice record whether each "all" button is active, and the static
 * instance field exposes the live screen until it is destroyed.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.yy.adapter.QuesScreenPriceAdapter;
import com.tj.yy.adapter.QuesScreenTypeAdapter;
import com.tj.yy.base.BaseActivity;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.sqlite.Dao.MyClfsDao;
import com.tj.yy.sqlite.Dao.StagDao;
import com.tj.yy.vo.LoginInfo_myclfs;
import com.tj.yy.widget.view.GridViewShowAll;

import java.util.ArrayList;
import java.util.HashMap;

public class QuesScreenActivity extends BaseActivity {
	private String TAG = "QuesScreenActivity";
	/**
	 * Handle to the current screen, set in initCreateView and reset only by onDestroy.
	 */
	public static QuesScreenActivity instance;

	private TextView topTitle; // 头部标题
	private ImageView topLeftbtn; // 返回按钮
	private TextView topRight; //完成标签
	private LinearLayout noActionLayout; // 无创新动作提示分布
	private TextView gocreatifyView; // 立刻创造动作
	private Button allTypeBtn; // 全部标签
	private Button allPriceBtn; // 全部悬赏
	private GridViewShowAll screenTypeGrid; // 标签分布
	private GridViewShowAll screenPriceGrid; // 悬赏分布

	private MyClfsDao myclfsDao;
	private StagDao stagDao;

	private QuesScreenTypeAdapter typeAdapter;
	private QuesScreenPriceAdapter priceAdapter;

	/**
	 * While true, chooseScreen skips the tag adapter and returns an empty tag list; isAllPrice
	 * does the same for rewards.
	 */
	private Boolean isAllType = true;
	private Boolean isAllPrice = true;
	private LinearLayout typeLayout;
	
	private PreferenceTip preference;
	/**
	 * Saved filter, where "0" stands for all; otherwise it is split on "|", so "a|b" gives {"a",
	 * "b"}.
	 */
	private String priceCache = ""; // 前一次筛选条件记录
	private String typeCache = ""; // 前一次筛选条件记录
	private String[] price;
	private String[] type;

	@Override
	public void initCreateView() {
		setContentView(R.layout.activity_quesscreen);
		instance = this;
		myclfsDao = new MyClfsDao(this);
		stagDao = new StagDao(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, so a newer screen's handle is not wiped by an
		// older one being destroyed.
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	// 初始化控件
	private void initView() {
		// initView runs from both initCreateView and onResume, so the adapters are rebuilt each
		// time from the saved filter, not from taps made before the screen was left.
		preference = new PreferenceTip(this);
		priceCache = preference.getScreenPrice();
		typeCache = preference.getScreenType();

		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("标签筛选");
		topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
		topLeftbtn.setImageResource(R.drawable.back);
		topLeftbtn.setVisibility(View.VISIBLE);
		topLeftbtn.setOnClickListener(this);
		
		topRight = (TextView) findViewById(R.id.topRight);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("确定");
		topRight.setOnClickListener(this);
		
		typeLayout = (LinearLayout) findViewById(R.id.typeLayout);
		noActionLayout = (LinearLayout) findViewById(R.id.noActionLayout);
		gocreatifyView = (TextView) findViewById(R.id.gocreatifyView);
		gocreatifyView.setOnClickListener(this);
		allTypeBtn = (Button) findViewById(R.id.allTypeBtn);
		allTypeBtn.setOnClickListener(this);
		allPriceBtn = (Button) findViewById(R.id.allPriceBtn);
		allPriceBtn.setOnClickListener(this);
		screenTypeGrid = (GridViewShowAll) findViewById(R.id.screenTypeGrid);
		screenPriceGrid = (GridViewShowAll) findViewById(R.id.screenPriceGrid);

		// split takes a regex, so the bar is escaped; a bare "|" would match the empty string and
		// split between every character.
		if("0".equals(priceCache)){
			isAllPrice = true;
		}else{
			setNoneAllPrice();
			price = priceCache.split("\\|");
		}
		
		if("0".equals(typeCache)){
			isAllType = true;
		}else{
			setNoneAllType();
			type = typeCache.split("\\|");
		}
		
		ArrayList<LoginInfo_myclfs> myclfsArr = getmyclfsArr(); // 创新活动列表赋值
		// With no tag rows the tag grid is hidden, the hint is shown, and no tag adapter is
		// created here; chooseScreen checks typeAdapter for null.
		if (myclfsArr.size() > 0) {
			if("0".equals(typeCache)){
				typeAdapter = new QuesScreenTypeAdapter(this, myclfsArr);
			}else{
				// The saved ids are passed in so matching entries start out selected.
				typeAdapter = new QuesScreenTypeAdapter(this, myclfsArr, type);
			}
			screenTypeGrid.setAdapter(typeAdapter);
			noActionLayout.setVisibility(View.GONE);
			gocreatifyView.setVisibility(View.VISIBLE);
			typeLayout.setVisibility(View.VISIBLE);
		} else {
			noActionLayout.setVisibility(View.VISIBLE);
			gocreatifyView.setVisibility(View.VISIBLE);
			typeLayout.setVisibility(View.GONE);
		}

		if("0".equals(priceCache)){
			priceAdapter = new QuesScreenPriceAdapter(this, getPriceArr()); // 悬赏列表赋值
		}else{
			// Same pattern as the tag adapter: the saved reward values preselect entries.
			priceAdapter = new QuesScreenPriceAdapter(this, getPriceArr(), price); // 悬赏列表赋值
		}
		screenPriceGrid.setAdapter(priceAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// DAOs are recreated and the view is rebuilt, so the grids show current database contents
		// whenever the screen returns to the front.
		myclfsDao = new MyClfsDao(this);
		stagDao = new StagDao(this);
		initView();
	}

	private ArrayList<LoginInfo_myclfs> getmyclfsArr() {
		ArrayList<LoginInfo_myclfs> myclfsArr = myclfsDao
				.selectMyClfstoAskQuestion();
		return myclfsArr;
	}

	private ArrayList<String> getPriceArr() {
		ArrayList<String> test = stagDao.selectStagtoAskQuestion();
		return test;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn: // 返回按钮
			finish();
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		case R.id.topRight: // 确定筛选
			chooseScreen();
			break;
		case R.id.gocreatifyView: // 去添加标签
			Intent intent = new Intent(this, ApplyCreatificationActivity.class);
			startActivity(intent);
			break;
		case R.id.allTypeBtn: //全部标签
			// Only acts when a specific filter is active: it clears the adapter's selections and
			// restores the highlighted look of the "all" button.
			if (!isAllType) {
				typeAdapter.clearAdapter();
				isAllType = true;
				allTypeBtn.setBackgroundResource(R.drawable.bg_themeborder);
				allTypeBtn.setTextColor(getResources().getColor(
						R.color.theme_color));
			}
			break;
		case R.id.allPriceBtn: // 全部悬赏
			if (!isAllPrice) {
				priceAdapter.clearAdapter();
				isAllPrice = true;
				allPriceBtn.setBackgroundResource(R.drawable.bg_themeborder);
				allPriceBtn.setTextColor(getResources().getColor(
						R.color.theme_color));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 筛选完毕
	 */
	private void chooseScreen() {
		/*--------------------------------------标签筛选结果赋值------------------------------------------*/
		ArrayList<String> chooseTypeArr = new ArrayList<String>();
		// The adapter's map is keyed by grid position, and each position is matched to the row at
		// the same index of a fresh query; for example, positions 0 and 2 marked true add the cids
		// of rows 0 and 2.
		if (!isAllType && typeAdapter != null) {
			HashMap<Integer, Boolean> typeChoosed = typeAdapter.getIsChoosed();
			for (int i = 0; i < getmyclfsArr().size(); i++) {
				if (typeChoosed.get(i)) {
					chooseTypeArr.add(getmyclfsArr().get(i).getCid());
				}
			}
		}
		/*--------------------------------------悬赏筛选结果赋值------------------------------------------*/
		ArrayList<String> choosePriceArr = new ArrayList<String>();
		if (!isAllPrice) {
			HashMap<Integer, Boolean> priceChoosed = priceAdapter
					.getIsChoosed();
			// Reward values are collected the same way, so choosing positions 1 and 3 returns the
			// strings at indices 1 and 3.
			for (int i = 0; i < getPriceArr().size(); i++) {
				if (priceChoosed.get(i)) {
					choosePriceArr.add(getPriceArr().get(i));
				}
			}
		}
		// Both lists are always sent, under the keys "type" and "price"; the "all" state produces
		// an empty list for that key.
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("type", chooseTypeArr);
		mBundle.putSerializable("price", choosePriceArr);
		Intent mIntent = new Intent();
		mIntent.putExtras(mBundle);
		setResult(RESULT_OK, mIntent);
		finish();// 关闭Activity
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	/**
	 * Marks the tag filter as specific and greys the "all" button; it is public, so it can be
	 * called from outside this class.
	 */
	public void setNoneAllType() {
		isAllType = false;
		allTypeBtn.setBackgroundResource(R.drawable.bg_border_greyd);
		allTypeBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
	}

	/**
	 * Reward counterpart of setNoneAllType.
	 */
	public void setNoneAllPrice() {
		isAllPrice = false;
		allPriceBtn.setBackgroundResource(R.drawable.bg_border_greyd);
		allPriceBtn.setTextColor(getResources().getColor(R.color.grey_ddd));
	}

}
