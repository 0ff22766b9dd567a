/*
 * The backend stand-in's account area: the personal centre (userHome, userSetting, avatar, nickname, sex), followed
 * and activated stores, the store application and the shopkeeper's store, bank cards, earnings and withdrawals
 * (BankApi), wallet records and 易拓客 opening (WalletApi), messages (MessageApi) and share-for-double-coins; the
 * recharge agreement and stock mall (进货商城) pages.
 * Own per-user lists: "bankcards", "withdrawals", "messages" (personal ones, beside seed "messages"), "read" (mes_ids).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import shopserver.ShopServer.Answer;
import shopserver.ShopServer.Req;
import shopserver.State.User;

import static shopserver.ShopServer.SALT;
import static shopserver.ShopServer.md5;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.now;
import static shopserver.ShopServer.paged;

/**
 * Serves the account endpoints of the in-memory shop backend by registering route lambdas on a
 * ShopServer. Each handler reads the caller through r.user(), works on that User's named JSON
 * lists and the shared State arrays ("stores", "invite_codes", "activation_codes", seed
 * "messages"), and answers through ShopServer.ok or page. Failures are raised as Answer exceptions
 * with a code and a message. The order of checks inside a handler decides which error wins: a
 * lookup, then the signature, then SMS or field validation. The static helpers at the bottom
 * (signature check, order and message queries, records) are shared by the handlers, and record,
 * orderPaid, toStore, head and defaultAddress are also callable from the rest of the package.
 */
final class AccountArea {
    private static final String APP = "/closamake_app";
    /** the salts the app's callers sign with (one is a placeholder left in the code) */
    private static final String[] SALTS = {SALT, "SIGN_KEY_PLACEHOLDER"};
    /**
     * Order states that storeOrders treats as paid; an order in any other state is left out of the
     * shopkeeper's totals, trend and customer list.
     */
    private static final List<Integer> PAID = Arrays.asList(2, 21, 3, 31, 4);

    private AccountArea() {
    }

