/*
 * A presenter that loads goods categories, the goods in one category and a brand list through one
 * ShoppMallMode, and passes each successful result to the IGoodsTypeView. Every request is tagged
 * with request type 1. The failure callbacks have empty bodies, so a failed request makes no call
 * on the view. Both allGoodsList and brandList deliver to the same view method,
 * getBrandListComplect.
 */
package com.zalmetia.qipai.gp.shoppmall.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IGoodsTypeView;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeDetailList;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeList;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

public class GoodsTypePresenter extends BasePresenter {
    private ShoppMallMode shoppMallMode;
    private IGoodsTypeView iGoodsTypeView;


    @Override
    public void onStart() {

    }

    public GoodsTypePresenter(IGoodsTypeView iGoodsTypeView) {
        this.iGoodsTypeView = iGoodsTypeView;
        // The model is built once per presenter, and goodsTypeList and brandList reuse it.
        shoppMallMode = new ShoppMallMode();
    }

    //分类
    public void goodsTypeList() {

        shoppMallMode.goodsTypeList(new OnHttpCallBack<GoodsTypeList>() {
            @Override
            public void onSuccessful(GoodsTypeList goodsTypeList, int reqType) {
                iGoodsTypeView.getGoodsTypeComplect(goodsTypeList);
            }

            @Override
            public void onFaild(String errorMsg) {

            }
        }, 1);

    }

    public void allGoodsList(GoodsTypeList.DataBean goodsTypeList, int pageNo) {
        // A new ShoppMallMode is created for each call instead of using the field. The token is
        // read from shared data under the key "token" through the view's context, so the view must
        // still be able to supply a context when this runs.
        new ShoppMallMode().allGoodsList(ShareDataUtils.getString(iGoodsTypeView.getViewContext(), "token")
                , goodsTypeList.getId(), pageNo, new OnHttpCallBack<GoodsTypeDetailList>() {
                    @Override
                    public void onSuccessful(GoodsTypeDetailList goodsTypeDetailList, int reqType) {
                        // The same request type and view method as brandList, so the view cannot
                        // tell which of the two requests produced the list.
                        iGoodsTypeView.getBrandListComplect(goodsTypeDetailList);
                    }

                    @Override
                    public void onFaild(String errorMsg) {

                    }
                }, 1);

    }

    public void brandList(int pageno) {
        shoppMallMode.brandList(pageno, new OnHttpCallBack<GoodsTypeDetailList>() {
            @Override
            public void onSuccessful(GoodsTypeDetailList goodsTypeDetailList, int reqType) {
                iGoodsTypeView.getBrandListComplect(goodsTypeDetailList);
            }

            @Override
            public void onFaild(String errorMsg) {

            }
        }, 1);
    }

}
