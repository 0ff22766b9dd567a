/*
 * Shows a title-less dialog in the TransparentDialog style with one text line holding the message
 * passed to newInstance.
 */
package com.zalmetia.qipai.gp.login.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;

/**
 * 登录/注册输入有误时的提示框
 */
public class LoginErrorStateDiaolog extends DialogFragment {

    /**
     * The message goes into the arguments bundle, which survives the fragment being recreated. A
     * dialog built with the bare constructor has no arguments, and getArguments() in onCreateView
     * then returns null.
     */
    public static LoginErrorStateDiaolog newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        LoginErrorStateDiaolog dialog = new LoginErrorStateDiaolog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_login_error_state, container, false);
        ((TextView) view.findViewById(R.id.tv_error_msg)).setText(getArguments().getString("msg"));
        return view;
    }
}
