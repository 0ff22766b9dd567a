/*
 * Fetches message summaries and per-type message pages, and marks messages as read, through
 * MessageModel, reporting to an IMessageView. getMessage and getMessage4Type both deliver to
 * getMessageComplete and getMessageFail. One passes MessageReturnData and the other
 * MessageTypeReturnData, so the view has to tell them apart by type. readMessage reports only
 * failures.
 */
package com.zalmetia.qipai.gp.personal.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.interfaces.IMessageView;
import com.zalmetia.qipai.gp.personal.model.MessageModel;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;

/**
 * 消息中心kp
 */

public class MessagePresenter extends BasePresenter {

    private IMessageView mBaseView;
    private final MessageModel mModel;

    public MessagePresenter(IMessageView baseView) {
        mBaseView = baseView;
        mModel = new MessageModel();
    }

    @Override
    public void onStart() {

    }

    public void getMessage(String reqToken) {
        // Uses request code 31; the whole response object, not just its data, reaches the view.
        mModel.message(reqToken, new OnHttpCallBack <MessageReturnData>() {

            @Override
            public void onSuccessful(MessageReturnData data, int reqType) {
                mBaseView.getMessageComplete(data);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.getMessageFail(errorMsg);
            }
        }, 31);
    }

    public void getMessage4Type(String reqToken,int type,int reqPage) {
        // type chooses the message category and reqPage the page; the request code is 32.
        mModel.getMessage4Type(reqToken,type,reqPage, new OnHttpCallBack <MessageTypeReturnData>() {

            @Override
            public void onSuccessful(MessageTypeReturnData messageTypeReturnData, int reqType) {
                // Calls the same view method as getMessage, fed a different response class.
                mBaseView.getMessageComplete(messageTypeReturnData);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.getMessageFail(errorMsg);
            }
        }, 32);
    }

    /**
     * 客户阅读消息是调用
     * @param reqToken
     * @param mesId
     */
    public void readMessage(String reqToken,int mesId) {
        // Success is ignored, so the view must update its own read state. Failures go through the
        // generic onFaild rather than getMessageFail.
        mModel.readMessage(reqToken,mesId, new OnHttpCallBack <ResponseData>() {

            @Override
            public void onSuccessful(ResponseData responseData, int reqType) {

            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.onFaild(errorMsg);
            }
        }, 33);
    }

    OnHttpCallBack mCallBack = new OnHttpCallBack() {
        @Override
        public void onSuccessful(Object o, int reqType) {
            switch (reqType) {
                case 31:
                    MessageReturnData returnData = (MessageReturnData) o;
                    mBaseView.onSuccessful(returnData.getData(),reqType);
                    break;
                case 32:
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
