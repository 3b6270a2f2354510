/*
 * Holds a game role as plain mutable properties with paired getters and setters and no checks, so
 * any value, null included, is stored exactly as given and read back unchanged.
 */
package com.torvato.sdk.confuse.role;

/**
 * The game role the demo saves into GameInfo: id, name, level, server, vip, balance, party, extra.
 */
public class RoleInfo {
    /**
     * All nine values are strings, level, VIP and balance included, so nothing here parses numbers
     * or checks ranges. Each getter returns null until its setter has been called.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * The server and the role each have an id and a separate display name, and all four are set
     * independently.
     */
    private String serverId;
    private String serverName;
    private String vip;
    private String balance;
    private String partyName;
    private String extra;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
