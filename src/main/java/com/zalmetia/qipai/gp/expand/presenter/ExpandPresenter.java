/*
 * Requests group details through ExpandModel, stores the returned ShareBean and passes the outcome
 * to IExpandView. The share getters then read the title, text and image URL from that stored bean.
 * Each getter walks bean, then data, then goods, and returns "" at the first null link. Until a
 * request succeeds (or after setShareBean(null)), every getter returns "".
 */
package com.zalmetia.qipai.gp.expand.presenter;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.expand.interfaces.IExpandView;
import com.zalmetia.qipai.gp.expand.model.ExpandModel;
import com.zalmetia.qipai.gp.expand.model.entity.ShareBean;

public class ExpandPresenter extends BasePresenter {
    private IExpandView mExpandView;
    private final ExpandModel mExpandModel;
    /**
     * Last successful result; null until the first success. A failed request does not clear it, so
     * the getters keep returning the previous data.
     */
    private ShareBean mShareBean;

    public ExpandPresenter(IExpandView expandView) {
        mExpandView = expandView;
        mExpandModel = new ExpandModel();
    }

    @Override
    public void onStart() {
    }

    public ShareBean getShareBean() {
        return mShareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.mShareBean = shareBean;
    }

    public String getShareTitle() {
        ShareBean shareBean = getShareBean();
        if (shareBean != null) {
            ShareBean.DataBean data = shareBean.getData();
            if (data != null) {
                ShareBean.DataBean.GoodsBean goods = data.getGoods();
                if (goods != null) {
                    return goods.getShareTitle();
                }
            }
        }
        return "";
    }

    public String getShareTxt() {
        ShareBean shareBean = getShareBean();
        if (shareBean != null) {
            ShareBean.DataBean data = shareBean.getData();
            if (data != null) {
                ShareBean.DataBean.GoodsBean goods = data.getGoods();
                if (goods != null) {
                    return goods.getShareTxt();
                }
            }
        }
        return "";
    }

    public String getImageUrl() {
        ShareBean shareBean = getShareBean();
        if (shareBean != null) {
            ShareBean.DataBean data = shareBean.getData();
            if (data != null) {
                ShareBean.DataBean.GoodsBean goods = data.getGoods();
                if (goods != null) {
                    // A null icon path gives ""; otherwise the relative path is prefixed with a
                    // fixed static host, so "a/b.png" becomes that host followed by "a/b.png".
                    String imageUrl = goods.getIconUrl();
                    if (imageUrl == null) {
                        return "";
                    }
                    return "https://static.example/" + imageUrl;
                }
            }
        }
        return "";
    }

    /**
     * The bean is stored before onComplete runs, so the view can call the share getters from
     * inside that callback and see the new data.
     */
    public void groupDetails(String grouporId, String token) {
        mExpandModel.groupDetails(grouporId, token, new OnHttpCallBack<ShareBean>() {
            @Override
            public void onSuccessful(ShareBean shareBean, int reqType) {
                //请求成功
                setShareBean(shareBean);
                mExpandView.onComplete(shareBean);
            }

            @Override
            public void onFaild(String errorMsg) {
                //请求失败
                mExpandView.onError(errorMsg);
            }
        });
    }
}
