/*
 * Turns JSON strings from pass-through push messages into value objects, one method per message
 * kind. Most methods read top-level "type" and "status" plus a nested "list" object holding at
 * least "qid", and some read more keys from "list" or from a "usr" object inside it. Any missing
 * key or unconvertible value throws JSONException, which is logged and turns the result into null
 * (0 for analysisSysnoRead), so callers must check the result. The methods share only the log tag
 * and can be called in any order.
 */
package com.tj.yy.push.analysis;

import android.util.Log;

import com.tj.yy.push.vo.ChatBoardVo;
import com.tj.yy.push.vo.DelayremindStatusVo;
import com.tj.yy.push.vo.DelayreqStatusVo;
import com.tj.yy.push.vo.MyansEvaluateVo;
import com.tj.yy.push.vo.MyansFinishStatusVo;
import com.tj.yy.push.vo.MyqueChooseStatusVo;
import com.tj.yy.push.vo.MyqueEvaluateStatusVo;
import com.tj.yy.push.vo.MyqueRaceStatusVo;
import com.tj.yy.push.vo.MyqueScreenStatusVo;
import com.tj.yy.push.vo.MyquesCancelStatusVo;
import com.tj.yy.push.vo.NotifyVo;
import com.tj.yy.push.vo.Push_ClassifyVo;
import com.tj.yy.push.vo.QuestionChooseStatusVo;
import com.tj.yy.push.vo.QuestionRaceStatusVo;
import com.tj.yy.push.vo.QuestionReadStatusVo;
import com.tj.yy.push.vo.QuestionScreenStatusVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 透传消息数据解析
 *
 */
public class PushMsgAnalysis {

    /**
     * Tag used by every error log line in this class.
     */
    private String TAG = "PushMsgAnalysis";

