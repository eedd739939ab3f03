/*
 * Parses the response to an improve-profile request into an ImproveInfoVo. On "sta" 1 it reads, in
 * order: the user fields from "usr", the question list with each entry's nested poster "usr", the
 * ptag, clfs, myclfs and stag arrays, the refresh flag and the version block. This mapping matches
 * the reset-password parser, but with no try, no edit flag and no loginType. Otherwise only "err"
 * is stored. Any missing or mistyped key throws JSONException to the caller, and the partly filled
 * info is never returned.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.ImproveInfoVo;
import com.tj.yy.vo.LoginInfo_clfs;
import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.vo.LoginInfo_myclfs;
import com.tj.yy.vo.LoginInfo_ptag;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 完善信息-解析数据
 */
public class ImproveAnalysis {

	public ImproveInfoVo analysisImprove(String jsonStr) throws JSONException
	{
		ImproveInfoVo info = new ImproveInfoVo();

		JSONObject jsonObj = new JSONObject(jsonStr);

		int sta = jsonObj.getInt("sta");

		info.setSta(sta);

		if (sta == 1)
		{

			// 获取"usr"对应的json串
			JSONObject usrObj = jsonObj.getJSONObject("usr");

			info.setUid(usrObj.getString("uid"));

			info.setIscom(usrObj.getInt("iscom"));

			info.setUurl(usrObj.getString("uurl"));

			info.setSex(usrObj.getInt("sex"));

			info.setRemark(usrObj.getString("remark"));

			info.setNn(usrObj.getString("nn"));

			info.setAnum(usrObj.getInt("anum"));

			info.setCity(usrObj.getString("city"));

			info.setQscore(usrObj.getInt("qscore"));

			info.setIsava(usrObj.getInt("isava"));

			info.setQnum(usrObj.getInt("qnum"));

			info.setWeixin(usrObj.getString("weixin"));

			info.setEmail(usrObj.getString("email"));

			info.setAge(usrObj.getString("age"));

			info.setCompany(usrObj.getString("company"));

			info.setAscore(usrObj.getInt("ascore"));

			info.setQq(usrObj.getString("qq"));

			// 存放list
			JSONArray listArrObj = jsonObj.getJSONArray("list");

			ArrayList<LoginInfo_list> listArr = new ArrayList<LoginInfo_list>();

			// Entries are appended in array order, and an empty "list" array gives an empty
			// ArrayList, not null.
			for (int i = 0; i < listArrObj.length(); i++)
			{
				JSONObject itemObj = listArrObj.getJSONObject(i);

				LoginInfo_list item = new LoginInfo_list();

				item.setRobtot(itemObj.getInt("robtot"));

				item.setTime(itemObj.getInt("time"));

				item.setTitle(itemObj.getString("title"));

				item.setColor(itemObj.getInt("color"));

				item.setStatus(itemObj.getInt("status"));

				item.setCash(itemObj.getInt("cash"));

				item.setQid(itemObj.getString("qid"));

				// Each entry's own "usr" object supplies the poster fields, which are flattened
				// onto the same LoginInfo_list item.
				JSONObject usrSubObj = itemObj.getJSONObject("usr");

				item.setIsava(usrSubObj.getInt("isava"));

				item.setIscom(usrSubObj.getInt("iscom"));

				item.setUid(usrSubObj.getString("uid"));

				item.setSex(usrSubObj.getInt("sex"));

				item.setUurl(usrSubObj.getString("uurl"));

				item.setNn(usrSubObj.getString("nn"));

				item.setType(itemObj.getString("type"));

				item.setIsver(itemObj.getInt("isver"));

				item.setRobnum(itemObj.getInt("robnum"));

				listArr.add(item);

			}

			info.setListArr(listArr);

			JSONArray ptagArrObj = jsonObj.getJSONArray("ptag");

			ArrayList<LoginInfo_ptag> ptagArr = new ArrayList<LoginInfo_ptag>();

			// Each "ptag" entry maps to a LoginInfo_ptag with int price, type, iscom and isdef
			// fields; a non-numeric value for any of these throws.
			for (int i = 0; i < ptagArrObj.length(); i++)
			{
				JSONObject itemObj = ptagArrObj.getJSONObject(i);

				LoginInfo_ptag item = new LoginInfo_ptag();

				item.setPtid(itemObj.getString("ptid"));

				item.setPrice(itemObj.getInt("price"));

				item.setRdesc(itemObj.getString("rdesc"));

				item.setType(itemObj.getInt("type"));

				item.setIscom(itemObj.getInt("iscom"));

				item.setIsdef(itemObj.getInt("isdef"));

				ptagArr.add(item);

			}

			info.setPtagArr(ptagArr);

			JSONArray clfsArrObj = jsonObj.getJSONArray("clfs");

			ArrayList<LoginInfo_clfs> clfsArr = new ArrayList<LoginInfo_clfs>();

			for (int i = 0; i < clfsArrObj.length(); i++)
			{
				JSONObject itemObj = clfsArrObj.getJSONObject(i);

				LoginInfo_clfs item = new LoginInfo_clfs();

				item.setSort(itemObj.getInt("sort"));

				item.setHide(itemObj.getInt("hide"));

				item.setCid(itemObj.getString("cid"));

				item.setName(itemObj.getString("name"));

				item.setRgb(itemObj.getInt("rgb"));

				clfsArr.add(item);

			}

			info.setClfsArr(clfsArr);

			JSONArray myclfsArrObj = jsonObj.getJSONArray("myclfs");

			ArrayList<LoginInfo_myclfs> myclfsArr = new ArrayList<LoginInfo_myclfs>();

			for (int i = 0; i < myclfsArrObj.length(); i++)
			{
				JSONObject itemObj = myclfsArrObj.getJSONObject(i);

				LoginInfo_myclfs item = new LoginInfo_myclfs();

				item.setCid(itemObj.getString("cid"));

				item.setName(itemObj.getString("name"));

				item.setRgb(itemObj.getInt("rgb"));

				myclfsArr.add(item);

			}

			info.setMyclfsArr(myclfsArr);

			JSONArray stagArrObj = jsonObj.getJSONArray("stag");

			ArrayList<String> stagArr = new ArrayList<String>();

			for (int i = 0; i < stagArrObj.length(); i++)
			{
				// stag contains plain strings, read by index into the list.
				stagArr.add(stagArrObj.getString(i));
			}

			info.setStagArr(stagArr);

			// Only refresh is read here; "edit" is not looked up, so its absence does not fail
			// this parse.
			info.setRefresh(jsonObj.getInt("refresh"));

			// The version block is read last and stored under up_-prefixed setters; date is a long
			// and forces an int.
			JSONObject versionObj = jsonObj.getJSONObject("version");

			info.setUp_desc(versionObj.getString("desc"));
			info.setUp_vstr(versionObj.getString("vstr"));
			info.setUp_remark(versionObj.getString("remark"));
			info.setUp_sys(versionObj.getString("sys"));
			info.setUp_date(versionObj.getLong("date"));
			info.setUp_forces(versionObj.getInt("forces"));
			info.setUp_url(versionObj.getString("url"));

		} else
		{
			// On failure only sta and err are set, and every other field keeps the VO's defaults.
			String err = jsonObj.getString("err");

			info.setErr(err);
		}

		return info;
	}
}
