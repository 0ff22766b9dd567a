/*
 * Adds a fixed pixel gap to the right of and below every RecyclerView item.
 */
package com.zalmetia.qipai.gp.shoppmall.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目右侧和下方留出间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and top stay 0, so the last column and last row also get the gap.
        outRect.right = space;
        outRect.bottom = space;
    }
}
