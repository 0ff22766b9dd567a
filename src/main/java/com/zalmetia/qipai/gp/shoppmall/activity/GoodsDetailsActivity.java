/*
 * Shows one product's details in a RecyclerView and lets the user share it, favorite it, add it to
 * the cart or buy it at once. initData asks the presenter for the details, choosing the endpoint
 * by the stored "Shopkeeper" flag, the "IS_INTER_FROM_SHOPKEEPER" extra and the stored token, and
 * the results come back through getDetailsComplete or onSuccessful. Both store the product in
 * mDataBean and feed the whole list to the adapter. The add-to-cart and buy-now buttons open the
 * same bottom SKU dialog, and DIGLOG_TYPE records which one opened it. When the dialog's confirm
 * button is pressed, onClick uses that value to choose between sureAddShopCart and
 * toConfirmOrderActivity. Scrolling fades and swaps the two title bars and moves the tab
 * indicator.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.HqyzApp;
import com.zalmetia.qipai.gp.cart.activity.ShoppingCartActivity;
import com.zalmetia.qipai.gp.login.activity.LoginActivity;
import com.zalmetia.qipai.gp.personal.view.BottomDialog;
import com.zalmetia.qipai.gp.shoppmall.adapter.GoodsDetailsAdapter;
import com.zalmetia.qipai.gp.shoppmall.adapter.GoodsSkuAdapter;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IGoodsDetailsView;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsDetailsReturnData;
import com.zalmetia.qipai.gp.shoppmall.presenter.GoodsDetailsActivityPresenter;
import com.zalmetia.qipai.gp.utils.DisplayUtil;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivity extends BaseActivity implements IGoodsDetailsView {
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_tab)
    LinearLayout mLlTab;
    @BindView(R.id.tv_tab_goods)
    TextView mTvTabGoods;
    @BindView(R.id.tv_goods_details)
    TextView mTvGoodsDetails;
    @BindView(R.id.rv_goods_details)
    RecyclerView mRvGoodsDetails;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(R.id.tv_add_cart)
    TextView mTvAddCart;
    @BindView(R.id.tv_buy_now)
    TextView mTvBuyNow;
    @BindView(R.id.ll_collection)
    LinearLayout mLlCollection;
    @BindView(R.id.iv_indicator)
    ImageView mIvIndicator;
    @BindView(R.id.iv_cart)
    ImageView mIvCart;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.title1)
    LinearLayout mTitle1;
    @BindView(R.id.title2)
    LinearLayout mTitle2;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.iv_cart_btn)
    ImageView mIvCartBtn;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.test)
    ImageView mTest;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Raw value of the "IS_INTER_FROM_SHOPKEEPER" extra, read in initView; it is non-null only
     * when the caller put that extra on the intent.
     */
    private String mIs_inter_from_shopkeeper;

    public String getIs_inter_from_shopkeeper() {
        return mIs_inter_from_shopkeeper;
    }

    private GoodsDetailsActivityPresenter mPresenter;
    private GoodsDetailsAdapter mAdapter;

    /**
     * Running sum of every vertical scroll delta since the list was created, so it tracks how far
     * the content has moved from the top in pixels.
     */
    private float mDistance = 0;
    private ImageView mImage;
    private TextView mTvGoodsName;
    private TextView mTvGoodsStock;
    private TextView mTvGoodsPrice;
    /**
     * Builder of the SKU bottom dialog that is open right now, or null when none is open; each
     * open path rebuilds it, and every close path dismisses it and nulls it.
     */
    private BottomDialog.Builder mAddCardDiglog;
    private ImageView mIvExit;
    private LinearLayoutManager mLinearLayoutManager;
    private List<GoodsDetailsReturnData.DataBean.TexturesBean.ListBean> mTagList;
    private GoodsDetailsReturnData.DataBean mDataBean;
    /**
     * Records which action opened the SKU dialog: 0 is set by addShopCart and 1 by buyNow, and the
     * confirm button branches on it.
     */
    private int DIGLOG_TYPE = 0;
    private TextView mSureButton;
    private GoodsSkuAdapter mSkuAdapter1;
    /**
     * Gate for appending one empty TexturesBean placeholder to mTextures. It is reset to 0 only
     * when the product has no textures. When the product does have textures, the placeholder is
     * appended to the product's own list the first time only, because the counter then stays at 1.
     */
    private int isFirst = 0;
    /**
     * SKU rows shown by the dialog adapter; the same list is later passed to the presenter's
     * getTextureNo to read the selection.
     */
    private List<GoodsDetailsReturnData.DataBean.TexturesBean> mTextures;
    private int isCartFirst = 0;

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
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_goods_details;
    }

    @Override
    public void initView() {
        // The three action controls stay unclickable until a details response arrives, because
        // their handlers read mDataBean.
        mTvBuyNow.setClickable(false);
        mTvAddCart.setClickable(false);
        mLlCollection.setClickable(false);

        // Resize mode makes the window shrink when the soft keyboard opens, instead of being
        // covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRvGoodsDetails.setLayoutManager(mLinearLayoutManager);
        // Starts with an empty list so the adapter exists before data arrives; getDetailsComplete
        // and onSuccessful replace its data later.
        List datas = new ArrayList<>();
        mAdapter = new GoodsDetailsAdapter(this, datas);
        mRvGoodsDetails.setAdapter(mAdapter);
        //获得意图，拿到数据

        mIs_inter_from_shopkeeper = getIntent().getStringExtra("IS_INTER_FROM_SHOPKEEPER");

    }

    /**
     * Shows or hides the bottom action bar and sets the list's bottom margin to match, so the bar
     * never covers the last rows. Shopkeeper values 0 and 1 always show the bar. For any other
     * value, the bar is hidden only when the extra is absent. Whenever the bar is visible, the
     * margin is 50dp converted to pixels; when it is hidden, the margin is 0.
     */
    public void IsHideBar() {
        if (ShareDataUtils.getInt(this, "Shopkeeper") == 0) {
            bottomBar.setVisibility(View.VISIBLE);
            // The cast assumes the RecyclerView sits directly inside a RelativeLayout; any other
            // parent layout would make it throw.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvGoodsDetails.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(this, 50));
            mRvGoodsDetails.setLayoutParams(layoutParams);

        } else if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
            bottomBar.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvGoodsDetails.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(this, 50));
            mRvGoodsDetails.setLayoutParams(layoutParams);
        } else if (getIntent().getStringExtra("IS_INTER_FROM_SHOPKEEPER") == null) {
            //判断是否从进货商城进来
            bottomBar.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvGoodsDetails.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mRvGoodsDetails.setLayoutParams(layoutParams);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRvGoodsDetails.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DisplayUtil.dip2px(this, 50));
            mRvGoodsDetails.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initListener() {

        // Couples the scroll position to the title bars and the tab highlight, so they follow
        // manual scrolling as well as tab taps.
        mRvGoodsDetails.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the delta since the last callback, so the sum gives the total offset;
                // scrolling back up subtracts again.
                mDistance += dy;

                // Uses the height of the first attached child, which is the view currently at the
                // top and not always item 0. For example, 300px scrolled over a 600px child gives
                // an alpha of 0.5; values above 1 occur once the offset passes that height.
                float height = mRvGoodsDetails.getLayoutManager().getChildAt(0).getHeight();
                float i = (mDistance / height);
                //透明度变化操作
                mTitle2.setAlpha(i);
                // The second title bar replaces the first once more than 50dp has been scrolled.
                // For example, on a device where 50dp is 150px, 151px shows bar 2 and 150px keeps
                // bar 1.
                if (mDistance > DisplayUtil.dip2px(GoodsDetailsActivity.this, 50)) {
                    showTitleBar2();
                } else {
                    hideTittleBar2();
                }
                // Item 0 highlights the goods tab. Item 1 highlights the details tab and slides
                // the indicator to the right end. Other positions leave the tabs as they are.
                int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();

                if (firstVisibleItemPosition == 0) {
                    mTvTabGoods.setTextColor(getResources().getColor(R.color.login_jump));
                    mTvGoodsDetails.setTextColor(getResources().getColor(R.color.login_text_color));
                    mIvIndicator.animate()
                            .translationX(0);
                } else if (firstVisibleItemPosition == 1) {
                    mTvGoodsDetails.setTextColor(getResources().getColor(R.color.login_jump));
                    mTvTabGoods.setTextColor(getResources().getColor(R.color.login_text_color));
                    mIvIndicator.animate()
                            .translationX(mLlTab.getWidth() - mIvIndicator.getWidth());
                }


            }


        });

        // Every view routes to onClick(View, int), which receives the view id as i.
        mTvAddCart.setOnClickListener(this);
        mTvBuyNow.setOnClickListener(this);
        mLlCollection.setOnClickListener(this);
        mIvLeft.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvTabGoods.setOnClickListener(this);
        mTvGoodsDetails.setOnClickListener(this);
        mIvCart.setOnClickListener(this);
        mIvCartBtn.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivRight.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Chooses the details request. An empty good_code shows a fake loading dialog for 1500 ms and
     * then a failure toast. Shopkeeper 0 always calls getDetails without a token. Otherwise, when
     * the extra is absent, getDetails is used, and when it is present, goodDtlStore is used. In
     * both of these calls an empty stored token is sent as null.
     */
    @Override
    public void initData() {

        //请求数据
        String good_code = getIntent().getStringExtra("good_code");
        String token = ShareDataUtils.getString(this, "token");

        if (TextUtils.isEmpty(good_code)) {
            showProgressDialog("正在加载.....");
            // The delayed runnable keeps the dialog visible briefly, so the failure toast follows
            // a visible loading state instead of flashing.
            HqyzApp.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    showToast("加载失败");
                }
            }, 1500);

        } else {

            // This branch shows no progress dialog, unlike the two branches below.
            if (ShareDataUtils.getInt(this, "Shopkeeper") == 0) {
                //如果未匹配店家
                mPresenter.getDetails(null, good_code);

            } else {
                //如果是已选择店家的请求

                String is_inter_from_shopkeeper = getIntent().getStringExtra("IS_INTER_FROM_SHOPKEEPER");

                if (is_inter_from_shopkeeper == null) {
                    if ("".equals(token)) {
                        //如果token为空
                        mPresenter.getDetails(null, good_code);


                    } else {
                        //如果已登录，在线请求
                        mPresenter.getDetails(token, good_code);

                    }
                    showProgressDialog("正在加载.....");

                } else {
                    //如果是进货页面过来的
                    if ("".equals(token)) {
                        //如果token为空
                        mPresenter.goodDtlStore(null, good_code);

                    } else {
                        //如果已登录，在线请求
                        mPresenter.goodDtlStore(token, good_code);

                    }
                    showProgressDialog("正在加载.....");
                }
            }
        }


    }

    @Override
    public void onClick(View v, int i) {
        // Navigation, tabs and the SKU dialog's own buttons work without login. All other ids fall
        // to the default branch, which first requires a non-empty stored token.
        switch (i) {
            case R.id.iv_left:
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_tab_goods:
                // Scrolls item 0 to the top; the color and indicator updates duplicate what the
                // scroll listener does, so a tap updates them even when no scroll happens.
                moveToPosition(0);
                //动画平移
                mTvTabGoods.setTextColor(getResources().getColor(R.color.login_jump));
                mTvGoodsDetails.setTextColor(getResources().getColor(R.color.login_text_color));
                mIvIndicator.animate()
                        .translationX(0);


                break;
            case R.id.tv_goods_details:
                // Scrolls to item 2, while the scroll listener highlights this tab when item 1 is
                // first visible.
                moveToPosition(2);
                //动画平移
                mTvGoodsDetails.setTextColor(getResources().getColor(R.color.login_jump));
                mTvTabGoods.setTextColor(getResources().getColor(R.color.login_text_color));
                mIvIndicator.animate()
                        .translationX(mLlTab.getWidth() - mIvIndicator.getWidth());


                break;

            // The confirm button of the SKU dialog; a store_id must be stored before either action
            // proceeds.
            case R.id.sure_button:
                if (DIGLOG_TYPE == 0) {
                    if (!ShareDataUtils.getString(this, "store_id").equals("")) {
                        sureAddShopCart();
                    } else {
                        showToast("请激活店家再进行购买");
                    }

                } else if (DIGLOG_TYPE == 1) {
                    if (!ShareDataUtils.getString(this, "store_id").equals("")) {
                        toConfirmOrderActivity();
                    } else {
                        showToast("请激活店家再进行购买");
                    }

                }
                break;
            // Closing clears the builder so later opens do not treat the old dialog as still open.
            case R.id.iv_exit:
                if (mAddCardDiglog != null) {
                    mAddCardDiglog.dismiss();
                }
                mAddCardDiglog = null;
                break;

            default:
                //如果未登录，跳转登录页面
                if ("".equals(ShareDataUtils.getString(this, "token"))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                switch (i) {
                    case R.id.ll_collection:
                        if (mDataBean != null) {
                            collection();
                        }

                        break;
                    case R.id.tv_add_cart:
                        // Shopkeeper 1 and a present extra follow the same path: close any open
                        // dialog, require a store_id, and open the dialog only after details have
                        // loaded. Any other case without the extra only shows a toast.
                        if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
                            if (mAddCardDiglog != null) {
                                mAddCardDiglog.dismiss();
                            }
                            mAddCardDiglog = null;
                            if (!ShareDataUtils.getString(this, "store_id").equals("")) {
                                if (mDataBean != null) {
                                    addShopCart();
                                }
                            } else {
                                showToast("请先激活店家再进行添加");
                            }


                        } else if (getIntent().getStringExtra("IS_INTER_FROM_SHOPKEEPER") == null) {
                            showToast("请到进货商城进行此操作");
                        } else {
                            if (mAddCardDiglog != null) {
                                mAddCardDiglog.dismiss();
                            }
                            mAddCardDiglog = null;

                            if (!ShareDataUtils.getString(this, "store_id").equals("")) {
                                //判断店家存在
                                if (mDataBean != null) {
                                    addShopCart();
                                }
                            } else {
                                showToast("请先激活店家再进行添加");
                            }
                        }


                        break;
                    case R.id.tv_buy_now:
                        // Mirrors the add-to-cart rules but opens the dialog in buy-now mode.
                        if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
                            if (mAddCardDiglog != null) {
                                mAddCardDiglog.dismiss();
                            }
                            mAddCardDiglog = null;
                            if (!ShareDataUtils.getString(this, "store_id").equals("")) {
                                if (mDataBean != null) {
                                    buyNow();
                                }
                            } else {
                                showToast("请激活店家再进行购买");
                            }
                        } else if (getIntent().getStringExtra("IS_INTER_FROM_SHOPKEEPER") == null) {
                            showToast("请到进货商城进行此操作");
                        } else {
                            if (mAddCardDiglog != null) {
                                mAddCardDiglog.dismiss();
                            }
                            mAddCardDiglog = null;

                            if (!ShareDataUtils.getString(this, "store_id").equals("")) {
                                if (mDataBean != null) {
                                    buyNow();
                                }
                            } else {
                                showToast("请激活店家再进行购买");
                            }
                        }
                        break;
                    case R.id.iv_cart:
                    case R.id.iv_cart_btn:
                        Intent intent = new Intent(this, ShoppingCartActivity.class);
                        // Passes the marker extra on, so the cart screen knows the flow came from
                        // the same entry.
                        if (getIntent().getStringExtra("IS_INTER_FROM_SHOPKEEPER") != null) {
                            intent.putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER");
                        }
                        startActivity(intent);

                        break;
                    case R.id.iv_right:
                    case R.id.iv_share:
                        showShare();
                        break;

                }

        }

    }


    /**
     * Brings an adapter position to the top of the list. When the target is above or below the
     * visible range, scrollToPosition only makes it visible. When it is already on screen,
     * scrolling by its child's top offset puts it at the top. For example, with firstItem 0 and
     * target 2 whose view top is 800px, scrollBy(0, 800) aligns it.
     */
    private void moveToPosition(int position) {


        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();

        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRvGoodsDetails.scrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mRvGoodsDetails.getChildAt(position - firstItem).getTop();
            mRvGoodsDetails.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRvGoodsDetails.scrollToPosition(position);
        }
    }

    /**
     * Builds and shows the ShareSDK one-key share panel. Product name, icon and comment are added
     * only after details have loaded; otherwise only the fixed title, links and site name are
     * shared.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(getString(R.string.share));
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.mallapp");
        // text是分享文本
        if (mDataBean != null) {
            oks.setText(mDataBean.getGoods_name());
            // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-in支持此字段
            oks.setImageUrl(mDataBean.getIcon_url());
            oks.setComment(mDataBean.getGoods_name());
        }
        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.mallapp");

        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.mallapp");

        // 启动分享GUI
        oks.setSilent(false);
        oks.show(this);
    }


    /**
     * Validates the dialog's selection in a fixed order: a quantity of 0, then an empty texture
     * number, then a quantity above that texture's stock. For example, quantity 3 with stock 2
     * shows a low-stock toast. A passing selection is sent to the cart and the dialog is closed.
     */
    private void sureAddShopCart() {
        String textureNo = mPresenter.getTextureNo(mDataBean, mTextures);

        int goodsNum = mSkuAdapter1.getGoodsNum();//获得数量

        int inventorys = mPresenter.getInventorys(textureNo);

        if (goodsNum == 0) {
            showToast("请选择商品要购买的商品数量");
        } else if (TextUtils.isEmpty(textureNo)) {
            showToast("请选择商品规格");
        } else if (goodsNum > inventorys) {
            showToast("库存不足");
        } else if (ShareDataUtils.getInt(this, "Shopkeeper") == 1) {
            // A texture number of "0" means no spec row was chosen, so the first entry of
            // gtextures is used instead; this needs that list to be non-empty. The substitution
            // happens only in this Shopkeeper-1 branch.
            if ("0".equals(textureNo)) {
                //如果没有规格，获取第一个
                GoodsDetailsReturnData.DataBean.GtexturesBean gtexturesBean = mDataBean.getGtextures().get(0);
                textureNo = gtexturesBean.getTexture_no();
            }

            mPresenter.addShopCart(ShareDataUtils.getString(this, "token"), mDataBean.getGoods_code(), textureNo + "", goodsNum + "");
            mAddCardDiglog.dismiss();
            mAddCardDiglog = null;
        } else {
            //传递参数token，商品编号，规格属性，商品数量

            mPresenter.addShopCartStore(ShareDataUtils.getString(this, "token"), mDataBean.getGoods_code(), textureNo + "", goodsNum + "");
            mAddCardDiglog.dismiss();
            mAddCardDiglog = null;
        }

    }

    /**
     * Runs the same validation as sureAddShopCart, then closes the dialog and opens the order
     * confirmation screen with texture number, quantity, goods id and is_buyNow set to 1. A "0"
     * texture is replaced by the first gtexture, as in the cart path.
     */
    private void toConfirmOrderActivity() {
        String textureNo = mPresenter.getTextureNo(mDataBean, mTextures);

        int goodsNum = mSkuAdapter1.getGoodsNum();//获得数量

        int inventorys = mPresenter.getInventorys(textureNo);

        if (goodsNum == 0) {
            showToast("请选择商品要购买的商品数量");
        } else if (TextUtils.isEmpty(textureNo)) {
            showToast("请选择商品规格");
        } else if (goodsNum > inventorys) {//当前数量比所选规格的库存还要高
            showToast("该种规格的库存不足，请选择其它规格");
        } else {

            mAddCardDiglog.dismiss();
            mAddCardDiglog = null;
            if ("0".equals(textureNo)) {
                //如果没有规格，获取第一个
                GoodsDetailsReturnData.DataBean.GtexturesBean gtexturesBean = mDataBean.getGtextures().get(0);
                textureNo = gtexturesBean.getTexture_no();
            }

            Intent i = new Intent(this, ConfirmOrderActivity.class);

            i.putExtra("textureNo", textureNo);
            i.putExtra("goodsNum", goodsNum);
            i.putExtra("goodsId", mDataBean.getId());
            i.putExtra("is_buyNow", 1);

            startActivity(i);
            // The same slide animation is used for both the entering and the leaving screen.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_left);
        }
    }

    /**
     * Toggles the favorite flag on mDataBean before sending the request, so repeated taps
     * alternate. The failure callbacks restore the flag, and only the success callbacks change the
     * button's look.
     */
    private void collection() {
        if ("".equals(ShareDataUtils.getString(this, "store_id"))) {
            showToast("请先激活店铺后在进行操作");
        } else if (mDataBean != null) {
            if (mDataBean.getIs_collect() == 1) {
                mDataBean.setIs_collect(0);
                if (mDataBean != null) {
                    mPresenter.delCollect(ShareDataUtils.getString(this, "token"), mDataBean.getGoods_code());
                }

            } else {
                if (mDataBean != null) {
                    mDataBean.setIs_collect(1);
                    mDataBean.getGoods_code();
                    mPresenter.addCollect(ShareDataUtils.getString(this, "token"), mDataBean.getGoods_code());

                }

            }

        }

    }

    /**
     * Builds a new SKU bottom dialog in buy-now mode and stores its views in fields that the
     * confirm handlers and setTvGoodsStock read afterwards. It requires mDataBean to be non-null,
     * which the onClick callers check.
     */
    private void buyNow() {
        DIGLOG_TYPE = 1;
        View view = View.inflate(this, R.layout.dlg_goods_sku, null);
        //显示商品SKU
        mAddCardDiglog = new BottomDialog.Builder(this, view);
        mAddCardDiglog.create()
                .show();
        mImage = (ImageView) view.findViewById(R.id.image);

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.top_container);
        mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        mTvGoodsName.setText(mDataBean.getGoods_name());
        mTvGoodsStock = (TextView) view.findViewById(R.id.tv_goods_stock);

        mTvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);

        mIvExit = (ImageView) view.findViewById(R.id.iv_exit);

        RecyclerView rvSKU = (RecyclerView) view.findViewById(R.id.rv_sku);

        mSureButton = (TextView) view.findViewById(R.id.sure_button);


        rvSKU.setLayoutManager(new LinearLayoutManager(this));
        List<GoodsDetailsReturnData.DataBean.GtexturesBean> gtextures = mDataBean.getGtextures();

        if (mDataBean.getTextures() != null && mDataBean.getTextures().size() > 0) {
            mTextures = mDataBean.getTextures();

        } else {
            mTextures = new ArrayList<>();
            //加个规格
            isFirst = 0;

        }
        if (isFirst == 0) {
            mTextures.add(new GoodsDetailsReturnData.DataBean.TexturesBean());
            isFirst++;
        }


        mSkuAdapter1 = new GoodsSkuAdapter(this, mTextures);


        rvSKU.setAdapter(mSkuAdapter1);
        String image = mDataBean.getIcon_url();


        String inventory = "";
        String inventory1 = "";
        // The stock label was just inflated, so this reads whatever default text the layout gives
        // it. The next block overwrites the label whenever gtextures is non-null.
        String trim = mTvGoodsStock.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {  //首次获取进来，先拿到总库存
            inventory1 = mPresenter.getAllInventorys(gtextures);
            setTvGoodsStock(inventory1);
        }
        if (gtextures != null) {  //首次获取进来，先拿到总库存
            inventory = mPresenter.getAllInventorys(gtextures);
            setTvGoodsStock(inventory);
        }

        // The presenter's current selection stock replaces the total unless it is "0".
        String inventorys = mPresenter.getSelectInventorys();
        if (!"0".equals(inventorys)) {
            setTvGoodsStock(inventorys);
        }

        mSureButton.setOnClickListener(this);
        mIvExit.setOnClickListener(this);
        // Unlike addShopCart, the listeners and button text here are set before the image request.
        mSureButton.setText("立即支付");
        //显示图片
        Glide.with(this)
                .load(image)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.avatar)
                .crossFade()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mImage.setImageDrawable(resource);
                    }
                });
        // The price is formatted with Utils.formatDouble and prefixed with the yuan sign.
        mTvGoodsPrice.setText("￥" + Utils.formatDouble(mDataBean.getPrice_app()));


    }

    /**
     * Writes the stock label of the open SKU dialog; calling it before a dialog has been built
     * would dereference a null field.
     */
    public void setTvGoodsStock(String text) {
        mTvGoodsStock.setText("库存：" + text);
    }

    /**
     * Same dialog setup as buyNow but in add-to-cart mode; the loaded image is also copied into
     * the mTest view.
     */
    private void addShopCart() {
        DIGLOG_TYPE = 0;
        View view = View.inflate(this, R.layout.dlg_goods_sku, null);
        //显示商品SKU
        mAddCardDiglog = new BottomDialog.Builder(this, view);
        mAddCardDiglog.create()
                .show();
        mImage = (ImageView) view.findViewById(R.id.image);
        mTvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        mTvGoodsName.setText(mDataBean.getGoods_name());
        mTvGoodsStock = (TextView) view.findViewById(R.id.tv_goods_stock);

        mTvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);

        mIvExit = (ImageView) view.findViewById(R.id.iv_exit);

        RecyclerView rvSKU = (RecyclerView) view.findViewById(R.id.rv_sku);

        mSureButton = (TextView) view.findViewById(R.id.sure_button);


        rvSKU.setLayoutManager(new LinearLayoutManager(this));
        List<GoodsDetailsReturnData.DataBean.GtexturesBean> gtextures = mDataBean.getGtextures();

        if (mDataBean.getTextures() != null && mDataBean.getTextures().size() > 0) {
            mTextures = mDataBean.getTextures();

        } else {
            mTextures = new ArrayList<>();
            //加个规格
            isFirst = 0;

        }
        if (isFirst == 0) {
            mTextures.add(new GoodsDetailsReturnData.DataBean.TexturesBean());
            isFirst++;
        }


        mSkuAdapter1 = new GoodsSkuAdapter(this, mTextures);


        rvSKU.setAdapter(mSkuAdapter1);
        String image = mDataBean.getIcon_url();
        // Only reads the first texture's inventory and discards the value.
        if (gtextures != null && !gtextures.isEmpty()) {
            gtextures.get(0).getInventory();
        }

        String inventory = "";
        String inventory1 = "";
        String trim = mTvGoodsStock.getText().toString().trim();
        if (!TextUtils.isEmpty(trim)) {  //首次获取进来，先拿到总库存
            inventory1 = mPresenter.getAllInventorys(gtextures);
            setTvGoodsStock(inventory1);
        }
        if (gtextures != null) {  //首次获取进来，先拿到总库存
            inventory = mPresenter.getAllInventorys(gtextures);
            setTvGoodsStock(inventory);
        }


        String inventorys = mPresenter.getSelectInventorys();
        if (!"0".equals(inventorys)) {
            setTvGoodsStock(inventorys);
        }
        //显示图片
        Glide.with(this)
                .load(image)
                .centerCrop()
                .dontAnimate()
                .placeholder(R.mipmap.avatar)
                .crossFade()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The loaded image is applied only when Glide hands back a non-null
                        // drawable.
                        if (resource != null) {
                            mImage.setImageDrawable(resource);
                            mTest.setImageDrawable(resource);

                        }
                    }
                });
        mTvGoodsPrice.setText("￥" + Utils.formatDouble(mDataBean.getPrice_app()));

        //设置点击事件
        mSureButton.setOnClickListener(this);
        mIvExit.setOnClickListener(this);
        mSureButton.setText("加入购物车");
    }

    /**
     * The field set here is the presenter that initData, the dialogs and the click handlers call;
     * it stays null until this method runs.
     */
    @Override
    protected BasePresenter createPresenter() {
        mPresenter = new GoodsDetailsActivityPresenter(this);
        return mPresenter;
    }

    /**
     * Only one title bar is visible at a time: this shows bar 2 and hides bar 1, and
     * hideTittleBar2 does the reverse.
     */
    private void showTitleBar2() {
        mTitle2.setVisibility(View.VISIBLE);
        mTitle1.setVisibility(View.GONE);
    }

    private void hideTittleBar2() {
        mTitle1.setVisibility(View.VISIBLE);
        mTitle2.setVisibility(View.GONE);
    }

    /**
     * Handles responses that arrive through the base callback. Code 43 does the same work as
     * getDetailsComplete. Code 45 confirms a cart add. Codes 215 and 217 confirm a favorite being
     * added or removed and restyle the button. Other codes are ignored.
     */
    @Override
    public void onSuccessful(Object object, int requestType) {
        super.onSuccessful(object, requestType);
        switch (requestType) {
            case 43:
                dismissProgressDialog();
                mTvBuyNow.setClickable(true);
                mTvAddCart.setClickable(true);
                mLlCollection.setClickable(true);

                List datas = (List) object;
                // Index 1 of the response list is expected to hold the product bean; the whole
                // list still goes to the adapter.
                mDataBean = (GoodsDetailsReturnData.DataBean) datas.get(1);
                if (mDataBean.getTextures() != null && mDataBean.getTextures().size() > 0) {
                    GoodsDetailsReturnData.DataBean.TexturesBean texturesBean = mDataBean.getTextures().get(0);
                    mTagList = texturesBean.getList();
                }

                //判断该商品是否被收藏
                if (mDataBean.getIs_collect() == 0) {
                    //未查询到收藏
                    mTvCollection.setSelected(false);
                    mTvCollection.setTextColor(getResources().getColor(R.color.tv_collection));

                } else {
                    //查询到收藏
                    mTvCollection.setSelected(true);
                    mTvCollection.setTextColor(getResources().getColor(R.color.btn_background_normal));

                }
                mAdapter.setDatas(datas);


                break;
            case 45:
                dismissProgressDialog();
                showToast("已加入购物车");
                break;
            case 215:
                dismissProgressDialog();
                showToast("已添加收藏");
                mTvCollection.setSelected(true);
                mTvCollection.setTextColor(getResources().getColor(R.color.btn_background_normal));
                break;
            case 217:
                dismissProgressDialog();
                showToast("取消收藏成功");
                mTvCollection.setSelected(false);
                mTvCollection.setTextColor(getResources().getColor(R.color.tv_collection));
                break;

            default:
                break;
        }
    }

    @Override
    public void getDetailsComplete(List list) {
        dismissProgressDialog();
        mTvBuyNow.setClickable(true);
        mTvAddCart.setClickable(true);
        mLlCollection.setClickable(true);

        // Expects the same list layout as code 43, with the product bean at index 1.
        mDataBean = (GoodsDetailsReturnData.DataBean) list.get(1);

        // Keeps the first texture group's tag list when any textures exist; otherwise the previous
        // value stays.
        if (mDataBean.getTextures() != null && mDataBean.getTextures().size() > 0) {
            GoodsDetailsReturnData.DataBean.TexturesBean texturesBean = mDataBean.getTextures().get(0);
            mTagList = texturesBean.getList();
        }
        //判断该商品是否被收藏
        if (mDataBean.getIs_collect() == 0) {
            //未查询到收藏
            mTvCollection.setSelected(false);
            mTvCollection.setTextColor(getResources().getColor(R.color.tv_collection));

        } else {
            //查询到收藏
            mTvCollection.setSelected(true);
            mTvCollection.setTextColor(getResources().getColor(R.color.btn_background_normal));

        }
        mAdapter.setDatas(list);

    }

    /**
     * Any failure closes the screen. A message containing "401" shows a login-timeout toast; every
     * other message shows a delisted-product toast.
     */
    @Override
    public void getDetailsFaild(String msg) {
        dismissProgressDialog();
        if (msg.contains("401")) {
            showToast("登录超时，请重新登录");
        } else {
            showToast("该商品已下架");
        }
        finish();
    }

    @Override
    public void addShopCartComplete() {
        dismissProgressDialog();
        showToast("已加入购物车");
    }

    @Override
    public void addShopCartFaild(String msg) {
        dismissProgressDialog();
        showToast("加入购物车失败");
    }

    @Override
    public void addCollectionComplete() {
        dismissProgressDialog();
        showToast("已添加收藏");
        mTvCollection.setSelected(true);
        mTvCollection.setTextColor(getResources().getColor(R.color.btn_background_normal));
    }

    /**
     * Undoes the optimistic flag set in collection(), so the next tap retries adding.
     */
    @Override
    public void addCollectionFaild(String msg) {
        dismissProgressDialog();
        mDataBean.setIs_collect(0);
        showToast("收藏失败");
    }

    @Override
    public void delCollectComplete() {
        dismissProgressDialog();
        showToast("取消收藏成功");
        mTvCollection.setSelected(false);
        mTvCollection.setTextColor(getResources().getColor(R.color.tv_collection));
    }

    /**
     * Restores the favorite flag that collection() cleared, so the next tap retries removing.
     */
    @Override
    public void delCollectFaild(String msg) {
        dismissProgressDialog();
        mDataBean.setIs_collect(1);
        showToast("取消收藏失败");
    }


    /**
     * 保存图片
     *
     * @param imageview
     */
    public void saveBitmap(ImageView imageview) {
        // Nothing is written when the view has no drawable; the cast below also requires a
        // BitmapDrawable.
        Drawable drawable = imageview.getDrawable();

        if (drawable != null) {

            // The file goes into a subfolder of the shared public Pictures directory, created on
            // first use, under a millisecond-timestamp name.
            File path = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsoluteFile();
            String filedir = "新建文件夹";
            File appDir = new File(path, filedir);

            if (!appDir.exists()) {
                //如果文件夹不存在，则创建
                appDir.mkdirs();
            }
            String filename = System.currentTimeMillis() + ".jpg";
            File currentFile = new File(appDir, filename);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(currentFile);
                Bitmap b = ((BitmapDrawable) drawable).getBitmap();
                // For PNG output the quality argument of 100 is ignored, because PNG is lossless.
                b.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                try {
                    // Registers the file with the media store; a missing file is only logged, so
                    // the scan broadcast is still sent.
                    MediaStore.Images.Media.insertImage(this.getContentResolver(), currentFile.getAbsolutePath(), filename, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                //保存图片后发送广播通知更新数据库
                Uri uri = Uri.fromFile(new File(currentFile.getPath()));
                // The media-scan broadcast lets gallery apps pick up the new file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream again on every path, including when compress or flush throws
                // before the close in the try block.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
