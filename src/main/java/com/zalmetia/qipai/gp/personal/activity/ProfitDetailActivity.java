/*
 * Shows a profit-detail list in a RecyclerView, with a title bar whose right button opens
 * SearchActivity. initView wires the views and an adapter with no data, and initData then gives
 * the adapter twenty empty strings, one row each. No presenter is created, and the view callbacks
 * for loading and toasts do nothing.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.activity.search.SearchActivity;
import com.zalmetia.qipai.gp.personal.adapter.ProfitDetailAdapter;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfitDetailActivity extends BaseActivity {


    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;
    private RecyclerView rv;
    private ProfitDetailAdapter mAdapter;
    private LinearLayout llEmpty;
    private RecyclerView rvWillLike;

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
        // The layout also holds an empty-state view and a second list; only rv is made visible
        // here, and the other two are just looked up.
        return R.layout.view_rv_empty_rv;
    }

    @Override
    public void initView() {
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        tvCenter.setText("");
        tvRight = (TextView) findViewById(R.id.tv_right);
        Drawable left = getResources().getDrawable(R.drawable.nav_search);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
        tvRight.setCompoundDrawables(left, null, null, null);

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setVisibility(View.VISIBLE);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data; initData supplies the real list after the views are
        // built.
        mAdapter = new ProfitDetailAdapter(this, null);
        rv.setAdapter(mAdapter);

        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        rvWillLike = (RecyclerView) findViewById(R.id.rv_will_like);
    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Twenty empty strings make twenty rows, since the adapter is handed this untyped list as
        // its data.
        List datas = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            datas.add("");
        }
        mAdapter.setDatas(datas);
    }

    @Override
    public void onClick(View v, int id) {
        switch (id) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(ProfitDetailActivity.this, SearchActivity.class);
                // A stored value of exactly 1 is passed on as 1; any other value, including a
                // missing one, is passed as 2.
                if (ShareDataUtils.getInt(ProfitDetailActivity.this, "Shopkeeper") == 1) {
                    intent.putExtra("Shopkeeper", 1);
                } else {
                    intent.putExtra("Shopkeeper", 2);
                }
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen runs without a presenter, so getPresenter would yield nothing to call.
        return null;
    }


}
