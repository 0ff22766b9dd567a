/*
 * Hosts the shopping cart screen by inflating the act_shoppingcart_act layout, and closes itself
 * when the view with id layoutSeclect2 is clicked.
 */
package com.zalmetia.qipai.gp.cart.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalmetia.qipai.gp.R;

public class ShoppingCartActivity extends FragmentActivity {



    public static FragmentActivity newInstance(String content) {
        ShoppingCartActivity tabContentFragment = new ShoppingCartActivity();
        return tabContentFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shoppingcart_act);
    }

    /**
     * Only a click on layoutSeclect2 finishes the activity; clicks from any other view id are
     * ignored.
     */
    public void OnclickTestListener(View view) {
        switch (view.getId()) {
            case R.id.layoutSeclect2:
                finish();
                break;
            default:
                break;
        }
    }

}
