/*
 * Builds a multipart store application and checks invitation codes through CustomerModel,
 * reporting to an IInfoAuthenticationView. applyStore wraps each text field as a text/plain part
 * and each picture as an image/png part. It collects them under their server field names in a
 * LinkedHashMap and sends the map in one request with code 221. Which pictures are attached
 * depends on seletType. Both requests use their own callbacks, which map success and failure to
 * dedicated view methods.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.interfaces.IInfoAuthenticationView;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;

import java.io.File;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 信息认证KP
 */
public class InfoAuthenticationPresenter extends BasePresenter {

    private IInfoAuthenticationView mBaseView;
    private final CustomerModel mCustomerModel;

    public InfoAuthenticationPresenter(IInfoAuthenticationView baseView) {
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    @Override
    public void onStart() {

    }

    /**
     * Wraps a plain string as a text/plain body so it can sit beside the file parts in the same
     * map. It is public and static, so other classes can use it too.
     */
    public static RequestBody toRequestBody(String value) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), value);
        return requestBody;
    }

    /***
     * @param token
     * @param name
     * @param idcard
     * @param idcard_pic_front
     * @param idcard_pic_back
     * @param storName
     * @param stireAddress
     * @param latLon
     * @param storePhone
     * @param license
     * @param license_pic
     * @param inviter
     * @param timeStamp
     * @param sign
     * @param seletType
     */
    public void applyStore(String token, String name,
                           String idcard, File idcard_pic_front, File idcard_pic_back,
                           String storName, String stireAddress, String latLon,
                           String storePhone, String license, File license_pic,
                           String inviter, String timeStamp, String sign, int seletType) {

        // A LinkedHashMap keeps insertion order, so the parts go out in the order they are put
        // here.
        LinkedHashMap<String, RequestBody> bodyMap = new LinkedHashMap<>();
        bodyMap.put("token", toRequestBody(token));
        bodyMap.put("name", toRequestBody(name));
        bodyMap.put("idcard", toRequestBody(idcard));
        // seletType 1 attaches the two ID-card pictures and ignores license_pic. Any other value
        // attaches only license_pic, under the key request_img_part, and ignores both ID-card
        // files.
        if (seletType == 1) {
            bodyMap.put("idcard_pic_front", RequestBody.create(MediaType.parse("image/png"), idcard_pic_front));
            bodyMap.put("idcard_pic_back", RequestBody.create(MediaType.parse("image/png"), idcard_pic_back));
        } else {
            bodyMap.put("request_img_part", RequestBody.create(MediaType.parse("image/png"), license_pic));
        }


        // The text fields from here on are sent for either seletType; storName and stireAddress go
        // out as store_name and store_address.
        bodyMap.put("store_name", toRequestBody(storName));
        bodyMap.put("store_address", toRequestBody(stireAddress));
        bodyMap.put("lat_lon", toRequestBody(latLon));

        bodyMap.put("store_phone", toRequestBody(storePhone));
        bodyMap.put("license", toRequestBody(license));

        bodyMap.put("inviter", toRequestBody(inviter));
        bodyMap.put("time_stamp", toRequestBody(timeStamp));
        // The sign part is passed as given; this method computes no signature itself.
        bodyMap.put("sign", toRequestBody(sign));

        mCustomerModel.applyStore(bodyMap, new OnHttpCallBack <ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                mBaseView.applyStoreComplet();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.applyStoreFail(errorMsg);
            }
        }, 221);

    }

    /**
     * @param code
     */
    public void invitationCode(String code) {
        // The code is sent alone, with no token, under request code 111.
        mCustomerModel.invitationCode(code, new OnHttpCallBack <ResponseData>() {
            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {
                mBaseView.invitationCodeComplet();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.invitationCodeFail(errorMsg);
            }
        }, 111);
    }

}
