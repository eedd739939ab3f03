// Part of the backend stand-in: a question's life after the list (asking and paying, re-issue, choosing the answerer,
// cancel, finish, delay, evaluations, complaints and reports, profile cards). Each change is pushed to the other party,
// and grabs, choices, finishing and evaluations are kept as task messages.
package standin.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.User;

import static standin.backend.BackendServer.err;
import static standin.backend.BackendServer.ok;

class QuestionLifeApi implements BackendServer.Area {
	private final BackendServer s;
	/** Complaints (/msg/complain) and reports (/msg/report) as posted, with the sender's uid. */
	final List<JSONObject> complaints = new ArrayList<JSONObject>(), reports = new ArrayList<JSONObject>();
	private final Set<String> told = new HashSet<String>();

	QuestionLifeApi(BackendServer s) {
		this.s = s;
	}

	public String answer(Req q) throws Exception {
		switch (q.path) {
		case "/ques/issue":
			return issue(s.me(q), q);
		case "/ques/republish":
			return republish(s.me(q), q);
		case "/ques/choseans":
			return chose(s.me(q), s.ques.find(q.f("qid")), q.f("uid"));
		case "/ques/cancel":
			return cancel(s.me(q), s.ques.find(q.f("qid")));
		case "/ques/finish":
			return finish(s.me(q), s.ques.find(q.f("qid")));
		case "/ques/delay":
		case "/ques/deal":
			return delay(s.me(q), s.ques.find(q.f("qid")), q);
		case "/msg/complain":
		case "/msg/report":
			JSONObject c = new JSONObject(q.fields).put("from", s.me(q).uid);
			c.remove("tok");
			("/msg/complain".equals(q.path) ? complaints : reports).add(c);
			return ok().toString();
		case "/appraise/anslist":
		case "/appraise/quelist":
			return card(s.me(q), s.byUid(q.f("uid")), "/appraise/anslist".equals(q.path));
		default:
			return null;
		}
	}

	/** A new question, paid from the asker's wallet at its price tag's price less the coupon (the asker is told: "issue"); a picture and voice are stored. */
	private String issue(User u, Req q) throws JSONException {
		JSONObject clf = QuesApi.clf(s, q.f("type")), tag = tag(q.f("ptid"));
		if (q.f("title").trim().length() == 0) {
			return err("QUE_TIT_ERR");
		}
		if (clf == null) {
			return err("QUE_TYPE_ERR");
		}
		if (tag == null || tag.getDouble("price") <= 0) {
			return err("QUE_CASH_NOT0");
		}
		double pay = "1".equals(q.f("first")) ? 0.01 : tag.getDouble("price") - discount(u, q.f("disid"), tag.getDouble("price"));
		if (pay < 0) {
			return err("COUPON_OUT");
		}
		String qid = s.ques.issue(u.mob, q.f("type"), q.f("title"), tag.getInt("price"), 3);
		JSONObject que = s.ques.find(qid).put("context", q.f("desc")).put("purl", file(q, "img")).put("surl", file(q, "vol")).put("slen", "")
				.put("pay", pay);
		s.wallet.line(u.uid, 2, pay, qid, "提问：" + que.getString("title"), 3);
		if (u.inviter.length() > 0 && s.personal.questions(u, "auid").length() == 1) {
			s.wallet.invited(u);
		}
		s.push(u, new JSONObject().put("type", "issue").put("list", new JSONObject().put("qid", qid).put("status", 1)).toString());
		return ok().put("qid", qid).toString();
	}

	/** A cancelled or overdue question asked again once, paid again. */
	private String republish(User u, Req q) throws JSONException {
		JSONObject que = s.ques.find(q.f("qid")), tag = tag(q.f("ptid"));
		if (que == null || !que.getString("auid").equals(u.uid)) {
			return err("QUE_NOT_EXISTS");
		}
		if (que.optBoolean("reiu")) {
			return err("QUE_REIU_ONE");
		}
		if (tag == null) {
			return err("QUE_CASH_NOT0");
		}
		double pay = tag.getDouble("price") - discount(u, q.f("disid"), tag.getDouble("price"));
		que.put("reiu", true).put("status", 1).put("rob", new JSONArray()).put("robnum", 0).put("cash", tag.getInt("price")).put("pay", pay)
				.remove("ansuid");
		s.wallet.line(u.uid, 2, pay, que.getString("qid"), "重新发布：" + que.getString("title"), 3);
		return ok().put("qid", que.getString("qid")).toString();
	}

