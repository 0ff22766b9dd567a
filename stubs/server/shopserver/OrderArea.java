/*
 * The backend stand-in's order area (CustomerApi, AfterApi): a customer's orders and their after-sales, delivery
 * addresses, coupons, favourites, followed brands and recommended goods, read from and changed in the state.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import static shopserver.ShopServer.copy;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.now;
import static shopserver.ShopServer.paged;

final class OrderArea {
    private static final String P = "/closamake_app/";
    private static final String VOUCHER = P + "order/afterSale/voucher";
    /** days after the order within which an after-sale may be applied for */
    private static final long AFTER_DAYS = 10;

    private OrderArea() {
    }

    static void register(ShopServer s) {
        State st = s.state;

        // ---- orders
        s.route(P + "order/Order/myOrder", r -> orderPage(r.user().list("orders"), r));
        s.route(P + "order/Order/myOrderStore", r -> orderPage(storeOrders(st, r.user()), r));
        s.route(P + "order/Order/orderDtl", r -> detail(st, order(r.user().list("orders"), r.p("order_no"))));
        s.route(P + "order/Order/orderDtlStore", r -> detail(st, order(storeOrders(st, r.user()), r.p("order_no"))));
        s.route(P + "order/Order/getOrderStateNum", r -> {
            JsonArray orders = r.user().list("orders"), out = new JsonArray();
            for (int tab = 1; tab <= 4; tab++) {
                int num = 0;
                for (JsonElement e : orders) {
                    num += inTab(i(e.getAsJsonObject(), "state"), tab) ? 1 : 0;
                }
                if (num > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("state", tab);
                    o.addProperty("num", num);
                    out.add(o);
                }
            }
            return ShopServer.ok(out);
        });
        s.route(P + "order/Order/cancelOrder", r -> {
            State.User u = r.user();
            JsonObject o = order(u.list("orders"), r.p("order_no"));
            if (i(o, "state") != 1) {
                throw new ShopServer.Answer(4100, "订单状态已改变");
            }
            o.addProperty("state", 7);
            credit(u, 0, d(o, "fee_coin"));
            int couponId = i(o, "coupon_id");
            for (JsonElement e : u.list("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (couponId != 0 && i(c, "is_use") == 1 && (i(c, "id") == couponId || i(c, "coupon_id") == couponId)) {
                    c.addProperty("is_use", 0);
                    break;
                }
            }
            return ShopServer.ok();
        });
        s.route(P + "order/Order/receivedOrder", r -> {
            State.User u = r.user();
            JsonObject o = order(u.list("orders"), r.p("order_no"));
            if (i(o, "state") != 3 && i(o, "state") != 31) {
                throw new ShopServer.Answer(4100, "订单状态已改变");
            }
            for (JsonElement g : o.getAsJsonArray("goods")) {
                JsonObject a = after(u, str(g.getAsJsonObject(), "afterNo"));
                if (a != null && i(a, "state") >= 1 && i(a, "state") <= 5) {
                    throw new ShopServer.Answer(4101, "订单有商品售后未完成");
                }
            }
            o.addProperty("state", 4);
            return ShopServer.ok();
        });

        // ---- addresses
        s.route(P + "user/Address/getAddress", r -> ShopServer.ok(paged(r.user().list("addresses"), r.i("pageNum"), true)));
        s.route(P + "user/Address/addAddress", r -> {
            JsonArray list = r.user().list("addresses");
            JsonObject a = new JsonObject();
            a.addProperty("id", st.nextId());
            fillAddress(list, a, r, list.size() == 0);
            list.add(a);
            return ShopServer.ok();
        });
        s.route(P + "user/Address/modifyAddress", r -> {
            JsonArray list = r.user().list("addresses");
            fillAddress(list, address(list, r.p("addId")), r, false);
            return ShopServer.ok();
        });
        s.route(P + "user/Address/delAddress", r -> {
            JsonArray list = r.user().list("addresses");
            JsonObject a = address(list, r.p("addId"));
            list.remove(a);
            if (i(a, "is_default") == 1 && list.size() > 0) {
                list.get(0).getAsJsonObject().addProperty("is_default", 1);
            }
            return ShopServer.ok();
        });
        s.route(P + "user/Address/updateIsDefaultAddr", r -> {
            JsonArray list = r.user().list("addresses");
            JsonObject a = address(list, r.p("addId"));
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty("is_default", e == a ? 1 : 0);
            }
            return ShopServer.ok();
        });

        // ---- coupons (state: 0 usable, 1 used, 2 expired; -1 all)
        s.route(P + "activity/Coupon/myCoupon", r -> page(coupons(st, r.user(), r.i("state")), r.i("pageNum")));
        s.route(P + "activity/Coupon/customerCouponList", r -> page(coupons(st, r.user(), -1), r.i("pageNum")));

        // ---- favourites, brands, recommendations
        s.route(P + "user/User/getMyCollect", r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : r.user().list("collections")) {
                JsonObject g = st.find("goods", "id", str(e.getAsJsonObject(), "goods_id"));
                if (g != null) {
                    rows.add(0, pick(g, "goods_code", "goods_name", "icon_url", "price_app"));
                }
            }
            return page(rows, r.i("pageNum"));
        });
        s.route(P + "user/User/getFocusBrands", r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : r.user().list("brands")) {
                JsonObject b = st.find("brands", "id", str(e.getAsJsonObject(), "brand_id"));
                if (b != null) {
                    JsonObject row = pick(b, "brand_name", "cover_url", "focus_num");
                    row.addProperty("brand_id", i(b, "id"));
                    row.addProperty("is_check", true);
                    rows.add(0, row);
                }
            }
            return page(rows, r.i("pageNum"));
        });
        s.route(P + "user/User/cancelFocusBrand", r -> {
            JsonArray list = r.user().list("brands");
            for (JsonElement e : toList(list)) {
                if (i(e.getAsJsonObject(), "brand_id") == r.i("brand_id")) {
                    list.remove(e);
                }
            }
            return ShopServer.ok();
        });
        s.route(P + "home/found/recommendYou", r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement g : st.array("goods")) {
                rows.add(pick(g.getAsJsonObject(), "goods_code", "goods_name", "icon_url", "ini_price"));
            }
            return page(rows, r.i("pageNum"));
        });

        // ---- after-sales (AfterApi)
        s.route(P + "order/afterSale/apply", r -> apply(st, r));
        s.route(P + "order/afterSale/confirmAfterSale", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("error_code", confirmAfterSale(r));
            return ShopServer.ok(out);
        });
        s.route(P + "order/afterSale/afterSaleInfo", r -> ShopServer.ok(afterInfo(r)));
        s.route(P + "order/afterSale/revokeApply", r -> {
            JsonObject a = submitted(r, 1, 2);
            a.addProperty("state", 91);
            return ShopServer.ok();
        });
        s.route(P + "order/afterSale/returnExpress", r -> {
            if (r.p("expressNo").trim().isEmpty()) {
                throw new ShopServer.Answer(4102, "请填写物流单号");
            }
            JsonObject a = submitted(r, 2, 2);
            a.addProperty("users_express_name", r.p("expressName"));
            a.addProperty("users_express_no", r.p("expressNo"));
            a.addProperty("state", 3);
            return ShopServer.ok();
        });
        s.route(P + "order/afterSale/confirmReceived", r -> {
            JsonObject a = submitted(r, 4, 4);
            a.addProperty("state", 8);
            if (i(a, "after_type") != 3) {
                credit(r.user(), d(a, "refund_price"), d(a, "refund_coin"));
            }
            return ShopServer.ok();
        });
        s.route(VOUCHER, r -> {
            for (State.User u : st.users) {
                JsonObject a = after(u, r.p("afterNo"));
                JsonArray photos = a == null ? null : a.getAsJsonArray("vouchers");
                if (photos != null && r.i("i") < photos.size()) {
                    return Base64.getDecoder().decode(photos.get(r.i("i")).getAsString());
                }
            }
            throw new ShopServer.Answer(404, "图片不存在");
        });
    }

    // ---------------------------------------------------------------------------------------------------------
    // orders

    /** The order tab a state belongs to: 0 all (confirmed), 1 待付款, 2 待发货, 3 已发货, 4 已完成. */
    private static boolean inTab(int state, int tab) {
        switch (tab) {
            case 0:
                return state != 0;
            case 2:
                return state == 2 || state == 21;
            case 3:
                return state == 3 || state == 31;
            default:
                return state == tab;
        }
    }

    /** The orders placed with the user's own store, from all users. */
    private static JsonArray storeOrders(State st, State.User u) {
        JsonArray out = new JsonArray();
        for (State.User c : st.users) {
            for (JsonElement e : c.list("orders")) {
                if (u.storeId != 0 && i(e.getAsJsonObject(), "store_id") == u.storeId) {
                    out.add(e);
                }
            }
        }
        return out;
    }

    private static JsonObject order(JsonArray orders, String orderNo) {
        JsonObject o = State.find(orders, "order_no", orderNo);
        if (o == null) {
            throw new ShopServer.Answer(404, "订单不存在");
        }
        return o;
    }

    private static JsonObject orderPage(JsonArray orders, ShopServer.Req r) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : orders) {
            if (inTab(i(e.getAsJsonObject(), "state"), r.i("state"))) {
                rows.add(0, copy(e.getAsJsonObject()));
            }
        }
        return page(rows, r.i("pageNum"));
    }

    /** An order as OrderDetailData reads it; the goods' after-sale buttons are brought up to date first. */
    private static JsonObject detail(State st, JsonObject o) {
        State.User u = null;
        for (State.User c : st.users) {
            for (JsonElement e : c.list("orders")) {
                u = e == o ? c : u;
            }
        }
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject a = after(u, str(g, "afterNo"));
            g.addProperty("afterBtnState", a != null ? 2 : !paid(o) ? 0 : inTime(o) ? 1 : 3);
        }
        JsonObject out = copy(o);
        for (JsonElement g : out.getAsJsonArray("goods")) {
            g.getAsJsonObject().addProperty("order_no", str(o, "order_no"));
        }
        JsonObject store = st.find("stores", "id", str(o, "store_id"));
        out.addProperty("store_phone", store == null ? "" : str(store, "phone"));
        if (str(o, "express_no").isEmpty()) {
            out.add("express_no", JsonNull.INSTANCE);
            out.add("express_name", JsonNull.INSTANCE);
        }
        return ShopServer.ok(out);
    }

    /** Whether the order is paid and not closed, so that after-sales may be applied for. */
    private static boolean paid(JsonObject o) {
        int state = i(o, "state");
        return state == 2 || state == 21 || state == 3 || state == 31 || state == 4;
    }

    /** Whether the order is still within the after-sale period. */
    private static boolean inTime(JsonObject o) {
        try {
            Date created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o, "create_time"));
            return System.currentTimeMillis() - created.getTime() < AFTER_DAYS * 24 * 3600 * 1000;
        } catch (ParseException e) {
            return true;
        }
    }

    /** Gives back balance and coins, with their records. */
    private static void credit(State.User u, double price, double coin) {
        if (price > 0) {
            u.capital = money(u.capital + price);
            AccountArea.record(u, price, 1, 9);
        }
        if (coin > 0) {
            u.coinVirtual = money(u.coinVirtual + coin);
            AccountArea.record(u, coin, 2, 9);
        }
    }

    // ---------------------------------------------------------------------------------------------------------
    // addresses

    private static JsonObject address(JsonArray list, String id) {
        JsonObject a = State.find(list, "id", id);
        if (a == null) {
            throw new ShopServer.Answer(404, "地址不存在");
        }
        return a;
    }

    /** Sets the fields sent; a default address takes the default from the others (the first one always is). */
    private static void fillAddress(JsonArray list, JsonObject a, ShopServer.Req r, boolean first) {
        for (String k : new String[]{"name", "phone", "province", "city", "area", "addr"}) {
            a.addProperty(k, r.p(k));
        }
        boolean isDefault = first || r.i("isDefault") == 1;
        if (isDefault) {
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty("is_default", 0);
            }
        }
        a.addProperty("is_default", isDefault ? 1 : 0);
    }

    // ---------------------------------------------------------------------------------------------------------
    // coupons

    /** The user's coupons in one state (-1 all), each with its seed coupon's terms; past over_time is expired. */
    private static List<JsonElement> coupons(State st, State.User u, int state) {
        List<JsonElement> rows = new ArrayList<>();
        String now = now();
        for (JsonElement e : u.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject seed = st.find("coupons", "id", str(c, "coupon_id"));
            if (seed == null) {
                continue;
            }
            boolean expired = i(c, "is_use") == 2 || str(seed, "over_time").compareTo(now) < 0;
            int use = i(c, "is_use") == 1 ? 1 : expired ? 2 : 0;
            if (state == -1 || use == state) {
                JsonObject row = copy(seed);
                row.addProperty("id", i(c, "id"));
                row.addProperty("coupon_id", i(seed, "id"));
                row.addProperty("is_use", use);
                rows.add(0, row);
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------------------------------------------------
    // after-sales: per-user list "afters" (see State), state 0 while applied for and not yet submitted

    private static JsonObject after(State.User u, String afterNo) {
        for (JsonElement e : u.list("afters")) {
            if (!afterNo.isEmpty() && afterNo.equals(str(e.getAsJsonObject(), "after_no"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user's submitted after-sale named by afterNo, which must be in a state from..to. */
    private static JsonObject submitted(ShopServer.Req r, int from, int to) {
        JsonObject a = after(r.user(), r.p("afterNo"));
        if (a == null || i(a, "state") == 0) {
            throw new ShopServer.Answer(404, "售后单不存在");
        }
        if (i(a, "state") < from || i(a, "state") > to) {
            throw new ShopServer.Answer(4100, "售后单状态已改变");
        }
        return a;
    }

    private static JsonObject goods(JsonObject order, int goodsId) {
        for (JsonElement e : order.getAsJsonArray("goods")) {
            if (i(e.getAsJsonObject(), "goods_id") == goodsId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether another of the user's after-sales for the goods is submitted; unfinished only: states 1-5. */
    private static boolean applied(State.User u, JsonObject a, boolean unfinishedOnly) {
        for (JsonElement e : u.list("afters")) {
            JsonObject o = e.getAsJsonObject();
            int state = i(o, "state");
            if (o != a && str(o, "order_no").equals(str(a, "order_no")) && i(o, "goods_id") == i(a, "goods_id")
                    && state >= 1 && (state <= 5 || state == 8 && !unfinishedOnly)) {
                return true;
            }
        }
        return false;
    }

    /** ApplyReturnData: the amounts one unit of the goods refunds, and the after_no to submit with. */
    private static JsonObject apply(State st, ShopServer.Req r) {
        State.User u = r.user();
        JsonObject o = State.find(u.list("orders"), "order_no", r.p("order_no"));
        JsonObject g = o == null ? null : goods(o, r.i("goodsId"));
        if (g == null) {
            JsonObject none = new JsonObject();
            none.addProperty("after_no", "");
            return ShopServer.ok(none);
        }
        JsonObject a = null;
        for (JsonElement e : u.list("afters")) {
            JsonObject x = e.getAsJsonObject();
            if (i(x, "state") == 0 && str(x, "order_no").equals(str(o, "order_no"))
                    && i(x, "goods_id") == i(g, "goods_id")) {
                a = x;
            }
        }
        if (a == null) {
            a = new JsonObject();
            a.addProperty("after_no", "AS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + st.nextId());
            a.addProperty("order_no", str(o, "order_no"));
            a.addProperty("goods_id", i(g, "goods_id"));
            a.addProperty("state", 0);
            u.list("afters").add(a);
        }
        JsonObject data = amounts(o, g);
        data.addProperty("error_code", !inTime(o) ? 1 : applied(u, a, true) ? 2 : 0);
        data.addProperty("after_no", str(a, "after_no"));
        data.addProperty("orderNo", str(o, "order_no"));
        data.addProperty("orderState", i(o, "state"));
        data.addProperty("feeTotal", d(o, "fee_total"));
        data.addProperty("feeTransport", d(o, "fee_transport"));
        data.addProperty("couponPrice", d(o, "coupon_price"));
        data.addProperty("only_one_kind", o.getAsJsonArray("goods").size() == 1 ? 1 : 0);
        JsonObject goods = pick(g, "goods_id", "goods_code", "goods_name", "texture_no", "icon_url", "price_app", "num",
                "distribution_type");
        goods.addProperty("texture_names", str(g, "texture_name"));
        goods.addProperty("order_no", str(o, "order_no"));
        data.add("goods", goods);
        return ShopServer.ok(data);
    }

    /** What one unit of the goods refunds: its price less its share of the coupon, of which its share of the coins. */
    private static JsonObject amounts(JsonObject o, JsonObject g) {
        double price = d(g, "price_app");
        int num = Math.max(1, i(g, "num"));
        double share = d(o, "fee_goods") > 0 ? price / d(o, "fee_goods") : 1.0 / num;
        double coupon = money(d(o, "coupon_price") * share);
        double coin = money(d(o, "fee_coin") * share);
        JsonObject data = new JsonObject();
        data.addProperty("feeGoodsTotal", money(price * num));
        data.addProperty("sCouponPrice", coupon);
        data.addProperty("sFeeCoin", coin);
        data.addProperty("refundSubCoin", coin);
        data.addProperty("refundTotal", money(price - coupon));
        data.addProperty("refundPrice", money(price - coupon - coin));
        return data;
    }

    /** Submits an applied-for after-sale: error_code 0 ok, 1 already applied, 2 timed out, 3 no order, 4 no reason,
     *  5 no such goods, 6 more than bought. */
    private static int confirmAfterSale(ShopServer.Req r) {
        State.User u = r.user();
        JsonObject a = after(u, r.p("afterNo"));
        JsonObject o = a == null ? null : State.find(u.list("orders"), "order_no", str(a, "order_no"));
        if (o == null) {
            return 3;
        }
        JsonObject g = goods(o, i(a, "goods_id"));
        int num = r.i("num");
        if (g == null) {
            return 5;
        }
        if (i(a, "state") != 0 || applied(u, a, false)) {
            return 1;
        }
        if (!inTime(o) || !paid(o)) {
            return 2;
        }
        if (r.p("cause").trim().isEmpty()) {
            return 4;
        }
        if (num < 1 || num > i(g, "num")) {
            return 6;
        }
        int type = r.i("afterType") == 2 || r.i("afterType") == 3 ? r.i("afterType") : 1;
        JsonArray vouchers = new JsonArray();
        for (byte[] file : r.files.values()) {
            vouchers.add(Base64.getEncoder().encodeToString(file));
        }
        double unit = type == 3 ? 0 : 1;
        JsonObject amounts = amounts(o, g);
        a.addProperty("state", 1);
        a.addProperty("after_type", type);
        a.addProperty("goods_num", num);
        a.addProperty("cause", r.p("cause"));
        a.addProperty("create_time", now());
        a.addProperty("refund_price", money(unit * num * amounts.get("refundPrice").getAsDouble()));
        a.addProperty("refund_coin", money(unit * num * amounts.get("sFeeCoin").getAsDouble()));
        a.addProperty("refund_price_total", money(unit * num * amounts.get("refundTotal").getAsDouble()));
        a.add("vouchers", vouchers);
        g.addProperty("afterNo", str(a, "after_no"));
        g.addProperty("afterBtnState", 2);
        return 0;
    }

    /** AfterInfoData for the user's submitted after-sale. */
    private static JsonObject afterInfo(ShopServer.Req r) {
        State.User u = r.user();
        JsonObject a = submitted(r, 1, 99);
        JsonObject o = order(u.list("orders"), str(a, "order_no"));
        JsonObject g = goods(o, i(a, "goods_id"));
        JsonObject out = pick(a, "after_no", "after_type", "order_no", "goods_id", "goods_num", "refund_coin",
                "refund_price", "refund_price_total", "cause", "state", "users_express_name", "users_express_no",
                "platform_express_name", "platform_express_no", "create_time", "reject_remark", "after_sale_consignee",
                "after_sale_phone", "after_sale_addr");
        out.addProperty("icon_url", str(g, "icon_url"));
        out.addProperty("goods_name", str(g, "goods_name"));
        out.addProperty("price_app", d(g, "price_app"));
        out.addProperty("refund_transpor", 0.0);
        out.addProperty("reapply", inTime(o) && paid(o) ? "1" : "0");
        JsonArray urls = new JsonArray();
        for (int i = 0; i < a.getAsJsonArray("vouchers").size(); i++) {
            urls.add(r.server.url() + VOUCHER + "?afterNo=" + str(a, "after_no") + "&i=" + i);
        }
        out.add("voucher_url", urls);
        return out;
    }

    // ---------------------------------------------------------------------------------------------------------

    /** One page of rows, answered (ShopServer.paged: 400 when the page has none). */
    private static JsonObject page(List<JsonElement> rows, int pageNum) {
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return ShopServer.ok(paged(all, pageNum, true));
    }

    private static List<JsonElement> toList(JsonArray a) {
        List<JsonElement> out = new ArrayList<>();
        a.forEach(out::add);
        return out;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.has(k) ? from.get(k) : JsonNull.INSTANCE);
        }
        return o;
    }

    private static int i(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static double d(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsDouble() : 0;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
