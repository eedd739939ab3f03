// Part of the backend stand-in: avatar and company certification requests, and the skill exam from seed.json, marked.
package standin.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.User;

import static standin.backend.BackendServer.err;
import static standin.backend.BackendServer.ok;

class CertifyApi implements BackendServer.Area {
	private final BackendServer s;

	CertifyApi(BackendServer s) {
		this.s = s;
	}

	public String answer(Req q) throws Exception {
		User u;
		switch (q.path) {
		case "/personal/veruimg":
			u = s.me(q);
			if (s.file(q.f("uurl")) == null) {
				return err("HIMG_NULL");
			}
			u.usr.put("uurl", q.f("uurl")).put("isava", 2);
			return ok().toString();
		case "/personal/vercompany":
			u = s.me(q);
			for (String[] f : new String[][] { { "name", "RNAME_ERR" }, { "card", "CARD_ERR" }, { "curl", "CURL_ERR" }, { "purl", "PURL_ERR" },
					{ "company", "COMPAN_NULL" } }) {
				if (q.f(f[0]).length() == 0 || f[0].endsWith("url") && s.file(q.f(f[0])) == null) {
					return err(f[1]);
				}
				u.usr.put(f[0], q.f(f[0]));
			}
			u.usr.put("iscom", 2);
			return ok().toString();
		case "/setting/certificate":
			u = s.me(q);
			JSONArray mine = new JSONArray(), all = new JSONArray(), clfs = s.seed.getJSONArray("clfs");
			for (int i = 0; i < clfs.length(); i++) {
				(u.skills.contains(clfs.getJSONObject(i).getString("cid")) ? mine : all).put(clfs.getJSONObject(i));
			}
			return ok().put("list", mine).put("all", all).toString();
		case "/setting/paper":
			s.me(q);
			if (QuesApi.clf(s, q.f("type")) == null) {
				return err("NO_TYPE");
			}
			JSONArray list = new JSONArray(s.seed.getJSONObject("exam").getJSONArray("list").toString());
			for (int i = 0; i < list.length(); i++) {
				list.getJSONObject(i).remove("key");
			}
			return ok().put("list", list).toString();
		case "/setting/submit":
			return submit(s.me(q), q);
		default:
			return null;
		}
	}

	/** Marks "tid:answer|..." against the keys: the score is the percentage right, and a pass adds the skill. */
	private String submit(User u, Req q) throws Exception {
		JSONObject clf = QuesApi.clf(s, q.f("type")), exam = s.seed.getJSONObject("exam");
		if (clf == null) {
			return err("NO_TYPE");
		}
		JSONArray list = exam.getJSONArray("list");
		int right = 0;
		for (String a : q.f("ans").split("\\|")) {
			for (int i = 0; i < list.length(); i++) {
				JSONObject t = list.getJSONObject(i);
				if (a.equals(t.getString("tid") + ":" + t.getString("key"))) {
					right++;
				}
			}
		}
		int score = right * 100 / list.length(), access = score >= exam.getInt("pass") ? 1 : 0;
		if (access == 1 && !u.skills.contains(clf.getString("cid"))) {
			u.skills.add(clf.getString("cid"));
		}
		return ok().put("score", score).put("access", access).put("classify", clf).toString();
	}
}
