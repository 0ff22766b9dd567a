/*
 * Shows one type of message as a paged, pull-to-refresh list and marks unread entries as read as
 * they arrive. initData takes the presenter from the base class and asks for page 1. onRefresh
 * resets pageNum and onLoadmore advances it, and both repeat the same request, so they rely on
 * initData having run first. The presenter answers through getMessageComplete, which merges the
 * page into mList and hands it to the adapter, or through getMessageFail, which rolls pageNum
 * back.
 */
package com.zalmetia.qipai.gp.personal.fragment.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.BaseRefreshFragment;
import com.zalmetia.qipai.gp.personal.activity.message.PendingMessageActivity;
import com.zalmetia.qipai.gp.personal.adapter.SystemMessageAdapter;
import com.zalmetia.qipai.gp.personal.interfaces.IMessageView;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;
import com.zalmetia.qipai.gp.personal.presenter.MessagePresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectAppointmentMessageFragment extends BaseRefreshFragment implements IMessageView {
    private static final String EXTRA_CONTENT="content";
    private PendingMessageActivity mActivity;
    /**
     * Page last requested; the callbacks read it to choose between replacing and appending, and to
     * undo a failed load-more.
     */
    int pageNum =1;
    private MessagePresenter mPresenter;
    private SystemMessageAdapter mAdapter;
    /**
     * Items loaded so far across all pages; cleared only when a page-1 reply arrives.
     */
    List<MessageTypeReturnData.DataBean.ListBean> mList = new ArrayList<>();



    public ProjectAppointmentMessageFragment() {
    }

    public static Fragment newInstance(String content){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CONTENT,content);
        BaseRefreshFragment fragment = new ProjectAppointmentMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void initView() {

        super.initView();
        mTvMessage.setText("暂无消息");
        mIvIcon.setImageResource(R.drawable.order_nothing);
        // Throws ClassCastException if the host activity is of any other type.
        mActivity = (PendingMessageActivity) getActivity();
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; getMessageComplete supplies the list later through setDatas.
        mAdapter = new SystemMessageAdapter(getActivity(),null);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {


        mPresenter = (MessagePresenter) getPresenter();
        mPresenter.getMessage4Type(ShareDataUtils.getString(getActivity(),"token"),32,pageNum);

    }

    @Override
    public void onClick(View v, int id) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        mPresenter.getMessage4Type(ShareDataUtils.getString(getActivity(),"token"),32,pageNum);
    }

    @Override
    public void onLoadmore() {
        pageNum = pageNum+1;
        mPresenter.getMessage4Type(ShareDataUtils.getString(getActivity(),"token"),32,pageNum);
    }


    @Override
    public void getMessageComplete(MessageReturnData data) {

    }

    @Override
    public void getMessageComplete(MessageTypeReturnData data) {
        // Stops the refresh or load-more indicator first, whatever the reply contains.
        mSpringView.onFinishFreshAndLoad();
        List<MessageTypeReturnData.DataBean.ListBean> list = data.getData().getList();
        if (pageNum == 1) {
            mList.clear();
        }
        // An empty page only shows a toast: mList is not extended and pageNum stays advanced.
        // After a page-1 reply, the clear above still leaves the adapter with an empty list.
        if (list.size()<=0){
            showToast("没有消息了");
        }else {
            mList.addAll(list);
        }
        int size = mList.size();
        // Scans every loaded item, not just the new page. For example, with 10 items from page 1
        // and 10 from page 2, all 20 are checked and readMessage is sent for each whose is_read is
        // 0, so an item still unread in the local copy is sent again on the next load.
        for (int i = 0; i < size; i++) {
            int is_read = mList.get(i).getIs_read();
            if(is_read==0){
                mPresenter.readMessage(ShareDataUtils.getString(getActivity(), "token"),mList.get(i).getMes_id());
            }
        }
        mAdapter.setDatas(mList);
    }

    @Override
    public void getMessageFail(String errorMsg) {
        mSpringView.onFinishFreshAndLoad();
        // A "400" failure on the first page hides the list and shows the empty view. Failures on
        // later pages keep the shown items and step the page back.
        if(errorMsg.contains("400")&&pageNum<=1){
            mTvMessage.setText("暂无消息");
            mIvIcon.setImageResource(R.drawable.order_nothing);
            mRlCouponEmpty.setVisibility(View.VISIBLE);
            mSpringView.setVisibility(View.GONE);
        }
        // For example, a failed request for page 3 sets pageNum back to 2, so the next load-more
        // asks for page 3 again.
        if (pageNum > 1) {
            pageNum--;
        }
    }



}
