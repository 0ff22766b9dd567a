/*
 * Plain Dialog subclass that adds nothing beyond Dialog's own behaviour.
 */
package com.zalmetia.qipai.gp.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

public class MsgDialog extends Dialog {
    public MsgDialog(@NonNull Context context) {
        super(context);
    }

}
