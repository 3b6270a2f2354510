/*
 * Declares the entry points a game calls on the IFoxMsdk layer. doInit takes the game key and the
 * callback that receives results. The account and payment calls take the current Context, and the
 * role and server reports take string maps. The remaining methods are activity lifecycle events
 * that the game forwards.
 */
package com.torvato.sdk.m.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.torvato.sdk.m.IFoxMsdkCallback;

import java.util.HashMap;

/**
 * The calls a game makes on the IFoxMsdk layer, as MsdkController serves them.
 */
public interface MsdkInterface {
    void doInit(Context context, String gameKey, IFoxMsdkCallback msdkCallback);

    void userLogin(Context loginActivity);

    void userSwitch(Context switchActivity);

    void userLogout(Context logoutActivity);

    void userPay(Context payActivity, HashMap<String, String> payInfo);

    void doExitGame(Context exitActivity);

    void roleCreate(HashMap<String, String> roleInfo);

    void roleEnterGame(HashMap<String, String> roleInfo);

    void roleLevelUp(HashMap<String, String> roleInfo);

    void roleChangeName(HashMap<String, String> roleInfo);

    void serverSelect(HashMap<String, String> serverInfo);

    void openUserNameAuth(Context context, boolean b);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    /**
     * The game forwards its activity's results here, as with the other lifecycle methods, so the
     * layer can see the results of screens it started.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
