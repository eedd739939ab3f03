/*
 * Reuses the paid question flow unchanged apart from adding first=1 to the issue form.
 */
package com.tj.yy;

import com.tj.open.source.http.RequestParams;

/**
 * 首次提问（仅1分钱）：同提问支付，提交时标明为首次提问
 */
public class FirstAskQuestionActivity extends PayAskQuestionActivity {

	@Override
	protected void addIssueParams(RequestParams params) {
		params.addBodyParameter("first", "1");
	}
}
