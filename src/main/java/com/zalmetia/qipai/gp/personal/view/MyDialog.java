/*
 * Confirmation dialog with a message and positive and negative buttons, inflated in onCreate. Text
 * setters may be called before the dialog is shown, so they either write to views that already
 * exist or keep the value for onCreate. Button presses go to an OnDialogButtonClickListener. An
 * order object can be attached with setData and is held in the public mData field.
 */
package com.zalmetia.qipai.gp.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.personal.model.entity.MyOrderReturnData;

public class MyDialog extends Dialog {
    private TextView mTvNegative;
    private TextView mTvPositive;
    private TextView mTvContent;
    private String mContent;
    public OnDialogButtonClickListener mListener;

    public void setData(MyOrderReturnData.DataBean data) {
        mData = data;
    }

    public MyOrderReturnData.DataBean mData;
    public MyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_delete_address);
        mTvContent = (TextView) findViewById(R.id.tx_content);
        // Uses the text stored by setTvContent before creation, or the default cancel-order
        // question when none was given.
        mTvContent .setText(mContent != null ? mContent : String.valueOf("是否确认取消订单"));
        mTvPositive = (TextView) findViewById(R.id.tv_positive);
        mTvNegative = (TextView) findViewById(R.id.tv_negative);
        // The positive button does not dismiss the dialog; the listener receives the dialog and
        // decides.
        mTvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPositiveClick(MyDialog.this);
                }
            }
        });
        mTvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button dismisses the dialog first and then informs the listener.
                MyDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onNegativeClick(MyDialog.this);
                }
            }
        });

    }
    public void setTvContent(String msg) {
        if (mTvPositive != null) {
            mTvContent .setText(String.valueOf(msg));
        } else {
            // Before onCreate, the text is kept in mContent, so onCreate shows it once the layout
            // exists.
            mContent = String.valueOf(msg);
            mTvContent = (TextView) findViewById(R.id.tx_content);
            if (mTvContent != null) {
                mTvContent.setText(mContent);
            }
        }

    }

    public void setPositive(String msg) {
        if (mTvPositive != null) {
            mTvPositive.setText(String.valueOf(msg));
        } else {
            mTvPositive = (TextView) findViewById(R.id.tv_positive);
            mTvPositive.setText(String.valueOf(msg));
        }

    }

    public void setNegative(String msg) {
        if (mTvNegative != null) {
            mTvNegative.setText(String.valueOf(msg));
        } else {
            mTvNegative = (TextView) findViewById(R.id.tv_negative);
            mTvNegative.setText(String.valueOf(msg));
        }
    }

    /**
     * Can be set before or after showing, because the click handlers read mListener on each click.
     */
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        this.mListener = listener;
    }

    public interface OnDialogButtonClickListener {
        void onPositiveClick(Dialog dialog);
        void onNegativeClick(Dialog dialog);
    }

}
