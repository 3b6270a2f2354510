/*
 * Names the SDK's stored values. Each static method reads or writes one fixed key through
 * DataStore, so all of them live in one preferences file and survive restarts. String getters fall
 * back to an empty string, the float position and the age fall back to 0, and the flags fall back
 * to false. The phone number and the role VIP, party, balance and extra values are only written in
 * this class. The per-user values build their key from a prefix and the user id, so each account
 * keeps its own auth, adult, age and guard entries.
 */
package com.torvato.sdk.confuse.data;

import android.content.Context;

/**
 * The game, user and role values of the SDK, read and written through {@link DataStore}.
 */
public class GameInfo {

    /**
     * An empty result can mean the key was never written, holds a non-string value, or was set to
     * an empty string; the getter does not tell these cases apart.
     */
    public static String getGameId(Context context) {
        return DataStore.getStringData(context, "game_id", "");
    }

    public static void setGameId(Context context, String value) {
        DataStore.setStringData(context, "game_id", value);
    }

    public static String getGamePid(Context context) {
        return DataStore.getStringData(context, "game_pid", "");
    }

    public static void setGamePid(Context context, String value) {
        DataStore.setStringData(context, "game_pid", value);
    }

    public static String getGameMid(Context context) {
        return DataStore.getStringData(context, "game_mid", "");
    }

    public static void setGameMid(Context context, String value) {
        DataStore.setStringData(context, "game_mid", value);
    }

    public static String getGamePMid(Context context) {
        return DataStore.getStringData(context, "game_pmid", "");
    }

    public static void setGamePMid(Context context, String value) {
        DataStore.setStringData(context, "game_pmid", value);
    }

    /**
     * CipherUtil derives its AES key from the first 16 bytes of this value's SHA-256 digest, so a
     * different game key makes earlier cipher texts decrypt to an empty string.
     */
    public static String getGameKey(Context context) {
        return DataStore.getStringData(context, "game_key", "");
    }

    /**
     * Replacing the key changes the cipher key for all later encrypt and decrypt calls, including
     * those on stored cipher texts.
     */
    public static void setGameKey(Context context, String value) {
        DataStore.setStringData(context, "game_key", value);
    }

    public static String getSdkVersion(Context context) {
        return DataStore.getStringData(context, "sdk_version", "");
    }

    public static void setSdkVersion(Context context, String value) {
        DataStore.setStringData(context, "sdk_version", value);
    }

    public static String getSdkRunID(Context context) {
        return DataStore.getStringData(context, "sdk_run_id", "");
    }

    public static void setSdkRunID(Context context, String value) {
        DataStore.setStringData(context, "sdk_run_id", value);
    }

    public static String getInitGameData(Context context) {
        return DataStore.getStringData(context, "init_game_data", "");
    }

    public static void setInitGameData(Context context, String value) {
        DataStore.setStringData(context, "init_game_data", value);
    }

    /**
     * One user id is kept, not one per account: a later set overwrites it, while the per-user
     * flags below keep a separate entry for each id.
     */
    public static String getUserId(Context context) {
        return DataStore.getStringData(context, "user_id", "");
    }

    public static void setUserId(Context context, String value) {
        DataStore.setStringData(context, "user_id", value);
    }

    public static String getUserName(Context context) {
        return DataStore.getStringData(context, "user_name", "");
    }

    public static void setUserName(Context context, String value) {
        DataStore.setStringData(context, "user_name", value);
    }

    public static String getUserVname(Context context) {
        return DataStore.getStringData(context, "user_vname", "");
    }

    public static void setUserVname(Context context, String value) {
        DataStore.setStringData(context, "user_vname", value);
    }

    public static String getUserPassword(Context context) {
        return DataStore.getStringData(context, "user_password", "");
    }

    public static void setUserPassword(Context context, String value) {
        DataStore.setStringData(context, "user_password", value);
    }

    public static String getUserToken(Context context) {
        return DataStore.getStringData(context, "user_token", "");
    }

    public static void setUserToken(Context context, String value) {
        DataStore.setStringData(context, "user_token", value);
    }

    public static void setPhoneNumber(Context context, String value) {
        DataStore.setStringData(context, "phone_number", value);
    }

