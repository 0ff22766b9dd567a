/*
 * Base for list screens with pull-to-refresh. It supplies a fixed layout whose RecyclerView,
 * SpringView and empty-state views are bound by id. initView sets up the list and the refresh
 * container, and subclasses handle the refresh and load-more callbacks. On a failed request it
 * runs the shared error handling and then stops the refresh animation.
 */
package com.zalmetia.qipai.gp.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zalmetia.qipai.gp.R;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.container.RotationFooter;
import com.liaoinstan.springview.widget.SpringView;

public abstract class BaseRefreshFragment extends BaseFragment implements SpringView.OnFreshListener {

    @BindView(R.id.rv)
    protected RecyclerView mRv;
    @BindView(R.id.springView)
    protected SpringView mSpringView;
    @BindView(R.id.iv_icon)
    protected ImageView mIvIcon;
    @BindView(R.id.tv_message)
    protected TextView mTvMessage;
    @BindView(R.id.rl_coupon_empty)
    protected RelativeLayout mRlCouponEmpty;
    Unbinder unbinder;

    /**
     * Fragment也有跟Activity那样的setContentView的功能,但是父类既然实现就要抽抽象方法
     *
     * @return layout资源id
     */
    @Override
    public int getLayoutRes() {
        // A subclass that returns another layout must still provide views with these five ids,
        // since ButterKnife binding of required fields fails otherwise.
        return R.layout.view_rv;
    }

    @Override
    public void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSpringView.setHeader(new DefaultHeader(getActivity()));
        mSpringView.setFooter(new RotationFooter(getActivity()));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(this);
    }


    @Override
    public void onFaild(String msg) {
        // The shared 401 and toast handling runs first; without the next call the header or footer
        // would keep animating after an error.
        super.onFaild(msg);
        //  停止刷新
        mSpringView.onFinishFreshAndLoad();
    }

}