    /**
     * Every route closes over st and the local uploads map, so handlers share state only through
     * these two and the User objects.
     */
    static void register(ShopServer s) {
        State st = s.state;
        // Holds uploaded image bytes by path for as long as the server runs; it lives outside
        // State and is filled only by upload().
        Map<String, byte[]> uploads = new HashMap<>();
        // A path stored by upload() returns the uploaded bytes; any other /img path falls back to
        // ShopServer.png for that path.
        s.route("/img", r -> uploads.containsKey(r.path) ? uploads.get(r.path) : ShopServer.png(r.path));

        // ---------------------------------------------- personal centre
        s.route(APP + "/user/User/userHome", r -> {
            User u = r.user();
            // store is null when the user has no store (storeId 0) or the id is missing from
            // "stores".
            JsonObject store = store(st, u.storeId), d = new JsonObject();
            d.addProperty("id", u.id);
            d.addProperty("type", u.type);
            // Gives 1 when a pay password is set, judged only by the string being non-empty.
            d.addProperty("have_pay_pwd", u.payPassword.isEmpty() ? 0 : 1);
            d.addProperty("agents", u.agents);
            d.addProperty("capital", money(u.capital));
            d.addProperty("coin_virtual", money(u.coinVirtual));
            d.addProperty("store_id", u.storeId);
            d.addProperty("logo", store == null ? null : store.get("logo").getAsString());
            d.addProperty("title", store == null ? null : store.get("title").getAsString());
            d.addProperty("head_url", head(u));
            d.addProperty("nick_name", u.nickname);
            d.addProperty("focus_brand_num", u.list("brands").size());
            d.addProperty("collect_num", u.list("collections").size());
            // Only a shopkeeper walks all users; anyone else iterates an empty list, so every
            // total below stays 0.
            boolean shop = shopkeeper(u);
            double total = 0;
            int orders = 0, followers = 0;
            // A set, so a customer with several paid orders counts once in order_user_num.
            Set<Integer> buyers = new HashSet<>();
            // TreeMap keeps the days sorted ascending, so turnoverTrend comes out in date order.
            Map<String, Double> days = new TreeMap<>();
            // The first seven characters of now() are matched as a prefix of each order's
            // ten-character day, so only days of the current month enter the trend.
            String month = now().substring(0, 7);
            for (User c : shop ? st.users : new ArrayList<User>()) {
                for (JsonObject o : storeOrders(c, u.storeId)) {
                    double fee = o.get("fee_total").getAsDouble();
                    total += fee;
                    orders++;
                    buyers.add(c.id);
                    String day = o.get("create_time").getAsString().substring(0, 10);
                    if (day.startsWith(month)) {
                        days.merge(day, fee, Double::sum);
                    }
                }
                // Counts every user who follows this store, whether or not they have ordered.
                followers += follows(c, u.storeId) != null ? 1 : 0;
            }
            d.addProperty("total_price", money(total));
            d.addProperty("order_num", orders);
            d.addProperty("order_user_num", buyers.size());
            d.addProperty("customer_count", followers);
            d.addProperty("apply_state", shop ? 1 : 0);
            JsonArray trend = new JsonArray();
            days.forEach((day, fee) -> {
                JsonObject t = new JsonObject();
                t.addProperty("days", day);
                // Each day's sum goes through money() and then float before it is written.
                t.addProperty("fee_total_sum", (float) money(fee));
                trend.add(t);
            });
            d.add("turnoverTrend", trend);
            return ShopServer.ok(d);
        });
        s.route(APP + "/user/User/userSetting", r -> {
            User u = r.user();
            JsonObject store = store(st, u.storeId), d = new JsonObject(), addr = new JsonObject();
            d.addProperty("id", u.id);
            d.addProperty("sex", u.sex);
            d.addProperty("head_url", head(u));
            d.addProperty("nick_name", u.nickname);
            // Without a store each of these four fields is an empty string rather than null,
            // unlike userHome.
            for (String k : new String[]{"title", "logo", "address", "phone"}) {
                d.addProperty(k, store == null ? "" : store.get(k).getAsString());
            }
            d.addProperty("store_permis", u.storePermis);
            JsonObject a = defaultAddress(u);
            for (String k : new String[]{"province", "city", "area", "addr"}) {
                // Address parts come from the default address (or the first one), and are empty
                // strings when the user has none.
                addr.addProperty(k, a == null ? "" : a.get(k).getAsString());
            }
            d.add("addr", addr);
            return ShopServer.ok(d);
        });
        // 代理商后台 (个人中心的"代理商后台", EXPAND_WEB_BASEURL 下): 代理级别和各店铺的关注人数
        s.route("/closamake_vip/fission/index/index", r -> {
            User u = r.user();
            StringBuilder b = new StringBuilder("<p>代理商 " + u.phone + " (级别 " + u.agents + ")</p>");
            // Lists every store with its follower count, not only stores linked to this agent.
            for (JsonElement e : st.array("stores")) {
                JsonObject store = e.getAsJsonObject();
                int followers = 0;
                for (User c : st.users) {
                    followers += follows(c, store.get("id").getAsInt()) != null ? 1 : 0;
                }
                b.append("<p>").append(store.get("title").getAsString()).append(": 关注 ").append(followers).append(" 人</p>");
            }
            return ShopServer.page("代理商后台", b.toString());
        });
        s.route(APP + "/user/User/uploadHeadPic", r -> {
            User u = r.user();
            // The new path replaces the avatar; the previous upload stays in the uploads map.
            u.avatar = upload(st, uploads, r, "head" + u.id);
            return ShopServer.ok();
        });
        s.route(APP + "/user/User/uploadStoreLogo", r -> {
            // ownStore runs before the signature, so a non-shopkeeper gets 300 even with a bad
            // sign.
            JsonObject store = ownStore(st, r);
            // The signed value is the token in upper case, with the default salts.
            signed(r, r.p("token").toUpperCase());
            // upload reads the file field "head_url" here too, so the logo must be sent under that
            // name.
            store.addProperty("logo", upload(st, uploads, r, "logo" + store.get("id").getAsInt()));
            return ShopServer.ok();
        });
        s.route(APP + "/user/User/modNickName", r -> {
            User u = r.user();
            // The stored nickname is trimmed; a blank value is rejected with 300.
            u.nickname = required(r, "nickName");
            return ShopServer.ok();
        });
        s.route(APP + "/user/User/modSex", r -> {
            User u = r.user();
            // Only "1" or "2" passes, so r.i never sees another value.
            if (!r.p("sex").matches("[12]")) {
                throw new Answer(300, "性别有误");
            }
            u.sex = r.i("sex");
            return ShopServer.ok();
        });

        // ---------------------------------------------- stores
        s.route(APP + "/goods/Store/storeHome", r -> {
            JsonObject store = store(st, r.user().storeId);
            // 400 when the user has activated no store or the store id no longer exists.
            if (store == null) {
                throw new Answer(400, "尚未激活门店");
            }
            return ShopServer.ok(store);
        });
        s.route(APP + "/user/User/getFoucsStores", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : r.user().list("stores")) {
                JsonObject f = e.getAsJsonObject(), store = store(st, f.get("store_id").getAsInt()), o = new JsonObject();
                o.add("store_id", f.get("store_id"));
                o.add("state", f.get("state"));
                for (String k : new String[]{"title", "logo", "type"}) {
                    o.add(k, store.get(k));
                }
                list.add(o);
            }
            return ShopServer.ok(paged(list, r.i("pageNum"), true));
        });
        s.route(APP + "/goods/Store/actStore", r -> {
            User u = r.user();
            // The store is looked up by the string form of store_id before the signature is
            // checked, so an unknown store answers 400 first.
            JsonObject store = st.find("stores", "id", r.p("store_id"));
            if (store == null) {
                throw new Answer(400, "门店不存在");
            }
            signed(r, r.p("store_id"));
            // A shopkeeper keeps their own store and cannot switch the active store.
            if (shopkeeper(u)) {
                throw new Answer(300, "店主不能激活其他门店");
            }
            int id = store.get("id").getAsInt();
            // A follow entry is added only once per store, so repeating the call adds no
            // duplicate.
            if (follows(u, id) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("store_id", id);
                u.list("stores").add(f);
            }
            // Exactly the activated store gets state 1 and every other followed store 0.
            for (JsonElement e : u.list("stores")) {
                e.getAsJsonObject().addProperty("state", e.getAsJsonObject().get("store_id").getAsInt() == id ? 1 : 0);
            }
            u.storeId = id;
            return ShopServer.ok();
        });
        s.route(APP + "/user/Apply/invitationCode", r -> {
            // Only validates the code; invite codes are not used up, unlike activation codes.
            invitation(st, r.p("invitation"));
            return ShopServer.ok();
        });
        s.route(APP + "/user/Apply/applyStore", r -> {
            User u = r.user();
            // Here the token is trimmed but not upper-cased before it is checked as the signed
            // value.
            signed(r, r.p("token").trim());
            // Tests type alone, so a type-2 user without a store is still refused.
            if (u.type == 2) {
                throw new Answer(300, "已是店主");
            }
            for (String k : new String[]{"name", "idcard", "store_name", "store_address", "store_phone"}) {
                required(r, k);
            }
            // Either both ID card sides (as files or params) or request_img_part must be present.
            if (!(has(r, "idcard_pic_front") && has(r, "idcard_pic_back") || has(r, "request_img_part"))) {
                throw new Answer(300, "请上传证件照片");
            }
            // The inviter must be a known invite code; nothing is recorded about who invited.
            invitation(st, r.p("inviter"));
            JsonObject store = new JsonObject();
            // The id comes from the shared nextId sequence; for id 57 the store code is "S57" and
            // the logo path is "/img/store57_logo.png".
            int id = st.nextId();
            store.addProperty("id", id);
            store.addProperty("store_code", "S" + id);
            store.addProperty("title", r.p("store_name"));
            store.addProperty("logo", "/img/store" + id + "_logo.png");
            store.addProperty("cover_url", "/img/store" + id + "_cover.png");
            store.addProperty("address", r.p("store_address"));
            store.addProperty("phone", r.p("store_phone"));
            store.addProperty("business_hours", "09:00-21:00");
            store.addProperty("introduce", "");
            store.addProperty("label", "");
            store.addProperty("type", "美容院");
            store.addProperty("lat_lon", r.p("lat_lon"));
            st.array("stores").add(store);
            // Setting both type 2 and storeId is what makes shopkeeper() true from now on.
            u.type = 2;
            u.storeId = id;
            return ShopServer.ok();
        });
        s.route(APP + "/user/User/storeCustomerList", r -> {
            User u = r.user();
            JsonArray list = new JsonArray();
            // Only customers with at least one paid order at the store are listed; followers who
            // never ordered are left out.
            for (User c : shopkeeper(u) ? st.users : new ArrayList<User>()) {
                List<JsonObject> orders = storeOrders(c, u.storeId);
                if (!orders.isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("sex", c.sex);
                    o.addProperty("head_url", head(c));
                    o.addProperty("nick_name", c.nickname);
                    o.addProperty("order_num", orders.size());
                    o.addProperty("phone", c.phone);
                    o.addProperty("total_price", money(orders.stream().mapToDouble(x -> x.get("fee_total").getAsDouble()).sum()));
                    list.add(o);
                }
            }
            return ShopServer.ok(paged(list, r.i("pageNum"), true));
        });
        s.route(APP + "/user/User/modifyStore", r -> {
            JsonObject store = ownStore(st, r);
            signed(r, r.p("token").toUpperCase());
            for (String k : new String[]{"address", "lat_lon", "phone"}) {
                // A blank parameter leaves that store field unchanged, so fields cannot be cleared
                // here.
                if (!r.p(k).isEmpty()) {
                    store.addProperty(k, r.p(k));
                }
            }
            return ShopServer.ok();
        });

        // ---------------------------------------------- bank cards
        s.route(APP + "/pay/BankCard/bankCards", r -> ShopServer.ok(paged(r.user().list("bankcards"), r.i("pageNum"), true)));
        s.route(APP + "/pay/BankCard/bindBCardSendSMS", r -> {
            st.sendSms(required(r, "phone"));
            return ShopServer.ok();
        });
        s.route(APP + "/pay/BankCard/getBindUName", r -> {
            User u = r.user();
            // Only SALT is accepted here, not the other entry of SALTS.
            signed(r, r.p("phone"), SALT);
            // The SMS code must pass before the cardholder name is revealed.
            st.checkSms(r.p("phone"), r.p("validCode"));
            JsonArray cards = u.list("bankcards");
            if (cards.size() == 0) {
                throw new Answer(400, "尚未绑定银行卡");
            }
            JsonObject d = new JsonObject();
            // The name is taken from the first bound card, whichever is the default.
            d.add("name", cards.get(0).getAsJsonObject().get("cardholder"));
            return ShopServer.ok(d);
        });
        // One handler serves both the plain and the v1 bind path.
        ShopServer.Route bind = r -> {
            User u = r.user();
            // The signature is checked before the formats, so a bad sign answers 402 even for a
            // malformed ID number.
            signed(r, r.p("id_card"));
            // Accepts 17 digits followed by a digit or X/x, or 15 digits.
            if (!r.p("id_card").matches("\\d{17}[\\dXx]|\\d{15}")) {
                throw new Answer(40003, "身份证号码有误");
            }
            if (!r.p("bank_no").matches("\\d{12,19}")) {
                throw new Answer(40004, "银行卡号有误");
            }
            JsonArray cards = u.list("bankcards");
            // Duplicates are checked only among this user's cards; another user may bind the same
            // number.
            if (State.find(cards, "bank_no", r.p("bank_no")) != null) {
                throw new Answer(453, "该银行卡已绑定");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", st.nextId());
            c.addProperty("cardholder", required(r, "cardholder"));
            c.addProperty("bank_account", required(r, "bank_account"));
            for (String k : new String[]{"bank_no", "id_card", "belong_province", "belong_city", "belong_area", "belong_addr", "bank_mobile"}) {
                c.addProperty(k, r.p(k));
            }
            // The first card bound becomes the default.
            c.addProperty("is_default", cards.size() == 0 ? 1 : 0);
            cards.add(c);
            return ShopServer.ok();
        };
        s.route(APP + "/pay/BankCard/bindBankCard", bind);
        s.route(APP + "/pay/BankCard/v1/bindBankCard", bind);
        s.route(APP + "/pay/BankCard/cancelBoundCard", r -> {
            User u = r.user();
            // The card lookup comes before the signature and SMS checks, so an unknown id answers
            // 400 first.
            JsonObject card = card(u, r.p("id"));
            signed(r, r.p("phone"));
            st.checkSms(r.p("phone"), r.p("validCode"));
            JsonArray cards = u.list("bankcards");
            // JsonArray.remove drops the first element equal to the found card.
            cards.remove(card);
            // When the default card is removed, the first remaining card becomes the default, so a
            // non-empty list keeps one default.
            if (card.get("is_default").getAsInt() == 1 && cards.size() > 0) {
                cards.get(0).getAsJsonObject().addProperty("is_default", 1);
            }
            return ShopServer.ok();
        });
        s.route(APP + "/pay/BankCard/defaultCard", r -> {
            User u = r.user();
            JsonObject card = card(u, r.p("id"));
            signed(r, r.p("token").toUpperCase());
            for (JsonElement e : u.list("bankcards")) {
                // Compared by reference, so only the object that card() returned is marked 1 and
                // all others 0.
                e.getAsJsonObject().addProperty("is_default", e == card ? 1 : 0);
            }
            return ShopServer.ok();
        });

        // ---------------------------------------------- earnings and withdrawals
        s.route(APP + "/pay/Withdrawal/withdrawal", r -> ShopServer.ok(earnings(r.user())));
        s.route(APP + "/pay/Withdrawal/withdrawalInfo", r -> {
            User u = r.user();
            JsonObject d = earnings(u);
            d.addProperty("capital", money(u.capital));
            d.add("bcList", u.list("bankcards"));
            return ShopServer.ok(d);
        });
        s.route(APP + "/pay/Withdrawal/list", r -> ShopServer.ok(paged(newest(r.user().list("withdrawals")), r.i("pageNum"), true)));
        s.route(APP + "/pay/Withdrawal/apply", r -> {
            User u = r.user();
            // card is null for an unknown bankcardId, which becomes error 3 below.
            JsonObject card = State.find(u.list("bankcards"), "id", r.p("bankcardId")), d = new JsonObject();
            double price = amount(r);
            // Checked in order: 3 no card, 1 missing province or city, 2 amount under 10 or above
            // profit, 0 success; with profit 25.5 and price 30 the code is 2.
            int error = card == null ? 3 : r.p("bankProv").isEmpty() || r.p("bankCity").isEmpty() ? 1
                    : price < 10 || price > money(u.profit) ? 2 : 0;
            if (error == 0) {
                // Profit drops at once and the withdrawal is logged as type 0 with state 1 and the
                // card's number and bank.
                u.profit = money(u.profit - price);
                withdrawal(u, 0, card, price, 1);
            }
            d.addProperty("error_code", error);
            return ShopServer.ok(d);
        });
        s.route(APP + "/pay/Withdrawal/transferCapital", r -> {
            User u = r.user();
            double price = amount(r);
            // Unlike apply there is no minimum of 10: "2" for zero or less (including an
            // unparsable price), "1" above profit, else "0".
            String error = price <= 0 ? "2" : price > money(u.profit) ? "1" : "0";
            if (error.equals("0")) {
                u.profit = money(u.profit - price);
                u.capital = money(u.capital + price);
                // A positive category-1 record with payType 8, so it appears among recharges, not
                // consumption.
                record(u, price, 1, 8);
                withdrawal(u, 1, null, price, 4);
            }
            JsonObject d = new JsonObject();
            d.addProperty("error_code", error);
            d.addProperty("error_msg", error.equals("0") ? "" : error.equals("1") ? "盈利金额不足" : "金额有误");
            return ShopServer.ok(d);
        });

        // ---------------------------------------------- wallet
        s.route(APP + "/user/orderEarnings/rechargeDetails", r -> {
            JsonArray list = new JsonArray();
            // Newest first; only records that spent() rejects are listed as recharges.
            for (JsonElement e : newest(r.user().list("records"))) {
                if (!spent(e.getAsJsonObject())) {
                    list.add(e);
                }
            }
            return ShopServer.ok(paged(list, r.i("pageNum"), true));
        });
        s.route(APP + "/user/orderEarnings/consumptionDetails", r -> {
            User u = r.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : newest(u.list("records"))) {
                JsonObject x = e.getAsJsonObject(), o = new JsonObject();
                if (spent(x)) {
                    // Spent records hold a negative payPrice, so it is negated to show as
                    // positive.
                    double price = -x.get("payPrice").getAsDouble();
                    o.addProperty("payUser", u.nickname);
                    o.add("payTime", x.get("payTime"));
                    // Category 1 fills the balance column and category 2 the coin column; the
                    // other column is 0.
                    o.addProperty("payBalance", x.get("category").getAsInt() == 1 ? price : 0);
                    o.addProperty("payCoin", x.get("category").getAsInt() == 2 ? price : 0);
                    list.add(o);
                }
            }
            return ShopServer.ok(paged(list, r.i("pageNum"), true));
        });
        s.route(APP + "/pay/Coin/excelstor", r -> {
            JsonObject a = defaultAddress(r.user()), d = new JsonObject(), addr = new JsonObject();
            if (a != null) {
                for (String k : new String[]{"id", "province", "city", "area", "addr"}) {
                    addr.add(k, a.get(k));
                }
            }
            // addr is JSON null when the user has no address.
            d.add("addr", a == null ? null : addr);
            return ShopServer.ok(d);
        });
        s.route(APP + "/pay/Coin/activationCode", r -> {
            User u = r.user();
            // The signature is checked only when a sign parameter is sent.
            if (r.params.containsKey("sign")) {
                signed(r, r.p("token").toUpperCase());
            }
            // remove succeeds only for an existing code and takes it out, so each activation code
            // works once.
            if (!st.array("activation_codes").remove(new JsonPrimitive(r.p("cdkey")))) {
                throw new Answer(300, "开通码无效");
            }
            // Math.max never lowers a level the user already has above 2.
            u.storePermis = Math.max(u.storePermis, 2);
            return ShopServer.ok();
        });
        s.route(APP + "/pay/Coin/excelstorCoin", r -> ShopServer.page("易拓客", "<p>支付未完成 (用户已取消)</p>"));
        s.route("/web/document/top_up.html", r -> ShopServer.page("院妆充值协议",
                "<p>充值金额存入账户余额, 可用于商城购物; 充值成功后不予退还.</p>"));
        // 进货商城: 平台商品 (goodsCode=), 搜索, 分类, 全部品牌, 品牌页, 易拓客 (goodsList), 每日一推 (tips)
        s.route("/web/home/stock.html", r -> {
            // The caller's token is carried into the search, brand and goodsList links.
            String t = "?token=" + r.p("token");
            StringBuilder b = new StringBuilder("<p><a href=\"search.html").append(t).append("\">搜索</a> | <a href=\"sort.html\">分类</a> | ")
                    .append("<a href=\"brandMore.html\">全部品牌</a> | <a href=\"/closamake_vip/spell/goods/goodsList").append(t)
                    .append("\">易拓客</a> | <a href=\"tips_beauty.html\">每日一推</a></p>");
            for (JsonElement e : st.array("brands")) {
                JsonObject br = e.getAsJsonObject();
                b.append("<a href=\"brandDetails.html").append(t).append("&brandId=").append(br.get("id").getAsString()).append("\">")
                        .append(br.get("brand_name").getAsString()).append("</a> ");
            }
            for (JsonElement e : st.array("goods")) {
                JsonObject g = e.getAsJsonObject();
                // Only goods with is_platform 1 are listed in the stock mall.
                if (g.get("is_platform").getAsInt() == 1) {
                    b.append("<div><a href=\"goods.html?goodsCode=").append(g.get("goods_code").getAsString()).append("\">")
                            .append(g.get("goods_name").getAsString()).append(" ￥").append(g.get("price_app").getAsString()).append("</a></div>");
                }
            }
            return ShopServer.page("进货商城", b.toString());
        });

        // ---------------------------------------------- messages
        s.route(APP + "/user/Message/message", r -> {
            // LinkedHashMap keeps first-seen order, and messages come newest first, so each type's
            // summary shows its newest content and time.
            Map<Integer, JsonObject> types = new LinkedHashMap<>();
            for (JsonObject m : messages(st, r.user())) {
                JsonObject t = types.get(m.get("message_type").getAsInt());
                if (t == null) {
                    t = new JsonObject();
                    t.add("message_type", m.get("message_type"));
                    t.add("content", m.get("content"));
                    t.add("create_time", m.get("create_time"));
                    t.addProperty("noReadCount", 0);
                    types.put(m.get("message_type").getAsInt(), t);
                }
                // Each message adds 1 - is_read; three messages of a type with one read give
                // noReadCount 2.
                t.addProperty("noReadCount", t.get("noReadCount").getAsInt() + 1 - m.get("is_read").getAsInt());
            }
            JsonArray d = new JsonArray();
            types.values().forEach(d::add);
            return ShopServer.ok(d);
        });
        s.route(APP + "/user/Message/getMessage", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : messages(st, r.user())) {
                // m is a copy made by messages(), so this field never reaches the stored messages.
                m.addProperty("noReadCount", 1 - m.get("is_read").getAsInt());
                list.add(m);
            }
            // Only the "list" member of the paged result is returned here, unlike the other list
            // routes.
            return ShopServer.ok(paged(list, r.i("pageNum"), true).get("list"));
        });
        s.route(APP + "/user/Message/getMessage4Type", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : messages(st, r.user())) {
                if (m.get("message_type").getAsInt() == r.i("message_type")) {
                    list.add(m);
                }
            }
            return ShopServer.ok(paged(list, r.i("pageNum"), true));
        });
        s.route(APP + "/user/Message/readMessage", r -> {
            User u = r.user();
            for (JsonObject m : messages(st, u)) {
                // Compared as strings, so a numeric mes_id matches its text form.
                if (m.get("mes_id").getAsString().equals(r.p("mes_id"))) {
                    // An already-read message is not added again, so "read" holds each mes_id
                    // once.
                    if (m.get("is_read").getAsInt() == 0) {
                        u.list("read").add(m.get("mes_id"));
                    }
                    return ShopServer.ok();
                }
            }
            throw new Answer(400, "消息不存在");
        });

        // ---------------------------------------------- share for double coins
        s.route("/closamake_activity/game/coin/shareDoubleCoin", r -> {
            User u = r.user();
            // 400 when there is no positive game reward to double.
            if (u.gameReward <= 0) {
                throw new Answer(400, "没有可翻倍的游戏奖励");
            }
            // Adding the reward once more doubles it; it is logged as a coin record (category 2,
            // payType 9) and then zeroed so the share cannot repeat.
            u.coinVirtual = money(u.coinVirtual + u.gameReward);
            record(u, u.gameReward, 2, 9);
            u.gameReward = 0;
            return ShopServer.ok();
        });
    }

    // -------------------------------------------------------------------------------------------------------------

    /** Checks sign = MD5(time_stamp + value + salt) as the app's callers make it (either case); 402 when wrong. */
    private static void signed(Req r, String value, String... salts) {
        // With no salts passed the SALTS list is tried; any one matching salt passes.
        for (String salt : salts.length == 0 ? SALTS : salts) {
            if (md5(r.p("time_stamp") + value + salt).equalsIgnoreCase(r.p("sign"))) {
                return;
            }
        }
        throw new Answer(402, "签名错误");
    }

    private static String required(Req r, String key) {
        // The value is trimmed, so a whitespace-only field counts as missing and 300 is raised.
        if (r.p(key).trim().isEmpty()) {
            throw new Answer(300, "请填写完整信息");
        }
        return r.p(key).trim();
    }

    private static boolean has(Req r, String key) {
        // True for an uploaded file or a non-empty parameter under that name.
        return r.files.containsKey(key) || !r.p(key).isEmpty();
    }

    private static double amount(Req r) {
        try {
            // An unparsable or missing price yields 0, which every caller then rejects.
            return money(Double.parseDouble(r.p("price")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns a reversed copy and leaves the stored list as it is; lists are appended in time
     * order, so this puts the newest first.
     */
    private static JsonArray newest(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) {
            out.add(a.get(i));
        }
        return out;
    }

    private static String upload(State st, Map<String, byte[]> uploads, Req r, String name) {
        // Always reads the file field "head_url", whichever image is being uploaded.
        byte[] f = r.files.get("head_url");
        if (f == null || f.length == 0) {
            throw new Answer(300, "请选择图片");
        }
        // nextId makes each path unique, such as "/img/head7_58.png" for user 7, so an earlier
        // upload is not overwritten.
        String path = "/img/" + name + "_" + st.nextId() + ".png";
        uploads.put(path, f);
        return path;
    }

    /** The user's avatar, or the placeholder head. */
    static String head(User u) {
        return u.avatar.isEmpty() ? "/img/head.png" : u.avatar;
    }

    private static JsonObject store(State st, int id) {
        // storeId 0 means no store and gives null without a lookup.
        return id == 0 ? null : st.find("stores", "id", String.valueOf(id));
    }

    private static boolean shopkeeper(User u) {
        // Requires both shopkeeper type 2 and an assigned store.
        return u.type == 2 && u.storeId != 0;
    }

    private static JsonObject ownStore(State st, Req r) {
        User u = r.user();
        if (!shopkeeper(u)) {
            throw new Answer(300, "您还没有门店");
        }
        return store(st, u.storeId);
    }

    private static JsonObject follows(User u, int storeId) {
        for (JsonElement e : u.list("stores")) {
            // Returns the first follow entry for the store, or null when the user does not follow
            // it.
            if (e.getAsJsonObject().get("store_id").getAsInt() == storeId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A customer's paid orders at a store. */
    private static List<JsonObject> storeOrders(User c, int storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            // The order must belong to this store and be in one of the PAID states.
            if (o.get("store_id").getAsInt() == storeId && PAID.contains(o.get("state").getAsInt())) {
                out.add(o);
            }
        }
        return out;
    }

    private static void invitation(State st, String code) {
        if (!st.array("invite_codes").contains(new JsonPrimitive(code))) {
            throw new Answer(300, "邀请码无效");
        }
    }

    /** The user's default address (at most one is kept), else the first, else null. */
    static JsonObject defaultAddress(User u) {
        JsonObject first = null;
        for (JsonElement e : u.list("addresses")) {
            // first keeps the first address so it can be returned when none is marked default.
            first = first == null ? e.getAsJsonObject() : first;
            if (e.getAsJsonObject().get("is_default").getAsInt() == 1) {
                return e.getAsJsonObject();
            }
        }
        return first;
    }

    private static JsonObject card(User u, String id) {
        JsonObject card = State.find(u.list("bankcards"), "id", id);
        if (card == null) {
            throw new Answer(400, "银行卡不存在");
        }
        return card;
    }

    private static JsonObject earnings(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("earnings", money(u.profit));
        // 1 only when profit is at least 10 (apply's minimum), capital is not negative and at
        // least one card is bound.
        d.addProperty("withdrawal", u.profit >= 10 && u.capital >= 0 && u.list("bankcards").size() > 0 ? 1 : 0);
        return d;
    }

    /**
     * type is 0 for a bank withdrawal and 1 for a transfer to capital, as the callers pass; card
     * is null for transfers and then leaves empty bank fields.
     */
    private static void withdrawal(User u, int type, JsonObject card, double price, int state) {
        JsonObject w = new JsonObject();
        w.addProperty("apply_time", now());
        w.addProperty("apply_type", type);
        w.addProperty("bank_no", card == null ? "" : card.get("bank_no").getAsString());
        w.addProperty("bank_account", card == null ? "" : card.get("bank_account").getAsString());
        w.addProperty("withdrawal_price", price);
        w.addProperty("state", state);
        u.list("withdrawals").add(w);
    }

    /** A balance or coin movement (State's "records"). */
    static void record(User u, double price, int category, int payType) {
        JsonObject o = new JsonObject();
        o.addProperty("payTime", now());
        // The amount is stored through money(); callers pass a negative price for spending.
        o.addProperty("payPrice", money(price));
        o.addProperty("category", category);
        o.addProperty("payType", payType);
        u.list("records").add(o);
    }

    /** Paid from the balance or coins (consumption); every other movement shows among the recharges. */
    private static boolean spent(JsonObject record) {
        // Needs both a negative amount and payType 1; a negative record of any other payType still
        // lists among recharges.
        return record.get("payPrice").getAsDouble() < 0 && record.get("payType").getAsInt() == 1;
    }

    /** A paid order tells its buyer (type 2) and, for a store's order, the store's shopkeepers (type 31). */
    static void orderPaid(State st, User buyer, JsonObject order) {
        String text = "订单" + order.get("order_no").getAsString() + "已支付, 金额 ￥" + order.get("fee_total").getAsString();
        message(st, buyer, 2, "订单支付成功", text);
        // For a platform order the store id matches no shopkeeper, so only the buyer is told.
        toStore(st, order.get("store_id").getAsInt(), 31, "顾客下单", text);
    }

    /** A message for the shopkeepers of the store (none for platform orders). */
    static void toStore(State st, int storeId, int type, String title, String content) {
        for (User k : st.users) {
            // Every shopkeeper whose storeId matches gets a copy.
            if (shopkeeper(k) && k.storeId == storeId) {
                message(st, k, type, title, content);
            }
        }
    }

    /** A personal message, unread (message_type 2 order, 31 customer's order, 32 booking). */
    private static void message(State st, User to, int type, String title, String content) {
        JsonObject m = new JsonObject();
        // mes_id comes from the shared nextId sequence, so it does not repeat another mes_id made
        // here.
        m.addProperty("mes_id", st.nextId());
        m.addProperty("message_type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("create_time", now());
        // No is_read is stored; messages() derives it from the user's "read" list.
        to.list("messages").add(m);
    }

    /** The seeded messages and the user's own, newest first, each with is_read (1 read). */
    private static List<JsonObject> messages(State st, User u) {
        List<JsonObject> all = new ArrayList<>();
        // Seed messages come first and personal ones after, before the sort.
        for (JsonArray a : new JsonArray[]{st.array("messages"), u.list("messages")}) {
            for (JsonElement e : a) {
                JsonObject m = new JsonObject();
                // Each message is copied into a new object, so adding is_read or noReadCount
                // leaves the stored message unchanged.
                e.getAsJsonObject().entrySet().forEach(x -> m.add(x.getKey(), x.getValue()));
                m.addProperty("is_read", u.list("read").contains(m.get("mes_id")) ? 1 : 0);
                all.add(m);
            }
        }
        // create_time is compared as a string in descending order, which is newest first as long
        // as the strings sort in time order.
        all.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
        return all;
    }
}
