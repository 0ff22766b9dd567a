/*
 * Shows the user's delivery addresses in a paged, pull-to-refresh list and lets them add an
 * address or leave with a result. initData reads the launch extras and the stored token, fetches
 * page 1 through the presenter, and subscribes to the "addAddress" bus event. Refresh, load-more
 * and that event all call getAddress with pageNum, and onSuccessful merges each returned page into
 * mList before handing it to the adapter. onFaild reads the same pageNum to choose between the
 * empty layout and a toast. The bus registration made in initView must exist before initData
 * subscribes to it, and it is released in onDestroy.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.adapter.DeliveryAddressAdapter;
import com.zalmetia.qipai.gp.personal.model.entity.AddressReturnData;
import com.zalmetia.qipai.gp.personal.presenter.DeliveryAddressManagerPresenter;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class DeliveryAddressManagerActivity extends BaseActivity implements SpringView.OnFreshListener {

    /**
     * Stream of "addAddress" bus events: registered in initView, subscribed in initData and
     * unregistered in onDestroy.
     */
    private Observable<String> mAddAddress;

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.sv)
    SpringView sv;
    /**
     * Rows from every page loaded so far; cleared only when page 1 arrives, and passed to the
     * adapter through setDatas.
     */
    private List<AddressReturnData.DataBean.ListBean> mList = new ArrayList<>();
    private DeliveryAddressAdapter mAdapter;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.rl_coupon_empty)
    RelativeLayout mRlCouponEmpty;
    @BindView(R.id.rv_will_like)
    RecyclerView rvWillLike;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.title)
    LinearLayout title;

    private String mToken;
    private DeliveryAddressManagerPresenter mPresenter;
    /**
     * Launch mode from the "isConfirm" extra, 0 when absent; the value 99 changes what the left
     * button returns.
     */
    private int mIsConfirm;
    private int mAddrId;
    /**
     * Page last requested: refresh and the bus event reset it to 1 and load-more increments it,
     * while the success and failure handlers read it to choose between replacing and appending.
     */
    int pageNum = 1;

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
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_rv_empty_rv;
    }

    @Override
    public void initView() {
        mTvLeft.setText("");
        mTvCenter.setText("收货地址");
        mTvRight.setText("添加");
        mTvRight.setTextSize(15f);
        mIvIcon.setImageResource(R.drawable.record_nothing);
        mTvMessage.setText("还未添加收货地址");
        mTvRight.setTextColor(getResources().getColor(R.color.login_jump));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setVisibility(View.VISIBLE);
        sv.setVisibility(View.VISIBLE);
        // Starts with no data; rows arrive later through setDatas in onSuccessful.
        mAdapter = new DeliveryAddressAdapter(this, null);
        mRv.setAdapter(mAdapter);
        mAddAddress = RxBus.get().register("addAddress", String.class);

        sv.setHeader(new DefaultHeader(this));
        sv.setFooter(new RotationFooter(this));
        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(this);
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mIsConfirm = intent.getIntExtra("isConfirm", 0);
        mAddrId = intent.getIntExtra("addrId", 0);
        mToken = ShareDataUtils.getString(this, "token");
        // Relies on mPresenter having been assigned in createPresenter; the first request always
        // asks for page 1.
        mPresenter.getAddress(mToken,1);
        // Each "addAddress" event reloads from the first page and shows the event string as a
        // toast.
        mAddAddress.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                pageNum = 1;
                mPresenter.getAddress(mToken,pageNum);
                createNewToast(s.toString());
            }
        });
    }

    public int getIsConfirm() {
        return mIsConfirm;
    }

    public void setAddrId(int mAddrId) {
        this.mAddrId = mAddrId;
    }

    public int getAddrId() {
        return mAddrId;
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                // In mode 99, if the adapter reports an edit state, the item at its edit position
                // is returned under the "isConfirm" key with result code 99; otherwise the screen
                // closes with no result set. Every other mode closes with RESULT_OK.
                if (mIsConfirm == 99) {
                    boolean isEdit = mAdapter.isEdit();
                    if (isEdit) {
                        Intent intent = new Intent();
                        intent.putExtra("isConfirm", mAdapter.getItem(mAdapter.getEditPosition()));
                        setResult(mIsConfirm, intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, AddGoodsReceiptAddressActivity.class);
                // Request code 88 pairs with the check in onActivityResult, which reacts only when
                // the result code is also 88.
                startActivityForResult(intent, 88);
                break;

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        mPresenter = new DeliveryAddressManagerPresenter(this);
        return mPresenter;
    }

    @Override
    public void onSuccessful(Object o, int reqType) {
        switch (reqType) {
            case 29:
                mAdapter.notifyDataSetChanged();
                createNewToast("删除收货地址成功");
                break;
            // Page result: restores the list views and stops the spring animation before merging.
            // For example, page 1 with 10 rows replaces mList with those 10 rows, then a load-more
            // page 2 with 5 rows brings it to 15.
            case 210:
                mRlCouponEmpty.setVisibility(View.GONE);
                mRv.setVisibility(View.VISIBLE);
                sv.setVisibility(View.VISIBLE);
                sv.onFinishFreshAndLoad();
                List<AddressReturnData.DataBean.ListBean> list = (List<AddressReturnData.DataBean.ListBean>) o;
                if (pageNum == 1) {
                    mList.clear();
                }
                mList.addAll(list);
                // The merged list can only be empty when page 1 returned no rows; in that case the
                // add-address screen opens directly.
                if (mList.size() == 0) {
                    Intent intent = new Intent(this, AddGoodsReceiptAddressActivity.class);
                    startActivity(intent);
                }
                mAdapter.setDatas(mList);
                mAdapter.notifyDataSetChanged();

                break;
            case 211:
                mAdapter.notifyDataSetChanged();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 88 && resultCode == 88) {
            mAdapter.notifyDataSetChanged();
            String msg = data.getStringExtra("msg");
            createNewToast(msg);

        }
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        sv.onFinishFreshAndLoad();
        // Only errors whose text contains "400" change the view: on page 1 the empty layout
        // replaces the list, and on later pages a toast is shown instead. Other errors only stop
        // the refresh animation.
        if (errorMsg.contains("400")) {
            if (pageNum == 1) {
                mRlCouponEmpty.setVisibility(View.VISIBLE);
                sv.setVisibility(View.GONE);
                mRv.setVisibility(View.GONE);
            } else {
                showToast("没有更多收货地址了");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bus registration taken in initView so events stop reaching this closed
        // screen.
        RxBus.get().unregister("addAddress", mAddAddress);
        super.onDestroy();
    }

    public void createNewToast(String msg) {
        ToastUtil toastUtil = new ToastUtil(this, msg);
        toastUtil.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with RESULT_OK, the same result the left button gives outside
        // mode 99.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        return false;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        mPresenter.getAddress(mToken,pageNum);
    }

    @Override
    public void onLoadmore() {
        // Advances the page before requesting it, so the success handler appends rather than
        // clears.
        pageNum++;
        mPresenter.getAddress(mToken,pageNum);
    }
}
