// Stand-in for SpringView's header/footer base (com.liaoinstan.springview), not served by any registry:
// a text bar that shows the pull, release and busy hints.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public abstract class SpringContainer extends TextView {
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_BUSY = 2;

    private final String[] hints;

    protected SpringContainer(Context context, String pull, String release, String busy) {
        super(context);
        hints = new String[]{pull, release, busy};
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setText(pull);
    }

    public void showState(int state) {
        setText(hints[state]);
    }
}
