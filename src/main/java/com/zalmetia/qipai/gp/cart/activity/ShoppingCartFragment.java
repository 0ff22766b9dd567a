/*
 * Shows the shopping cart grouped by shop, with totals, select-all, edit mode and settlement. The
 * presenter reloads the cart in onResume and whenever the fragment becomes visible, and
 * getShopCartComplect stores the result in goodBean and binds a new ExpandableListAdapter. The
 * adapter reports back through the UpdateView callbacks, which refresh the totals, open goods
 * details or forward delete and quantity changes to the presenter. goodBean and adapter are shared
 * by every handler, and selectAll edits goodBean in place before it notifies the adapter.
 */
package com.zalmetia.qipai.gp.cart.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseFragment;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.base.OnHttpCallBack;
import com.zalmetia.qipai.gp.cart.interfaces.IShoppingCartView;
import com.zalmetia.qipai.gp.cart.interfaces.UpdateView;
import com.zalmetia.qipai.gp.cart.model.entity.ShoppingCartList;
import com.zalmetia.qipai.gp.cart.presenter.ShoppingCartPresenter;
import com.zalmetia.qipai.gp.cart.view.adapter.CartEmptyAdapter;
import com.zalmetia.qipai.gp.cart.view.adapter.ExpandableListAdapter;
import com.zalmetia.qipai.gp.cart.view.widget.MoreMenuPopupWidow;
import com.zalmetia.qipai.gp.personal.model.CustomerModel;
import com.zalmetia.qipai.gp.personal.model.entity.RecommendRetrunData;
import com.zalmetia.qipai.gp.shoppmall.activity.ConfirmOrderActivity;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.utils.Arith;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;
import com.socks.library.KLog;

