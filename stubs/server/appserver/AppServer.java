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
import java.util.HashMap;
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

    /** An item with its store (the one asked for, else its first) and that store's grade prices. */
    private JSONObject itemDetail(Map<String, String> params) throws JSONException {
        JSONObject item = find("items", params.get("item_id"));
        if (item == null) {
            return error(40001);
        }
        JSONArray stores = item.getJSONArray("stores");
        String storeId = params.containsKey("store_id") ? params.get("store_id") : String.valueOf(stores.getJSONObject(0).getInt("id"));
        for (int i = 0; i < stores.length(); i++) {
            if (String.valueOf(stores.getJSONObject(i).getInt("id")).equals(storeId)) {
                return ok(new JSONObject().put("item", item).put("storeInfo", find("stores", storeId))
                        .put("gradeInfo", stores.getJSONObject(i).getJSONArray("grades")).put("collect", false));
            }
        }
        return error(40001);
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
