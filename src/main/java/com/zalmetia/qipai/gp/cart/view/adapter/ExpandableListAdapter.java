/*
 * Shows a two-level shopping cart in an ExpandableListView: groups that each hold a list of items.
 * Each tap keeps the selected-item count, the selected total and the all-selected flag stored in
 * the ShoppingCartList in step with the rows. Each row control is tagged with its position, either
 * "group" or "group,child". One shared click listener, the add-button listener and the count-field
 * watcher parse these tags to find the item they change. Each handler changes the list in place,
 * writes the new totals back into it and reports quantities, deletions and totals through the
 * UpdateView listener, then calls notifyDataSetChanged to rebind. setChangedListener has to be
 * called before setIs_edit or any tap, because those paths call the listener directly.
 */
package com.zalmetia.qipai.gp.cart.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalmetia.qipai.gp.R;
import com.zalmetia.qipai.gp.cart.interfaces.UpdateView;
import com.zalmetia.qipai.gp.cart.model.entity.ShoppingCartList;
import com.zalmetia.qipai.gp.utils.Arith;
import com.zalmetia.qipai.gp.utils.ToastUtil;
import com.zalmetia.qipai.gp.utils.Utils;
import com.socks.library.KLog;

import java.util.Iterator;

/**
 * BaseExpandableListAdapter of ExpandableListView
 *         controlling the display of their data
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, load icons and create toasts and dialogs.
     */
    private Context context;
    /**
     * The cart object passed in, changed in place by every handler. Besides the groups it holds
     * the running selected count, the selected total and the all-selected flag, which handlers
     * read, adjust and store back.
     */
    private ShoppingCartList goodBean;
    /**
     * Tag key under which each count field keeps its current EditTextWatcher, so a later bind can
     * find and detach it.
     */
    protected static final int KEY_DATA = -978637;
    private UpdateView updateViewListener;
    private boolean is_edit = false;    //true：编辑状态  false：非编辑状态  默认为false
    /**
     * Ids reported to delectGoods: one id for a single delete, or a comma-separated list for a
     * batch delete. It stays empty when nothing was selected.
     */
    private String delect_list = "";
    /**
     * Last quantity change reported to modGoodsNum, written as id_count, e.g. 42_3 for item 42 set
     * to 3.
     */
    private String modGoodsNum_list = "";
    /**
     * Comma-separated goods codes of the selected items, rebuilt by getIds and getGoodsCodes.
     */
    private String addCollect_list = "";
    /**
     * Comma-separated ids of the selected items, rebuilt by the same two methods.
     */
    private String Settlement_list = "";
    /**
     * Holds the most recent ToastUtil made by showNewToast.
     */
    private ToastUtil toast;
    private int alldatacount = 0;//所有购物车条目的数量

    /**
     * Stores the cart and the mode only. No totals are computed and alldatacount stays 0 until
     * setIs_edit runs.
     */
    public ExpandableListAdapter(Context context, ShoppingCartList goodBean_list, boolean iscompile) {
        this.context = context;
        this.goodBean = goodBean_list;
        this.is_edit = iscompile;
    }

    /**
     * 全选/取消后
     */
    public void setIs_edit(ShoppingCartList goodBean_list, boolean iscompile) {

        // Replaces the list and mode, then recomputes the selected count and total from scratch.
        // For example, item A has num 2 at 9.5 and is selected, and item B is not: allMoney
        // becomes 19.0, allcount 1 and alldatacount 2.
        this.goodBean = goodBean_list;
        this.is_edit = iscompile;

        /**
         * 选中的金额
         */
        double allMoney = 0;
        // Reset before counting so repeated calls don't add up. It is reset even for a null list
        // and then stays 0.
        alldatacount = 0;
        // With a null list the totals and the listener call are skipped. goodBean is still set to
        // null, so getGroupCount reports no groups.
        if (goodBean_list != null) {
            int allcount = 0;
            for (int i = 0; i < goodBean_list.getData().size(); i++) {
                for (int j = 0; j < goodBean_list.getData().get(i).getList().size(); j++) {
                    if (goodBean_list.getData().get(i).getList().get(j).isselected()) {
                        allcount++;
                        allMoney = Arith.add(allMoney, Arith.mul(Double.valueOf(goodBean_list.getData().get(i).getList().get(j).getNum()),
                                Double.valueOf(goodBean_list.getData().get(i).getList().get(j).getPrice_app())));
                    }
                    alldatacount++;
                }
            }
            goodBean_list.setAllmoney(allMoney);
            goodBean_list.setAllcount(allcount);
            // Passes on the all-selected flag as already stored in the list. It is not recomputed
            // here.
            updateViewListener.update(goodBean_list.isAllSelect(), alldatacount, allcount, allMoney);
            KLog.e("-------------" + alldatacount);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null cart shows as an empty list.
        return goodBean != null ? goodBean.getData().size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupCount, this reads goodBean directly, so it expects a cart to be set.
        return goodBean.getData().get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A group titled "platform" gets one label, and any other title gets the second label.
        return goodBean.getData().get(groupPosition).getTitle().equals("platform") ? "示例商城平台仓" : "店家自营仓";
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return goodBean.getData().get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids. hasStableIds returns false, so the list does not rely on them
        // across deletes, which shift positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 设置组视图的显示文字
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopingcargroup, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The tag is the group position as an Integer. Its toString has no comma, so the shared
        // listener takes its group branch.
        holder.cbGroupItem.setTag(groupPosition);
        holder.cbGroupItem.setOnClickListener(listener);

        /**
         * 受营仓位置
         */
        holder.tvPosition.setText((String) getGroup(groupPosition));

        // The box follows the stored group flag on every bind, because a recycled header may still
        // show another group's state.
        if (goodBean.getData().get(groupPosition).isselected()) {
            if (!holder.cbGroupItem.isChecked()) {
                holder.cbGroupItem.setChecked(true);
            }
        } else {
            holder.cbGroupItem.setChecked(false);
        }
        /**
         * 分割线
         */
        if (groupPosition == 0 || groupPosition == (getGroupCount())) {
            holder.gray.setVisibility(View.GONE);
            holder.white.setVisibility(View.GONE);
        } else {
            holder.gray.setVisibility(View.VISIBLE);
            holder.white.setVisibility(View.VISIBLE);
        }
        // A group with no items hides its header. The delete paths also drop groups that become
        // empty.
        if (getChildrenCount(groupPosition) == 0) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class GroupViewHolder {
        CheckBox cbGroupItem;
        TextView tvPosition;
        View white;//分割线(白色)
        View gray;//分割线(灰色)

        GroupViewHolder(View view) {
            cbGroupItem = (CheckBox) view.findViewById(R.id.cb_GroupItem);
            tvPosition = (TextView) view.findViewById(R.id.tv_Position);
            white = view.findViewById(R.id.divider_white);
            gray = view.findViewById(R.id.divider_gray);
        }
    }

    /**
     * childView
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopingcarchild, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A position tag such as "1,3" (group 1, item 3), parsed by the click handlers. It is set
        // again on every bind so recycled controls point at the item now shown.
        final String tag = groupPosition + "," + childPosition;
        //是否在编辑状态  非编辑显示文字部分  编辑状态显示编辑部分
        if (is_edit) {
            holder.shoppingcart_edit.setVisibility(View.VISIBLE);
            holder.goods_contain.setVisibility(View.GONE);
            holder.shoppingcart_title.setVisibility(View.GONE);
            holder.goods_num.setVisibility(View.GONE);
        } else {
            holder.shoppingcart_edit.setVisibility(View.GONE);
            holder.goods_contain.setVisibility(View.VISIBLE);
            holder.shoppingcart_title.setVisibility(View.VISIBLE);
            holder.goods_num.setVisibility(View.VISIBLE);
        }
        //带中间线
        holder.tv_pre_Price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间横线
        // Four controls share one tag string, so each handler can recover the same group and item.
        holder.cbItem.setTag(tag);
        holder.tvReduce.setTag(tag);
        holder.tvAdd.setTag(tag);
        holder.ivDelete.setTag(tag);
        holder.ivIcon.setTag(tag);
        holder.cbItem.setOnClickListener(listener);
        holder.tvReduce.setOnClickListener(listener);
        // A new listener is made on every bind so it can capture this holder's icon for the
        // animation. The positions are still read from the tag when the tap happens.
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 购物车添加商品动画效果
                 */
                updateViewListener.callBackImg(holder.ivIcon);
                final String tag = v.getTag().toString();
                /**
                 * 店家组
                 */
                int groupId = 0;
                /**
                 * 店家中的商品位置
                 */
                int childId = 0;
                // Read only to be passed on to update. Adding units to an item does not change how
                // many items are selected.
                int allcount = goodBean.getAllcount();
                double allMoney = goodBean.getAllmoney();
                //往下传值
                if (tag.contains(",")) {
                    String[] split = tag.split(",");
                    /**
                     * groupId 店家组
                     */
                    groupId = Integer.parseInt(split[0]);
                    childId = Integer.parseInt(split[1]);
                }

                // At the inventory limit addCount returns the count unchanged and shows the toast.
                String num = goodBean.getData().get(groupId).getList().get(childId).getNum() + "";
                int added = Integer.valueOf(addCount(num, groupId, childId));
                goodBean.getData().get(groupId).getList().get(childId).setNum(added);
                // Reported even when the count stayed the same at the inventory limit.
                modGoodsNum_list = goodBean.getData().get(groupId).getList().get(childId).getId() + "_" + added;
                /**
                 * 修改购物车商品数量
                 */
                updateViewListener.modGoodsNum(modGoodsNum_list);
                // Re-read so the increment starts from the stored total.
                allMoney = goodBean.getAllmoney();
                // The total changes only while the item is selected and its count went up. It grows
                // by one unit price per tap, e.g. 19.0 + 9.5 = 28.5.
                if (goodBean.getData().get(groupId).getList().get(childId).isselected() && added > Integer.valueOf(num)) {
                    allMoney = Arith.add(allMoney, Double.valueOf(goodBean.getData().get(groupId).getList().get(childId).getPrice_app()));
                    updateViewListener.update(goodBean.isAllSelect(), alldatacount, allcount, allMoney);
                }
                goodBean.setAllmoney(allMoney);
                notifyDataSetChanged();
            }
        });
        // Zero inventory shows the unavailable mark. The handlers refuse to select such items.
        if (goodBean.getData().get(groupPosition).getList().get(childPosition).getInventory() == 0) {
            holder.invalid.setVisibility(View.VISIBLE);
        } else {
            holder.invalid.setVisibility(View.GONE);
        }
        holder.ivDelete.setOnClickListener(listener);
        // Set on every bind because a recycled row may still show the previous item's check state.
        if (goodBean.getData().get(groupPosition).getList().get(childPosition).isselected()) {
            holder.cbItem.setChecked(true);
        } else {
            holder.cbItem.setChecked(false);
        }
        // Price text is "￥" followed by price_app as formatted by Utils.formatDouble. The market
        // price below uses the same format.
        holder.tvPrice.setText("￥" + Utils.formatDouble(goodBean.getData().get(groupPosition).getList().get(childPosition).getPrice_app()));

        // The old watcher is detached before setText, so the previous item's watcher does not fire
        // with this item's number and change the wrong item.
        EditTextWatcher etWather = (EditTextWatcher) holder.etCount.getTag(KEY_DATA);
        if (etWather != null) {
            holder.etCount.removeTextChangedListener(etWather);
        }
        holder.etCount.setText(goodBean.getData().get(groupPosition).getList().get(childPosition).getNum() + "");
        // The new watcher is tied to this item object, not to positions, so later edits go to the
        // right item even after rows shift.
        EditTextWatcher EtWather = new EditTextWatcher(goodBean.getData().get(groupPosition).getList().get(childPosition), holder.etCount);
        holder.etCount.setTag(KEY_DATA, EtWather);
        // Ten digits always fit in a long, which the watcher parses before clamping to int.
        holder.etCount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // Attached only after the text is set, so the first setText does not trigger it.
        holder.etCount.addTextChangedListener(EtWather);

        holder.tv_pre_Price.setText("￥" + Utils.formatDouble(goodBean.getData().get(groupPosition).getList().get(childPosition).getPrice_market()));
        holder.inventory.setText("库存" + goodBean.getData().get(groupPosition).getList().get(childPosition).getInventory());
        holder.goods_contain.setText(goodBean.getData().get(groupPosition).getList().get(childPosition).getTexture_name() + "");
        // This second setText runs with the new watcher attached. While the field is unfocused and
        // the count is within inventory, the watcher makes no change.
        holder.etCount.setText(goodBean.getData().get(groupPosition).getList().get(childPosition).getNum() + "");
        holder.goods_num.setText("x" + goodBean.getData().get(groupPosition).getList().get(childPosition).getNum());
        holder.shoppingcart_title.setText(goodBean.getData().get(groupPosition).getList().get(childPosition).getGoods_name());
        // Clears the previous request so a late image for the recycled row's old item does not
        // land in this icon.
        if (holder.iconTarget != null) {
            Glide.clear(holder.iconTarget);
        }
        holder.iconTarget = Glide.with(context).load(goodBean.getData().get(groupPosition).getList().get(childPosition).getIcon_url())
                .centerCrop().dontAnimate().crossFade().into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                holder.ivIcon.setImageDrawable(resource);
            }
        });
        // Whole-row taps report the positions captured at bind time, not the tag.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateViewListener.onItemClick(groupPosition, childPosition);
            }
        });
        /**
         * 如果是外线商品
         *     外线
         */
        if (goodBean.getData().get(groupPosition).getList().get(childPosition).getDistribution_type() == 3) {
            holder.is_outline.setVisibility(View.VISIBLE);
        } else {
            holder.is_outline.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ChildViewHolder {
        CheckBox cbItem;
        TextView tvPrice;//现价
        EditText etCount;//数量
        TextView tvReduce;//-
        TextView tvAdd;//+
        ImageView ivDelete;
        ImageView ivIcon;
        RelativeLayout shoppingcart_edit;
        TextView tv_pre_Price;//市场价
        TextView goods_contain;//规格
        TextView shoppingcart_title;//商品名称
        TextView goods_num;//数量
        TextView inventory;//库存
        TextView is_outline;//外线
        TextView invalid;//无库存标志
        /**
         * Current image request target for this row, kept only so the next bind can cancel it.
         */
        SimpleTarget<GlideDrawable> iconTarget;

        ChildViewHolder(View view) {
            cbItem = (CheckBox) view.findViewById(R.id.cb_Item);
            tvPrice = (TextView) view.findViewById(R.id.tv_Price);
            etCount = (EditText) view.findViewById(R.id.et_Count);
            tvReduce = (TextView) view.findViewById(R.id.tv_Reduce);
            tvAdd = (TextView) view.findViewById(R.id.tv_Add);
            ivDelete = (ImageView) view.findViewById(R.id.iv_Delete);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            shoppingcart_edit = (RelativeLayout) view.findViewById(R.id.shoppingcart_edit);
            tv_pre_Price = (TextView) view.findViewById(R.id.tv_pre_Price);
            goods_contain = (TextView) view.findViewById(R.id.goods_contain);
            shoppingcart_title = (TextView) view.findViewById(R.id.shoppingcart_title);
            goods_num = (TextView) view.findViewById(R.id.goods_num);
            inventory = (TextView) view.findViewById(R.id.inventory);
            is_outline = (TextView) view.findViewById(R.id.is_outline);
            invalid = (TextView) view.findViewById(R.id.invalid);
        }
    }

    /**
     * 子条目不可选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false leaves row taps to the click listener set on each child view.
        return false;
    }

    /**
     * Clears only the two selection lists rebuilt by getIds and getGoodsCodes. delect_list and
     * modGoodsNum_list are left as they are.
     */
    public void initData() {


        addCollect_list = "";
        Settlement_list = "";

    }

    private void showNewToast(String text) {
        // A new ToastUtil is created on each call and shown with 1000 passed to show.
        toast = new ToastUtil(context, text);
        toast.show(1000);
    }

    /**
     * 点击监听
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = v.getTag().toString();
            /**
             * 店家组
             */
            int groupId = 0;
            /**
             * 店家中的商品位置
             */
            int childId = 0;
            // For an item tag, groupPosition and childSize stay 0. For a group tag, groupId and
            // childId stay 0. Each case reads only the pair its view set.
            int groupPosition = 0;
            int childSize = 0;
            /**
             * 所有商品数
             */
            int allcount = goodBean.getAllcount();
            double allMoney = goodBean.getAllmoney();
            //往下传值
            if (tag.contains(",")) {
                String[] split = tag.split(",");
                groupId = Integer.parseInt(split[0]);
                childId = Integer.parseInt(split[1]);
            } else {
                groupPosition = Integer.parseInt(tag);
                /**
                 * 每条店家下面的商品个数
                 */
                childSize = goodBean.getData().get(groupPosition).getList().size();
            }
            switch (v.getId()) {
                //更改父条目的选择状态
                case R.id.cb_GroupItem:
                    CheckBox cbGroup = (CheckBox) v;
                    // The group flag takes the box state at once, even when some out-of-stock
                    // items cannot follow it.
                    goodBean.getData().get(groupPosition).setIsselected(cbGroup.isChecked());
                    if (cbGroup.isChecked()) {
                        // Checking adds only items not yet selected and in stock. For example, two
                        // such items at 2×9.5 and 1×4.0 raise allcount by 2 and the total by 23.0.
                        for (int i = 0; i < childSize; i++) {
                            if (!goodBean.getData().get(groupPosition).getList().get(i).isselected()) {
                                if (goodBean.getData().get(groupPosition).getList().get(i).getInventory() != 0) {
                                    allcount = allcount + 1;
                                    goodBean.getData().get(groupPosition).getList().get(i).setIsselected(cbGroup.isChecked());
                                    allMoney = Arith.add(allMoney, Arith.mul(Double.valueOf(goodBean.getData().get(groupPosition).getList().get(i).getNum()),
                                            Double.valueOf(goodBean.getData().get(groupPosition).getList().get(i).getPrice_app())));
                                } else {
                                    new ToastUtil(context, "该商品暂无库存").show();
                                }
                            }
                        }
                    } else {
                        // Unchecking takes the whole group off the count first, then adds 1 back
                        // for each out-of-stock item, since those were never counted. With 3
                        // items, one of them out of stock, and allcount 5: 5 − 3 + 1 = 3. In-stock
                        // items have num × price subtracted, on the basis that all of them were
                        // selected.
                        allcount = allcount - childSize;
                        for (int i = 0; i < childSize; i++) {
                            if (goodBean.getData().get(groupPosition).getList().get(i).getInventory() != 0) {
                                goodBean.getData().get(groupPosition).getList().get(i).setIsselected(cbGroup.isChecked());
                                allMoney = Arith.sub(allMoney, Arith.mul(Double.valueOf(goodBean.getData().get(groupPosition).getList().get(i).getNum()),
                                                Double.valueOf(goodBean.getData().get(groupPosition).getList().get(i).getPrice_app())
                                        )
                                );
                            } else {
                                allcount = allcount + 1;
                            }
                        }
                    }
                    // Recomputed after the group flag changes, so the update call below sends the
                    // current all-selected state.
                    updateAllSelect();
                    goodBean.setAllcount(allcount);
                    goodBean.setAllmoney(allMoney);
                    notifyDataSetChanged();
                    /*
                     * 该接口主要实现:
                     * 1.数量增加
                     *    ----所有商品种类的数量
                     * 2.价格增加
                     *    ----所有选中商品的总金额
                     */
                    updateViewListener.update(goodBean.isAllSelect(), alldatacount, allcount, allMoney);
                    break;
                case R.id.cb_Item:
                    CheckBox cb = (CheckBox) v;
                    //更改子条目的选择状态
                    if (goodBean.getData().get(groupId).getList().get(childId).getInventory() != 0) {
                        goodBean.getData().get(groupId).getList().get(childId).setIsselected(cb.isChecked());
                        int group = 0;
                        // The group flag is set only if every item in the group is selected. Items
                        // with zero inventory cannot be selected, so such a group stays unflagged.
                        for (int i = 0; i < goodBean.getData().get(groupId).getList().size(); i++) {
                            if (goodBean.getData().get(groupId).getList().get(i).getInventory() == 0) {
                                continue;
                            }
                            if (goodBean.getData().get(groupId).getList().get(i).isselected()) {
                                group++;
                            }
                        }
                        if (group == goodBean.getData().get(groupId).getList().size()) {
                            goodBean.getData().get(groupId).setIsselected(true);
                        } else {
                            goodBean.getData().get(groupId).setIsselected(false);
                        }
                    } else {
                        // The box is reset and the break skips the totals, so nothing is counted
                        // for an item that could not be selected.
                        cb.setChecked(false);
                        new ToastUtil(context, "该商品暂无库存").show();
                        break;
                    }
                    updateAllSelect();
                    // One item adds or removes num × price, e.g. num 2 at 9.5 changes the total by
                    // 19.0 and the count by 1.
                    if (cb.isChecked()) {
                        allcount = allcount + 1;
                        allMoney = Arith.add(allMoney, Arith.mul(Double.valueOf(goodBean.getData().get(groupId).getList().get(childId).getNum()),
                                Double.valueOf(goodBean.getData().get(groupId).getList().get(childId).getPrice_app())));
                    } else {
                        allcount = allcount - 1;
                        allMoney = Arith.sub(allMoney, Arith.mul(Double.valueOf(goodBean.getData().get(groupId).getList().get(childId).getNum()),
                                Double.valueOf(goodBean.getData().get(groupId).getList().get(childId).getPrice_app())));
                    }

                    goodBean.setAllcount(allcount);
                    goodBean.setAllmoney(allMoney);
                    notifyDataSetChanged();
                    /*
                     * 该接口主要实现：
                     * 1.数量增加
                     *    ----所有商品种类的数量
                     * 2.价格增加
                     *    ----所有选中商品的总金额
                     */
                    updateViewListener.update(goodBean.isAllSelect(), alldatacount, allcount, allMoney);
                    break;
                case R.id.tv_Reduce:
                    String num = goodBean.getData().get(groupId).getList().get(childId).getNum() + "";
                    // reduceCount never goes below 1. When the count was already 1 it stays 1 and
                    // the block below is skipped: no request is sent and the total does not
                    // change.
                    goodBean.getData().get(groupId).getList().get(childId).setNum(Integer.valueOf(reduceCount(num)));
                    if (Integer.valueOf(num) > 1) {
                        // reduceCount is called again on the old string and gives the same value
                        // as above, e.g. 3 becomes 2 and sends id_2.
                        modGoodsNum_list = goodBean.getData().get(groupId).getList().get(childId).getId() + "_" + Integer.valueOf(reduceCount(num));
                        /**
                         * 修改购物车商品数量
                         */
                        updateViewListener.modGoodsNum(modGoodsNum_list);
                        allMoney = goodBean.getAllmoney();
                        //判断子条目的选择状态
                        if (goodBean.getData().get(groupId).getList().get(childId).isselected()) {
                            // One unit price comes off a selected item's total, e.g. 28.5 − 9.5 =
                            // 19.0. Unselected items change count but not total.
                            allMoney = Arith.sub(allMoney, Double.valueOf(goodBean.getData().get(groupId).getList().get(childId).getPrice_app()));
                            goodBean.getData().get(groupId).getList().get(childId).setNum(Integer.valueOf(reduceCount(num)));
                            goodBean.setAllmoney(allMoney);
                            updateViewListener.update(goodBean.isAllSelect(), alldatacount, allcount, allMoney);
                        }
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.iv_Delete:
                    //删除框
                    MyDialog myDialog = new MyDialog(context, groupId, childId);
                    myDialog.show();
                    break;
            }
        }
    };

    /**
     * 减少商品数量
     */
    private String reduceCount(String num) {
        // Decrements only above 1, so "3" gives "2" and "1" gives "1".
        Integer number = Integer.valueOf(num);//直接获取商品的数量
        if (number > 1) {
            number = number - 1;
        }
        return number + "";
    }

    /**
     * 删除商品的dialog
     */
    public class MyDialog extends Dialog {
        /**
         * These defaults act as markers. The one-argument constructor keeps them, and confirming
         * then deletes every selected item instead of one.
         */
        private int groupId = 1000000;
        private int childId = 10000000;

        protected MyDialog(Context context) {
            super(context);
        }

        protected MyDialog(Context context, int groupId, int childId) {
            super(context);
            this.groupId = groupId;
            this.childId = childId;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Android requires requestWindowFeature before setContentView, so this order must
            // stay.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dlg_delete_address);
            TextView positive = (TextView) findViewById(R.id.tv_positive);
            TextView negative = (TextView) findViewById(R.id.tv_negative);
            TextView content = (TextView) findViewById(R.id.tx_content);
            content.setText("确定将此宝贝删除？");
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除单个商品的时候
                    if (groupId != 1000000 && childId != 10000000) {
                        // A group is dropped below once its last item has been removed.
                        delect_list = goodBean.getData().get(groupId).getList().get(childId).getId() + "";
                        Double allMoney_pv = goodBean.getAllmoney();
                        /**
                         * 总的目录数
                         */
                        int allcount = goodBean.getAllcount();
                        // All items are counted before the removal, and one is taken off after, so
                        // the count sent matches the cart once the item is gone.
                        alldatacount = 0;
                        for (int i = 0; i < goodBean.getData().size(); i++) {
                            for (int j = 0; j < goodBean.getData().get(i).getList().size(); j++) {
                                alldatacount++;
                            }
                        }
                        // The removed item's price × num is taken off the total only if it was selected.
                        if (goodBean.getData().get(groupId).getList().get(childId).isselected()) {
                            allMoney_pv = Arith.sub(allMoney_pv, Arith.mul(Double.valueOf(goodBean.getData().get(groupId).getList().get(childId).getPrice_app())
                                    , goodBean.getData().get(groupId).getList().get(childId).getNum()));
                            allcount = allcount - 1;
                        }

                        alldatacount = alldatacount - 1;
                        goodBean.setAllmoney(allMoney_pv);
                        goodBean.setAllcount(allcount);
                        // The item is removed by index. Rows after it shift up, and
                        // notifyDataSetChanged rebinds them with fresh tags.
                        goodBean.getData().get(groupId).getList().remove(childId);
                        if (goodBean.getData().get(groupId).getList().size() == 0) {
                            goodBean.getData().remove(groupId);
                        } else {
                            int group = 0;
                            for (int i = 0; i < goodBean.getData().get(groupId).getList().size(); i++) {
                                if (goodBean.getData().get(groupId).getList().get(i).isselected()) {
                                    group++;
                                }
                            }
                            // The group flag is recomputed over the remaining items. Unlike the
                            // checkbox path, out-of-stock items are counted here too.
                            goodBean.getData().get(groupId).setIsselected(group == goodBean.getData().get(groupId).getList().size());
                        }
                        updateAllSelect();
                        updateViewListener.delectGoods(delect_list);
                        updateViewListener.update(goodBean.isAllSelect(), alldatacount, allcount, allMoney_pv);
                        // When the last group is gone, this second update resets the caller's
                        // totals to zero.
                        if (getGroupCount() == 0) {
                            updateViewListener.update(false, 0, 0, 0);
                        }
                        // The one-argument update reports the new item count on its own.
                        updateViewListener.update(alldatacount);

                        // A single delete always has an id, so this path shows the success toast.
                        if (delect_list.equals("")) {
                            Toast.makeText(context, "您还没有选择商品", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        }
                        MyDialog.this.dismiss();
                        notifyDataSetChanged();
                    } else {
                        //这个是点击删除用的
                        if (goodBean != null) {
                            delect_list = "";
                            double allMoney = goodBean.getAllmoney();
                            int allcount = goodBean.getAllcount();
                            // Iterators are used so items and groups can be removed while the
                            // loops walk them.
                            Iterator<ShoppingCartList.DataBean> it = goodBean.getData().iterator();
                            while (it.hasNext()) {
                                ShoppingCartList.DataBean gBean = it.next();
                                for (Iterator<ShoppingCartList.DataBean.ListBean> iterator_child = gBean.getList().iterator(); iterator_child.hasNext(); ) {
                                    ShoppingCartList.DataBean.ListBean goods_child = iterator_child.next();
                                    if (goods_child.isselected()) {
                                        // Builds a comma-separated id list, e.g. "12,15,20".
                                        if (!delect_list.equals("")) {
                                            delect_list = delect_list + "," + goods_child.getId();
                                        } else {
                                            delect_list = goods_child.getId() + "";
                                        }
                                        // Each deleted item takes price × num off the total and 1
                                        // off both counts, e.g. 3 units at 5.0 remove 15.0.
                                        allMoney = Arith.sub(allMoney, Double.valueOf(goods_child.getPrice_app()) * goods_child.getNum());
                                        alldatacount = alldatacount - 1;
                                        allcount = allcount - 1;
                                        iterator_child.remove();
                                    }
                                }
                                // A group is removed only when no items are left in it. Groups
                                // with some unselected items keep their remaining items, none of
                                // them selected now, so the group is no longer checked.
                                if (gBean.getList().isEmpty()) {
                                    it.remove();
                                } else {
                                    gBean.setIsselected(false);
                                }
                            }
                            // No selected item remains after the batch, so the cart cannot be
                            // all-selected.
                            goodBean.setAllSelect(false);
                            goodBean.setAllmoney(allMoney);
                            goodBean.setAllcount(allcount);
                            updateViewListener.update(goodBean.isAllSelect(), alldatacount, allcount, allMoney);
                            updateViewListener.delectGoods(delect_list);
                        }
                        if (getGroupCount() == 0) {
                            updateViewListener.update(false, 0, 0, 0);
                        }
                        // delect_list is still empty here when nothing was selected, which shows
                        // the nothing-selected toast instead of success.
                        if (delect_list.equals("")) {
                            Toast.makeText(context, "您还没有选择商品", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                        }

                        updateViewListener.update(alldatacount);
                        MyDialog.this.dismiss();
                        notifyDataSetChanged();
                    }
                }
            });
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyDialog.this.dismiss();
                }
            });

        }
    }

    /**
     * 删除按钮的点击事件接口
     */
    public void DelectItem() {
        // The no-position constructor keeps the marker values, so this asks to delete every
        // selected item.
        MyDialog myDialog = new MyDialog(context);
        myDialog.show();
    }

    /**
     * 定义接口供Acvivity和Fragment回调
     */
    public void setChangedListener(UpdateView updateViewListener) {
        // Only the first listener is kept, and later calls are ignored.
        if (this.updateViewListener == null) {
            this.updateViewListener = updateViewListener;
        }

    }

    /**
     * 商品数量自动增加功能
     *
     */
    private String addCount(String num, int groupId, int childId) {
        // Adds one only while inventory exceeds the count. With inventory 5, a count of 4 gives
        // "5", and a count of 5 stays "5" with a toast.
        Integer number = Integer.valueOf(num);
        if (goodBean.getData().get(groupId).getList().get(childId).getInventory() > number) {
            number = number + 1;
        } else {
            showNewToast("亲，该宝贝不能购买更多哦");
        }
        return number + "";
    }

    /**
     * The cart is all-selected only when every group flag is set.
     */
    private void updateAllSelect() {
        // Counts flagged groups. An empty cart gives 0 == 0, so it counts as all-selected.
        int m = 0;
        for (int i = 0; i < goodBean.getData().size(); i++) {
            if (goodBean.getData().get(i).isselected()) {
                m = m + 1;
            }
        }
        goodBean.setAllSelect(m == goodBean.getData().size());
    }

    /**
     * Applies the change in count to the total. For example, price 9.5 going from 2 to 5 adds 9.5
     * × 3 = 28.5. Unselected items and unchanged counts leave the total alone.
     */
    private void setNumAndMoney(ShoppingCartList.DataBean.ListBean item, int num) {
        int oldNum = item.getNum();
        item.setNum(num);
        if (item.isselected() && num != oldNum) {
            double allMoney = Arith.add(goodBean.getAllmoney(), Arith.mul(Double.valueOf(item.getPrice_app()), num - oldNum));
            goodBean.setAllmoney(allMoney);
            updateViewListener.update(goodBean.isAllSelect(), alldatacount, goodBean.getAllcount(), allMoney);
        }
    }

    /**
     * 选中商品的id列表
     */
    public String getIds() {
        // Rebuilds addCollect_list and Settlement_list from the current selection.
        initData();
        // Walks groups and then items in display order and fills both lists, e.g. ids "12,15" and
        // matching codes. Only the id list is returned.
        for (int i = 0; i < goodBean.getData().size(); i++) {
            for (int j = 0; j < goodBean.getData().get(i).getList().size(); j++) {
                if (goodBean.getData().get(i).getList().get(j).isselected()) {
                    if (addCollect_list.equals("")) {
                        addCollect_list = goodBean.getData().get(i).getList().get(j).getGoods_code() + "";
                        Settlement_list = goodBean.getData().get(i).getList().get(j).getId() + "";
                    } else {
                        addCollect_list = addCollect_list + "," + goodBean.getData().get(i).getList().get(j).getGoods_code();
                        Settlement_list = Settlement_list + "," + goodBean.getData().get(i).getList().get(j).getId();
                    }
                }
            }
        }
        return Settlement_list;
    }

    /**
     * 选中商品的商品编码列表
     */
    public String getGoodsCodes() {
        // Same walk as getIds, returning the goods-code list instead.
        initData();
        for (int i = 0; i < goodBean.getData().size(); i++) {
            for (int j = 0; j < goodBean.getData().get(i).getList().size(); j++) {
                if (goodBean.getData().get(i).getList().get(j).isselected()) {
                    if (addCollect_list.equals("")) {
                        addCollect_list = goodBean.getData().get(i).getList().get(j).getGoods_code() + "";
                        Settlement_list = goodBean.getData().get(i).getList().get(j).getId() + "";
                    } else {
                        addCollect_list = addCollect_list + "," + goodBean.getData().get(i).getList().get(j).getGoods_code();
                        Settlement_list = Settlement_list + "," + goodBean.getData().get(i).getList().get(j).getId();
                    }
                }
            }
        }
        return addCollect_list;
    }

    /**
     * 编辑商品数量时候的监听
     *
     */
    class EditTextWatcher implements TextWatcher {
        EditText editText;
        private ShoppingCartList.DataBean.ListBean Gooddetail;

        public EditTextWatcher(ShoppingCartList.DataBean.ListBean item, EditText editText) {
            this.Gooddetail = item;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An emptied field is reset to "1", which runs this watcher again with "1". The count
            // is set directly here without adjusting the total.
            if (TextUtils.isEmpty(editable.toString())) {
                editText.setText("1");
                Gooddetail.setNum(1);
                modGoodsNum_list = Gooddetail.getId() + "_1";
                updateViewListener.modGoodsNum(modGoodsNum_list);//修改商品数量
            } else {
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    String numText = editable.toString().trim();
                    // Above inventory the count is clamped, whether the field is focused or not.
                    // With inventory 8, typing 12 stores 8 and sends id_8. An inventory of 0 skips
                    // this clamp.
                    if (Long.valueOf(numText) > Gooddetail.getInventory() && Gooddetail.getInventory() != 0) {
                        showNewToast("亲，该宝贝不能购买更多哦");
                        setNumAndMoney(Gooddetail, Gooddetail.getInventory());
                        modGoodsNum_list = Gooddetail.getId() + "_" + Gooddetail.getInventory();
                        updateViewListener.modGoodsNum(modGoodsNum_list);//修改商品数量
                    } else {
                        // Only input in a focused field is applied, so setText during binding does
                        // not send quantity requests.
                        if (editText.isFocused()) {
                            // Zero is raised to one, since an item in the cart keeps at least one
                            // unit.
                            if (numText.equals("0")) {
                                setNumAndMoney(Gooddetail, 1);
                                modGoodsNum_list = Gooddetail.getId() + "_1";
                                updateViewListener.modGoodsNum(modGoodsNum_list);//修改商品数量
                            } else {
                                // Clamped to the int range before storing. When inventory is 0,
                                // the ten-digit input 9999999999 becomes 2147483647.
                                setNumAndMoney(Gooddetail, (int) Math.min(Long.valueOf(numText), Integer.MAX_VALUE));
                                modGoodsNum_list = Gooddetail.getId() + "_" + Gooddetail.getNum();
                                /**
                                 * 修改购物车商品数量
                                 */
                                updateViewListener.modGoodsNum(modGoodsNum_list);
                            }
                        }

                    }
                }
            }
        }
    }
}