public class ShoppingCartFragment extends BaseFragment implements UpdateView, PopupWindow.OnDismissListener, IShoppingCartView {
    /**
     * Key under which newInstance stores its content argument.
     */
    private static final String EXTRA_CONTENT = "cart";
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_AllMoney)
    TextView tvAllMoney;
    @BindView(R.id.tv_Transport)
    TextView tvTransport;
    @BindView(R.id.btn_Settlement)
    Button btnSettlement;
    @BindView(R.id.cb_SelectAll)
    CheckBox cbSelectAll;
    @BindView(R.id.collect_all)
    CheckBox collectAll;
    @BindView(R.id.delect_shoppingcart_item)
    Button delectShoppingcartItem;
    @BindView(R.id.item_tips)
    TextView itemTips;
    @BindView(R.id.addcollect_btn)
    Button addcollectBtn;
    @BindView(R.id.ll_collection)
    LinearLayout llCollection;
    @BindView(R.id.finish_shopping)
    LinearLayout finishShopping;
    @BindView(R.id.rl_curve)
    RelativeLayout rlCurve;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.empty_ry)
    RecyclerView emptyRy;
    @BindView(R.id.title)
    LinearLayout title;

    @BindView(R.id.moremenu)
    ImageView moremenu;
    /**
     * Set by addGoodsToCart for each animation and read on every frame to find the point at the
     * current distance along the curve.
     */
    private PathMeasure mPathMeasure;
    /**
     * Filled with the x and y of the current point by getPosTan on each animation frame.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * Static, so it holds the content from the most recent newInstance call for every instance of
     * this fragment.
     */
    static String is_tab = "";
    private MoreMenuPopupWidow moreMenuPopupWidow;
    private ToastUtil toast;
    StringBuffer stringBuffer;

    @Override
    public int getLayoutRes() {
        return R.layout.act_shoppingcart;
    }

    /**
     * Puts the content in the arguments bundle and also copies it into the static is_tab.
     */
    public static Fragment newInstance(String content) {
        Bundle arguments = new Bundle();
        arguments.putString(EXTRA_CONTENT, content);
        is_tab = content;
        ShoppingCartFragment tabContentFragment = new ShoppingCartFragment();
        tabContentFragment.setArguments(arguments);
        return tabContentFragment;
    }

    @Override
    public void initView() {
        // Passing null removes the default expand and collapse arrow from group rows.
        expandableListView.setGroupIndicator(null);
        tvRight.setText("编辑");
        tvCenter.setText("购物车");
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL; when the user starts dragging,
                // the keyboard is hidden with the HIDE_NOT_ALWAYS flag (2) and focus is cleared.
                if (1 == i) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
                        view.clearFocus();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                //消费点击事件，分组始终保持展开
                return true;
            }
        });
        moreMenuPopupWidow = new MoreMenuPopupWidow(getActivity());
        moreMenuPopupWidow.setOnDismissListener(this);
        // tv_left finishes the host activity, so it stays visible only when this fragment is
        // hosted by ShoppingCartActivity.
        if (!(getActivity() instanceof ShoppingCartActivity)) {
            tvLeft.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initListener() {
        // Every listener is the fragment itself, and clicks are then handled by view id in
        // onClick(View, int).
        cbSelectAll.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        collectAll.setOnClickListener(this);
        moremenu.setOnClickListener(this);
        delectShoppingcartItem.setOnClickListener(this);
        addcollectBtn.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        btnSettlement.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                getActivity().finish();
                break;
            case R.id.cb_SelectAll:
                selectAll(cbSelectAll);
                break;
            case R.id.btn_Settlement:
                //去结算
                if (adapter != null) {
                    if (!adapter.getIds().isEmpty()){
                        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                        intent.putExtra("shopIds", adapter.getIds());
                        startActivity(intent);
                    }else{
                        showNewToast("您还没有选择宝贝哦");
                    }
                }
                break;
            case R.id.collect_all:
                selectAll(collectAll);
                break;
            case R.id.addcollect_btn:
                //移入收藏夹
                ((ShoppingCartPresenter) getPresenter()).addCollect(ShareDataUtils.getString(getActivity(), "token"), adapter.getGoodsCodes());
                break;

            case R.id.delect_shoppingcart_item:
                //删除选中商品

                if (adapter != null) adapter.DelectItem();
                break;
            case R.id.tv_right:
                //编辑
                if (is_click_tvRight) {
                    is_click_tvRight = false;
                } else {
                    is_click_tvRight = true;
                }
                changeEditStat(is_click_tvRight);
                break;

            case R.id.moremenu:
                //更多菜单
                OnPopwindow();
                break;

            default:
                break;
        }

    }

    private boolean is_click_tvRight = false;
    ExpandableListAdapter adapter;
    ShoppingCartList goodBean;

    /**
     * Edit mode (true) shows the collection bar with delete and collect and labels the button
     * "完成"; normal mode shows the settlement bar and labels it "编辑". Both branches create the
     * adapter only if none exists, rebind it, expand every group again and pass the mode to the
     * adapter through setIs_edit.
     */
    public void changeEditStat(boolean is_visiable) {
        if (is_visiable) {
            finishShopping.setVisibility(View.GONE);
            llCollection.setVisibility(View.VISIBLE);
            tvRight.setText("完成");
            //刷新算法
            if (adapter == null)
                adapter = new ExpandableListAdapter(getActivity(), goodBean, is_click_tvRight);
            adapter.setChangedListener(this);
            expandableListView.setAdapter(adapter);
            //初始化后默认展开子选项
            if (goodBean != null) {
                for (int i = 0; i < goodBean.getData().size(); i++) {
                    expandableListView.expandGroup(i);
                }
            }

            adapter.setIs_edit(goodBean, is_click_tvRight);

        } else {
            finishShopping.setVisibility(View.VISIBLE);
            llCollection.setVisibility(View.GONE);
            tvRight.setText("编辑");
            //刷新算法
            if (adapter == null)
                adapter = new ExpandableListAdapter(getActivity(), goodBean, is_click_tvRight);
            adapter.setChangedListener(this);
            expandableListView.setAdapter(adapter);
            //初始化后默认展开子选项
            if (goodBean != null) {
                for (int i = 0; i < goodBean.getData().size(); i++) {
                    expandableListView.expandGroup(i);
                }
            }
            adapter.setIs_edit(goodBean, is_click_tvRight);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads the cart when the fragment becomes visible to the user; the presenter check
        // covers calls that arrive before the presenter exists.
        if (getUserVisibleHint() && getPresenter() != null) {
            ((ShoppingCartPresenter) getPresenter()).DoGetShopCart(ShareDataUtils.getString(getActivity(), "token"));
        }


    }


    @Override
    public void onResume() {
        // Reloads on every resume as well, so a visible resumed fragment can request the cart
        // twice.
        super.onResume();
        ((ShoppingCartPresenter) getPresenter()).DoGetShopCart(ShareDataUtils.getString(getActivity(), "token"));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String message) {
        // Builds a new ToastUtil for every message, unlike showNewToast, which keeps the last one
        // in the toast field.
        new ToastUtil(getActivity(), message).show();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter receives this fragment as its IShoppingCartView, and its results come back
        // through the view methods here.
        return new ShoppingCartPresenter(this);
    }


    /**
     * Places the popup below the tv_right button: it reads the button's screen position and shows
     * the popup with RIGHT|TOP gravity, 20 px lower. If the view is missing, the location stays at
     * 0,0.
     */
    private void OnPopwindow() {
        if (moreMenuPopupWidow != null) {
            int[] location = new int[2];
            View v = getActivity().findViewById(R.id.tv_right);
            if (v != null) {
                v.getLocationOnScreen(location);
            }
            moreMenuPopupWidow.setAnimationStyle(R.style.AppTheme);
            moreMenuPopupWidow.showAtLocation(v, Gravity.RIGHT |
                    Gravity.TOP, location[0], location[1] + 20);
        }
    }

    /**
     * allcount is not shown here; count goes on the settlement button and price in the total, and
     * both select-all boxes follow isAllSelected. For example, count 3 and price 59.9 give "结算(3)"
     * and "￥59.9".
     */
    @Override
    public void update(boolean isAllSelected, int allcount, int count, double price) {

        btnSettlement.setText("结算(" + count + ")");
        tvAllMoney.setText("￥" + price);
        cbSelectAll.setChecked(isAllSelected);
        collectAll.setChecked(isAllSelected);
        KLog.e(price);
    }

    @Override
    public void callBackImg(ImageView goodsImg) {
    }

    @Override
    public void delectGoods(String ids) {
        ((ShoppingCartPresenter) getPresenter()).DoDelShopCart(ShareDataUtils.getString(getActivity(), "token"), ids);

    }

    @Override
    public void modGoodsNum(String idNums) {
        KLog.e(idNums);
        ((ShoppingCartPresenter) getPresenter()).DoModGoodsNum(ShareDataUtils.getString(getActivity(), "token"), idNums);
    }

    @Override
    public void onItemClick(int group, int child) {
        Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
        if (ShareDataUtils.getInt(getActivity(), "Shopkeeper") != 1) {
            intent.putExtra("IS_INTER_FROM_SHOPKEEPER", "IS_INTER_FROM_SHOPKEEPER");
        }
        intent.putExtra("good_code", goodBean.getData().get(group).getList().get(child).getGoods_code());
        startActivity(intent);
    }

    @Override
    public void update(int allcount) {
        tvCenter.setText("购物车(" + allcount + ")");
    }

    /**
     * Animates a copy of a goods image flying to the total price. A 100x100 ImageView with the
     * same drawable is added to rlCurve and moved along a quadratic curve from the image centre to
     * the money label, then removed when the 500 ms linear animation ends.
     */
    private void addGoodsToCart(ImageView goodsImg) {
        ImageView goods = new ImageView(getActivity());
        goods.setImageDrawable(goodsImg.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        rlCurve.addView(goods, params);
        int[] parentLocation = new int[2];
        rlCurve.getLocationInWindow(parentLocation);

        int startLoc[] = new int[2];
        goodsImg.getLocationInWindow(startLoc);

        int endLoc[] = new int[2];
        tvAllMoney.getLocationInWindow(endLoc);

        // 开始掉落的商品的起始点：商品起始点-布局起始点+该商品图片的一半
        float startX = startLoc[0] - parentLocation[0] + goodsImg.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + goodsImg.getHeight() / 2;
        // 商品掉落后的终点坐标：购物车起始点-布局起始点+购物车图片的1/5
        float toX = endLoc[0] - parentLocation[0] + tvAllMoney.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];
        Path path = new Path();
        path.moveTo(startX, startY);
        // 使用二次萨贝尔曲线：注意第一个起始坐标越大，贝塞尔曲线的横向距离就会越大，一般按照下面的式子取即可
        path.quadTo((startX + toX) / 2, startY, toX, toY);

        // forceClosed is false, so the length covers only the open curve and not a line back to
        // the start.
        mPathMeasure = new PathMeasure(path, false);
        // 属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(500);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
                // ★★★★★获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                // mCurrentPosition此时就是中间距离点的坐标值
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        // 开始执行动画
        valueAnimator.start();
        // 动画结束后的一些操作
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 把移动的图片imageview从父布局里移除
                rlCurve.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Uses the checkbox state after the click. When checked, it starts from the stored allcount
     * and allmoney and, for each goods item that is not yet selected and has stock, adds 1 to the
     * count and num × price_app to the money through Arith. For example, allcount 1 and allmoney
     * 10 plus one unselected item with num 2 and price 5 give count 2 and money 20. When
     * unchecked, it clears the selections and resets both totals.
     */
    private void selectAll(CheckBox checkBox) {
        if (goodBean != null) {
            int allCount = goodBean.getAllcount();
            double allMoney = goodBean.getAllmoney();
            if (checkBox.isChecked()) {

                goodBean.setAllSelect(true);
                for (int i = 0; i < goodBean.getData().size(); i++) {
                    goodBean.getData().get(i).setIsselected(true);
                    for (int n = 0; n < goodBean.getData().get(i).getList().size(); n++) {
                        //库存为零的默认不选中
                        if (goodBean.getData().get(i).getList().get(n).isselected()
                                || goodBean.getData().get(i).getList().get(n).getInventory() == 0) {
                            //已经选中，不做任何操作
                        } else {//此操作是为了防止重复添加
                            allCount++;
                            allMoney = Arith.add(allMoney, Arith.mul(Double.valueOf(goodBean.getData().get(i).getList().get(n).getNum())
                                    , Double.valueOf(goodBean.getData().get(i).getList().get(n).getPrice_app())));
                            goodBean.getData().get(i).getList().get(n).setIsselected(true);
                        }
                    }
                }
            } else {
                goodBean.setAllSelect(false);
                for (int i = 0; i < goodBean.getData().size(); i++) {
                    goodBean.getData().get(i).setIsselected(false);//卖家
                    for (int n = 0; n < goodBean.getData().get(i).getList().size(); n++) {
                        // Zero-inventory goods keep their selection flag, while every other goods
                        // item is cleared.
                        if (goodBean.getData().get(i).getList().get(n).getInventory() == 0) {
                            continue;
                        } else {
                            goodBean.getData().get(i).getList().get(n).setIsselected(false);//商品
                        }
                    }
                    // Runs once for each shop, so the totals end at zero whenever there is at
                    // least one shop.
                    allCount = 0;
                    allMoney = 0.00;
                }
            }
            goodBean.setAllmoney(allMoney);
            goodBean.setAllcount(allCount);
            // allCount is passed as both counts, and notifyDataSetChanged then redraws the rows
            // from the changed goodBean.
            update(goodBean.isAllSelect(), allCount, allCount, allMoney);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDismiss() {

    }


    /**
     * Switches to the empty-cart layout: the title shows 0, both bottom bars and the edit button
     * are hidden, and emptyRy is shown. It then requests page 1 of recommendations; on success
     * they fill a two-column grid, and a failure leaves the list empty.
     */
    public void getFail() {
        tvCenter.setText("购物车(0)");
        llCollection.setVisibility(View.GONE);
        finishShopping.setVisibility(View.GONE);
        emptyRy.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.INVISIBLE);


        new CustomerModel().recommendYou(ShareDataUtils.getString(getActivity(), "token"), 1, new OnHttpCallBack<RecommendRetrunData>() {

            @Override
            public void onSuccessful(RecommendRetrunData recommendRetrunData, int reqType) {

                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                //前两项各占满一行，其余每行两项
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Positions 0 and 1 return 2 (the full width) and later positions return 1
                        // (half the width).
                        return position >= 2 ? 1 : 2;
                    }
                });

                emptyRy.setLayoutManager(gridLayoutManager);
                emptyRy.setAdapter(new CartEmptyAdapter(getActivity(), recommendRetrunData.getData().getList()));

            }

            @Override
            public void onFaild(String errorMsg) {

            }
        }, 1);
    }

    @Override
    public void getShopCartComplect(ShoppingCartList shoppingCartList) {
        emptyRy.setVisibility(View.GONE);
        llCollection.setVisibility(View.VISIBLE);

        goodBean = shoppingCartList;
        adapter = new ExpandableListAdapter(getActivity(), shoppingCartList, is_click_tvRight);
        tvRight.setVisibility(View.VISIBLE);
        adapter.setChangedListener(this);//必须要加

        expandableListView.setAdapter(adapter);

        if (adapter != null) changeEditStat(is_click_tvRight);
        //初始化后默认展开子选项
        for (int i = 0; i < goodBean.getData().size(); i++) {

            expandableListView.expandGroup(i);
        }
        //数量
        int goodsCount = 0;
        // Counts goods entries rather than quantities; for example, two shops with 2 and 3 entries
        // give "购物车(5)".
        for (int i = 0; i < goodBean.getData().size(); i++) {
            goodsCount += goodBean.getData().get(i).getList().size();
        }
        tvCenter.setText("购物车(" + goodsCount + ")");
    }

    private void showNewToast(String msg) {
        // Keeps the new ToastUtil in the toast field and shows it with 500 as the duration
        // argument.
        toast = new ToastUtil(getActivity(), msg);
        toast.show(500);
    }

    @Override
    public void CollectComplect() {
        showNewToast("收藏成功");
    }
}
