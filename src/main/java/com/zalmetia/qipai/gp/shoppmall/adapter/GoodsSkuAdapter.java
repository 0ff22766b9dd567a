/*
 * Lists a product's texture groups, drawing every row with GoodsSkuHolder except the final one,
 * which uses GoodsSkuNumberHolder. It also carries a goods quantity and a link to a
 * GoodsSkuDetailsAdapter, so holders given this adapter can reach both.
 */
package com.zalmetia.qipai.gp.shoppmall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.holder.GoodsSkuHolder;
import com.zalmetia.qipai.gp.shoppmall.holder.GoodsSkuNumberHolder;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsDetailsReturnData;

import java.util.List;

public class GoodsSkuAdapter extends BaseAdapterRV<GoodsDetailsReturnData.DataBean.TexturesBean>{
    public static final int VIEW_TYPE_IS_TAIL = 0;
    public static final int VIEW_TYPE_NO_TAIL = 1;
    private GoodsSkuDetailsAdapter mDetailsAdapter;
    /**
     * Starts at 0 and changes only through setGoodsNum, which stores the value as given.
     */
    private int mGoodsNum = 0;

    public GoodsSkuAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public BaseHolderRV createViewHolder(Context context, ViewGroup parent, int viewType) {
        BaseHolderRV mHolderRV = null;
        switch (viewType){
            case VIEW_TYPE_IS_TAIL:
                mHolderRV = new GoodsSkuNumberHolder(context,parent,this);
                break;
            case VIEW_TYPE_NO_TAIL:
                mHolderRV = new GoodsSkuHolder(context,parent,this);
                break;
            default:
                mHolderRV = new GoodsSkuHolder(context,parent,this);
                break;

        }
        return mHolderRV;
    }

    public void setDetailsAdapter(GoodsSkuDetailsAdapter detailsAdapter){
        mDetailsAdapter = detailsAdapter;
    }

    public GoodsSkuDetailsAdapter getDetailsAdapter(){
        return mDetailsAdapter;

    }

    public int getGoodsNum(){
        return  mGoodsNum;
    }

    public void setGoodsNum(int num){
        mGoodsNum = num;

    }


    @Override
    public int getItemViewType(int position) {
        // The tail row is decided by position: with three items, positions 0 and 1 get type 1 and
        // position 2 gets type 0, and a one-item list shows only the number row.
        return position == listData.size() - 1
                ?VIEW_TYPE_IS_TAIL
                : VIEW_TYPE_NO_TAIL ;
    }
}
