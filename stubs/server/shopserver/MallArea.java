/*
 * The backend stand-in's shop mall: catalogue, stores and their services and beauticians, goods details,
 * favourites, followed brands and stores, the cart, pre-orders and their confirmation, payment by balance and
 * the payment password (ShoppMallApi, ShoppingCartApi, PayApi and the same paths of CustomerApi), and the web
 * pages of the store home, brands and coupons. Alipay and WeChat answer their pay parameters only: nothing
 * is paid through them.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import shopserver.ShopServer.Answer;
import shopserver.ShopServer.Req;
import shopserver.State.User;

import static shopserver.ShopServer.SALT;
import static shopserver.ShopServer.copy;
import static shopserver.ShopServer.md5;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.now;
import static shopserver.ShopServer.paged;

/**
 * Registers request handlers on a ShopServer that read parameters from Req, look entries up in the
 * shared State's seeded arrays and the calling User's lists, change those in place, and report
 * failures by throwing Answer with a code and message. Buying goes in order: buyNow or
 * shopcartInvoicing drops the user's state-0 orders and creates new ones per section, confirmPay
 * sets address, delivery, coupon and coins and moves them to state 1, and doPayCapital, after a
 * signed password check, takes balance and coins, lowers inventory and moves them to state 2 or
 * 21. The payment-password, Alipay and WeChat routes check an MD5 sign built from time_stamp, a
 * value and the salt.
 */
final class MallArea {
    private static final String P = "/closamake_app";
    private static final List<String> REMOTE = Arrays.asList("新疆", "西藏", "青海", "内蒙古", "宁夏", "甘肃");

    private MallArea() {
    }

    static void register(ShopServer s) {
        catalogue(s);
        store(s);
        goods(s);
        cart(s);
        orders(s);
        pay(s);
        pages(s);
    }

    // ---------------------------------------------------------------------------------------------------------

