/*
 * Holds one pay order as plain strings with getters and setters, with no checks on any value.
 * PayWebDialog reads the order through the getters to build the signed cashier query. copyFrom
 * lets one order overwrite every field of another.
 */
package com.torvato.sdk.framework.pay;

/**
 * One pay order: the product, the amount, the player's role and server, and the order id.
 */
public class PayInfo {
    /**
     * The user's id, put into the cashier order along with the other fields.
     */
    private String uid;
    private String orderId;
    private String productId;
    private String productName;
    /**
     * The amount as text; it is not parsed or checked, so any format is passed on as given.
     */
    private String money;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /**
     * How the player pays, passed on to the cashier unchanged.
     */
    private String payType;
    private String extra;

    /** Copies every field of the source order into the target. */
    public static void copyFrom(PayInfo target, PayInfo source) {
        // Copies references field by field, so after the call both orders hold the same string
        // objects; a null target or source throws NullPointerException.
        target.uid = source.uid;
        target.orderId = source.orderId;
        target.productId = source.productId;
        target.productName = source.productName;
        target.money = source.money;
        target.serverId = source.serverId;
        target.serverName = source.serverName;
        target.roleId = source.roleId;
        target.roleName = source.roleName;
        target.roleLevel = source.roleLevel;
        target.payType = source.payType;
        target.extra = source.extra;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /** The amount set with setMoney. */
    public String getAmount() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getExtra() {
        return extra;
    }
}
