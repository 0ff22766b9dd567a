/*
 * Shows the store's customers in a paged RecyclerView inside a SpringView with pull-to-refresh and
 * load-more. pageNuM tracks the page last requested: refresh resets it to 1, load-more increments
 * it, and both call storeCustomerList with the saved token. onSuccessful replaces the collected
 * customerList on page 1 and appends to it otherwise, then gives the whole list to the adapter.
 * onFaild stops the spinner and steps the page back on failures past page 1 whose message lacks
 * "400".
 */
package com.zalmetia.qipai.gp.personal.activity.shopkeeper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.adapter.CustomerListAdapter;
import com.zalmetia.qipai.gp.personal.model.entity.CustomerListReturnData;
import com.zalmetia.qipai.gp.personal.presenter.CustomerListPersenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class CustomerListActivity extends BaseActivity implements SpringView.OnFreshListener {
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
    private CustomerListAdapter mAdapter;
    private CustomerListPersenter mPresenter;
    @BindView(R.id.springView)
    SpringView mSpringView;
    /**
     * The page is 1-based, and the result callbacks read it to choose between clearing and
     * appending, so it must match the request still pending.
     */
    int pageNuM = 1;
    List<CustomerListReturnData.DataBean.ListBean> customerList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.act_customer_list;
    }

    @Override
    public void initView() {
        mTvCenter.setText("顾客列表");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; the first successful response fills it.
        mAdapter = new CustomerListAdapter(this, null);
        mRv.setAdapter(mAdapter);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new RotationFooter(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mSpringView.setListener(this);
    }

    @Override
    public void initData() {
        mPresenter = (CustomerListPersenter) getPresenter();
        // The first load passes a literal 1, which matches the starting pageNuM, so onSuccessful
        // clears before adding.
        mPresenter.storeCustomerList(ShareDataUtils.getString(this, "token"), 1);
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
        return this;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CustomerListPersenter(this);
    }

    @Override
    public void onRefresh() {

        pageNuM = 1;
        mPresenter.storeCustomerList(ShareDataUtils.getString(this, "token"), pageNuM);

    }

    @Override
    public void onLoadmore() {

        pageNuM++;
        mPresenter.storeCustomerList(ShareDataUtils.getString(this, "token"), pageNuM);
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        super.onSuccessful(o, reqType);
        // Ends the header or footer animation on success, just as onFaild does on failure, so the
        // SpringView does not stay stuck in its loading state.
        mSpringView.onFinishFreshAndLoad();
        // reqType is ignored; the presenter must deliver a List of ListBean here or this cast
        // fails.
        List<CustomerListReturnData.DataBean.ListBean> listBeen = (List<CustomerListReturnData.DataBean.ListBean>) o;
        // For example, page 1 with 10 customers and then load-more page 2 with 10 gives 20 rows; a
        // later refresh clears back to page 1's 10.
        if (pageNuM == 1) {
            customerList.clear();
        }
        customerList.addAll(listBeen);
        mAdapter.setDatas(customerList);
    }


    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        mSpringView.onFinishFreshAndLoad();
        // On page 1 the adapter is given customerList unchanged, because it was not cleared
        // without a successful response.
        if (errorMsg.contains("400")) {
            if (pageNuM == 1)
                mAdapter.setDatas(customerList);
            else
                showToast("没有更多顾客了");
        } else if (pageNuM > 1) {
            // Stepping back means the next load-more asks for the same page again. For example, a
            // failure on page 3 leaves pageNuM at 2, and the next pull asks for 3.
            pageNuM--;
        }
    }
}
