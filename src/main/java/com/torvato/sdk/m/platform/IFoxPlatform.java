/*
 * Serves the platform calls by forwarding them to the SdkManager singleton. Each call is wrapped
 * in a PlatformCallback whose kind constant decides which game callback receives the result.
 * doInit runs PlatformCore's init first, then starts the account SDK and registers switch and
 * logout listeners. Pay and role calls copy the game's string map into PayInfo or RoleInfo before
 * passing it on. manager() and callback() give PlatformCallback the inherited manager and game
 * callback, through which it chains login checks and paid-order handling.
 */
package com.torvato.sdk.m.platform;

import android.content.Context;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.confuse.data.GameInfo;
import com.torvato.sdk.confuse.role.RoleInfo;
import com.torvato.sdk.demo.app.SdkManager;
import com.torvato.sdk.framework.pay.PayInfo;
import com.torvato.sdk.m.IFoxMsdkCallback;
import com.torvato.sdk.mobile.controller.PlatformCore;
import com.torvato.sdk.mobile.controller.PlatformManager;

import java.util.HashMap;

/**
 * The default platform: serves the IFoxMsdk layer with the account SDK (SdkManager over MainSdk).
 */
public class IFoxPlatform extends PlatformCore {

    @Override
    public void doInit(Context context, String gameKey, IFoxMsdkCallback callback) {
        super.doInit(context, gameKey, callback);
        SdkManager sdk = SdkManager.getInstance();
        // The key passed on is read from GameInfo, not taken from the gameKey argument.
        sdk.init(context, GameInfo.getGameKey(context), new PlatformCallback(this, PlatformCallback.INIT));
        // These listeners answer with the SWITCH and LOGOUT kinds, so their results reach
        // onSwitchSuccess and onLogoutSuccess.
        sdk.setUserSwitchCallback(new PlatformCallback(this, PlatformCallback.SWITCH));
        sdk.setUserLogoutCallback(new PlatformCallback(this, PlatformCallback.LOGOUT));
    }

    @Override
    public void userLogin(Context loginActivity) {
        // A LOGIN success does not reach the game directly: PlatformCallback first sends the user
        // to manager().login, and only that check's answer reaches onLoginSuccess.
        SdkManager.getInstance().userLogin(loginActivity, new PlatformCallback(this, PlatformCallback.LOGIN));
    }

    @Override
    public void mUserPay(Context payActivity, HashMap<String, String> payInfo) {
        // Each field is copied from the game's map without checks; a missing key leaves that field
        // null, because HashMap.get returns null.
        PayInfo info = new PayInfo();
        info.setUid(payInfo.get(StringDecoder.decode("")));
        info.setOrderId(payInfo.get(StringDecoder.decode("")));
        info.setMoney(payInfo.get(StringDecoder.decode("")));
        info.setProductId(payInfo.get(StringDecoder.decode("")));
        info.setProductName(payInfo.get(StringDecoder.decode("")));
        info.setServerId(payInfo.get(StringDecoder.decode("")));
        info.setServerName(payInfo.get(StringDecoder.decode("")));
        info.setRoleId(payInfo.get(StringDecoder.decode("")));
        info.setRoleName(payInfo.get(StringDecoder.decode("")));
        info.setRoleLevel(payInfo.get(StringDecoder.decode("")));
        // A PAY success first goes to manager().onPaid, and the game's onPaySuccess gets the
        // bundle only after that step succeeds.
        SdkManager.getInstance().userPay(payActivity, info, new PlatformCallback(this, PlatformCallback.PAY));
    }

    @Override
    public void userSwitch(Context switchActivity) {
        SdkManager.getInstance().userSwitch(switchActivity, new PlatformCallback(this, PlatformCallback.SWITCH));
    }

    @Override
    public void userLogout(Context logoutActivity) {
        // No callback is passed here; the logout listener registered in doInit is the one that
        // tells the game.
        SdkManager.getInstance().userLogout();
    }

    @Override
    public void userExit(Context exitActivity) {
        // With the EXIT kind, a cancel is ignored rather than reported, and a failed exit is not
        // reported to the game either.
        SdkManager.getInstance().userExit(exitActivity, new PlatformCallback(this, PlatformCallback.EXIT));
    }

    @Override
    public void openUserNameAuth(Context context, boolean b) {
        SdkManager.getInstance().verify(context, b);
    }

    @Override
    public void roleCreate(HashMap<String, String> roleInfo) {
        // Every role and server call stores the role locally, then submits the same map;
        // serverSelect reads its map with the role keys.
        saveRole(roleInfo);
        SdkManager.getInstance().submitRoleInfo(roleInfo);
    }

    @Override
    public void roleEnterGame(HashMap<String, String> roleInfo) {
        saveRole(roleInfo);
        SdkManager.getInstance().submitRoleInfo(roleInfo);
    }

    @Override
    public void roleLevelUp(HashMap<String, String> roleInfo) {
        saveRole(roleInfo);
        SdkManager.getInstance().submitRoleInfo(roleInfo);
    }

    @Override
    public void roleChangeName(HashMap<String, String> roleInfo) {
        saveRole(roleInfo);
        SdkManager.getInstance().submitRoleInfo(roleInfo);
    }

    @Override
    public void serverSelect(HashMap<String, String> serverInfo) {
        saveRole(serverInfo);
        SdkManager.getInstance().submitRoleInfo(serverInfo);
    }

    @Override
    public void onResume() {
        SdkManager.getInstance().onResume();
    }

    @Override
    public void onPause() {
        SdkManager.getInstance().onPause();
    }

    @Override
    public void onStop() {
        SdkManager.getInstance().onStop();
    }

    /** Stores the game's role in GameInfo, where customer service and the request signature read it. */
    private void saveRole(HashMap<String, String> map) {
        // A key missing from the map leaves that RoleInfo field null.
        RoleInfo info = new RoleInfo();
        info.setRoleId(map.get(StringDecoder.decode("")));
        info.setRoleName(map.get(StringDecoder.decode("")));
        info.setRoleLevel(map.get(StringDecoder.decode("")));
        info.setServerId(map.get(StringDecoder.decode("")));
        info.setServerName(map.get(StringDecoder.decode("")));
        info.setVip(map.get(StringDecoder.decode("")));
        info.setBalance(map.get(StringDecoder.decode("")));
        info.setPartyName(map.get(StringDecoder.decode("")));
        info.setExtra(map.get(StringDecoder.decode("")));
        SdkManager.getInstance().saveRoleInfo(info);
    }

    /**
     * PlatformCallback is in this package but does not extend PlatformCore, so it reaches the
     * inherited manager and game callback through these accessors.
     */
    final PlatformManager manager() {
        return manager;
    }

    final IFoxMsdkCallback callback() {
        return sdkCallback;
    }
}
