/*
 * Shows a paged list of the user's withdrawal records, with pull-to-refresh and load-more. Each
 * request goes through the presenter with the stored token and the current page number. The result
 * comes back in onSuccessful or onFaild, which clear or extend mListData and hand it to the
 * adapter. pageNum is state shared by all these paths: refresh resets it to 1, load-more advances
 * it, and a failure steps it back. A "400" error means the list is empty when it comes on page 1,
 * and that there are no more records on later pages.
 */
package com.zalmetia.qipai.gp.personal.activity.bank;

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
import com.zalmetia.qipai.gp.personal.adapter.WithdrawalsDetailsAdapter;
import com.zalmetia.qipai.gp.personal.model.entity.WithdrawablsDetailsReturnData;
import com.zalmetia.qipai.gp.personal.presenter.WithdrawalsDetailsPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.RotationHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

//提现明细
public class WithdrawalsDetailsActivity extends BaseActivity implements SpringView.OnFreshListener {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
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
    private WithdrawalsDetailsAdapter mAdapter;
    private WithdrawalsDetailsPresenter mPresenter;
    /**
     * Page of the latest request. Starts at 1 and is never decremented below 1.
     */
    private int pageNum = 1;
    /**
     * Rows gathered across all loaded pages; the adapter is always given this whole list, not only
     * the page just received.
     */
    private List<WithdrawablsDetailsReturnData.DataBean.ListBean> mListData = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.view_rv_empty_rv;
    }

    @Override
    public void initView() {
        mTvCenter.setText("提取记录");
        mRv.setVisibility(View.VISIBLE);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mSv.setHeader(new RotationHeader(this));
        mSv.setFooter(new DefaultFooter(this));
        mSv.setType(SpringView.Type.FOLLOW);
        mTvMessage.setText("暂无提取记录");
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mSv.setListener(this);
    }

    @Override
    public void initData() {
        // The adapter starts empty; rows arrive only through onSuccessful.
        mAdapter = new WithdrawalsDetailsAdapter(this, null);
        mRv.setAdapter(mAdapter);
        // The cast relies on createPresenter below returning a WithdrawalsDetailsPresenter.
        mPresenter = (WithdrawalsDetailsPresenter) getPresenter();
        mPresenter.getWithdrawalsDetailsData(ShareDataUtils.getString(this, "token"), pageNum);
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
        showToast(message);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new WithdrawalsDetailsPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes onSuccessful clear the old rows before it adds the new ones.
        pageNum = 1;
        mPresenter.getWithdrawalsDetailsData(ShareDataUtils.getString(this, "token"), pageNum);
    }

    @Override
    public void onLoadmore() {
        // The page number moves forward before the request is sent and moves back if the request
        // fails.
        pageNum++;
        mPresenter.getWithdrawalsDetailsData(ShareDataUtils.getString(this, "token"), pageNum);
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        // Ends the header or footer animation on every response, including one with no rows.
        mSv.onFinishFreshAndLoad();
        WithdrawablsDetailsReturnData.DataBean data = (WithdrawablsDetailsReturnData.DataBean) o;
        if (data != null) {
            List<WithdrawablsDetailsReturnData.DataBean.ListBean> list = data.getList();
            // A null or empty page skips both clearing and appending. A refresh that returns
            // nothing therefore leaves the old rows on screen, and setDatas still runs.
            if (list != null && list.size() > 0) {
                mRlCouponEmpty.setVisibility(View.GONE);
                mSv.setVisibility(View.VISIBLE);
                if (pageNum == 1) {
                    mListData.clear();
                }
                // Appending at index size() adds to the end; for example, 10 rows from page 1 plus
                // 10 from page 2 gives 20.
                mListData.addAll(mListData.size(), list);
            }
            mAdapter.setDatas(mListData);
        }
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        mSv.onFinishFreshAndLoad();
        // The cases are picked by substring matches on the error text, and the first match wins. A
        // "400" on page 1 swaps the list for the empty layout.
        if (errorMsg.contains("400") && pageNum == 1) {
            mRlCouponEmpty.setVisibility(View.VISIBLE);
            mSv.setVisibility(View.GONE);
        } else if (errorMsg.contains("400") && !(pageNum == 1)) {
            showToastMessage("没有更多记录了");
        } else if (errorMsg.contains("401")) {
            showToastMessage("登陆超时,请重新登录");
        } else {
            showToastMessage("刷新失败" + errorMsg);
        }
        // Undoes the increment from onLoadmore so the same page is asked for again. For example,
        // page 3 failing sets pageNum to 2, and the next load-more requests 3 again.
        if (pageNum > 1) {
            pageNum--;
        }
    }
}