	private String chose(User u, JSONObject q, String uid) throws JSONException {
		if (q == null || !q.getString("auid").equals(u.uid)) {
			return err("QUE_NOT_EXISTS");
		}
		JSONArray robs = s.ques.robs(q);
		for (int i = 0; i < robs.length(); i++) {
			if (robs.getJSONObject(i).getString("uid").equals(uid) && q.getInt("status") < 3) {
				q.put("status", 3).put("ansuid", uid).put("ans", new JSONArray().put(robs.getJSONObject(i)));
				task(uid, 3, "回答被选中", "你被选中回答：" + q.getString("title"), q);
				for (int j = 0; j < robs.length(); j++) {
					push(robs.getJSONObject(j).getString("uid"), j == i ? "myans" : "questiondetail", q);
				}
				return ok().toString();
			}
		}
		return err("ROB_LIST");
	}

	/** Cancelled before it is finished: the paid reward goes back to the asker, whose devices are told ("cancael"). */
	private String cancel(User u, JSONObject q) throws JSONException {
		if (q == null || !q.getString("auid").equals(u.uid) || q.getInt("status") > 4) {
			return err("QUE_NOT_EXISTS");
		}
		q.put("status", 7);
		s.wallet.line(u.uid, 4, q.optDouble("pay", q.getDouble("cash")), q.getString("qid"), "取消问题退款", 3);
		JSONArray robs = s.ques.robs(q);
		for (int i = 0; i < robs.length(); i++) {
			String to = robs.getJSONObject(i).getString("uid");
			push(to, to.equals(q.optString("ansuid")) ? "myans" : "questiondetail", q);
		}
		push(u.uid, "cancael", q);
		return ok().toString();
	}

	/** Finished by the asker: the reward goes to the chosen answerer's wallet. */
	private String finish(User u, JSONObject q) throws JSONException {
		if (q == null || !q.getString("auid").equals(u.uid) || !q.has("ansuid") || q.getInt("status") > 4) {
			return err("QUE_NOT_EXISTS");
		}
		q.put("status", 5);
		pay(q);
		push(q.getString("ansuid"), "myans", q);
		task(q.getString("ansuid"), 3, "问题已完成", "提问者确认完成，赏金已到账：" + q.getString("title"), q);
		return ok().toString();
	}

	private void pay(JSONObject q) throws JSONException {
		if (!q.optBoolean("paid")) {
			q.put("paid", true);
			s.wallet.line(q.getString("ansuid"), 1, q.getDouble("cash"), q.getString("qid"), "回答赏金：" + q.getString("title"), 3);
		}
	}

	/**
	 * The asker asks the answerer for more time (/ques/delay: the answerer is asked, sta 1); the answerer agrees or refuses
	 * (/ques/deal type 1 or 0: the asker is told, sta 2 or 3). Agreeing pays the reward at once.
	 */
	private String delay(User u, JSONObject q, Req r) throws JSONException {
		if (q == null || !q.has("ansuid") || q.getInt("status") > 4) {
			return err("QUE_NOT_EXISTS");
		}
		boolean ask = "/ques/delay".equals(r.path), agree = "1".equals(r.f("type"));
		if (!u.uid.equals(q.getString(ask ? "auid" : "ansuid"))) {
			return err("QUE_NOT_EXISTS");
		}
		if (!ask && agree) {
			q.put("delay", 1);
			pay(q);
		}
		JSONObject list = new JSONObject().put("qid", q.getString("qid")).put("sta", ask ? 1 : agree ? 2 : 3);
		User to = s.byUid(q.getString(ask ? "ansuid" : "auid"));
		s.push(to, new JSONObject().put("type", "delayreq").put("status", 12).put("list", list).toString());
		return ok().toString();
	}

	/** A user's card: as answerer (anslist, evaluations by askers) or as asker (quelist, evaluations by answerers). */
	private String card(User me, User u, boolean asAnswerer) throws JSONException {
		if (u == null) {
			return err("USER_NOT_EXISTS");
		}
		JSONArray apprs = new JSONArray();
		double sum = 0;
		int n = 0, count = 0;
		for (JSONObject a : s.personal.apprs) {
			if (a.getString("to").equals(u.uid) && a.getString("role").equals(asAnswerer ? "ques" : "ans")) {
				User from = s.byUid(a.getString("from"));
				JSONObject ap = a.getJSONObject("appr");
				apprs.put(new JSONObject().put("uurl", from.usr.getString("uurl")).put("nn", from.usr.getString("nn"))
						.put("time", ap.getLong("time")).put("score", ap.getDouble("sscore")).put("context", ap.getString("context")));
				sum += ap.getDouble("sscore");
				n++;
			}
		}
		for (JSONObject q : s.ques.questions) {
			count += u.uid.equals(q.optString(asAnswerer ? "ansuid" : "auid")) ? 1 : 0;
		}
		JSONObject usr = new JSONObject(u.usr.toString()).put("attct", new JSONArray());
		for (String cid : u.skills) {
			JSONObject clf = QuesApi.clf(s, cid);
			if (clf != null) {
				usr.getJSONArray("attct").put(new JSONObject().put("cid", cid).put("name", clf.getString("name")).put("rgb", clf.getInt("rgb")));
			}
		}
		usr.put(asAnswerer ? "ascore" : "qscore", n == 0 ? 0 : sum / n).put(asAnswerer ? "anum" : "qnum", count);
		return ok().put("usr", usr).put("apprs", apprs).put("coin", new JSONArray()).toString();
	}

