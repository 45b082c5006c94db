/*
 * Builds the account security screen. It sets the title and shows the login name stored under
 * "login_username", or empty text when none is stored. The back row closes the screen, and the
 * password row opens ChangePasswordActivity.
 */
package com.belvirex.linghang.ui.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.linghang.R;
import com.belvirex.linghang.base.activity.BaseActivity;

/**
 * Account security: shows the signed-in account and leads to the password change.
 */
public class AccountSecurityActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        ((TextView) findViewById(R.id.title_tv)).setText(getResources().getString(R.string.account_security_title));
        ((TextView) findViewById(R.id.tv_security_account)).setText(SharedPrefsManager.getString("login_username", ""));
        findViewById(R.id.return_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This screen is not finished when the password screen starts on top of it, so returning
        // from there lands back here.
        findViewById(R.id.rl_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountSecurityActivity.this, ChangePasswordActivity.class));
            }
        });
    }
}
