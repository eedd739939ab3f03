/*
 * Shows one paged ranking list loaded from the maze rank endpoint. onCreateView creates the item
 * and header lists and calls pullData, which runs pulldata_Runnable on a new thread that posts
 * tok, type, start and size and passes the response string to mUIHandler. The handler replaces the
 * lists for the first page or appends later pages, then calls setupRV, which builds the adapter
 * once and wires load-more and pull-to-refresh. param_start is the state shared by these paths:
 * the worker thread reads it and the main-thread callbacks change it.
 */
package com.tj.yy.activity.rankinglist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tj.yy.R;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.analysis.Anal_RankTutor;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.RankTutorHeadVo;
import com.tj.yy.vo.RankTutorIemVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*************************************************************
 * @comments 魔导团排行榜列表
 *************************************************************/
public class A021F_RankGirlFragment extends Fragment {
    public final static int PULLDATA = 0;
    private A021F_RankGirlAdapter rankGirlAdapter;
    private PreferencesConfig preference;

    /**
     * Both lists are handed to the adapter as the same objects, so they are changed in place with
     * clear and addAll rather than replaced. The header list holds one entry after a first-page
     * load.
     */
    private List<RankTutorIemVo> rankTutorIemVos;
    private List<RankTutorHeadVo> rankTutorHeadVo;


    private String tok = "";
    private String errorStr = "";
    private  String opme = "";

    /**
     * Offset of the page to request. 0 means the first page, and each load-more adds param_size,
     * giving offsets 0, 10, 20 and so on.
     */
    private int param_start;
    private final int param_size = 10;

    private UltimateRecyclerView ultimateRecyclerView;

    private int type;

    public A021F_RankGirlFragment() {
    }

    public A021F_RankGirlFragment(int type,String opme) {
        param_start = 0;
        this.type = type;
        this.opme = opme;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_tutor, container, false);

        ultimateRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.rank_ultimate_recycler_view);
        preference=new PreferencesConfig(getActivity());
        rankTutorIemVos = new ArrayList<RankTutorIemVo>();
        rankTutorHeadVo = new ArrayList<RankTutorHeadVo>();
        // The lists and tok are set before pullData starts the thread, because the runnable and
        // the handler both use them.
        tok=preference.getTok();
        pullData();
        return view;
    }


    // 更新排行页面分页数据
    private Runnable pulldata_Runnable = new Runnable() {
        public void run() {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("tok", tok);
            paramMap.put("type", type + "");
            paramMap.put("start", param_start + "");
            paramMap.put("size", "10");
            // doPost blocks on the network, which is why it runs on a separate thread. Its result
            // string becomes the message's obj.
            Message okMsg = mUIHandler.obtainMessage(PULLDATA, 0, 0, URLConnectionUtil.doPost("http://apps.ranking-host.example:52659/rank/maze", paramMap));
            mUIHandler.sendMessage(okMsg);
        }
    };


    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the fragment, and handleMessage runs on that thread.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PULLDATA://更新排行页面
                    // A response that arrives after the fragment has lost its activity is dropped,
                    // because the toast and the adapter below need the activity.
                    if (getActivity() == null) { // 已离开页面
                        break;
                    }
                    String finish_json = (String) msg.obj;
                    if ("1".equals(Anal_JsonResult.getSta(finish_json))) { //成功才解析
                        L.json(finish_json);
                        List<RankTutorIemVo> addList = Anal_RankTutor.getRankTutorItemList(finish_json);
                        // 如果首页才刷新
                        if (param_start == 0) {
                            // A first-page response replaces both lists and re-enables load-more,
                            // which an earlier empty page may have turned off.
                            rankTutorIemVos.clear();
                            rankTutorHeadVo.clear();
                            rankTutorIemVos.addAll(addList);
                            rankTutorHeadVo.add(Anal_RankTutor.getRankTutorHeadVo(finish_json));
                            ultimateRecyclerView.enableLoadmore();
                        } else {
                            // An empty later page marks the end. For example, with 25 entries,
                            // offsets 0, 10 and 20 return 10, 10 and 5 items, and offset 30
                            // returns none, which disables load-more.
                            if (addList.size() > 0) {
                                rankTutorIemVos.addAll(addList);
                            } else { // 没有数据了（已经全部加载完成），关闭上拉加载更多
                                ultimateRecyclerView.disableLoadmore();
                            }
                        }
                        setupRV();
                        // Cleared after a success so the check below shows no toast for an earlier
                        // error.
                        errorStr = "";
                    } else { //返回错误
                        errorStr = Anal_JsonResult.getErr(finish_json);
                    }
                    if (!"".equals(errorStr)) { //错误信息
                        Toast.makeText(getActivity(), ErrTip.errConvert(errorStr, getActivity()), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * 拉取数据
     */
    public void pullData() {
        new Thread(pulldata_Runnable).start();
    }


    /**
     * 上下拉刷新数据
     */
    public void refreshData() {
        // Only the offset is reset here. The lists are cleared when the first-page response
        // arrives in the handler.
        param_start = 0;
        pullData();
    }

    // ====================== 设置 列表 adapter=====================
    private void setupRV() {
        // The adapter and listeners are created on the first successful response only. Later
        // responses just notify the adapter of the in-place list changes.
        if (rankGirlAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 300;
                }
            };
            ultimateRecyclerView.setLayoutManager(linearLayoutManager);
            ultimateRecyclerView.enableLoadmore();
            ultimateRecyclerView.setHasFixedSize(false);
            rankGirlAdapter = new A021F_RankGirlAdapter(getActivity(), rankTutorIemVos,rankTutorHeadVo, type, opme);
            rankGirlAdapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.bottom_progressbar, null));
            ultimateRecyclerView.setAdapter(rankGirlAdapter);
            ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                    Handler handler = new Handler();
                    // After a 500 ms delay the offset advances by one page, for example from 10 to
                    // 20, before the next request starts.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //加载更多
                            param_start += param_size;
                            pullData();
                        }
                    }, 500);
                }
            });
            ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { //下拉刷新（刷新到第一页）
                @Override
                public void onRefresh() {
                    // After 1000 ms the list restarts from the first page. The spinner is hidden
                    // right after the request starts, not when its response arrives.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                            ultimateRecyclerView.setRefreshing(false);
                        }
                    }, 1000);
                }
            });
        } else {
            rankGirlAdapter.notifyDataSetChanged();
        }
    }
}
