// Stand-in for SpringView's RotationFooter (com.liaoinstan.springview), not served by any registry.
package com.liaoinstan.springview.container;

import android.content.Context;

public class RotationFooter extends DefaultFooter {
    public RotationFooter(Context context) {
        super(context);
    }
}
