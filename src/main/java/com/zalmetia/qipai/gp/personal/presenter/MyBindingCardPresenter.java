/*
 * Lists bank cards, sets a default card and unbinds a card through CustomerModel, reporting to a
 * BaseView through one shared callback. Each call passes its own code (225 for the list, 226 for
 * default, 227 for unbind), and mCallBack switches on it. For a list it unwraps the response down
 * to its card entries. For the other two it forwards the response unchanged.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseView;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.BankCardsReturnData;

import java.util.List;

/**
 * 绑定银行卡KP
 */
public class MyBindingCardPresenter extends BasePresenter {

    private BaseView mBaseView;
    private final CustomerModel mCustomerModel;

    public MyBindingCardPresenter(BaseView baseView) {
        mBaseView = baseView;
        mCustomerModel = new CustomerModel();
    }

    @Override
    public void onStart() {

    }

    public void defaultCard(String reqToken, String id,String time_stamp,String sign) {
        // time_stamp and sign are passed through exactly as the caller supplies them.
        mCustomerModel.defaultCard(reqToken, id,time_stamp,sign, mCallBack, 226);
    }

    public void bankCards(String reqToken,int reqpage) {
        mCustomerModel.bankCards(reqToken, reqpage, mCallBack, 225);
    }

    public void cancelBoundCard(String reqToken,String id,String dynamic_verify_code,String mobile,String time_stamp,String sign) {
        // dynamic_verify_code and mobile are sent as well, so the caller must gather a
        // verification code before unbinding.
        mCustomerModel.cancelBoundCard(reqToken,id,dynamic_verify_code,mobile,time_stamp,sign, mCallBack, 227);
    }

    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object o, int reqType) {
            switch (reqType) {
                case 226:
                    mBaseView.onSuccessful(o,reqType);
                    break;
                case 225:
                    // Under code 225 the view receives a List of ListBean, not the response
                    // object.
                    BankCardsReturnData cardsReturnData = (BankCardsReturnData) o;
                    BankCardsReturnData.DataBean data = cardsReturnData.getData();
                    List<BankCardsReturnData.DataBean.ListBean> list = data.getList();
                    mBaseView.onSuccessful(list,reqType);
                    break;
                case 227:
                    mBaseView.onSuccessful(o,reqType);
                    break;
            }
        }

        @Override
        public void onFaild(String errorMsg) {
            mBaseView.onFaild(errorMsg);
        }
    };
}
