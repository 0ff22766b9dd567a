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
import com.zalmetia.qipai.gp.personal.adapter.OrderMessageAdapter;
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
 * Paged list of type-2 messages. Items that arrive unread are reported back as read.
 */
public class OrderMessageActivity extends BaseActivity implements IMessageView, SpringView.OnFreshListener {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.toast)
    TextView mToast;
    @BindView(R.id.rv_activate_shop)
    RecyclerView mRvActivateShop;
    @BindView(R.id.rl_coupon_empty)
    RelativeLayout mRlCouponEmpty;
    @BindView(R.id.springView)
    SpringView mSpringView;

    private OrderMessageAdapter mOrderMessageAdapter;
    //消息流分页页码
    int pageNum = 1;

    private MessagePresenter mPresenter;
    List<MessageTypeReturnData.DataBean.ListBean> mList = new ArrayList<>();


    @Override
    public int getLayoutRes() {
        return R.layout.act_activate_shop;
    }


    @Override
    public void initView() {
        // The stored "Shopkeeper" flag chooses the title: 1 gives one title, and any other value
        // gives the other.
        if (ShareDataUtils.getInt(this, "Shopkeeper") == 1)
            mTvCenter.setText("订单消息");
        else {
            mTvCenter.setText("进货单消息");
        }
        mToast.setVisibility(View.GONE);
        mTvMessage.setText("暂无消息");
        mIvIcon.setImageResource(R.drawable.order_nothing);
        mOrderMessageAdapter = new OrderMessageAdapter(this, null);
        mRvActivateShop.setLayoutManager(new LinearLayoutManager(this));
        mRvActivateShop.setAdapter(mOrderMessageAdapter);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new RotationFooter(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        // The refresh listener is attached here rather than in initListener(), together with the
        // header and footer.
        mSpringView.setListener(this);
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter = (MessagePresenter) getPresenter();
        // Every request passes message type 2 and the current pageNum.
        mPresenter.getMessage4Type(ShareDataUtils.getString(this, "token"), 2, pageNum);
        showProgressDialog("");
    }

    @Override
    public void onClick(View v, int id) {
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
        mPresenter.getMessage4Type(ShareDataUtils.getString(this, "token"), 2, pageNum);
    }

    @Override
    public void onLoadmore() {
        pageNum++;
        mPresenter.getMessage4Type(ShareDataUtils.getString(this, "token"), 2, pageNum);
    }

    @Override
    public void getMessageComplete(MessageReturnData data) {

    }

    @Override
    public void getMessageComplete(MessageTypeReturnData data) {
        mSpringView.onFinishFreshAndLoad();
        dismissProgressDialog();
        // Expects both data and its list to be non-null; size() is called on the list without a
        // check.
        List<MessageTypeReturnData.DataBean.ListBean> list = data.getData().getList();
        // A page-1 result replaces the accumulated list; later pages append to it.
        if (pageNum == 1) {

            mList.clear();
        }
        // An empty page shows a toast and keeps the earlier items, and pageNum stays at the page
        // that came back empty.
        if (list.size() <= 0) {
            showToast("没有消息了");
        } else {
            mList.addAll(list);
        }
        // This scans the whole accumulated list, not just the new page. is_read is not changed
        // here, so an item that arrived unread is sent to readMessage again on each later result.
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            //是否阅读 0 = 未读
            int is_read = mList.get(i).getIs_read();

            if (is_read == 0) {
                mPresenter.readMessage(ShareDataUtils.getString(this, "token"), mList.get(i).getMes_id());
            }
        }
        mOrderMessageAdapter.setDatas(mList);
    }

    @Override
    public void getMessageFail(String errorMsg) {
        mSpringView.onFinishFreshAndLoad();
        dismissProgressDialog();
        // Only a "400" on the first page switches to the empty view. Any other failure stops the
        // animation and the dialog, and past page 1 steps the page back so it is asked for again.
        if (errorMsg.contains("400") && pageNum <= 1) {
            mRlCouponEmpty.setVisibility(View.VISIBLE);
            mSpringView.setVisibility(View.GONE);
        }
        if (pageNum > 1) {
            pageNum--;
        }
    }
}
