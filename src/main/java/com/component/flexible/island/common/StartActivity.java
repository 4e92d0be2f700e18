/*
 * Entry screen that asks for privacy consent before the splash screen. showPrivacy returns whether
 * it displayed the dialog. If it did, accepting opens SplashActivity and declining only closes
 * this screen; if not, SplashActivity opens at once. Each of the three paths finishes this
 * activity.
 */
package com.component.flexible.island.common;

import android.content.Intent;

import com.component.flexible.island.R;
import com.component.flexible.island.base.BaseActivity;
import com.component.flexible.island.mine.PrivacyDialog;

public class StartActivity extends BaseActivity {
    @Override
    protected void init() {
        boolean privacyShown = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onYesClick() {
                startActivity(new Intent(mContext, SplashActivity.class));
                finish();
            }

            @Override
            public void onNoClick() {
                finish();
            }
        });
        if (!privacyShown) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_start;
    }

}
