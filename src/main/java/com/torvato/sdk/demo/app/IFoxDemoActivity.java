/*
 * Hosts the demo screen: it sets up the HTTP helper and the SdkManager singleton, and builds a
 * column of six buttons whose listeners drive login, pay, role info, switch, logout and the user
 * center through the sdk field. It forwards pause, resume and stop to the SDK. The back key goes
 * to the SDK exit flow instead of closing the screen, so a back press only finishes the activity
 * once ExitActivityCallback reports success.
 */
package com.torvato.sdk.demo.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torvato.open.main.OpenHttpUtils;
import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.framework.utils.CommonUtil;

/**
 * 演示 Demo
 */

public class IFoxDemoActivity extends Activity {
    /**
     * App identifier handed to sdk.init; it is decoded once, when the activity instance is
     * created.
     */
    private String appId = StringDecoder.decode("");
    /**
     * Shared with the button listeners and callbacks, which reach the SDK as activity.sdk; it
     * stays null until onCreate runs.
     */
    SdkManager sdk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenHttpUtils.getInstance().init(getApplication());
        sdk = SdkManager.getInstance();
        // init must come before the two setters below, because SdkManager creates its MainSdk
        // inside init and the setters call straight into it.
        sdk.init(IFoxDemoActivity.this, appId, new ToastResultCallback(this));
        sdk.setUserSwitchCallback( new SwitchUserCallback(this));
        sdk.setUserLogoutCallback(new LogoutSwitchCallback(this));
        Button loginBtn = new Button(this);
        loginBtn.setText(StringDecoder.decode(""));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        loginBtn.setLayoutParams(params);
        loginBtn.setOnClickListener(new LoginClickListener(this));
        Button payBtn = new Button(this);
        payBtn.setText(StringDecoder.decode(""));
        payBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        payBtn.setOnClickListener(new PayClickListener(this));
        Button roleInfoBtn = new Button(this);
        roleInfoBtn.setText(StringDecoder.decode(""));
        roleInfoBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        roleInfoBtn.setOnClickListener(new RoleInfoClickListener(this));

        Button userCenterBtn = new Button(this);
        userCenterBtn.setText(StringDecoder.decode(""));
        userCenterBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        userCenterBtn.setOnClickListener(new ActivityClickListener(this));

        Button logoutBtn = new Button(this);
        logoutBtn.setText(StringDecoder.decode(""));
        logoutBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        logoutBtn.setOnClickListener(new LogoutClickListener(this));

        Button switchBtn = new Button(this);
        switchBtn.setText(StringDecoder.decode(""));
        switchBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        switchBtn.setOnClickListener(new SwitchClickListener(this));

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Buttons are added in this order, not the order they were created in, so switch sits
        // above logout and the user center button is last.
        linearLayout.addView(loginBtn);
        linearLayout.addView(payBtn);
        linearLayout.addView(roleInfoBtn);
        linearLayout.addView(switchBtn);
        linearLayout.addView(logoutBtn);
        linearLayout.addView(userCenterBtn);
        linearLayout.setBackgroundColor(Color.WHITE);
        setContentView(linearLayout);
        // The run ID is an MD5 of the device id joined with the current time in milliseconds, so
        // each launch stores a new value.
        GameInfo.setSdkRunID(IFoxDemoActivity.this, CommonUtil.Md5(CommonUtil.getMobileDevId(IFoxDemoActivity.this) + System.currentTimeMillis()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            sdk.userExit(IFoxDemoActivity.this, new ExitActivityCallback(this));
            // Returning true stops the framework's default back handling, which would otherwise
            // finish the activity at once.
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle hook calls super first and then hands the event to the SDK, which passes
        // it on to MainSdk.
        sdk.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }
}
