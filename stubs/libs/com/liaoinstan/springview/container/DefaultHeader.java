// Stand-in for SpringView's DefaultHeader (com.liaoinstan.springview), not served by any registry.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends SpringContainer {
    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开刷新", "正在刷新...");
    }
}
