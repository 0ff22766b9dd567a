/*
 * Fills one row of an account history list from either a recharge record or a consumption record,
 * using the same four text views differently for each. A recharge row shows one signed amount with
 * a currency label and a title chosen by payment type. A consumption row shows the payer and up to
 * two deductions, hiding any that is zero. Data of any other type leaves the views as they were.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.model.entity.ConsumptionDetailsReturnData;
import com.zalmetia.qipai.gp.personal.model.entity.RechargeDetailsReturnData;
import com.zalmetia.qipai.gp.utils.Utils;

/**
 * Declared with the raw base type, so onRefreshView gets an Object and picks a branch with
 * instanceof.
 */
public class AccountDetailsHolder extends BaseHolderRV {
    private TextView tvAccountDetailTitle;
    private TextView tvAccountDetailTime;
    private TextView tvAccountDetailPrice1;
    private TextView tvAccountDetailPrice2;

    /**
     * Hands the row layout resource to the base class together with the context, parent and
     * adapter.
     */
    public AccountDetailsHolder(Context allContext, ViewGroup parentView, BaseAdapterRV baseAdapterRV) {
        super(allContext, parentView, baseAdapterRV, R.layout.item_account_details);
    }

    /**
     * Caches the four text views once so each refresh only sets text and visibility.
     */
    @Override
    public void onFindViews(View itemRootView) {
        tvAccountDetailTitle = (TextView) itemRootView.findViewById(R.id.tv_account_detail_title);
        tvAccountDetailTime = (TextView) itemRootView.findViewById(R.id.tv_account_detail_time);
        tvAccountDetailPrice1 = (TextView) itemRootView.findViewById(R.id.tv_account_detail_price1);
        tvAccountDetailPrice2 = (TextView) itemRootView.findViewById(R.id.tv_account_detail_price2);

    }

    @Override
    protected void onRefreshView(Object data, int position) {
        // Recharge and consumption beans are unrelated types, so the order of these checks does
        // not matter.
        if (data instanceof RechargeDetailsReturnData.DataBean.ListBean) {
            RechargeDetailsReturnData.DataBean.ListBean bean = (RechargeDetailsReturnData.DataBean.ListBean) data;
            // A recharge row uses only the first price view.
            tvAccountDetailPrice2.setVisibility(View.GONE);
            tvAccountDetailTime.setText(bean.getPayTime());
            // A negative amount already carries its sign through String.valueOf, e.g. -5.0 becomes
            // "-5.0", so only the else branch adds "+"; zero goes to the else branch and shows
            // with a plus.
            if(bean.getPayPrice()<0){
                String price = Utils.formatPrice(String.valueOf(bean.getPayPrice()), false);
                // Category 1 selects the balance label; any other category selects the coin label.
                tvAccountDetailPrice1.setText(String.valueOf((bean.getCategory()==1?"余额":"院妆币")+price));
            }else {
                String price = String.valueOf("+" + Utils.formatPrice(String.valueOf(bean.getPayPrice()), false));
                tvAccountDetailPrice1.setText(String.valueOf((bean.getCategory()==1?"余额":"院妆币")+price));
            }

            // Payment types 2, 3, 8 and 9 map to Alipay, WeChat, income moved to balance and back
            // office; any other code gets the generic title.
            switch (bean.getPayType()){
                case 2:
                    tvAccountDetailTitle.setText("来自支付宝");
                    break;
                case 3:
                    tvAccountDetailTitle.setText("来自微信");
                    break;
                case 8:
                    tvAccountDetailTitle.setText("收益转存余额");
                    break;
                case 9:
                    tvAccountDetailTitle.setText("来自后台");
                    break;
                default:
                    tvAccountDetailTitle.setText("来自其它");
                    break;
            }
        } else if (data instanceof ConsumptionDetailsReturnData.DataBean.ListBean) {
            ConsumptionDetailsReturnData.DataBean.ListBean bean = (ConsumptionDetailsReturnData.DataBean.ListBean) data;
            // For consumption the title is the payer rather than a payment source.
            tvAccountDetailTitle.setText(bean.getPayUser());
            tvAccountDetailTime.setText(bean.getPayTime());
            // Exact float comparison with 0f; visibility is set in both branches because a
            // recycled holder may have hidden this view for an earlier row.
            if (bean.getPayBalance() == 0f) {
                tvAccountDetailPrice1.setVisibility(View.GONE);
            } else {
                tvAccountDetailPrice1.setVisibility(View.VISIBLE);
                // The minus sign is fixed text placed before the formatted value, e.g. a balance
                // of 3.0 reads as the balance label followed by "-" and the formatted "3.0".
                tvAccountDetailPrice1.setText(String.valueOf("余额: -" + Utils.formatPrice(String.valueOf(bean.getPayBalance()), false)));
            }
            if (bean.getPayCoin() == 0f) {
                tvAccountDetailPrice2.setVisibility(View.GONE);
            } else {
                tvAccountDetailPrice2.setVisibility(View.VISIBLE);
                // The coin deduction follows the same rule, so a record that uses both shows two
                // lines and one that uses neither shows only payer and time.
                tvAccountDetailPrice2.setText(String.valueOf("院妆币: -" + Utils.formatPrice(String.valueOf(bean.getPayCoin()), false)));
            }
        }
    }

}
