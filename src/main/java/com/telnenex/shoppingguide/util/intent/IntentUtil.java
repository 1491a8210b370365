package com.telnenex.shoppingguide.util.intent;

import android.content.Context;
import android.content.Intent;

import com.telnenex.shoppingguide.model.IntentGoodsDetailBean;
import com.telnenex.shoppingguide.page.detail.GoodsDetailActivity;

public class IntentUtil {

    public static void toGoodsDetail(Context context, IntentGoodsDetailBean bean) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.EXTRA_GOODS, bean);
        context.startActivity(intent);
    }
}
