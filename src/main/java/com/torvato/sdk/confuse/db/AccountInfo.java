package com.torvato.sdk.confuse.db;

import com.torvato.open.utils.StringDecoder;

/**
 * One saved login account: what {@link AccountDatabase} keeps and the login pages list.
 */
public class AccountInfo {
    private String userName;
    private String userVname;
    private String password;
    private String phone;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserVname() {
        return userVname;
    }

    public void setUserVname(String userVname) {
        this.userVname = userVname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** The account as the user types it: the visible name. */
    public String getAccount() {
        return userVname;
    }

    /** The phone bound to the account; no login path records one. */
    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + userName + StringDecoder.decode("") + userVname + StringDecoder.decode("");
    }
}