    /** 我的回答  评价 **/
    public MyansEvaluateVo analysis_ansEvaluate(String jsonStr){
        // The object is created before parsing. On failure it is replaced by null, so a
        // half-filled object never escapes.
        MyansEvaluateVo evaluate = new MyansEvaluateVo() ;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // getString also accepts numbers and returns their text. getInt accepts numeric
            // strings and truncates decimals, so "3" and 3.7 both give 3.
            evaluate.setType(jsonObj.getString("type"));
            evaluate.setStatus(jsonObj.getInt("status"));

            // "list" must be a JSON object here, and a missing key or an array throws.
            JSONObject listObj = jsonObj.getJSONObject("list");
            evaluate.setQid(listObj.getString("qid"));

        } catch (JSONException e) {
            Log.e(TAG, "我的回答  评价:"+e);
            evaluate = null ;
        }
        return evaluate;
    }

    /** 我的回答  完成 **/
    public MyansFinishStatusVo analysis_ansFinish(String jsonStr){
        MyansFinishStatusVo quesfinish = new MyansFinishStatusVo() ;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Same shape as analysis_ansEvaluate: type, status and list.qid are all required.
            quesfinish.setType(jsonObj.getString("type"));

            quesfinish.setStatus(jsonObj.getInt("status"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            quesfinish.setQid(listObj.getString("qid"));

        } catch (JSONException e) {
            Log.e(TAG, "我的回答  完成:"+e);
            quesfinish = null ;
        }
        return quesfinish;
    }

    /** 我的问题 选择答题人 **/
    public MyqueChooseStatusVo analysis_queChoose(String jsonStr){
        MyqueChooseStatusVo quesChoose = new MyqueChooseStatusVo() ;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Reads the same three keys as the other status messages; only the result type
            // differs.
            quesChoose.setType(jsonObj.getString("type"));

            quesChoose.setStatus(jsonObj.getInt("status"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            quesChoose.setQid(listObj.getString("qid"));

        } catch (JSONException e) {
            Log.e(TAG, "我的问题  选择答题人:"+e);
            quesChoose = null ;
        }
        return quesChoose;
    }

    /** 我的问题 评价 **/
    public MyqueEvaluateStatusVo analysis_queEvaluate(String jsonStr){
        MyqueEvaluateStatusVo quesEvaluate = new MyqueEvaluateStatusVo() ;
        try {

            JSONObject jsonObj = new JSONObject(jsonStr);
            // Same fixed shape of type, status and list.qid.
            quesEvaluate.setType(jsonObj.getString("type"));

            quesEvaluate.setStatus(jsonObj.getInt("status"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            quesEvaluate.setQid(listObj.getString("qid"));

        } catch (JSONException e) {
            Log.e(TAG, "我的问题  评价:"+e);
            quesEvaluate = null ;
        }
        return quesEvaluate;
    }

    /** 我的问题 抢答 **/
    public MyqueRaceStatusVo analysis_queRace(String jsonStr){
        MyqueRaceStatusVo myqueRace = new MyqueRaceStatusVo() ;
        try {

            JSONObject jsonObj = new JSONObject(jsonStr);
            myqueRace.setType(jsonObj.getString("type"));

            myqueRace.setStatus(jsonObj.getInt("status"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            myqueRace.setQid(listObj.getString("qid"));

            // robnum sits in "list", beside qid, not in "usr".
            myqueRace.setRobnum(listObj.getInt("robnum"));

            // All nine "usr" keys read below are required, so one missing field nulls the whole
            // result.
            JSONObject usrObj = listObj.getJSONObject("usr") ;
            myqueRace.setIscom(usrObj.getInt("iscom"));

            myqueRace.setIsava(usrObj.getInt("isava"));

            myqueRace.setUid(usrObj.getString("uid"));

            myqueRace.setSex(usrObj.getInt("sex"));

            myqueRace.setUurl(usrObj.getString("uurl"));

            myqueRace.setNn(usrObj.getString("nn"));

            myqueRace.setAnum(usrObj.getInt("anum"));

            myqueRace.setMsg(usrObj.getString("msg"));

            // getDouble accepts integers and numeric strings as well as decimals.
            myqueRace.setAscore(usrObj.getDouble("ascore"));

        } catch (JSONException e) {
            Log.e(TAG, "我的问题  抢答:"+e);
            myqueRace = null ;
        }
        return myqueRace;
    }

    /** 我的问题 筛选 **/
    public MyqueScreenStatusVo analysis_queScreen(String jsonStr){
        MyqueScreenStatusVo myqueScreen = new MyqueScreenStatusVo() ;
        try {

            JSONObject jsonObj = new JSONObject(jsonStr);
            // Requires type, status and list.qid like the other single-qid messages.
            myqueScreen.setType(jsonObj.getString("type"));

            myqueScreen.setStatus(jsonObj.getInt("status"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            myqueScreen.setQid(listObj.getString("qid"));

        } catch (JSONException e) {
            Log.e(TAG, "我的问题  筛选:"+e);
            myqueScreen = null ;
        }
        return myqueScreen;
    }

    /** 我的问题 取消 **/
    public MyquesCancelStatusVo analysis_queCancel(String jsonStr){
        MyquesCancelStatusVo myqueCancel = new MyquesCancelStatusVo() ;
        try {

            JSONObject jsonObj = new JSONObject(jsonStr);
            // Same required keys as analysis_queScreen.
            myqueCancel.setType(jsonObj.getString("type"));

            myqueCancel.setStatus(jsonObj.getInt("status"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            myqueCancel.setQid(listObj.getString("qid"));

        } catch (JSONException e) {
            Log.e(TAG, "我的问题  筛选:"+e);
            myqueCancel = null ;
        }
        return myqueCancel;
    }

    /** 问题详情 选择答题人**/
    public QuestionChooseStatusVo analysis_quesChoose(String jsonStr){
        QuestionChooseStatusVo quesChoose = new QuestionChooseStatusVo() ;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            quesChoose.setType(jsonObj.getString("type"));

            quesChoose.setStatus(jsonObj.getInt("status"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            quesChoose.setQid(listObj.getString("qid"));
            // Here uid comes from "list" itself, whereas the race messages take uid from "usr".
            quesChoose.setUid(listObj.getString("uid"));

        } catch (JSONException e) {
            Log.e(TAG, "问题详情 选择答题人:"+e);
            quesChoose = null ;
        }
        return quesChoose;
    }

    /** 问题详情 抢答**/
    public QuestionRaceStatusVo analysis_quesRace(String jsonStr){
        QuestionRaceStatusVo quesRace = new QuestionRaceStatusVo() ;
        try {

            JSONObject jsonObj = new JSONObject(jsonStr);
            quesRace.setType(jsonObj.getString("type"));

            quesRace.setStatus(jsonObj.getInt("status"));

            // Despite its name this is read as an object, so an array under "list" throws.
            JSONObject listArrObj = jsonObj.getJSONObject("list") ;
            quesRace.setQid(listArrObj.getString("qid"));
            quesRace.setRobnum(listArrObj.getInt("robnum"));
            // time is kept as a string, and numeric JSON values are turned into text.
            quesRace.setTime(listArrObj.getString("time"));

            JSONObject usrObj = listArrObj.getJSONObject("usr") ;
            quesRace.setIscom(usrObj.getInt("iscom"));
            quesRace.setIsava(usrObj.getInt("isava"));
            quesRace.setUid(usrObj.getString("uid"));
            quesRace.setSex(usrObj.getInt("sex"));
            quesRace.setUurl(usrObj.getString("uurl"));
            quesRace.setNn(usrObj.getString("nn"));
            quesRace.setAnum(usrObj.getInt("anum"));
            quesRace.setMsg(usrObj.getString("msg"));
            quesRace.setAscore(usrObj.getDouble("ascore"));
            // mobile is required here, unlike in analysis_queRace, so a race message without it
            // parses there but fails here.
            quesRace.setMobile(usrObj.getString("mobile"));

        } catch (JSONException e) {
            Log.e(TAG, "我的问题  抢答:"+e);
            quesRace = null ;
        }
        return quesRace;
    }

    /** 问题详情 进入抢答阶段**/
    public QuestionReadStatusVo analysis_quesRead(String jsonStr){
        QuestionReadStatusVo quesRead = new QuestionReadStatusVo() ;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Same single-qid shape as the screen and choose messages.
            quesRead.setType(jsonObj.getString("type"));

            quesRead.setStatus(jsonObj.getInt("status"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            quesRead.setQid(listObj.getString("qid"));

        } catch (JSONException e) {
            Log.e(TAG, "问题详情   进入抢答阶段:"+e);
            quesRead = null ;
        }
        return quesRead;
    }

    /** 问题详情 进入筛选**/
    public QuestionScreenStatusVo analysis_quesScreen(String jsonStr){
        QuestionScreenStatusVo quesScreen = new QuestionScreenStatusVo() ;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Requires type, status and list.qid.
            quesScreen.setType(jsonObj.getString("type"));

            quesScreen.setStatus(jsonObj.getInt("status"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            quesScreen.setQid(listObj.getString("qid"));

        } catch (JSONException e) {
            Log.e(TAG, "问题详情   进入筛选:"+e);
            quesScreen = null ;
        }
        return quesScreen;
    }

    /** 分类**/
    public ArrayList<Push_ClassifyVo> analysisPushClassify(String jsonStr){
        // An empty "list" array gives an empty list, not null.
        ArrayList<Push_ClassifyVo> classifyArr = new ArrayList<Push_ClassifyVo>();
        try {
            JSONArray listObj = (new JSONObject(jsonStr)).getJSONArray("list");
            // Example: {"list":[{"sort":1,"hide":0,"name":"a","rgb":255,"cid":"c1"}]} yields one
            // item. A bad field in any element nulls the whole list, so partial results are never
            // returned.
            for(int i = 0 ; i<listObj.length() ;i++){
                JSONObject itemObj = listObj.getJSONObject(i) ;
                Push_ClassifyVo item = new Push_ClassifyVo() ;
                item.setSort(itemObj.getInt("sort"));
                item.setHide(itemObj.getInt("hide"));
                item.setName(itemObj.getString("name"));
                item.setRgb(itemObj.getInt("rgb"));
                item.setCid(itemObj.getString("cid"));
                classifyArr.add(item) ;
            }

        } catch (JSONException e) {
            Log.e(TAG, "透传认证 错误："+e);
            classifyArr = null ;
        }
        return classifyArr;
    }
    /** 筛选价格**/
    public ArrayList<String> analysisPushStag(String jsonStr){
        // Returns an empty list for an empty array and null on any parse error.
        ArrayList<String> stagArr = new ArrayList<String>();
        try {
            JSONArray listArrObj = (new JSONObject(jsonStr)).getJSONArray("list");
            for(int i = 0 ; i<listArrObj.length() ;i++){
                // getString turns numeric elements into text, so [10,20] gives "10" and "20".
                stagArr.add(listArrObj.getString(i)) ;
            }

        } catch (JSONException e) {
            Log.e(TAG, "筛选价格 错误："+e);
            stagArr = null ;
        }
        return stagArr;
    }

    /** 系统消息
     * @param jsonStr
     * @return
     */
    public int analysisSysnoRead(String jsonStr){
        // Stays 0 on failure, so a parse error looks the same as zero unread messages.
        int noReadNum = 0 ;
        try {
            // Reads list.num. Example: {"list":{"num":5}} returns 5.
            noReadNum = (new JSONObject(jsonStr)).getJSONObject("list").getInt("num");

        } catch (JSONException e) {
            Log.e(TAG, "解析系统消息 错误："+e);
        }
        return noReadNum;
    }

    /** 申请延期 接收、拒绝
     * @param jsonStr
     * @return
     */
    public DelayreqStatusVo analysisDelayreq(String jsonStr){
        DelayreqStatusVo delayreq = new DelayreqStatusVo();
        try {

            JSONObject jsonObj = new JSONObject(jsonStr);
            delayreq.setType(jsonObj.getString("type"));
            delayreq.setStatus(jsonObj.getInt("status"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            delayreq.setQid(listObj.getString("qid"));
            // sta is a second int inside "list", beside the top-level status.
            delayreq.setSta(listObj.getInt("sta"));
        } catch (JSONException e) {
            Log.e(TAG, "申请接收拒绝 解析错误:"+e);
            delayreq = null ;
        }
        return delayreq;
    }

    /** 延迟提醒
     * @param jsonStr
     * @return
     */
    public DelayremindStatusVo analysisDelayremind(String jsonStr){
        DelayremindStatusVo delayremind = new DelayremindStatusVo();
        try {
            // Requires type, status and list.qid.
            JSONObject jsonObj = new JSONObject(jsonStr);
            delayremind.setType(jsonObj.getString("type"));

            delayremind.setStatus(jsonObj.getInt("status"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            delayremind.setQid(listObj.getString("qid"));

        } catch (JSONException e) {
            Log.e(TAG, "延迟提醒 解析错误:"+e);
            delayremind = null ;
        }
        return delayremind;
    }

    /** 通知
     * @param jsonStr
     * @return
     */
    public NotifyVo analysisNotify(String jsonStr){
        NotifyVo notify = new NotifyVo() ;
        try {
            // Has no status or list: all five keys are read from the top level and all are
            // required.
            JSONObject jsonObj = new JSONObject(jsonStr);
            notify.setType(jsonObj.getString("type"));

            // cmd is a string here, while analysisBoard reads its cmd as an int from "list".
            notify.setCmd(jsonObj.getString("cmd"));

            notify.setTitle(jsonObj.getString("title"));

            notify.setData(jsonObj.getString("data"));

            notify.setContext(jsonObj.getString("context"));

        } catch (JSONException e) {
            Log.e(TAG, "通知 解析错误:"+e);
            notify = null ;
        }
        return notify;
    }

    /** 画板
     * @param jsonStr
     * @return
     */
    public ChatBoardVo analysisBoard(String jsonStr){
        ChatBoardVo board = new ChatBoardVo() ;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            board.setType(jsonObj.getString("type"));

            board.setStatus(jsonObj.getInt("status"));

            // mtype is a required top-level int besides type and status.
            board.setMtype(jsonObj.getInt("mtype"));

            JSONObject listObj = jsonObj.getJSONObject("list");
            // uid, cmd and context come from "list". A non-numeric cmd throws and nulls the board.
            board.setUid(listObj.getString("uid"));
            board.setCmd(listObj.getInt("cmd"));
            board.setContext(listObj.getString("context"));

        } catch (JSONException e) {
            Log.e(TAG, "画板申请错误:"+e);
            board = null ;
        }
        return board;
    }
}
