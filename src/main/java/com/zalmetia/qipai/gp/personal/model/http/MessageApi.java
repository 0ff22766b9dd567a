/*
 * Declares the message endpoints as Retrofit calls that return RxJava Observables, with the login
 * token sent as a query parameter on each call. Integer request-type constants sit next to the
 * calls they label.
 */
package com.zalmetia.qipai.gp.personal.model.http;

import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MessageApi {
    /**
     * 消息列表
     * /closamake_app/user/Message/message
     */
    public static final int REQUEST_TYPE_MESSAGE = 31;
    /**
     * Fetches the message list with the token alone, so no paging or type filter is applied.
     */
    @GET("/closamake_app/user/Message/message")
    Observable<MessageReturnData> message(@Query("token") String token);
    /**
     * 读取消息
     * /closamake_app/user/Message/readMessage
     */
    @GET("/closamake_app/user/Message/readMessage")
    Observable<ResponseData> readMessage(@Query("token") String token, @Query("mes_id") int mes_id);
    /**
     * 根据类型获取消息
     * /closamake_app/user/Message/getMessage4Type
     */
    public static final int REQUEST_TYPE_GET_MESSAGE_4TYPE = 32;
    /**
     * Filters messages by message_type and pages them with pageNum.
     */
    @GET("/closamake_app/user/Message/getMessage4Type")
    Observable<MessageTypeReturnData> getMessage4Type(@Query("token") String token, @Query("message_type") int message_type, @Query("pageNum") int pageNum);
    /**
     * 是否有未读消息
     */
    public static final int REQUEST_TYPE_RED_MESSAGE = 33;
}
