/*
 * Shows system messages kept in a local database, adds new ones from the server when a push
 * arrives, and marks a message read when it is tapped. setupRV reads the list from the DAO again
 * on every resume and after every fetch. A fetch runs on a new thread and posts the JSON response
 * to mUIHandler, which writes any returned messages into the database before rebuilding the list.
 * The view therefore always shows the database contents, not the raw response. addListener makes
 * this fragment the static push listener, so a push calls pullData; onDestroy removes the
 * registration only if this fragment still holds it.
 */
package com.tj.yy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tj.yy.R;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.YYAdDialogToActivity;
import com.tj.yy.adapter.InformationSysAdapter;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.analysis.Anal_SysAndTaskMessage;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.sqlite.Dao.SysInfomationDao;
import com.tj.yy.vo.SysInfomation_ItemVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InformationSysFragment extends Fragment implements InformationSysAdapter.OnSysItemClickListener,PushYYReceiver.SysAndTaskMessageComingListener {
    public static final int PULLDATA = 0x1;
    private String TAG = "InformationSysFragment";

    @Bind(R.id.rvSys)
    UltimateRecyclerView rvSys;

    private InformationSysAdapter sysAdapter;
    /**
     * Stays null until the first setupRV fills it from the database.
     */
    private ArrayList<SysInfomation_ItemVo> itemVoArr;
    private SysInfomationDao sysDao;
    private PreferencesConfig preference;

    private String errorStr = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_information_sys, null);
        ButterKnife.bind(this, view);
        preference = new PreferencesConfig(getActivity());
        // setupRV reads from this DAO, so it can only run after onCreateView.
        sysDao = new SysInfomationDao(getActivity());


        return view;
    }


    private void setupRV() {

        // The list is read from the database again on every call, so new rows and read flags show
        // up.
        itemVoArr = sysDao.selectSysInfoArr();

        if (sysAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 300;
                }
            };
            rvSys.setLayoutManager(linearLayoutManager);
            // All stored messages are shown at once, with no paging.
            rvSys.disableLoadmore();
            rvSys.setHasFixedSize(false);

            sysAdapter = new InformationSysAdapter(getActivity(), itemVoArr);
            sysAdapter.setOnSysItemClickListener(this);
            rvSys.setAdapter(sysAdapter);

        } else {

            sysAdapter.reloadList(itemVoArr);
            sysAdapter.notifyDataSetChanged();

        }


    }

    @Override
    public void onInformationTaskClick(View v, SysInfomation_ItemVo item) {
        YYAdDialogToActivity yyAdDialogToActivity = new YYAdDialogToActivity(getActivity());
        yyAdDialogToActivity.OnClickListener(item.getAbout() + "", item.getUrl(), item.getQid());

        // An aq of 0 means unread here. The unread count drops by one (for example 3 to 2), the
        // tip is hidden, and the row is saved with 1, so a second tap does not lower the count
        // again.
        if (item.getAq().intValue() == 0) {
            preference.SaveUpdateNrNum(preference.getSysNrNum() - 1);
            v.findViewById(R.id.msgTip).setVisibility(View.GONE);
            //更新系统消息
            sysDao.update("sysmsg_tb", item.getQid(), item.getContext(), 1);
        }
        // Lets the main activity recompute its message tip after the count may have changed.
        A002_MainActivity.instance.isShowMsgTip();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupRV();
    }

    public void pullData() {
        new Thread(pulldata_Runnable).start();
    }

    private Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case PULLDATA: {

                    String finish_json = (String) msg.obj;
                    if ("1".equals(Anal_JsonResult.getSta(finish_json))) {
                        L.json(finish_json);

                        ArrayList<SysInfomation_ItemVo> msgArr = Anal_SysAndTaskMessage.getItems(finish_json);
                        if (msgArr.size() > 0) {
                            //增加系统消息条目
                            SysInfomationDao sysDao = new SysInfomationDao(rvSys.getContext()); // 离开页面后仍存下已取到的消息
                            sysDao.insertSysInfo(msgArr);
                        }
                        // Rebuilds the list from the database, so rows just inserted appear even
                        // though the response list is not shown directly.
                        setupRV();

                        errorStr = "";
                    } else {
                        errorStr = Anal_JsonResult.getErr(finish_json);
                    }
                    // getActivity is null once the fragment is detached, and then the toast is
                    // skipped.
                    if (!"".equals(errorStr) && getActivity() != null) {
                        Toast.makeText(getActivity(), ErrTip.errConvert(errorStr, getActivity()), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }

        }

    };


    private Runnable pulldata_Runnable = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("tok", preference.getTok());
            // Blocking POST that sends only the token; it needs preference, which onCreateView
            // sets.
            Message msg = mUIHandler.obtainMessage(PULLDATA, 0, 0, URLConnectionUtil.doPost("http://api.example:52659/setting/sysmsg", paramMap));
            mUIHandler.sendMessage(msg);
        }
    };


    /**************  新系统消息到来通知 **************/

    public void addListener() {
        // The receiver holds only one listener in a static field, so the last fragment to call
        // this receives the pushes.
        PushYYReceiver.sysAndTaskMessageComingListener = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points here, so a listener that registered later stays in
        // place.
        if (PushYYReceiver.sysAndTaskMessageComingListener == this) {
            PushYYReceiver.sysAndTaskMessageComingListener = null;
        }
    }

    @Override
    public void onSysAndTaskMessageComing() {
        // Each push triggers a full fetch, and the handler stores the results and refreshes the
        // list.
        pullData();
    }

}
