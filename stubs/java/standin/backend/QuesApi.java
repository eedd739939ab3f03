// Part of the backend stand-in: questions (may a user ask, the list of questions to answer, its tips, a question's
// detail and the seconds until it is read again).
package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.User;

import static standin.backend.BackendServer.ok;

class QuesApi implements BackendServer.Area {
	private final BackendServer s;
	/** Questions as the list shows them (qid, title, type, color, cash, status, time, robtot, robnum, isver, cdate), with the asker's uid as "auid" and the type's cid as "cid". */
	final List<JSONObject> questions = new ArrayList<JSONObject>();

	QuesApi(BackendServer s) {
		this.s = s;
	}

	public String answer(Req q) throws Exception {
		switch (q.path) {
		case "/ques/canissue":
			s.me(q);
			return ok().toString();
		case "/ques/ques":
		case "/ques/questips":
			JSONArray list = list(s.me(q), q.f("classify"), q.f("price"));
			JSONArray qids = new JSONArray(), page = new JSONArray();
			for (int i = 0; i < list.length(); i++) {
				qids.put(list.getJSONObject(i).getString("qid"));
				if (i < 10) {
					page.put(list.get(i));
				}
			}
			JSONObject o = ok().put("st", 0).put("qids", qids).put("list", page);
			if ("/ques/questips".equals(q.path)) {
				o.put("wod", list.length() > 0 ? new JSONObject().put("sec", "0") : s.seed.getJSONObject("questips"));
			}
			return o.toString();
		case "/ques/more":
			return ok().put("list", list(s.me(q), "", "", Arrays.asList(q.f("list").split("\\|")))).toString();
		case "/ques/robans":
			return rob(s.me(q), find(q.f("qid")), q.f("msg"));
		case "/ques/queinfo3":
			User u = s.me(q);
			JSONObject que = find(q.f("qid"));
			return s.life.pub(u, que, info(que, u));
		case "/appraise/queinfo":
			que = find(q.f("qid"));
			if (que == null) {
				return BackendServer.err("QUE_NOT_EXISTS");
			}
			int status = s.life.status(que, s.me(q));
			return ok().put("status", status).put("time", status < 6 ? que.getInt("time") : 0).toString();
		default:
			return null;
		}
	}

	JSONArray list(User u, String classify) throws JSONException {
		return list(u, classify, "", null);
	}

	JSONArray list(User u, String classify, String price) throws JSONException {
		return list(u, classify, price, null);
	}

	/** The questions others asked, of the given types and prices ("a|b", empty for all) and qids (null for all), each with its asker. */
	JSONArray list(User u, String classify, String price, List<String> qids) throws JSONException {
		List<String> types = Arrays.asList(classify.split("\\|")), prices = Arrays.asList(price.split("\\|"));
		JSONArray out = new JSONArray();
		for (JSONObject q : questions) {
			if (!q.getString("auid").equals(u.uid) && (classify.length() == 0 || types.contains(q.getString("cid")))
					&& (price.length() == 0 || prices.contains(q.getString("cash"))) && (qids == null || qids.contains(q.getString("qid")))) {
				JSONObject asker = s.byUid(q.getString("auid")).usr, item = new JSONObject(q.toString());
				JSONObject usr = new JSONObject();
				for (String key : new String[] { "uid", "nn", "uurl", "sex", "isava", "iscom" }) {
					usr.put(key, asker.get(key));
				}
				out.put(item.put("usr", usr));
			}
		}
		return out;
	}

	JSONObject find(String qid) throws JSONException {
		for (JSONObject q : questions) {
			if (q.getString("qid").equals(qid)) {
				return q;
			}
		}
		return null;
	}

	/** A grab: recorded in the question's "rob" list with the grabber's message; refused when taken or full. */
	String rob(User u, JSONObject q, String msg) throws JSONException {
		if (q == null) {
			return BackendServer.err("QUE_NOT_EXISTS");
		}
		JSONArray robs = robs(q);
		for (int i = 0; i < robs.length(); i++) {
			if (robs.getJSONObject(i).getString("uid").equals(u.uid)) {
				return BackendServer.err("ROB_READY");
			}
		}
		if (q.getInt("status") != 1 || robs.length() >= q.getInt("robtot")) {
			return BackendServer.err("ROB_FULL");
		}
		robs.put(new JSONObject(u.usr.toString()).put("msg", msg));
		q.put("robnum", robs.length()).put("status", robs.length() < q.getInt("robtot") ? 1 : 2);
		s.life.grabbed(q, u);
		new PushApi(s).grabbed(q, u);
		return ok().toString();
	}

	JSONArray robs(JSONObject q) throws JSONException {
		if (!q.has("rob")) {
			q.put("rob", new JSONArray());
		}
		return q.getJSONArray("rob");
	}

	/**
	 * The question screen's detail as this user sees it: the question, its asker, its chosen answerer ("list") and the other
	 * grabbers ("rob").
	 */
	String info(JSONObject q, User u) throws JSONException {
		if (q == null) {
			return BackendServer.err("QUE_NOT_EXISTS");
		}
		JSONObject que = new JSONObject(q.toString()).put("status", s.life.status(q, u));
		que.remove("rob");
		JSONArray robs = robs(q), others = new JSONArray();
		for (int i = 0; i < robs.length(); i++) {
			if (!robs.getJSONObject(i).getString("uid").equals(q.optString("ansuid"))) {
				others.put(robs.get(i));
			}
		}
		return ok().put("que", que).put("usr", s.byUid(q.getString("auid")).usr).put("list", q.has("ans") ? q.getJSONArray("ans") : new JSONArray()).put("rob", others).toString();
	}

	/** For tests: a question this user asked, listed for answerers (status 1, grabbing) until robtot have grabbed it. */
	String issue(String mob, String cid, String title, int cash, int robtot) throws JSONException {
		JSONObject clf = clf(s, cid), q = new JSONObject().put("qid", "q" + (questions.size() + 1)).put("title", title)
				.put("type", clf.getString("name")).put("color", clf.getInt("rgb")).put("cash", cash).put("status", 1).put("time", 60)
				.put("robtot", robtot).put("robnum", 0).put("isver", 0).put("cdate", System.currentTimeMillis())
				.put("auid", s.byMob.get(mob).uid).put("cid", cid);
		questions.add(q);
		return q.getString("qid");
	}

	/** The seed's question type (skill) with this cid. */
	static JSONObject clf(BackendServer s, String cid) throws JSONException {
		JSONArray clfs = s.seed.getJSONArray("clfs");
		for (int i = 0; i < clfs.length(); i++) {
			if (clfs.getJSONObject(i).getString("cid").equals(cid)) {
				return clfs.getJSONObject(i);
			}
		}
		return null;
	}
}
