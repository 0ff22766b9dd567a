/*
 * Shows a two-pane goods catalogue: a vertical list of goods types on the left and a three-column
 * grid on the right. On start it asks GoodsTypePresenter for the type list and for brand list page
 * 1, and the presenter's callbacks fill the left and right adapters. Events posted on the RxBus
 * tag "sucess" also fill the right grid, carrying a GoodsTypeDetailList, and switch the title to
 * its plain style. Tapping the title requests brand page 1 again and resets the left adapter's
 * position. The bus registration made in initView is released in onDestroy.
 */
package com.zalmetia.qipai.gp.shoppmall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.rxbus.RxBus;
import com.zalmetia.qipai.gp.shoppmall.adapter.Category01Adapter;
import com.zalmetia.qipai.gp.shoppmall.adapter.Category02Adapter;
import com.zalmetia.qipai.gp.shoppmall.interfaces.IGoodsTypeView;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeDetailList;
import com.zalmetia.qipai.gp.shoppmall.model.entity.GoodsTypeList;
import com.zalmetia.qipai.gp.shoppmall.presenter.GoodsTypePresenter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import rx.Observable;
import rx.functions.Action1;

public class CategoryActivity extends BaseActivity implements IGoodsTypeView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.et_input_search)
    EditText etInputSearch;
    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;
    @BindView(R.id.rv_01)
    RecyclerView mRv01;
    @BindView(R.id.rv_02)
    RecyclerView mRv02;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.tv_category_title)
    TextView tvCategoryTitle;

    /**
     * Set from getPresenter() in initView; createPresenter builds a GoodsTypePresenter, so the
     * cast there holds.
     */
    private GoodsTypePresenter goodsTypePresenter;
    private Category02Adapter mCategory02Adapter;
    private Category01Adapter mCategory01Adapter;

    /**
     * Kept so onDestroy can unregister the same Observable that initView registered.
     */
    private Observable<GoodsTypeDetailList> list_data;
    private boolean is_first_request = true;
    @BindView(R.id.iv1)
    ImageView iv1;
    private boolean is_click = true;

    @Override
    public int getLayoutRes() {
        return R.layout.act_category;
    }

    @Override
    public void initView() {

        goodsTypePresenter = (GoodsTypePresenter) getPresenter();
        goodsTypePresenter.goodsTypeList();
        goodsTypePresenter.brandList(1);

        mRv01.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start with null data and are filled later by presenter callbacks or bus
        // events.
        mCategory01Adapter = new Category01Adapter(this, null);
        mRv01.setAdapter(mCategory01Adapter);

        mRv02.setLayoutManager(new GridLayoutManager(this, 3));
        mCategory02Adapter = new Category02Adapter(this, null);
        mRv02.setAdapter(mCategory02Adapter);


        list_data = RxBus.get().register("sucess", GoodsTypeDetailList.class);
        // Each GoodsTypeDetailList posted under "sucess" replaces the grid contents, gives the
        // title the plain style (opaque white background, normal text colour) and sets is_click.
        list_data.subscribe(new Action1<GoodsTypeDetailList>() {
            @Override
            public void call(GoodsTypeDetailList bean) {

                tvCategoryTitle.setBackgroundColor(0xFFFFFFFF);
                tvCategoryTitle.setTextColor(getResources().getColor(R.color.tv_normal_color));
                is_click = true;
                mCategory02Adapter.setDatas(bean.getData().getList());


            }
        });

        // The title starts in the highlighted style, to match the brand list requested above.
        tvCategoryTitle.setBackgroundResource(R.drawable.item_category_shape);
        tvCategoryTitle.setTextColor(0xFFFFFFFF);
    }

    @Override
    public void initListener() {
        ivLeft.setOnClickListener(this);
        etInputSearch.setOnClickListener(this);
        tvCategoryTitle.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.et_input_search:
                // A stored Shopkeeper flag of 1 is forwarded as 1 and any other value as 2. This
                // screen finishes after launching search, so Back from search does not return
                // here.
                Intent intent = new Intent(this, SearchActivity.class);
                /**
                 * 判断是否为店主
                 * */
                if (ShareDataUtils.getInt(this,"Shopkeeper")==1){
                    intent.putExtra("Shopkeeper",1);
                }else {
                    intent.putExtra("Shopkeeper",2);
                }
                startActivity(intent);
                finish();
                break;
            case R.id.tv_category_title:
                // Reloads brand page 1, which arrives in getBrandListComplect and refills the
                // grid.
                goodsTypePresenter.brandList(1);
                // With is_click set, the title gets the highlighted style, otherwise the plain
                // one; both branches leave is_click true.
                if (is_click) {
                    tvCategoryTitle.setBackgroundResource(R.drawable.item_category_shape);
                    tvCategoryTitle.setTextColor(0xFFFFFFFF);
                    is_click = true;
                } else {
                    tvCategoryTitle.setBackgroundColor(0xFFFFFFFF);
                    tvCategoryTitle.setTextColor(getResources().getColor(R.color.tv_normal_color));
                    is_click = true;
                }
                // Sets the left adapter's mCurrentPosition to 100000 and rebinds every row so the
                // left list redraws with that position.
                mCategory01Adapter.mCurrentPosition = 100000;
                mCategory01Adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return new GoodsTypePresenter(this);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void getGoodsTypeComplect(GoodsTypeList goodsTypeList) {
        // The left list is replaced as a whole by the fetched type list.
        mCategory01Adapter.setDatas(goodsTypeList.getData());
    }

    @Override
    public void getBrandListComplect(GoodsTypeDetailList brandListData) {

        // This fills the same grid as the bus event, so whichever result arrives last is what the
        // grid shows.
        mCategory02Adapter.setDatas(brandListData.getData().getList());

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes back the Observable from initView under the same tag; the tag must match the
        // register call.
        RxBus.get().unregister("sucess", list_data);
    }
}
