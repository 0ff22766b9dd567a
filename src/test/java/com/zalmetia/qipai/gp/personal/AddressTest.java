/*
 * Covers the delivery-address screens against the fake shop server. The address list and the
 * add/edit form are started under Robolectric and driven through the Taps and Ui helpers. After
 * each step the user's "addresses" array on the server is read back through held. The first test
 * adds, edits, sets the default and deletes, and checks that the list reloads after each save. The
 * second test seeds two addresses and opens the list in the confirm-order mode. Picking a row
 * there returns that address as the activity result.
 */
package com.zalmetia.qipai.gp.personal;

import static com.zalmetia.qipai.gp.personal.Taps.opens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.activity.AddGoodsReceiptAddressActivity;
import com.zalmetia.qipai.gp.personal.activity.DeliveryAddressManagerActivity;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.testing.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.State;

/** P4: the delivery addresses, from the personal info screen and from an order being confirmed. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    /** The server's addresses as "name phone province/city/area addr default", in order. */
    private static String held(State.User u) {
        StringBuilder s = new StringBuilder();
        for (JsonElement e : u.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            s.append(a.get("name").getAsString()).append(' ').append(a.get("phone").getAsString()).append(' ')
                    .append(a.get("province").getAsString()).append('/').append(a.get("city").getAsString()).append('/')
                    .append(a.get("area").getAsString()).append(' ').append(a.get("addr").getAsString()).append(' ')
                    .append(a.get("is_default").getAsInt()).append(';');
        }
        return s.toString();
    }

    /** Fills the address form, picks a region on the wheels (rows of the region data) and saves. */
    private static void fill(AddGoodsReceiptAddressActivity form, String name, String phone, String addr, int... region) {
        // The decor view lets the typing and tap helpers find fields anywhere in the form's
        // window.
        View v = form.getWindow().getDecorView();
        Taps.type(v, R.id.ed_delivery_user_name, name);
        Taps.type(v, R.id.ed_delivery_phone, phone);
        Taps.type(v, R.id.add_content, addr);
        // With no region given, the wheel is never opened: a new form has no region, and an edited
        // one keeps the region it loaded.
        if (region.length > 0) {
            Ui.tap(v, R.id.tv_delivery_address);
            // The three numbers are province, city and area rows; 2, 1, 0 yields 广东省/深圳市/南山区 and
            // 0, 1, 0 yields 北京/北京市/朝阳区.
            Taps.pickRegion(region[0], region[1], region[2]);
        }
        // tv_right is the save action; the form finishes only if the save succeeds.
        Ui.tap(v, R.id.tv_right);
    }

    @Test
    public void p4_addEditSetDefaultAndDeleteAddresses() {
        State.User u = Ui.signIn(rule, "13800000051", 1, 0);
        DeliveryAddressManagerActivity list = Ui.start(DeliveryAddressManagerActivity.class);
        View screen = list.getWindow().getDecorView();
        assertTrue(Ui.texts(list).contains("还未添加收货地址"));

        // opens taps the list's tv_right and returns the intent it launched, checked to target the
        // form.
        AddGoodsReceiptAddressActivity form = Ui.start(AddGoodsReceiptAddressActivity.class,
                opens(list, screen, R.id.tv_right, AddGoodsReceiptAddressActivity.class));
        fill(form, "张三", "13800000051", "科技园路1号");
        // With no region picked, saving shows a dialog asking for the detailed address, and
        // nothing reaches the server.
        assertTrue(Ui.texts(Taps.dialog().getWindow().getDecorView()).contains("请填写详细地址")); // no region yet
        assertEquals("", held(u));
        // The same form is reused after the error. The first saved address comes back as the
        // default, flag 1.
        fill(form, "张三", "13800000051", "科技园路1号", 2, 1, 0);
        assertTrue(form.isFinishing());
        assertEquals("张三 13800000051 广东省/深圳市/南山区 科技园路1号 1;", held(u));

        // a municipality has two levels: "北京市 朝阳区" is kept as 北京 / 北京市 / 朝阳区
        form = Ui.start(AddGoodsReceiptAddressActivity.class);
        fill(form, "李四", "13900000052", "建国路8号", 0, 1, 0);
        // The second address is stored with is_default 0, because a default already exists.
        assertTrue(held(u).endsWith("李四 13900000052 北京/北京市/朝阳区 建国路8号 0;"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv);
        assertEquals(2, rows.getAdapter().getItemCount()); // the list reloaded on the saved event
        assertTrue(Ui.texts(Taps.row(rows, 1)).contains("北京 北京市 朝阳区 建国路8号"));

        // Ticking row 1's default box makes 李四 the default. Only the tail is checked here, because
        // the earlier entry's flag changes too.
        Ui.tap(Taps.row(rows, 1), R.id.cb_is_default);
        assertTrue(held(u).endsWith("建国路8号 1;"));

        Intent edit = opens(list, Taps.row(rows, 0), R.id.tv_edit_address, AddGoodsReceiptAddressActivity.class);
        form = Ui.start(AddGoodsReceiptAddressActivity.class, edit);
        assertTrue(Ui.texts(form).contains("修改收货地址"));
        // No region is picked, so the edit keeps 广东省/深圳市/南山区. The flag is now 0, since 李四 holds
        // the default.
        fill(form, "张三", "13700000053", "科技园路2号");
        assertTrue(held(u).startsWith("张三 13700000053 广东省/深圳市/南山区 科技园路2号 0;"));

        assertTrue(Ui.texts(Taps.row(rows, 0)).contains("李四")); // reloaded, the default first
        // After the reload, row 1 is 张三, so deleting it and confirming leaves only 李四 on the
        // server.
        Ui.tap(Taps.row(rows, 1), R.id.tv_delete_address);
        Taps.tapInDialog(R.id.tv_positive);
        JsonArray left = u.list("addresses");
        assertEquals(1, left.size());
        assertEquals("李四", left.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void p4_anOrderPicksOneOfTheAddresses() {
        // The two addresses are written straight into server state, with ids from nextId and 张三 as
        // the default.
        State.User u = Ui.signIn(rule, "13800000054", 1, 0);
        for (String name : new String[]{"张三", "李四"}) {
            JsonObject a = new JsonObject();
            a.addProperty("id", rule.server.state.nextId());
            a.addProperty("name", name);
            a.addProperty("phone", "13800000054");
            a.addProperty("province", "广东省");
            a.addProperty("city", "深圳市");
            a.addProperty("area", "南山区");
            a.addProperty("addr", name + "家");
            a.addProperty("is_default", name.equals("张三") ? 1 : 0);
            u.list("addresses").add(a);
        }
        // The first seeded address is passed as the order's current address (addrId).
        int current = u.list("addresses").get(0).getAsJsonObject().get("id").getAsInt();
        // as the confirm-order screen opens it: mode 99 and the address the order has now
        DeliveryAddressManagerActivity list = Ui.start(DeliveryAddressManagerActivity.class,
                new Intent(Ui.app(), DeliveryAddressManagerActivity.class).putExtra("isConfirm", 99).putExtra("addrId", current));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv);
        // In mode 99 the rows hide their delete action.
        assertEquals(View.GONE, Taps.row(rows, 0).findViewById(R.id.tv_delete_address).getVisibility());
        // Tapping row 1's detail area picks 李四. The activity returns result code 99, with the
        // entity under the "isConfirm" extra, and finishes.
        Ui.tap(Taps.row(rows, 1), R.id.rl_addres_detail);
        assertEquals(99, shadowOf(list).getResultCode());
        AddressReturnData.DataBean.ListBean picked = (AddressReturnData.DataBean.ListBean)
                shadowOf(list).getResultIntent().getSerializableExtra("isConfirm");
        assertEquals("李四", picked.getName());
        assertTrue(list.isFinishing());
    }
}
