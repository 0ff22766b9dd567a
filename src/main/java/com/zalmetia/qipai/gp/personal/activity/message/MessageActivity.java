/*
 * Shows the user's messages in a list with pull-to-refresh. initView sets up the views, sends the
 * first request through MessagePresenter with the stored token, and shows a progress dialog. The
 * presenter answers through getMessageComplete or getMessageFail; both dismiss the dialog and end
 * the spring animation. Load-more fetches nothing, so each successful response replaces the whole
 * list in the adapter.
 */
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
import com.zalmetia.qipai.gp.personal.adapter.MessageAdapter;
import com.zalmetia.qipai.gp.personal.interfaces.IMessageView;
import com.zalmetia.qipai.gp.personal.model.entity.MessageReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.MessageTypeReturnData;
import com.zalmetia.qipai.gp.personal.presenter.MessagePresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;

public class MessageActivity extends BaseActivity implements IMessageView {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.sv)
    SpringView mSv;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.rv_will_like)
    RecyclerView mRvWillLike;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.rl_coupon_empty)
    RelativeLayout mRlCouponEmpty;

    /**
     * Created in initView before the first request is sent, so it already exists when that request
     * is answered.
     */
    private MessageAdapter mAdapter;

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
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_rv_empty_rv;
    }

    @Override
    public void initView() {
        mTvCenter.setText("消息");
        mRv.setVisibility(View.VISIBLE);
        // The empty layout stays hidden until a "400" failure shows it.
        mRlCouponEmpty.setVisibility(View.GONE);
        mSv.setHeader(new DefaultHeader(this));
        mSv.setFooter(new RotationFooter(this));
        mSv.setType(SpringView.Type.FOLLOW);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MessageAdapter(this, null);
        mRv.setAdapter(mAdapter);
        // The empty-state icon and text are set here but appear only when getMessageFail switches
        // layouts.
        mIvIcon.setBackgroundResource(R.drawable.service_nothing);
        mTvMessage.setText("暂无消息通知");
        ((MessagePresenter) getPresenter()).getMessage(ShareDataUtils.getString(this, "token"));
        showProgressDialog("");
    }


    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                ((MessagePresenter) getPresenter()).getMessage(ShareDataUtils.getString(MessageActivity.this, "token"));
            }

            @Override
            public void onLoadmore() {
                // Load-more only stops the footer animation, so the view does not stay in its
                // loading state.
                mSv.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    /**
     * The overload that takes MessageTypeReturnData does nothing in this screen.
     */
    @Override
    public void getMessageComplete(MessageTypeReturnData data) {

    }

    @Override
    public void getMessageComplete(MessageReturnData data) {
        dismissProgressDialog();
        mSv.onFinishFreshAndLoad();
        // A success makes the list visible again, undoing an empty layout shown by an earlier
        // "400".
        mRlCouponEmpty.setVisibility(View.GONE);
        mRv.setVisibility(View.VISIBLE);
        mSv.setVisibility(View.VISIBLE);
        data.getData();
        // Replaces the adapter contents with the list from this response.
        mAdapter.setDatas(data.getData());
    }

    @Override
    public void getMessageFail(String errorMsg) {
        dismissProgressDialog();
        mSv.onFinishFreshAndLoad();
        // On "401" a toast appears only when a non-empty token is stored; otherwise the failure is
        // silent.
        if (errorMsg.contains("401")) {
            String token = ShareDataUtils.getString(this, "token");
            if (!"".equals(token)) {
                showToast("登录超时，请重新登录");
            }
        } else if (errorMsg.contains("400")) {
            mRlCouponEmpty.setVisibility(View.VISIBLE);
            mSv.setVisibility(View.GONE);
            mRv.setVisibility(View.GONE);
        } else {
            showToast("请检查网络和用户登录状态");
        }
    }
}
