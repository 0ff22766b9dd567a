/*
 * Shows one category title in a first-level category list and loads that category's goods when
 * tapped. onRefreshView highlights the row whose position matches the adapter's current position.
 * onItemClick updates that position, then requests page 1 of the category's goods with the stored
 * token. When page 1 arrives it is posted on RxBus under "sucess", and pages 2 to 4 are requested;
 * each of them reposts the same growing object, so subscribers receive the list several times.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.adapter.Category01Adapter;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeDetailList;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeList;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class Category01Holder extends BaseHolderRV<GoodsTypeList.DataBean> {


    private TextView tvCategoryTitle;
    /**
     * Holds the page-1 response that the later pages append into; each new page-1 response
     * replaces it.
     */
    GoodsTypeDetailList Data;

    public Category01Holder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_category01);
    }

    @Override
    public void onFindViews(View view) {
        tvCategoryTitle = (TextView) view.findViewById(R.id.tv_category_title);
    }

    @Override
    protected void onRefreshView(GoodsTypeList.DataBean data, int position) {
        // The adapter must be a Category01Adapter, or the cast throws. The row at the current
        // position gets the shape background and white text; every other row gets a white
        // background and the normal text color.
        int currentPosition = ((Category01Adapter) adapter).getCurrentPosition();
        if (position == currentPosition) {
            tvCategoryTitle.setBackgroundResource(R.drawable.item_category_shape);
            tvCategoryTitle.setTextColor(Color.WHITE);
        } else {
            tvCategoryTitle.setBackgroundColor(Color.WHITE);
            tvCategoryTitle.setTextColor(context.getResources().getColor(R.color.tv_normal_color));
        }
        tvCategoryTitle.setText(data.getType_name());
    }






    @Override
    protected void onItemClick(View itemView, final int position, final GoodsTypeList.DataBean data) {
        super.onItemClick(itemView, position, data);
        ((Category01Adapter) adapter).checkPosition(position);
        new ShoppMallMode().allGoodsList(ShareDataUtils.getString(context, "token"), data.getId(), 1, new OnHttpCallBack<GoodsTypeDetailList>() {
            @Override
            public void onSuccessful(GoodsTypeDetailList entity, int reqType) {
                Data = entity;
                RxBus.get().post("sucess", Data);
                // Pages 2 to 4 are appended to the first page's list as they arrive
                for (int i = 2; i <= 4; i++) {
                    new ShoppMallMode().allGoodsList(ShareDataUtils.getString(context, "token"), data.getId(), i, new OnHttpCallBack<GoodsTypeDetailList>() {
                        @Override
                        public void onSuccessful(GoodsTypeDetailList entity, int reqType) {
                            // Pages are appended in the order they arrive, not by page number, so
                            // if page 3 returns before page 2 the list reads pages 1, 3, 2.
                            Data.getData().getList().addAll(entity.getData().getList());
                            RxBus.get().post("sucess", Data);
                        }

                        @Override
                        public void onFaild(String s) {

                        }
                    }, 1);
                }
            }

            @Override
            public void onFaild(String s) {
                // Only a failure of page 1 is shown to the user; a failed later page leaves Data
                // unchanged.
                Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
            }
        },  1);



    }
}
