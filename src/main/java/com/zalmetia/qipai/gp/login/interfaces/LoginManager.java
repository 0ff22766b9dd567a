/*
 * Declares the network requests of the login flow: password and third-party login, registration,
 * SMS codes, password change, authorization info, version data, phone binding and user info. None
 * returns a value; each answers later through the OnHttpCallBack it is given, either with a parsed
 * result or with a failure string.
 */
package com.zalmetia.qipai.gp.login.interfaces;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.login.model.entity.LoginReturnData;
import com.zalmetia.qipai.gp.login.model.entity.PaySign;
import com.zalmetia.qipai.gp.login.model.entity.PhoneBindReturnData;
import com.zalmetia.qipai.gp.login.model.entity.ThirdPartRespondata;
import com.zalmetia.qipai.gp.login.model.entity.UserReturnData;
import com.zalmetia.qipai.gp.main.activity.VersonData;

public interface LoginManager {
    /**
     * LoginModel treats the third and fourth arguments as time stamp and sign.
     */
    void login(String username, String password, String time_stamp, String sign, OnHttpCallBack<LoginReturnData> callBack);

    void register(String username, String password, String ValidCode, String time_stamp, String sign, OnHttpCallBack<ResponseData> callBack);

    void sentSms(String phone, OnHttpCallBack<ResponseData> onHttpCallBack);
    void modifySendSMS(String phone, OnHttpCallBack<ResponseData> onHttpCallBack);
    void modifyPassword(String username,String newpassword, String code, String time_stamp,String sign,  OnHttpCallBack<ResponseData> onHttpCallBack);

    void loginByThirdPart(String authCode, String openid, String access_token, String loginStyle,OnHttpCallBack<ThirdPartRespondata> onHttpCallBack);

    /**
     * LoginModel maps this request's errors itself, turning network failures and non-200 body
     * codes into message text rather than bare numbers.
     */
    void getAuthInfo(String code, String time_stamp,String sign, OnHttpCallBack<PaySign> onHttpCallBack);

    /**
     * The last four requests take a reqType that LoginModel hands back unchanged with a successful
     * result, while the earlier ones are tagged with a fixed number chosen inside LoginModel.
     */
    void VersonData(OnHttpCallBack<VersonData> onHttpCallBack,int reqType);
    void bindPhoneSendSMS(String phone,OnHttpCallBack<ResponseData> onHttpCallBack,int reqType);
    void bindPhone(String userId,String phone,String loginStyle, String code, String time_stamp,String sign,OnHttpCallBack<PhoneBindReturnData> onHttpCallBack,int reqType);
    void userInfo(String token, OnHttpCallBack<UserReturnData> onHttpCallBack,int reqType);
}
