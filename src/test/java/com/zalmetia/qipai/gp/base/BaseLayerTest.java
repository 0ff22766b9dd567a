package com.zalmetia.qipai.gp.base;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/** The rules every job rests on: answers sorted by their code. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void subscriberHandsCode200ToSuccessAndOtherCodesToFail() {
        final List<String> seen = new ArrayList<>();
        RxSubscriber<ResponseData> subscriber = new RxSubscriber<ResponseData>() {
            @Override
            public void onSuccess(ResponseData o) {
                seen.add("ok " + o.getMsg());
            }

            @Override
            public void onFail(int code) {
                seen.add("fail " + code);
            }
        };
        subscriber.onNext(new Gson().fromJson("{\"code\":200,\"msg\":\"成功\"}", ResponseData.class));
        subscriber.onNext(new Gson().fromJson("{\"code\":401,\"msg\":\"token失效\"}", ResponseData.class));
        assertEquals("[ok 成功, fail 401]", seen.toString());
        // a request that fails on the network (no answer, no code) reaches onFail too, so screens stop waiting
        subscriber.onError(new SocketTimeoutException());
        assertEquals("[ok 成功, fail 401, fail -1]", seen.toString());
    }
}
