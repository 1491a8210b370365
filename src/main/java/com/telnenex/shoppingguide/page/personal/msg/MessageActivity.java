/*
 * Reads the serializable IntentDataBean stored under the extra key intentBean and shows its event
 * route, after the page title, in one padded TextView built in code with no layout file.
 */
package com.telnenex.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dtk.lib_base.entity.IntentDataBean;

/**
 * Messages page: shows the event route of the intentBean it was handed.
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");
        IntentDataBean bean = (IntentDataBean) getIntent().getSerializableExtra("intentBean");
        TextView text = new TextView(this);
        // Padding values are pixels, not dp.
        text.setPadding(32, 32, 32, 32);
        text.setText("消息 " + bean.getEventRoute());
        setContentView(text);
    }
}
