/*
 * Backs the goods detail screen: getDetails and goodDtlStore fetch a product, handleData keeps its
 * DataBean in mData and flattens it into a mixed list for IGoodsDetailsView, and the cart and
 * favourite calls only relay success or the error text to that view. The spec and inventory
 * helpers read mData, so they are meant for use after a detail request has succeeded. A spec
 * choice is encoded as the ids of the selected values joined by "_" in group order, and that key
 * is compared with each gtexture's texture_ids to find its texture_no and inventory.
 */
package com.zalmetia.qipai.gp.shoppmall.presenter;

import android.text.TextUtils;

import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.base.ResponseData;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IGoodsDetailsView;
import com.zalmetia.qipai.gp.shoppmall.model.ShoppMallMode;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsDetailsReturnData;
import com.zalmetia.qipai.gp.shoppmall.model.http.ShoppMallApi;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivityPresenter extends BasePresenter {
    private final ShoppMallMode mShoppMallMode;
    private IGoodsDetailsView mBaseView;
    /**
     * Set only by handleData when a detail reply arrives and replaced by each later one; stays
     * null until the first success.
     */
    private GoodsDetailsReturnData.DataBean mData;

    public GoodsDetailsActivityPresenter(IGoodsDetailsView baseView) {
        this.mBaseView = baseView;
        mShoppMallMode = new ShoppMallMode();
    }

    @Override
    public void onStart() {

    }

    /**
     * Returns the cached bean as it is, so callers get null before any detail request has
     * succeeded.
     */
    public GoodsDetailsReturnData.DataBean getDataBean() {
        if (mData != null) {
            return mData;
        }
        return null;
    }


    /**
     * 商品 详情
     * @param token
     * @param code
     */
    public void getDetails(String token, String code) {
        // goodDtl and goodDtlStore both run the reply through handleData and report with the same
        // view methods and tag, so the view sees one list layout for regular and store goods.
        mShoppMallMode.goodDtl(token, code, new OnHttpCallBack<GoodsDetailsReturnData>() {
            @Override
            public void onSuccessful(GoodsDetailsReturnData data, int reqType) {
                // handleData replaces mData before getDetailsComplete is called, so inventory
                // lookups made from that view callback already use the new product.
                List list = handleData(data);
                mBaseView.getDetailsComplete(list);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.getDetailsFaild(errorMsg);
            }
        }, ShoppMallApi.REQUEST_TYPE_GOOD_DTL);
    }

    /**
     * 门店商品 详情
     * @param token
     * @param code
     */
    public void goodDtlStore(String token, String code) {
        mShoppMallMode.goodDtlStore(token, code, new OnHttpCallBack<GoodsDetailsReturnData>() {
            @Override
            public void onSuccessful(GoodsDetailsReturnData data, int reqType) {
                List list = handleData(data);
                mBaseView.getDetailsComplete(list);
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.getDetailsFaild(errorMsg);
            }
        }, ShoppMallApi.REQUEST_TYPE_GOOD_DTL);
    }

    /**
     * 添加购物车
     *
     * @param token
     * @param goodsCode
     * @param texture_no
     * @param num
     */
    public void addShopCart(String token, String goodsCode, String texture_no, String num) {
        mShoppMallMode.addShopCart(token, goodsCode, texture_no, num, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData data, int reqType) {
                mBaseView.addShopCartComplete();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.addShopCartFaild(errorMsg);
            }
        }, ShoppMallApi.REQUEST_TYPE_ADD_SHOP_CART);
    }


    /**
     * 添加收藏
     *
     * @param token
     * @param goodsCodes
     */
    public void addCollect(String token, String goodsCodes) {
        mShoppMallMode.addCollect(token, goodsCodes, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData data, int reqType) {
                mBaseView.addCollectionComplete();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.addCollectionFaild(errorMsg);
            }
        }, ShoppMallApi.REQUEST_TYPE_ADD_COLLECT);

    }
    /**
     * 删除收藏
     *
     * @param token
     * @param goodsCodes
     */
    public void delCollect(String token, String goodsCodes) {
        mShoppMallMode.delCollect(token, goodsCodes, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData data, int reqType) {
                mBaseView.delCollectComplete();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.delCollectFaild(errorMsg);
            }
        }, ShoppMallApi.REQUEST_TYPE_DEL_COLLECT);

    }

    /**
     * 添加购物车 (门店)
     *
     * @param token
     * @param goodsCode
     * @param texture_no
     * @param num
     */
    public void addShopCartStore(String token, String goodsCode, String texture_no, String num) {
        // Reports through the same addShopCartComplete and addShopCartFaild pair and tag as
        // addShopCart, so the view cannot tell the two apart.
        mShoppMallMode.addShopCartStore(token, goodsCode, texture_no, num, new OnHttpCallBack<ResponseData>() {
            @Override
            public void onSuccessful(ResponseData data, int reqType) {
                mBaseView.addShopCartComplete();
            }

            @Override
            public void onFaild(String errorMsg) {
                mBaseView.addShopCartFaild(errorMsg);
            }
        }, ShoppMallApi.REQUEST_TYPE_ADD_SHOP_CART);
    }

    /**
     * Builds the list handed to getDetailsComplete: index 0 is the list of URLs from view_url,
     * index 1 is the DataBean itself, and every later element is one String piece of
     * goods_details_url. A null view_url or goods_details_url throws NullPointerException inside
     * the success callback.
     */
    private List handleData(GoodsDetailsReturnData data) {
        mData = data.getData();
        String view_url = mData.getView_url();
        // Splitting on commas turns "a.jpg,b.jpg" into two entries; an empty view_url still gives
        // one empty entry, since String.split returns [""] for "".
        String[] split = view_url.split(",");
        List<String> viewUrl = new ArrayList<String>();
        for (int i = 0; i < split.length; i++) {
            viewUrl.add(split[i]);
        }
        List list = new ArrayList();
        list.add(viewUrl);
        list.add(data.getData());
        List<String> goodsUrl = new ArrayList<String>();
        String goods_details_url = data.getData().getGoods_details_url();
        // Checks for the exact text "<img>"; a detail string whose tags only look like <img
        // src="a.png"> does not contain it and takes the else branch as one whole element.
        boolean contains = goods_details_url.contains("<img>");
        if (contains) {
            String replace = goods_details_url.replaceAll("<p>", "");
            // Trace: "<p><img>x</p><p>y</p>" loses its "<p>" tags to "<img>x</p>y</p>", splits on
            // "</p>" into "<img>x" and "y" (split drops the trailing empty piece), and only
            // "<img>x" is kept because it contains "<img".
            String[] split1 = replace.split("</p>");
            for (int i = 0; i < split1.length; i++) {
                if (split1[i].contains("<img")) {
                    goodsUrl.add(split1[i]);
                }
            }
            list.addAll(goodsUrl);
        } else {
            goodsUrl.add(goods_details_url);
            list.addAll(goodsUrl);
        }
        return list;
    }


    /**
     * Returns the texture_no for the values selected in textures, or "" when nothing is selected
     * or no gtexture of data has exactly that id key. With a single gtexture in mData it returns
     * that one's texture_no without looking at the selection.
     */
    public String getTextureNo(GoodsDetailsReturnData.DataBean data, List<GoodsDetailsReturnData.DataBean.TexturesBean> textures) {
        if (mData.getGtextures().size() == 1) {
            return mData.getGtextures().get(0).getTexture_no();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The bound is size()-1, so the last group in textures is never read; the key is built
        // from the groups before it in list order.
        for (int i = 0; i <textures.size()-1; i++) {
            List<GoodsDetailsReturnData.DataBean.TexturesBean.ListBean> list = textures.get(i).getList();
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    boolean select = list.get(j).isSelect;
                    if (select) {
                        int id = list.get(j).getId();
                        stringBuilder.append(id+"_");
                    }
                }
            }

        }
        if (!TextUtils.isEmpty(stringBuilder.toString())){
            String content = stringBuilder.toString();
            // Ids 12 and 30 give "12_30_", trimmed here to "12_30", which must equal texture_ids
            // exactly, order included.
            content = content.substring(0,content.length()-1);

            // The lookup runs over the data argument's gtextures, while the single-spec shortcut
            // above read mData.
            List<GoodsDetailsReturnData.DataBean.GtexturesBean> gtextures = data.getGtextures();
            for (int i = 0; i < gtextures.size(); i++) {
                if (content.equals(gtextures.get(i).getTexture_ids())){
                    String texture_no = gtextures.get(i).getTexture_no();
                    return texture_no;
                }
            }
        }
        return "";
    }



    //按规格编号取库存，"0" 取第一个规格
    public int getInventorys(String gtx) {
        // Checked before the emptiness test, so "0" needs mData with at least one gtexture and
        // reads the first one's stock.
        if ("0".equals(gtx)) {
            return mData.getGtextures().get(0).getInventory();
        }
        // Null or "" returns 0 without touching mData.
        if (TextUtils.isEmpty(gtx)) {
            return 0;
        }

        String content = gtx.substring(0,gtx.length());
        //找规格编号对应的库存
        List<GoodsDetailsReturnData.DataBean.GtexturesBean> gtextures = mData.getGtextures();
        // Matches on texture_no, not texture_ids; the first equal entry wins, and 0 is returned
        // when none match.
        for (int i = 0; i < gtextures.size(); i++) {
            if (content.equals(gtextures.get(i).getTexture_no())){
                int inventory = gtextures.get(i).getInventory();
                return inventory;
            }

        }
        return 0;
    }


    /**
     * 按选中的规格计算库存
     * @param textures
     * @return
     */
    public String getInventorys(List<GoodsDetailsReturnData.DataBean.TexturesBean> textures) {
        // Returns stock as a String for the current selection: the summed inventory of every
        // gtexture containing the id when exactly one value is selected, the inventory of the
        // exact id key when several are, and "0" otherwise. Like getTextureNo it skips the last
        // group in textures.
        StringBuilder stringBuilder = new StringBuilder();
        // Counts selected values across the groups read; the count picks which of the two matching
        // rules below applies.
        int sb=0;
        for (int i = 0; i <textures.size()-1; i++) {
            List<GoodsDetailsReturnData.DataBean.TexturesBean.ListBean> list = textures.get(i).getList();
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    boolean select = list.get(j).isSelect;
                    if (select) {
                        int id = list.get(j).getId();
                        stringBuilder.append(id+"_");
                        sb++;
                    }
                }
            }
        }
        if (sb == 1) {
            //只选了一种
            List<GoodsDetailsReturnData.DataBean.GtexturesBean> textureNoDtl = mData.getGtextures();
            int inventory=0;
            String content = stringBuilder.toString();
            content = content.substring(0, content.length() - 1);

            for (int i = 0; i < textureNoDtl.size(); i++) {
                // Wrapping both sides in "_" matches whole ids only: for selected id 5,
                // texture_ids "5_7" (stock 3) and "5_8" (stock 4) match but "15_7" does not,
                // because "_15_7_" has no "_5_", so the result is "7".
                if (("_" + textureNoDtl.get(i).getTexture_ids() + "_").contains("_" + content + "_")){
                    inventory+=textureNoDtl.get(i).getInventory();
                }
            }
            return String.valueOf(inventory);

        }


        // Two or more selections need an exact texture_ids match; the first one found gives the
        // stock.
        if (!TextUtils.isEmpty(stringBuilder.toString())){
            String content = stringBuilder.toString();
            content = content.substring(0,content.length()-1);

            List<GoodsDetailsReturnData.DataBean.GtexturesBean> gtextures = mData.getGtextures();
            for (int i = 0; i < gtextures.size(); i++) {
                if (content.equals(gtextures.get(i).getTexture_ids())){
                    return String.valueOf(gtextures.get(i).getInventory());
                }
            }
        }
        return String.valueOf(0);
    }

    /**
     * Sums the inventory of every gtexture in mData, so stocks 3, 4 and 0 give "7"; a null or
     * empty gtexture list gives "0".
     */
    public String getAllInventorys(List<GoodsDetailsReturnData.DataBean.GtexturesBean> gtextures) {
        List<GoodsDetailsReturnData.DataBean.GtexturesBean> textureNoDtl = mData.getGtextures();
        if (textureNoDtl == null || textureNoDtl.size() == 0) {
            return String.valueOf(0);
        }
        if (textureNoDtl != null) {
            if (textureNoDtl.size() > 0) {
                int i=0;
                for (GoodsDetailsReturnData.DataBean.GtexturesBean t : textureNoDtl) {
                    i += t.getInventory();
                }
                return String.valueOf(i);
            } else {
                return String.valueOf(0);
            }
        } else {
            return String.valueOf(0);
        }
    }

    /**
     * 按当前选中的规格计算库存
     * @return
     */
    public String getSelectInventorys() {
        // Same selection rules as getInventorys(List), but the groups come from mData's own
        // textures, so isSelect must be set on the beans inside mData for a choice to count.
        StringBuilder stringBuilder = new StringBuilder();
        int sb=0;
        List<GoodsDetailsReturnData.DataBean.TexturesBean> textures = mData.getTextures();
        if (textures!=null&&textures.size()>0){
            for (int i = 0; i <textures.size()-1; i++) {
                List<GoodsDetailsReturnData.DataBean.TexturesBean.ListBean> list = textures.get(i).getList();
                if (list != null) {
                    for (int j = 0; j < list.size(); j++) {
                        boolean select = list.get(j).isSelect;
                        if (select) {
                            int id = list.get(j).getId();
                            stringBuilder.append(id+"_");
                            sb++;
                        }
                    }
                }
            }

            if (sb == 1) {
                //只选了一种
                List<GoodsDetailsReturnData.DataBean.GtexturesBean> textureNoDtl = mData.getGtextures();
                int inventory=0;
                String content = stringBuilder.toString();
                content = content.substring(0, content.length() - 1);

                for (int i = 0; i < textureNoDtl.size(); i++) {
                    if (("_" + textureNoDtl.get(i).getTexture_ids() + "_").contains("_" + content + "_")){
                        inventory+=textureNoDtl.get(i).getInventory();
                    }
                }
                return String.valueOf(inventory);

            }
            if (!TextUtils.isEmpty(stringBuilder.toString())){
                String content = stringBuilder.toString();
                content = content.substring(0,content.length()-1);

                List<GoodsDetailsReturnData.DataBean.GtexturesBean> gtextures = mData.getGtextures();
                for (int i = 0; i < gtextures.size(); i++) {
                    if (content.equals(gtextures.get(i).getTexture_ids())){
                        return String.valueOf(gtextures.get(i).getInventory());
                    }
                }
            }
            return String.valueOf(0);

        }else {
            return String.valueOf(0);
        }

    }

}
