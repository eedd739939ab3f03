// Part of the backend stand-in: questions (may a user ask, the list of questions to answer, its tips).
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
			JSONArray list = list(s.me(q), q.f("classify"));
			JSONArray qids = new JSONArray();
			for (int i = 0; i < list.length(); i++) {
				qids.put(list.getJSONObject(i).getString("qid"));
			}
			JSONObject o = ok().put("st", 0).put("qids", qids).put("list", list);
			if ("/ques/questips".equals(q.path)) {
				o.put("wod", list.length() > 0 ? new JSONObject().put("sec", "0") : s.seed.getJSONObject("questips"));
			}
			return o.toString();
		default:
			return null;
		}
	}

	/** The questions others asked, of the given types ("cid|cid", empty for all), each with its asker. */
	JSONArray list(User u, String classify) throws JSONException {
		List<String> types = Arrays.asList(classify.split("\\|"));
		JSONArray out = new JSONArray();
		for (JSONObject q : questions) {
			if (!q.getString("auid").equals(u.uid) && (classify.length() == 0 || types.contains(q.getString("cid")))) {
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
