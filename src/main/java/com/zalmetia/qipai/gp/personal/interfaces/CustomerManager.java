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
    void modNickName(String token,String nickName,OnHttpCallBack<ResponseData> callBack,int reqType);
    //修改用户性别
    void modSex(String token,String sex,OnHttpCallBack<ResponseData> callBack,int reqType);
    //申请成为门店
    void applyStore(String token, String name, String idcard, MultipartBody.Part idcard_pic_front,
                    MultipartBody.Part idcard_pic_back, String storName,String stireAddress, String latLon,
                    String storePhone, String license, MultipartBody.Part license_pic,
                    String inviter, String timeStamp,String sign,OnHttpCallBack<ResponseData> callBack,int reqType);
    //门店个人中心页信息
    void storeHome(String token, OnHttpCallBack<StoreHomeReturnData> callBack, int reqType);
    //用户主页信息
    void userHome(String token, OnHttpCallBack<UserHomeReturnData> callBack,int reqType);
    //用户设置页信息
    void userSetting(String token, OnHttpCallBack<UserSettingReturnData> callBack,int reqType);
    //包版本信息
    void packageVersion(OnHttpCallBack<VersionReturnData> callBack,int reqType);
    //添加收藏
    void addCollect(String token, String productId, OnHttpCallBack<ResponseData> callBack,int reqType);
    //获取我的收藏数据
    void getMyCollect(String token, int pagenum, OnHttpCallBack<MyCollectionReturnData> callBack,int reqType);
    //删除收藏
    void delCollect(String token, String productId, OnHttpCallBack<ResponseData> callBack,int reqType);
    //通过邀请码获取商家名称
    void invitationCode(String code,OnHttpCallBack<ResponseData> callBack,int reqType);
    //上传头像
    void uploadHeadPic( String token, RequestBody headPic, OnHttpCallBack<ResponseData> callBack, int  reqType);

    //获取地址列表
    void getAddress(String token, int pageNum, OnHttpCallBack<AddressReturnData> callBack, int reqType);
    //更新默认地址
    void updateIsDefaultAddr(String token, String deliveryId, OnHttpCallBack<ResponseData> callBack, int reqType);
    //删除地址
    void delAddress(String token, String deliveryId, OnHttpCallBack<ResponseData> callBack, int reqType);
    //修改地址地址
    void modifyAddress(String token, String addrName, String addrPhone,
                       String addrProv, String addrCity, String addrDist,
                       String addrDetail, int isDefault, String deliveryId, OnHttpCallBack<ResponseData> callBack, int reqType);
    //添加地址
    void addAddress(String token, String addrName, String addrPhone,
                    String addrProv, String addrCity, String addrDist,
                    String addrDetail, int isDefault, OnHttpCallBack<ResponseData> callBack, int reqType);

    //获取当前本地 订单各种状态的数量
    void getOrderStateNum(String token,OnHttpCallBack<OrderStateNumReturnData> callBack, int reqType);

    //卖家根据订单编号获取前面卖家订单详情
    void orderDtl(String token,String orderId, OnHttpCallBack<OrderDetailData> callBack,int reqType);
    //我的订单
    void myOrder(String token,int status, int pageNum, OnHttpCallBack<MyOrderReturnData> callBack,int reqType);
    //买家取消订单
    void cancelOrder(String token, String orderId, OnHttpCallBack<ResponseData> callBack,int reqType);
    //买家 确认收货
    void receivedOrder(String token, String orderId, OnHttpCallBack<ResponseData> callBack,int reqType);




   //查询门店关注品牌列表
   void getFocusBrands(String token, int pagenum, OnHttpCallBack<FucusData> callBack,int reqType);
   //取消关注品牌
    void cancelFocusBrand(String token, int brandId, OnHttpCallBack<ResponseData> callBack,int reqType);
    //关注品牌
    void focusBrand(String token, int brandId, OnHttpCallBack<ResponseData> callBack,int reqType);
    //门店直接申请, 不需要验证码, 卖出后审核
    void modifyStore(String token, String address, String lat_lon, String phone, String time_stamp,
                     String sign, OnHttpCallBack<ResponseData> callBack, int reqType);
    //获取商家消息
    void getMessage(String token, int pageNum,OnHttpCallBack<MessageReturnData> callBack,
                    int reqType);
    //激活码激活门店
    void actStore(String token, String store_id, String time_stamp, String sign, OnHttpCallBack<ResponseData> callBack, int reqType);
    //获取 门店 绑定的所有用户
    void storeCustomerList(String token,int pageNum, OnHttpCallBack<CustomerListReturnData> callBack,int reqType);
    //关注门店
    void addFoucsStore(String token, String store_id, OnHttpCallBack<ResponseData> callBack, int reqType);
    //推荐你
    void recommendYou(String token,int pageNum, OnHttpCallBack<RecommendRetrunData> callBack, int reqType);
    //获取 关注门店用户列表
    void getFoucsStores(String token, int pageNum, OnHttpCallBack<ActivateShopReturnData> callBack, int reqType);
    //修改门店头像
    void uploadStoreLogo(String token, String time_stamp, String sign,RequestBody storeLog,
                         OnHttpCallBack<ResponseData> callBack, int reqType);
    //获取用户优惠券列表
    void customerCouponList(String token, int pageNum,OnHttpCallBack<CouponReturnData> callBack,int reqType);
    //申请成为门店
    void applyStore(LinkedHashMap<String, RequestBody> params, OnHttpCallBack<ResponseData> callBack, int reqType);

    //我的优惠券
    void myCoupon(String token, int pageNum, int state, OnHttpCallBack<MyCouponReturnData> callBack, int reqType);
    //提交银行卡申请
    void bindBankCard(String token, String cardholder, String bankNo, String idCard, String bankAccount, String belongAddr,
                      String bankMobile, String timeStamp, String sign, OnHttpCallBack<ResponseData> callBack, int reqType);
    //提交银行卡申请
    void bindBankCard(String token, String cardholder, String bankNo, String idCard, String bankAccount, String belongProvince,
                      String belongCity, String belongArea, String belongAddr, String bankMobile, String timeStamp,
                      String sign, OnHttpCallBack<ResponseData> callBack, int reqType);
    //获取用户绑定的银行卡列表
    void bankCards(String token, int pageNum, OnHttpCallBack<BankCardsReturnData> callBack,int reqType);
    //设置默认卡片
    void defaultCard(String token, String cardId, String timeStamp, String sign, OnHttpCallBack<ResponseData> callBack, int reqType);
    //用户解绑银行卡
    void cancelBoundCard(String token, String bankCardId, String validCode, String phone, String timeStamp, String sign, OnHttpCallBack<ResponseData> callBack, int reqType);
    //获取用户名和银行代码
    void getBindUName(String phone, String token, String validCode, String time_stamp, String sign, OnHttpCallBack<BindUNameReturnData> callBack, int reqType);
    //发送绑定卡片的验证码
    void bindBCardSendSMS(String bankPhone, OnHttpCallBack<ResponseData> callBack, int reqType);

}
