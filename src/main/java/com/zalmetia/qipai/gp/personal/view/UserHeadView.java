/*
 * Header of a personal page that inflates one layout into itself and exposes setters for the name,
 * avatar, collection and follow counts and a business entry, with initial values taken from XML
 * attributes. The constructor inflates and looks up the child views before reading attributes,
 * because each setter writes into those fields. Clicks on five child areas are forwarded to one
 * listener together with one of the int constants, and a remote avatar is loaded with Glide and
 * drawn as a circle.
 */
package com.zalmetia.qipai.gp.personal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zalmetia.qipai.gp.R;

/**
 * 个人中心头像部分
 */
public class UserHeadView extends FrameLayout {

    private RelativeLayout mRlUserInfo;
    private ImageView ivAvatar;
    private TextView tvUserName;
    private TextView tvCollectionCount;
    private TextView tvFollowCount;
    private TextView tvToBusiness;
    private RelativeLayout collect;
    private RelativeLayout focus;
    private TextView mTvXx;

    /**
     * Codes passed as the id argument of onChildViewClick to tell which area was clicked: user
     * info, follow, collection, business or avatar.
     */
    public static final int RLUSERINFO = 32;
    public static final int FOLLOW = 33;
    public static final int COLLECTION = 34;
    public static final int BUSINESS = 35;
    public static final int AVATAR = 36;

    public UserHeadView(@NonNull Context context) {
        this(context, null);
    }

    public UserHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeadView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View childView = View.inflate(context, R.layout.view_user_head, this);
        initView(childView);
        // Attributes are read by index from the styleable named setting: 0 is the user name, 1 the
        // avatar resource, 2 the business flag, 3 and 4 the two counts.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zalmetia.qipai.R.styleable.setting);
        int isBusiness = typedArray.getInt(2, 0);
        // With the flag absent it defaults to 0, which shows the business entry.
        setBusiness(isBusiness);

        String username = typedArray.getString(0);
        if (!TextUtils.isEmpty(username)) {
            setUserName(username);
        }

        // Without the attribute the mipmap avatar is used, shown as given without the circular
        // crop that setAvatar(String) applies.
        int avatar = typedArray.getResourceId(1, R.mipmap.avatar);
        setAvattar(avatar);

        int collectCount = typedArray.getInteger(3, 0);
        setCollectionCount(collectCount);

        int followCount = typedArray.getInteger(4, 0);
        setFollowCount(followCount);
        typedArray.recycle();
    }

    private void initView(View childView) {
        mRlUserInfo = (RelativeLayout) childView.findViewById(R.id.rl_user_info);
        ivAvatar = (ImageView) childView.findViewById(R.id.iv_avatar);
        tvUserName = (TextView) childView.findViewById(R.id.tv_user_name);
        mTvXx = (TextView) childView.findViewById(R.id.tv_no_login);

        tvToBusiness = (TextView) childView.findViewById(R.id.tv_to_business);
        tvCollectionCount = (TextView) childView.findViewById(R.id.tv_collection_count);
        tvFollowCount = (TextView) childView.findViewById(R.id.tv_follow_count);
        collect = (RelativeLayout) childView.findViewById(R.id.collect_ll);
        focus = (RelativeLayout) childView.findViewById(R.id.focus_ll);
    }

    /**
     * 设置用户名称
     *
     * @param userName 用户名称
     */
    public void setUserName(String userName) {
        // Null or empty names are skipped, leaving the previous name in place.
        if (!TextUtils.isEmpty(userName))
            tvUserName.setText(String.valueOf(userName));
    }

    public void setAvattar(int resource) {
        ivAvatar.setImageResource(resource);
    }

    public void setAvatar(Bitmap bitmap) {
        ivAvatar.setImageBitmap(bitmap);
    }

    public void setAvatar(Drawable drawable) {
        ivAvatar.setImageDrawable(drawable);
    }

    /**
     * 设置是否是商家
     *
     * @param isBusiness 0: 不是商家; 1: 是商家
     */
    public void setBusiness(int isBusiness) {
        // 0 shows the business entry and any other value hides it, so 1, -1 or 2 all hide it.
        if (isBusiness == 0) {
            tvToBusiness.setVisibility(View.VISIBLE);
        }
        else {
            tvToBusiness.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否是商家
     *
     * @param isShow true: 显示  false:不显示
     */
    public void isBusiness(boolean isShow) {
        // Boolean form of setBusiness: true matches 0 there and shows the entry, false hides it.
        if (isShow) {
            tvToBusiness.setVisibility(View.VISIBLE);
        }
        else {
            tvToBusiness.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户收藏数量
     *
     * @param collectionCount 用户收藏数量
     */
    public void setCollectionCount(int collectionCount) {
        // Negative counts are shown as 0, so -3 displays "0"; there is no upper cap.
        if (collectionCount < 0)
            collectionCount = 0;
        tvCollectionCount.setText(String.valueOf(collectionCount));
    }

    /**
     * 设置用户关注数量
     *
     * @param followCount 用户关注数量
     */
    public void setFollowCount(int followCount) {
        if (followCount < 0)
            followCount = 0;
        tvFollowCount.setText(String.valueOf(followCount));
    }

    /**
     * Each call replaces the click listeners on all five areas; with a null listener the areas
     * still become clickable but clicks do nothing.
     */
    public void setOnUserHeadChildViewClickListenre(final OnUserHeadChildViewClickListenre listenre) {

        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenre != null) {
                    listenre.onChildViewClick(UserHeadView.this, FOLLOW);
                }
            }
        });

        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenre != null) {
                    listenre.onChildViewClick(UserHeadView.this, COLLECTION);
                }
            }
        });

        tvToBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenre != null) {
                    listenre.onChildViewClick(UserHeadView.this, BUSINESS);
                }
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenre != null) {
                    listenre.onChildViewClick(UserHeadView.this, AVATAR);
                }

            }
        });

        mRlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenre != null) {
                    listenre.onChildViewClick(UserHeadView.this, RLUSERINFO);
                }
            }
        });
    }


    /**
     * Returns the avatar ImageView itself, so callers can load into it or change it directly.
     */
    public ImageView getAvatar() {
        return this.ivAvatar;
    }

    public void setToBusinessText(String msg) {
        this.tvToBusiness.setText(msg);
    }

    public void setToBusinessEnable(boolean enable) {
        // Only the enabled state changes; a disabled entry still shows, but its click listener is
        // not called.
        this.tvToBusiness.setEnabled(enable);
    }

    public interface OnUserHeadChildViewClickListenre {
        void onChildViewClick(View childView, int id);
    }

    public void setAvatar(String head_url) {
        // Glide decodes the URL as a bitmap, center-crops it and shows the avatar drawable while
        // loading and on failure; only a loaded bitmap passes through setResource and is rounded,
        // the placeholder and error drawable are set as they are.
        Glide.with(getContext())
                .load(head_url)
                .asBitmap()
                .placeholder(R.drawable.avatar)//占位图
                .centerCrop()
                .error(R.drawable.avatar)
                .into(new BitmapImageViewTarget(ivAvatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Building from the view's resources gives the drawable the screen
                        // density; setCircular rounds the corners with half the shorter side, so a
                        // square bitmap becomes a circle.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        ivAvatar.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    public void setTvXXVisible(boolean isShow) {
        // Shows or removes the text view looked up as tv_no_login; GONE also frees its space in
        // the layout.
        if (isShow) {
            mTvXx.setVisibility(VISIBLE);
        }
        else {
            mTvXx.setVisibility(GONE);
        }
    }
}
