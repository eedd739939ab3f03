/*
 * Builds a tabbed pager of weekly rankings from a list of ranking descriptors. onCreateView walks
 * rankIndextVoList. For each entry whose rid is tutor, super or maze and whose week flag is "1",
 * it creates the matching ranking fragment with type 1 and the entry's opme, appends it to
 * list_fragment and appends the entry's name to mTitleList. The pager adapter reads both lists by
 * position, so they must stay equal in length and in the same order. Selecting a page calls that
 * fragment's refreshData, so the page reloads from its first page.
 */
package com.tj.yy.activity.rankinglist;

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

public class A021F_WeekRankFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private LinearLayout linearLayout;
    private Dialog loadingDialog;
    private FragmentPagerAdapter rankFragmentAdapter;
    private A021F_RankTutorFragment rankTutorFragment;
    private A021F_RankSuperScholarFragment rankSuperScholarFragment;
    private A021F_RankGirlFragment rankGirlFragment;
    private List<Fragment> list_fragment;
    /**
     * Its size is the page count reported by the adapter, and each title sits at the same index as
     * its fragment in list_fragment.
     */
    private List<String> mTitleList = new ArrayList<>();
    private String tok;
    private ArrayList<SysInfomation_ItemVo> msgArr;
    private String errorStr = "";
    private String TAG = "MessageFragment";
    /**
     * Index of the page shown first; it only takes effect if it is set before onCreateView runs.
     */
    private int defaultLocale = 0;
    private List<RankIndextVo> rankIndextVoList;

    /**
     * With an empty list, onCreateView creates no pages.
     */
    public A021F_WeekRankFragment() {
        rankIndextVoList = new ArrayList<>();
    }

    /**
     * The caller's list is kept as given and is read when the view is created.
     */
    public A021F_WeekRankFragment(List<RankIndextVo> rankList) {
        rankIndextVoList = rankList;
    }

    public void setDefaultLocale(int defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    @Bind(R.id.tlRankTabs)
    TabLayout tlRankTabs;
    @Bind(R.id.vp_RankFragment_pager)
    ViewPager vp_RankFragment_pager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        linearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_daily_rank, container, false);
        ButterKnife.bind(this, linearLayout);
        loadingDialog = LoadingDialog.createDialog(getActivity());
        list_fragment = new ArrayList<>();
        // onCreateView can run again when the view is recreated; list_fragment is newly created
        // here, so the titles are cleared to keep the two lists aligned.
        mTitleList.clear();
        PreferencesConfig config = new PreferencesConfig(getActivity());
        tok = config.getTok();

        rankFragmentAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            //指定Adapter中需要显示的Fragment页面数量。
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return list_fragment.get(position);
            }

            // 指定每个tab的名称
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitleList.get(position);
            }
        };

        // 判断哪个榜存在
        for (int i = 0; i < rankIndextVoList.size(); i++) {
            // Entries with any other rid, or with a week flag other than "1", add no page.
            if ("tutor".equals(rankIndextVoList.get(i).getRid())) {
                if ("1".equals(rankIndextVoList.get(i).getWeek())) {
                    rankTutorFragment = new A021F_RankTutorFragment(1, rankIndextVoList.get(i).getOpme());
                    list_fragment.add(rankTutorFragment);
                    mTitleList.add(rankIndextVoList.get(i).getName());
                }

            } else if ("super".equals(rankIndextVoList.get(i).getRid())) {
                if ("1".equals(rankIndextVoList.get(i).getWeek())) {
                    rankSuperScholarFragment = new A021F_RankSuperScholarFragment(1, rankIndextVoList.get(i).getOpme());
                    list_fragment.add(rankSuperScholarFragment);
                    mTitleList.add(rankIndextVoList.get(i).getName());
                }

            } else if ("maze".equals(rankIndextVoList.get(i).getRid())) {
                if ("1".equals(rankIndextVoList.get(i).getWeek())) {
                    rankGirlFragment = new A021F_RankGirlFragment(1, rankIndextVoList.get(i).getOpme());
                    list_fragment.add(rankGirlFragment);
                    mTitleList.add(rankIndextVoList.get(i).getName());
                }
            }
        }

        // Keeps up to four pages on each side alive, so swiping among the at most three ranking
        // pages does not destroy any of them or their loaded rows.
        vp_RankFragment_pager.setOffscreenPageLimit(4);
        vp_RankFragment_pager.setAdapter(rankFragmentAdapter);
        tlRankTabs.setupWithViewPager(vp_RankFragment_pager);
        tlRankTabs.setTabsFromPagerAdapter(rankFragmentAdapter);

        // The listener is added after the initial page is set, so the first selection does not
        // trigger refreshData; that page loads through its own onCreateView.
        vp_RankFragment_pager.setCurrentItem(defaultLocale);
        vp_RankFragment_pager.addOnPageChangeListener(this);
        return linearLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position indexes list_fragment in the same order the loop built it.
        Fragment fragment = list_fragment.get(position);
        if (fragment instanceof A021F_RankTutorFragment) {
            A021F_RankTutorFragment f = (A021F_RankTutorFragment) fragment;
            f.refreshData();
        } else if (fragment instanceof A021F_RankSuperScholarFragment) {
            A021F_RankSuperScholarFragment f = (A021F_RankSuperScholarFragment) fragment;
            f.refreshData();
        } else if (fragment instanceof A021F_RankGirlFragment) {
            A021F_RankGirlFragment f = (A021F_RankGirlFragment) fragment;
            f.refreshData();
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
     * Replaces the descriptor list; only pages built by a later onCreateView reflect it.
     */
    public void setRankIndextVoList(List<RankIndextVo> rankIndextVoList) {
        this.rankIndextVoList = rankIndextVoList;
    }

}