	/** The detail with "pub": 1 the first time an asker looks at their first question (the app then tells how it goes on). */
	String pub(User u, JSONObject q, String info) throws JSONException {
		int asked = 0;
		for (JSONObject k : s.ques.questions) {
			asked += k.getString("auid").equals(u.uid) ? 1 : 0;
		}
		boolean first = q != null && q.getString("auid").equals(u.uid) && asked == 1 && told.add(u.uid);
		return q == null ? info : new JSONObject(info).put("pub", first ? 1 : 0).toString();
	}

	/**
	 * An evaluation: the evaluated party is told (the push and a task message that opens their evaluations); once both have
	 * evaluated, the finished question is closed (status 6).
	 */
	void evaluated(JSONObject q, boolean byAsker) throws JSONException {
		String qid = q.getString("qid"), to = q.getString(byAsker ? "ansuid" : "auid");
		if (q.getInt("status") == 5 && s.personal.evaluated(q.getString("auid"), qid) && s.personal.evaluated(q.getString("ansuid"), qid)) {
			q.put("status", 6);
		}
		push(to, byAsker ? "myans" : "myque", q);
		task(to, byAsker ? 17 : 16, "收到评价", (byAsker ? "提问者" : "回答者") + "评价了你：" + q.getString("title"), q);
	}

	/** The question's status as this user sees it: a finished question (5) is closed (6) for one who has evaluated it. */
	int status(JSONObject q, User u) throws JSONException {
		return q.getInt("status") == 5 && s.personal.evaluated(u.uid, q.getString("qid")) ? 6 : q.getInt("status");
	}

	/** A task message about the question (about: what a tap on it opens) for this user. */
	private void task(String uid, int about, String title, String context, JSONObject q) throws JSONException {
		User to = s.byUid(uid);
		if (to != null) {
			s.personal.message(to, 2, about, title, context, q.getString("qid"));
		}
	}

	/** The push a question's change makes for one party: type myans (the answerer), myque (the asker) or questiondetail (others). */
	private void push(String uid, String type, JSONObject q) throws JSONException {
		User to = s.byUid(uid);
		if (to != null) {
			s.push(to, new JSONObject().put("type", type).put("status", q.getInt("status"))
					.put("list", new JSONObject().put("qid", q.getString("qid")).put("status", String.valueOf(q.getInt("status")))
							.put("uid", q.optString("ansuid"))).toString());
		}
	}

	/** The push to the asker that someone grabbed the question (with its status), with the grabber; and a task message. */
	void grabbed(JSONObject q, User by) throws JSONException {
		JSONObject usr = new JSONObject(by.usr.toString()).put("mobile", by.mob);
		JSONArray robs = s.ques.robs(q);
		usr.put("msg", robs.getJSONObject(robs.length() - 1).optString("msg"));
		s.push(s.byUid(q.getString("auid")), new JSONObject().put("type", "myque").put("status", q.getInt("status")).put("list", new JSONObject()
				.put("qid", q.getString("qid")).put("status", String.valueOf(q.getInt("status"))).put("robnum", robs.length()).put("usr", usr))
				.toString());
		task(q.getString("auid"), 3, "有人抢答", by.usr.getString("nn") + "抢答了你的问题：" + q.getString("title"), q);
	}

	/** The coupon's discount on this price, the coupon then used; a used or unknown coupon gives -price (refused). */
	private double discount(User u, String disid, double price) throws JSONException {
		if (disid.length() == 0) {
			return 0;
		}
		for (JSONObject c : s.wallet.coupons(u)) {
			if (c.getString("disid").equals(disid) && c.getInt("status") == 1) {
				c.put("status", 2);
				double d = c.getDouble("discount"), pct = price * c.getInt("percent") / 100;
				return Math.min(price, c.getInt("ctype") == 1 ? (pct > d ? d : pct) : d);
			}
		}
		return 2 * price;
	}

	private JSONObject tag(String ptid) throws JSONException {
		JSONArray tags = s.seed.getJSONArray("ptag");
		for (int i = 0; i < tags.length(); i++) {
			if (tags.getJSONObject(i).getString("ptid").equals(ptid)) {
				return tags.getJSONObject(i);
			}
		}
		return null;
	}

	private String file(Req q, String field) {
		byte[] b = q.files.get(field);
		return b == null ? "" : s.store(s.newKey(q.f(field)), b);
	}
}
