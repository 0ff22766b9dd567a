// Stand-in for SpringView's DefaultFooter (com.liaoinstan.springview), not served by any registry.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends SpringContainer {
    public DefaultFooter(Context context) {
        super(context, "上拉加载更多", "松开加载更多", "正在加载...");
    }
}
