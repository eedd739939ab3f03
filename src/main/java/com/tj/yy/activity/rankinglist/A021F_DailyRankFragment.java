/*
 * Builds a tabbed pager of daily ranking lists from a list of RankIndextVo entries. In
 * onCreateView, each entry whose rid is "tutor", "super" or "maze" and whose today flag is "1"
 * becomes a child list fragment plus a tab title, in entry order, and the adapter serves both by
 * position. The entry list must be supplied through the constructor or setRankIndextVoList before
 * the view is created. Afterwards, onPageSelected asks a child to refresh only when a page of its
 * kind is selected again, because each child already loads its first page when its own view is
 * created.
 */
package com.tj.yy.activity.rankinglist;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tj.yy.R;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.RankIndextVo;
import com.tj.yy.vo.SysInfomation_ItemVo;

import java.util.ArrayList;
import java.util.List;

/*************************************************************
 * @comments 每日排行榜fragment
 *************************************************************/
public class A021F_DailyRankFragment extends Fragment implements ViewPager.OnPageChangeListener{
    @Bind(R.id.tlRankTabs)
    TabLayout tlRankTabs;
    @Bind(R.id.vp_RankFragment_pager)
    ViewPager vp_RankFragment_pager;

    private A021F_RankTutorFragment rankTutorFragment;
    private A021F_RankSuperScholarFragment rankSuperScholarFragment;
    private A021F_RankGirlFragment rankGirlFragment;
    private List<Fragment> list_fragment;

    /**
     * Tab titles, kept parallel to list_fragment. Both lists are appended together, so title i
     * names page i.
     */
    private List<String> mTitleList = new ArrayList<>();

    private FragmentPagerAdapter rankFragmentAdapter;

    private ArrayList<SysInfomation_ItemVo> msgArr;

    private String errorStr = "";
    private String TAG = "MessageFragment";
    private String tok;

    private Dialog loadingDialog;

    private LinearLayout linearLayout;
    /**
     * Index of the page shown first. It is read only in onCreateView, so it must be set before the
     * view is created.
     */
    private int defaultLocale = 0;

    /**
     * Each flag stays true until a page of that kind is first selected through onPageSelected.
     * That first selection skips refreshData because the child has just loaded its data.
     */
    private boolean tutorIsFirst = true;
    private boolean scholarIsFirst = true;
    private boolean girlIsFirst = true;
    private List<RankIndextVo> rankIndextVoList;


    /**
     * Starts with an empty entry list, so the pager has no tabs unless setRankIndextVoList is
     * called before onCreateView.
     */
    public A021F_DailyRankFragment() {
        this.rankIndextVoList = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public A021F_DailyRankFragment(List<RankIndextVo> rankIndextVoList) {
        this.rankIndextVoList = rankIndextVoList;
    }


    public void setDefaultLocale(int defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_daily_rank, container, false);
        ButterKnife.bind(this, linearLayout);
        loadingDialog = LoadingDialog.createDialog(getActivity());
        list_fragment = new ArrayList<>();
        // mTitleList is created once with the fragment, while list_fragment is rebuilt just above.
        // Clearing it keeps titles from piling up when the view is created again.
        mTitleList.clear();
        PreferencesConfig config= new PreferencesConfig(getActivity());
        tok=config.getTok();
        //初始化Tab和内容
        rankFragmentAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                //返回tab的个数
                return mTitleList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return list_fragment.get(position);// 初始化viewpager的时候调用
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitleList.get(position);
            }
        };

        //显示哪几个
        for (int i = 0; i < rankIndextVoList.size(); i++) {
            // Example: entries tutor (today 1), super (today 0) and maze (today 1) give two pages,
            // tutor at 0 and maze at 1. Entries with any other rid are skipped.
            if ("tutor".equals(rankIndextVoList.get(i).getRid())) {
                //当日排行榜要求
                if ("1".equals(rankIndextVoList.get(i).getToday())){
                    // The 0 becomes the child's type, which is sent as the request's type
                    // parameter. The entry's opme is passed on to the child's adapter.
                    rankTutorFragment = new A021F_RankTutorFragment(0, rankIndextVoList.get(i).getOpme());
                    list_fragment.add(rankTutorFragment);
                    mTitleList.add(rankIndextVoList.get(i).getName());
                }
            } else if ("super".equals(rankIndextVoList.get(i).getRid())) {
                if ("1".equals(rankIndextVoList.get(i).getToday())) {
                    rankSuperScholarFragment = new A021F_RankSuperScholarFragment(0, rankIndextVoList.get(i).getOpme());
                    list_fragment.add(rankSuperScholarFragment);
                    mTitleList.add(rankIndextVoList.get(i).getName());
                }
            } else if ("maze".equals(rankIndextVoList.get(i).getRid())) {
                if ("1".equals(rankIndextVoList.get(i).getToday())) {
                    rankGirlFragment = new A021F_RankGirlFragment(0, rankIndextVoList.get(i).getOpme());
                    list_fragment.add(rankGirlFragment);
                    mTitleList.add(rankIndextVoList.get(i).getName());
                }
            }
        }
        // With a limit of 4, pages within four of the current one stay attached. With five or
        // fewer pages, no child is destroyed and recreated, which would start a fresh load in its
        // onCreateView.
        vp_RankFragment_pager.setOffscreenPageLimit(4);
        vp_RankFragment_pager.setAdapter(rankFragmentAdapter);

        // 将tabLayout与viewpager绑定在一起
        tlRankTabs.setupWithViewPager(vp_RankFragment_pager);
        tlRankTabs.setTabsFromPagerAdapter(rankFragmentAdapter);

        // This runs before the listener is added below, so the initial selection never reaches
        // onPageSelected and clears no flag. For example, with default 0, swiping to page 1 and
        // back to 0 counts as page 0's first selection and does not refresh it.
        vp_RankFragment_pager.setCurrentItem(defaultLocale);

        vp_RankFragment_pager.addOnPageChangeListener(this);
        return linearLayout;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //非首次切换到该页时刷新数据
        Fragment fragment = list_fragment.get(position);
        if (fragment instanceof A021F_RankTutorFragment) {
            if (!tutorIsFirst) {
                ((A021F_RankTutorFragment) fragment).refreshData();
            }
            tutorIsFirst = false;
        } else if (fragment instanceof A021F_RankSuperScholarFragment) {
            if (!scholarIsFirst){
                ((A021F_RankSuperScholarFragment) fragment).refreshData();
            }
            scholarIsFirst = false;
        } else if (fragment instanceof A021F_RankGirlFragment) {
            if (!girlIsFirst) {
                ((A021F_RankGirlFragment) fragment).refreshData();
            }
            girlIsFirst = false;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the entry list by reference. It only affects tabs built by a later onCreateView.
     */
    public void setRankIndextVoList(List<RankIndextVo> rankIndextVoList) {
        this.rankIndextVoList = rankIndextVoList;
    }
}
