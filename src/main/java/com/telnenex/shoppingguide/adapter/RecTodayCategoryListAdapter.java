package com.telnenex.shoppingguide.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.GoodsNormalBean;
import com.telnenex.shoppingguide.model.db.Today_Classify;
import com.telnenex.shoppingguide.ui.index.home.category.CategoryPresenter2;
import com.telnenex.shoppingguide.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods list in two columns: position 0 is the header (the category's name), then the goods,
 * then a footer showing the load status. Each item view's content description is its position.
 */
public class RecTodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_FOOTER = 2;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity activity;
    private final CategoryPresenter2 presenter;
    private Today_Classify category;
    private final List<GoodsNormalBean> goodsList = new ArrayList<>();
    /**
     * 0 loading, 1 about to load, 2 no more, 3 loaded, 4 failed (tap retries), 11 the list ended
     * before its total.
     */
    private int loadStatus = 3;
    private OnItemClickListener onItemClickListener;

    public RecTodayCategoryListAdapter(Activity activity, CategoryPresenter2 presenter, String cid, Today_Classify category, List<GoodsNormalBean> list) {
        this.activity = activity;
        this.presenter = presenter;
        this.category = category;
        goodsList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void refreshData(Today_Classify category, List<GoodsNormalBean> list) {
        this.category = category;
        goodsList.clear();
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsNormalBean> list) {
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The goods at an adapter position (the header is position 0).
     */
    public GoodsNormalBean getItem(int position) {
        return goodsList.get(position - 1);
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
        notifyItemChanged(getItemCount() - 1);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    @Override
    public int getItemCount() {
        return goodsList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_GOODS;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_GOODS ? 1 : manager.getSpanCount();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TYPE_GOODS) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.item_today_category_goods, parent, false);
        } else {
            TextView text = new TextView(activity);
            int pad = DensityUtil.dip2px(activity, 10);
            text.setPadding(pad, pad, pad, pad);
            text.setTextColor(Color.DKGRAY);
            itemView = text;
        }
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
        };
        if (viewType == TYPE_GOODS) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        } else if (viewType == TYPE_FOOTER) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadStatus == 4 && presenter != null) {
                        setLoadStatus(0);
                        presenter.getTitleLogo();
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setContentDescription(position + "");
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                ((TextView) holder.itemView).setText(category.getName());
                break;
            case TYPE_FOOTER:
                TextView footer = (TextView) holder.itemView;
                footer.setText(loadStatus == 0 || loadStatus == 1 ? R.string.today_load_loading
                        : loadStatus == 2 ? R.string.today_load_no_more
                        : loadStatus == 4 ? R.string.today_load_error
                        : loadStatus == 11 ? R.string.today_load_ended : R.string.today_load_more);
                footer.setTextColor(loadStatus == 4 ? Color.RED : Color.GRAY);
                break;
            default:
                GoodsNormalBean goods = getItem(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_today_goods_title)).setText(goods.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.tv_today_goods_price)).setText(activity.getString(
                        R.string.today_goods_price, goods.getPrice(), goods.getCoupon_value(), goods.getSell_num()));
                break;
        }
    }
}
