package backend;

import common.config.text.StringTable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the push server: a socket server on the loopback at the "push" setting (host:port).
 * Messages go both ways as one JSON line each, in the form of the app's DataConnectMessage:
 * {"type":N,"content":{"phone":"..","token":"..","deviceId":"..","value":".."}}.
 *
 * When a connection sends type 1 (the app's push_type_send_phone) with a session token, the server
 * sends it what it holds for it: today's restricted numbers (type 22, {"number":[..]} from the
 * restrict table), the highway states (type 31, [{"name","status"}..] from the highways table),
 * each road news item (type 32, a row of the news table, sent last first so that the app, which
 * keeps the newest first, has them in the table's order), and every message of the push table
 * (stubs/resources/backend/push.json, rows {"type", "value", "phone"}) that names no phone (for
 * everyone) or the phone of the session's user. add() keeps one more message and sends it at once
 * to the connections it is for.
 */
public class Push {
	static final int SEND_PHONE = 1;
	static final int RESTRICT = 22;
	static final int HIGHWAYS = 31;
	static final int NEWS = 32;

	private static Push running;
	private Store store;
	private final List<Client> clients = new CopyOnWriteArrayList<Client>();

	/** One connection of the app; phone is null until the app said who it is, "" for a guest */
	private static class Client {
		BufferedWriter out;
		String phone;
	}

	/** Starts the socket server once per process; it serves the store of the latest server */
	static synchronized void register(BackendServer server) throws Exception {
		if (running == null) {
			String[] address = StringTable.get("push").split(":");
			final ServerSocket socket = new ServerSocket(Integer.parseInt(address[1]), 50, InetAddress.getByName(address[0]));
			running = new Push();
			daemon(() -> {
				while (true) {
					Socket accepted = socket.accept();
					daemon(() -> running.serve(accepted));
				}
			});
		}
		running.store = server.store;
	}

	/** Keeps a message (phone "" for everyone) and sends it to the connections it is for */
	public static void add(int type, String phone, Object value) throws Exception {
		JSONObject row = new JSONObject().put("type", type).put("phone", phone).put("value", value);
		synchronized (running) {
			running.store.table("push").put(row);
		}
		for (Client client : running.clients) {
			if (client.phone != null && isFor(row, client.phone)) {
				try {
					send(client, type, phone, String.valueOf(value));
				} catch (Exception e) {
					// the connection ended
				}
			}
		}
	}

	private interface Task {
		void run() throws Exception;
	}

	private static void daemon(Task task) {
		Thread thread = new Thread(() -> {
			try {
				task.run();
			} catch (Exception e) {
				// the connection ended
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private void serve(Socket socket) throws Exception {
		Client client = new Client();
		client.out = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF-8"));
		clients.add(client);
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			for (String line; (line = in.readLine()) != null;) {
				JSONObject message = new JSONObject(line);
				if (message.getInt("type") == SEND_PHONE) {
					JSONObject user = store.userOfToken(message.getJSONObject("content").optString("token"));
					client.phone = user == null ? "" : user.optString("phone");
					sendAll(client);
				}
			}
		} finally {
			clients.remove(client);
			socket.close();
		}
	}

	/** What the store holds for the client */
	private void sendAll(Client client) throws Exception {
		int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		JSONObject day = store.find("restrict", "weekday", String.valueOf(weekday));
		if (day != null) {
			send(client, RESTRICT, "", new JSONObject().put("number", day.getJSONArray("number")).toString());
		}
		JSONArray highways = new JSONArray();
		for (int i = 0; i < store.table("highways").length(); i++) {
			JSONObject road = store.table("highways").getJSONObject(i);
			highways.put(new JSONObject().put("name", road.optString("name")).put("status", road.optString("status")));
		}
		send(client, HIGHWAYS, "", highways.toString());
		JSONArray news = store.table("news");
		for (int i = news.length() - 1; i >= 0; i--) {
			send(client, NEWS, "", news.getJSONObject(i).toString());
		}
		JSONArray rows;
		synchronized (this) {
			rows = new JSONArray(store.table("push").toString());
		}
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (isFor(row, client.phone)) {
				send(client, row.getInt("type"), row.optString("phone"), String.valueOf(row.get("value")));
			}
		}
	}

	private static boolean isFor(JSONObject row, String phone) {
		return row.optString("phone").isEmpty() || row.optString("phone").equals(phone);
	}

	private static void send(Client client, int type, String phone, String value) throws Exception {
		String line = new JSONObject().put("type", type).put("content", new JSONObject().put("phone", phone)
				.put("token", "").put("deviceId", "").put("value", value)).toString();
		synchronized (client) {
			client.out.write(line);
			client.out.write('\n');
			client.out.flush();
		}
	}
}
