/*
 * Shows the signed-in user's collected goods as a paged list inside a SpringView, where pulling
 * down calls onRefresh and pulling up calls onLoadmore. Both send the stored "token" and the
 * current pageNum to CollectionPrenter, which answers through onSuccessful or onFaild. Those
 * callbacks read the same pageNum to decide whether to replace lists, append to it, or show the
 * empty view, so pageNum should only change just before a request.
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
import com.zalmetia.qipai.gp.personal.adapter.MyCollectionAdapter;
import com.zalmetia.qipai.gp.personal.interfaces.ICollecttionView;
import com.zalmetia.qipai.gp.personal.model.entity.MyCollectionReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RecommendRetrunData;
import com.zalmetia.qipai.gp.personal.presenter.CollectionPrenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends BaseActivity implements ICollecttionView, SpringView.OnFreshListener {

    /**
     * Left untyped because it is filled from two different response item types; setDatas is always
     * handed this same instance.
     */
    List lists = new ArrayList();


    private MyCollectionAdapter mAdapter;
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
    @BindView(R.id.springView)
    SpringView mSpringView;


    /**
     * Page most recently requested: it starts at 1, onLoadmore raises it, onRefresh resets it and
     * onFaild can step it back.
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
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mIvIcon.setImageResource(R.drawable.service_nothing);
        mTvMessage.setText("暂无收藏的商品");
        mTvCenter = (TextView) findViewById(R.id.tv_center);
        mTvCenter.setText("我的收藏");
        mToast.setVisibility(View.GONE);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mSpringView.setHeader(new DefaultHeader(this));
        mSpringView.setFooter(new RotationFooter(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
        mRvActivateShop.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; items reach it only through setDatas once a response
        // arrives.
        mAdapter = new MyCollectionAdapter(this, null);
        mRvActivateShop.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the collection is reloaded from page 1 after
        // leaving it. The list is emptied before the request goes out.
        lists.clear();
        onRefresh();

    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);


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

            default:
                break;
        }

    }


    @Override
    public void onSuccessful(Object o, int reqType) {
        super.onSuccessful(o, reqType);
        // Ends whichever header or footer animation is running, for every request type.
        mSpringView.onFinishFreshAndLoad();
        switch (reqType) {
            case 216:
                mSpringView.setVisibility(View.VISIBLE);
                mRlCouponEmpty.setVisibility(View.GONE);
                // For type 216 the presenter hands over the item list itself rather than a
                // wrapper, so it is cast directly.
                List<MyCollectionReturnData.DataBean.ListBean> datas=(List<MyCollectionReturnData.DataBean.ListBean>)o;
                // Page 1 replaces the list, which matters for pull-to-refresh because onResume has
                // not just cleared it then; later pages append, so page 2's items follow page 1's.
                if (pageNum==1) {
                    lists.clear();
                }
                lists.addAll(datas);
                mAdapter.setDatas(lists);
                break;
            case 65:
                    // Type 65 arrives as a RecommendRetrunData wrapper and the items are taken
                    // from its data; the list and empty-view visibility are left unchanged here.
                    RecommendRetrunData data = (RecommendRetrunData) o;
                    List<RecommendRetrunData.DataBean.ListBean> list = data.getData().getList();
                    if (pageNum == 1) {
                        lists.clear();
                    }
                    lists.addAll(list);
                    mAdapter.setDatas(lists);

                break;

            default:
                break;
        }

    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        mSpringView.onFinishFreshAndLoad();
        // Errors whose message contains "400" change this screen; for all others a failed
        // load-more steps back a page. Past page 1 "400" means load-more found nothing, so the loaded items stay
        // visible. On page 1 the empty view is shown instead.
        if (errorMsg.contains("400")) {
            if (pageNum>1) {
                showToast("没有更多收藏的商品了");
            }else {
                mSpringView.setVisibility(View.GONE);
                mRlCouponEmpty.setVisibility(View.VISIBLE);
                mToast.setVisibility(View.GONE);
            }

        } else if (pageNum > 1) {
            // Example: load-more raises pageNum from 1 to 2; if that request fails, pageNum
            // returns to 1, so the next pull-up asks for page 2 again.
            pageNum--;
        }



    }

    @Override
    protected BasePresenter createPresenter() {
        return new CollectionPrenter(this);
    }


    @Override
    public void onRefresh() {
        // Resetting before the request makes the response replace the list instead of appending to
        // it.
        pageNum = 1;
        ((CollectionPrenter) getPresenter()).DogetMyCollect(ShareDataUtils.getString(this,"token"), pageNum);

    }

    @Override
    public void onLoadmore() {
        // Incremented before the request so both callbacks see the page that was actually asked
        // for.
        pageNum++;
        ((CollectionPrenter) getPresenter()).DogetMyCollect(ShareDataUtils.getString(this,"token"), pageNum);
    }
}
