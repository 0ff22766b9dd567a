package com.zalmetia.qipai.gp.personal.interfaces;

import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.entity.ActivateShopReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.BindUNameReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.CouponReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.CustomerListReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.FucusData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MyCollectionReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MyCouponReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MyOrderReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.OrderDetailData;
import com.zalmetia.qipai.gp.personal.model.entity.OrderStateNumReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RecommendRetrunData;
import com.zalmetia.qipai.gp.personal.model.entity.StoreHomeReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.UserHomeReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.UserSettingReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.VersionReturnData;

import java.util.LinkedHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 *
 * 用户管理接口类
 *
 */
public interface CustomerManager {


    //修改用户昵称
    void modNickName(String uid,String nickName,OnHttpCallBack<ResponseData> callBack,int loginServer);
    //修改用户性别
    void modSex(String uid,String sex,OnHttpCallBack<ResponseData> callBack,int loginServer);
    //申请成为门店
    void applyStore(String uid, String companyName, String companyType, MultipartBody.Part idFront,
                    MultipartBody.Part idBack, String idCardNo,String linkPerson, String linkPhone,
                    String linkAddress, String companyDesc, MultipartBody.Part businessLicence,
                    String bankName, String bankNo,String bankBranchhNo,OnHttpCallBack<ResponseData> callBack,int loginServer);
    //门店个人中心页信息
    void storeHome(String uid, OnHttpCallBack<StoreHomeReturnData> callBack, int loginServer);
    //用户主页信息
    void userHome(String uid, OnHttpCallBack<UserHomeReturnData> callBack,int loginServer);
    //用户设置页信息
    void userSetting(String uid, OnHttpCallBack<UserSettingReturnData> callBack,int loginServer);
    //包版本信息
    void packageVersion(OnHttpCallBack<VersionReturnData> callBack,int loginServer);
    //添加收藏
    void addCollect(String uid, String productId, OnHttpCallBack<ResponseData> callBack,int loginServer);
    //获取我的收藏数据
    void getMyCollect(String uid, int p, OnHttpCallBack<MyCollectionReturnData> callBack,int loginServer);
    //删除收藏
    void delCollect(String uid, String productId, OnHttpCallBack<ResponseData> callBack,int loginServer);
    //通过邀请码获取商家名称
    void invitationCode(String code,OnHttpCallBack<ResponseData> callBack,int loginServer);
    //上传头像
    void uploadHeadPic( String uid, RequestBody headPic, OnHttpCallBack<ResponseData> callBack, int  loginServer);

    //获取地址列表
    void getAddress(String uid, int p, OnHttpCallBack<AddressReturnData> callBack, int loginServer);
    //更新默认地址
    void updateIsDefaultAddr(String uid, String deliveryId, OnHttpCallBack<ResponseData> callBack, int loginServer);
    //删除地址
    void delAddress(String uid, String deliveryId, OnHttpCallBack<ResponseData> callBack, int loginServer);
    //修改地址地址
    void modifyAddress(String uid, String addrName, String addrPhone,
                       String addrProv, String addrCity, String addrDist,
                       String addrDetail, int isDefault, String deliveryId, OnHttpCallBack<ResponseData> callBack, int loginServer);
    //添加地址
    void addAddress(String uid, String addrName, String addrPhone,
                    String addrProv, String addrCity, String addrDist,
                    String addrDetail, int isDefault, OnHttpCallBack<ResponseData> callBack, int loginServer);

    //获取当前本地 订单各种状态的数量
    void getOrderStateNum(String uid,OnHttpCallBack<OrderStateNumReturnData> callBack, int loginServer);

    //卖家根据订单编号获取前面卖家订单详情
    void orderDtl(String uid,String orderId, OnHttpCallBack<OrderDetailData> callBack,int loginServer);
    //我的订单
    void myOrder(String uid,int status, int p, OnHttpCallBack<MyOrderReturnData> callBack,int loginServer);
    //买家取消订单
    void cancelOrder(String uid, String orderId, OnHttpCallBack<ResponseData> callBack,int loginServer);
    //买家 确认收货
    void receivedOrder(String uid, String orderId, OnHttpCallBack<ResponseData> callBack,int loginServer);




