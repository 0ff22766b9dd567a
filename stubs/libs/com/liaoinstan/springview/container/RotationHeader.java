// Stand-in for SpringView's RotationHeader (com.liaoinstan.springview), not served by any registry.
package com.liaoinstan.springview.container;

import android.content.Context;

public class RotationHeader extends DefaultHeader {
    public RotationHeader(Context context) {
        super(context);
    }
}
