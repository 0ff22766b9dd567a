/*
 * Shows one entry of a category's detail list, either a brand or a goods item, and opens its
 * detail screen when tapped. onRefreshView shows the logo and brand name when the icon URL is
 * null, and the icon and goods name otherwise. onItemClick decides by the goods code instead: it
 * starts BrandDetailWebAcitivity with the brand id, or GoodsDetailsActivity with the code as a
 * string. Both intents carry the shopkeeper marker when the hosting CategoryActivity was started
 * with it.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.shoppmall.activity.BrandDetailWebAcitivity;
import com.zalmetia.qipai.gp.shoppmall.activity.CategoryActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeDetailList;

public class Category02Holder extends BaseHolderRV<GoodsTypeDetailList.DataBean.ListBean> {

    private ImageView ivCategoryIcon;
    private TextView tvCategoryName;
    private Toast mToast;

    public Category02Holder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_category02);

    }

    @Override
    public void onFindViews(View view) {
        ivCategoryIcon = (ImageView) view.findViewById(R.id.iv_category_icon);
        tvCategoryName = (TextView) view.findViewById(R.id.tv_category_name);

    }
    @Override
    protected void onRefreshView(GoodsTypeDetailList.DataBean.ListBean data, int position) {
        // Items without an icon are brands, the others are goods
        if (data.getIcon_url()==null){
        Glide.with(context).load(data.getLogo()).centerCrop().dontAnimate().crossFade().into(ivCategoryIcon);
            tvCategoryName.setText(data.getBrand_name());
        }else {
            Glide.with(context).load(data.getIcon_url()).centerCrop().dontAnimate().crossFade().into(ivCategoryIcon);
            tvCategoryName.setText(data.getGoods_name());
        }

    }

    @Override
    protected void onItemClick(View itemView, final int position, final GoodsTypeDetailList.DataBean.ListBean data) {
        super.onItemClick(itemView, position, data);
        if (data.getGoods_code() ==null){
            Intent brandIntent=new Intent(context,BrandDetailWebAcitivity.class);
            // context must be a CategoryActivity; for any other context this cast throws
            // ClassCastException.
            if (((CategoryActivity) context).getIntent().getStringExtra("IS_INTER_FROM_SHOPKEEPER")!=null){
                // Only the presence of the incoming extra is checked; the value passed on is
                // always the fixed "Shopkeeper".
                brandIntent.putExtra("IS_INTER_FROM_SHOPKEEPER","Shopkeeper");
            }
            brandIntent.putExtra("brandId", Integer.valueOf(data.getId()));
            context.startActivity(brandIntent);

        }else {
            Intent goodIntent=new Intent(context,GoodsDetailsActivity.class);
            // Prefixing "" turns the goods code into a String, and it can't read "null" because
            // this branch only runs for a non-null code.
            String ss="" + data.getGoods_code();
            if (((CategoryActivity) context).getIntent().getStringExtra("IS_INTER_FROM_SHOPKEEPER")!=null){
                goodIntent.putExtra("IS_INTER_FROM_SHOPKEEPER","Shopkeeper");
            }
            goodIntent.putExtra("good_code",ss);
            context.startActivity(goodIntent);
        }

    }
    /**
     * Reuses one Toast built on the application context and changes only its text, so repeated
     * calls update the same toast rather than creating new ones.
     */
    public void showToast(String message) {
        if (mToast == null) {
            mToast = Toast.makeText(HqyzApp.getInstance(), message, Toast.LENGTH_SHORT);
        }
        mToast.setText(message);
        mToast.show();
    }
}
