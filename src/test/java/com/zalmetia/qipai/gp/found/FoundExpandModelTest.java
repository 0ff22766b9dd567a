package com.zalmetia.qipai.gp.found;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.found.model.FoundModel;
import com.zalmetia.qipai.gp.found.model.http.FoundApi;
import com.zalmetia.qipai.gp.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Scanner;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The moments calls through FoundModel. */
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

    // F2: a posted moment shows on the moments page
    @Test
    public void postedMomentShowsOnTheMomentsPage() throws Exception {
        final Object[] answer = new Object[1];
        LinkedHashMap<String, RequestBody> files = new LinkedHashMap<>();
        files.put("file0\"; filename=\"a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        new FoundModel().pubDynaMsg(token(), RequestBody.create(MediaType.parse("text/plain"), "新到的面膜"), files,
                new OnHttpCallBack<ResponseData>() {
                    @Override
                    public void onSuccessful(ResponseData data, int reqType) {
                        answer[0] = reqType;
                    }

                    @Override
                    public void onFaild(String errorMsg) {
                        answer[0] = errorMsg;
                    }
                }, FoundApi.REQUEST_TYPE_PUB_DYNA_MSG);
        ShopServerRule.waitFor(() -> answer[0] != null);
        assertEquals(71, answer[0]);
        String page = get("/web/home/dynamic.html");
        assertTrue(page.contains("新到的面膜"));
        JsonArray pics = rule.server.state.array("moments").get(1).getAsJsonObject().getAsJsonArray("pics");
        assertEquals(3, get(pics.get(0).getAsString()).length());
    }
}
