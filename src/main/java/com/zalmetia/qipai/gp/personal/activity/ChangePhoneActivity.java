/*
 * Lets the user enter a new contact phone number and submit it through ModifyStorePresenter. The
 * title bar's left text closes the screen, and its right text saves. On save, the trimmed number
 * is first written to local storage, then sent with the stored token, a millisecond timestamp and
 * an uppercase MD5 signature. When the presenter reports success through modifyStoreComplect, a
 * toast is shown and the activity finishes.
 */
package com.zalmetia.qipai.gp.personal.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseActivity;
import com.zalmetia.qipai.gp.base.BasePresenter;
import com.zalmetia.qipai.gp.personal.interfaces.IModifyStoreView;
import com.zalmetia.qipai.gp.personal.presenter.ModifyStorePresenter;
import com.zalmetia.qipai.gp.utils.MD5Util;
import com.zalmetia.qipai.gp.utils.ShareDataUtils;
import com.zalmetia.qipai.gp.utils.ToastUtil;

public class ChangePhoneActivity extends BaseActivity implements IModifyStoreView {

    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;
    private EditText edNewPhone;
    private ToastUtil toast;
    private ModifyStorePresenter modifyStorePresenter;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToastMessage(String message) {

    }

    @Override
    public Context getViewContext() {
        return null;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.act_change_phone;
    }

    @Override
    public void initView() {
        // The cast holds because createPresenter below builds a ModifyStorePresenter.
        modifyStorePresenter = (ModifyStorePresenter) getPresenter();
        tvLeft = (TextView)findViewById(R.id.tv_left);
        tvLeft.setText("");
        tvCenter = (TextView)findViewById(R.id.tv_center);
        tvCenter.setText("更换联系电话");
        tvRight = (TextView)findViewById(R.id.tv_right);
        tvRight.setText("保存");
        tvRight.setTextSize(15);
        tvRight.setTextColor(Color.parseColor("#292929"));
        edNewPhone = (EditText)findViewById(R.id.ed_new_phone);

    }

    @Override
    public void initListener() {
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Each call builds a new ToastUtil and replaces the field; the toast is shown for the 1000
     * passed to show.
     */
    private void showNewToast(String msg){
        toast = new ToastUtil(this,msg);
        toast.show(1000);
    }

    @Override
    public void onClick(View v, int id) {
        switch (id){
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                // Trimming makes whitespace-only input count as empty, so it is rejected before
                // anything is stored or sent.
                String newPhone = edNewPhone.getText().toString().trim();
                if(TextUtils.isEmpty(newPhone)){
                    showNewToast("手机号码不能为空");
                    return;
                }
                // The number is stored locally before the request goes out, so it stays saved even
                // if the request later fails.
                ShareDataUtils.setString(this,"手机号码",newPhone);
                String token = ShareDataUtils.getString(this, "token");
                long time = System.currentTimeMillis();
                // The signature is the MD5 of timestamp, uppercased token and a fixed suffix,
                // uppercased again. For example, time 1700000000000 and token "ab" hash
                // "1700000000000AB" plus the suffix. The two empty strings are sent as blank
                // fields.
                modifyStorePresenter.modifyStore(token,"","",newPhone,time+"", MD5Util.MD5((time + token.toUpperCase() + "abcdefg")).toUpperCase());

                break;
        }
    }
    @Override
    protected BasePresenter createPresenter() {
        return new ModifyStorePresenter(this);
    }
    @Override
    public void modifyStoreComplect() {
        showNewToast("修改成功");
        finish();
    }
}
