// Stand-in for the app's own server, which can't be had: a small HTTP server on 127.0.0.1:80 and
// HTTPS on 127.0.0.1:443 (stubs/hosts points every host name the app calls here; the self-signed
// certificate in stubs/server/standin.p12 is the JVM's trust store in the pom's argLine). Its state lives in memory, seeded from
// stubs/server/data.json; every answer is computed from that state and the request's parameters.
// Tests and the start call AppServer.start() before the app's first request.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AppServer {
    /** The prefixes the app puts before its API paths; routing uses the path after them. */
    private static final String[] PREFIXES = {"/AppServer", "/ApiServer", "/HealthServer", "/server"};
    private static AppServer running;

    /** The server's whole state; tests may read and change it. */
    public final JSONObject data;
    private final Map<String, Route> routes = new HashMap<String, Route>();

    interface Route {
        JSONObject answer(Map<String, String> params) throws JSONException;
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized AppServer start() throws Exception {
        if (running == null) {
            AppServer server = new AppServer(new File("stubs/server/data.json"));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", server::handle);
            http.start();
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", server::handle);
            https.start();
            running = server;
        }
        return running;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(Files.newInputStream(new File("stubs/server/standin.p12").toPath()), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    AppServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
        routes.put("/api/common/getlatestAndroidVersion", this::latestVersion);
        routes.put("/api/item/detail", this::itemDetail);
        routes.put("/api/common/banners", params -> ok(data.getJSONArray("banners")));
        routes.put("/api/category/list", this::categories);
        routes.put("/api/category/detail", this::categoryDetail);
        routes.put("/api/item/comments", params -> ok(page(comments("item_id", params.get("item_id")), params)));
        routes.put("/api/item/praise", params -> praise("items", params.get("item_id")));
        routes.put("/api/therapist/praise", params -> praise("therapists", params.get("therapist_id")));
        routes.put("/api/user/collectItem", params -> collect(params, "collectItems", "item_id", true));
        routes.put("/api/user/disCollectItem", params -> collect(params, "collectItems", "item_id", false));
        routes.put("/api/user/collectTherapist", params -> collect(params, "collectTherapists", "therapist_id", true));
        routes.put("/api/user/disCollectTherapist", params -> collect(params, "collectTherapists", "therapist_id", false));
        routes.put("/api/store/list", this::storeList);
        routes.put("/api/store/storeDetail", this::storeDetail);
        routes.put("/api/therapist/list", this::therapistList);
        routes.put("/api/therapist/detail", this::therapistDetail);
        routes.put("/api/therapist/comments", params -> ok(page(comments("therapist_id", params.get("therapist_id")), params)));
        routes.put("/api/order/beforeOrder", this::beforeOrder);
    }

    /** The signed-in user the request names, when its token (if the request sends one) matches; else null. */
    JSONObject user(Map<String, String> params) throws JSONException {
        JSONObject user = find("users", params.get("user_id"));
        return user == null || params.containsKey("token") && !user.getString("token").equals(params.get("token")) ? null : user;
    }

    /** The rows of a list in data whose field has the given value. */
    JSONArray where(String list, String field, Object value) throws JSONException {
        JSONArray rows = data.getJSONArray(list), found = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (String.valueOf(rows.getJSONObject(i).get(field)).equals(String.valueOf(value))) {
                found.put(rows.getJSONObject(i));
            }
        }
        return found;
    }

    /** The page the request asks for (1 if none), ten rows a page. */
    static JSONArray page(JSONArray rows, Map<String, String> params) throws JSONException {
        int first = (Integer.parseInt(params.getOrDefault("page", "1")) - 1) * 10;
        JSONArray page = new JSONArray();
        for (int i = Math.max(first, 0); i < rows.length() && i < first + 10; i++) {
            page.put(rows.get(i));
        }
        return page;
    }

    private JSONArray comments(String field, String id) throws JSONException {
        return where("comments", field, id);
    }

    /** A store with its distance in km from the request's longitude/latitude (0 without them). */
    private JSONObject store(JSONObject store, Map<String, String> params) throws JSONException {
        JSONObject copy = new JSONObject(store.toString());
        if (params.containsKey("longitude")) {
            double dx = (store.getDouble("longitude") - Double.parseDouble(params.get("longitude"))) * 111.32 * Math.cos(Math.toRadians(store.getDouble("latitude")));
            double dy = (store.getDouble("latitude") - Double.parseDouble(params.get("latitude"))) * 110.57;
            copy.put("distance", Math.round(Math.sqrt(dx * dx + dy * dy) * 10) / 10.0);
        }
        return copy;
    }

    /** One row per item code: its name, image, time and lowest price over the stores. */
    private JSONObject categories(Map<String, String> params) throws JSONException {
        Map<String, JSONObject> byCode = new java.util.LinkedHashMap<String, JSONObject>();
        JSONArray items = data.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject row = byCode.get(item.getString("code"));
            if (row == null || row.getDouble("price") > item.getDouble("price")) {
                byCode.put(item.getString("code"), new JSONObject().put("code", item.getString("code")).put("name", item.getString("name"))
                        .put("image", item.getString("image")).put("price", item.getDouble("price")).put("time", item.getInt("time")));
            }
        }
        return ok(new JSONArray(byCode.values()));
    }

    /** Every store's item of one code, nearest first; "comm" is the nearest. */
    private JSONObject categoryDetail(Map<String, String> params) throws JSONException {
        JSONArray items = where("items", "code", params.get("code"));
        if (items.length() == 0) {
            return error(40001);
        }
        JSONObject user = user(params);
        List<JSONObject> whole = new ArrayList<JSONObject>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONArray comments = new JSONArray();
            JSONArray given = comments("item_id", item.getString("id"));
            for (int k = 0; k < given.length() && k < 10; k++) {
                JSONObject c = given.getJSONObject(k);
                comments.put(new JSONObject().put("content", c.get("content")).put("creatTime", c.get("creatTime"))
                        .put("store_id", item.get("store_id")).put("name", c.get("therapist_name")).put("user_mobile", c.get("user_mobile")));
            }
            whole.add(new JSONObject().put("itemInfo", item).put("storeInfo", store(find("stores", item.getString("store_id")), params))
                    .put("gradeInfo", item.getJSONArray("grades")).put("commentInfo", comments)
                    .put("collect", user != null && contains(user.getJSONArray("collectItems"), item.getInt("id"))));
        }
        whole.sort((a, b) -> Double.compare(a.optJSONObject("storeInfo").optDouble("distance"), b.optJSONObject("storeInfo").optDouble("distance")));
        return ok(new JSONObject().put("comm", whole.get(0)).put("whole", new JSONArray(whole)));
    }

    private static boolean contains(JSONArray ids, int id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getInt(i) == id) {
                return true;
            }
        }
        return false;
    }

    private JSONObject praise(String list, String id) throws JSONException {
        JSONObject row = find(list, id);
        if (row == null) {
            return error(40001);
        }
        row.put("praise_count", row.getInt("praise_count") + 1);
        return ok(row.getInt("praise_count"));
    }

    /** Adds an id to, or takes it from, the user's list; 20001 for an unknown user, 20002 when nothing changes. */
    private JSONObject collect(Map<String, String> params, String list, String idName, boolean add) throws JSONException {
        JSONObject user = user(params);
        if (user == null) {
            return error(20001);
        }
        JSONArray ids = user.getJSONArray(list), kept = new JSONArray();
        int id = Integer.parseInt(params.get(idName));
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getInt(i) != id) {
                kept.put(ids.getInt(i));
            }
        }
        if (add == contains(ids, id)) {
            return error(20002);
        }
        user.put(list, add ? kept.put(id) : kept);
        return ok(id);
    }

    /** The district's stores, nearest first, a page at a time. */
    private JSONObject storeList(Map<String, String> params) throws JSONException {
        JSONArray stores = where("stores", "district", params.get("district"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < stores.length(); i++) {
            rows.add(store(stores.getJSONObject(i), params));
        }
        rows.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        return ok(page(new JSONArray(rows), params));
    }

    private JSONObject storeDetail(Map<String, String> params) throws JSONException {
        JSONObject store = find("stores", params.get("store_id"));
        if (store == null) {
            return error(40001);
        }
        return ok(new JSONObject(store.toString()).put("items", where("items", "store_id", store.get("id")))
                .put("therapists", where("therapists", "store_id", store.get("id"))));
    }

    /** Therapists of the district's stores, by rating (orderFlag 3) or by orders served (4), with the user's latest one. */
    private JSONObject therapistList(Map<String, String> params) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray all = data.getJSONArray("therapists");
        for (int i = 0; i < all.length(); i++) {
            JSONObject store = find("stores", all.getJSONObject(i).getString("store_id"));
            if (store.getString("district").equals(params.get("district"))) {
                rows.add(new JSONObject(all.getJSONObject(i).toString()).put("distance", store(store, params).getDouble("distance")));
            }
        }
        String key = "4".equals(params.get("orderFlag")) ? "serve_count" : "star_level";
        rows.sort((a, b) -> Double.compare(b.optDouble(key), a.optDouble(key)));
        JSONObject latest = new JSONObject();
        JSONArray orders = where("orders", "user_id", params.get("user_id"));
        if (orders.length() > 0) {
            latest = find("therapists", orders.getJSONObject(orders.length() - 1).getString("therapist_id"));
        }
        return ok(new JSONObject().put("therapists", page(new JSONArray(rows), params)).put("latestOrderTherapist", latest));
    }

    private JSONObject therapistDetail(Map<String, String> params) throws JSONException {
        JSONObject therapist = find("therapists", params.get("therapist_id"));
        if (therapist == null) {
            return error(40001);
        }
        JSONObject store = find("stores", therapist.getString("store_id"));
        JSONArray items = new JSONArray(), ids = therapist.getJSONArray("items");
        for (int i = 0; i < ids.length(); i++) {
            items.put(find("items", ids.getString(i)));
        }
        JSONObject user = user(params);
        return ok(new JSONObject().put("therapist", new JSONObject(therapist.toString()).put("items", items)
                .put("store_name", store.get("name")).put("address", store.get("address")))
                .put("collect", user != null && contains(user.getJSONArray("collectTherapists"), therapist.getInt("id"))));
    }

    /** Whether the user has an unpaid order (status 0), and the newest such one. */
    private JSONObject beforeOrder(Map<String, String> params) throws JSONException {
        if (user(params) == null) {
            return error(20001);
        }
        JSONArray unpaid = new JSONArray();
        JSONArray orders = where("orders", "user_id", params.get("user_id"));
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getInt("status") == 0) {
                unpaid.put(new JSONObject().put("order_id", orders.getJSONObject(i).get("id")).put("createTime", orders.getJSONObject(i).get("createTime")));
            }
        }
        return ok(new JSONObject().put("hasOrder", unpaid.length() > 0).put("orderInfo", unpaid.length() > 0 ? unpaid.get(unpaid.length() - 1) : new JSONObject()));
    }

    /** The row of a list in data whose "id" is the given parameter, or null. */
    public JSONObject find(String list, String id) throws JSONException {
        JSONArray rows = data.getJSONArray(list);
        for (int i = 0; i < rows.length(); i++) {
            if (String.valueOf(rows.getJSONObject(i).getInt("id")).equals(id)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** An item with its store (an unknown item, or another store than the item's: 40001) and its grade prices. */
    private JSONObject itemDetail(Map<String, String> params) throws JSONException {
        JSONObject item = find("items", params.get("item_id"));
        if (item == null) {
            return error(40001);
        }
        if (!params.getOrDefault("store_id", "0").matches("0|" + item.get("store_id"))) {
            return error(40001);
        }
        JSONObject user = user(params);
        return ok(new JSONObject().put("item", item).put("storeInfo", find("stores", item.getString("store_id")))
                .put("gradeInfo", item.getJSONArray("grades")).put("collect", user != null && contains(user.getJSONArray("collectItems"), item.getInt("id"))));
    }

    /** The newest version for the client type the request names (2: Android). */
    private JSONObject latestVersion(Map<String, String> params) throws JSONException {
        JSONObject version = data.getJSONObject("latestVersion").optJSONObject(String.valueOf(params.get("type")));
        return version == null ? error(10001) : ok(version);
    }

    static JSONObject ok(Object value) throws JSONException {
        return new JSONObject().put("error_code", 0).put("data", value);
    }

    static JSONObject error(int code) throws JSONException {
        return new JSONObject().put("error_code", code);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        for (String prefix : PREFIXES) {
            if (path.startsWith(prefix + "/")) {
                path = path.substring(prefix.length());
                break;
            }
        }
        Route route = routes.get(path);
        byte[] body;
        int status = 200;
        try {
            synchronized (this) {
                body = route == null ? new byte[0]
                        : route.answer(params(exchange)).toString().getBytes("UTF-8");
            }
            if (route == null) {
                status = 404;
            }
        } catch (JSONException e) {
            status = 500;
            body = String.valueOf(e.getMessage()).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The query's and the form body's parameters. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        decodeForm(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
        return params;
    }

    private static void decodeForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
