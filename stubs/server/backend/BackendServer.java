/*
 * Backend stand-in: the app's own server can't be had here, so this small HTTP server on
 * 127.0.0.1 answers every endpoint the app calls, over one data file (stubs/server/data.json) of
 * accounts, work figures, groups, devices, events, messages, pictures and the latest version.
 * Every answer is computed from the data and the request, in the app's reply form
 * {"code":0,"msg":...}; changes (rename, delete, move, share, add) are kept in memory. The app is
 * pointed here with the system property api.host. Run alone: BackendServer [port] [data file].
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private int nextGroup = 100;

    public BackendServer(int port, File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        System.out.println("backend stand-in on " + new BackendServer(port, file).base());
    }

    /**
     * The value for the api.host setting.
     */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        String body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(form(body));
        }
        byte[] out;
        if (path.startsWith("/download/")) {
            out = ("apk " + data.getJSONObject("version").getString("version")).getBytes(StandardCharsets.UTF_8);
        } else {
            out = route(exchange.getRequestMethod(), path, params, body, exchange.getRequestHeaders())
                    .toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(path.startsWith("/static/") ? 404 : 200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private JSONObject route(String method, String path, Map<String, String> params, String body, Headers headers) {
        if (path.equals("/native/login")) {
            return login(JSON.parseObject(body));
        }
        if (path.equals("/notoken/update")) {
            JSONObject version = data.getJSONObject("version");
            JSONObject info = new JSONObject();
            info.put("version", version.getString("version"));
            info.put("content", version.getString("content"));
            info.put("force", version.getIntValue("force"));
            info.put("url", base() + "/download/" + version.getString("file"));
            return ok("data", info);
        }
        JSONObject user = tokens.get(headers.getFirst("token"));
        if (user == null) {
            return reply(403, "请重新登录");
        }
        String uid = user.getString("user_id");
        String headerUid = headers.getFirst("userid") == null ? uid : headers.getFirst("userid");
        List<JSONObject> mine = devicesOf(uid);
        switch (method + " " + path) {
            case "GET /native/appindex/data":
                return counts(mine);
            case "GET /native/appindex/udev_ov":
                return overview(mine);
            case "GET /native/appindex/photo": {
                JSONArray urls = new JSONArray();
                for (Object name : data.getJSONArray("photos")) {
                    urls.add(base() + "/static/" + name);
                }
                return ok("data", urls);
            }
            case "GET /api/devEvent/u_event_stt":
                return eventCounts(devicesOf(headerUid));
            case "GET /api/pihems/egr_overview":
                return work(uid, "waitWorkCount", "taskCount", "checkCount", "hosptCount");
            case "GET /api/pihems/egr_event":
                return lastEvent(mine);
            case "GET /api/pihems/oc_yw":
                return work(uid, "waitWorkCount", "doingWorkCount", "completeWorkCount");
            case "GET /api/pihems/oc_curr_duty":
                return work(uid, "dutyName");
            case "GET /api/pihems/yw_overview":
                return work(uid, "waitWorkCount", "reformCount", "checkCount", "operCount", "weeklyCount", "business_id")
                        .fluentPut("eventCount", events(mine, false).size());
            case "GET /api/pihems/dpt_ov_yw":
                return work(uid, "checkCount", "operCount", "weeklyCount");
            case "GET /api/pihems/dpt_ov_risk":
                return ok("hightRiskNum", risk(mine, 3).size()).fluentPut("mediumRiskNum", risk(mine, 2).size())
                        .fluentPut("lowRiskNum", risk(mine, 1).size());
            case "GET /api/pihems/temp_load":
                return tempLoad(mine);
            case "GET /native/device/group/index":
                return groupIndex(uid, params.getOrDefault("group_id", "-1"), mine);
            case "GET /native/device/riskList": {
                int level = Arrays.asList("", "low", "medium", "high").indexOf(params.get("levelType"));
                return ok("data", risk(mine, level));
            }
            case "GET /native/device/list": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject device : mine) {
                    if (state(device).equals(params.get("params"))) {
                        list.add(device);
                    }
                }
                return ok("data", list);
            }
            case "GET /native/device/info": {
                List<JSONObject> found = new ArrayList<>();
                String value = params.getOrDefault("value", "");
                for (JSONObject device : mine) {
                    if (device.getString("name").contains(value) || device.getString("box_id").contains(value)) {
                        found.add(device);
                    }
                }
                return found.isEmpty() ? reply(404, "没有找到设备") : ok("data", found);
            }
            case "DELETE /native/device/info": {
                JSONObject device = mineById(mine, params.get("data"));
                if (device == null) {
                    return reply(404, "设备不存在");
                }
                device.getJSONArray("users").remove(uid);
                for (JSONObject group : groupsOf(uid)) {
                    group.getJSONArray("devices").remove(device.getString("box_id"));
                }
                return ok();
            }
            case "PUT /native/device/info": {
                JSONObject device = mineById(mine, params.get("data"));
                if (device == null) {
                    return reply(404, "设备不存在");
                }
                device.put("name", params.get("name"));
                return ok();
            }
            case "DELETE /native/device/group/nexus": {
                JSONObject group = group(uid, params.get("msg"));
                return group != null && group.getJSONArray("devices").remove(params.get("data")) ? ok() : reply(404, "设备不在该分组");
            }
            case "POST /native/device/group/manager": {
                JSONObject group = new JSONObject();
                group.put("group_id", "G" + nextGroup++);
                group.put("name", params.get("name"));
                group.put("parent", params.getOrDefault("parent", "-1"));
                group.put("user_id", uid);
                group.put("devices", new JSONArray());
                data.getJSONArray("groups").add(group);
                return ok("data", group.getString("group_id"));
            }
            case "PUT /native/device/group/manager": {
                JSONObject group = group(uid, params.get("data"));
                if (group == null) {
                    return reply(404, "分组不存在");
                }
                group.put("name", params.get("name"));
                return ok();
            }
            case "DELETE /native/device/group/manager":
                return deleteGroup(uid, params.get("data")) ? ok() : reply(404, "分组不存在");
            case "GET /native/device/group/type": {
                List<JSONObject> outside = new ArrayList<>();
                JSONObject group = group(uid, params.get("group_id"));
                for (JSONObject device : mine) {
                    if (group == null || !group.getJSONArray("devices").contains(device.getString("box_id"))) {
                        outside.add(device);
                    }
                }
                return ok("data", outside);
            }
            case "POST /native/device/group/type": {
                JSONObject target = group(uid, params.get("msg"));
                if (target == null) {
                    return reply(404, "分组不存在");
                }
                for (String id : params.getOrDefault("data", "").split(",")) {
                    if (mineById(mine, id) != null) {
                        for (JSONObject group : groupsOf(uid)) {
                            group.getJSONArray("devices").remove(id);
                        }
                        target.getJSONArray("devices").add(id);
                    }
                }
                return ok();
            }
            case "GET /api/dev/devSharePer": {
                JSONObject device = device(params.get("box_id"));
                JSONObject permission = new JSONObject();
                permission.put("perssion", device != null && headerUid.equals(device.getString("owner")) ? 1 : 0);
                return ok("data", permission);
            }
            case "POST /native/device/share": {
                JSONObject device = mineById(mine, params.get("box_id"));
                JSONObject other = account(params.get("account"));
                if (device == null || !uid.equals(device.getString("owner"))) {
                    return reply(403, "没有权限");
                }
                if (other == null) {
                    return reply(404, "账号不存在");
                }
                if (!device.getJSONArray("users").contains(other.getString("user_id"))) {
                    device.getJSONArray("users").add(other.getString("user_id"));
                }
                return ok();
            }
            case "GET /native/device/added": {
                JSONObject device = device(params.get("box_id"));
                if (device == null) {
                    return reply(404, "设备不存在");
                }
                if (device.getJSONArray("users").contains(uid)) {
                    return reply(1, "设备已添加");
                }
                device.getJSONArray("users").add(uid);
                if (device.getString("owner").isEmpty()) {
                    device.put("owner", uid);
                }
                return ok();
            }
            case "GET /native/device/service": {
                JSONObject device = mineById(mine, params.get("box_id"));
                JSONObject service = device == null ? null : device.getJSONObject("service");
                return service == null ? reply(404, "暂无服务商信息") : ok().fluentPutAll(service);
            }
            case "GET /native/message": {
                List<JSONObject> list = new ArrayList<>();
                for (Object item : data.getJSONArray("messages")) {
                    if (uid.equals(((JSONObject) item).getString("user_id"))) {
                        list.add((JSONObject) item);
                    }
                }
                list.sort(Comparator.comparing((JSONObject m) -> m.getString("time")).reversed());
                return ok("data", list);
            }
            case "GET /native/ppay/devlists": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject device : mine) {
                    if (device.getBooleanValue("show_expire_date")) {
                        list.add(device);
                    }
                }
                return ok("data", list);
            }
            case "GET /native/device/camera_token": {
                JSONObject device = mineById(mine, params.get("box_id"));
                if (device == null) {
                    return reply(404, "设备不存在");
                }
                JSONObject token = new JSONObject();
                token.put("token", "at." + device.getString("box_id") + "." + uid);
                return ok("data", token);
            }
            case "GET /native/device/data/config": {
                JSONObject device = mineById(mine, params.get("box_id"));
                JSONObject camera = device == null ? null : device.getJSONObject("camera");
                return camera == null ? reply(404, "设备不存在") : ok("data", camera);
            }
            default:
                return reply(404, "没有该接口");
        }
    }

    private JSONObject login(JSONObject request) {
        JSONObject user = request == null ? null : account(request.getString("account"));
        if (user == null || !user.getString("pw").equals(request.getString("pw"))) {
            return reply(1, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        JSONObject info = new JSONObject();
        info.put("token", token);
        for (String key : new String[]{"user_id", "showRiskModule", "showEventModule", "egr", "sf"}) {
            info.put(key, user.getString(key));
        }
        return ok("userinfo", info);
    }

    /**
     * A device's state, as the device lists colour it: normal, dev_odd (abnormal) or net_odd.
     */
    private static String state(JSONObject device) {
        switch (device.getIntValue("status")) {
            case 1: case 7: case 9: case 11: case 13: case 15:
                return "normal";
            case 2: case 3: case 4: case 8: case 10: case 12: case 14: case 16:
                return "dev_odd";
            default:
                return "net_odd";
        }
    }

    private JSONObject counts(List<JSONObject> devices) {
        JSONObject counts = ok();
        for (String key : new String[]{"normal", "net_odd", "dev_odd"}) {
            counts.put(key, 0);
        }
        for (JSONObject device : devices) {
            counts.put(state(device), counts.getIntValue(state(device)) + 1);
        }
        return counts.fluentPut("highRiskNum", risk(devices, 3).size())
                .fluentPut("mediumRiskNum", risk(devices, 2).size()).fluentPut("lowRiskNum", risk(devices, 1).size());
    }

    private JSONObject overview(List<JSONObject> devices) {
        JSONObject counts = counts(devices);
        int idle = 0;
        for (JSONObject device : devices) {
            idle += device.getIntValue("status") == -3 ? 1 : 0;
        }
        return ok("warnCount", counts.getIntValue("dev_odd")).fluentPut("offlineCount", counts.getIntValue("net_odd"))
                .fluentPut("normalCount", counts.getIntValue("normal")).fluentPut("allCount", devices.size())
                .fluentPut("noconfCount", events(devices, false).size()).fluentPut("xzCount", idle);
    }

    private JSONObject eventCounts(List<JSONObject> devices) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int todayCount = 0;
        List<JSONObject> open = events(devices, false);
        for (JSONObject event : open) {
            todayCount += event.getString("time").startsWith(today) ? 1 : 0;
        }
        return ok("noconfirmNum", open.size()).fluentPut("todayNoconfirmNum", todayCount);
    }

    private JSONObject lastEvent(List<JSONObject> devices) {
        List<JSONObject> all = events(devices, null);
        String last = "";
        for (JSONObject event : all) {
            last = event.getString("time").compareTo(last) > 0 ? event.getString("time") : last;
        }
        return ok("eventCount", all.size()).fluentPut("lasttime", last);
    }

    /**
     * The events of these devices; confirmed null means all of them.
     */
    private List<JSONObject> events(List<JSONObject> devices, Boolean confirmed) {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : data.getJSONArray("events")) {
            JSONObject event = (JSONObject) item;
            if (mineById(devices, event.getString("box_id")) != null
                    && (confirmed == null || confirmed == event.getBooleanValue("confirmed"))) {
                list.add(event);
            }
        }
        return list;
    }

    private JSONObject tempLoad(List<JSONObject> devices) {
        double temp = 0;
        double load = 0;
        int measured = 0;
        for (JSONObject device : devices) {
            if (device.containsKey("temp")) {
                temp = Math.max(temp, device.getDoubleValue("temp"));
                load += device.getDoubleValue("load");
                measured++;
            }
        }
        return ok("temp", temp + "℃").fluentPut("load", measured == 0 ? 0 : Math.round(load / measured));
    }

    private JSONObject work(String uid, String... keys) {
        JSONObject reply = ok();
        for (Object item : data.getJSONArray("work")) {
            if (uid.equals(((JSONObject) item).getString("user_id"))) {
                for (String key : keys) {
                    reply.put(key, ((JSONObject) item).get(key));
                }
            }
        }
        return reply;
    }

    private JSONObject groupIndex(String uid, String parent, List<JSONObject> mine) {
        JSONArray groups = new JSONArray();
        List<String> grouped = new ArrayList<>();
        for (JSONObject group : groupsOf(uid)) {
            grouped.addAll(group.getJSONArray("devices").toJavaList(String.class));
            if (parent.equals(group.getString("parent"))) {
                groups.add(new JSONObject().fluentPut("group_id", group.getString("group_id"))
                        .fluentPut("name", group.getString("name")).fluentPut("num", group.getJSONArray("devices").size()));
            }
        }
        JSONObject current = group(uid, parent);
        List<JSONObject> devices = new ArrayList<>();
        for (JSONObject device : mine) {
            String id = device.getString("box_id");
            if (current == null ? !grouped.contains(id) : current.getJSONArray("devices").contains(id)) {
                devices.add(device);
            }
        }
        return ok("group", groups).fluentPut("device", devices);
    }

    private boolean deleteGroup(String uid, String groupId) {
        JSONObject group = group(uid, groupId);
        if (group == null) {
            return false;
        }
        for (JSONObject child : groupsOf(uid)) {
            if (groupId.equals(child.getString("parent"))) {
                deleteGroup(uid, child.getString("group_id"));
            }
        }
        return data.getJSONArray("groups").remove(group);
    }

    private List<JSONObject> risk(List<JSONObject> devices, int level) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject device : devices) {
            if (device.getIntValue("riskLevel") == level) {
                list.add(device);
            }
        }
        return list;
    }

    private List<JSONObject> devicesOf(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : data.getJSONArray("devices")) {
            if (((JSONObject) item).getJSONArray("users").contains(uid)) {
                list.add((JSONObject) item);
            }
        }
        return list;
    }

    private List<JSONObject> groupsOf(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : data.getJSONArray("groups")) {
            if (uid.equals(((JSONObject) item).getString("user_id"))) {
                list.add((JSONObject) item);
            }
        }
        return list;
    }

    private JSONObject group(String uid, String groupId) {
        for (JSONObject group : groupsOf(uid)) {
            if (group.getString("group_id").equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    private JSONObject device(String boxId) {
        return mineById(data.getJSONArray("devices").toJavaList(JSONObject.class), boxId);
    }

    private static JSONObject mineById(List<JSONObject> devices, String boxId) {
        for (JSONObject device : devices) {
            if (device.getString("box_id").equals(boxId)) {
                return device;
            }
        }
        return null;
    }

    private JSONObject account(String account) {
        for (Object item : data.getJSONArray("accounts")) {
            if (((JSONObject) item).getString("account").equals(account)) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    private static JSONObject reply(int code, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static JSONObject ok() {
        return reply(0, "成功");
    }

    private static JSONObject ok(String key, Object value) {
        return ok().fluentPut(key, value);
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
