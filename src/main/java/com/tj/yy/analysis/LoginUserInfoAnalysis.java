/*
 * Turns the JSON text of a login reply into a LoginUserInfoVo, using two parsers that differ in
 * how strict they are. analysisLoginUserInfo reads fields with the throwing get* calls, so a
 * missing key in the user section sets loginType to 2, while a missing sta, tok or err escapes to
 * the caller. analysisTokenLogin reads the same layout with opt* calls that default to 0, 0L or
 * the empty string, and catches JSONException itself. In both, a sta of 1 selects the payload
 * branch and any other value only records err. Each call builds a fresh vo, and the two methods
 * share no state.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.LoginInfo_clfs;
import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.vo.LoginInfo_myclfs;
import com.tj.yy.vo.LoginInfo_ptag;
import com.tj.yy.vo.LoginUserInfoVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserInfoAnalysis {

	public LoginUserInfoAnalysis(){}
	
	/**
	 * Strict parse, in which sta is read first and stored in every case. For example,
	 * {"sta":1,"tok":"t","uid":"u"} has no usr, so it takes the short branch and yields uid u,
	 * edit 0 and loginType 1, with every list left unset.
	 */
	public LoginUserInfoVo analysisLoginUserInfo(String jsonStr) throws JSONException{
		LoginUserInfoVo infoVo = new LoginUserInfoVo();
		JSONObject jsonObj = new JSONObject(jsonStr);
		int sta = jsonObj.getInt("sta");
		infoVo.setSta(sta);
		if(sta == 1){
			// tok is read outside the try block, so if it is absent the JSONException goes to the
			// caller instead of setting loginType 2.
			infoVo.setTok(jsonObj.getString("tok"));
			try {
				// The presence of usr picks the reply shape. Without it, only the top-level uid
				// and the optional edit are read; with it, the full profile and all the arrays
				// below are required.
				JSONObject usrObj = jsonObj.optJSONObject("usr");
				if(usrObj==null){
					infoVo.setUid(jsonObj.getString("uid"));
					infoVo.setEdit(jsonObj.optInt("edit", 0));
					infoVo.setLoginType(1);
				}else{
					infoVo.setUid(usrObj.getString("uid"));
					infoVo.setIscom(usrObj.getInt("iscom"));
					infoVo.setUurl(usrObj.getString("uurl"));
					infoVo.setSex(usrObj.getInt("sex"));
					infoVo.setRemark(usrObj.getString("remark"));
					infoVo.setNn(usrObj.getString("nn"));
					infoVo.setAnum(usrObj.getInt("anum"));
					infoVo.setCity(usrObj.getString("city"));
					infoVo.setQscore(usrObj.getInt("qscore"));
					infoVo.setIsava(usrObj.getInt("isava"));
					infoVo.setQnum(usrObj.getInt("qnum"));
					infoVo.setWeixin(usrObj.getString("weixin"));
					infoVo.setEmail(usrObj.getString("email"));
					infoVo.setAge(usrObj.getString("age"));
					infoVo.setCompany(usrObj.getString("company"));
					infoVo.setAscore(usrObj.getInt("ascore"));
					infoVo.setQq(usrObj.getString("qq"));
					
					// list, ptag, clfs, myclfs and stag must all be present as arrays. An empty
					// array gives an empty list, while a missing one throws into the catch below,
					// and everything set on the vo before that point stays set.
					JSONArray listArrObj = jsonObj.getJSONArray("list");
					ArrayList<LoginInfo_list> listArr = new ArrayList<LoginInfo_list>();
					for(int i = 0 ; i < listArrObj.length(); i++){
						JSONObject itemObj = listArrObj.getJSONObject(i);
						LoginInfo_list item = new LoginInfo_list();
						item.setRobtot(itemObj.getInt("robtot"));
						item.setTime(itemObj.getInt("time"));
						item.setTitle(itemObj.getString("title"));
						item.setColor(itemObj.getInt("color"));
						item.setStatus(itemObj.getInt("status"));
						item.setCash(itemObj.getInt("cash"));
						item.setQid(itemObj.getString("qid"));
						// Each list entry must hold a nested usr object, whose poster fields are
						// copied flat onto the same item.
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
					infoVo.setListArr(listArr);
					
					JSONArray ptagArrObj = jsonObj.getJSONArray("ptag");
					ArrayList<LoginInfo_ptag> ptagArr = new ArrayList<LoginInfo_ptag>();
					for(int i = 0 ; i < ptagArrObj.length(); i++){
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
					infoVo.setPtagArr(ptagArr);
					
					JSONArray clfsArrObj = jsonObj.getJSONArray("clfs");
					ArrayList<LoginInfo_clfs> clfsArr = new ArrayList<LoginInfo_clfs>();
					for(int i = 0 ; i < clfsArrObj.length(); i++){
						JSONObject itemObj = clfsArrObj.getJSONObject(i);
						LoginInfo_clfs item = new LoginInfo_clfs();
						item.setSort(itemObj.getInt("sort"));
						item.setHide(itemObj.getInt("hide"));
						item.setCid(itemObj.getString("cid"));
						item.setName(itemObj.getString("name"));
						item.setRgb(itemObj.getInt("rgb"));
						clfsArr.add(item);
					}
					infoVo.setClfsArr(clfsArr);
					
					JSONArray myclfsArrObj = jsonObj.getJSONArray("myclfs");
					ArrayList<LoginInfo_myclfs> myclfsArr = new ArrayList<LoginInfo_myclfs>();
					for(int i = 0 ; i < myclfsArrObj.length(); i++){
						JSONObject itemObj = myclfsArrObj.getJSONObject(i);
						LoginInfo_myclfs item = new LoginInfo_myclfs();
						item.setCid(itemObj.getString("cid"));
						item.setName(itemObj.getString("name"));
						item.setRgb(itemObj.getInt("rgb"));
						myclfsArr.add(item);
					}
					infoVo.setMyclfsArr(myclfsArr);
					
					JSONArray stagArrObj = jsonObj.getJSONArray("stag");
					ArrayList<String> stagArr = new ArrayList<String>();
					for(int i = 0 ; i < stagArrObj.length(); i++){
						stagArr.add(stagArrObj.getString(i));
					}
					infoVo.setStagArr(stagArr);
					
					infoVo.setRefresh(jsonObj.getInt("refresh"));
					infoVo.setEdit(jsonObj.optInt("edit", 0));
					infoVo.setLoginType(1);	//正常登录
					
					
					// version is read after loginType is set to 1, so a failure here leaves the
					// profile, lists and refresh in place while the catch changes loginType to 2.
					JSONObject versionObj = jsonObj.getJSONObject("version");
					infoVo.setUp_desc(versionObj.getString("desc"));
					infoVo.setUp_vstr(versionObj.getString("vstr"));
					infoVo.setUp_remark(versionObj.getString("remark"));
					infoVo.setUp_sys(versionObj.getString("sys"));
					// date is read as a long, unlike the int fields around it.
					infoVo.setUp_date(versionObj.getLong("date"));
					infoVo.setUp_forces(versionObj.getInt("forces"));
					infoVo.setUp_url(versionObj.getString("url"));
					
				}
			} catch (Exception e) {
				// This catches any Exception, not just JSONException, so any runtime exception
				// raised in the block also marks the reply as loginType 2.
				System.out.println("解析异常:" + e);
				infoVo.setLoginType(2);	//没有用户、数据异常
			}
		}else{
			// For any sta other than 1, err is required; if it is absent, JSONException leaves the
			// method.
			String err = jsonObj.getString("err");
			infoVo.setErr(err);
		}
		return infoVo;
		
	}
	/**
	 * Token快速登录接口
	 */
	public LoginUserInfoVo analysisTokenLogin(String jsonStr){
		// Lenient parse. The vo is created before the try so it is always returned, even when
		// jsonStr is not valid JSON and nothing has been set on it.
		LoginUserInfoVo infoVo = new LoginUserInfoVo();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			// A missing or non-numeric sta becomes 0, which sends the reply down the error branch.
			int sta = jsonObj.optInt("sta",0);
			infoVo.setSta(sta);
			if(sta == 1){
				// Unlike the strict parser, a missing usr only skips the profile; the lists and
				// version are still read. This method never sets tok or loginType.
				JSONObject usrObj = jsonObj.optJSONObject("usr");
				if(usrObj!=null){
					infoVo.setUid(usrObj.optString("uid",""));
					infoVo.setIscom(usrObj.optInt("iscom",0));
					infoVo.setUurl(usrObj.optString("uurl",""));
					infoVo.setSex(usrObj.optInt("sex",0));
					infoVo.setRemark(usrObj.optString("remark",""));
					infoVo.setNn(usrObj.optString("nn",""));
					infoVo.setAnum(usrObj.optInt("anum",0));
					infoVo.setCity(usrObj.optString("city",""));
					infoVo.setQscore(usrObj.optInt("qscore",0));
					infoVo.setIsava(usrObj.optInt("isava",0));
					infoVo.setQnum(usrObj.optInt("qnum",0));
					infoVo.setWeixin(usrObj.optString("weixin",""));
					infoVo.setEmail(usrObj.optString("email",""));
					infoVo.setAge(usrObj.optString("age",""));
					infoVo.setCompany(usrObj.optString("company",""));
					infoVo.setAscore(usrObj.optInt("ascore",0));
					infoVo.setQq(usrObj.optString("qq",""));
				}
				JSONArray listArrObj = jsonObj.optJSONArray("list");
				// The list is created even when the array is absent, so once sta is 1 each list
				// setter receives a non-null list that may be empty.
				ArrayList<LoginInfo_list> listArr = new ArrayList<LoginInfo_list>();
				if(listArrObj!=null){	
					for(int i = 0 ; i < listArrObj.length(); i++){
						JSONObject itemObj = listArrObj.getJSONObject(i);
						LoginInfo_list item = new LoginInfo_list();
						item.setRobtot(itemObj.optInt("robtot",0));
						item.setTime(itemObj.optInt("time",0));
						item.setTitle(itemObj.optString("title",""));
						item.setColor(itemObj.optInt("color",0));
						item.setStatus(itemObj.optInt("status",0));
						item.setCash(itemObj.optInt("cash",0));
						item.setQid(itemObj.optString("qid",""));
						// Each entry and its usr are fetched with the throwing getters. If an
						// entry is not an object or lacks usr, the JSONException is caught below
						// and the vo is returned with only sta and the profile fields set, because
						// setListArr has not run yet.
						JSONObject usrSubObj = itemObj.getJSONObject("usr");
						item.setIsava(usrSubObj.optInt("isava",0));
						item.setIscom(usrSubObj.optInt("iscom",0));
						item.setUid(usrSubObj.optString("uid",""));
						item.setSex(usrSubObj.optInt("sex",0));
						item.setUurl(usrSubObj.optString("uurl",""));
						item.setNn(usrSubObj.optString("nn",""));
						item.setType(itemObj.optString("type",""));
						item.setIsver(itemObj.optInt("isver",0));
						item.setRobnum(itemObj.optInt("robnum",0));		
						listArr.add(item);
					}
				}
				infoVo.setListArr(listArr);
				
				JSONArray ptagArrObj = jsonObj.optJSONArray("ptag");
				ArrayList<LoginInfo_ptag> ptagArr = new ArrayList<LoginInfo_ptag>();
				if(ptagArrObj!=null){
					for(int i = 0 ; i < ptagArrObj.length(); i++){
						JSONObject itemObj = ptagArrObj.getJSONObject(i);
						LoginInfo_ptag item = new LoginInfo_ptag();
						item.setPtid(itemObj.optString("ptid",""));
						item.setPrice(itemObj.optInt("price",0));
						item.setRdesc(itemObj.optString("rdesc",""));
						item.setType(itemObj.optInt("type",0));
						item.setIscom(itemObj.optInt("iscom",0));
						item.setIsdef(itemObj.optInt("isdef",0));
						ptagArr.add(item);
					}
				}
				infoVo.setPtagArr(ptagArr);
				
				JSONArray clfsArrObj = jsonObj.optJSONArray("clfs");
				ArrayList<LoginInfo_clfs> clfsArr = new ArrayList<LoginInfo_clfs>();
				if(clfsArrObj!=null){
					for(int i = 0 ; i < clfsArrObj.length(); i++){
						JSONObject itemObj = clfsArrObj.getJSONObject(i);
						LoginInfo_clfs item = new LoginInfo_clfs();
						item.setSort(itemObj.optInt("sort",0));
						item.setHide(itemObj.optInt("hide",0));
						item.setCid(itemObj.optString("cid",""));
						item.setName(itemObj.optString("name",""));
						item.setRgb(itemObj.optInt("rgb",0));
						clfsArr.add(item);
					}
				}
				infoVo.setClfsArr(clfsArr);
				
				JSONArray myclfsArrObj = jsonObj.optJSONArray("myclfs");
				ArrayList<LoginInfo_myclfs> myclfsArr = new ArrayList<LoginInfo_myclfs>();
				if(myclfsArrObj!=null){
					for(int i = 0 ; i < myclfsArrObj.length(); i++){
						JSONObject itemObj = myclfsArrObj.getJSONObject(i);
						LoginInfo_myclfs item = new LoginInfo_myclfs();
						item.setCid(itemObj.optString("cid",""));
						item.setName(itemObj.optString("name",""));
						item.setRgb(itemObj.optInt("rgb",0));
						myclfsArr.add(item);
					}
				}
				infoVo.setMyclfsArr(myclfsArr);
				
				JSONArray stagArrObj = jsonObj.optJSONArray("stag");
				ArrayList<String> stagArr = new ArrayList<String>();
				if(stagArrObj!=null){
					for(int i = 0 ; i < stagArrObj.length(); i++){
						stagArr.add(stagArrObj.optString(i));
						
					}
				}
				infoVo.setStagArr(stagArr);
				// refresh defaults to 0 when it is absent.
				infoVo.setRefresh(jsonObj.optInt("refresh",0));
				
				// When version is absent, none of the Up_ setters are called, so those fields keep
				// the vo's own initial values.
				JSONObject versionObj = jsonObj.optJSONObject("version");
				if(versionObj!=null){
					infoVo.setUp_desc(versionObj.optString("desc",""));
					infoVo.setUp_vstr(versionObj.optString("vstr",""));
					infoVo.setUp_remark(versionObj.optString("remark",""));
					infoVo.setUp_sys(versionObj.optString("sys",""));
					infoVo.setUp_date(versionObj.optLong("date",0L));
					infoVo.setUp_forces(versionObj.optInt("forces",0));
					infoVo.setUp_url(versionObj.optString("url",""));
				}
			}else{
				// err falls back to the empty string, so a failure reply with no message looks the
				// same as one with an empty message.
				String err = jsonObj.optString("err","");
				infoVo.setErr(err);
			}
		} catch (JSONException e) {
			// The stack trace is the only record of a parse failure. The caller gets a vo whose
			// fields stop at the step that failed.
			e.printStackTrace();
		}
		
		return infoVo;
		
	}
	
}
