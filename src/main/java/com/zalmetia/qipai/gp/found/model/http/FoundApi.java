/*
 * Declares the Retrofit endpoints for this feature as RxJava Observables: a multipart POST that
 * publishes a moment and a GET that fetches an advert by type ID.
 */
package com.zalmetia.qipai.gp.found.model.http;

import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.found.model.entity.FirstAd;

import java.util.LinkedHashMap;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

/**
 * In pubDynaMsg the token travels in the query string and content travels as a part named
 * "content". Each entry of file_path becomes its own part, named by its key.
 */
public interface FoundApi {

    /**
     * 发圈
     */
    @POST("/closamake_app//home/Dynamic/pubDynaMsg")
    @Multipart
    Observable<ResponseData> pubDynaMsg(@Query(value = "token") String token, @Part(value = "content") RequestBody content, @PartMap LinkedHashMap<String, RequestBody> file_path);


    /**
     * 发现一级页面广告
     */
    @GET("/closamake_app/home/found/shuf")
    Observable<FirstAd> shuf(@Query(value = "type_id") String typeId);

    /**
     * Interface fields are implicitly public static final; this value can be passed as reqType to
     * FoundModel.pubDynaMsg.
     */
    int REQUEST_TYPE_PUB_DYNA_MSG = 71;
}
