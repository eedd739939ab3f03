/*
 * Shows the discovery grid. It starts with entries parsed from the JSON cached in the app's shared
 * preferences, then fetches fresh JSON on a background thread. The result comes back to the UI
 * thread through mUIHandler, which replaces the cache and the adapter's list only when the JSON
 * differs from the cached copy. Each refresh asks DownLoadImageService to fetch the entries'
 * images. That service's finish callback triggers a redraw so the adapter can pick up the local
 * files. The fragment registers as an image and network listener in onResume and unregisters in
 * onPause. A network change retries the fetch only after a failed request.
 */
package com.tj.yy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.activity.rankinglist.A021_RankingListActivity;
import com.tj.yy.analysis.Anal_Discovery;
import com.tj.yy.analysis.Anal_JsonResult;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.ConnectionChangeReceiver;
import com.tj.yy.kevin.utils.DownLoadImageService;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.vo.Vo_Discovery;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***********************************************
 * 主界面——发现fragment
 ***********************************************/
public class A002F_DiscoveryFragment extends Fragment implements ConnectionChangeReceiver.onNetChangeListener,
        View.OnClickListener,
        DownLoadImageService.onImageGroupListener,
        A002F_DiscoveryAdapter.OnDiscoveryItemClickListener
{
    private String TAG = "A002F_DiscoveryFragment";

    private ImageView topLeftbtn;
    private TextView topTitle;
    private RecyclerView recyclerView;
    private LinearLayout foundLinearLayout;

    /**
     * Holds the last network type received in onNetChange; -1 is the initial value and the one
     * that suppresses a retry.
     */
    private int netTypeRightNow = -1;
    /**
     * Set when the post returned null and cleared on any non-null result; onNetChange refetches
     * only while it is true.
     */
    private boolean downLoadTaskDefeat = false;

    private static final int REFRESH_ADAPTER = 0;
    private static final int REFRESH_LIST = 1;

    private String errorStr = "";
    private String tok = "";

    private PreferencesConfig preferences;

    private ArrayList<Vo_Discovery> discItems = new ArrayList<>();

    /**
     * A Handler built with no Looper binds to the thread that constructs the fragment, so its
     * messages run there and may touch views.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String str_json_result;
            switch (msg.what) {
                case REFRESH_ADAPTER:
                    errorStr = "";

                    str_json_result = (String) msg.obj;
                    // A null body is the only case treated as a network failure. Any non-null
                    // body, even one reporting an error, clears the failure flag.
                    if (str_json_result != null) {
                        downLoadTaskDefeat = false;
                        L.json(str_json_result);
                        switch (msg.arg1) {
                            case 0:

                                L.json(str_json_result);

                                // A sta of "1" counts as success. The result is then compared with
                                // the cached JSON, so an identical response leaves the list and
                                // cache untouched and causes no redraw.
                                if( "1".equals(Anal_JsonResult.getSta(str_json_result)) ){
                                    //与旧数据做对比，避免更新数据
                                    if( !str_json_result.equals(
                                            YYApplication.getInstance()
                                                    .getSpUtil()
                                                    .getDiscoveryJson()) ){
                                        // The cache is written before parsing, so the next
                                        // onCreateView starts from this response.
                                        YYApplication.getInstance()
                                                .getSpUtil()
                                                .setDiscoveryJson(str_json_result);
                                        // Both the fragment and the adapter must point at the new
                                        // list: startDownloadImg reads discItems, and the adapter
                                        // reads its own reference.
                                        discItems = Anal_Discovery.getDiscovery(str_json_result);
                                        // can use the adapter to set the new list
                                        ((A002F_DiscoveryAdapter) recyclerView.getAdapter()).reload(discItems);
                                        // can use the adapter to notify data
                                        // set change
                                        recyclerView.getAdapter().notifyDataSetChanged();
                                    }
                                } else {
                                    errorStr = Anal_JsonResult.getErr(str_json_result);
                                }

                                break;
                        }
                        // Runs for every non-null response, whether it succeeded or not, and
                        // requests the images of whatever discItems currently holds.
                        startDownloadImg();

                    } else {
                        L.d(TAG, "网络错误：");
                        errorStr = "网络不给力";
                        // Marks the failure so a later network change restarts refresh_Runnable.
                        downLoadTaskDefeat = true;
                    }

                    // errorStr is reset at the start of each REFRESH_ADAPTER message, so the toast
                    // only reflects this response.
                    if(!"".equals(errorStr)){
                        T.showShort(getActivity(), ErrTip.errConvert(errorStr, getActivity()));
                    }
                    break;
                case REFRESH_LIST:
                    // Sent after an image download finishes, so the rows rebind and Picasso
                    // rereads the local image files.
                    recyclerView.getAdapter().notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Reused between calls: startDownloadImg clears it and refills it with decoded URLs before
     * sending it to the service.
     */
    ArrayList<String> arr_imgs = new ArrayList<>();
    private Runnable refresh_Runnable = new Runnable() {
        @Override
        public void run() {
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("tok", tok);

            // doPost blocks, which is why this runs on a plain Thread. Its result, which may be
            // null, reaches mUIHandler as msg.obj with arg1 0, and only that arg1 value is handled
            // there.
            Message msg = mUIHandler.obtainMessage(
                    REFRESH_ADAPTER, // message id, can be used to distinguish two messages.
                    0, // optional argument
                    0, // optional argument
                    URLConnectionUtil.doPost(
                            "http://apps.example:52659/discover/index",
                            paramMap,
                            5000)); // string result of http post
            mUIHandler.sendMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        foundLinearLayout = (LinearLayout) inflater.inflate(R.layout.frag_found,container,false);

        topLeftbtn = (ImageView) foundLinearLayout.findViewById(R.id.topLeftbtn);
        topTitle = (TextView) foundLinearLayout.findViewById(R.id.topTitle);
        topTitle.setText(R.string.navigation_found);

        recyclerView = (RecyclerView) foundLinearLayout.findViewById(R.id.found_recycleview);

        preferences = new PreferencesConfig(getActivity());

        tok = preferences.getTok();
        // Starting from the cached JSON lets the grid show content before the network request
        // completes.
        discItems = Anal_Discovery.getDiscovery(
                YYApplication.getInstance()
                        .getSpUtil()
                        .getDiscoveryJson());

        // this is the only call you need to do to fill the
        // RecycleView
        setupItems();

        // Requests images for the cached entries right away, without waiting for the fetch.
        startDownloadImg();

        // A new thread is started each time the view is created; the result arrives through
        // mUIHandler.
        new Thread(refresh_Runnable).start();

        return foundLinearLayout;
    }

    private void setupItems() {
        // set the adapter
        A002F_DiscoveryAdapter tagsAdapter = new A002F_DiscoveryAdapter(getActivity(), discItems);
        // A two-column vertical staggered grid, so cells may have different heights.
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(tagsAdapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));

        tagsAdapter.setOnDiscoveryItemClickListener(this);

    }

    @Override
    public void onItemsClick(View v, final int position) {
        // Receives the sort value of the clicked cell. Values 0, 1 and 3 open screens, and every
        // other value, including 2, shows a toast.
        switch (position){
            case 0:
                Intent intent = new Intent(getActivity(), OfficalQuesActivity.class);
                startActivity(intent);
                break;
            case 1:
                Intent everyIntent = new Intent(getActivity(), A0020_EveryDayQuesActivity.class);
                startActivity(everyIntent);
                break;
            case 3:
                Intent rankIntent = new Intent(getActivity(), A021_RankingListActivity.class);
                startActivity(rankIntent);
                break;
            default:
                T.show(getActivity(), "该功能即将闪亮登场，敬请期待", 1);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        // Both listener collections are static. Adding here and removing in onPause means
        // callbacks only arrive while the fragment is resumed.
        DownLoadImageService.imageGroupListeners.add(this);

        ConnectionChangeReceiver.netListeners.add(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the service's static viewid to -2, away from this fragment's id, before the
        // listener is removed.
        stopDownloadImg();
        MobclickAgent.onPageEnd(TAG);//页面统计结束
        DownLoadImageService.imageGroupListeners.remove(this);

        ConnectionChangeReceiver.netListeners.remove(this);
    }

    private void startDownloadImg(){
        // Marks this fragment's view id in the service's static field; stopDownloadImg later
        // overwrites it.
        DownLoadImageService.viewid = R.id.a001f_discovery;

        arr_imgs.clear();
        // Each URL is URL-decoded as UTF-8 before it is sent. An entry whose decoding throws is
        // skipped, so the list can be shorter than discItems.
        for(int i = 0; i < discItems.size(); i++){
            try {
                arr_imgs.add(
                        URLDecoder.decode(
                                discItems.get(i).getUrl(),
                                "utf-8"
                        )
                );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // This can run from mUIHandler after the fragment has left its activity; without an
        // activity no service is started.
        if(getActivity() != null) {
            Intent intent = new Intent(getActivity(), DownLoadImageService.class);
            intent.putExtra("key", 100);
            intent.putExtra("teskViewid", R.id.a001f_discovery);
            intent.putExtra("hosturl", "");
            intent.putExtra("value", arr_imgs);
            getActivity().startService(intent);
        }
    }

    private void stopDownloadImg(){
        DownLoadImageService.viewid = -2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**********************************************
     * 网络监听接口类--onNetChangeListener
     * 网络状态变动回调接口
     *********************************************/
    @Override
    public void onNetChange(int netType) {
        netTypeRightNow = netType;
        // A fetch restarts only when the new type is not -1 and the previous request failed.
        if(netTypeRightNow != -1){
            if(downLoadTaskDefeat){
                new Thread(refresh_Runnable).start();
            }
        }
    }

    /***
     * 图片下载完成后的数据刷新
     */
    @Override
    public void onImageGroupFinish(boolean success, String url) {
        // A failed download sends nothing, so the grid keeps its placeholders until a later
        // success.
        if(success){
            mUIHandler.sendEmptyMessage(REFRESH_LIST);
        }
    }
}
