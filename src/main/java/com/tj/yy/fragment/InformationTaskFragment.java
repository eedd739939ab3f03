/*
 * Lists task messages kept in the local database and refreshes them from the server. onResume and
 * each finished download call setupRV, which reloads the rows through SysInfomationDao and either
 * builds the adapter once or refills it. pullData posts on a new thread and hands the JSON reply
 * to mUIHandler, which stores new items and redraws. Pushes reach onSysAndTaskMessageComing only
 * after addListener has run, and item clicks open another screen.
 */
package com.tj.yy.fragment;

import android.content.Intent;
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
import com.tj.yy.AllEvluationActivity;
import com.tj.yy.R;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.A013_QuestionActivity;
import com.tj.yy.adapter.InformationTaskAdapter;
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

/**
 * 类名称：InformationTaskFragment
 * 内容摘要：首页信息界面的任务消息模块
 */
public class InformationTaskFragment extends Fragment implements InformationTaskAdapter.OnTaskItemClickListener, PushYYReceiver.SysAndTaskMessageComingListener {
    @Bind(R.id.rvTask)
    UltimateRecyclerView rvTask;

    private PreferencesConfig preference;
    private String TAG = "InformationTaskFragment";
    private String errorStr = "";

    private SysInfomationDao sysDao;
    private ArrayList<SysInfomation_ItemVo> itemVoArr;
    private InformationTaskAdapter sysAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_information_task, null);
        ButterKnife.bind(this, view);

        preference = new PreferencesConfig(getActivity());
        sysDao = new SysInfomationDao(getActivity());
        return view;
    }

    //渲染RecyclerView
    private void setupRV() {
        // Reads the list again from the database on every call, so rows inserted by mUIHandler
        // appear without merging them into the old list by hand.
        itemVoArr = sysDao.selectTaskInfoArr();//获取数据源

        // The adapter exists only after the first call, so the layout manager, load-more setting
        // and click listener are set up once; later calls swap the data and redraw every row.
        if (sysAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                protected int getExtraLayoutSpace(RecyclerView.State state) {
                    // Lays out 300 extra pixels beyond the visible area, so rows just off screen
                    // are prepared before they scroll in.
                    return 300;
                }

            };
            rvTask.setLayoutManager(linearLayoutManager);
            rvTask.disableLoadmore();
            rvTask.setHasFixedSize(false);

            sysAdapter = new InformationTaskAdapter(getActivity(), itemVoArr);
            sysAdapter.setOnTaskItemClickListener(this);
            rvTask.setAdapter(sysAdapter);
        } else {
            sysAdapter.reloadList(itemVoArr);
            sysAdapter.notifyDataSetChanged();
        }
    }

    //实现接口的点击事件
    @Override
    public void onInformationTaskClick(View v, SysInfomation_ItemVo item) {

        int about = item.getAbout();
        // about picks the target: 16 opens the evaluation screen with ask set to 1, 17 opens it
        // without that extra, and any other value opens the question page for the item's qid.
        if (16==about) {
            //修改提醒我的评价消息
            Intent evluaIntent = new Intent(getActivity(), AllEvluationActivity.class);
            evluaIntent.putExtra("ask", 1);
            getActivity().startActivity(evluaIntent);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else if (17==about) {
            Intent evluaIntent = new Intent(getActivity(), AllEvluationActivity.class);
            getActivity().startActivity(evluaIntent);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
            //任务详情：由问题QID进入
            Bundle mBundle = new Bundle();
            mBundle.putString("qid", item.getQid());
            Intent myquesIntent = new Intent(getActivity(), A013_QuestionActivity.class);
            myquesIntent.putExtras(mBundle);
            getActivity().startActivity(myquesIntent);
            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }

        // Only items whose aq is 0 lower the stored count by one and have 1 written back through
        // the DAO, keyed by qid and context; for example a stored count of 3 becomes 2.
        if (item.getAq() == 0) {
            preference.SaveUpdateNrNum(preference.getSysNrNum() - 1);//取消保存到首选项中的BadgeSum
            sysDao.update("sysmsg_tb", item.getQid(), item.getContext(), 1);
        }

        A002_MainActivity.instance.isShowMsgTip();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupRV();
    }

    public void pullData() {
        // Each call starts its own thread, so several pushes in a row run several posts, and their
        // results arrive as separate PULLDATA messages.
        new Thread(pulldata_Runnable).start();
    }

    private Runnable pulldata_Runnable = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("tok", preference.getTok());

            Message msg = mUIHandler.obtainMessage(PULLDATA, 0, 0, URLConnectionUtil.doPost("http://apps.example:52659/setting/sysmsg", paramMap));
            mUIHandler.sendMessage(msg);
        }
    };


    public static final int PULLDATA = 1;
    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that created the fragment.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PULLDATA:
                    String finish_json = (String) msg.obj;
                    // A sta of "1" counts as success; any other value takes the error path and
                    // leaves the list as it is.
                    if ("1".equals(Anal_JsonResult.getSta(finish_json))) {
                        L.json(finish_json);
                        ArrayList<SysInfomation_ItemVo> msgArr = Anal_SysAndTaskMessage.getItems(finish_json);
                        if (msgArr.size() > 0) {
                            SysInfomationDao sysDao = new SysInfomationDao(rvTask.getContext()); // 离开页面后仍存下已取到的消息
                            sysDao.insertSysInfo(msgArr);
                        }
                        setupRV();
                        errorStr = "";
                    } else {
                        errorStr = Anal_JsonResult.getErr(finish_json);
                    }
                    // getActivity is null once the fragment is detached, and the toast needs a
                    // context, so the error is dropped in that case.
                    if (!"".equals(errorStr) && getActivity() != null) {
                        Toast.makeText(getActivity(), ErrTip.errConvert(errorStr, getActivity()), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    public void addListener() {
        // The receiver holds a single static listener, so the last object to register replaces any
        // earlier one.
        PushYYReceiver.sysAndTaskMessageComingListener = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the slot only if it still points here, so a listener registered later by another
        // object stays in place.
        if (PushYYReceiver.sysAndTaskMessageComingListener == this) {
            PushYYReceiver.sysAndTaskMessageComingListener = null;
        }
    }


    @Override
    public void onSysAndTaskMessageComing() {
        pullData();
    }
}
