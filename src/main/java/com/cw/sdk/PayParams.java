/*
 * Mutable bean describing one purchase: the product, price and quantity, the buyer's server and
 * role, the order id and the currency. PayPlugin hands it first to the listeners and then to the
 * pay controller. WebPayProvider copies orderID, productId, price and currencyCode into the pay
 * page query. DefaultPayProvider buys by productId and serializes the whole object with Gson into
 * the PayResult.
 */
package com.cw.sdk;

public class PayParams {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * A double; WebPayProvider sends it in its Java string form, so 0.99 becomes "0.99" and 5
     * becomes "5.0".
     */
    private double price;
    private int buyNum;
    private String serverId;
    private String roleId;
    private String roleName;
    private int roleLevel;
    /**
     * Copied into PayResult after a store purchase, and sent as the orderID query parameter on the
     * web.
     */
    private String orderID;
    /**
     * Has no getter, but Gson still includes it in the JSON that DefaultPayProvider attaches to
     * PayResult.
     */
    private String extension;
    private String currencyCode;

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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
