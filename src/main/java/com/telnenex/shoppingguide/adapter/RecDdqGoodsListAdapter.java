/*
 * Shows a list of goods beans in a RecyclerView, one row per bean, with the title in one text view
 * and a formatted line of price, coupon value and sold count in the other. The adapter holds the
 * caller's list reference; refreshData swaps that reference and redraws every row. A tap on a row
 * goes to the listener with the row's current adapter position, so the caller can fetch the bean
 * through getItem.
 */
package com.telnenex.shoppingguide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * The goods of one 咚咚抢 round: title, then price, coupon and sold count.
 */
public class RecDdqGoodsListAdapter extends RecyclerView.Adapter<RecDdqGoodsListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private List<GoodsNormalBean> goodsList;
    /**
     * Set through setOnItemClickListener; the row click handler calls it with no null check, so it
     * must be set before any row can be tapped.
     */
    private OnItemClickListener listener;

    public RecDdqGoodsListAdapter(Context context, List<GoodsNormalBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the new list may have a different size than the
     * old one.
     */
    public void refreshData(List<GoodsNormalBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public GoodsNormalBean getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rec_ddq_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GoodsNormalBean goods = goodsList.get(position);
        holder.tvTitle.setText(goods.getTitle());
        // The string resource takes three format arguments in this order: price, coupon value,
        // sold count, all strings from the bean.
        holder.tvPrice.setText(context.getString(R.string.ddq_goods_price, goods.getPrice(), goods.getCoupon_value(), goods.getSell_num()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of using the bound position, so it
                // stays right after rows move; during a layout change it can be
                // RecyclerView.NO_POSITION (-1).
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            // The two views are looked up once per holder, so binding does not search the view
            // tree again.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_ddq_goods_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_ddq_goods_price);
        }
    }
}
