package backend;

import common.config.text.StringTable;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The backend stand-in's road methods, and the news and reports. Pictures are small PNGs in
 * Base64, shipped in the data files:
 * - crossings.json: the crossings with a camera: their code (roadcode), the road they are on
 * (sectionId), their area (areaId), address, position, the state of the traffic there (detail),
 * the camera's picture (imgStr) and when it was taken (createTime); a crossing may have none;
 * - areas.json: the city areas (areaId, name);
 * - roads.json: the city roads (roadCode, name) and their camera pictures (pic, time), newest first;
 * - highways.json: the highways (name, status) and the latest photo of their camera (pic, time);
 * - news.json: road news (content, picture, createTime); notices.json: construction notices
 * (noticeId, title, time), newest first;
 * - reports: the road events users report (kept in memory).
 * Lists are answered under "data", except the crossings of a road ("crossings").
 */
class Roads {
	static void register(final BackendServer server) {
		final Store store = server.store;
		// the crossings of a road (sectionId: its road code), or of every road when it is empty
		server.on("nw", call -> {
			String road = call.params.optString("sectionId");
			JSONArray table = store.table("crossings");
			JSONArray crossings = new JSONArray();
			for (int i = 0; i < table.length(); i++) {
				JSONObject crossing = table.getJSONObject(i);
				if (road.isEmpty() || road.equals(crossing.optString("sectionId"))) {
					crossings.put(crossing);
				}
			}
			return BackendServer.ok().put("crossings", crossings);
		});
		// the city areas whose code begins with the one asked (code; all when it is empty)
		server.on("vw", call -> BackendServer.ok().put("data",
				select(store.table("areas"), "areaId", call.params.optString("code"), true, "areaId", "name")));
		// the crossings of an area (areaId)
		server.on("ur", call -> BackendServer.ok().put("data",
				select(store.table("crossings"), "areaId", call.params.optString("areaId"), false, "address", "roadcode")));
		// the picture of a crossing (code): none when its camera has none
		server.on("bw", call -> {
			JSONObject crossing = store.find("crossings", "roadcode", call.params.optString("code"));
			if (crossing == null) {
				return BackendServer.fail(1, "没有这个路口");
			}
			return BackendServer.ok().put("data", select(new JSONArray().put(crossing), "imgStr", "", false, "imgStr", "createTime"));
		});
		// the newest picture of every road
		server.on("qi", call -> {
			JSONArray roads = store.table("roads");
			JSONArray pictures = new JSONArray();
			for (int i = 0; i < roads.length(); i++) {
				JSONArray own = roads.getJSONObject(i).getJSONArray("pictures");
				if (own.length() > 0) {
					pictures.put(own.get(0));
				}
			}
			return BackendServer.ok().put("data", pictures);
		});
		// the pictures of a road (roadCode), or the highways' camera photos
		server.on("qe", call -> {
			String code = call.params.optString("roadCode");
			if (!code.isEmpty()) {
				JSONObject road = store.find("roads", "roadCode", code);
				return road == null ? BackendServer.fail(1, "没有这条道路") : BackendServer.ok().put("data", road.getJSONArray("pictures"));
			}
			return BackendServer.ok().put("data", select(store.table("highways"), "pic", "", false, "pic", "time"));
		});
		// the highways and their states
		server.on("tr", call -> BackendServer.ok().put("data", select(store.table("highways"), "name", "", true, "name", "status")));
		// the construction notices, each with the address of its page
		server.on("jr", call -> {
			JSONArray notices = select(store.table("notices"), "noticeId", "", true, "title", "time", "noticeId");
			for (int i = 0; i < notices.length(); i++) {
				JSONObject notice = notices.getJSONObject(i);
				notice.put("url", StringTable.get("host") + "/mpc/page.do?page=constructNotice&noticeId=" + notice.remove("noticeId"));
			}
			return BackendServer.ok().put("data", notices);
		});
		// the road news
		server.on("yr", call -> BackendServer.ok().put("data", select(store.table("news"), "content", "", true, "content", "picture", "createTime")));
		// a road event reported (type disclose or malfunction, content, address, machineId, photos):
		// kept with the user and the time
		server.on("ne", call -> {
			String type = call.params.optString("type");
			JSONArray photos = call.params.optJSONArray("photos");
			if (!type.equals("disclose") && !type.equals("malfunction") || photos == null || photos.length() == 0) {
				return BackendServer.fail(1, "请拍照后再提交");
			}
			JSONArray reports = store.table("reports");
			JSONObject report = new JSONObject(call.params.toString()).put("reportId", String.valueOf(reports.length() + 1))
					.put("userId", call.user == null ? "" : call.user.optString("userId"))
					.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			synchronized (store) {
				reports.put(report);
			}
			return BackendServer.ok().put("reportId", report.getString("reportId"));
		});
	}

	/**
	 * The given fields of the rows whose field equals the value (begins with it when prefix is
	 * set); an empty value takes every row that has the field.
	 */
	private static JSONArray select(JSONArray table, String field, String value, boolean prefix, String... fields)
			throws Exception {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < table.length(); i++) {
			JSONObject row = table.getJSONObject(i);
			String own = row.optString(field, null);
			if (own != null && (value.isEmpty() || (prefix ? own.startsWith(value) : own.equals(value)))) {
				JSONObject picked = new JSONObject();
				for (String name : fields) {
					picked.put(name, row.opt(name));
				}
				rows.put(picked);
			}
		}
		return rows;
	}
}
