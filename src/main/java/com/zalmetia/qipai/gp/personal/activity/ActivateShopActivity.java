/*
 * Lists the shops the user follows, page by page, in a RecyclerView wrapped in a SpringView that
 * supports pull-to-refresh and load-more. initData, onRefresh and onLoadmore each ask the
 * presenter for page pageNum using the stored token. Results arrive in onSuccessful under request
 * type 220: page 1 replaces the contents of mLists and later pages append to it, and the adapter
 * displays that same list. onFaild treats an error containing "400" on a page after the first as
 * the end of the data, and any other failure as an empty state. Going back through the left title
 * view or the back key finishes with result -1, which is Activity.RESULT_OK.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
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
import com.zalmetia.qipai.gp.personal.adapter.ActivateShopAdapter;
import com.zalmetia.qipai.gp.personal.model.entity.ActivateShopReturnData;
import com.zalmetia.qipai.gp.personal.presenter.ActivateShopActivityPresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的店铺
 */
public class ActivateShopActivity extends BaseActivity implements
        SpringView.OnFreshListener{

    @BindView(R.id.tv_center)
    TextView mTvCenter;
    @BindView(R.id.title)
    LinearLayout mTitle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.rl_coupon_empty)
    RelativeLayout mRlCouponEmpty;
    @BindView(R.id.rv_activate_shop)
    RecyclerView mRvActivateShop;
    @BindView(R.id.springView)
    SpringView mSpringView;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.toast)
    TextView mToast;

    private ActivateShopAdapter mAdapter;

    /**
     * Page numbers start at 1; refresh resets to 1 and load-more increments before requesting, so
     * after pages 1 and 2 the next load-more asks for page 3.
     */
    int pageNum = 1;
    List<ActivateShopReturnData.DataBean.ListBean>
            mLists = new ArrayList<ActivateShopReturnData.DataBean.ListBean>();
    private ActivateShopActivityPresenter mPresenter;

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
    public int getLayoutRes() {
        return R.layout.act_activate_shop;
    }

    @Override
    public void initView() {
        mTvCenter.setText("关注的店铺");
        mIvIcon.setImageResource(R.drawable.anomaly);
        mTvMessage.setText("暂无关注的店铺");
        mRvActivateShop.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActivateShopAdapter(this, null);
        mRvActivateShop.setAdapter(mAdapter);
        // The adapter is handed mLists itself, so the clear/addAll calls in onSuccessful followed
        // by notifyDataSetChanged are what update the rows.
        mAdapter.setDatas(mLists);
        //设置下拉的头和脚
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
        mPresenter = (ActivateShopActivityPresenter) getPresenter();
        mPresenter.getFoucsStores(ShareDataUtils.getString(this,"token"),pageNum);
        // The dialog is shown only for the first load, and both onSuccessful and onFaild dismiss
        // it.
        showProgressDialog("");
    }

    @Override
    public void onClick(View v, int id) {
        switch (id){
            case R.id.tv_left:
                setResult(-1);
                finish();
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ActivateShopActivityPresenter(this);
    }

    @Override
    public void onSuccessful(Object o,int reqType) {
        // The refresh/load animation is ended before the request type is checked, so it stops for
        // every successful response.
        mSpringView.onFinishFreshAndLoad();
        dismissProgressDialog();
        switch (reqType){
            // Only request type 220 is handled; its payload is cast to
            // ActivateShopReturnData.DataBean.
            case 220:
                mSpringView.setVisibility(View.VISIBLE);
                //隐藏空数据提示
                mRlCouponEmpty.setVisibility(View.GONE);
                //底部文字说明
                mToast.setVisibility(View.VISIBLE);
                ActivateShopReturnData.DataBean dataBean = (ActivateShopReturnData.DataBean) o;
                List<ActivateShopReturnData.DataBean.ListBean> list = dataBean.getList();
                // Page 1, whether from initData or a pull-to-refresh, clears the old items first.
                // On page 2, for example, the new items are appended after page 1's.
                if(pageNum == 1){
                    mLists.clear();
                }
                mLists.addAll(list);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFaild(String errorMsg) {
        super.onFaild(errorMsg);
        mSpringView.onFinishFreshAndLoad();
        dismissProgressDialog();
        // The failure is recognised only by the text "400" in the message. On page 2 or later the
        // existing list stays visible and a toast is shown; on page 1, or for any other error, the
        // list is hidden and the empty hint is shown.
        if(errorMsg.contains("400") && pageNum > 1){
        	showToast("没有更多关注的店铺");
        }else{
        	//没有数据隐藏列表
            mSpringView.setVisibility(View.GONE);
            //显示空数据提示
            mRlCouponEmpty.setVisibility(View.VISIBLE);
            //底部文字说明
            mToast.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same result as the left title view. The method returns false for
        // every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(-1);
            finish();
        }
        return false;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        mPresenter.getFoucsStores(ShareDataUtils.getString(this,"token"),pageNum);
    }

    @Override
    public void onLoadmore() {
        pageNum += 1;
        mPresenter.getFoucsStores(ShareDataUtils.getString(this,"token"),pageNum);
    }
}
