/*
 * Shows the goods item passed in its starting Intent. It reads the serialized bean under
 * EXTRA_GOODS, sets the goods name as the window title, and uses one padded TextView with name,
 * price, coupon and sold count as the whole content view.
 */
package com.telnenex.shoppingguide.page.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telnenex.shoppingguide.model.IntentGoodsDetailBean;

/**
 * Goods detail: shows the goods it was handed.
 */
public class GoodsDetailActivity extends AppCompatActivity {
    public static final String EXTRA_GOODS = "intent_goods_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no null check, so the starting Intent must carry this extra; without it,
        // getGoodsName throws NullPointerException.
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) getIntent().getSerializableExtra(EXTRA_GOODS);
        setTitle(goods.getGoodsName());
        TextView text = new TextView(this);
        // setPadding takes raw pixels, so the padding looks smaller on denser screens.
        text.setPadding(32, 32, 32, 32);
        // This gives three lines, for example the name, then "¥9.9  券 5", then "已售 120".
        text.setText(goods.getGoodsName() + "\n¥" + goods.getPrice() + "  券 " + goods.getCoupon_value()
                + "\n已售 " + goods.getSell_num());
        setContentView(text);
    }
}
