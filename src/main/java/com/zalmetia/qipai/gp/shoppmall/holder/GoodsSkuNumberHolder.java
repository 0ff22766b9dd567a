/*
 * Shows the purchase quantity for the chosen goods specification, with minus and plus buttons and
 * a full-screen dialog for typing a number when the count is tapped. Every path that changes the
 * count writes it both to the text view and to GoodsSkuAdapter's goods number, keeping them in
 * step. Upper limits come from the GoodsDetailsActivity's presenter: the selected combination's
 * stock, or the total stock from getAllInventorys(null) when the selected stock is 0. One click
 * listener serves both the row and the dialog, dispatching on view id. The dialog and its input
 * field exist only after showInputNumberDialog has run.
 */
package com.zalmetia.qipai.gp.shoppmall.holder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.base.BaseAdapterRV;
import com.zalmetia.qipai.gp.base.BaseHolderRV;
import com.zalmetia.qipai.gp.shoppmall.activity.GoodsDetailsActivity;
import com.zalmetia.qipai.gp.shoppmall.adapter.GoodsSkuAdapter;
import com.zalmetia.qipai.gp.shoppmall.presenter.GoodsDetailsActivityPresenter;

public class GoodsSkuNumberHolder extends BaseHolderRV {


    private ImageView mIvReduce;
    private ImageView mIvAdd;
    /**
     * A new dialog is assigned here each time the count is tapped, and the cancel and confirm
     * handlers act on the latest one.
     */
    private Dialog mDialog;
    private TextView mTvGoodsNumber;
    /**
     * This is the dialog's number field; it is assigned only when the dialog is built and is read
     * by changeDlgNumber and the confirm button.
     */
    private EditText mEtGoodsNumber;
    private LinearLayout mLlnum;

    public GoodsSkuNumberHolder(Context context, ViewGroup parent, BaseAdapterRV adapter) {
        super(context, parent, adapter, R.layout.item_goods_sku_number);
    }

