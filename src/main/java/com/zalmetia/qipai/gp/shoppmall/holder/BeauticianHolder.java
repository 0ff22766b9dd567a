/*
 * Fills one row of a beautician list. onFindViews caches the six views of item_beautician once,
 * and onRefreshView writes a ListBean into them each time the row is bound. Glide loads the avatar
 * into a CircleImageView in the background and shows the avatar mipmap until the picture arrives.
 * The name, age, rank, skills and introduction are set as plain text right away.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.personal.view.CircleImageView;
import com.zalmetia.qipai.gp.shoppmall.model.entity.BeauticianReturnData;

public class BeauticianHolder extends BaseHolderRV<BeauticianReturnData.DataBean.ListBean> {

    private CircleImageView mIvBeauticianAvatar;
    private TextView mTvBeauticianName;
    private TextView mTvBeauticianYear;
    private TextView mTvBeauticianIntroduce;
    private TextView mTvBeauticianTitle;
    private TextView mTvBeauticianSpecialty;

    public BeauticianHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_beautician);
    }

    @Override
    public void onFindViews(View view) {
        mIvBeauticianAvatar = (CircleImageView) view.findViewById(R.id.iv_beautician_avatar);
        mTvBeauticianName = (TextView) view.findViewById(R.id.tv_beautician_name);
        mTvBeauticianTitle = (TextView) view.findViewById(R.id.tv_beautician_title);
        mTvBeauticianYear = (TextView) view.findViewById(R.id.tv_beautician_year);

        mTvBeauticianSpecialty = (TextView) view.findViewById(R.id.tv_beautician_specialty);
        mTvBeauticianIntroduce = (TextView) view.findViewById(R.id.tv_beautician_introduce);

    }

    @Override
    protected void onRefreshView(BeauticianReturnData.DataBean.ListBean data, int position) {
        String name = data.getName();
        mTvBeauticianName.setText(data.getName());
        String pic_url = data.getPic_url();
        // The image goes to a ViewTarget bound to the avatar view, so a recycled row's earlier
        // request is cleared, and the drawables are set by hand.
        Glide.with(context).load(data.getPic_url()).centerCrop().dontAnimate().placeholder(R.mipmap.avatar).crossFade().into(new ViewTarget<CircleImageView, GlideDrawable>(mIvBeauticianAvatar) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // Shows the placeholder while the request runs, so a reused row doesn't keep the
                // previous person's picture.
                mIvBeauticianAvatar.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The glideAnimation argument is ignored, so the loaded drawable replaces the
                // placeholder directly.
                mIvBeauticianAvatar.setImageDrawable(glideDrawable);
            }
        });
        // The age is joined with 年 before String.valueOf runs, so an age of 5 gives the text "5年".
        mTvBeauticianYear.setText(String.valueOf(data.getAge()+"年"));
        // Both texts get a label prefix, and a null introduction or skills value prints as "null"
        // after the label.
        mTvBeauticianIntroduce.setText("简介："+data.getIntroduce());
        // String.valueOf takes whatever getRank_name returns and never hands null to setText.
        mTvBeauticianTitle.setText(String.valueOf(data.getRank_name()));
        mTvBeauticianSpecialty.setText("擅长："+data.getSkills());
    }
}
