/*
 * Submits a newly written question through the price and coupon screen it inherits. submit builds
 * a form from the intent extras plus the chosen price tag and coupon, attaches the image and voice
 * files, and sends it with HttpUtils_2. Both outcomes are routed into the inherited mUIHandler as
 * message 0, and the success path additionally closes the question-writing screen.
 */
package com.tj.yy;

import android.os.Bundle;

import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;

import java.io.File;

/**
 * 提问支付：选价格、优惠券同重新发布，提交的是 AskQuestionActivity 填好的新问题（图片、语音随表单上传）
 */
public class PayAskQuestionActivity extends ReSendPayActivity {

	@Override
	protected void submit() {
		// The extras must include title, desc, type, img and vol; img and vol are empty strings
		// when nothing is attached.
		Bundle mBundle = getIntent().getExtras();
		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", tok);
		params.addBodyParameter("title", mBundle.getString("title"));
		params.addBodyParameter("desc", mBundle.getString("desc"));
		params.addBodyParameter("type", mBundle.getString("type"));
		params.addBodyParameter("ptid", getChoosedPriceTag().getPtid());
		// couponId is an empty string when no coupon was chosen.
		params.addBodyParameter("disid", couponId);
		// Any attached file makes RequestParams send the whole form as multipart.
		if (mBundle.getString("img").length() > 0) {
			params.addBodyParameter("img", new File(mBundle.getString("img")));
		}
		// 录音路径不带扩展名
		if (mBundle.getString("vol").length() > 0) {
			params.addBodyParameter("vol", new File(mBundle.getString("vol") + ".amr"));
		}
		addIssueParams(params);
		// 5000 ms for both connecting and reading.
		new HttpUtils_2(5000).send(HttpRequest.HttpMethod.POST, "http://apps.example:52659/ques/issue", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The reply text goes through the same handler that the republish path
						// uses.
						mUIHandler.obtainMessage(0, responseInfo.result).sendToTarget();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// null makes the handler show the network-error text and re-enable the pay
						// button.
						mUIHandler.obtainMessage(0, null).sendToTarget();
					}
				});
	}

	/**
	 * Empty hook called before sending, letting subclasses add fields; FirstAskQuestionActivity
	 * adds one.
	 */
	protected void addIssueParams(RequestParams params) {
	}

	@Override
	protected void paid(String qid) {
		// Closes the question-writing screen, if one exists, before the inherited navigation to
		// the success page.
		if (AskQuestionActivity.instance != null) {
			AskQuestionActivity.instance.finish();
		}
		super.paid(qid);
	}
}
