/*
 * Shows the answer ratings a user has received from question askers: a header with the total
 * score, answer count and a star bar, above a paged list of rating entries. A background thread
 * posts tok, start and size to the server and hands the raw reply to the handler. The handler
 * parses it, fills the header, appends the page to quesArrs and refreshes the adapter on the
 * handler's thread. After each successful page, the avatar URLs of all loaded entries are sent to
 * DownLoadImageService. Between onResume and onPause the fragment is registered for finished
 * images, and each one becomes a list refresh.
 */
package com.tj.yy.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.adapter.EvlnationQuesAdapter;
import com.tj.yy.analysis.PersquesEvloationAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.fragment.view.EvloationQueserView;
import com.tj.yy.kevin.utils.DownLoadImageService;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.vo.PersQuesEvloation_quesArr;
import com.tj.yy.vo.PersQuesEvluationVo;
import com.tj.yy.widget.kevin.XListView;
import com.tj.yy.widget.view.SeekBarBigView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class EvloationFromQueserFragment extends Fragment implements DownLoadImageService.onImageGroupListener{

    /** 页面LOG标记时使用此参数TAG */
    private String TAG = "EvloationFromQueserFragment";
    /** 页面操作错误时，赋值到此字段 */
    private String erroStr = "";
    /** a010_evloationfromasker */
    public EvloationQueserView queserView;
    /** 加载条提示框 */
    private Dialog loadDialog;
    /** 个人来自发题人评价解析类 */
    private PersquesEvloationAnalysis analysis;
    /** 评价实体类 */
    private PersQuesEvluationVo quesEvluationVo;
    /** 回答总分 */
    private TextView qscoreView;
    /** 回答次数 */
    private TextView totleNum;
    /** 星星显示 */
    private SeekBarBigView totleNumStar;
    /** 调用接口所需参数 */
    private String tok;

    /** 发题人列表所用适配器 */
    private EvlnationQuesAdapter adapter;
    /** 发题人集合 */
    private ArrayList<PersQuesEvloation_quesArr> quesArrs = new ArrayList<PersQuesEvloation_quesArr>();

    /**
     * Per-row flags keyed by list position and shared with the adapter; after each load every
     * position from 0 to quesArrs.size()-1 is reset to false, and key 0 is set even when the list
     * is empty.
     */
    private HashMap<Integer,Boolean> showAllMap;

    /** 开始条数 */
    private int start = 0;
    /** 每屏条数 */
    private int size = 10;

    /**
     * What code for refreshes after an image finishes; replies from the fetch thread arrive with
     * what 1 instead.
     */
    private static final int REFRESH_LIST = 2;

    /***************************************************************************************************************************/
    /** 加载评价数据 */
    private Runnable gainQueser_Runnable = new Runnable() {
        @Override
        public void run() {
            String urlstr = "http://api.example:52659/appraise/fromques";
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tok",tok);
            params.put("start",start+"");
            params.put("size",size+"");
            // Blocking request, kept on a worker thread; the reply string goes to the handler as
            // obj with what 1, and all parsing and view updates happen there.
            String resultStr = URLConnectionUtil.doPost(urlstr, params);
            Message msg = handler.obtainMessage(1, 1, 0, resultStr);
            handler.sendMessage(msg);
        }
    };

	/***************************************************************************************************************************/

    /** 用于接收操作完成后的消息 */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cleared for each message, so a toast only shows for an error raised while handling
            // this message.
            erroStr = "";
            String result = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Log.d(TAG, "来自发题人 成功" + result);
                    analysis = new PersquesEvloationAnalysis();
                    try {
                        // Throws JSONException when the reply cannot be parsed, which lands in the
                        // catch below and sets the network error text.
                        quesEvluationVo = analysis.persAskEvloationAnalysis(result);
                        int sta = quesEvluationVo.getSta();
                        if(sta==1){
                            ArrayList<PersQuesEvloation_quesArr> list = quesEvluationVo.getQuesArrs();
                            //将评价信息呈现给用户
                            qscoreView.setText(quesEvluationVo.getAscore()+"");
                            totleNum.setText(quesEvluationVo.getAnum()+"");
                            if(list.size()>0){
                                // A full page of 10 (the page size) means more rows may follow, so
                                // the load-more footer is shown; a shorter non-empty page leaves
                                // the footer as it was, and an empty page turns load-more off.
                                if(list.size()>=10) {
                                    queserView.questionRefresh.showFooter();
                                }
                                quesArrs.addAll(list);
                            }else{
                                queserView.questionRefresh.setHasValue(false);
                                queserView.questionRefresh.closeFooter();//关掉尾部
                                queserView.questionRefresh.setPullLoadEnable(false);
                            }
                            //设置此处开关信息默认
                            showAllMap.clear();
                            // Flags are rebuilt for the whole accumulated list, not only the new
                            // page, so any flag set to true is reset after each load.
                            showAllMap.put(0,false);
                            for(int i=0;i<quesArrs.size();i++){
                                showAllMap.put(i,false);
                            }
                            queserView.questionRefresh.stopLoadMore();
                            adapter.notifyDataSetChanged();
                            double q = quesEvluationVo.getAscore();
                            // The integer part gives whole stars and any fraction sets the extra
                            // flag, e.g. a score of 4.5 gives setStarNum(4, true) and 4.0 gives
                            // setStarNum(4, false).
                            Integer qs = (int)q;
                            if(q>qs){
                                totleNumStar.setStarNum(qs, true);
                            }else{
                                totleNumStar.setStarNum(qs, false);
                            }

                            // Image downloads start only after a successful page and cover every
                            // loaded entry.
                            startDownloadImg();
                            loadDialog.dismiss();
                        }else{
                            // On a server-reported failure the list and header are left untouched
                            // and the error code is converted to a message below.
                            erroStr = quesEvluationVo.getErr();
                        }
                    } catch (JSONException e) {
                        Log.e(TAG,"解析失败"+e);
                        erroStr = "网络不给力";
                    }
                    // Runs after success, server error and parse error alike, so the footer
                    // spinner and loading dialog are released after every reply.
                    queserView.questionRefresh.stopLoadMore();
                    loadDialog.dismiss();
                    break;
                case REFRESH_LIST:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

            // A non-empty erroStr is translated through ErrTip and shown as a short toast.
            if (!"".equals(erroStr))
                T.showShort(getActivity(), ErrTip.errConvert(erroStr, getActivity()));
        }
    };

    /***************************************************************************************************************************/

    /**
     * 创建当前视图方法
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        queserView = new EvloationQueserView(getActivity());
        loadDialog = LoadingDialog.createDialog(getActivity());
        // Stays visible until the first reply has been handled.
        loadDialog.show();
        PreferencesConfig preferencesConfig = new PreferencesConfig(getActivity());
        tok = preferencesConfig.getTok();
        initView();
        // The fetch starts before showAllMap and adapter exist; the reply comes back through the
        // handler's message queue, so on the main thread it is handled only after this method
        // returns, when both are set.
        gainQueser();//获取用户数据
        showAllMap = new HashMap<Integer,Boolean>();
        adapter = new EvlnationQuesAdapter(getActivity(),quesArrs,queserView.questionRefresh,showAllMap);
        queserView.questionRefresh.setAdapter(adapter);
        return queserView.view;
    }

    //获取头部显示
    public void initView(){
        // Header row is inflated without a parent and added as the list's header view; the score,
        // count and star views kept below belong to it.
        LinearLayout clearLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.item_elvationtop, null);
        ((TextView)clearLayout.findViewById(R.id.tipScore)).setText("回答总分");
        ((TextView)clearLayout.findViewById(R.id.tipTimes)).setText("回答次数");
        queserView.questionRefresh.closeHead();
        queserView.questionRefresh.addHeaderView(clearLayout);
        queserView.questionRefresh.closeFooter();//关掉尾部
        qscoreView = (TextView) clearLayout.findViewById(R.id.qscoreView);
        totleNum = (TextView) clearLayout.findViewById(R.id.totleNum);
        totleNumStar = (SeekBarBigView) clearLayout.findViewById(R.id.totleNumStar);

        queserView.questionRefresh.setXListViewListener(new XListView.IXListViewListener(){

            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // The next page starts at the number of entries already loaded, e.g. 20 after two
                // full pages, and the handler appends it rather than replacing the list.
                start = quesArrs.size();
                new Thread(gainQueser_Runnable).start();
            }
        });
    }

    /***************************************************************************************************************************/
    /** 加载评价数据 */
    private void gainQueser(){
        // Full reload: offset back to 0 and the accumulated list emptied before fetching.
        start = 0;
        quesArrs.clear();
        new Thread(gainQueser_Runnable).start();
    }

    /***************************************************************************************************************************/

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /***************************************************************************************************************************/
//    图片队列需要
    private ArrayList<String> arr_imgs = new ArrayList<String>();

    private void startDownloadImg() {
        // Records this page's id in the service's shared static field; onPause overwrites it.
        DownLoadImageService.viewid = R.id.a010_evloationfromasker;
        arr_imgs.clear();

        // One URL per entry in list order, taken from all loaded entries, not only the latest
        // page.
        for (int i = 0; i < quesArrs.size(); i++) {
            arr_imgs.add(quesArrs.get(i).getUurl());
        }

        // getActivity() returns null once the fragment is detached, in which case no service is
        // started.
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DownLoadImageService.class);
            intent.putExtra("key", 100);
            intent.putExtra("teskViewid", R.id.a010_evloationfromasker);
            intent.putExtra("hosturl", "");
            intent.putExtra("value", arr_imgs);
            getActivity().startService(intent);
        }
    }

    private void stopDownloadImg() {
        DownLoadImageService.viewid = -2;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adding to the service's static listener list is paired with removal in onPause.
        DownLoadImageService.imageGroupListeners.add(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopDownloadImg();
        DownLoadImageService.imageGroupListeners.remove(this);
    }
    /**
     * image loaded listener
     */
    @Override
    public void onImageGroupFinish(boolean ok, String imagepath) {
        // Failed downloads are ignored; on success the path is cached in the adapter and the
        // redraw is sent through the handler, so notifyDataSetChanged runs on the handler's thread
        // rather than the caller's.
        if (ok) {
            adapter.cacheDigestImg(imagepath);
            handler.sendEmptyMessage(REFRESH_LIST);//这是图片回调以后
        }

    }


}
