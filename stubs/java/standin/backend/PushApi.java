// Part of the backend stand-in: the pushes for what the backend's operators do (a system notice to a user, new question
// types and tags, the reminder that a question's time runs out), in the shapes the app's push parsers read.
package standin.backend;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.BackendServer.User;

public class PushApi {
	private final BackendServer s;

	public PushApi(BackendServer s) {
		this.s = s;
	}

	/** A system notice to the user with this phone: kept among their messages (about: the cmd), pushed as a "cmd" (the screen it opens, its data) and as the unread count. */
	public void notice(String mob, String cmd, String title, String data, String context) throws JSONException {
		User u = s.byMob.get(mob);
		int waiting = s.personal.message(u, 1, cmd, title, context, data).size();
		s.push(u, new JSONObject().put("type", "cmd").put("cmd", cmd).put("title", title).put("data", data).put("context", context).toString());
		s.push(u, new JSONObject().put("type", "sysmsg").put("list", new JSONObject().put("num", waiting)).toString());
	}

	/**
	 * The seed's question types, tags and price tags, pushed to every user as "classify", "stag" and "ptag", as when the operators
	 * change them: of the types and tags, those the user's device doesn't hold yet.
	 */
	public void publishTypes() throws JSONException {
		for (User u : s.byMob.values()) {
			JSONObject fresh = newTypes(u);
			for (String type : new String[] { "classify", "stag" }) {
				if (fresh.getJSONArray(type).length() > 0) {
					s.push(u, new JSONObject().put("type", type).put("list", fresh.getJSONArray(type)).toString());
				}
			}
			s.push(u, new JSONObject().put("type", "ptag").put("list", s.seed.getJSONArray("ptag")).toString());
		}
	}

	/** The seed's types ("classify") and tags ("stag") the user's device doesn't hold yet, from now on counted as held. */
	JSONObject newTypes(User u) throws JSONException {
		JSONObject fresh = new JSONObject();
		String[][] kinds = { { "classify", "clfs" }, { "stag", "stag" } };
		for (String[] kind : kinds) {
			JSONArray all = s.seed.getJSONArray(kind[1]), out = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				if (u.known.add(kind[1] + ":" + all.get(i))) {
					out.put(all.get(i));
				}
			}
			fresh.put(kind[0], out);
		}
		return fresh;
	}

	/** A chosen question's answering time runs out (minutes left): its asker is reminded, and may ask the answerer for more time. */
	public void timeRunningOut(String qid, int minutes) throws JSONException {
		JSONObject q = s.ques.find(qid);
		s.push(s.byUid(q.getString("auid")), new JSONObject().put("type", "delayremind").put("status", q.getInt("status"))
				.put("list", new JSONObject().put("qid", qid).put("time", String.valueOf(minutes))).toString());
	}

	/** Someone grabbed a question: the others who grabbed it are told (its status, the grab count and the new grabber). */
	void grabbed(JSONObject q, User by) throws JSONException {
		JSONArray robs = s.ques.robs(q);
		JSONObject usr = new JSONObject(by.usr.toString()).put("msg", robs.getJSONObject(robs.length() - 1).optString("msg"));
		for (int i = 0; i < robs.length() - 1; i++) {
			s.push(s.byUid(robs.getJSONObject(i).getString("uid")), new JSONObject().put("type", "questiondetail").put("status", q.getInt("status"))
					.put("list", new JSONObject().put("qid", q.getString("qid")).put("status", q.getInt("status")).put("robnum", robs.length()).put("usr", usr))
					.toString());
		}
	}

	/** The pushes waiting for the user with this phone, as the push service would deliver them to the device. */
	public List<String> pending(String mob) {
		return s.pendingPushes(s.byMob.get(mob).cid);
	}
}
