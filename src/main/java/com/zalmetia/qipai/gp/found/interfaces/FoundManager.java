/*
 * Declares the two network operations of this feature: publishing a moment with a text part and
 * file parts, and fetching an advert for a type ID, each reporting back through an OnHttpCallBack.
 */
package com.zalmetia.qipai.gp.found.interfaces;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.found.model.entity.FirstAd;

import java.util.LinkedHashMap;

import okhttp3.RequestBody;

import retrofit2.http.PartMap;

public interface FoundManager {
    void pubDynaMsg(String token,RequestBody content,@PartMap LinkedHashMap<String, RequestBody> file_path, final OnHttpCallBack<ResponseData> callBack,int reqType);
    void FirstAd(String typeId,final OnHttpCallBack<FirstAd>callBack);

}
