/*
 * Loads a tutor ranking from the server in pages of ten rows and shows it in a list with
 * pull-to-refresh and load-more. pullData starts a background thread that posts tok, type, start
 * and size, then hands the raw reply to mUIHandler on the main thread as a PULLDATA message. The
 * handler parses the reply into the item and header lists, which it shares with the adapter. It
 * replaces their contents when start is 0 and appends otherwise, then calls setupRV, which builds
 * the adapter and listeners on the first call and afterwards only notifies the adapter.
 * param_start is the shared paging cursor: load-more advances it by param_size, and refreshData
 * resets it to zero.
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

public class A021F_RankTutorFragment extends Fragment {

    private PreferencesConfig preference;
    /**
     * Read from preferences in onCreateView before the first request, and sent with every request.
     */
    private String tok = "";
    /**
     * An empty string means the last reply succeeded; any other value is shown as a toast once the
     * reply has been handled.
     */
    private String errorStr = "";
    /**
     * Sent to the server as "type" and passed to the adapter; it is set only by the two-argument
     * constructor and stays 0 otherwise.
     */
    private int type;
    private String opme = "";
    private UltimateRecyclerView ultimateRecyclerView;
    private List<RankTutorIemVo> rankTutorIemVos;
    private List<RankTutorHeadVo> rankTutorHeadVo;
    private A021F_RankTutorAdapter rankTutorAdapter;
    /**
     * Offset of the first row to request; for example, after two load-more calls it is 20.
     */
    private int param_start = 0;
    private final int param_size = 10;

    private boolean isShow = true;

    public final static int PULLDATA = 0;

    public A021F_RankTutorFragment() {
    }

    public A021F_RankTutorFragment(int type, String opme) {
        this.type = type;
        this.opme = opme;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rank_tutor, container, false);
        ultimateRecyclerView = (UltimateRecyclerView) v.findViewById(R.id.rank_ultimate_recycler_view);
        preference = new PreferencesConfig(getActivity());

        // The adapter keeps references to these two lists, so later replies clear and refill them
        // in place rather than replacing them.
        rankTutorIemVos = new ArrayList<>();
        rankTutorHeadVo = new ArrayList<>();
        tok = preference.getTok();
        pullData();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void pullData() {
        // doPost blocks, so it runs off the main thread, and its result comes back through
        // mUIHandler.
        new Thread(pulldata_Runnable).start();
    }

    public void refreshData() {
        // With the cursor at 0, the handler treats the next reply as a first page: it clears the
        // old rows and turns load-more back on.
        param_start = 0;
        pullData();
    }

    private Runnable pulldata_Runnable = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("tok", tok);
            paramMap.put("type", "" + type);
            paramMap.put("start", "" + param_start);
            paramMap.put("size", "" + param_size);
            // The reply string travels as the message object; arg1 and arg2 are unused.
            Message msg = mUIHandler.obtainMessage(PULLDATA, 0, 0,
                    URLConnectionUtil.doPost("http://api.example:52659/rank/tutor", paramMap));
            mUIHandler.sendMessage(msg);
        }
    };

    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 拉取老师排行榜的数据
                case PULLDATA:
                    // With no activity there is no context for the Toast or for a new adapter, so
                    // the reply is dropped.
                    if (getActivity() == null) { // 已离开页面
                        break;
                    }
                    String finish_json = (String) msg.obj;
                    if ("1".equals(Anal_JsonResult.getSta(finish_json))) {
                        L.json(finish_json);
                        List<RankTutorIemVo> addList = Anal_RankTutor.getRankTutorItemList(finish_json);
                        // On a first page the header is rebuilt from the same reply, and load-more
                        // is re-enabled in case an earlier empty page turned it off.
                        if (param_start == 0) {
                            rankTutorIemVos.clear();
                            rankTutorHeadVo.clear();
                            rankTutorIemVos.addAll(addList);
                            rankTutorHeadVo.add(Anal_RankTutor.getRankTutorHeadVo(finish_json));
                            ultimateRecyclerView.enableLoadmore();
                        } else if (addList.size() > 0) {
                            rankTutorIemVos.addAll(addList);
                        } else {
                            ultimateRecyclerView.disableLoadmore();
                        }
                        setupRV();
                        // Cleared on success so that an error from an earlier reply is not shown
                        // again.
                        errorStr = "";
                    } else {
                        errorStr = Anal_JsonResult.getErr(finish_json);
                    }
                    if (!"".equals(errorStr)) {
                        Toast.makeText(getActivity(), ErrTip.errConvert(errorStr, getActivity()), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Builds the list machinery once, when rankTutorAdapter is still null; every later call only
     * redraws from the shared lists.
     */
    private void setupRV() {
        if (rankTutorAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    // Asks the layout manager to lay out 300 extra pixels beyond the visible area.
                    return 300;
                }
            };

            ultimateRecyclerView.setLayoutManager(linearLayoutManager);
            ultimateRecyclerView.enableLoadmore();
            ultimateRecyclerView.setHasFixedSize(false);
            rankTutorAdapter = new A021F_RankTutorAdapter(getActivity(), rankTutorIemVos, rankTutorHeadVo, type, opme);
            rankTutorAdapter.setCustomLoadMoreView(LayoutInflater.from(getActivity())
                    .inflate(R.layout.bottom_progressbar, null));
            ultimateRecyclerView.setAdapter(rankTutorAdapter);
            ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Moves the cursor by one page, 0 to 10 to 20, half a second after the
                            // list asks for more rows.
                            param_start = param_start + param_size;
                            pullData();
                        }
                    }, 500);
                }
            });
            ultimateRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The spinner is hidden as soon as the reload starts, not when its
                            // reply arrives.
                            refreshData();
                            ultimateRecyclerView.setRefreshing(false);
                        }
                    }, 1000);
                }
            });
        } else {
            rankTutorAdapter.notifyDataSetChanged();
        }
    }

}
