/*
 * Shows a paged list of daily-question messages from the server, a panel with an ask button when
 * there are none, and a bottom popup of actions for a tapped message. Each fetch runs
 * pulldata_Runnable on a new thread, which posts the raw JSON response to mUIHandler. Depending on
 * param_start, the handler either replaces itemVoArr or appends to it, then picks what to show and
 * calls setupRV. Load-more and pull-to-refresh change param_start before fetching again, so that
 * offset is shared state between the worker thread and the handler. Tapping an item saves its ids
 * for the popup buttons, which open the question activity with them as extras.
 */
package com.tj.yy.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tj.yy.R;
import com.tj.yy.activity.A0020_EveryDayQuesActivity;
import com.tj.yy.activity.YYApplication;
import com.tj.yy.adapter.InformationEverydayAdapter;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.analysis.Anal_MessageOfDailyQuestion;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.SysInfomationDao;
import com.tj.yy.vo.Vo_MessageOfDailyQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InformationEverydayFragment extends Fragment implements InformationEverydayAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * The what code for a finished fetch; the runnable sends it and the handler switches on it.
     */
    public static final int PULLDATA = 0x1;
    private String TAG = "InformationTaskFragment";


    @Bind(R.id.rvDailyMessage)
    UltimateRecyclerView rvDailyMessage;
    @Bind(R.id.everyday_no_msg_linea)
    LinearLayout everyMsgLinea;
    @Bind(R.id.everyday_msg_askques)
    Button noMsgBtn;
    @Bind(R.id.root)
    View parent;

    private InformationEverydayAdapter sysAdapter;
    /**
     * Starts empty, so the first setupRV can build the adapter before any data arrives. The first
     * page replaces this with a new list object.
     */
    private ArrayList<Vo_MessageOfDailyQuestion> itemVoArr = new ArrayList<>();
    private SysInfomationDao sysDao;
    private PreferencesConfig preference;

    private String errorStr = "";
    private PopupWindow popupWindow;
    private TextView popuReplyTv;
    private TextView popuSeeTv;
    private TextView popuCancel;
    private View popuLine;
    private View popupLine1;
    /**
     * Ids and name of the last tapped item, kept until a popup button uses them; an empty value is
     * left out of the intent.
     */
    private String eid = "", reid = "", name = "";
    /**
     * True only when the tapped item's space equals 1; only the see action sends it.
     */
    private boolean isYesterday = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_information_daily_question, null);
        ButterKnife.bind(this, view);
        // A new view needs a new adapter and layout manager, so clearing this makes the next
        // setupRV (from onResume) rebuild them instead of only reloading.
        sysAdapter = null;
        initPopupWindow();
        preference = new PreferencesConfig(YYApplication.getInstance());
        // Fetches with the current param_start, which is 0 on a new fragment, so the first page
        // replaces the list.
        new Thread(pulldata_Runnable).start();
        noMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), A0020_EveryDayQuesActivity.class);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Hides both the list and the empty panel while fetching; the handler shows one of them again
     * when the response arrives.
     */
    public void pullData() {
        everyMsgLinea.setVisibility(View.GONE);
        rvDailyMessage.setVisibility(View.GONE);
        new Thread(pulldata_Runnable).start();

    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after a view is created, this builds the adapter; on later resumes
        // it pushes the current itemVoArr into the existing adapter.
        setupRV();
    }


    private void setupRV() {

        if (sysAdapter == null) {
            // Asks the layout manager to lay out 300 extra pixels beyond the visible area, so rows
            // are ready before they scroll in.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 300;
                }
            };
            rvDailyMessage.setLayoutManager(linearLayoutManager);
            rvDailyMessage.enableLoadmore();
            rvDailyMessage.setHasFixedSize(false);

            sysAdapter = new InformationEverydayAdapter(getActivity(), itemVoArr);
            sysAdapter.setOnItemClickListener(this);
            // The footer row shown while the next page loads.
            sysAdapter.setCustomLoadMoreView(LayoutInflater.from(getActivity()).inflate(R.layout.bottom_progressbar, null));
            rvDailyMessage.setAdapter(sysAdapter);

            rvDailyMessage.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                @Override
                public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Moves the offset forward by one page, for example 0 to 10, then 20.
                            // The handler sees a non-zero offset and appends the result.
                            param_start = param_start + param_size;
                            pullData();
                        }
                    }, 500);
                }

            });
            rvDailyMessage.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A zero offset makes the handler replace the list and turn load-more
                            // back on. The spinner is stopped once the fetch starts, not when it
                            // ends.
                            param_start = 0;
                            pullData();
                            rvDailyMessage.setRefreshing(false);

                        }
                    }, 1000);
                }
            });
        } else {

            // itemVoArr may be a new object after a first-page fetch, so the adapter is given the
            // current reference before it redraws.
            sysAdapter.reloadList(itemVoArr);
            sysAdapter.notifyDataSetChanged();

        }
    }


    /**
     * Built without a looper argument, so it runs messages on the looper of the thread that
     * creates the fragment; the worker thread only sends to it.
     */
    private Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case PULLDATA: {

                    String finish_json = (String) msg.obj;
                    // A status of "1" counts as success; any other status sets errorStr from the
                    // response's err field.
                    if ("1".equals(Anal_JsonResult.getSta(finish_json))) {
                        L.json(finish_json);
                        // Offset 0 means a first page or a refresh. Load-more is turned back on in
                        // case an earlier empty page turned it off.
                        if (param_start == 0) {
                            itemVoArr = Anal_MessageOfDailyQuestion.getMessage(finish_json);
                            rvDailyMessage.enableLoadmore();
                        } else {
                            ArrayList<Vo_MessageOfDailyQuestion> addList = Anal_MessageOfDailyQuestion.getMessage(finish_json);
                            if (addList.size() > 0) {
                                itemVoArr.addAll(addList);
                            } else {
                                // An empty later page marks the end of the data; load-more stays
                                // off until a refresh resets the offset.
                                rvDailyMessage.disableLoadmore();
                            }
                        }

                        // Exactly one of the list and the empty panel becomes visible, which
                        // undoes the hiding done in pullData.
                        if (itemVoArr.size() > 0) {
                            rvDailyMessage.setVisibility(View.VISIBLE);
                        } else {

                            everyMsgLinea.setVisibility(View.VISIBLE);
                        }

                        setupRV();
                        errorStr = "";
                    } else {
                        // On failure the list is left unchanged; what was already loaded stays
                        // visible.
                        errorStr = Anal_JsonResult.getErr(finish_json);
                        if (itemVoArr.size() > 0) {
                            rvDailyMessage.setVisibility(View.VISIBLE);
                        } else {
                            everyMsgLinea.setVisibility(View.VISIBLE);
                        }
                    }
                    // errorStr is cleared on success, so a toast appears only for a failed
                    // response.
                    if (!"".equals(errorStr)) {
                        Toast.makeText(getActivity(), ErrTip.errConvert(errorStr, getActivity()), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

        }

    };

    /**
     * Offset of the first item to request. The runnable reads it on the worker thread, and the
     * handler and the scroll listeners read or change it on the handler's thread.
     */
    private int param_start = 0;
    private final int param_size = 10;
    /**
     * Runs off the main thread because doPost blocks until the response arrives. The response
     * string travels to the handler as msg.obj.
     */
    private Runnable pulldata_Runnable = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("tok", preference.getTok());
            paramMap.put("start", param_start + "");
            paramMap.put("size", param_size + "");

            Message msg = mUIHandler.obtainMessage(PULLDATA, 0, 0, URLConnectionUtil.doPost("http://api.example:52659/every/msg", paramMap));
            mUIHandler.sendMessage(msg);
        }
    };

    /**
     * Builds the popup once for each created view; onItemClick later only changes which of its
     * rows are visible.
     */
    private void initPopupWindow() {
        View popView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_reply, null);
        popuReplyTv = (TextView) popView.findViewById(R.id.popup_reply);
        popuSeeTv = (TextView) popView.findViewById(R.id.popup_see);
        popuCancel = (TextView) popView.findViewById(R.id.popup_cancel);
        popuLine = popView.findViewById(R.id.popup_view);
        popupLine1 = popView.findViewById(R.id.popup_line);
        popuSeeTv.setOnClickListener(this);
        popuCancel.setOnClickListener(this);
        popuReplyTv.setOnClickListener(this);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable is what lets an Android PopupWindow close on a touch outside it,
        // together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }


    @Override
    public void onItemClick(View view, final Vo_MessageOfDailyQuestion data) {
        // Integer.valueOf throws NumberFormatException if space is not a whole number. Space 0 or
        // less shows reply and see; exactly 1 shows only see and sets isYesterday; 2 or more shows
        // only the cancel row, with its text changed.
        int space = Integer.valueOf(data.getSpace());
        eid = data.getEdid();
        reid = data.getRedid();
        name = data.getName();
        if (space < 1) {
            popuReplyTv.setVisibility(View.VISIBLE);
            popuLine.setVisibility(View.VISIBLE);
            popuSeeTv.setVisibility(View.VISIBLE);
            popupLine1.setVisibility(View.VISIBLE);
            popuCancel.setText("取消");
            isYesterday = false;
        } else if (space == 1) {
            popuReplyTv.setVisibility(View.GONE);
            popuLine.setVisibility(View.GONE);
            popuSeeTv.setVisibility(View.VISIBLE);
            popupLine1.setVisibility(View.VISIBLE);
            isYesterday = true;
            popuCancel.setText("取消");
        } else {
            popuReplyTv.setVisibility(View.GONE);
            popuLine.setVisibility(View.GONE);
            popuSeeTv.setVisibility(View.GONE);
            popupLine1.setVisibility(View.GONE);
            popuCancel.setText("题目已取消");
            isYesterday = false;

        }
        popupWindow.setAnimationStyle(R.style.popWindow_animation);
        // Anchored on the root view and pinned to the bottom of the window, full width.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);//显示

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popup_reply:
                Intent Intent1 = new Intent(getActivity(), A0020_EveryDayQuesActivity.class);
                // The single & evaluates both sides, but "".equals(null) is false, so a null id is
                // simply skipped without throwing.
                if (eid != null & !"".equals(eid)) {
                    Intent1.putExtra("eid", eid);
                }
                if (reid != null & !"".equals(reid)) {
                    Intent1.putExtra("reid", reid);
                }
                if (name != null & !"".equals(name)) {
                    Intent1.putExtra("name", name);
                }
                getActivity().startActivity(Intent1);
                popupWindow.dismiss();
                break;
            case R.id.popup_see:
                Intent everyIntent = new Intent(getActivity(), A0020_EveryDayQuesActivity.class);
                if (eid != null & !"".equals(eid)) {
                    everyIntent.putExtra("eid", eid);
                }
                // Sent every time, unlike the ids, so the activity always receives a value.
                everyIntent.putExtra("isyesterday", isYesterday);
                getActivity().startActivity(everyIntent);
                popupWindow.dismiss();
                break;
            case R.id.popup_cancel:
                popupWindow.dismiss();
                break;
        }
    }
}
