/*
 * Fills the main information block of the goods details page. That block covers the name, the
 * prices with the market price struck through, the description, a self-run marker, the brand name
 * and logo, the distribution selector and a row of tags. The price is shown only when both
 * "store_id" and "token" in shared preferences are non-empty. Otherwise a prompt is shown that
 * leads to login or to the main page. The tag RecyclerView is configured once in onFindViews and
 * given its data in onRefreshView. One shared click listener serves the brand and help views and
 * reads the bound bean when clicked.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.AppConstants;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.main.activity.MainActivity;
import com.zalmetia.qipai.gp.personal.activity.WebActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.BrandDetailWebAcitivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.shoppmall.adapter.GoodsTagAdapter;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsDetailsReturnData;
import com.zalmetia.qipai.gp.shoppmall.view.MyLayoutManager;
import com.zalmetia.qipai.gp.shoppmall.view.SpaceItemDecoration;
import com.zalmetia.qipai.gp.utils.DisplayUtil;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsHolder02 extends BaseHolderRV<GoodsDetailsReturnData.DataBean> {

    private TextView mTvDiscount; //折扣
    private TextView mTvGoodsIsPlatform; //产品是否为平台
    private TextView mTvGoodsName; //产品名称
    private TextView mTvNewPrice; //现价
    private TextView mTvOldPrice; //原价
    private RecyclerView mLlGoodsTag; //产品标签
    private TextView mTvGoodsDescribe; //产品描述
    private ImageView mIvDistribution; //配送方式图标
    private ImageView mIvGoodsHelp; //产品帮助按钮
    private ImageView mIvBrandLogo; //品牌Logo
    private TextView mTvBrandName; //品牌名称
    private TextView mTvToBrand; //查看品牌按钮
    private LinearLayout mLlSelect; //配送方式按钮整体布局
    private RelativeLayout mDistributionType;// 配送方式按钮
    /**
     * The tag adapter is created once with no data and filled on each refresh that needs tags.
     */
    private GoodsTagAdapter mTagAdapter;
    private TextView mTv1;

    public GoodsDetailsHolder02(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter,R.layout.item_goods_details02);
    }

    @Override
    public void onFindViews(View mRootView) {
        mTvDiscount = (TextView) mRootView.findViewById(R.id.tv_discount);
        mTvGoodsIsPlatform = (TextView) mRootView.findViewById(R.id.tv_goods_is_platform);
        mTvGoodsName = (TextView) mRootView.findViewById(R.id.tv_goods_name);
        mTvNewPrice = (TextView) mRootView.findViewById(R.id.tv_new_price);
        mTvOldPrice = (TextView) mRootView.findViewById(R.id.tv_old_price);
        mLlGoodsTag = (RecyclerView) mRootView.findViewById(R.id.ll_goods_tag);
        mTvGoodsDescribe = (TextView) mRootView.findViewById(R.id.tv_goods_describe);
        mIvDistribution = (ImageView) mRootView.findViewById(R.id.iv_distribution);
        mIvGoodsHelp = (ImageView) mRootView.findViewById(R.id.iv_goods_help);
        mIvBrandLogo = (ImageView) mRootView.findViewById(R.id.iv_brand_logo);
        mTvBrandName = (TextView) mRootView.findViewById(R.id.tv_brand_name);
        mTvToBrand = (TextView) mRootView.findViewById(R.id.tv_to_brand);
        mLlSelect = (LinearLayout) mRootView.findViewById(R.id.ll_selected);
        mDistributionType = (RelativeLayout) mRootView.findViewById(R.id.distribution_type);

        // Auto-measure lets the nested tag list size itself to its content. The 7dp spacing
        // decoration is added here only once, because adding it during each refresh would stack a
        // new decoration on every rebind.
        MyLayoutManager mLayoutManager1 = new MyLayoutManager();
        mLayoutManager1.setAutoMeasureEnabled(true);
        int spacingInPixels = DisplayUtil.dip2px(context, 7f);
        mLlGoodsTag.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        mLlGoodsTag.setLayoutManager(mLayoutManager1);
        mTagAdapter = new GoodsTagAdapter(context, null);
    }

    @Override
    protected void onRefreshView(GoodsDetailsReturnData.DataBean bean, int position) {
        mTvGoodsName.setText(bean.getGoods_name());
        // 从SharePreferences中获取店铺id和token
        String storeId = ShareDataUtils.getString(context,"store_id");
        String token = ShareDataUtils.getString(context,"token");
        // 如果店铺id或token为空条件成立
        if ("".equals(storeId)||"".equals(token)){
            mTvNewPrice.setText(String.valueOf("关注美容院查看价格>>"));
            // setTextSize takes sp units, so the prompt is drawn at 13sp and the price at 20sp.
            mTvNewPrice.setTextSize(13);
            mTvOldPrice.setVisibility(View.INVISIBLE);

            // The token is read again at click time. Without a token the user goes to
            // LoginActivity. With a token, meaning only the store id was empty, MainActivity opens
            // with pageNum 1 and the details activity finishes, which requires context to be a
            // GoodsDetailsActivity.
            mTvNewPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String token = ShareDataUtils.getString(context, "token");
                    if ("".equals(token)) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("pageNum", 1);
                        context.startActivity(intent);
                        ((GoodsDetailsActivity) context).finish();
                    }

                }
            });
        }else {
                mTvOldPrice.setVisibility(View.VISIBLE);
                mTvNewPrice.setTextSize(20f);
                // Every branch below sets the same text, the app price formatted by
                // Utils.formatDouble. Neither the Shopkeeper value nor the
                // is_inter_from_shopkeeper result changes what is shown.
                if(ShareDataUtils.getInt(context, "Shopkeeper") == 0) {
                    mTvNewPrice.setText(String.valueOf("￥"+Utils.formatDouble(bean.getPrice_app())));
                }else if(ShareDataUtils.getInt(context, "Shopkeeper") == 1) {
                    mTvNewPrice.setText(String.valueOf("￥"+Utils.formatDouble(bean.getPrice_app())));
                }else {
                    String intent = ((GoodsDetailsActivity)context).getIs_inter_from_shopkeeper();
                    if(intent == null) {
                            mTvNewPrice.setText(String.valueOf("￥"+Utils.formatDouble(bean.getPrice_app())));
                    }else {
                            mTvNewPrice.setText(String.valueOf("￥"+Utils.formatDouble(bean.getPrice_app())));
                    }
                }

        }

        // The market price text is set even when the view was made invisible above.
        mTvOldPrice.setText(String.valueOf("￥"+ Utils.formatDouble(bean.getPrice_market())));
        //添加中间横线
        mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Only an exactly empty description hides the row. A null description is not equal to "",
        // so the row stays visible, and the prefix is always prepended to the text.
        if("".equals(bean.getGoods_describe())){
            mTvGoodsDescribe.setVisibility(View.GONE);
        }else {
            mTvGoodsDescribe.setVisibility(View.VISIBLE);
        }
        mTvGoodsDescribe.setText("推荐理由："+bean.getGoods_describe());
        // An is_platform value of 1 leaves the marker blank, and any other value shows the
        // self-run label.
        if(bean.getIs_platform() == 1){
            mTvGoodsIsPlatform.setText("");
        }else {
            mTvGoodsIsPlatform.setText("【店家自营】");//店家自营
        }
        mTvBrandName.setText(bean.getBrand_name());
        // Glide delivers the logo to a SimpleTarget callback, which sets the drawable on the logo
        // view itself.
        Glide.with(context).load(bean.getBrand_logo()).centerCrop().dontAnimate().placeholder(R.mipmap.avatar).crossFade()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mIvBrandLogo.setImageDrawable(resource);
                    }
                });
        mTvToBrand.setOnClickListener(mListener);
        mIvGoodsHelp.setOnClickListener(mListener);
        // Only distribution type 3 shows the selector and makes it clickable. Every other type
        // hides both the selector and its surrounding layout.
        if (bean.getDistribution_type() == 3) {
            // 显示配送方式的图标
            mDistributionType.setVisibility(View.VISIBLE);
            mLlSelect.setVisibility(View.VISIBLE);
            mDistributionType.setOnClickListener(mListener);
        } else {
            mDistributionType.setVisibility(View.GONE);
            mLlSelect.setVisibility(View.GONE);
        }
        // Labels are split on commas and empty pieces are dropped, so "a,,b" becomes [a, b]. The
        // adapter is reset only while the RecyclerView has fewer child views than the split
        // length. A rebind whose tags are already laid out therefore skips the reset.
        if(bean.getLabel()!=null) {
            String labels[] = bean.getLabel().split(",");
            int childCount = mLlGoodsTag.getChildCount();
            if (childCount < labels.length) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < labels.length; i++) {
                    if (!"".equals(labels[i])) {
                        list.add(labels[i]);
                    }
                }
                mTagAdapter.setDatas(list);
                mLlGoodsTag.setAdapter(mTagAdapter);
            }
        }
    }

    /**
     * The shared listener dispatches on the clicked view's id. bean is the inherited bound field,
     * read at click time, so a click uses whichever goods was bound last.
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.tv_to_brand:  //点击品牌跳转页面
                    intent = new Intent(context, BrandDetailWebAcitivity.class);
                    // The brand detail page receives the bound goods' brand id under "brandId".
                    intent.putExtra("brandId",bean.getBrand_id());
                    context.startActivity(intent);
                    break;
                // The help icon and the distribution selector both fall through to the same help
                // web page, whose URL is built on AppConstants.WEB_BASEURL.
                case R.id.iv_goods_help:  //帮助
                case R.id.distribution_type:  //帮助
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("title","服务与帮助");
                    intent.putExtra("url",AppConstants.WEB_BASEURL+"/web/document/service_help.html");
                    context.startActivity(intent);
                    break;
            }
        }
    };
}
