/*
 * Builds a dialog around a caller-supplied view, pinned to the bottom of the screen, spanning its
 * full width and sized to its content. Builder creates the dialog up front but applies the view
 * and window settings only in create, so create must run before the dialog is shown.
 */
package com.zalmetia.qipai.gp.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;

public class BottomDialog extends Dialog {
    private TextView priceTextView;
    private TextView amountTextView;

    public BottomDialog(@NonNull Context context) {
        super(context, R.style.Goods_Details);
    }

    private void init(View view) {
        this.setContentView(view);
        Window window = getWindow();
        // Keeps the soft keyboard hidden at first and lets the window resize when the keyboard
        // does appear.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The changed attributes only take effect once they are passed back through setAttributes.
        window.setAttributes(wlp);
    }

    public void dismisss() {
        this.dismiss();
    }


    public static class Builder {
        private BottomDialog mBottomDialog;
        private View view;

        public Builder(Context context, View view) {
            mBottomDialog = new BottomDialog(context);
            this.view = view;
        }

        public BottomDialog create() {
            mBottomDialog.init(view);
            return mBottomDialog;
        }

        public void dismiss() {
            mBottomDialog.dismiss();
        }
    }


}
