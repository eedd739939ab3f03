/*
 * Turns a system-message JSON reply into a SysInfomationVo: the sta code is always copied, then
 * either the list array is mapped item by item into SysInfomation_ItemVo objects or the err text
 * is stored.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.SysInfomationVo;
import com.tj.yy.vo.SysInfomation_ItemVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Des TODO系统信息返回实体类解析
 */
public class SysMsgAnalysis {

	/**
	 * @Des TODO系统信息解析(JSON格式)
	 * @Params json
	 * @ReturnType
	 */
	public SysInfomationVo sysMsgAnalysis(String json) throws JSONException {

		SysInfomationVo infomationVo = new SysInfomationVo();
		JSONObject jo = new JSONObject(json); // 获取JSON对象
		int sta = jo.getInt("sta");
		infomationVo.setSta(sta);
		// Only sta exactly 1 reads list; any other value, such as 0 or 2, takes the err branch,
		// where a missing err key makes getString throw JSONException.
		if (sta == 1) { // 有数据返回
			JSONArray listObj = jo.getJSONArray("list"); // 获取list数组
			ArrayList<SysInfomation_ItemVo> msgArr = new ArrayList<SysInfomation_ItemVo>();
			for (int i = 0; i < listObj.length(); i++) {
				JSONObject itemObj = listObj.getJSONObject(i);
				SysInfomation_ItemVo item = new SysInfomation_ItemVo();
				item.setType(itemObj.getInt("type"));
				item.setAbout(itemObj.getInt("about"));
				item.setTitle(itemObj.getString("title"));
				item.setContext(itemObj.getString("context"));
				item.setLogo(itemObj.getString("logo"));
				item.setQid(itemObj.getString("qid"));
				item.setUrl(itemObj.getString("url"));
				item.setTime(itemObj.getLong("time"));
				// aq is not read from the JSON, so every parsed item starts at 0.
				item.setAq(0);
				msgArr.add(item);
			}
			infomationVo.setMsgArr(msgArr);
		} else { // 无数据返回
			infomationVo.setErr(jo.getString("err"));
		}
		return infomationVo;
	}

}
