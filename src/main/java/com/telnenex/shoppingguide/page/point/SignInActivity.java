/*
 * Builds one padded TextView in code whose text is the page title followed by the user id
 * LoginUtil.getUserId returns for this activity.
 */
package com.telnenex.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telnenex.shoppingguide.util.common.LoginUtil;

/**
 * Sign-in (签到) page: shows the signed-in user it is for.
 */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("签到");
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("签到 " + LoginUtil.getUserId(this));
        setContentView(text);
    }
}
