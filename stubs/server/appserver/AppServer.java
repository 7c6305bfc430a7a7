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
        routes.put("/api/store/canServerStore", this::storesOfferingItem);
        routes.put("/api/order/getSelectedTime", this::serviceTimes);
        routes.put("/api/order/getVipDisCount", this::vipDiscount);
        routes.put("/api/order/getIsCouponUsed", params -> {
            JSONObject user = user(params);
            boolean usable = user != null && coupons(user, Double.parseDouble(params.get("price")), System.currentTimeMillis() / 1000).length() > 0;
            return new JSONObject().put("result", usable ? "success" : "fail").put("error_code", usable ? 0 : 15001);
        });
        routes.put("/api/order/getPreferentialWayLimitTime", this::preferentialWays);
        routes.put("/api/order/addOrder", this::addOrder);
        routes.put("/api/pay/payOrderByUserAccount", this::payByAccount);
        routes.put("/api/pay/payOrderByThirdParty", params -> {
            JSONObject order = unpaidOrder(params);
            return order == null ? error(13001) : ok(new JSONObject().put("charge", new JSONObject().put("orderNo", order.get("order_no"))
                    .put("channel", params.get("channel")).put("amount", Math.round(order.getDouble("paid_amount") * 100))));
        });
        routes.put("/api/pay/retrieve", params -> {
            JSONArray orders = where("orders", "order_no", params.get("order_no"));
            return orders.length() == 0 ? error(15001) : orders.getJSONObject(0).getInt("status") == 1 ? error(14001) : ok(orders.getJSONObject(0).get("id"));
        });
        routes.put("/api/pay/payAgain", params -> {
            JSONObject order = unpaidOrder(params);
            return order == null ? error(15001) : ok(payment(order));
        });
        routes.put("/api/user/getUserOrderList", this::orderList);
        routes.put("/api/user/getUserOrderInfo", params -> {
            JSONObject order = usersOrder(params);
            return order == null ? error(20001) : ok(new JSONObject().put("orderinfo", order).put("comment", order.opt("comment")));
        });
        routes.put("/api/order/cancelOrder", params -> {
            JSONObject order = usersOrder(params);
            if (order == null || order.getInt("status") != 1 && order.getInt("status") != 4) {
                return error(order == null ? 20001 : 50001);
            }
            order.put("status", 7).put("cancel_reason", params.getOrDefault("cancel_reason", ""));
            return ok(order.get("id"));
        });
        routes.put("/api/item/unCommentList", params -> {
            JSONObject user = user(params);
            JSONArray orders = user == null ? new JSONArray() : where("orders", "user_id", user.get("id"));
            for (int i = 0; i < orders.length(); i++) {
                if (orders.getJSONObject(i).getInt("status") == 3) {
                    return ok(orders.getJSONObject(i));
                }
            }
            return error(50008);
        });
        routes.put("/api/order/comment", this::comment);
        routes.put("/api/login/sendCode", this::sendCode);
        routes.put("/api/login/sendVoiceCode", this::sendCode);
        routes.put("/api/login/post", this::login);
        routes.put("/api/user/mainInfo", this::mainInfo);
        routes.put("/api/user/userInfo", params -> user(params) == null ? error(20001) : ok(user(params)));
        routes.put("/api/user/submitUserInfo", this::submitUserInfo);
        routes.put("/api/user/confirmRedPacket", params -> {
            JSONObject packet = find("redPackets", params.get("rid"));
            if (packet == null || packet.getInt("status") != 0) {
                return error(20006);
            }
            packet.put("status", 1);
            account(find("users", packet.getString("user_id")), packet.getDouble("amount"), "红包");
            return ok(packet);
        });
        routes.put("/api/user/coupons", params -> {
            JSONArray users = where("users", "mobile", params.get("mobile"));
            return users.length() == 0 ? error(20001) : ok(page(where("coupons", "user_id", users.getJSONObject(0).get("id")), params));
        });
        routes.put("/api/user/activateCoupon", this::activateCoupon);
        routes.put("/api/user/myWallet", params -> {
            JSONObject user = user(params);
            return user == null ? error(20001) : ok(new JSONObject().put("account_blance", user.getDouble("balance"))
                    .put("integral", user.getInt("integral")).put("rechargeList", data.getJSONArray("rechargeOptions")));
        });
        routes.put("/api/user/userAccountDetails", params -> {
            JSONObject user = user(params);
            return user == null ? error(20001) : ok(page(newestFirst(where("accountDetails", "user_id", user.get("id"))), params));
        });
        routes.put("/api/pay/recharge", params -> {
            JSONObject user = user(params), option = find("rechargeOptions", params.get("mid"));
            return user == null || option == null ? error(user == null ? 20001 : 13001) : ok(new JSONObject().put("charge", new JSONObject()
                    .put("orderNo", "CZ" + user.get("id") + "-" + System.currentTimeMillis()).put("channel", params.get("channel"))
                    .put("amount", Math.round(option.getDouble("recharge_amount") * 100))));
        });
        routes.put("/api/common/feedback", params -> {
            if (params.getOrDefault("content", "").trim().isEmpty()) {
                return error(10001);
            }
            data.getJSONArray("feedback").put(new JSONObject().put("mobile", params.get("mobile")).put("content", params.get("content")));
            return ok(data.getJSONArray("feedback").length());
        });
        routes.put("/api/common/notices", params -> ok(page(newestFirst(data.getJSONArray("notices")), params)));
        routes.put("/api/user/userCollectItems", params -> collected(params, "collectItems", "items", "item_id"));
        routes.put("/api/user/userCollectTherapists", params -> collected(params, "collectTherapists", "therapists", "therapist_id"));
        routes.put("/api/user/checkOldMobile", params -> {
            JSONObject user = find("users", params.get("user_id"));
            if (user == null || !user.getString("mobile").equals(params.get("mobile"))) {
                return error(20001);
            }
            if (!codeMatches(params.get("mobile"), params.get("code"))) {
                return error(10004);
            }
            user.put("mobileCheckedAt", System.currentTimeMillis());
            return ok(user.get("id"));
        });
        routes.put("/api/user/changeMobile", this::changeMobile);
        routes.put("/api/healthConsult/pub", this::publishConsult);
        routes.put("/api/healthConsult/userHealthConsultList", params -> {
            JSONObject user = user(params);
            JSONArray mine = new JSONArray(), all = user == null ? new JSONArray() : where("consults", "user_id", user.get("id"));
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("status").equals(params.get("status"))) {
                    mine.put(new JSONObject(all.getJSONObject(i).toString()).put("response_count", where("responses", "consult_id", all.getJSONObject(i).get("id")).length()));
                }
            }
            return user == null ? error(20001) : ok(page(newestFirst(mine), params));
        });
        routes.put("/api/healthConsult/userHealthConsultResponseList", params -> {
            JSONObject user = user(params), consult = find("consults", params.get("consult_id"));
            return user == null || consult == null || consult.getInt("user_id") != user.getInt("id") ? error(20001)
                    : ok(new JSONObject().put("consult", consult).put("responses", page(bestFirst(where("responses", "consult_id", consult.get("id")), consult.optInt("best_response_id")), params, 5)));
        });
        routes.put("/api/healthConsult/setBestResponse", params -> {
            JSONObject user = user(params), response = find("responses", params.get("response_id"));
            JSONObject consult = response == null ? null : find("consults", response.getString("consult_id"));
            if (user == null || consult == null || consult.getInt("user_id") != user.getInt("id")) {
                return error(20001);
            }
            consult.put("status", 2).put("best_response_id", response.getInt("id"));
            response.put("accepted_count", response.getInt("accepted_count") + 1);
            return ok(response.get("id"));
        });
        routes.put("/api/healthConsult/recommendConsult", params -> {
            JSONArray recommended = where("consults", "if_recommend", params.getOrDefault("if_recommend", "1")), rows = new JSONArray();
            for (int i = 0; i < recommended.length(); i++) {
                JSONObject consult = recommended.getJSONObject(i);
                String mobile = find("users", consult.getString("user_id")).getString("mobile");
                rows.put(new JSONObject(consult.toString()).put("mobile", mobile.substring(0, 3) + "****" + mobile.substring(7))
                        .put("count", where("responses", "consult_id", consult.get("id")).length()));
            }
            Map<String, String> paging = new HashMap<String, String>();
            paging.put("page", params.getOrDefault("pageNo", "1"));
            return ok(page(newestFirst(rows), paging));
        });
        routes.put("/api/healthConsult/getResponseById", params -> find("consults", params.get("consultId")) == null ? error(40001)
                : ok(where("responses", "consult_id", params.get("consultId"))));
        routes.put("/api/healthrecord/userHealthRecordList", params -> user(params) == null ? error(20001)
                : ok(page(newestFirst(where("records", "user_id", user(params).get("id"))), params)));
        routes.put("/api/healthrecord/userHealthRecordInfo", params -> record(params) == null ? error(20001) : ok(record(params)));
        routes.put("/api/healthrecord/userHealthRecordDailyTreatList", params -> recordItems(params, "daily"));
        routes.put("/api/healthrecord/userHealthRecordFeedbackList", params -> recordItems(params, "feedback"));
        routes.put("/api/healthrecord/userHealthRecordCourseTreatList", params -> recordItems(params, "course"));
        routes.put("/api/healthrecord/userHealthRecordCourseRecheckList", params -> recordItems(params, "recheck"));
        routes.put("/api/healthrecord/userHealthRecordCourseStateList", params -> recordItems(params, "state"));
    }

    /** A new unsolved question of the user's; each picture sent (base64 JPEG) is kept under an image path. */
    private JSONObject publishConsult(Map<String, String> params) throws JSONException {
        JSONObject user = user(params);
        if (user == null) {
            return error(20001);
        }
        if (params.getOrDefault("content", "").trim().isEmpty()) {
            return error(10001);
        }
        int id = data.getJSONArray("consults").length() + 1;
        JSONObject consult = new JSONObject().put("id", id).put("user_id", user.get("id")).put("content", params.get("content"))
                .put("status", 1).put("createTime", System.currentTimeMillis() / 1000).put("if_recommend", 0);
        for (int i = 1; i <= 3; i++) {
            String image = params.get("image" + i);
            consult.put("image" + i, image == null || java.util.Base64.getMimeDecoder().decode(image).length == 0 ? "" : "/images/consult" + id + "_" + i + ".jpg");
        }
        data.getJSONArray("consults").put(consult);
        return ok(id);
    }

    /** The user's health record the request names; null if it is not theirs. */
    private JSONObject record(Map<String, String> params) throws JSONException {
        JSONObject user = user(params), record = find("records", params.get("record_id"));
        return user == null || record == null || record.getInt("user_id") != user.getInt("id") ? null : record;
    }

    /** One kind of a record's entries (daily, feedback, or a course's treat/recheck/state), oldest first. */
    private JSONObject recordItems(Map<String, String> params, String kind) throws JSONException {
        if (record(params) == null) {
            return error(20001);
        }
        JSONArray all = where("recordItems", "record_id", params.get("record_id")), rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (row.getString("kind").equals(kind) && (!params.containsKey("course_num") || row.getString("course_num").equals(params.get("course_num")))) {
                rows.put(row);
            }
        }
        return ok(rows);
    }

    /** A question's answers with the one its asker chose as the best first. */
    private static JSONArray bestFirst(JSONArray answers, int best) throws JSONException {
        List<Object> rows = new ArrayList<Object>();
        for (int i = 0; i < answers.length(); i++) {
            rows.add(answers.getJSONObject(i).getInt("id") == best ? 0 : rows.size(), answers.get(i));
        }
        return new JSONArray(rows);
    }

    /** The rows, last added first. */
    private static JSONArray newestFirst(JSONArray rows) throws JSONException {
        JSONArray reversed = new JSONArray();
        for (int i = rows.length() - 1; i >= 0; i--) {
            reversed.put(rows.get(i));
        }
        return reversed;
    }

    /** Changes the user's balance and writes it in the account details (changeFlag 1 in, 2 out). */
    private void account(JSONObject user, double amount, String remark) throws JSONException {
        user.put("balance", Math.round((user.getDouble("balance") + amount) * 100) / 100.0);
        data.getJSONArray("accountDetails").put(new JSONObject().put("id", data.getJSONArray("accountDetails").length() + 1)
                .put("user_id", user.get("id")).put("changeFlag", amount >= 0 ? 1 : 2).put("change_amount", Math.abs(amount))
                .put("remark", remark).put("createTime", System.currentTimeMillis() / 1000));
    }

    /** Sends a four-digit code to a mobile number: kept in data's "sentCodes", as the phone's inbox would keep it. */
    private JSONObject sendCode(Map<String, String> params) throws JSONException {
        String mobile = params.getOrDefault("mobile", "");
        if (!mobile.matches("1[358][0-9]{9}")) {
            return error(10001);
        }
        String code = String.valueOf(1000 + new java.util.Random().nextInt(9000));
        data.getJSONObject("sentCodes").put(mobile, code);
        return ok(mobile);
    }

    private boolean codeMatches(String mobile, String code) throws JSONException {
        return code != null && code.equals(data.getJSONObject("sentCodes").optString(mobile, null));
    }

    /** Signs in with the code last sent to the number, registering a new user for a new number; 10004 for a wrong code. */
    private JSONObject login(Map<String, String> params) throws JSONException {
        String mobile = params.get("mobile");
        if (!codeMatches(mobile, params.get("code"))) {
            return error(10004);
        }
        data.getJSONObject("sentCodes").remove(mobile);
        JSONArray found = where("users", "mobile", mobile);
        JSONObject user = found.length() > 0 ? found.getJSONObject(0) : null;
        if (user == null) {
            user = new JSONObject(data.getJSONArray("users").getJSONObject(0).toString()).put("id", data.getJSONArray("users").length() + 1)
                    .put("mobile", mobile).put("name", "").put("realName", "").put("balance", 0).put("vip_discount", 0).put("vip_level", 0)
                    .put("integral", 0).put("collectItems", new JSONArray()).put("collectTherapists", new JSONArray())
                    .put("invitationCode", params.getOrDefault("invitationCode", ""));
            data.getJSONArray("users").put(user);
        }
        user.put("token", java.util.UUID.randomUUID().toString());
        return ok(new JSONObject().put("uid", user.get("id")).put("token", user.get("token")).put("name", user.get("name")));
    }

    /** The user centre: level, balance, points, unused coupons, whether the profile still lacks a name (verify 1), and a red packet not yet opened. */
    private JSONObject mainInfo(Map<String, String> params) throws JSONException {
        JSONObject user = user(params);
        if (user == null) {
            return error(20001);
        }
        JSONArray coupons = where("coupons", "user_id", user.get("id"));
        int unused = 0;
        for (int i = 0; i < coupons.length(); i++) {
            unused += coupons.getJSONObject(i).getInt("status") == 0 ? 1 : 0;
        }
        JSONObject info = new JSONObject().put("vip_level", user.getInt("vip_level")).put("account_blance", user.getDouble("balance"))
                .put("integral", user.getInt("integral")).put("couponNumber", unused).put("name", user.get("name"))
                .put("verify", user.getString("realName").isEmpty() ? 1 : 0);
        JSONArray packets = where("redPackets", "user_id", user.get("id"));
        for (int i = 0; i < packets.length(); i++) {
            if (packets.getJSONObject(i).getInt("status") == 0) {
                info.put("redPacket", packets.getJSONObject(i));
                break;
            }
        }
        return ok(info);
    }

    /** Saves the profile; province and city names come from the districts the app ships (res/raw/address). */
    private JSONObject submitUserInfo(Map<String, String> params) throws JSONException {
        JSONObject user = user(params);
        if (user == null) {
            return error(20001);
        }
        for (String field : new String[] {"realName", "sex", "birthday", "province", "city", "isBear"}) {
            user.put(field, params.get(field));
        }
        user.put("name", params.get("realName")).put("provinceName", district(params.get("province"))).put("cityName", district(params.get("city")));
        return error(0);
    }

    private static String district(String id) throws JSONException {
        try {
            JSONArray provinces = new JSONArray(new String(Files.readAllBytes(new File("src/main/res/raw/address").toPath()), "UTF-8"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                JSONArray all = new JSONArray().put(province);
                for (int k = 0; k < province.getJSONArray("childs").length(); k++) {
                    all.put(province.getJSONArray("childs").get(k));
                }
                for (int k = 0; k < all.length(); k++) {
                    if (all.getJSONObject(k).getString("id").equals(id)) {
                        return all.getJSONObject(k).getString("disname");
                    }
                }
            }
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
        return "";
    }

    /** Gives the coupon with the activation code to the user: 21004 no such code, 21005 expired, 21006 already taken. */
    private JSONObject activateCoupon(Map<String, String> params) throws JSONException {
        JSONArray users = where("users", "mobile", params.get("mobile")), coupons = where("coupons", "code", params.get("activation_code"));
        if (users.length() == 0) {
            return error(20001);
        }
        if (coupons.length() == 0) {
            return error(21004);
        }
        JSONObject coupon = coupons.getJSONObject(0);
        if (coupon.getLong("expires") < System.currentTimeMillis() / 1000) {
            return error(21005);
        }
        if (coupon.getInt("user_id") != 0) {
            return error(21006);
        }
        coupon.put("user_id", users.getJSONObject(0).get("id"));
        return ok(coupon);
    }

    /** The user's collected items or therapists, a page at a time, with their id under idName. */
    private JSONObject collected(Map<String, String> params, String list, String table, String idName) throws JSONException {
        JSONObject user = user(params);
        if (user == null) {
            return error(20001);
        }
        JSONArray ids = user.getJSONArray(list), rows = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject row = new JSONObject(find(table, ids.getString(i)).toString());
            rows.put(row.put(idName, row.get("id")));
        }
        return ok(page(rows, params));
    }

    /** Moves the user to a new number, within ten minutes of checking the old one: 10001 bad number, 10004 wrong code, 20007 number taken, 22000 check expired. */
    private JSONObject changeMobile(Map<String, String> params) throws JSONException {
        JSONObject user = user(params);
        String mobile = params.getOrDefault("new_mobile", "");
        if (user == null) {
            return error(20001);
        }
        if (!mobile.matches("1[358][0-9]{9}")) {
            return error(10001);
        }
        if (System.currentTimeMillis() - user.optLong("mobileCheckedAt") > 600000) {
            return error(22000);
        }
        if (!codeMatches(mobile, params.get("code"))) {
            return error(10004);
        }
        if (where("users", "mobile", mobile).length() > 0) {
            return error(20007);
        }
        user.put("mobile", mobile).remove("mobileCheckedAt");
        return ok(mobile);
    }

    /** The stores whose menu has the item's code, nearest first. */
    private JSONObject storesOfferingItem(Map<String, String> params) throws JSONException {
        JSONObject item = find("items", params.get("item_id"));
        if (item == null) {
            return error(40001);
        }
        JSONArray items = where("items", "code", item.get("code"));
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (int i = 0; i < items.length(); i++) {
            rows.add(store(find("stores", items.getJSONObject(i).getString("store_id")), params));
        }
        rows.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        return ok(page(new JSONArray(rows), params));
    }

    /** Today's and the next two days' half-hour slots from 07:00 (the app's service_time), open 09:00-20:00: 1 where closed, past or within an hour of a booking (for the therapist, else the item), 0 where free. */
    private JSONObject serviceTimes(Map<String, String> params) throws JSONException {
        if (find("items", params.get("item_id")) == null) {
            return error(40001);
        }
        String field = "0".equals(params.getOrDefault("therapist_id", "0")) ? "service_item_id" : "therapist_id";
        String id = params.get(field.equals("therapist_id") ? "therapist_id" : "item_id");
        JSONObject days = new JSONObject();
        String[] names = {"today", "tomorrow", "dayAfterTomorrow"};
        java.util.Calendar day = java.util.Calendar.getInstance();
        long now = day.getTimeInMillis() / 1000;
        for (String name : names) {
            JSONArray slots = new JSONArray();
            for (int slot = 0; slot < 28; slot++) {
                day.set(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DATE), 7 + slot / 2, slot % 2 * 30, 0);
                long start = day.getTimeInMillis() / 1000;
                slots.put(slot < 4 || slot > 26 || start <= now || booked(field, id, start) ? 1 : 0);
            }
            days.put(name, new JSONObject().put("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime())).put("canOrderTime", slots));
            day.add(java.util.Calendar.DATE, 1);
        }
        return ok(days);
    }

    private boolean booked(String field, String id, long serveTime) throws JSONException {
        JSONArray orders = where("orders", field, id);
        for (int i = 0; i < orders.length(); i++) {
            if (Math.abs(orders.getJSONObject(i).getLong("serveTime") - serveTime) < 3600 && orders.getJSONObject(i).getInt("status") != 7) {
                return true;
            }
        }
        return false;
    }

    /** 90002 with the member's discount when the balance covers the discounted price; 20011 otherwise. */
    private JSONObject vipDiscount(Map<String, String> params) throws JSONException {
        JSONObject user = user(params), item = find("items", params.get("item_id"));
        if (user == null || item == null) {
            return error(user == null ? 20001 : 40001);
        }
        double discount = user.getDouble("vip_discount");
        return discount > 0 && user.getDouble("balance") >= price(item, params.get("grade")) * discount
                ? new JSONObject().put("error_code", 90002).put("data", new JSONObject().put("discount", discount)) : error(20011);
    }

    /** The item's price for a therapist grade (its lowest when the store has no such grade). */
    private static double price(JSONObject item, String grade) throws JSONException {
        JSONArray grades = item.getJSONArray("grades");
        for (int i = 0; i < grades.length(); i++) {
            if (grades.getJSONObject(i).getString("t_grade").equals(grade)) {
                return grades.getJSONObject(i).getDouble("t_price");
            }
        }
        return item.getDouble("price");
    }

    /** The user's unused coupons, valid at a time (seconds), worth less than the price. */
    private JSONArray coupons(JSONObject user, double price, long time) throws JSONException {
        JSONArray all = where("coupons", "user_id", user.get("id")), usable = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject coupon = all.getJSONObject(i);
            if (coupon.getInt("status") == 0 && coupon.getLong("expires") > time && coupon.getDouble("amount") < price) {
                usable.put(coupon);
            }
        }
        return usable;
    }

    /** The member discount (in tenths, as the screen shows it) and the coupons usable for this booking. */
    private JSONObject preferentialWays(Map<String, String> params) throws JSONException {
        JSONObject user = user(params);
        if (user == null) {
            return error(20001);
        }
        double total = Double.parseDouble(params.get("item_price")) * Integer.parseInt(params.getOrDefault("item_number", "1"));
        double discount = user.getDouble("vip_discount"), paid = Math.round(total * (discount > 0 ? discount : 1) * 100) / 100.0;
        return ok(new JSONObject().put("coupons", coupons(user, total, Long.parseLong(params.get("serve_time")) / 1000))
                .put("vip_discount", new JSONObject().put("total_amount", total).put("account_blance", user.getDouble("balance"))
                        .put("canPay", discount > 0 && user.getDouble("balance") >= paid).put("paid_amount", paid)
                        .put("discount_amount", total - paid).put("discount", discount * 10)));
    }

    /** What the payment screen reads of an order. */
    private static JSONObject payment(JSONObject order) throws JSONException {
        return new JSONObject().put("order_id", order.get("id")).put("paid_amount", order.get("paid_amount")).put("preferential_type", order.get("preferential_type"));
    }

    /** A new unpaid order at the price of the chosen grade, less a coupon (type 2) or at the member discount (type 3). */
    private JSONObject addOrder(Map<String, String> params) throws JSONException {
        JSONObject user = user(params), item = find("items", params.get("item_id"));
        if (user == null || item == null) {
            return error(user == null ? 20001 : 40001);
        }
        long serveTime = Long.parseLong(params.get("serveTime"));
        String therapistId = params.getOrDefault("therapist_id", "0");
        if (serveTime <= System.currentTimeMillis() / 1000) {
            return error(50004);
        }
        if (booked(therapistId.equals("0") ? "service_item_id" : "therapist_id", therapistId.equals("0") ? params.get("item_id") : therapistId, serveTime)) {
            return error(30013);
        }
        JSONArray orders = where("orders", "user_id", user.get("id"));
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getInt("status") == 1) {
                return error(50006);
            }
        }
        int number = Integer.parseInt(params.get("item_number"));
        double total = price(item, params.get("therapist_grade")) * number, paid = total;
        int type = Integer.parseInt(params.getOrDefault("preferential_type", "1"));
        JSONObject coupon = find("coupons", params.getOrDefault("user_coupons_id", "0"));
        if (type == 2) {
            if (coupon == null || coupon.getInt("user_id") != user.getInt("id") || coupon.getInt("status") != 0) {
                return error(15001);
            }
            coupon.put("status", 1);
            paid = total - coupon.getDouble("amount");
        } else if (type == 3) {
            paid = Math.round(total * user.getDouble("vip_discount") * 100) / 100.0;
        }
        JSONObject therapist = find("therapists", therapistId), store = find("stores", params.get("store_id"));
        int id = data.getJSONArray("orders").length() + 1;
        JSONObject order = new JSONObject().put("id", id).put("order_no", String.format("JK%08d", id)).put("user_id", user.get("id")).put("status", 1)
                .put("service_item_id", item.get("id")).put("service_item_name", item.get("name")).put("service_item_image", item.get("image"))
                .put("service_item_price", total / number).put("service_item_time", item.get("time")).put("service_item_number", number)
                .put("therapist_id", therapist == null ? 0 : therapist.get("id")).put("therapist_name", therapist == null ? "" : therapist.get("name"))
                .put("therapist_icon", therapist == null ? "" : therapist.get("icon")).put("therapist_grade", Integer.parseInt(params.get("therapist_grade")))
                .put("therapist_source", Integer.parseInt(params.get("source"))).put("show_flag", 1)
                .put("store_id", store.get("id")).put("store_name", store.get("name")).put("user_name", params.get("user_name"))
                .put("user_mobile", params.get("user_mobile")).put("user_address", params.get("user_address")).put("user_remark", params.get("user_remark"))
                .put("createTime", System.currentTimeMillis() / 1000).put("serveTime", serveTime).put("total_amount", total).put("paid_amount", paid)
                .put("preferential_type", type).put("cancel_reason", "").put("comment", new JSONObject());
        data.getJSONArray("orders").put(order);
        return ok(payment(order));
    }

    /** The request's order when it is the user's; else null. */
    private JSONObject usersOrder(Map<String, String> params) throws JSONException {
        JSONObject user = user(params), order = find("orders", params.get("order_id"));
        return user == null || order == null || order.getInt("user_id") != user.getInt("id") ? null : order;
    }

    private JSONObject unpaidOrder(Map<String, String> params) throws JSONException {
        JSONObject order = usersOrder(params);
        return order == null || order.getInt("status") != 1 ? null : order;
    }

    /** Pays an unpaid order from the balance: 50003 when the balance is short. */
    private JSONObject payByAccount(Map<String, String> params) throws JSONException {
        JSONObject order = unpaidOrder(params);
        if (order == null) {
            return error(usersOrder(params) == null ? 20001 : 50001);
        }
        JSONObject user = find("users", order.getString("user_id"));
        if (user.getDouble("balance") < order.getDouble("paid_amount")) {
            return error(50003);
        }
        account(user, -order.getDouble("paid_amount"), order.getString("service_item_name"));
        order.put("status", 4);
        return ok(payment(order));
    }

    /** The user's orders of one kind (1 running, 2 finished, 3 cancelled), newest first, a page at a time. */
    private JSONObject orderList(Map<String, String> params) throws JSONException {
        JSONObject user = user(params);
        if (user == null) {
            return error(20001);
        }
        String statuses = new String[] {"", "1|3|4", "5|6", "7|9|10"}[Integer.parseInt(params.get("type"))];
        JSONArray orders = where("orders", "user_id", user.get("id")), rows = new JSONArray();
        for (int i = orders.length() - 1; i >= 0; i--) {
            if (orders.getJSONObject(i).getString("status").matches(statuses)) {
                rows.put(orders.getJSONObject(i));
            }
        }
        return ok(page(rows, params));
    }

    /** Rates a served order (status 3): it is then finished, its comment shows with the item and the therapist, and it earns a red packet (5% of the price). */
    private JSONObject comment(Map<String, String> params) throws JSONException {
        JSONObject order = usersOrder(params);
        if (order == null || order.getInt("status") != 3) {
            return error(order == null ? 20001 : 50008);
        }
        long now = System.currentTimeMillis() / 1000;
        order.put("status", 5).put("comment", new JSONObject().put("content", params.get("content")).put("creatTime", now)
                .put("star_level", Double.parseDouble(params.get("star_level"))));
        String mobile = order.getString("user_mobile");
        data.getJSONArray("comments").put(new JSONObject().put("item_id", order.get("service_item_id")).put("therapist_id", order.get("therapist_id"))
                .put("content", params.get("content")).put("creatTime", now).put("therapist_name", order.get("therapist_name"))
                .put("user_mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile));
        JSONObject packet = new JSONObject().put("id", data.getJSONArray("redPackets").length() + 1).put("user_id", order.get("user_id"))
                .put("amount", Math.round(order.getDouble("paid_amount") * 5) / 100.0).put("status", 0);
        data.getJSONArray("redPackets").put(packet);
        return ok(packet);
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

    /** The page the request asks for (the first for none, 0 or 1), ten rows a page. */
    static JSONArray page(JSONArray rows, Map<String, String> params) throws JSONException {
        return page(rows, params, 10);
    }

    static JSONArray page(JSONArray rows, Map<String, String> params, int size) throws JSONException {
        int first = (Math.max(Integer.parseInt(params.getOrDefault("page", "1")), 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = first; i < rows.length() && i < first + size; i++) {
            page.put(rows.get(i));
        }
        return page;
    }

    private JSONArray comments(String field, String id) throws JSONException {
        return where("comments", field, id);
    }

    /** A store with its distance in metres from the request's longitude/latitude (0 without them). */
    private JSONObject store(JSONObject store, Map<String, String> params) throws JSONException {
        JSONObject copy = new JSONObject(store.toString());
        if (params.containsKey("longitude")) {
            double dx = (store.getDouble("longitude") - Double.parseDouble(params.get("longitude"))) * 111.32 * Math.cos(Math.toRadians(store.getDouble("latitude")));
            double dy = (store.getDouble("latitude") - Double.parseDouble(params.get("latitude"))) * 110.57;
            copy.put("distance", Math.round(Math.sqrt(dx * dx + dy * dy) * 1000));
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

    /** Whether the user has an unpaid order (status 1), and the newest such one. */
    private JSONObject beforeOrder(Map<String, String> params) throws JSONException {
        if (user(params) == null) {
            return error(20001);
        }
        JSONArray unpaid = new JSONArray();
        JSONArray orders = where("orders", "user_id", params.get("user_id"));
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getInt("status") == 1) {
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
            if (route == null && path.startsWith("/download/")) {
                body = ("stand-in package " + path).getBytes("UTF-8");
            } else if (route == null && data.getJSONObject("pages").has(path)) {
                String title = data.getJSONObject("pages").getString(path);
                body = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else if (route == null) {
                status = 404;
            }
        } catch (JSONException e) {
            status = 500;
            body = String.valueOf(e.getMessage()).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().putIfAbsent("Content-Type", java.util.Collections.singletonList("application/json; charset=utf-8"));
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