    private static void catalogue(ShopServer s) {
        s.route(P + "/goods/Goods/goodsTypeList", r -> ShopServer.ok(s.state.array("types")));
        s.route(P + "/goods/Brand/brandList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.array("brands")) {
                JsonObject b = e.getAsJsonObject(), o = new JsonObject();
                o.add("id", b.get("id"));
                o.add("brand_name", b.get("brand_name"));
                o.add("logo", b.get("logo"));
                list.add(o);
            }
            return ShopServer.ok(paged(list, r.i("pageNum"), false));
        });
        s.route(P + "/goods/Goods/allGoodsList", r -> {
            User u = optUser(r);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.array("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (visible(g, u) && g.get("goods_type").getAsInt() == r.i("goods_type")) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"id", "goods_code", "goods_name", "icon_url"}) {
                        o.add(k, g.get(k));
                    }
                    list.add(o);
                }
            }
            return ShopServer.ok(paged(list, r.i("pageNum"), false));
        });
        s.route(P + "/goods/Brand/focusBrand", r -> {
            User u = r.user();
            JsonObject b = need(s.state.find("brands", "id", r.p("brand_id")), "品牌不存在");
            if (State.find(u.list("brands"), "brand_id", b.get("id").getAsString()) == null) {
                JsonObject o = new JsonObject();
                o.add("brand_id", b.get("id"));
                u.list("brands").add(o);
            }
            return ShopServer.ok();
        });
    }

    private static void store(ShopServer s) {
        s.route(P + "/goods/Store/storeInfo", r -> ShopServer.ok(storeOf(s.state, r.p("store_id"))));
        s.route(P + "/goods/Store/storeService", r -> ofStore(s.state, "services", r));
        s.route(P + "/goods/Store/storeEmp", r -> ofStore(s.state, "beauticians", r));
        s.route(P + "/goods/Store/serviceDtl", r -> {
            r.user();
            return ShopServer.ok(need(s.state.find("services", "id", r.p("id")), "项目不存在"));
        });
        s.route(P + "/goods/Store/preService", r -> {
            User u = r.user();
            JsonObject service = need(s.state.find("services", "id", r.p("service_id")), "项目不存在");
            if (!r.p("phone").matches("1\\d{10}")) {
                throw new Answer(400, "手机号码格式错误");
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", s.state.nextId());
            b.add("store_id", service.get("store_id"));
            b.add("service_id", service.get("id"));
            b.addProperty("user_id", u.id);
            b.addProperty("phone", r.p("phone"));
            b.addProperty("create_time", now());
            s.state.array("bookings").add(b);
            AccountArea.toStore(s.state, service.get("store_id").getAsInt(), 32, "项目预约",
                    r.p("phone") + " 预约了 " + service.get("title").getAsString());
            return ShopServer.ok();
        });
        s.route(P + "/goods/Store/addFoucsStore", r -> {
            User u = r.user();
            String id = r.p("store_id").replaceFirst("^storeId=", "").replaceFirst("\\$.*", "");
            JsonObject store = storeOf(s.state, id);
            if (State.find(u.list("stores"), "store_id", store.get("id").getAsString()) == null) {
                JsonObject o = new JsonObject();
                o.add("store_id", store.get("id"));
                o.addProperty("state", 0);
                u.list("stores").add(o);
            }
            return ShopServer.ok();
        });
    }

    private static void goods(ShopServer s) {
        ShopServer.Route detail = r -> {
            User u = optUser(r);
            JsonObject g = copy(need(s.state.find("goods", "goods_code", r.p("good_code")), "该商品已下架"));
            JsonObject brand = s.state.find("brands", "id", g.get("brand_id").getAsString());
            g.add("brand_name", brand.get("brand_name"));
            g.add("brand_logo", brand.get("logo"));
            g.addProperty("is_collect", u != null && State.find(u.list("collections"), "goods_id", g.get("id").getAsString()) != null ? 1 : 0);
            for (JsonElement t : g.getAsJsonArray("textures")) {
                for (JsonElement o : t.getAsJsonObject().getAsJsonArray("list")) {
                    o.getAsJsonObject().addProperty("state", 1);
                }
            }
            return ShopServer.ok(g);
        };
        s.route(P + "/goods/Goods/goodDtl", detail);
        s.route(P + "/goods/Goods/goodDtlStore", detail);
        ShopServer.Route add = r -> {
            User u = r.user();
            for (String code : r.p("goodCodes").split(",")) {
                JsonObject g = s.state.find("goods", "goods_code", code.trim());
                if (g != null && State.find(u.list("collections"), "goods_id", g.get("id").getAsString()) == null) {
                    JsonObject o = new JsonObject();
                    o.add("goods_id", g.get("id"));
                    u.list("collections").add(o);
                }
            }
            return ShopServer.ok();
        };
        s.route(P + "/goods/Goods/addCollect", add);
        s.route(P + "/user/User/addCollect", add);
        s.route(P + "/user/User/delCollect", r -> {
            User u = r.user();
            for (String code : r.p("goodCodes").split(",")) {
                JsonObject g = s.state.find("goods", "goods_code", code.trim());
                if (g != null) {
                    remove(u.list("collections"), "goods_id", g.get("id").getAsString());
                }
            }
            return ShopServer.ok();
        });
    }

    // ---------------------------------------------------------------------------------------------------------

    private static void cart(ShopServer s) {
        ShopServer.Route add = r -> {
            User u = r.user();
            JsonObject g = need(s.state.find("goods", "goods_code", r.p("goodsCode")), "该商品已下架");
            JsonObject t = texture(g, r.p("texture_no"));
            JsonObject row = null;
            for (JsonElement e : u.list("cart")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("goods_id").equals(g.get("id")) && c.get("texture_no").getAsString().equals(r.p("texture_no"))) {
                    row = c;
                }
            }
            int num = r.i("num") + (row == null ? 0 : row.get("num").getAsInt());
            stock(t, num);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", s.state.nextId());
                row.add("goods_id", g.get("id"));
                row.add("texture_no", t.get("texture_no"));
                u.list("cart").add(row);
            }
            row.addProperty("num", num);
            return ShopServer.ok();
        };
        s.route(P + "/order/ShopCart/addShopCart", add);
        s.route(P + "/order/ShopCart/addShopCartStore", add);
        s.route(P + "/order/ShopCart/getShopCart", r -> {
            User u = r.user();
            JsonArray groups = new JsonArray();
            for (JsonElement e : u.list("cart")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject g = s.state.find("goods", "id", c.get("goods_id").getAsString());
                if (g == null) {
                    continue;
                }
                String title = g.get("is_platform").getAsInt() == 1 ? "platform"
                        : storeOf(s.state, g.get("store_id").getAsString()).get("title").getAsString();
                JsonObject group = State.find(groups, "title", title);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("title", title);
                    group.addProperty("isselected", false);
                    group.add("list", new JsonArray());
                    groups.add(group);
                }
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                for (String k : new String[]{"goods_code", "goods_name", "icon_url", "price_app", "price_market", "distribution_type"}) {
                    row.add(k, g.get(k));
                }
                JsonObject t = texture(g, c.get("texture_no").getAsString());
                row.addProperty("texture_name", textureName(g, t));
                row.add("num", c.get("num"));
                row.add("inventory", t.get("inventory"));
                row.addProperty("isselected", false);
                group.getAsJsonArray("list").add(row);
            }
            if (groups.size() == 0) {
                throw new Answer(400, "购物车为空");
            }
            JsonArray sorted = new JsonArray();
            JsonObject platform = State.find(groups, "title", "platform");
            if (platform != null) {
                sorted.add(platform);
            }
            for (JsonElement group : groups) {
                if (group != platform) {
                    sorted.add(group);
                }
            }
            JsonObject o = ShopServer.ok(sorted);
            o.addProperty("allcount", 0);
            o.addProperty("allmoney", 0.0);
            return o;
        });
        s.route(P + "/order/ShopCart/delShopCart", r -> {
            User u = r.user();
            for (String id : r.p("ids").split(",")) {
                remove(u.list("cart"), "id", id.trim());
            }
            return ShopServer.ok();
        });
        s.route(P + "/order/ShopCart/modGoodsNum", r -> {
            User u = r.user();
            for (String idNum : r.p("idNums").split(",")) {
                String[] p = idNum.split("_");
                JsonObject c = need(State.find(u.list("cart"), "id", p[0]), "购物车中没有该商品");
                int num = Integer.parseInt(p[1]);
                JsonObject g = s.state.find("goods", "id", c.get("goods_id").getAsString());
                stock(texture(g, c.get("texture_no").getAsString()), num);
                c.addProperty("num", num);
            }
            return ShopServer.ok();
        });
    }

    // ---------------------------------------------------------------------------------------------------------

    private static void orders(ShopServer s) {
        ShopServer.Route buyNow = r -> {
            User u = r.user();
            JsonObject g = need(s.state.find("goods", "id", r.p("goods_id")), "该商品已下架");
            JsonObject t = texture(g, r.p("texture_no"));
            stock(t, r.i("num"));
            List<JsonObject> lines = new ArrayList<>();
            lines.add(line(g, t, r.i("num"), null));
            return ShopServer.ok(preOrder(s.state, u, lines));
        };
        s.route(P + "/order/Order/buyNow", buyNow);
        s.route(P + "/order/Order/buyNowStore", buyNow);
        ShopServer.Route invoicing = r -> {
            User u = r.user();
            List<JsonObject> lines = new ArrayList<>();
            for (String id : r.p("shopIds").split(",")) {
                JsonObject c = State.find(u.list("cart"), "id", id.trim());
                JsonObject g = c == null ? null : s.state.find("goods", "id", c.get("goods_id").getAsString());
                if (g != null) {
                    lines.add(line(g, texture(g, c.get("texture_no").getAsString()), c.get("num").getAsInt(), c.get("id")));
                }
            }
            if (lines.isEmpty()) {
                throw new Answer(400, "请选择商品");
            }
            return ShopServer.ok(preOrder(s.state, u, lines));
        };
        s.route(P + "/order/Order/shopcartInvoicing", invoicing);
        s.route(P + "/order/Order/shopcartInvoicingStore", invoicing);
        s.route(P + "/order/Order/transport", r -> {
            User u = r.user();
            JsonObject o = new JsonObject();
            o.addProperty("transport", freight(need(State.find(u.list("addresses"), "id", r.p("addr_id")), "地址不存在"),
                    Double.parseDouble(r.p("weight").isEmpty() ? "0" : r.p("weight"))));
            return ShopServer.ok(o);
        });
        ShopServer.Route confirm = r -> confirmPay(s.state, r);
        s.route(P + "/order/Order/confirmPay", confirm);
        s.route(P + "/order/Order/confirmPayStore", confirm);
    }

    /** One goods line of an order, as State's contract names its fields; cart_id marks a line from the cart. */
    private static JsonObject line(JsonObject g, JsonObject t, int num, JsonElement cartId) {
        JsonObject o = new JsonObject();
        o.add("goods_id", g.get("id"));
        for (String k : new String[]{"goods_code", "goods_name", "icon_url", "price_app", "distribution_type"}) {
            o.add(k, g.get(k));
        }
        o.add("texture_no", t.get("texture_no"));
        o.addProperty("texture_name", textureName(g, t));
        o.addProperty("num", num);
        o.addProperty("afterNo", "");
        o.addProperty("afterBtnState", 0);
        if (cartId != null) {
            o.add("cart_id", cartId);
        }
        return o;
    }

    /**
     * Creates the orders of one total_no in state 0, one per section (platform, self_express, self_yourself),
     * replacing the user's earlier unconfirmed ones, and answers ConfirmOrderReturnData's data (a section offers
     * coupons only when the user holds usable ones: the app reads any coupon list as "has coupons").
     */
    private static JsonObject preOrder(State st, User u, List<JsonObject> lines) {
        if (u.storeId == 0) {
            throw new Answer(452, "请先激活店家");
        }
        JsonArray orders = u.list("orders");
        for (Iterator<JsonElement> it = orders.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get("state").getAsInt() == 0) {
                it.remove();
            }
        }
        JsonObject addr = AccountArea.defaultAddress(u);
        String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        JsonObject data = new JsonObject();
        data.addProperty("total_no", "T" + stamp + st.nextId());
        data.add("addr", addr);
        data.addProperty("coin_virtual", u.coinVirtual);
        String[] sections = {"platform", "self_express", "self_yourself"};
        for (String section : sections) {
            JsonArray goods = new JsonArray();
            double price = 0, weight = 0;
            int storeId = 0, type = section.equals("platform") ? 1 : section.equals("self_yourself") ? 3 : 2;
            for (JsonObject l : lines) {
                JsonObject g = st.find("goods", "id", l.get("goods_id").getAsString());
                if (section.equals(sectionOf(g))) {
                    goods.add(l);
                    price += l.get("price_app").getAsDouble() * l.get("num").getAsInt();
                    weight += g.get("weight").getAsDouble() * l.get("num").getAsInt();
                    storeId = g.has("store_id") ? g.get("store_id").getAsInt() : 0;
                    if (type == 2 && g.get("distribution_type").getAsInt() == 1) {
                        type = 1;
                    }
                }
            }
            if (goods.size() == 0) {
                continue;
            }
            JsonObject order = new JsonObject();
            order.addProperty("order_no", "D" + stamp + st.nextId());
            order.add("total_no", data.get("total_no"));
            order.addProperty("store_id", storeId);
            order.addProperty("is_platform", storeId == 0 ? 1 : 0);
            order.addProperty("state", 0);
            order.addProperty("distribution_type", type);
            order.addProperty("fee_goods", money(price));
            order.addProperty("weight", money(weight));
            order.addProperty("create_time", now());
            order.add("goods", goods);
            orders.add(order);

            JsonObject o = new JsonObject();
            o.add("order_no", order.get("order_no"));
            o.addProperty("total_price", money(price));
            o.addProperty("total_weight", money(weight));
            o.addProperty("total_transport", type == 1 ? freight(addr, weight) : 0);
            o.addProperty("distribution_type", type);
            o.add("goods", goods);
            JsonArray coupons = new JsonArray();
            for (JsonElement e : u.list("coupons")) {
                JsonObject c = e.getAsJsonObject(), kind = usable(st, c, section, price);
                if (kind != null) {
                    JsonObject k = new JsonObject();
                    k.add("id", c.get("id"));
                    for (String f : new String[]{"title", "coupon_type", "des_price", "discount"}) {
                        k.add(f, kind.get(f));
                    }
                    coupons.add(k);
                }
            }
            if (coupons.size() > 0) {
                o.add("coupons", coupons);
            }
            data.add(section, o);
        }
        return data;
    }

    private static String sectionOf(JsonObject g) {
        return g.get("is_platform").getAsInt() == 1 ? "platform"
                : g.get("distribution_type").getAsInt() == 3 ? "self_yourself" : "self_express";
    }

    /** The seed coupon of a user's coupon when it is unused, in date, of the section's kind and reached by the price. */
    private static JsonObject usable(State st, JsonObject c, String section, double price) {
        JsonObject kind = st.find("coupons", "id", c.get("coupon_id").getAsString());
        String now = now();
        return c.get("is_use").getAsInt() == 0 && kind != null
                && kind.get("is_platform").getAsInt() == (section.equals("platform") ? 1 : 0)
                && kind.get("start_time").getAsString().compareTo(now) <= 0
                && kind.get("over_time").getAsString().compareTo(now) >= 0
                && price >= kind.get("org_price").getAsDouble() ? kind : null;
    }

    /** Confirms the orders of a total_no: address, delivery, coupon, coins and note; they become 待付款 (1). */
    private static JsonObject confirmPay(State st, Req r) {
        User u = r.user();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : u.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("total_no").getAsString().equals(r.p("total_no")) && o.get("state").getAsInt() <= 1) {
                orders.add(o);
            }
        }
        if (orders.isEmpty()) {
            throw new Answer(404, "订单不存在");
        }
        JsonObject addr = need(State.find(u.list("addresses"), "id", r.p("addr_id")), "请填写收货地址");
        JsonObject remarks = new JsonObject();
        try {
            remarks = new JsonParser().parse(r.p("cus_remark")).getAsJsonObject();
        } catch (RuntimeException e) {
            // no note, or not one per order
        }
        for (JsonObject o : orders) {
            JsonObject held = State.find(u.list("coupons"), "id", o.has("coupon_id") ? o.get("coupon_id").getAsString() : "0");
            if (held != null) {
                held.addProperty("is_use", 0);
            }
        }
        JsonObject coupon = State.find(u.list("coupons"), "id", r.p("coupon"));
        double coin = Math.max(0, Math.min(u.coinVirtual, r.p("coin").isEmpty() ? 0 : Double.parseDouble(r.p("coin"))));
        double totalPay = 0, totalCoin = 0;
        for (JsonObject o : orders) {
            double goods = o.get("fee_goods").getAsDouble(), transport = 0, off = 0;
            int type = o.get("distribution_type").getAsInt();
            if (o.get("is_platform").getAsInt() == 1) {
                type = r.p("distribution_type").isEmpty() ? (goods > 1000 ? 4 : 1) : r.i("distribution_type");
            }
            if (type == 1) {
                transport = freight(addr, o.get("weight").getAsDouble());
            }
            String section = o.get("is_platform").getAsInt() == 1 ? "platform" : type == 3 ? "self_yourself" : "self_express";
            JsonObject kind = coupon == null ? null : usable(st, coupon, section, goods);
            o.addProperty("coupon_id", kind == null ? 0 : coupon.get("id").getAsInt());
            if (kind != null) {
                off = kind.get("coupon_type").getAsInt() == 1 ? kind.get("des_price").getAsDouble()
                        : goods * (1 - kind.get("discount").getAsDouble());
                coupon.addProperty("is_use", 1);
                coupon = null;
            }
            double due = Math.max(0, goods + transport - off);
            double used = o.get("is_platform").getAsInt() == 1 ? money(Math.min(coin, due)) : 0;
            o.addProperty("state", 1);
            o.addProperty("distribution_type", type);
            o.addProperty("fee_transport", money(transport));
            o.addProperty("coupon_price", money(off));
            o.addProperty("fee_coin", used);
            o.addProperty("fee_total", money(due));
            for (String k : new String[]{"name", "phone", "province", "city", "area", "addr"}) {
                o.add(k.equals("name") ? "consignee" : k, addr.get(k));
            }
            o.addProperty("cus_remark", remarks.has(o.get("order_no").getAsString())
                    ? remarks.get(o.get("order_no").getAsString()).getAsString() : "");
            o.addProperty("pay_type", 0);
            o.addProperty("express_no", "");
            o.addProperty("express_name", "");
            for (JsonElement l : o.getAsJsonArray("goods")) {
                if (l.getAsJsonObject().has("cart_id")) {
                    remove(u.list("cart"), "id", l.getAsJsonObject().get("cart_id").getAsString());
                }
            }
            totalPay += due;
            totalCoin += used;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_no", r.p("total_no"));
        data.addProperty("total_pay", money(totalPay));
        data.addProperty("coin", money(totalCoin));
        data.addProperty("capital", money(u.capital));
        data.addProperty("have_pay_pwd", u.payPassword.isEmpty() ? 0 : 1);
        return ShopServer.ok(data);
    }

    // ---------------------------------------------------------------------------------------------------------

    private static void pay(ShopServer s) {
        s.route(P + "/pay/OrderPay/doPayCapital", r -> {
            User u = r.user();
            String pwd = r.p("pay_pwd");
            sign(r, pwd.toUpperCase(), pwd);
            if (u.payPassword.isEmpty() || !u.payPassword.equalsIgnoreCase(pwd)) {
                throw new Answer(4091, "支付密码错误");
            }
            List<JsonObject> orders = unpaid(u, r.p("total_no"));
            double capital = 0, coin = 0;
            for (JsonObject o : orders) {
                capital += o.get("fee_total").getAsDouble() - o.get("fee_coin").getAsDouble();
                coin += o.get("fee_coin").getAsDouble();
            }
            if (money(capital) > money(u.capital) || money(coin) > money(u.coinVirtual)) {
                throw new Answer(2031, "余额不足");
            }
            List<JsonObject[]> stock = new ArrayList<>();
            for (JsonObject o : orders) {
                for (JsonElement e : o.getAsJsonArray("goods")) {
                    JsonObject l = e.getAsJsonObject();
                    JsonObject t = texture(s.state.find("goods", "id", l.get("goods_id").getAsString()), l.get("texture_no").getAsString());
                    stock(t, l.get("num").getAsInt());
                    stock.add(new JsonObject[]{t, l});
                }
            }
            for (JsonObject[] tl : stock) {
                tl[0].addProperty("inventory", tl[0].get("inventory").getAsInt() - tl[1].get("num").getAsInt());
            }
            u.capital = money(u.capital - capital);
            u.coinVirtual = money(u.coinVirtual - coin);
            for (JsonObject o : orders) {
                o.addProperty("state", o.get("store_id").getAsInt() == 0 ? 2 : 21);
                o.addProperty("pay_type", 1);
                AccountArea.orderPaid(s.state, u, o);
            }
            if (capital != 0) {
                AccountArea.record(u, -capital, 1, 1);
            }
            if (coin != 0) {
                AccountArea.record(u, -coin, 2, 1);
            }
            return ShopServer.ok();
        });
        s.route(P + "/pay/OrderPay/doPayAliPay", r -> {
            User u = tokenSigned(r);
            return ShopServer.ok(payString(r.p("total_no"), due(unpaid(u, r.p("total_no"))), "院妆商城订单"));
        });
        s.route(P + "/pay/Coin/coinAlipay", r -> {
            tokenSigned(r);
            return ShopServer.ok(payString("C" + s.state.nextId(), price(r), "院妆币充值"));
        });
        s.route(P + "/pay/OrderPay/doPayWeChat", r -> {
            User u = tokenSigned(r);
            unpaid(u, r.p("total_no"));
            return ShopServer.ok(weChat(r.p("total_no")));
        });
        s.route(P + "/pay/Coin/coinWechat", r -> {
            tokenSigned(r);
            price(r);
            return ShopServer.ok(weChat("C" + s.state.nextId()));
        });
        s.route(P + "/pay/BankCard/startPayPwd", r -> {
            User u = r.user();
            sign(r, r.p("new_pay_pwd"));
            if (!u.payPassword.isEmpty()) {
                throw new Answer(409, "支付密码已设置");
            }
            smsIfSent(s.state, r, u);
            return setPayPassword(u, r);
        });
        s.route(P + "/pay/BankCard/modifyPayPwd", r -> {
            User u = r.user();
            sign(r, r.p("new_pay_pwd"));
            if (r.p("validCode").isEmpty() && (u.payPassword.isEmpty() || !u.payPassword.equalsIgnoreCase(r.p("old_pay_pwd")))) {
                throw new Answer(4091, "原支付密码错误");
            }
            smsIfSent(s.state, r, u);
            return setPayPassword(u, r);
        });
        s.route(P + "/pay/BankCard/foundPayPwd", r -> {
            User u = r.user();
            sign(r, r.p("new_pay_pwd"));
            if (!r.p("phone").equals(u.phone)) {
                throw new Answer(403, "验证码错误");
            }
            s.state.checkSms(r.p("phone"), r.p("validCode"));
            return setPayPassword(u, r);
        });
    }

    /** The user's orders of a total_no (or one order_no) awaiting payment; 404 when there are none. */
    private static List<JsonObject> unpaid(User u, String no) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : u.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("state").getAsInt() == 1 && (o.get("total_no").getAsString().equals(no) || o.get("order_no").getAsString().equals(no))) {
                list.add(o);
            }
        }
        if (list.isEmpty()) {
            throw new Answer(404, "订单不存在或已支付");
        }
        return list;
    }

    private static double due(List<JsonObject> orders) {
        double sum = 0;
        for (JsonObject o : orders) {
            sum += o.get("fee_total").getAsDouble();
        }
        return money(sum);
    }

    private static double price(Req r) {
        double price = r.p("price").isEmpty() ? 0 : Double.parseDouble(r.p("price"));
        if (price <= 0) {
            throw new Answer(400, "充值金额错误");
        }
        return money(price);
    }

    /** The order string the app hands to Alipay: trade number, amount and subject, signed. */
    private static String payString(String tradeNo, double amount, String subject) {
        String s = "out_trade_no=" + tradeNo + "&total_amount=" + String.format("%.2f", amount) + "&subject=" + subject;
        return s + "&sign=" + md5(s + SALT);
    }

    private static JsonObject weChat(String tradeNo) {
        JsonObject o = new JsonObject();
        o.addProperty("appid", "YOUR_WECHAT_APP_ID");
        o.addProperty("partnerid", "1900000109");
        o.addProperty("prepayid", "wx" + md5(tradeNo).substring(0, 24));
        o.addProperty("noncestr", md5(tradeNo + System.nanoTime()).substring(0, 16));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("package", "Sign=WXPay");
        o.addProperty("sign", md5(o.toString() + SALT));
        return o;
    }

    private static User tokenSigned(Req r) {
        User u = r.user();
        sign(r, u.token.toUpperCase());
        return u;
    }

    private static void smsIfSent(State st, Req r, User u) {
        if (!r.p("validCode").isEmpty()) {
            st.checkSms(r.p("phone").isEmpty() ? u.phone : r.p("phone"), r.p("validCode"));
        }
    }

    private static JsonObject setPayPassword(User u, Req r) {
        if (r.p("new_pay_pwd").isEmpty()) {
            throw new Answer(400, "支付密码不能为空");
        }
        u.payPassword = r.p("new_pay_pwd");
        return ShopServer.ok();
    }

    /** Checks sign = MD5(time_stamp + value + salt) in capitals, for any of the values the app's callers sign. */
    private static void sign(Req r, String... values) {
        for (String v : values) {
            if (md5(r.p("time_stamp") + v + SALT).equalsIgnoreCase(r.p("sign"))) {
                return;
            }
        }
        throw new Answer(402, "签名错误");
    }

    // ---------------------------------------------------------------------------------------------------------

    private static void pages(ShopServer s) {
        s.route("/web/home/index.html", r -> {
            User u = optUser(r);
            JsonObject store = u == null || u.storeId == 0 ? null : s.state.find("stores", "id", String.valueOf(u.storeId));
            String token = r.p("token");
            StringBuilder b = new StringBuilder();
            b.append("<h2>").append(store == null ? "院妆商城" : store.get("title").getAsString()).append("</h2>")
                    .append("<p><a href=\"search.html?token=").append(token).append("\">搜索商品</a> | ")
                    .append("<a href=\"ticket.html?token=").append(token).append("\">领券中心</a></p>");
            for (JsonElement e : s.state.array("goods")) {
                if (visible(e.getAsJsonObject(), u)) {
                    b.append(goodsLink(e.getAsJsonObject()));
                }
            }
            b.append("<script>var h;onscroll=function(){var a=scrollY>80;if(a!==h){h=a;location.href='index.html?nav='+(a?'fixed':'absolute')}}</script>");
            return ShopServer.page("店铺首页", b.toString());
        });
        ShopServer.Route brand = r -> {
            User u = optUser(r);
            JsonObject b = need(s.state.find("brands", "id", r.p("brandId")), "品牌不存在");
            StringBuilder h = new StringBuilder("<p><a href=\"back.html\">返回</a> | <a href=\"search.html\">搜索</a> | <a href=\"share.html?brandId=")
                    .append(b.get("id").getAsString()).append("\">分享</a></p><img src=\"").append(b.get("cover_url").getAsString())
                    .append("\"><h2>").append(b.get("brand_name").getAsString()).append("</h2>");
            for (JsonElement e : s.state.array("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (visible(g, u) && g.get("brand_id").equals(b.get("id"))) {
                    h.append(goodsLink(g));
                }
            }
            return ShopServer.page(b.get("brand_name").getAsString(), h.toString());
        };
        s.route("/web/home/brandDetails.html", brand);
        s.route("/web/home/brandDetailsStore.html", brand);
        s.route("/web/home/ticket.html", r -> {
            User u = optUser(r);
            String token = r.p("token"), now = now(), msg = "";
            JsonObject take = s.state.find("coupons", "id", r.p("couponId"));
            if (take != null) {
                if (u == null) {
                    msg = "请先登录";
                } else if (held(u, take) != null) {
                    msg = "您已领取过该优惠券";
                } else {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", s.state.nextId());
                    c.add("coupon_id", take.get("id"));
                    c.addProperty("is_use", 0);
                    u.list("coupons").add(c);
                    msg = "领取成功";
                }
            }
            StringBuilder b = new StringBuilder("<p><a href=\"back.html\">返回</a> | <a href=\"tips.html\">领券说明</a></p><p>")
                    .append(msg).append("</p>");
            for (JsonElement e : s.state.array("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("over_time").getAsString().compareTo(now) < 0) {
                    continue;
                }
                b.append("<div><b>").append(c.get("title").getAsString()).append("</b> ").append(c.get("about").getAsString())
                        .append(" (").append(c.get("scope_describe").getAsString()).append(") ")
                        .append(u != null && held(u, c) != null ? "已领取" : "<a href=\"ticket.html?token=" + token
                                + "&couponId=" + c.get("id").getAsString() + "\">立即领取</a>").append("</div>");
            }
            b.append("<h3>品牌墙</h3>");
            for (JsonElement e : s.state.array("brands")) {
                JsonObject br = e.getAsJsonObject();
                b.append("<a href=\"brandDetails.html?token=").append(token).append("&isStore=no&brandId=").append(br.get("id").getAsString())
                        .append("\"><img src=\"").append(br.get("logo").getAsString()).append("\">").append(br.get("brand_name").getAsString()).append("</a> ");
            }
            b.append("<a href=\"brandMore.html\">更多品牌</a><h3>热门商品</h3>");
            for (JsonElement e : s.state.array("goods")) {
                if (visible(e.getAsJsonObject(), u) && e.getAsJsonObject().get("label").getAsString().contains("热销")) {
                    b.append(goodsLink(e.getAsJsonObject()));
                }
            }
            return ShopServer.page("领券中心", b.toString());
        });
        // 搜索页: 热门搜索 (seed "hot_words") 和商品名、描述或标签含有 searchTxt 的商品; location=store 为进货商城, 只搜平台商品
        s.route("/web/home/search.html", r -> {
            User u = optUser(r);
            String text = r.p("searchTxt").trim(), at = "search.html?token=" + r.p("token") + "&location=" + r.p("location");
            StringBuilder b = new StringBuilder("<h3>热门搜索</h3><p>");
            for (JsonElement w : s.state.array("hot_words")) {
                b.append("<a href=\"").append(at).append("&hot=1&searchTxt=").append(w.getAsString()).append("\">")
                        .append(w.getAsString()).append("</a> ");
            }
            b.append("<a href=\"brandMore.html\">更多品牌</a></p>");
            int found = 0;
            for (JsonElement e : text.isEmpty() ? new JsonArray() : s.state.array("goods")) {
                JsonObject g = e.getAsJsonObject();
                String words = g.get("goods_name").getAsString() + g.get("goods_describe").getAsString() + g.get("label").getAsString();
                if (visible(g, "store".equals(r.p("location")) ? null : u) && words.contains(text)) {
                    b.append(goodsLink(g));
                    found++;
                }
            }
            if (!text.isEmpty() && found == 0) {
                b.append("<p>没有找到相关商品</p>");
            }
            return ShopServer.page("搜索", b.toString());
        });
        s.route("/web/home/tips.html", r -> ShopServer.page("领券说明",
                "<p>每种优惠券每人限领一张, 下单时满足金额即可使用, 过期作废.</p>"));
        s.route("/web/document/service_help.html", r -> ShopServer.page("服务与帮助",
                "<p>外线商品由美容院上门或到店服务, 下单后请留意美容院的联系电话.</p>"));
    }

    private static String goodsLink(JsonObject g) {
        return "<div><a href=\"goods.html?goodsCode=" + g.get("goods_code").getAsString() + "\"><img src=\""
                + g.get("icon_url").getAsString() + "\">" + g.get("goods_name").getAsString() + " ￥"
                + String.format("%.2f", g.get("price_app").getAsDouble()) + "</a></div>";
    }

    private static JsonObject held(User u, JsonObject coupon) {
        return State.find(u.list("coupons"), "coupon_id", coupon.get("id").getAsString());
    }

    // ---------------------------------------------------------------------------------------------------------

    /** The user of the token when one is sent (401 when it is stale), else null. */
    private static User optUser(Req r) {
        return r.p("token").isEmpty() || r.p("token").equals("null") ? null : r.user();
    }

    /** Platform goods, and the goods of the user's store. */
    private static boolean visible(JsonObject g, User u) {
        return g.get("is_platform").getAsInt() == 1 || u != null && g.has("store_id") && g.get("store_id").getAsInt() == u.storeId;
    }

    private static JsonObject storeOf(State st, String idOrCode) {
        JsonObject store = st.find("stores", "id", idOrCode);
        return need(store != null ? store : st.find("stores", "store_code", idOrCode), "店铺不存在");
    }

    /** A page of the entries of a seeded array that belong to the user's store; 400 when it has none. */
    private static JsonObject ofStore(State st, String key, Req r) {
        User u = r.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : st.array(key)) {
            if (e.getAsJsonObject().get("store_id").getAsInt() == u.storeId) {
                list.add(e);
            }
        }
        return ShopServer.ok(paged(list, r.i("pageNum"), true));
    }

    private static JsonObject texture(JsonObject g, String textureNo) {
        JsonObject t = null;
        for (JsonElement e : g.getAsJsonArray("gtextures")) {
            if (e.getAsJsonObject().get("texture_no").getAsString().equals(textureNo)) {
                t = e.getAsJsonObject();
            }
        }
        return need(t, "规格不存在");
    }

    private static String textureName(JsonObject g, JsonObject t) {
        StringBuilder b = new StringBuilder();
        for (String id : t.get("texture_ids").getAsString().split("_")) {
            for (JsonElement group : g.getAsJsonArray("textures")) {
                JsonObject o = State.find(group.getAsJsonObject().getAsJsonArray("list"), "id", id);
                if (o != null) {
                    b.append(b.length() > 0 ? " " : "").append(o.get("tname").getAsString());
                }
            }
        }
        return b.toString();
    }

    private static void stock(JsonObject texture, int num) {
        if (num < 1) {
            throw new Answer(400, "数量错误");
        }
        if (num > texture.get("inventory").getAsInt()) {
            throw new Answer(2001, "库存不足");
        }
    }

    /** Freight by weight and region: 10 for the first kilo and 5 for each more, doubled in remote provinces. */
    private static double freight(JsonObject addr, double weight) {
        if (weight <= 0) {
            return 0;
        }
        boolean remote = false;
        for (String p : REMOTE) {
            remote |= addr != null && addr.get("province").getAsString().startsWith(p);
        }
        return (remote ? 2 : 1) * (10 + 5 * (Math.ceil(weight) - 1));
    }

    private static void remove(JsonArray list, String field, String value) {
        JsonObject o = State.find(list, field, value);
        if (o != null) {
            list.remove(o);
        }
    }

    private static <T> T need(T o, String msg) {
        if (o == null) {
            throw new Answer(404, msg);
        }
        return o;
    }
}
