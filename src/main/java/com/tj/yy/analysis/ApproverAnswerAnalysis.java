/*
 * Parses two kinds of response. approverAnswerVo builds an ApproverAnswerVo of question items,
 * each carrying its own list of answer maps. approverSubmit flattens a submit result into one
 * string map. Both read "sta" first, take the full path only when it equals 1 and otherwise keep
 * just the "err" message. A missing or mistyped key throws JSONException out of the method.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.ApproverAnswerVo;
import com.tj.yy.vo.ApproverAnswer_List;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *  回答 关闭评价 -解析数据
 */
public class ApproverAnswerAnalysis {

	// 回答
	public ApproverAnswerVo approverAnswerVo(String jsonStr)
			throws JSONException
	{

		ApproverAnswerVo answerVo = new ApproverAnswerVo();

		JSONObject jsonObj = new JSONObject(jsonStr);

		int sta = jsonObj.getInt("sta");

		answerVo.setSta(sta);

		if (sta == 1)
		{
			// Each "list" entry becomes one ApproverAnswer_List, and its nested "answ" array
			// becomes an ArrayList of two-key maps in the same order.
			JSONArray listArrObj = jsonObj.getJSONArray("list");
			ArrayList<ApproverAnswer_List> listArr = new ArrayList<ApproverAnswer_List>();
			for (int i = 0; i < listArrObj.length(); i++)
			{
				JSONObject itemObj = listArrObj.getJSONObject(i);

				ApproverAnswer_List item = new ApproverAnswer_List();

				item.setContent(itemObj.getString("content"));
				item.setTitle(itemObj.getString("title"));

				// 答案json数据
				JSONArray answObj = itemObj.getJSONArray("answ");
				// 答案map
				ArrayList<HashMap<String, String>> ansArr = new ArrayList<HashMap<String, String>>();
				for (int j = 0; j < answObj.length(); j++)
				{
					JSONObject answItemObj = answObj.getJSONObject(j);

					HashMap<String, String> answItem = new HashMap<String, String>();
					// The answer text is trimmed of surrounding whitespace before it is stored,
					// and toString on a String returns that same string. The JSON key here is
					// "context", not the item-level "content".
					answItem.put("context", answItemObj.getString("context")
							.trim().toString());
					answItem.put("code", answItemObj.getString("code"));

					ansArr.add(answItem);
				}

				item.setAnsArr(ansArr);
				item.setXtype(itemObj.getString("xtype"));

				item.setQtype(itemObj.getString("qtype"));

				item.setTid(itemObj.getString("tid"));

				item.setImgurl(itemObj.getString("imgurl"));

				listArr.add(item);
			}
			answerVo.setList(listArr);
		} else
		{
			String err = jsonObj.getString("err");
			answerVo.setErr(err);

		}

		return answerVo;

	}

	// 提交
	public HashMap<String, String> approverSubmit(String jsonStr)
			throws JSONException
	{
		// Every value goes in as a string, so the numeric fields are converted with + "" and
		// callers must parse them back, e.g. score 12 is stored as "12".
		HashMap<String, String> approverMap = new HashMap<String, String>();

		JSONObject jsonObj = new JSONObject(jsonStr);

		int sta = jsonObj.getInt("sta");

		// 回答成功标识
		approverMap.put("sta", sta + "");

		if (sta == 1)
		{
			Integer score = jsonObj.getInt("score");

			// 回答的总分
			approverMap.put("score", score + "");

			Integer access = jsonObj.getInt("access");

			// 悬赏状态
			approverMap.put("access", access + "");

			// The fields of the nested "classify" object are merged into the same flat map and
			// share its key space with sta, score and access. Here rgb is read as a string and is
			// stored unchanged.
			JSONObject classifyObj = jsonObj.getJSONObject("classify");

			String name = classifyObj.getString("name");
			approverMap.put("name", name);
			String rgb = classifyObj.getString("rgb");
			approverMap.put("rgb", rgb);
			String cid = classifyObj.getString("cid");
			approverMap.put("cid", cid);

		} else
		{
			String err = jsonObj.getString("err");
			approverMap.put("err", err);
		}

		return approverMap;
	}

}
