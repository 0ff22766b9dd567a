/*
 * Shows the brands the user follows as a paged list in a SpringView, backed by FocusPresenter.
 * initData fetches page 1 when the screen is set up. After that, pulling down (onRefresh) resets
 * pageNum to 1 and pulling up (onLoadmore) advances it; each request sends the stored "token".
 * Results arrive in getFocusBrandsComplet, which replaces or extends mLists depending on pageNum.
 * Failures arrive in onFaild, which either steps pageNum back or switches to the empty view.
 */
package com.zalmetia.qipai.gp.personal.activity;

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
import com.zalmetia.qipai.gp.personal.adapter.WillLikeAdapter;
import com.zalmetia.qipai.gp.personal.interfaces.IFocusView;
import com.zalmetia.qipai.gp.personal.model.entity.FucusData;
import com.zalmetia.qipai.gp.personal.presenter.FocusPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MyFollowActivity extends BaseActivity implements IFocusView, SpringView.OnFreshListener {
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.rv_activate_shop)
    RecyclerView mRvActivateShop;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.rl_coupon_empty)
    RelativeLayout mRlCouponEmpty;
    @BindView(R.id.toast)
    TextView mToast;

    private WillLikeAdapter mAdapter;
    /**
     * Backing list given to the adapter when it is built; setDatas is also passed this same list
     * after each load.
     */
    private List<FucusData.DataBean.ListBean> mLists = new ArrayList<>();
    @BindView(R.id.springView)
    SpringView mSpringView;
    /**
     * Page most recently requested; getFocusBrandsComplet and onFaild both read it to interpret
     * the reply.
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
    public int getLayoutRes() {
        return R.layout.act_activate_shop;
    }

    @Override
    public void initView() {
        mTvCenter.setText("关注的品牌");
        mToast.setVisibility(View.GONE);
        mRvActivateShop.setLayoutManager(new LinearLayoutManager(this));
        mIvIcon.setImageResource(R.drawable.brands_of_concern_nothing);
        mTvMessage.setText("暂无关注品牌");
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new RotationFooter(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
        mAdapter = new WillLikeAdapter(this, mLists);
        mRvActivateShop.setAdapter(mAdapter);

    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
    }

    /**
     * Loads page 1 once the view is set up; pageNum is already 1 here, so the reply replaces the
     * empty list.
     */
    @Override
    public void initData() {

        ((FocusPresenter) getPresenter()).DoGetFocusBrands(
                ShareDataUtils.getString(this,"token")
                , 1);


    }


    @Override
    public void onClick(View v, int id) {

        switch (id) {
            case R.id.tv_left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new FocusPresenter(this);
    }

    @Override
    public void getFocusBrandsComplet(FucusData fucusData) {
        // Stops the refresh or load-more animation, then shows the list in place of the empty
        // view, which an earlier page-1 "400" failure may have displayed.
        mSpringView.onFinishFreshAndLoad();
        mSpringView.setVisibility(View.VISIBLE);
        mRlCouponEmpty.setVisibility(View.GONE);
        mToast.setVisibility(View.VISIBLE);
        List<FucusData.DataBean.ListBean> list = fucusData.getData().getList();
        // Page 1 replaces the brands and later pages append; after pulling up to page 3, the new
        // items follow those of pages 1 and 2.
        if (pageNum == 1) {
            mLists.clear();
        }
        mLists.addAll(list);
        mAdapter.setDatas(mLists);
    }

    @Override
    public void onRefresh() {
        // Set before the request so the reply clears mLists instead of appending.
        pageNum = 1;
        ((FocusPresenter) getPresenter()).DoGetFocusBrands(ShareDataUtils.getString(this, "token"), pageNum);
    }

    @Override
    public void onLoadmore() {
        // Raised before the request, so onFaild can undo it and the next pull-up retries the same
        // page.
        pageNum++;
        ((FocusPresenter) getPresenter()).DoGetFocusBrands(ShareDataUtils.getString(this, "token"), pageNum);
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        mSpringView.onFinishFreshAndLoad();
        // Other errors past page 1 step the page back so the same page is requested again.
        if (!errorMsg.contains("400") && pageNum > 1) {
            pageNum--;
        }
        // Errors containing "400": past page 1 the loaded brands stay and a
        // toast is shown; on page 1 the empty view replaces the list.
        if (errorMsg.contains("400")) {
            if (pageNum > 1) {

                showToast("没有更多关注的品牌");

            } else {
                mSpringView.setVisibility(View.GONE);
                mRlCouponEmpty.setVisibility(View.VISIBLE);
                mToast.setVisibility(View.GONE);
            }



        }
    }
}
