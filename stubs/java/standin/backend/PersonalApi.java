// Part of the backend stand-in: the personal centre (my page, my questions and answers, evaluations received), messages
// (system and task messages, daily-question replies, chat partners), invitations and feedback.
package standin.backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.User;

import static standin.backend.BackendServer.err;
import static standin.backend.BackendServer.ok;

class PersonalApi implements BackendServer.Area {
	private final BackendServer s;
	/** Evaluations given: {"from", "to", "qid", "role" ("ques": by the asker of the answerer, "ans": by the answerer of the asker), "appr"}. */
	final List<JSONObject> apprs = new ArrayList<JSONObject>();
	/** Replies to a user's daily-question replies, newest first, by uid (the /every/msg items). */
	final Map<String, List<JSONObject>> everyMsgs = new java.util.HashMap<String, List<JSONObject>>();
	/** System and task messages not yet fetched, by uid; the seed's notices go to each user once. */
	final Map<String, List<JSONObject>> msgs = new java.util.HashMap<String, List<JSONObject>>();
	private final Set<String> noticed = new HashSet<String>();
	final List<Map<String, String>> advices = new ArrayList<Map<String, String>>();

	PersonalApi(BackendServer s) {
		this.s = s;
	}

	public String answer(Req q) throws Exception {
		User u;
		switch (q.path) {
		case "/personal/my":
			return my(s.me(q));
		case "/personal/myques":
			u = s.me(q);
			JSONArray asked = page(questions(u, "auid"), q);
			return ok().put("count", String.valueOf(questions(u, "auid").length())).put("list", asked).toString();
		case "/personal/myans":
			u = s.me(q);
			JSONArray answered = questions(u, "ansuid"), list = page(answered, q);
			for (int i = 0; i < list.length(); i++) {
				list.getJSONObject(i).put("usr", usr(s.byUid(list.getJSONObject(i).getString("auid"))));
			}
			return ok().put("count", answered.length()).put("list", list).toString();
		case "/appraise/fromans":
		case "/appraise/fromques":
			return appraisals(s.me(q), q);
		case "/appraise/appraisea":
		case "/appraise/appraiseq":
			u = s.me(q);
			JSONObject k = s.ques.find(q.f("qid")), appr = new JSONObject().put("time", System.currentTimeMillis()).put("context", q.f("context"));
			boolean byAsker = "/appraise/appraisea".equals(q.path);
			if (k == null || !u.uid.equals(k.optString(byAsker ? "auid" : "ansuid")) || k.getInt("status") < 5) {
				return err("QUE_NOT_EXISTS");
			}
			if (evaluated(u.uid, k.getString("qid"))) {
				return err("READY_APP");
			}
			for (String key : new String[] { "deep", "speed", "att" }) {
				appr.put(key, byAsker ? Integer.parseInt(q.f(key)) : 0);
			}
			appr.put("sscore", byAsker ? (appr.getInt("deep") + appr.getInt("speed") + appr.getInt("att")) / 3.0 : Double.parseDouble(q.f("totle")));
			User to = s.byUid(k.getString(byAsker ? "ansuid" : "auid"));
			apprs.add(new JSONObject().put("from", u.uid).put("to", to.uid).put("qid", k.getString("qid")).put("role", byAsker ? "ques" : "ans").put("appr", appr));
			to.usr.put(byAsker ? "ascore" : "qscore", score(to, byAsker ? "ques" : "ans"));
			s.life.evaluated(k, byAsker);
			return ok().toString();
		case "/setting/sysmsg":
			u = s.me(q);
			List<JSONObject> mine = msgs.remove(u.uid);
			JSONArray out = new JSONArray(mine == null ? new ArrayList<JSONObject>() : mine);
			if (noticed.add(u.uid)) {
				JSONArray notices = s.seed.getJSONArray("notices");
				for (int i = 0; i < notices.length(); i++) {
					out.put(new JSONObject(notices.getJSONObject(i).toString()).put("type", 1).put("time", System.currentTimeMillis()));
				}
			}
			return ok().put("list", out).toString();
		case "/every/msg":
			u = s.me(q);
			List<JSONObject> replies = everyMsgs.get(u.uid);
			return ok().put("list", page(new JSONArray(replies == null ? new ArrayList<JSONObject>() : replies), q)).toString();
		case "/coupon/lrreg1":
			return invitations(s.me(q));
		case "/setting/getinfo":
			return chatInfo(s.me(q), s.byUid(q.f("from")));
		case "/coupon/laren":
			u = s.me(q);
			String url = "http://share.apps.example/invite?uid=" + u.uid, nn = u.usr.getString("nn");
			JSONObject share = ok().put("url", url);
			for (String key : new String[] { "qq", "wx", "pyq", "wb", "kj" }) {
				share.put(key + "t", nn + "邀请你来提问").put(key + "c", s.seed.getJSONObject("static").getJSONObject("invitation").getString("context"));
			}
			return share.toString();
		case "/msg/advice":
			s.me(q);
			if (q.f("title").trim().length() == 0 || q.f("context").trim().length() == 0) {
				return err("TIT_CON_NULL");
			}
			advices.add(q.fields);
			return ok().toString();
		default:
			return null;
		}
	}

