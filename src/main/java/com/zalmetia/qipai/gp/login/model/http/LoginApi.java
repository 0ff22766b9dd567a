/*
 * Declares the Retrofit endpoints used by the login flows: splash image, package version, phone
 * login, registration, third-party login, password reset, phone binding and auth info. Each method
 * returns an RxJava Observable, so a request goes out only when a caller subscribes. Every @Query
 * argument is written into the URL query string, including on the POST calls. The REQUEST_TYPE_*
 * constants are implicitly public static final. The bind-phone presenter passes two of them to
 * LoginModel together with callbacks whose onSuccessful receives an int reqType.
 */
package com.zalmetia.qipai.gp.login.model.http;

import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.login.model.entity.LoginReturnData;
import com.zalmetia.qipai.gp.login.model.entity.PaySign;
import com.zalmetia.qipai.gp.login.model.entity.PhoneBindReturnData;
import com.zalmetia.qipai.gp.login.model.entity.SplashImageData;
import com.zalmetia.qipai.gp.login.model.entity.ThirdPartRespondata;
import com.zalmetia.qipai.gp.main.activity.VersonData;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LoginApi {

    /**
     * The eight values 11 to 18 are all distinct, so a reqType received in a callback can match at
     * most one of them.
     */
    int REQUEST_TYPE_LOGIN=11;//登录
    int REQUEST_TYPE_REG_SEND_SMS=12;//注册发送验证码
    int REQUEST_TYPE_REGISTER=13;//注册
    int REQUEST_TYPE_MODIFY_SEND_SMS=14;//找回密码发送信息
    int REQUEST_TYPE_MODIFY_PASSWORD=15;//修改密码
    int REQUEST_TYPE_LOGIN_BY_THIRD_PART = 16;//第三方登录
    int REQUEST_TYPE_BIND_PHONE_SEND_SMS = 17;//绑定手机号码时发送信息
    int REQUEST_TYPE_BIND_PHONE = 18;//绑定手机号

    /**
     * The type_id=0 filter is fixed in the path, which is why the method takes no arguments.
     */
    @GET("/closamake_app/home/found/shuf?type_id=0")
    Observable<SplashImageData> shuf();

    //拿到版本号
    @GET("/closamake_app/user/User/packageVersion")
    Observable<VersonData> VersonData();

    /*******
     *登陆请求
     ****/
    //登录
    @POST("/closamake_app/user/Login/login")
    Observable<LoginReturnData>userLogin(@Query("phone") String phone,
                                         @Query("time_stamp")  String time_stamp,
                                         @Query("password") String password,
                                         @Query("sign") String sign);


    //*******注册请求
    //注册发送短信
    @GET("/closamake_app/user/Login/regSendSMS")
    Observable<ResponseData>SendSMS(@Query("phone") String phone);


    //注册
    @POST("/closamake_app/user/Login/register")
    Observable<ResponseData>userRegister(@Query("phone") String phone,
                                         @Query("validCode")  String validCode,
                                         @Query("time_stamp") String time_stamp,
                                         @Query("password") String password,
                                         @Query("sign") String sign);


    /**
     * Third-party login sends the platform credentials without a time_stamp or sign. The caller
     * branches on the response code, so a delivered response is not by itself a finished login.
     */
    @POST("/closamake_app/user/Login/loginByThirdPart")
    Observable<ThirdPartRespondata> loginByThirdPart(@Query("authCode") String authCode,
                                                     @Query("openid") String openId,
                                                     @Query("access_token") String accessToken,
                                                     @Query("loginStyle") String loginStyle);


    //******忘记密码时的请求
    //忘记密码
    @POST("/closamake_app/user/Login/modifyPassword")
    Observable<ResponseData>modifyPassword(@Query("phone") String phone,
                                           @Query("validCode")  String validCode,
                                           @Query("time_stamp") String time_stamp,
                                           @Query("newpassword") String newpassword,
                                           @Query("sign") String sign);


    /**
     * Requests the verification code that bindPhone later submits as validCode; only the phone is
     * sent, with no signature.
     */
    @GET("closamake_app/user/Login/bindPhoneSendSMS")
    Observable<ResponseData> bindPhoneSendSMS(@Query("phone") String phone);



    /**
     * Binds a phone to the account given as otherUserId. validCode is the code sent through
     * bindPhoneSendSMS, and time_stamp and sign are computed by the caller.
     */
    @POST("/closamake_app/user/Login/bindPhone")
    Observable<PhoneBindReturnData> bindPhone(@Query("otherUserId") String otherUserId,
                                              @Query("phone") String phone,
                                              @Query("loginStyle") String loginStyle,
                                              @Query("validCode") String validCode,
                                              @Query("time_stamp") String time_stamp,
                                              @Query("sign") String sign);

//******发送验证码
    @GET("/closamake_app/user/Login/modifySendSMS")
    Observable<ResponseData>modifySendSMS(@Query("phone") String phone);

    /**
     * Fetches auth information as a PaySign for the given loginStyle, signed with time_stamp and
     * sign in the same way as the login call.
     */
    @POST("/closamake_app/user/Login/getAuthInfo")
    Observable<PaySign> getAuthInfo(@Query("loginStyle") String loginStyle,
                                    @Query("time_stamp") String time_stamp,
                                    @Query("sign") String sign);

}