    @Override
    public void onFindViews(View itemView) {
        mIvReduce = (ImageView) itemView.findViewById(R.id.iv_reduce);
        mTvGoodsNumber = (TextView) itemView.findViewById(R.id.tv_goods_number);
        mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);
        mLlnum = (LinearLayout) itemView.findViewById(R.id.llnum);
    }

    @Override
    protected void onRefreshView(Object bean, int position) {
        // The same listener object is attached on every bind, so rebinding does not create new
        // listeners.
        mIvAdd.setOnClickListener(mListener);
        mIvReduce.setOnClickListener(mListener);
        mTvGoodsNumber.setOnClickListener(mListener);

        //获取展示的数字
        String trim = mTvGoodsNumber.getText().toString();
        //把数字设置进adapter中去
        ((GoodsSkuAdapter) adapter).setGoodsNum(Integer.parseInt(trim));

        //判断是否允许下单
        String allInventorys = ((GoodsDetailsActivityPresenter) ((GoodsDetailsActivity) context).getPresenter()).getAllInventorys(null);
        // Each bind resets the count by comparing strings: exactly "0" total stock gives 0, so
        // nothing can be ordered, and any other value gives 1.
        if ("0".equals(allInventorys)){
            mTvGoodsNumber.setText(String.valueOf(0));
            ((GoodsSkuAdapter) adapter).setGoodsNum(0);
        }else {
            mTvGoodsNumber.setText(String.valueOf(1));
            ((GoodsSkuAdapter) adapter).setGoodsNum(1);
        }
    }

    /**
     * 点击事件
     */
    View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For both changeGoodsNumber and changeDlgNumber, argument 1 means subtract one and
            // argument 0 means add one.
            switch (v.getId()) {
                case R.id.iv_reduce:
                    //商品数量减1
                    changeGoodsNumber(1);
                    break;
                case R.id.iv_add://商品数量加一
                    changeGoodsNumber(0);
                    break;
                case R.id.iv_reduce_number:
                    //弹窗中数字减一
                    changeDlgNumber(1);
                    break;
                case R.id.iv_add_number:
                    //弹窗中数字加一
                    changeDlgNumber(0);
                    break;
                case R.id.tv_goods_number:
                    showInputNumberDialog();
                    break;
                case R.id.textView1:
                    mDialog.dismiss();
                    break;
                // On confirm, an empty field changes nothing and leaves the dialog open; a number
                // is clamped to the stock limit, then shown, stored and the dialog closed.
                case R.id.textView2:
                    String num = mEtGoodsNumber.getText().toString().trim();
                    if (!"".equals(num)) {

                        int numInt = Integer.parseInt(num);
                        String Inventorys = ((GoodsDetailsActivityPresenter) ((GoodsDetailsActivity) context).getPresenter()).getSelectInventorys();
                        // A selected stock of 0 makes the total stock the upper limit instead.
                        if (Integer.parseInt(Inventorys) == 0) {
                            //库存默认为0时，点击确定

                            //获取原本库存
                            int allInventorys = Integer.parseInt(((GoodsDetailsActivityPresenter) ((GoodsDetailsActivity) context).getPresenter()).getAllInventorys(null));
                            // With total stock 10, typing 4 keeps 4. Typing 12 gives 10 with the
                            // maximum-quantity toast, and typing exactly 10 also takes this branch
                            // and shows the toast.
                            if (numInt < allInventorys) {
                                mTvGoodsNumber.setText("" + numInt);
                                ((GoodsSkuAdapter) adapter).setGoodsNum(numInt);
                            } else {
                                mTvGoodsNumber.setText("" + allInventorys);
                                ((GoodsSkuAdapter) adapter).setGoodsNum(allInventorys);
                                adapter.showToast("已达到购买的最大数量");
                            }

                        } else {
                            // Same clamp against the selected stock: with stock 5, typing 3 stays
                            // 3, while 5 or 9 become 5 and the toast is shown.
                            if (numInt < Integer.parseInt(Inventorys)) {
                                mTvGoodsNumber.setText("" + numInt);
                                ((GoodsSkuAdapter) adapter).setGoodsNum(numInt);
                            } else {
                                String selectInventorys = ((GoodsDetailsActivityPresenter) ((GoodsDetailsActivity) context).getPresenter()).getSelectInventorys();
                                numInt = Integer.parseInt(selectInventorys);
                                mTvGoodsNumber.setText("" + numInt);
                                ((GoodsSkuAdapter) adapter).setGoodsNum(numInt);
                                adapter.showToast("已达到购买的最大数量");
                            }
                        }


                        mDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Adding steps up by one while below the limit and otherwise pins the count to the limit;
     * subtracting steps down but never below 0. With a limit of 3, a shown 3 stays 3 on plus, and
     * a shown 5 drops to 3.
     */
    private void changeGoodsNumber(int i) {
        String num = mTvGoodsNumber.getText().toString().trim();
        int numInt = Integer.parseInt(num);
        if (i == 0) {
            //判断是否还有库存，才可以加
            String Inventorys = ((GoodsDetailsActivityPresenter) ((GoodsDetailsActivity) context).getPresenter()).getSelectInventorys();
            // A selected stock of 0 makes the total stock the limit, matching the confirm handler.
            if (Integer.parseInt(Inventorys) == 0) {
                //获取原本库存
                String allInventorys = ((GoodsDetailsActivityPresenter) ((GoodsDetailsActivity) context).getPresenter()).getAllInventorys(null);
                if (numInt < Integer.parseInt(allInventorys)) {
                    numInt += 1;
                }else {
                    numInt =Integer.parseInt(allInventorys);
                }
            } else {
                if (numInt < Integer.parseInt(Inventorys)) {
                    numInt += 1;
                } else {
                    String selectInventorys = ((GoodsDetailsActivityPresenter) ((GoodsDetailsActivity) context).getPresenter()).getSelectInventorys();
                    numInt = Integer.parseInt(selectInventorys);
                }
            }

        } else {//减一
            // Zero is the floor, so subtracting from 0 keeps 0.
            if (numInt > 0) {
                numInt -= 1;
            } else {
                numInt = 0;
            }
        }
        mTvGoodsNumber.setText("" + numInt);
        ((GoodsSkuAdapter) adapter).setGoodsNum(numInt);
    }

    /**
     * Only the dialog's field changes here and no stock limit is applied; the limit is enforced
     * when the confirm button is pressed. With an empty field, plus gives 1 and minus gives 0.
     */
    private void changeDlgNumber(int i) {
        String num = mEtGoodsNumber.getText().toString().trim();
        //输入框为空时按0计算
        if ("".equals(num)) {
            num = "0";
        }
        int numInt = Integer.parseInt(num);
        if (i == 0) {
            numInt += 1;
        } else if (numInt > 0) {
            numInt -= 1;
        }
        mEtGoodsNumber.setText("" + numInt);
    }

    /**
     * 点击数字后，弹窗输入商品数量
     */
    private void showInputNumberDialog() {
        // A fresh untitled dialog is built on each tap of the count.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = View.inflate(context, R.layout.dlg_sku_input_number, null);
        ImageView ivReduceNumber = (ImageView) inflate.findViewById(R.id.iv_reduce_number);
        mEtGoodsNumber = (EditText) inflate.findViewById(R.id.et_goods_number);
        ImageView ivAdd = (ImageView) inflate.findViewById(R.id.iv_add_number);
        TextView textView1 = (TextView) inflate.findViewById(R.id.textView1);
        TextView textView2 = (TextView) inflate.findViewById(R.id.textView2);
        ivReduceNumber.setOnClickListener(mListener);
        ivAdd.setOnClickListener(mListener);
        textView1.setOnClickListener(mListener);
        textView2.setOnClickListener(mListener);

        // Setting the window to the display's full width and height makes the dialog cover the
        // screen, which requires the context to be a GoodsDetailsActivity.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Point point = new Point();
        Display display = ((GoodsDetailsActivity) context).getWindowManager().getDefaultDisplay();
        display.getSize(point);
        params.width = point.x;
        params.height = point.y;
        // The field is prefilled with the current count, so the dialog's plus and minus buttons
        // start from it.
        mEtGoodsNumber.setText(mTvGoodsNumber.getText().toString().trim());
        window.setAttributes(params);

        mDialog.setContentView(inflate);
        mDialog.show();
    }
}
