/*
 * Turns a category-list JSON response into an ApplyCreatifitionVo. The status "sta" is read and
 * stored first. When it equals 1, the "list" and "all" arrays are each copied into their own list,
 * using the same per-entry mapping. Otherwise only the "err" message is kept. A missing key or a
 * wrong type makes org.json throw JSONException to the caller, so no partly filled object is ever
 * returned.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.ApplyCreatifitionVo;
import com.tj.yy.vo.ApplyCreatifition_allList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我要提问-解析分类数据
 */
public class ApplyCreatofitionAnalysis {

	public ApplyCreatifitionVo applyCreatifitionAnalysis(String jsonStr)
			throws JSONException
	{

		ApplyCreatifitionVo creatifitionVo = new ApplyCreatifitionVo();
		JSONObject jsonObject = new JSONObject(jsonStr);

		int sta = jsonObject.getInt("sta");
		creatifitionVo.setSta(sta);
		// Any other status, e.g. {"sta":0,"err":"..."}, leaves both list and all unset on the
		// returned object, so callers must check sta before reading them.
		if (sta == 1)
		{
			JSONArray jsonArray = jsonObject.getJSONArray("list");

			ArrayList<ApplyCreatifition_allList> list = new ArrayList<ApplyCreatifition_allList>();
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject object = jsonArray.getJSONObject(i);

				ApplyCreatifition_allList item = new ApplyCreatifition_allList();
				// cid is read as a string while hide, rgb and sort are read as ints; an entry
				// lacking any of the five keys aborts the whole parse.
				item.setCid(object.getString("cid"));
				item.setHide(object.getInt("hide"));
				item.setName(object.getString("name"));
				item.setRgb(object.getInt("rgb"));
				item.setSort(object.getInt("sort"));

				list.add(item);
			}

			creatifitionVo.setList(list);

			// The variable is reused here; the "list" array has already been fully copied, so
			// overwriting the reference loses nothing.
			jsonArray = jsonObject.getJSONArray("all");

			ArrayList<ApplyCreatifition_allList> alllist = new ArrayList<ApplyCreatifition_allList>();
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject object = jsonArray.getJSONObject(i);

				ApplyCreatifition_allList item = new ApplyCreatifition_allList();
				item.setCid(object.getString("cid"));
				item.setHide(object.getInt("hide"));
				item.setName(object.getString("name"));
				item.setRgb(object.getInt("rgb"));
				item.setSort(object.getInt("sort"));

				alllist.add(item);
			}

			creatifitionVo.setAll(alllist);
		} else
		{
			String err = jsonObject.getString("err");
			creatifitionVo.setErr(err);
		}

		return creatifitionVo;

	}

}
