/*
 * Feeds a two-column grid where position 0 is the header, the goods follow, and the footer sits at
 * getItemCount() - 1, so a goods index is always the position minus one. Whether a presenter is
 * given picks the header kind: with one, an order bar tied to the presenter's order view; without,
 * a TextView showing the category name. loadStatus drives the footer's text and colour, and a tap
 * on a failed footer marks it loading and asks the presenter for more goods. refreshData and
 * addData redraw all rows, while setLoadStatus rebinds only the footer.
 */
package com.telnenex.shoppingguide.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app438603.R;
import com.telnenex.shoppingguide.model.GoodsNormalBean;
import com.telnenex.shoppingguide.model.db.Today_Classify;
import com.telnenex.shoppingguide.ui.index.home.category.CategoryPresenter2;
import com.telnenex.shoppingguide.ui.widget.GoodsListOrderByView;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods list in two columns: position 0 is the header (a category list's order bar, which shares
 * the sticky one's selection and listener; else the list's name), then the goods, last a footer
 * showing the load status. Each item view's content description is its position.
 */
public class RecTodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity activity;
    private final CategoryPresenter2 presenter;
    private Today_Classify category;
    /**
     * The adapter owns this list: constructor and addData copy goods into it with addAll, so later
     * changes to the caller's list do not show here.
     */
    private final List<GoodsNormalBean> goodsList = new ArrayList<>();
    /**
     * 0 loading, 1 about to load, 2 no more, 3 loaded, 4 failed (a tap on the footer retries),
     * 11 the list ended before its total.
     */
    private int loadStatus = 3;
    private OnItemClickListener onItemClickListener;

    /**
     * The given list is copied, not kept; presenter may be null, which switches the header to the
     * plain category-name text.
     */
    public RecTodayCategoryListAdapter(Activity activity, CategoryPresenter2 presenter, String cid, Today_Classify category, List<GoodsNormalBean> list) {
        this.activity = activity;
        this.presenter = presenter;
        this.category = category;
        goodsList.addAll(list);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Clearing first and then going through addData means one notifyDataSetChanged covers both the
     * removal and the new goods.
     */
    public void refreshData(Today_Classify category, List<GoodsNormalBean> list) {
        this.category = category;
        goodsList.clear();
        addData(list);
    }

    public void addData(List<GoodsNormalBean> list) {
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The goods at an adapter position (after the header).
     */
    public GoodsNormalBean getItem(int position) {
        // Valid only for goods positions 1 to getItemCount() - 2; for example, position 1 maps to
        // index 0, while position 0 would ask for index -1 and throw.
        return goodsList.get(position - 1);
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
        // The footer is always the last position (goods count + 1), so only that row is rebound
        // when the status changes.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    @Override
    public int getItemCount() {
        // Two extra rows for header and footer, so an empty list still shows both; for example, 10
        // goods give 12 items with the footer at 11.
        return goodsList.size() + 2;
    }

    /**
     * 0 header, 1 goods, 2 footer.
     */
    @Override
    public int getItemViewType(int position) {
        // For example, with 3 goods the count is 5: position 0 gives 0, position 4 gives 2, and
        // positions 1 to 3 give 1.
        return position == 0 ? 0 : position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The cast needs a GridLayoutManager, and any other manager throws ClassCastException
        // here; goods take one span each while header and footer take the full span count, so with
        // 2 spans the goods pair up and the header and footer fill whole rows.
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == 1 ? 1 : manager.getSpanCount();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Goods rows get the goods layout, a header with a presenter gets the order bar, and
        // everything else (the footer, or a header without a presenter) gets item_today_pop_grid,
        // which onBindViewHolder treats as a TextView.
        View itemView = viewType == 1 ? activity.getLayoutInflater().inflate(R.layout.item_today_category_goods, parent, false)
                : viewType == 0 && presenter != null ? activity.getLayoutInflater().inflate(R.layout.item_today_order_bar, parent, false)
                : activity.getLayoutInflater().inflate(R.layout.item_today_pop_grid, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
        };
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewType is fixed when the holder is created, and RecyclerView reuses holders
                // only for the same type, so the branch always fits the row; taps on the header do
                // nothing.
                if (viewType == 1 && onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                } else if (viewType == 2 && loadStatus == 4) {
                    // Setting status 0 first makes the footer show loading and takes the status
                    // off 4, so a second tap does not start another load.
                    setLoadStatus(0);
                    presenter.loadMoreData();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The content description is reset to the current position on every bind, for example "3"
        // for the third goods.
        holder.itemView.setContentDescription(position + "");
        int type = getItemViewType(position);
        if (type == 0 && presenter != null) {
            // The header view is handed to the presenter's order view, so both show the same
            // selection and report to the same listener.
            presenter.getOrderByView().shareWith((GoodsListOrderByView) holder.itemView);
        } else if (type == 0) {
            ((TextView) holder.itemView).setText(category.getName());
        } else if (type == 2) {
            ((TextView) holder.itemView).setText(loadStatus < 2 ? R.string.today_load_loading : loadStatus == 2 ? R.string.today_load_no_more
                    : loadStatus == 4 ? R.string.today_load_error : loadStatus == 11 ? R.string.today_load_ended : R.string.today_load_more);
            ((TextView) holder.itemView).setTextColor(loadStatus == 4 ? Color.RED : Color.GRAY);
        } else {
            // getItem subtracts one for the header before reading the goods list.
            GoodsNormalBean goods = getItem(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_today_goods_title)).setText(goods.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.tv_today_goods_price)).setText(activity.getString(
                    R.string.today_goods_price, goods.getPrice(), goods.getCoupon_value(), goods.getSell_num()));
        }
    }
}