   //查询门店关注品牌列表
   void getFocusBrands(String uid, int p, OnHttpCallBack<FucusData> callBack,int loginServer);
   //取消关注品牌
    void cancelFocusBrand(String uid, int brandId, OnHttpCallBack<ResponseData> callBack,int loginServer);
    //关注品牌
    void focusBrand(String uid, int brandId, OnHttpCallBack<ResponseData> callBack,int loginServer);
    //门店直接申请, 不需要验证码, 卖出后审核
    void modifyStore(String uid, String companyName, String linkPerson, String linkPhone, String companyDesc,
                     String linkAddress, OnHttpCallBack<ResponseData> callBack, int loginServer);
    //获取商家消息
    void getMessage(String uid, int p,OnHttpCallBack<MessageReturnData> callBack,
                    int loginServer);
    //激活码激活门店
    void actStore(String uid, String storeCode, String thirdToken, String deviceId, OnHttpCallBack<ResponseData> callBack, int loginServer);
    //获取 门店 绑定的所有用户
    void storeCustomerList(String uid,int p, OnHttpCallBack<CustomerListReturnData> callBack,int loginServer);
    //关注门店
    void addFoucsStore(String uid, String storeCode, OnHttpCallBack<ResponseData> callBack, int loginServer);
    //推荐你
    void recommendYou(String uid,int p, OnHttpCallBack<RecommendRetrunData> callBack, int loginServer);
    //获取 关注门店用户列表
    void getFoucsStores(String uid, int p, OnHttpCallBack<ActivateShopReturnData> callBack, int loginServer);
    //修改门店头像
    void uploadStoreLogo(String uid, String storeCode, String thirdToken,RequestBody storeLog,
                         OnHttpCallBack<ResponseData> callBack, int loginServer);
    //获取用户优惠券列表
    void customerCouponList(String uid, int p,OnHttpCallBack<CouponReturnData> callBack,int loginServer);
    //申请成为门店
    void applyStore(LinkedHashMap<String, RequestBody> params, OnHttpCallBack<ResponseData> callBack, int loginServer);

    //我的优惠券
    void myCoupon(String uid, int status, int p, OnHttpCallBack<MyCouponReturnData> callBack, int loginServer);
    //提交银行卡申请
    void bindBankCard(String uid, String bankUserName, String bankCardNum, String bankName, String Token, String bankCnaps,
                      String bankPhone, String smsCode, String showDialog, OnHttpCallBack<ResponseData> callBack, int loginServer);
    //提交银行卡申请
    void bindBankCard(String uid, String bankUserName, String bankCardNum, String bankName, String Token, String bankCnaps,
                      String bankPhone, String smsCode, String idCardNo, String bankProvince, String bankCity,
                      String showDialog, OnHttpCallBack<ResponseData> callBack, int loginServer);
    //获取用户绑定的银行卡列表
    void bankCards(String uid, int p, OnHttpCallBack<BankCardsReturnData> callBack,int loginServer);
    //设置默认卡片
    void defaultCard(String uid, String cardId, String thirdToken, String showDialog, OnHttpCallBack<ResponseData> callBack, int loginServer);
    //用户解绑银行卡
    void cancelBoundCard(String uid, String bankCardId, String payPwd, String smsCode, String bankPhone, String showDialog, OnHttpCallBack<ResponseData> callBack, int loginServer);
    //获取用户名和银行代码
    void getBindUName(String uid, String bankid, String bankName, String mobileSmsCode, String bankPhone, OnHttpCallBack<BindUNameReturnData> callBack, int loginServer);
    //发送绑定卡片的验证码
    void bindBCardSendSMS(String bankPhone, OnHttpCallBack<ResponseData> callBack, int loginServer);

}