    /**
     * Only one role is kept: each setter replaces the previous role's value, unlike the per-user
     * keys.
     */
    public static String getRoleId(Context context) {
        return DataStore.getStringData(context, "role_id", "");
    }

    public static void setRoleId(Context context, String value) {
        DataStore.setStringData(context, "role_id", value);
    }

    public static String getRoleName(Context context) {
        return DataStore.getStringData(context, "role_name", "");
    }

    public static void setRoleName(Context context, String value) {
        DataStore.setStringData(context, "role_name", value);
    }

    /**
     * Stored as text with no numeric check, so a level is read back exactly as it was set.
     */
    public static String getRoleLevel(Context context) {
        return DataStore.getStringData(context, "role_level", "");
    }

    public static void setRoleLevel(Context context, String value) {
        DataStore.setStringData(context, "role_level", value);
    }

    public static String getRoleServerId(Context context) {
        return DataStore.getStringData(context, "role_server_id", "");
    }

    public static void setRoleServerId(Context context, String value) {
        DataStore.setStringData(context, "role_server_id", value);
    }

    public static String getRoleServerName(Context context) {
        return DataStore.getStringData(context, "role_server_name", "");
    }

    public static void setRoleServerName(Context context, String value) {
        DataStore.setStringData(context, "role_server_name", value);
    }

    public static void setRoleVip(Context context, String value) {
        DataStore.setStringData(context, "role_vip", value);
    }

    public static void setRolePartyName(Context context, String value) {
        DataStore.setStringData(context, "role_party_name", value);
    }

    public static void setRoleBalance(Context context, String value) {
        DataStore.setStringData(context, "role_balance", value);
    }

    public static void setRoleExtra(Context context, String value) {
        DataStore.setStringData(context, "role_extra", value);
    }

    /**
     * Falls back to 0 when the position was never set; the int is stored as given, with no range
     * check.
     */
    public static int getSdkFloatPosition(Context context) {
        return DataStore.getIntData(context, "sdk_float_position", 0);
    }

    /**
     * Overwrites the single stored position; there is no per-user or per-role copy.
     */
    public static void setSdkFloatPosition(Context context, int position) {
        DataStore.setIntData(context, "sdk_float_position", position);
    }

    public static boolean getSdkSpecial(Context context) {
        return DataStore.getBooleanData(context, "sdk_special", false);
    }

    /** Stores the special-SDK flag (MConfigManager sets it with the new login/pay switches). */
    public static void setSdkSpecial(Context context, boolean special) {
        DataStore.setBooleanData(context, "sdk_special", special);
    }

    /**
     * The key is the prefix plus the id: user id 1001 gives user_auth_1001, and a null id gives
     * user_auth_null through string concatenation.
     */
    public static boolean getUserAuth(Context context, String userId) {
        return DataStore.getBooleanData(context, "user_auth_" + userId, false);
    }

    /**
     * Writes only this user's entry, so setting auth for one account leaves the other accounts'
     * flags unchanged.
     */
    public static void setUserAuth(Context context, String userId, boolean auth) {
        DataStore.setBooleanData(context, "user_auth_" + userId, auth);
    }

    /**
     * Falls back to false for a user never stored, the same as a user stored as not adult.
     */
    public static boolean getUserAdult(Context context, String userId) {
        return DataStore.getBooleanData(context, "user_adult_" + userId, false);
    }

    public static void setUserAdult(Context context, String userId, boolean adult) {
        DataStore.setBooleanData(context, "user_adult_" + userId, adult);
    }

    /**
     * Returns 0 both for an age never set and for a stored 0, so callers cannot tell these apart.
     */
    public static int getUserAge(Context context, String userId) {
        return DataStore.getIntData(context, "user_age_" + userId, 0);
    }

    /**
     * Key example: user id 1001 with age 18 stores 18 under user_age_1001.
     */
    public static void setUserAge(Context context, String userId, int age) {
        DataStore.setIntData(context, "user_age_" + userId, age);
    }

    /**
     * Falls back to false when no guard flag was written for this user id.
     */
    public static boolean getUserGuard(Context context, String userId) {
        return DataStore.getBooleanData(context, "user_guard_" + userId, false);
    }

    public static void setUserGuard(Context context, String userId, boolean guard) {
        DataStore.setBooleanData(context, "user_guard_" + userId, guard);
    }
}
