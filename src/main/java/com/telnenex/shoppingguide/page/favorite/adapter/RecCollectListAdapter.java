/*
 * Binds favourite goods to rows of item_collect_goods and keeps the manage-mode selection as a set
 * of goods ids, not positions, so a check survives scrolling and rebinding. The presenter drives
 * it: setData on every list or delete answer, setManage when manage mode flips, checkAll and
 * checkInvalid from the two header boxes, and getCheckedIds when deleting. Every change redraws
 * the whole list with notifyDataSetChanged.
 */
package com.telnenex.shoppingguide.page.favorite.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.response.ResponseCollect.CollectGoods;
import com.telnenex.shoppingguide.util.intent.IntentUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourites: a tap opens the goods, or in manage mode checks and unchecks it.
 */
public class RecCollectListAdapter extends RecyclerView.Adapter<RecCollectListAdapter.ItemViewHolder> {
    private final Activity activity;
    /**
     * setData replaces this reference with the list it is given; it starts empty, so getItemCount
     * is 0 before the first load.
     */
    private List<CollectGoods> goodsList = new ArrayList<>();
    /**
     * A LinkedHashSet holds each id once and keeps the order the ids were first checked, which is
     * the order getCheckedIds joins them in.
     */
    private final Set<String> checkedIds = new LinkedHashSet<>();
    private boolean isManage;

    public RecCollectListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<CollectGoods> goodsList) {
        this.goodsList = goodsList;
        // A new list drops every check, so a later delete sends only ids checked in this list.
        checkedIds.clear();
        notifyDataSetChanged();
    }

    public void setManage(boolean manage) {
        isManage = manage;
        // Entering or leaving manage mode both start with nothing checked.
        checkedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * With checked false this empties the whole selection, including checks made by tapping rows.
     */
    public void checkAll(boolean checked) {
        for (CollectGoods goods : goodsList) {
            check(goods, checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Only goods whose invalid flag is exactly 1 change, and other checks stay as they are:
     * unchecking this after checking all leaves the valid goods checked.
     */
    public void checkInvalid(boolean checked) {
        for (CollectGoods goods : goodsList) {
            if (goods.getInvalid() == 1) {
                check(goods, checked);
            }
        }
        notifyDataSetChanged();
    }

    private void check(CollectGoods goods, boolean checked) {
        if (checked) {
            checkedIds.add(goods.getId());
        } else {
            checkedIds.remove(goods.getId());
        }
    }

    /** The checked goods ids, comma separated. */
    public String getCheckedIds() {
        // With nothing checked this is an empty string, which the presenter's delete takes as
        // nothing to send.
        return TextUtils.join(",", checkedIds);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(activity.getLayoutInflater().inflate(R.layout.item_collect_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final CollectGoods goods = goodsList.get(position);
        holder.checkBox.setVisibility(isManage ? View.VISIBLE : View.GONE);
        // The box state is read from the id set on every bind, because a holder is reused for
        // other goods.
        holder.checkBox.setChecked(checkedIds.contains(goods.getId()));
        holder.title.setText(goods.getTitle());
        holder.price.setText("¥" + goods.getPrice());
        // The invalid label shows only for a flag of exactly 1.
        holder.invalid.setVisibility(goods.getInvalid() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isManage) {
                    // In manage mode a tap toggles this goods' id and redraws, and the detail page
                    // is not opened.
                    check(goods, !checkedIds.contains(goods.getId()));
                    notifyDataSetChanged();
                    return;
                }
                IntentUtil.toGoodsDetail(activity, goods);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView title;
        final TextView price;
        final TextView invalid;

        ItemViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_collect_item);
            title = (TextView) itemView.findViewById(R.id.tv_collect_item_title);
            price = (TextView) itemView.findViewById(R.id.tv_collect_item_price);
            invalid = (TextView) itemView.findViewById(R.id.tv_collect_item_invalid);
        }
    }
}