	/** The user's questions as asker ("auid") or as answerer ("ansuid": chosen, or among the grabbers), newest first, with their status as the user sees it. */
	JSONArray questions(User u, String role) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = s.ques.questions.size() - 1; i >= 0; i--) {
			JSONObject q = s.ques.questions.get(i);
			boolean robbed = false;
			for (int r = 0; "ansuid".equals(role) && r < s.ques.robs(q).length(); r++) {
				robbed |= u.uid.equals(s.ques.robs(q).getJSONObject(r).getString("uid"));
			}
			if (robbed || u.uid.equals(q.optString(role))) {
				out.put(new JSONObject(q.toString()).put("status", s.life.status(q, u)));
			}
		}
		return out;
	}

	private static JSONArray page(JSONArray all, Req q) throws JSONException {
		int start = q.f("start").length() > 0 ? Integer.parseInt(q.f("start")) : 0;
		int size = q.f("size").length() > 0 ? Integer.parseInt(q.f("size")) : 10;
		JSONArray out = new JSONArray();
		for (int i = start; i < Math.min(all.length(), start + size); i++) {
			out.put(all.get(i));
		}
		return out;
	}

	private JSONObject usr(User o) throws JSONException {
		JSONObject usr = new JSONObject();
		for (String key : new String[] { "uid", "nn", "uurl", "sex", "isava", "iscom", "qscore", "ascore" }) {
			usr.put(key, o.usr.get(key));
		}
		return usr;
	}

	private String my(User u) throws JSONException {
		JSONObject usr = new JSONObject(u.usr.toString()).put("mob", u.mob);
		for (String key : new String[] { "curl", "purl", "name", "card" }) {
			usr.put(key, usr.optString(key));
		}
		JSONArray asked = questions(u, "auid"), answered = questions(u, "ansuid"), que = new JSONArray();
		for (int i = 0; i < asked.length(); i++) {
			JSONObject q = asked.getJSONObject(i);
			if (q.getInt("status") < 6) {
				que.put(new JSONObject().put("time", q.getLong("cdate")).put("title", q.getString("title")).put("status", q.getInt("status"))
						.put("qid", q.getString("qid")).put("auid", u.uid));
			}
		}
		JSONObject asn = new JSONObject();
		// the question being answered, else one waiting for the user's evaluation
		for (int max = 5; max <= 6 && asn.length() == 0; max++) {
			for (int i = 0; i < answered.length() && asn.length() == 0; i++) {
				JSONObject q = answered.getJSONObject(i);
				if (q.getInt("status") < max) {
					asn.put("status", q.getInt("status")).put("title", q.getString("title")).put("time", q.getLong("cdate")).put("qid", q.getString("qid"))
							.put("auid", q.getString("auid"));
				}
			}
		}
		return ok().put("qan", asked.length()).put("aan", answered.length()).put("usr", usr).put("asn", asn).put("que", que).put("coin", new JSONArray())
				.put("pur", s.wallet.purse(u.uid)).toString();
	}

	/** Evaluations the user received: from answerers (/appraise/fromans) or from askers (/appraise/fromques). */
	private String appraisals(User u, Req q) throws JSONException {
		boolean fromAns = "/appraise/fromans".equals(q.path);
		JSONArray all = new JSONArray();
		for (int i = apprs.size() - 1; i >= 0; i--) {
			JSONObject a = apprs.get(i);
			if (a.getString("to").equals(u.uid) && a.getString("role").equals(fromAns ? "ans" : "ques")) {
				JSONObject que = null;
				for (JSONObject k : s.ques.questions) {
					if (k.getString("qid").equals(a.getString("qid"))) {
						que = new JSONObject(k.toString()).put("cash", (int) k.getDouble("cash")).put("time", k.getLong("cdate"));
					}
				}
				all.put(new JSONObject().put("usr", usr(s.byUid(a.getString("from")))).put("appr", a.getJSONObject("appr")).put("que", que));
			}
		}
		JSONObject o = ok().put("list", page(all, q));
		return (fromAns ? o.put("qnum", questions(u, "auid").length()).put("qscore", score(u, "ans"))
				: o.put("anum", questions(u, "ansuid").length()).put("ascore", score(u, "ques"))).toString();
	}

	/** The user's score out of five in a role ("ques": as answerer, by askers; "ans": as asker, by answerers): the mean of the evaluations received. */
	private double score(User u, String role) throws JSONException {
		double sum = 0;
		int n = 0;
		for (JSONObject a : apprs) {
			if (a.getString("to").equals(u.uid) && a.getString("role").equals(role)) {
				sum += a.getJSONObject("appr").getDouble("sscore");
				n++;
			}
		}
		return n == 0 ? 0 : sum / n;
	}

	/** Whether this user has evaluated the question. */
	boolean evaluated(String uid, String qid) throws JSONException {
		for (JSONObject a : apprs) {
			if (a.getString("from").equals(uid) && a.getString("qid").equals(qid)) {
				return true;
			}
		}
		return false;
	}

	/** Keeps a message for the user until /setting/sysmsg fetches it (type 1 a system notice, 2 a task message; about: what a tap opens); gives those waiting. */
	List<JSONObject> message(User to, int type, Object about, String title, String context, String qid) throws JSONException {
		List<JSONObject> mine = msgs.get(to.uid);
		if (mine == null) {
			msgs.put(to.uid, mine = new ArrayList<JSONObject>());
		}
		mine.add(new JSONObject().put("type", type).put("about", about).put("title", title).put("context", context).put("logo", "").put("qid", qid)
				.put("url", qid).put("time", System.currentTimeMillis()));
		return mine;
	}

	/** A chat row's details: the user, the other party ("from") and the status of the latest question between them (-1: none). */
	private String chatInfo(User u, User from) throws JSONException {
		if (from == null) {
			return err("USER_NOT_EXISTS");
		}
		int status = -1;
		for (JSONObject q : s.ques.questions) {
			String asker = q.getString("auid"), answerer = q.optString("ansuid");
			if (asker.equals(u.uid) && answerer.equals(from.uid) || asker.equals(from.uid) && answerer.equals(u.uid)) {
				status = s.life.status(q, u);
			}
		}
		return ok().put("usr", u.usr).put("from", from.usr).put("status", status).toString();
	}

	/** The friends who signed up through the user's invitation link, each with the coupon seed.json's rule gives once the friend asked a first question. */
	private String invitations(User u) throws JSONException {
		JSONObject invite = s.seed.getJSONObject("coupons").getJSONObject("invite");
		JSONArray list = new JSONArray();
		int coupons = 0;
		for (User friend : s.byMob.values()) {
			if (friend.inviter.equals(u.uid)) {
				boolean earned = questions(friend, "auid").length() > 0;
				coupons += earned ? 1 : 0;
				list.put(new JSONObject().put("uid", friend.uid).put("name", friend.usr.getString("nn")).put("cdate", friend.cdate)
						.put("discount", earned ? invite.getDouble("discount") : 0).put("type", "0"));
			}
		}
		return ok().put("role", s.seed.getJSONObject("static").getJSONObject("invitation").getString("context")).put("cash", "0")
				.put("cous", String.valueOf(coupons)).put("list", list).toString();
	}
}
