package com.zalmetia.qipai.gp.found;

import static org.junit.Assert.assertEquals;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.expand.model.ExpandModel;
import com.zalmetia.qipai.gp.expand.model.entity.ShareBean;
import com.zalmetia.qipai.gp.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The group-buy calls through ExpandModel. */
@RunWith(RobolectricTestRunner.class)
public class FoundExpandModelTest {
    @Rule
    public ShopServerRule rule = new ShopServerRule();

    private String token() {
        return rule.server.state.login(rule.server.state.register("13812345678", "x"));
    }

    private String get(String path) throws Exception {
        try (InputStream in = new URL(rule.server.url() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    // X1, X2: a group opened on the confirm page gives its share text
    @Test
    public void openedGroupGivesItsShareText() throws Exception {
        String token = token();
        get("/closamake_vip/spell/order/confirm?token=" + token + "&open=1&location=confirm&goodsCode=G101");
        String id = rule.server.state.array("groups").get(0).getAsJsonObject().get("id").getAsString();
        final ShareBean[] answer = new ShareBean[1];
        new ExpandModel().groupDetails(id, token, new OnHttpCallBack<ShareBean>() {
            @Override
            public void onSuccessful(ShareBean data, int reqType) {
                answer[0] = data;
            }

            @Override
            public void onFaild(String errorMsg) {
            }
        });
        ShopServerRule.waitFor(() -> answer[0] != null);
        assertEquals("雪颜补水面膜3人团只要69元", answer[0].getData().getGoods().getShareTitle());
    }
}
