/*
 * Builds a vertical list of bank names from a string-array resource, with each row made by
 * BankListHolder. The activity itself handles only the back arrow.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.holder.BankListHolder;

import java.util.Arrays;

/**
 * 选择开户行: 点击一行后由BankListHolder把银行名称("name")以RESULT_OK返回给绑定银行卡页面
 */
public class BankListActivity extends BaseActivity {
    private TextView mTvLeft;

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
        return R.layout.act_bank_list;
    }

    @Override
    public void initView() {
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        ((TextView) findViewById(R.id.tv_center)).setText("选择开户行");
        RecyclerView rvBankList = (RecyclerView) findViewById(R.id.rv_bank_list);
        rvBankList.setLayoutManager(new LinearLayoutManager(this));
        // The list is a fixed-size view over the resource array in resource order; calling add or
        // remove on it throws UnsupportedOperationException.
        rvBankList.setAdapter(new BaseAdapterRV<String>(this,
                Arrays.asList(getResources().getStringArray(R.array.bank_list_names))) {
            @Override
            public BaseHolderRV<String> createViewHolder(Context context, ViewGroup parent, int viewType) {
                // There is a single row type, so viewType is ignored; each holder also receives
                // this adapter.
                return new BankListHolder(context, parent, this);
            }
        });
    }

    @Override
    public void initListener() {
        mTvLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v, int id) {
        // Only the back arrow is registered in initListener, so row clicks never arrive here.
        if (id == R.id.tv_left) {
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
