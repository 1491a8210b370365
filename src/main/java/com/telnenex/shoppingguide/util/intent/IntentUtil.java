/*
 * Starts GoodsDetailActivity with a detail bean as its extra. The list-item overload copies id,
 * image, title, price, coupon value and sales count from the goods into a new bean, then hands it
 * to the bean overload.
 */
package com.telnenex.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;

import com.telnenex.shoppingguide.model.GoodsNormalBean;
import com.telnenex.shoppingguide.model.IntentGoodsDetailBean;
import com.telnenex.shoppingguide.page.detail.GoodsDetailActivity;

public class IntentUtil {

    public static void toGoodsDetail(Context context, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.EXTRA_GOODS, bean);
        context.startActivity(intent);
    }

    /**
     * Opens the detail page of a goods of a list.
     */
    public static void toGoodsDetail(Context context, GoodsNormalBean goods) {
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        bean.setId(goods.getId());
        bean.setImage(goods.getImage());
        // The list item's title becomes the bean's goods name.
        bean.setGoodsName(goods.getTitle());
        bean.setPrice(goods.getPrice());
        bean.setCoupon_value(goods.getCoupon_value());
        bean.setSell_num(goods.getSell_num());
        // All building is done before this call, so both overloads start the page through the same
        // intent code.
        toGoodsDetail(context, bean);
    }
}
