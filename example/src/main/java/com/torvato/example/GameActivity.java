/*
 * Plays a game's side of the IFoxMsdk API. onCreate initialises the SDK, keeps its instance, lays
 * out a Login button and a Pay button, and then calls doInit with the game key and a
 * PrintingCallback. The buttons call userLogin and userPay with this activity. onResume, onPause
 * and onStop are passed on to the SDK after the platform's own handling, and the back key is
 * handed to doExitGame.
 */
package com.torvato.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.IFoxMsdkCallback;

import java.util.HashMap;

/**
 * Example game: the part a game plays with the IFoxMsdk API, and no more. It prints each result it gets back.
 */
public class GameActivity extends Activity {
    /**
     * Set in onCreate before the buttons are built, so the click lambdas and the lifecycle
     * forwards find it non-null.
     */
    private IFoxMsdk sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IFoxMsdk.initApplication(getApplication()); // once per process; a game may call it in its Application
        sdk = IFoxMsdk.getInstance();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button login = new Button(this);
        login.setText("Login");
        login.setOnClickListener(v -> sdk.userLogin(this));
        Button pay = new Button(this);
        pay.setText("Pay 6");
        pay.setOnClickListener(v -> sdk.userPay(this, examplePayInfo()));
        layout.addView(login);
        layout.addView(pay);
        setContentView(layout);
        // Init starts last, once the layout is set. The PrintingCallback passed here is the only
        // object in this class that receives SDK results.
        sdk.doInit(this, "example-game-key", new PrintingCallback());
    }

    /**
     * Builds a fresh map on each Pay click, so no values carry over from one order to the next.
     */
    private HashMap<String, String> examplePayInfo() {
        HashMap<String, String> order = new HashMap<>();
        order.put(StringDecoder.decode(""), "6");       // the amount, under the SDK's pay key
        order.put(StringDecoder.decode(""), "60 gems"); // the item name, under its key
        return order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop();
    }

    /**
     * Does not call super, so the activity does not finish by itself here; closing is left to the
     * SDK's doExitGame, which receives this activity.
     */
    @Override
    public void onBackPressed() {
        sdk.doExitGame(this);
    }

    /**
     * Holds no state and prints one "game:" line per callback, so the start commands' output shows
     * what the SDK reported.
     */
    static class PrintingCallback implements IFoxMsdkCallback {
        @Override
        public void onInitSuccess() {
            System.out.println("game: init success");
        }

        @Override
        public void onInitFail(String msg) {
            System.out.println("game: init failed: " + msg);
        }

        @Override
        public void onLoginSuccess(Bundle data) {
            System.out.println("game: login success " + data);
        }

        @Override
        public void onLoginFail(String msg) {
            System.out.println("game: login failed: " + msg);
        }

        @Override
        public void onSwitchSuccess(Bundle data) {
            System.out.println("game: switch success " + data);
        }

        @Override
        public void onSwitchFail(String msg) {
            System.out.println("game: switch failed: " + msg);
        }

        @Override
        public void onLogoutSuccess() {
            System.out.println("game: logout success");
        }

        @Override
        public void onPaySuccess(Bundle data) {
            System.out.println("game: pay success " + data);
        }

        @Override
        public void onPayFail(String msg) {
            System.out.println("game: pay failed: " + msg);
        }

        @Override
        public void onExitSuccess() {
            System.out.println("game: exit");
        }
    }
}
