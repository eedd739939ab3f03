/*
 * Lists the signed-in user's private chat messages read from the local database, or shows an
 * empty-state panel whose button sends the user to the question list. pullData reloads the list on
 * each onResume and whenever the main activity calls PullMessage. That call only goes through a
 * worker thread to post REFRESH_FINISHED to uiHandler, whose handleMessage runs pullData. setupRV
 * builds the RecyclerView once and afterwards only notifies the adapter.
 */
package com.tj.yy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.tj.yy.R;
import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.adapter.ChatMessageAdapter;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.sqlite.Dao.ChatMessageDao;
import com.tj.yy.vo.ChatMessageVo;

import java.util.ArrayList;

public class InformationChatFragment extends Fragment implements A002_MainActivity.PullMessage {
    /** 页面LOG标记时使用此参数TAG */
    private String TAG = "InformationChatFragment";
    /** 页面操作错误时，赋值到此字段 */
    private String errorStr = "";

    @Bind(R.id.rvTask)
    UltimateRecyclerView rvTask;
    @Bind(R.id.chat_no_msg_linea)
    LinearLayout noMsgLinea;   //无消息时
    @Bind(R.id.chat_msg_askques)
    Button pushQuesBtn;  //无消息时，提问按钮

    private PreferencesConfig preference;
    private ChatMessageDao chatDao; //数据库操作对象
    private ArrayList<ChatMessageVo> itemVoArr; //私信消息集合
    private ChatMessageAdapter chatMessageAdapter;
    private String uid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_information_chat, null);
        ButterKnife.bind(this, view);
        preference = new PreferencesConfig(getActivity());
        uid = preference.getUserUid();
        chatDao = new ChatMessageDao(getActivity());
        itemVoArr = new ArrayList<ChatMessageVo>();
        // Reset so that setupRV builds a fresh adapter for this newly inflated view instead of
        // only notifying an old one.
        chatMessageAdapter = null;
        // Registering lets the main activity trigger PullMessage; in any other host activity the
        // list only refreshes on resume.
        if (getActivity() instanceof A002_MainActivity) {
            ((A002_MainActivity) getActivity()).setmPullMessage(this);
        }
        setupRV();
        pushQuesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof A002_MainActivity) {
                    ((A002_MainActivity) getActivity()).goToQuesList();
                }
            }
        });
        return view;
    }

    private void setupRV() {
        if (chatMessageAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                // Lays out 300 extra pixels beyond the visible area.
                @Override protected int getExtraLayoutSpace(RecyclerView.State state) {
                    return 300;
                }
            };
            rvTask.setLayoutManager(linearLayoutManager);
            // Paging is off; pullData always loads the whole list at once.
            rvTask.disableLoadmore();
            rvTask.setHasFixedSize(false);
            chatMessageAdapter = new ChatMessageAdapter(getActivity(), itemVoArr);
            rvTask.setAdapter(chatMessageAdapter);
        } else {
            //更新数据
            chatMessageAdapter.notifyDataSetChanged();
        }
    }

    public void pullData() {
        // Returns without doing anything until onCreateView has created the list and adapter.
        if (itemVoArr != null && chatMessageAdapter != null) {
            itemVoArr.clear();
            // With an empty uid no query runs, so the list stays empty and the empty-state panel
            // is shown.
            if (!TextUtils.isEmpty(uid)) {
                itemVoArr.addAll(chatDao.selectChatMsg(uid));
            }
            if (itemVoArr.size() > 0) {
                noMsgLinea.setVisibility(View.GONE);
                rvTask.setVisibility(View.VISIBLE);
            } else {
                rvTask.setVisibility(View.GONE);
                noMsgLinea.setVisibility(View.VISIBLE);
            }
            // The adapter already exists here, so this only notifies it of the replaced contents.
            setupRV();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pullData();
    }

    @Override
    public void PullMessage() {
        // The thread only posts a message, so pullData runs on uiHandler's thread whichever thread
        // the activity calls from.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = uiHandler.obtainMessage(REFRESH_FINISHED, 0, 0, null);
                uiHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The only message code uiHandler acts on.
     */
    private int REFRESH_FINISHED = 0;
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_FINISHED) {
                //获取消息后跟新数据
                pullData();
            }
        }
    };
}
