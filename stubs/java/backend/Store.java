package backend;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's data, in memory: tables loaded from the data files
 * stubs/resources/backend/NAME.json (each a JSON array), and the sessions of logged-in users.
 */
public class Store {
	private final Map<String, JSONArray> tables = new HashMap<String, JSONArray>();
	private final Map<String, String> sessions = new HashMap<String, String>();

	/** A table; one whose data file is missing starts empty */
	public synchronized JSONArray table(String name) throws Exception {
		JSONArray table = tables.get(name);
		if (table == null) {
			InputStream in = Store.class.getResourceAsStream("/backend/" + name + ".json");
			table = in == null ? new JSONArray() : new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			tables.put(name, table);
		}
		return table;
	}

	/** The first row of a table whose field has the value, or null */
	public synchronized JSONObject find(String name, String field, String value) throws Exception {
		JSONArray table = table(name);
		for (int i = 0; i < table.length(); i++) {
			if (table.getJSONObject(i).optString(field).equals(value)) {
				return table.getJSONObject(i);
			}
		}
		return null;
	}

	/** A new session for the user; its token */
	public synchronized String newSession(String userId) {
		String token = UUID.randomUUID().toString();
		sessions.put(token, userId);
		return token;
	}

	/** The user of a session token, or null */
	public synchronized JSONObject userOfToken(String token) throws Exception {
		String userId = token == null ? null : sessions.get(token);
		return userId == null ? null : find("users", "userId", userId);
	}

	/** What the app gets of a user: the record without the password */
	public static JSONObject userInfo(JSONObject user) throws Exception {
		JSONObject info = new JSONObject(user.toString());
		info.remove("password");
		return info;
	}
}
