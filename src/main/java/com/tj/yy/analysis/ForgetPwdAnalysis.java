/*
 * Parses the response to a password-reset request into a ForgetPwdInfoVo, following the same
 * layout as the improve-info parser. On "sta" 1 it stores the token, then reads, in order: the
 * user fields, the question list, ptag, clfs, myclfs, stag, the refresh and edit flags, and
 * finally the version block. That whole sequence after the token runs in a try, so a parse failure
 * inside it sets loginType 2 instead of propagating. For any other status only "err" is stored.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.ForgetPwdInfoVo;
import com.tj.yy.vo.LoginInfo_clfs;
import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.vo.LoginInfo_myclfs;
import com.tj.yy.vo.LoginInfo_ptag;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 忘记密码-解析数据
 */
public class ForgetPwdAnalysis {
	public ForgetPwdInfoVo analysisForgetPwd(String jsonStr)
			throws JSONException
	{
		ForgetPwdInfoVo info = new ForgetPwdInfoVo();

		JSONObject jsonObj = new JSONObject(jsonStr);

		int sta = jsonObj.getInt("sta");

		info.setSta(sta);
		if (sta == 1)
		{
			// The token is read outside the try, so a missing "tok" throws JSONException out of
			// the method rather than being caught below.
			info.setTok(jsonObj.getString("tok"));

			// Any exception from here on, such as a missing key or a wrong type, is caught. Fields
			// set before the failing line stay on info, so the result may be partly filled, and
			// loginType tells callers which case happened.
			try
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

				// qscore, anum and ascore are read as ints here, and age is read as a string.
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

					// Each list entry has its own nested "usr" object, whose poster fields are
					// copied onto the same LoginInfo_list, placing them beside the question
					// fields.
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

				// ptag, clfs and myclfs are top-level arrays, parsed one after another with one VO
				// per entry in array order.
				JSONArray ptagArrObj = jsonObj.getJSONArray("ptag");

				ArrayList<LoginInfo_ptag> ptagArr = new ArrayList<LoginInfo_ptag>();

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

				// stag holds bare strings, so each element is read by index with no per-entry
				// object.
				for (int i = 0; i < stagArrObj.length(); i++)
				{
					stagArr.add(stagArrObj.getString(i));
				}

				info.setStagArr(stagArr);

				info.setRefresh(jsonObj.getInt("refresh"));

				info.setEdit(jsonObj.getInt("edit"));

				// loginType 1 is set only after every array, refresh and edit have parsed, but
				// before the version block. If "version" is missing, the catch then overwrites it
				// with 2, so a payload with full lists but no version still ends with loginType 2.
				info.setLoginType(1);

				JSONObject versionObj = jsonObj.getJSONObject("version");

				info.setUp_desc(versionObj.getString("desc"));
				info.setUp_vstr(versionObj.getString("vstr"));
				info.setUp_remark(versionObj.getString("remark"));
				info.setUp_sys(versionObj.getString("sys"));
				// The version fields are stored under up_-prefixed setters; date is read as a long
				// and forces as an int.
				info.setUp_date(versionObj.getLong("date"));
				info.setUp_forces(versionObj.getInt("forces"));
				info.setUp_url(versionObj.getString("url"));

			} catch (Exception e)
			{
				// The failure is only printed to standard output, and the method still returns
				// info normally.
				System.out.println("解析异常:" + e);

				info.setLoginType(2);

			}

		} else
		{
			// In the non-success branch loginType is never set, so callers should check sta before
			// reading it.
			String err = jsonObj.getString("err");

			info.setErr(err);
		}

		return info;
	}
}
