/*
 * Converts an asker-profile response into an AskUserInfoVO. When "sta" is 1 it fills three parts
 * in order: the top-level "apprs" review array, the flat user fields of the nested "usr" object,
 * and the "attct" category array, which sits inside "usr" rather than at the top level. For any
 * other status only "err" is stored. A missing or mistyped key throws JSONException, so the caller
 * never receives a partly filled object.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.AskUserInfoVO;
import com.tj.yy.vo.AskUser_Attct;
import com.tj.yy.vo.AskUser_apprs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *  提问人信息-解析数据
 */
public class AskUserInfoAnalysis {

	public AskUserInfoVO analysisAskerInfo(String jsonStr)
			throws JSONException
	{

		AskUserInfoVO askUserInfo = new AskUserInfoVO();

		JSONObject jsonObj = new JSONObject(jsonStr);

		// 成功标识
		int sta = jsonObj.getInt("sta");

		askUserInfo.setSta(sta);

		if (sta == 1)
		{
			JSONArray apprsArrObj = jsonObj.getJSONArray("apprs");

			ArrayList<AskUser_apprs> apprsArr = new ArrayList<AskUser_apprs>();

			for (int i = 0; i < apprsArrObj.length(); i++)
			{
				JSONObject apprsItemObj = apprsArrObj.getJSONObject(i);

				AskUser_apprs item = new AskUser_apprs();

				item.setUurl(apprsItemObj.getString("uurl"));

				// time is read as a long and score as a double, so large timestamps and fractional
				// scores keep their full value.
				item.setTime(apprsItemObj.getLong("time"));

				item.setNn(apprsItemObj.getString("nn"));

				item.setScore(apprsItemObj.getDouble("score"));

				item.setContext(apprsItemObj.getString("context"));

				apprsArr.add(item);

			}

			askUserInfo.setApprsArr(apprsArr);

			JSONObject usrObj = jsonObj.getJSONObject("usr");

			askUserInfo.setUid(usrObj.getString("uid"));

			askUserInfo.setIsava(usrObj.getInt("isava"));

			askUserInfo.setIscom(usrObj.getInt("iscom"));

			askUserInfo.setCity(usrObj.getString("city"));

			// qscore is read as a double here, while the age is kept as a string.
			askUserInfo.setQscore(usrObj.getDouble("qscore"));

			askUserInfo.setQnum(usrObj.getInt("qnum"));

			askUserInfo.setSex(usrObj.getInt("sex"));

			askUserInfo.setUurl(usrObj.getString("uurl"));

			askUserInfo.setRemark(usrObj.getString("remark"));

			askUserInfo.setCompany(usrObj.getString("company"));

			askUserInfo.setAge(usrObj.getString("age"));

			askUserInfo.setNn(usrObj.getString("nn"));

			ArrayList<AskUser_Attct> attctArr = new ArrayList<AskUser_Attct>();

			// The "attct" array is looked up on usrObj, so a payload that places it at the top
			// level fails at this line.
			JSONArray attctArrObj = usrObj.getJSONArray("attct");

			for (int i = 0; i < attctArrObj.length(); i++)
			{
				JSONObject attctItemObj = attctArrObj.getJSONObject(i);

				AskUser_Attct attctItem = new AskUser_Attct();

				attctItem.setCid(attctItemObj.getString("cid"));

				attctItem.setName(attctItemObj.getString("name"));

				attctItem.setRgb(attctItemObj.getInt("rgb"));

				attctArr.add(attctItem);
			}

			askUserInfo.setAttctArr(attctArr);

		} else
		{

			// On failure the VO carries only sta and err, and the review, user and category fields
			// keep whatever defaults the VO has.
			askUserInfo.setErr(jsonObj.getString("err"));

		}

		return askUserInfo;

	}

}
