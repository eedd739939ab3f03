/*
 * Hosts four message fragments in a ViewPager with a TabLayout above it, in the order chat, daily
 * question, task, system, matching the title list by index. Loading follows page changes:
 * onPageSelected calls the chosen fragment's pullData, and for the task and system pages also
 * addListener. onResume refreshes only the chat page. setDefaultLocale must run before
 * onCreateView to pick the first page, while skipTo only works after it.
 */
package com.tj.yy.fragment;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tj.yy.R;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.SysInfomation_ItemVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：MessageFragment
 * 内容摘要：消息模块数据中枢，寄宿4个消息Fragment
 */
public class MessageFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private FragmentPagerAdapter MessageFragmentAdapter;
    private Dialog loadingDialog;
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> list_fragment;

    //四个MessageFragment
    private InformationChatFragment chatFragment;
    private InformationTaskFragment taskFragment;
    private InformationSysFragment sysFragment;
    private InformationEverydayFragment everydayFragment;

    @Bind(R.id.tlMessageTabs)
    TabLayout tlMessageTabs;

    private String errorStr = "";

    private LinearLayout linearLayout;
    private ViewPager vp_MessageFragment_pager;
    private TextView topTitle;
    private String tok;
    private ArrayList<SysInfomation_ItemVo> msgArr;
    private String TAG = "MessageFragment";
    /**
     * Index of the page shown first, 0 to 3; it is read once, in onCreateView.
     */
    private int defaultLocale = 0;

    public void setDefaultLocale(int defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        linearLayout = (LinearLayout) inflater.inflate(
                R.layout.activity_information, container, false);
        ButterKnife.bind(this, linearLayout);

        vp_MessageFragment_pager = (ViewPager) linearLayout.findViewById(R.id.vp_MessageFragment_pager);
        topTitle = (TextView) linearLayout.findViewById(R.id.topTitle);
        loadingDialog = LoadingDialog.createDialog(getActivity());

        //设定顶部标题栏的名称
        mTitleList.add("对话消息");
        mTitleList.add("每日一题");
        mTitleList.add("任务消息");
        mTitleList.add("系统消息");
        //初始化各个fragment
        sysFragment = new InformationSysFragment();
        taskFragment = new InformationTaskFragment();
        everydayFragment = new InformationEverydayFragment();
        chatFragment = new InformationChatFragment();

        // The order here must match mTitleList, since getItem and getPageTitle both index by
        // position; index 2 is the task tab.
        list_fragment = new ArrayList<>();                                                          //fragment to list
        list_fragment.add(chatFragment);
        list_fragment.add(everydayFragment);
        list_fragment.add(taskFragment);
        list_fragment.add(sysFragment);

        PreferencesConfig config = new PreferencesConfig(getActivity());
        tok = config.getTok();
        //内部类
        MessageFragmentAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return list_fragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return list_fragment.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitleList.get(position);
            }
        };
        // A limit of 4 exceeds the three neighbours any page can have, so once built every page
        // stays alive with its views.
        vp_MessageFragment_pager.setOffscreenPageLimit(4);//预加载页面数
        vp_MessageFragment_pager.setAdapter(MessageFragmentAdapter);
        // setupWithViewPager makes one tab per adapter page, labelled by getPageTitle, so the four
        // titles appear as tabs.
        tlMessageTabs.setupWithViewPager(vp_MessageFragment_pager);
        tlMessageTabs.setTabsFromPagerAdapter(MessageFragmentAdapter);

        // Set before the listener is added, so the first page never reaches onPageSelected; with
        // defaultLocale 2 the task tab shows without pullData or addListener until another page is
        // chosen and then this one again.
        vp_MessageFragment_pager.setCurrentItem(defaultLocale);
        vp_MessageFragment_pager.addOnPageChangeListener(this);
        topTitle.setText(R.string.navigation_info);//更改标题

        return linearLayout;
    }

    //跳转到指定的消息页面
    public void skipTo(int position) {
        // Before onCreateView the pager is null and the call does nothing; use setDefaultLocale in
        // that case.
        if (vp_MessageFragment_pager != null) {
            vp_MessageFragment_pager.setCurrentItem(position);
        }
    }

    /**
     * ViewPager的监听方法
     *
     * @param position             当前页面
     * @param positionOffset       页面偏移的百分比
     * @param positionOffsetPixels 页面偏移的像素位置
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 此方法是在状态改变的时候调用，
     * 其中state这个参数有三种状态（0，1，2）。
     * state==1表示正在滑动，
     * state==2表示滑动完毕了，
     * state==0表示什么都没做。
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 此方法是页面跳转后调用
     *
     * @param position 当前启动页下标
     */
    @Override
    public void onPageSelected(int position) {
        // Positions follow list_fragment; pages 2 and 3 also call addListener, so after choosing
        // the task page the push receiver's static slot points at it.
        switch (position) {
            case 0:
                chatFragment.pullData();
                break;
            case 1:
                everydayFragment.pullData();
                break;
            case 2:
                taskFragment.pullData();
                taskFragment.addListener();
                break;
            case 3:
                sysFragment.pullData();
                sysFragment.addListener();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pulls the chat page on every resume, whichever page is currently showing.
        if(chatFragment!=null) {
            chatFragment.pullData();
        }
    }

}
