/*
 * Lists the 9块9 navigation entries, one row per item bean, with the category name and goods count
 * formatted into one string resource. The list is given at construction and no method here
 * replaces it. A tap on a row reports the row's current adapter position to the listener, which
 * must already be set.
 */
package com.telnenex.shoppingguide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.response.ResponseNineIndex;

import java.util.List;

/**
 * The 9块9 tab's navigation entries: a category's name and its goods count.
 */
public class RecNineNavigationAdapter extends RecyclerView.Adapter<RecNineNavigationAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<ResponseNineIndex.ItemBean> list;
    private OnItemClickListener listener;

    public RecNineNavigationAdapter(Context context, List<ResponseNineIndex.ItemBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nine_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ResponseNineIndex.ItemBean item = list.get(position);
        ((TextView) holder.itemView).setText(context.getString(R.string.nine_navigation_item, item.getName(), item.getNum()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check on the listener, so setOnItemClickListener must be called
                // before a row is tapped.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * No child views are kept because the root view itself is the text view.
         */
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
