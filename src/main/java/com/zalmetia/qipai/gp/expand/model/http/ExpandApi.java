/*
 * Retrofit endpoint: groupDetails sends a GET to the group-details path with groupId and token as
 * query parameters and emits the response as an RxJava Observable of ShareBean.
 */
package com.zalmetia.qipai.gp.expand.model.http;

import com.zalmetia.qipai.gp.expand.model.entity.ShareBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ExpandApi {
    //获取拼团详情
    @GET("/closamake_vip/spell/group/groupDetails")    //在baseapi 后面追加的路径
    Observable<ShareBean> groupDetails(
            @Query("groupId") String groupId,
            @Query("token") String token
    );
}
