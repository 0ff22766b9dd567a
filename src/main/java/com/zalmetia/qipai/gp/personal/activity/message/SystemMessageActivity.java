package com.zalmetia.qipai.gp.personal.activity.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.adapter.SystemMessageAdapter;
import com.zalmetia.qipai.gp.personal.interfaces.IMessageView;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;
import com.zalmetia.qipai.gp.personal.presenter.MessagePresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows system messages (type 1) page by page with pull-to-refresh and load-more, and asks the
 * server to mark each unread entry as read.
 */
public class SystemMessageActivity extends BaseActivity implements IMessageView, SpringView.OnFreshListener {
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.rv_activate_shop)
    RecyclerView mRvActivateShop;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.rl_coupon_empty)
    RelativeLayout mRlCouponEmpty;
    @BindView(R.id.springView)
    SpringView mSpringView;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.toast)
    TextView mToast;
    private SystemMessageAdapter mSystemMessageAdapter;
    private MessagePresenter mPresenter;
    /**
     * The page to fetch next. onRefresh resets it to 1 and onLoadmore increments it; a response
     * for page 1 replaces mList, any other page appends to it.
     */
    int pageNum = 1;
    List<MessageTypeReturnData.DataBean.ListBean> mList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.act_activate_shop;
    }

    @Override
    public void initView() {
        mTvCenter.setText("系统消息");
        mToast.setVisibility(View.GONE);
        mTvMessage.setText("暂无消息");
        mIvIcon.setImageResource(R.drawable.order_nothing);
        // Starts with no data; getMessageComplete hands the adapter mList once a page arrives.
        mSystemMessageAdapter = new SystemMessageAdapter(this, null);
        mRvActivateShop.setLayoutManager(new LinearLayoutManager(this));
        mRvActivateShop.setAdapter(mSystemMessageAdapter);

        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new RotationFooter(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
    }


    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The cast holds only while createPresenter returns a MessagePresenter.
        mPresenter = (MessagePresenter) getPresenter();
        // The progress dialog is dismissed in both getMessageComplete and getMessageFail.
        mPresenter.getMessage4Type(ShareDataUtils.getString(this, "token"), 1, pageNum);
        showProgressDialog("");
    }

    @Override
    public void onClick(View view, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
        }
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
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        mPresenter.getMessage4Type(ShareDataUtils.getString(this, "token"), 1, pageNum);

    }

    @Override
    public void onLoadmore() {
        // Advanced before the request, so the callback treats the reply as a later page and
        // appends it.
        pageNum++;
        mPresenter.getMessage4Type(ShareDataUtils.getString(this, "token"), 1, pageNum);
    }

    @Override
    public void getMessageComplete(MessageReturnData data) {

    }

    @Override
    public void getMessageComplete(MessageTypeReturnData data) {
        // The spring header or footer is released whatever the page holds, so the list can be
        // pulled again.
        mSpringView.onFinishFreshAndLoad();
        dismissProgressDialog();
        List<MessageTypeReturnData.DataBean.ListBean> list = data.getData().getList();
        if (pageNum==1){
            mList.clear();
        }
        // An empty page leaves the list unchanged and only shows a toast.
        if (list.size() <= 0) {
            showToast("没有消息了");
        } else {
            mList.addAll(list);
        }

        // mark every unread message as read
        for (int i = 0, len = mList.size(); i < len; i++) {
            int is_read = mList.get(i).getIs_read();
            if (is_read == 0) {
                mPresenter.readMessage(ShareDataUtils.getString(this, "token"), mList.get(i).getMes_id());
            }
        }
        // The adapter receives mList itself; the same list object is reused on every load.
        mSystemMessageAdapter.setDatas(mList);


    }

    @Override
    public void getMessageFail(String errorMsg) {

        mSpringView.onFinishFreshAndLoad();
        dismissProgressDialog();
        // The empty-state layout replaces the list only when the first page fails with a message
        // containing "400". Failures on later pages stop the animation and step the page back.
        if (errorMsg.contains("400")&&pageNum<=1){
            mRlCouponEmpty.setVisibility(View.VISIBLE);
            mSpringView.setVisibility(View.GONE);
            showToast("没有更多消息了");
        }
        if (pageNum > 1) {
            pageNum--;
        }
    }
}
