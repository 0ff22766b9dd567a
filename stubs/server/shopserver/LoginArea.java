/*
 * The backend stand-in's login area: LoginApi (phone login, register, password reset, third-party login and phone
 * binding, Alipay auth info, version, ads), userInfo, FoundApi (ads, moments), ExpandApi (group details), and the
 * web pages of the found tab, moments, event, registration agreement and group-buy (易拓客) screens.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;

import shopserver.ShopServer.Answer;
import shopserver.ShopServer.Req;
import shopserver.State.User;

import static shopserver.ShopServer.SALT;
import static shopserver.ShopServer.md5;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.now;

final class LoginArea {
    private LoginArea() {
    }

    static void register(ShopServer s) {
        State st = s.state;
        // 手机号+密码登录: 406 未注册, 405 密码错误
        s.route("/closamake_app/user/Login/login", r -> {
            sign(r, r.p("time_stamp") + r.p("password").toUpperCase(), true);
            User u = st.byPhone(r.p("phone"));
            if (u == null) {
                throw new Answer(406, "用户未注册");
            }
            if (!u.password.equals(r.p("password"))) {
                throw new Answer(405, "密码错误");
            }
            return token(st.login(u));
        });
        s.route("/closamake_app/user/Login/regSendSMS", r -> {
            if (st.byPhone(r.p("phone")) != null) {
                throw new Answer(202, "手机号已注册");
            }
            return sms(st, r);
        });
        s.route("/closamake_app/user/Login/register", r -> {
            sign(r, r.p("time_stamp") + r.p("password").toUpperCase(), true);
            if (st.byPhone(r.p("phone")) != null) {
                throw new Answer(202, "手机号已注册");
            }
            st.checkSms(r.p("phone"), r.p("validCode"));
            st.register(r.p("phone"), r.p("password"));
            return ShopServer.ok();
        });
        s.route("/closamake_app/user/Login/modifySendSMS", r -> {
            if (st.byPhone(r.p("phone")) == null) {
                throw new Answer(300, "手机号未注册");
            }
            return sms(st, r);
        });
        s.route("/closamake_app/user/Login/modifyPassword", r -> {
            sign(r, r.p("time_stamp") + r.p("newpassword").toUpperCase(), true);
            User u = st.byPhone(r.p("phone"));
            if (u == null) {
                throw new Answer(300, "手机号未注册");
            }
            st.checkSms(r.p("phone"), r.p("validCode"));
            u.password = r.p("newpassword");
            return ShopServer.ok();
        });
        // 三方登录: 已绑定的账号登录; 未绑定的答 406 和 otherUserId, 由 App 去绑定手机号
        s.route("/closamake_app/user/Login/loginByThirdPart", r -> {
            String openid = r.p("openid").isEmpty() ? r.p("authCode") : r.p("openid");
            if (openid.isEmpty()) {
                throw new Answer(400, "授权失败");
            }
            for (User u : st.users) {
                if (openid.equals(u.thirdParty.get(r.p("loginStyle")))) {
                    return token(st.login(u));
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("otherUserId", openid);
            return ShopServer.result(406, "请绑定手机号", d);
        });
        s.route("/closamake_app/user/Login/bindPhoneSendSMS", r -> sms(st, r));
        // 绑定手机号: 手机号未注册时注册一个账号
        s.route("/closamake_app/user/Login/bindPhone", r -> {
            sign(r, r.p("time_stamp") + r.p("otherUserId"), false);
            if (r.p("otherUserId").isEmpty() || r.p("loginStyle").isEmpty()) {
                throw new Answer(400, "参数错误");
            }
            st.checkSms(r.p("phone"), r.p("validCode"));
            User u = st.byPhone(r.p("phone"));
            if (u == null) {
                u = st.register(r.p("phone"), "");
            }
            for (User o : st.users) {
                o.thirdParty.remove(r.p("loginStyle"), r.p("otherUserId"));
            }
            u.thirdParty.put(r.p("loginStyle"), r.p("otherUserId"));
            return token(st.login(u));
        });
        s.route("/closamake_app/user/Login/getAuthInfo", r -> {
            sign(r, r.p("time_stamp") + r.p("loginStyle"), true);
            String info = "apiname=com.alipay.account.auth&app_id=YOUR_ALIPAY_APP_ID&method=alipay.open.auth.sdk.code.get"
                    + "&pid=YOUR_ALIPAY_PID&scope=kuajie&auth_type=AUTHACCOUNT&target_id=" + st.nextId();
            return ShopServer.ok(info + "&sign=" + md5(info + SALT));
        });
        s.route("/closamake_app/user/User/packageVersion", r -> {
            JsonObject v = st.seed.getAsJsonObject("version"), d = new JsonObject();
            d.add("pack_version", v.get("pack_version"));
            d.addProperty("package_url", s.url() + v.get("package_url").getAsString());
            return ShopServer.ok(d);
        });
        // login UserReturnData 与 personal UserInfoData 共用
        s.route("/closamake_app/user/User/userInfo", r -> {
            User u = r.user();
            JsonObject d = new JsonObject();
            d.addProperty("phone", u.phone);
            d.addProperty("type", u.type);
            d.addProperty("agents", u.agents);
            d.addProperty("store_permis", u.storePermis);
            d.addProperty("is_approve", u.type == 1 ? 0 : 1);
            d.addProperty("capital", money(u.capital));
            d.addProperty("coin_virtual", money(u.coinVirtual));
            d.addProperty("have_pay_pwd", u.payPassword.isEmpty() ? 0 : 1);
            d.addProperty("act_store", u.storeId);
            return ShopServer.ok(d);
        });
        // 广告: type_id 0 启动页, 18 发现页首屏
        s.route("/closamake_app/home/found/shuf", r -> {
            JsonArray ads = new JsonArray();
            for (JsonElement e : st.array("ads")) {
                if (e.getAsJsonObject().get("type_id").getAsInt() == r.i("type_id")) {
                    ads.add(e);
                }
            }
            if (ads.size() == 0) {
                throw new Answer(400, "暂无广告");
            }
            return ShopServer.ok(ads);
        });
        Map<String, byte[]> photos = new HashMap<>();
        s.route("/closamake_app/home/Dynamic/pubDynaMsg", r -> {
            User u = r.user();
            int id = st.nextId();
            JsonArray pics = new JsonArray();
            for (byte[] b : r.files.values()) {
                String name = id + "_" + pics.size();
                photos.put(name, b);
                pics.add("/web/home/dynamic_img?name=" + name);
            }
            if (r.p("content").trim().isEmpty() && pics.size() == 0) {
                throw new Answer(400, "内容不能为空");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.addProperty("nick_name", u.nickname);
            m.addProperty("head_url", AccountArea.head(u));
            m.addProperty("content", r.p("content"));
            m.add("pics", pics);
            m.addProperty("create_time", now());
            st.array("moments").add(m);
            return ShopServer.ok();
        });
        s.route("/web/home/dynamic_img", r -> photos.containsKey(r.p("name")) ? photos.get(r.p("name")) : ShopServer.png("none"));
        s.route("/closamake_vip/spell/group/groupDetails", r -> {
            r.user();
            JsonObject g = group(st, r.p("groupId"));
            JsonObject sg = st.find("spell_goods", "goods_code", g.get("goods_code").getAsString());
            JsonObject goods = new JsonObject();
            goods.add("shareTitle", sg.get("shareTitle"));
            goods.add("shareTxt", sg.get("shareTxt"));
            goods.addProperty("iconUrl", goods(st, sg).get("icon_url").getAsString().substring(1));
            JsonObject d = new JsonObject();
            d.add("goods", goods);
            return ShopServer.ok(d);
        });
        foundPages(s, st);
        expandPages(s, st);
    }

    // ------------------------------------------------------------------------------------------------------------
    // 发现页、圈子、活动页、注册协议

    private static void foundPages(ShopServer s, State st) {
        s.route("/web/home/found.html", r -> {
            String t = "?token=" + r.p("token");
            StringBuilder b = new StringBuilder("<p>" + a("/web/home/search.html", "搜索") + " | " + a("/web/home/sort.html", "分类")
                    + " | " + a("/web/home/update", "检查更新") + "</p>");
            b.append("<div ontouchstart=\"location.href='/web/home/touch?mousedown'\" ontouchend=\"location.href='/web/home/touch?mouseup'\">");
            for (JsonElement e : st.array("goods")) {
                b.append(goodsLink(e.getAsJsonObject()));
            }
            b.append("</div><p>").append(a("/web/home/hot.html" + t, "热销")).append(" | ").append(a("/web/home/new.html" + t, "新品"))
                    .append(" | ").append(a("/web/home/brand.html" + t, "品牌")).append(" | ").append(a("/web/home/flashSale.html" + t, "限时特惠"))
                    .append(" | ").append(a("/web/home/discover.html" + t, "发现好物")).append("</p><p>");
            for (JsonElement e : st.array("types")) {
                JsonObject ty = e.getAsJsonObject();
                b.append(a("/web/home/subject.html" + t + "&subId=" + ty.get("id").getAsString(), ty.get("type_name").getAsString() + "专场")).append(" ");
            }
            b.append("</p>");
            User u = st.byToken(r.p("token"));
            if (u != null && u.storeId != 0) {
                b.append("<h4>我的美容院</h4>");
                for (JsonElement e : st.array("services")) {
                    JsonObject sv = e.getAsJsonObject();
                    if (sv.get("store_id").getAsInt() == u.storeId) {
                        b.append(a("/web/home/storeService?id=" + sv.get("id").getAsString() + "&storeId=" + u.storeId,
                                sv.get("title").getAsString() + " ￥" + sv.get("price").getAsString())).append("<br>");
                    }
                }
                b.append(a("/web/home/storeServiceMore", "更多项目")).append("<br>");
                for (JsonElement e : st.array("beauticians")) {
                    JsonObject bt = e.getAsJsonObject();
                    if (bt.get("store_id").getAsInt() == u.storeId) {
                        b.append(a("/web/home/beautician?id=" + bt.get("id").getAsString(), bt.get("name").getAsString() + " " + bt.get("rank_name").getAsString())).append(" ");
                    }
                }
            }
            b.append("<p>").append(a("/closamake_vip/spell/goods/goodsList", "易拓客 拼团赢免单")).append("<br>")
                    .append(a("/web/home/tips_beauty.html", "美容小贴士")).append("<br>")
                    .append(a("/web/activity/double12.html" + t, "双12 金币大作战")).append("</p>");
            return ShopServer.page("发现", b.toString());
        });
        subPage(s, st, "hot", "热销", g -> g.get("label").getAsString().contains("热销"));
        subPage(s, st, "new", "新品", g -> g.get("label").getAsString().contains("新品"));
        subPage(s, st, "flashSale", "限时特惠", g -> g.get("price_app").getAsDouble() < g.get("price_market").getAsDouble());
        subPage(s, st, "discover", "发现好物", g -> true);
        s.route("/web/home/brand.html", r -> {
            StringBuilder b = new StringBuilder(back(r));
            for (JsonElement e : st.array("brands")) {
                JsonObject br = e.getAsJsonObject();
                b.append("<h4><img src=\"").append(br.get("logo").getAsString()).append("\" width=32>").append(br.get("brand_name").getAsString()).append("</h4>");
                int id = br.get("id").getAsInt();
                goodsList(b, st, g -> g.get("brand_id").getAsInt() == id);
            }
            return ShopServer.page("品牌", b.append(a("/web/home/brandMore", "更多品牌")).toString());
        });
        s.route("/web/home/subject.html", r -> {
            JsonObject ty = st.find("types", "id", r.p("subId").trim());
            if (ty == null) {
                return ShopServer.page("专场", back(r) + "<p>专场不存在</p>");
            }
            StringBuilder b = new StringBuilder(back(r));
            goodsList(b, st, g -> g.get("goods_type").getAsString().equals(ty.get("id").getAsString()));
            return ShopServer.page(ty.get("type_name").getAsString() + "专场", b.toString());
        });
        s.route("/web/home/tips_beauty.html", r -> {
            StringBuilder b = new StringBuilder();
            for (JsonElement e : st.array("tips")) {
                JsonObject tp = e.getAsJsonObject();
                b.append("<h4>").append(tp.get("title").getAsString()).append("</h4><p>").append(tp.get("content").getAsString()).append("</p>");
            }
            return ShopServer.page("美容小贴士", b.toString());
        });
        // 圈子: 发布的动态, 点图片全屏(big), 再点还原(small)
        s.route("/web/home/dynamic.html", r -> {
            StringBuilder b = new StringBuilder("<div id=\"v\" style=\"display:none\" onclick=\"this.style.display='none';"
                    + "location.href='dynamic.html?small'\"><img id=\"vi\" width=\"100%\"></div>");
            JsonArray ms = st.array("moments");
            for (int i = ms.size() - 1; i >= 0; i--) {
                JsonObject m = ms.get(i).getAsJsonObject();
                b.append("<div><p><img src=\"").append(m.get("head_url").getAsString()).append("\" width=32> ")
                        .append(esc(m.get("nick_name").getAsString())).append(" ").append(m.get("create_time").getAsString())
                        .append("</p><p>").append(esc(m.get("content").getAsString())).append("</p>");
                for (JsonElement p : m.getAsJsonArray("pics")) {
                    b.append("<img src=\"").append(p.getAsString()).append("\" width=96 onclick=\"vi.src=this.src;v.style.display='block';"
                            + "location.href='dynamic.html?big'\"> ");
                }
                b.append("</div><hr>");
            }
            return ShopServer.page("圈子", ms.size() == 0 ? "<p>还没有动态</p>" : b.toString());
        });
        s.route("/web/activity/double12.html", r -> {
            User u = st.byToken(r.p("token"));
            StringBuilder b = new StringBuilder("<h3>金币大作战</h3>");
            if (u == null) {
                b.append("<p>登录后参加活动</p>");
            } else {
                b.append("<p>我的院妆币: ").append(money(u.coinVirtual)).append(" ")
                        .append(a("/web/activity/coin", "去使用")).append("</p><p>")
                        .append(a("/web/activity/double12.html?share&exCode=EX" + u.id, "分享有礼")).append(" | ")
                        .append(a("/web/activity/double12/results?token=" + u.token, "开始游戏"))
                        .append(u.gameReward > 0 ? " | " + a("/web/activity/double12.html?location=share", "分享奖励翻倍") : "").append("</p>");
            }
            goodsList(b, st, g -> g.get("price_app").getAsDouble() < g.get("price_market").getAsDouble());
            return ShopServer.page("双12", b.append(a("/web/activity/back", "返回")).toString());
        });
        // 游戏结果: 赢得院妆币, 分享后可翻倍一次 (shareDoubleCoin)
        s.route("/web/activity/double12/results", r -> {
            User u = st.byToken(r.p("token"));
            if (u == null) {
                return ShopServer.page("金币大作战", "<p>登录后参加活动</p>" + a("/web/activity/back", "返回"));
            }
            int won = 1 + ThreadLocalRandom.current().nextInt(10);
            u.gameReward = won;
            u.coinVirtual += won;
            AccountArea.record(u, won, 2, 9);
            return ShopServer.page("金币大作战", "<p>恭喜赢得" + won + "个院妆币!</p><p>"
                    + a("/web/activity/double12.html?location=share", "分享奖励翻倍") + " | "
                    + a("/web/activity/double12.html?token=" + u.token, "再玩一次") + " | " + a("/web/activity/coin", "查看院妆币") + "</p>");
        });
        s.route("/web/document/user_registration_agreement.html", r -> ShopServer.page("用户注册协议",
                "<h3>用户注册协议</h3><p>1. 用户以手机号注册, 应保证所填信息真实有效, 并妥善保管密码和验证码.</p>"
                        + "<p>2. 平台依法保护用户的个人信息, 仅为提供商城和美容院服务使用.</p>"
                        + "<p>3. 用户在平台购物、预约服务, 应遵守平台规则和相关法律法规.</p>"));
    }

    private static void subPage(ShopServer s, State st, String name, String title, Predicate<JsonObject> filter) {
        s.route("/web/home/" + name + ".html", r -> {
            StringBuilder b = new StringBuilder(back(r));
            goodsList(b, st, filter);
            return ShopServer.page(title, b.toString());
        });
    }

    private static String back(Req r) {
        return "<p>" + a("/web/home/back", "返回") + " | " + a("/web/home/found.html?token=" + r.p("token"), "发现首页") + "</p>";
    }

    private static void goodsList(StringBuilder b, State st, Predicate<JsonObject> filter) {
        for (JsonElement e : st.array("goods")) {
            if (filter.test(e.getAsJsonObject())) {
                b.append(goodsLink(e.getAsJsonObject())).append("<br>");
            }
        }
    }

    private static String goodsLink(JsonObject g) {
        return a("/web/goods?goodsCode=" + g.get("goods_code").getAsString(), "<img src=\"" + g.get("icon_url").getAsString()
                + "\" width=64>" + g.get("goods_name").getAsString() + " ￥" + g.get("price_app").getAsString());
    }

    // ------------------------------------------------------------------------------------------------------------
    // 易拓客拼团页: groups 中每个团 id, goods_code, leader, members (用户 id), size, state (0 拼团中, 1 拼团成功), create_time

    private static void expandPages(ShopServer s, State st) {
        String base = "/closamake_vip/spell/";
        s.route(base + "goods/goodsList", r -> {
            User u = st.byToken(r.p("token"));
            if (u == null) {
                return timeout();
            }
            String t = "?token=" + u.token;
            StringBuilder b = new StringBuilder("<h3>拼团赢免单</h3>");
            for (JsonElement e : st.array("spell_goods")) {
                JsonObject sg = e.getAsJsonObject();
                b.append(a(base + "goods/goods" + t + "&location=goods&goodsCode=" + sg.get("goods_code").getAsString(), spellInfo(st, sg))).append("<br>");
            }
            b.append("<p>").append(a(base + "group/toMyGroups" + t, "我的拼团")).append(" | ")
                    .append(a(base + "goods/goodsList?location=incomeAmount", "我的收益")).append(" | ")
                    .append(a(base + "goods/goodsList?location=customerList&token=" + u.token, "我的客户")).append(" | ")
                    .append(a(base + "goods/goodsList?location=coupons", "优惠券")).append(" | ")
                    .append(a(base + "goods/goodsList?location=backFound", "返回")).append("</p>");
            return ShopServer.page("易拓客", b.toString());
        });
        s.route(base + "goods/goods", r -> {
            User u = st.byToken(r.p("token"));
            JsonObject sg = st.find("spell_goods", "goods_code", r.p("goodsCode"));
            if (u == null || sg == null) {
                return timeout();
            }
            JsonObject g = goods(st, sg);
            return ShopServer.page("商品详情", "<img src=\"" + g.get("icon_url").getAsString() + "\" width=160><p>" + spellInfo(st, sg)
                    + "</p><p>" + g.get("goods_describe").getAsString() + "</p><p>"
                    + a(base + "order/confirm?token=" + u.token + "&location=confirm&goodsCode=" + r.p("goodsCode"), "去开团/参团") + " | "
                    + a(base + "goods/goods?location=backFound", "返回拼团首页") + "</p>");
        });
        // 确认页: open=1 开团 (已有进行中的团时不再开)
        s.route(base + "order/confirm", r -> {
            User u = st.byToken(r.p("token"));
            JsonObject sg = st.find("spell_goods", "goods_code", r.p("goodsCode"));
            if (u == null || sg == null) {
                return timeout();
            }
            String code = r.p("goodsCode");
            StringBuilder b = new StringBuilder("<p>" + spellInfo(st, sg) + "</p>");
            JsonObject mine = null;
            for (JsonElement e : st.array("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("goods_code").getAsString().equals(code) && g.get("state").getAsInt() == 0 && g.get("leader").getAsInt() == u.id) {
                    mine = g;
                }
            }
            if ("1".equals(r.p("open")) && mine == null) {
                mine = new JsonObject();
                mine.addProperty("id", st.nextId());
                mine.addProperty("goods_code", code);
                mine.addProperty("leader", u.id);
                JsonArray members = new JsonArray();
                members.add(u.id);
                mine.add("members", members);
                mine.add("size", sg.get("group_size"));
                mine.addProperty("state", 0);
                mine.addProperty("create_time", now());
                st.array("groups").add(mine);
            }
            JsonObject addr = AccountArea.defaultAddress(u);
            b.append("<p>收货地址: ").append(addr == null ? "未填写" : addr.get("name").getAsString() + " " + addr.get("phone").getAsString() + " "
                    + addr.get("province").getAsString() + addr.get("city").getAsString() + addr.get("area").getAsString() + addr.get("addr").getAsString()).append("</p>");
            if (mine != null) {
                b.append("<p>").append("1".equals(r.p("open")) ? "开团成功! " : "您已开团 ")
                        .append(a(base + "order/confirm?location=details&groupId=" + mine.get("id").getAsString(), "查看我的团")).append("</p>");
            } else {
                b.append("<p>").append(a(base + "order/confirm?token=" + u.token + "&open=1&location=confirm&goodsCode=" + code, "立即开团")).append("</p>");
            }
            for (JsonElement e : st.array("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("goods_code").getAsString().equals(code) && g.get("state").getAsInt() == 0 && g != mine) {
                    b.append(a(base + "order/confirm?location=details&groupId=" + g.get("id").getAsString(), "差" + left(g) + "人成团, 立即参团")).append("<br>");
                }
            }
            return ShopServer.page("确认订单", b.append(a(base + "order/confirm?location=backFound", "返回拼团首页")).toString());
        });
        // 团详情: join=1 参团, 人满成团
        s.route(base + "group/details", r -> {
            User u = st.byToken(r.p("token"));
            JsonObject g = st.find("groups", "id", r.p("groupId"));
            if (u == null || g == null) {
                return timeout();
            }
            JsonArray members = g.getAsJsonArray("members");
            boolean in = false;
            for (JsonElement m : members) {
                in |= m.getAsInt() == u.id;
            }
            if ("1".equals(r.p("join")) && !in && g.get("state").getAsInt() == 0) {
                members.add(u.id);
                in = true;
                if (left(g) == 0) {
                    g.addProperty("state", 1);
                }
            }
            String id = g.get("id").getAsString();
            StringBuilder b = new StringBuilder("<p>" + spellInfo(st, st.find("spell_goods", "goods_code", g.get("goods_code").getAsString())) + "</p><p>");
            b.append(g.get("state").getAsInt() == 1 ? "拼团成功" : "拼团中, 还差" + left(g) + "人").append(", 已参团").append(members.size()).append("人</p><p>");
            if (g.get("state").getAsInt() == 0) {
                b.append(in ? a(base + "group/details?location=shareWeChat", "邀请好友参团")
                        : a(base + "group/details?token=" + u.token + "&join=1&groupId=" + id, "立即参团")).append(" | ");
            }
            b.append(a(base + "group/toMyGroups?token=" + u.token + "&location=toMyGroups", "我的拼团")).append(" | ")
                    .append(a(base + "group/details?location=rule", "拼团规则")).append(" | ")
                    .append(a(base + "group/details?location=customerList", "我的客户")).append(" | ")
                    .append(a(base + "group/details?location=goodsList", "更多拼团")).append("</p>");
            return ShopServer.page("拼团详情", b.toString());
        });
        s.route(base + "group/toMyGroups", r -> {
            User u = st.byToken(r.p("token"));
            if (u == null) {
                return timeout();
            }
            StringBuilder b = new StringBuilder();
            for (JsonElement e : st.array("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (g.getAsJsonArray("members").contains(new JsonPrimitive(u.id))) {
                    b.append(a(base + "group/details?token=" + u.token + "&location=details&groupId=" + g.get("id").getAsString(),
                            groupTitle(st, g))).append("<br>");
                }
            }
            return ShopServer.page("我的拼团", (b.length() == 0 ? "<p>还没有参加拼团</p>" : b.toString()) + "<p>"
                    + a(base + "goods/goodsList?token=" + u.token + "&location=goodsList", "拼团首页") + " | " + a(base + "group/toMyGroups?location=backFound", "返回") + "</p>");
        });
        // 我的客户: 我开的团里参团的用户
        s.route(base + "group/customerList", r -> {
            User u = st.byToken(r.p("token"));
            if (u == null) {
                return timeout();
            }
            StringBuilder b = new StringBuilder();
            for (JsonElement e : st.array("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("leader").getAsInt() != u.id) {
                    continue;
                }
                b.append("<h4>").append(a(base + "group/customerList?location=details&groupId=" + g.get("id").getAsString(),
                        groupTitle(st, g))).append("</h4>");
                for (JsonElement m : g.getAsJsonArray("members")) {
                    User c = st.byId(m.getAsInt());
                    if (c != null && c.id != u.id) {
                        String phone = c.phone.substring(0, 3) + "****" + c.phone.substring(c.phone.length() - 4);
                        b.append("<p>").append(c.nickname.equals(c.phone) ? phone : c.nickname + " " + phone).append("</p>");
                    }
                }
            }
            return ShopServer.page("我的客户", (b.length() == 0 ? "<p>还没有客户参团</p>" : b.toString()) + "<p>"
                    + a(base + "group/customerList?location=backFound", "返回") + "</p>");
        });
        s.route(base + "group/rule", r -> ShopServer.page("拼团规则", "<p>1. 开团或参团后, 在有效期内邀请好友参团, 人数达到成团人数即拼团成功.</p>"
                + "<p>2. 每人每团限参加一次, 团长可再开新团.</p><p>3. 拼团成功后按拼团价发货.</p>"));
        s.route(base + "login/init", r -> {
            JsonObject g = st.find("groups", "id", r.p("groupId").trim());
            if (g == null) {
                return ShopServer.page("拼团", "<p>拼团不存在</p>");
            }
            return ShopServer.page("拼团", "<p>好友邀请您参团: " + spellInfo(st, st.find("spell_goods", "goods_code", g.get("goods_code").getAsString()))
                    + "</p><p>" + (left(g) == 0 ? "已成团" : "还差" + left(g) + "人成团") + ", 下载院妆APP参团</p>");
        });
    }

    private static String spellInfo(State st, JsonObject sg) {
        JsonObject g = goods(st, sg);
        return g.get("goods_name").getAsString() + " 拼团价￥" + sg.get("group_price").getAsString() + " (" + sg.get("group_size").getAsString()
                + "人团, 单买￥" + g.get("price_app").getAsString() + ")";
    }

    private static JsonObject goods(State st, JsonObject spellGoods) {
        return st.find("goods", "goods_code", spellGoods.get("goods_code").getAsString());
    }

    private static JsonObject group(State st, String id) {
        JsonObject g = st.find("groups", "id", id.trim());
        if (g == null) {
            throw new Answer(400, "拼团不存在");
        }
        return g;
    }

    /** A group as my groups and my customers list it: the goods' name and how far the group is. */
    private static String groupTitle(State st, JsonObject group) {
        return st.find("goods", "goods_code", group.get("goods_code").getAsString()).get("goods_name").getAsString()
                + (group.get("state").getAsInt() == 1 ? " 拼团成功" : " 还差" + left(group) + "人");
    }

    private static int left(JsonObject group) {
        return group.get("size").getAsInt() - group.getAsJsonArray("members").size();
    }

    private static ShopServer.Page timeout() {
        return ShopServer.page("易拓客", "<p>登录超时，请重新登录</p>" + a("/closamake_vip/spell/goods/goodsList?location=backFound", "返回"));
    }

    // ------------------------------------------------------------------------------------------------------------

    /** Checks the app's sign: MD5(text + salt), upper-cased where the caller upper-cases it. */
    private static void sign(Req r, String text, boolean upper) {
        String want = md5(text + SALT);
        if (!(upper ? want.toUpperCase() : want).equals(r.p("sign"))) {
            throw new Answer(402, "签名错误");
        }
    }

    private static JsonObject sms(State st, Req r) {
        if (r.p("phone").isEmpty()) {
            throw new Answer(400, "手机号不能为空");
        }
        st.sendSms(r.p("phone"));
        return ShopServer.ok();
    }

    private static JsonObject token(String token) {
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        return ShopServer.ok(d);
    }

    private static String a(String href, String text) {
        return "<a href=\"" + href + "\">" + text + "</a>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
