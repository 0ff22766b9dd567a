/*
 * Shows a followed brand in a list row and lets the user toggle following it. onRefreshView loads
 * the cover with Glide, writes the brand name and follower count, and sets the follow icon from
 * the bean's is_check flag. Tapping the icon flips the flag at once and sends a focus or cancel
 * request through CustomerModel, using the token stored under "token". The flag is reverted if the
 * request fails. Tapping the row opens the brand detail screen with the brand id.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.FucusData;
import com.zalmetia.qipai.gp.shoppmall.activity.BrandDetailWebAcitivity;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class WillLikeLineHolder extends BaseHolderRV<FucusData.DataBean.ListBean> {

    private ImageView mIvGoodsIcon;
    private TextView mTvGoodsName;
    private TextView mTvGoodsPrice;
    /**
     * Holds the follow toggle. Its tag always points at the bean most recently bound to this
     * holder, which lets async callbacks detect reuse.
     */
    private ImageView iv_brand_follow_state;

    public WillLikeLineHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        // The row is inflated from item_follow, so the name and count use the ids tv_brand_name
        // and tv_follow_count rather than the ones the field names suggest.
        super(context, parent, adapter, R.layout.item_follow);
    }

    @Override
    public void onFindViews(View itemView) {
        mIvGoodsIcon = (ImageView) itemView.findViewById(R.id.iv_goods_icon);
        mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_brand_name);
        mTvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_follow_count);
        iv_brand_follow_state = (ImageView) itemView.findViewById(R.id.iv_brand_follow_state);
    }

    @Override
    protected void onRefreshView(final FucusData.DataBean.ListBean bean, int position) {
        // The avatar drawable is shown until the cover image arrives or if it cannot be loaded;
        // centerCrop fills the icon bounds.
        Glide
                .with(context)
                .load(bean.getCover_url())
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.avatar)
                .crossFade()
                .into(mIvGoodsIcon);
        mTvGoodsName.setText(bean.getBrand_name());

        // Builds text such as "已有12人关注" from a focus_num of 12. This count is not changed when the
        // user toggles follow.
        mTvGoodsPrice.setText("已有"+bean.getFocus_num()+"人关注");

        // The bean is stored as a tag so callbacks can compare identity later, because the holder
        // may be rebound before the network reply arrives.
        iv_brand_follow_state.setTag(bean);
        boolean is_check = bean.is_check();
        if (is_check) {
            iv_brand_follow_state.setImageResource(R.mipmap.attention);
        } else {
            iv_brand_follow_state.setImageResource(R.mipmap.no_attention);
        }

        // toggles the follow state of the brand
        iv_brand_follow_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read from the bean at click time, not from the value captured during
                // binding, so repeated taps see the latest state.
                if (bean.is_check()) {
                    // This is an optimistic flip: the model changes before the request and the
                    // icon changes only on success. A second tap before the reply would therefore
                    // send the opposite request.
                    bean.setIs_check(false);
                    CustomerModel customerModel = new CustomerModel();
                    customerModel.cancelFocusBrand(ShareDataUtils.getString(context, "token"), bean.getBrand_id(), new OnHttpCallBack<ResponseData>() {
                        @Override
                        public void onSuccessful(ResponseData responseData, int reqType) {
                            // The icon is only changed if this view still shows the same bean;
                            // otherwise a recycled row would get another brand's state. The bean's
                            // flag has already been updated, so the next bind shows it correctly.
                            if (iv_brand_follow_state.getTag() == bean) {
                                iv_brand_follow_state.setImageResource(R.mipmap.no_attention);
                            }
                            adapter.showToast("取消关注成功");
                        }

                        @Override
                        public void onFaild(String errorMsg) {
                            // Failure restores the flag. The icon was never changed, so it already
                            // matches.
                            bean.setIs_check(true);
                            adapter.showToast("取消关注失败");
                        }
                    }, 1);
                } else {
                    bean.setIs_check(true);
                    CustomerModel customerModel = new CustomerModel();
                    customerModel.focusBrand(ShareDataUtils.getString(context, "token"), bean.getBrand_id(), new OnHttpCallBack<ResponseData>() {
                        @Override
                        public void onSuccessful(ResponseData responseData, int reqType) {
                            if (iv_brand_follow_state.getTag() == bean) {
                                iv_brand_follow_state.setImageResource(R.mipmap.attention);
                            }
                            adapter.showToast("关注成功");
                        }

                        @Override
                        public void onFaild(String errorMsg) {
                            // Mirrors the cancel branch: the flag is reverted and the icon is left
                            // untouched.
                            bean.setIs_check(false);
                            adapter.showToast("关注失败");
                        }
                    }, 1);
                }
            }
        });
    }

    @Override
    protected void onItemClick(View itemView, int position, FucusData.DataBean.ListBean bean) {
        super.onItemClick(itemView, position, bean);
        // BrandDetailWebAcitivity reads the brand under the "brandId" extra, so the key must match
        // on both sides.
        Intent intent = new Intent(context, BrandDetailWebAcitivity.class);
        intent.putExtra("brandId",bean.getBrand_id());
        context.startActivity(intent);
    }
}
