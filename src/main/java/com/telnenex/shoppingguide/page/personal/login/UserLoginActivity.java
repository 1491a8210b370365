/*
 * Builds its whole screen in code as a single button; a tap records TEST_USER_ID through
 * LoginUtil.login and then finishes, returning to the page below.
 */
package com.telnenex.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.telnenex.shoppingguide.util.common.LoginUtil;

/**
 * Stand-in for the sign-in service: its one button signs in the local test user and finishes.
 */
public class UserLoginActivity extends AppCompatActivity {
    public static final String TEST_USER_ID = "10001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no layout file: this button becomes the content view.
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.login(UserLoginActivity.this, TEST_USER_ID);
                finish();
            }
        });
        setContentView(login);
    }
}
