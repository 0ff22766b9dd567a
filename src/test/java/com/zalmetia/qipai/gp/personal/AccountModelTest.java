package com.zalmetia.qipai.gp.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.ShareDoubleModel;
import com.zalmetia.qipai.gp.testing.ShopServerRule;
import com.zalmetia.qipai.gp.utils.MD5Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

import shopserver.State;

/** The account jobs through the app's own models against the backend stand-in (F3). */
@RunWith(RobolectricTestRunner.class)
public class AccountModelTest {
    private static final String PHONE = "13800000001";

    @Rule
    public ShopServerRule rule = new ShopServerRule();
    private State.User user;
    private String token;

    @Before
    public void logIn() {
        user = rule.server.state.register(PHONE, MD5Util.MD5("123456"));
        token = rule.server.state.login(user);
    }

    /** Runs a model call and waits for its answer: the result, or the failure text. */
    static <T> Object answer(Consumer<OnHttpCallBack<T>> call) {
        final Object[] out = new Object[1];
        call.accept(new OnHttpCallBack<T>() {
            @Override
            public void onSuccessful(T result, int reqType) {
                out[0] = result;
            }

            @Override
            public void onFaild(String msg) {
                out[0] = msg;
            }
        });
        ShopServerRule.waitFor(() -> out[0] != null);
        return out[0];
    }

    static <T> T ok(Class<T> type, Consumer<OnHttpCallBack<T>> call) {
        Object out = answer(call);
        assertTrue(String.valueOf(out), type.isInstance(out));
        return type.cast(out);
    }

    static <T> String fail(Class<T> type, Consumer<OnHttpCallBack<T>> call) {
        return (String) answer(call);
    }

    @Test
    public void sharingDoublesTheLastGameRewardOnce_F3() {
        user.coinVirtual = 10;
        user.gameReward = 5;
        ShareDoubleModel share = new ShareDoubleModel();
        ok(ResponseData.class, cb -> share.shareDoubleCoin(token, cb));
        assertEquals(15.0, user.coinVirtual, 0);
        assertTrue(fail(ResponseData.class, cb -> share.shareDoubleCoin(token, cb)).contains("400"));
        assertEquals(15.0, user.coinVirtual, 0);
    }
}
