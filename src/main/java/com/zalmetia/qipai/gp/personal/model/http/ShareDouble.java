/*
 * Declares one Retrofit GET call that sends the token and returns the generic response as an
 * Observable.
 */
package com.zalmetia.qipai.gp.personal.model.http;

import com.zalmetia.qipai.gp.base.ResponseData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ShareDouble {
    /**
     * 砸蛋分享
     */

    //    /closamake_activity/game/coin/shareDoubleCoin
    @GET("/closamake_activity/game/coin/shareDoubleCoin")
    Observable<ResponseData> shareDoubleCoin(@Query("token")String token);
}
