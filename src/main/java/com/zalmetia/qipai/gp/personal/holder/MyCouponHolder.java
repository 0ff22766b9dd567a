/*
 * Binds one coupon entry to the item_coupon row. onRefreshView first picks the background and
 * stamp from the use flag, then fills the face value by coupon type. It then compares the expiry
 * date with today through getCountDay and changeDoubleToInt, and switches the row to the expired
 * look when no days remain. Rows are recycled, so each bind sets the visibilities and backgrounds
 * it relies on. The expiry step runs last so that it can override the use-state styling.
 */
package com.zalmetia.qipai.gp.personal.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.model.entity.MyCouponReturnData;
import com.zalmetia.qipai.gp.utils.Utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class MyCouponHolder extends BaseHolderRV {

    private RelativeLayout mRlHead1;
    private RelativeLayout mRlHead;
    private TextView mTv1;
    private TextView mTv2;
    private TextView mTitle;
    private TextView mAbout;
    private TextView mTvCouponName;
    private TextView mTvCouponTime;
    private RelativeLayout mRlFoot;
    private RelativeLayout mRlCouponDetail;
    private ImageView mIvShowCouponDetail;
    private TextView mTvOverTime;
    private ImageView mIvCouponState;
    private TextView mTvScopeDescribe;

    public MyCouponHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_coupon);
    }

    @Override
    public void onFindViews(View itemView) {
        mRlHead1 = (RelativeLayout) itemView.findViewById(R.id.rl_head1);
        mRlHead = (RelativeLayout) itemView.findViewById(R.id.rl_head);
        mTv1 = (TextView) itemView.findViewById(R.id.tv1);
        mTv2 = (TextView) itemView.findViewById(R.id.tv2);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mAbout = (TextView) itemView.findViewById(R.id.about);
        mTvCouponName = (TextView) itemView.findViewById(R.id.tv_coupon_name);
        mTvCouponTime = (TextView) itemView.findViewById(R.id.tv_coupon_time);
        mRlFoot = (RelativeLayout) itemView.findViewById(R.id.rl_foot);
        mRlCouponDetail = (RelativeLayout) itemView.findViewById(R.id.rl_coupon_detail);
        mIvShowCouponDetail = (ImageView) itemView.findViewById(R.id.iv_show_coupon_detail);
        mTvOverTime = (TextView) itemView.findViewById(R.id.tv_over_time);
        mIvCouponState = (ImageView) itemView.findViewById(R.id.iv_coupon_state);
        mTvScopeDescribe = (TextView) itemView.findViewById(R.id.tv_scope_describe);
    }

    @Override
    protected void onRefreshView(Object data, int position) {
        // mTv1 is hidden at the start of every bind and shown only for full-reduction coupons, so
        // a recycled row does not keep it from an earlier coupon type.
        mTv1.setVisibility(View.INVISIBLE);

        // The cast assumes this holder is only given coupon list beans; any other object throws
        // ClassCastException here.
        MyCouponReturnData.DataBean.ListBean bean = (MyCouponReturnData.DataBean.ListBean) data;
        // An is_use of 0 counts as unused; any other value gets the gray background and the used
        // stamp, and the expiry check below may still replace that stamp.
        if (bean.getIs_use() == 0) {
            //可用优惠券背景
            mRlHead1.setBackgroundResource(R.drawable.ticket_background);
            mIvCouponState.setVisibility(View.GONE);
        } else {
            //不可用优惠券背景
            mRlHead1.setBackgroundResource(R.drawable.ticket_background_gray);
            mIvCouponState.setBackgroundResource(R.drawable.ticket_used);
            mIvCouponState.setVisibility(View.VISIBLE);
        }

        mTvScopeDescribe.setText(bean.getScope_describe());
        mTvCouponName.setText(bean.getTitle());
        mAbout.setText(bean.getAbout());

        // Only types 1 and 2 are handled; for any other value mTv2 and mTitle keep whatever text
        // the row showed last.
        int couponType = bean.getCoupon_type();
        //coupon_type 1.满减券 2折扣券
        if (couponType == 1) {
            mTv2.setText("满减券");
            mTv1.setVisibility(View.VISIBLE);
            double desPrice = bean.getDes_price();
            mTitle.setText(Utils.formatDouble(bean.getDes_price()));
            // This replaces the about text set just above, so type 1 coupons show the spend
            // threshold instead.
            mAbout.setText("满￥" + bean.getOrg_price() + "使用");
        } else if (couponType == 2) {
            mTv2.setText("折扣券");
            mTv1.setVisibility(View.INVISIBLE);
            double discount = bean.getDiscount();
            // Multiplies by ten and truncates toward zero: a discount of 0.75 gives 7.5, which is
            // cast to 7 and shown as 7折.
            int discountInteger = (int) (discount * 10);
            mTitle.setText(discountInteger + "折");
        }

        String over_time = bean.getOver_time();
        String start_time = bean.getStart_time();
        // Both times are split on a space and only the first part is used, so a date followed by a
        // clock time yields just the date. A string without a space is used whole, and a null time
        // throws here.
        String[] over = over_time.split(" ");
        String[] start = start_time.split(" ");
        mTvCouponTime.setText(start[0]);
        // Today is formatted with the same yyyy-MM-dd pattern that getCountDay parses, so both
        // ends of the difference are local midnights.
        long time = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(time);
        String nowTime = simpleDateFormat.format(date);
        // countDay is expiry minus today in whole days: an expiry three days ahead gives 3, the
        // same day gives 0, and a past date gives a negative number.
        int countDay = (int) getCountDay(nowTime, over[0]);
        String tempOvertime = over[0].replace("-", ".");
        mTvCouponTime.setText(over[0] + "前有效");
        mTvOverTime.setText("(仅剩" + countDay + "天)");
        // Zero or fewer days counts as expired, including the expiry day itself. In that case the
        // row shows the date with hyphens turned into dots, hides the remaining-days text, and
        // forces the gray background and the expired stamp over any used stamp.
        if (countDay <= 0) {
            mTvCouponTime.setText(tempOvertime);
            mTvOverTime.setVisibility(View.INVISIBLE);

            //过期优惠券背景
            mRlHead1.setBackgroundResource(R.drawable.ticket_background_gray);
            mIvCouponState.setBackgroundResource(R.drawable.ticket_out_of_date);
            mIvCouponState.setVisibility(View.VISIBLE);
        } else {
            //可用优惠券背景
            if (bean.getIs_use() == 0) {
                mRlHead1.setBackgroundResource(R.drawable.ticket_background);
            }
            mTvOverTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 计算相隔天数
     */
    public double getCountDay(String firstDay, String secondDay) {
        // Parses both strings as yyyy-MM-dd and subtracts the first from the second. A string that
        // fails to parse only prints a stack trace. Its calendar then keeps the current instant
        // instead of a midnight, so the difference is off by a fraction of a day before rounding.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date firstDate = null;
        try {
            firstDate = simpleDateFormat.parse(firstDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date secondDate = null;
        try {
            secondDate = simpleDateFormat.parse(secondDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal1 = new GregorianCalendar();
        GregorianCalendar cal2 = new GregorianCalendar();
        if (firstDate != null) {
            cal1.setTime(firstDate);
        }
        if (secondDate != null) {
            cal2.setTime(secondDate);
        }
        //求出相差天数
        double day = Math.round((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / (24 * 3600 * 1000.0));
        int dayInteger = changeDoubleToInt(day);
        return dayInteger;
    }

    /**
     * Formats with pattern # and RoundingMode.UP, which rounds away from zero, then parses the
     * text back: 2.1 becomes 3 and -2.1 becomes -3. getCountDay passes an already rounded value,
     * so that value comes back unchanged. A value beyond int range makes parseInt throw
     * NumberFormatException.
     */
    public int changeDoubleToInt(double numDouble) {
        DecimalFormat dfi = new DecimalFormat("#");
        dfi.setRoundingMode(RoundingMode.UP);
        int numInteger = Integer.parseInt(dfi.format(numDouble));
        return numInteger;
    }
}
