/*
 * Parses a coupon or item list response into a ChooseCouponVo. "sta" is read and stored first.
 * When it equals 1, each entry of "list" becomes a CouponItemVo, kept in array order; otherwise
 * only "err" is copied. A missing key throws JSONException out of the method.
 */
package com.tj.yy.analysis;

import com.tj.yy.vo.ChooseCouponVo;
import com.tj.yy.vo.CouponItemVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 优惠券，物品 -解析数据
 */
public class ChooseCouponAnalysis {

	public ChooseCouponVo analysisChooseCoupon(String jsonStr)
			throws JSONException
	{

		ChooseCouponVo couponVo = new ChooseCouponVo();
		JSONObject jsonObj = new JSONObject(jsonStr);

		// 成功标识
		int sta = jsonObj.getInt("sta");

		couponVo.setSta(sta);

		if (sta == 1)
		{
			JSONArray listArrObj = jsonObj.getJSONArray("list");

			ArrayList<CouponItemVo> couponItemArr = new ArrayList<CouponItemVo>();

			for (int i = 0; i < listArrObj.length(); i++)
			{

				JSONObject itemObj = listArrObj.getJSONObject(i);

				CouponItemVo item = new CouponItemVo();

				item.setTitle(itemObj.getString("title"));

				// percent and discount are read as doubles, so fractional values survive.
				item.setPercent(itemObj.getDouble("percent"));

				item.setStatus(itemObj.getInt("status"));

				item.setDisid(itemObj.getString("disid"));

				item.setCtype(itemObj.getInt("ctype"));

				// end is read as a long, so values beyond int range stay intact.
				item.setEnd(itemObj.getLong("end"));

				item.setDescs(itemObj.getString("descs"));

				item.setDiscount(itemObj.getDouble("discount"));

				couponItemArr.add(item);
			}

			couponVo.setCouponItemArr(couponItemArr);

		} else
		{
			couponVo.setErr(jsonObj.getString("err"));
		}

		return couponVo;

	}

}
