/*
 * The backend stand-in's state, kept in memory: the catalogue seeded from seed.json, the users who register,
 * their sessions and per-user lists (cart, orders, addresses, ...), and the SMS codes sent.
 *
 * Per-user lists shared by several areas (User.list(key)); each element a JsonObject with these fields:
 * - "addresses": id, name, phone, province, city, area, addr, is_default (1 default)
 * - "cart": id, goods_id, texture_no, num
 * - "orders": order_no, total_no, store_id (0 platform), is_platform, state (0 not yet confirmed, 1 待付款, 2 待发货,
 *   21 待商家备货, 3 已发货, 31 待上门取货, 4 交易完成, 6 已失效, 7 交易关闭), distribution_type, fee_goods,
 *   fee_transport, coupon_id, coupon_price, fee_coin, fee_total, consignee, phone, province, city, area, addr,
 *   cus_remark, create_time ("yyyy-MM-dd HH:mm:ss"), pay_type (1 余额, 2 支付宝, 3 微信), express_no, express_name,
 *   goods: [goods_id, goods_code, goods_name, icon_url, texture_no, texture_name, price_app, num,
 *   distribution_type, afterNo, afterBtnState]
 * - "coupons": id, coupon_id (seed "coupons"), is_use (0 usable, 1 used, 2 expired)
 * - "collections": goods_id; "brands": brand_id; "stores": store_id, state (0 followed, 1 activated)
 * - "records" (balance and coin movements): payTime, payPrice (negative when spent), category (1 余额, 2 院妆币),
 *   payType (1 余额支付, 2 支付宝, 3 微信, 8 收益转存余额, 9 后台)
 * - "afters" (after-sales, OrderArea's own): after_no, order_no, goods_id, state (0 applied for, not submitted, 1 待审核,
 *   2 待寄回, 3 待确认收货, 4 已寄出/待退款, 5 退款中, 8 完成, 91 已撤销, 99 不通过), after_type (1 退款, 2 退货退款, 3 换货),
 *   goods_num, cause, create_time, refund_price, refund_coin, refund_price_total, vouchers (photos, base64),
 *   users_express_name/_no, platform_express_name/_no, reject_remark, after_sale_consignee/_phone/_addr
 * Image fields hold "/img/<name>.png"; answers carry them as absolute addresses of this server.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

    /** seed.json: top-level arrays and objects (stores, goods, brands, ...), changed in place as calls say. */
    public final JsonObject seed;
    public final List<User> users = new ArrayList<>();
    /** phone -> the last SMS code sent to it */
    public final Map<String, String> sms = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    State(JsonObject seed) {
        this.seed = seed;
    }

    static State load() {
        try (Reader in = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new State(new JsonParser().parse(in).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new id, unique across the state. */
    public int nextId() {
        return nextId++;
    }

    /** A seeded array, created empty when the seed has none. */
    public JsonArray array(String key) {
        if (!seed.has(key)) {
            seed.add(key, new JsonArray());
        }
        return seed.getAsJsonArray(key);
    }

    /** The element of a seeded array whose field equals the value (compared as strings), or null. */
    public JsonObject find(String key, String field, String value) {
        return find(array(key), field, value);
    }

    /** The first element of an array of objects whose field equals the value (compared as strings), or null. */
    public static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Sends an SMS code to a phone: made at random, printed on the console and kept for the check. */
    public String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("[shopserver] SMS code for " + phone + ": " + code);
        return code;
    }

    /** Checks a code against the last one sent to the phone; a code is good once. 403 when it is wrong. */
    public void checkSms(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(sms.get(phone))) {
            throw new ShopServer.Answer(403, "验证码错误");
        }
        sms.remove(phone);
    }

    public User byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    public User byPhone(String phone) {
        for (User u : users) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public User byId(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** Registers a user; password is what the app sends (its MD5). */
    public User register(String phone, String password) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.password = password;
        u.nickname = phone;
        users.add(u);
        return u;
    }

    /** Starts a session: a new token replaces the old one. */
    public String login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    /** A user of the shop. type: 1 customer, 2 shopkeeper, 3 clerk; storeId: the activated store, 0 none. */
    public static class User {
        public int id;
        public String phone;
        public String password;
        public String payPassword = "";
        public String token;
        public int type = 1;
        public int storeId;
        public String nickname;
        public int sex;
        public String avatar = "";
        public double capital;
        public double coinVirtual;
        public double profit;
        public int agents;
        /** coins won in the last game, doubled once by sharing (shareDoubleCoin), then 0 */
        public double gameReward;
        /** third-party login ids: loginStyle -> openid */
        public final Map<String, String> thirdParty = new HashMap<>();
        /** per-user lists: cart, orders, addresses, collections, ... */
        public final Map<String, JsonArray> lists = new LinkedHashMap<>();
        /** mall rights (userInfo store_permis): 0 none, 1 mall member, 2 mall agent, 3 store QR code */
        public int storePermis;

        public JsonArray list(String key) {
            return lists.computeIfAbsent(key, k -> new JsonArray());
        }
    }
}
