/*
 * Mutable bean of product, order and role details handed to IPay.pay. FakePay reads the order
 * number from it when it opens its pay dialog, and toString lists every field for logging. No
 * field is checked or defaulted, so ints stay 0 and strings stay null until set.
 */
package com.ixdevel.mwsdk;

/**
 * 支付参数
 */
public class PayParams {

    /**
     * Fields with a setter but no getter here (productId, productName, productDesc, buyNum,
     * balance, ratio, vip) are read back inside this class only by toString.
     */
    private String productId; // 商品ID
    private String productName; // 商品名
    private String productDesc; // 描述
    private int buyNum; // 购买个数
    private int balance; // 角色金钱
    private String extension; // 自定义区
    /**
     * Plain int with no unit or range check; 0 means never set as well as a real zero.
     */
    private int price; // 价格
    private int ratio; // 元宝比例
    private String serverId; // 服务器ID
    private String serverName; // 服务器名
    private String roleId; // 角色Id
    private String roleName; // 角色名
    /**
     * An int here, while UserExtraData keeps roleLevel as text, so moving values between the two
     * needs parsing.
     */
    private int roleLevel; // 角色等级
    private String vip; // vip等级
    /**
     * FakePay logs this value before showing its dialog.
     */
    private String orderID; // 订单号
    /**
     * Has a getter but no setter in this class, so nothing shown here assigns it.
     */
    private String payNotifyUrl; // 支付回调地址

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    /**
     * Null fields appear as the text null, for example productId=null.
     */
    @Override
    public String toString() {
        return "PayParams{productId=" + productId + ", productName=" + productName + ", productDesc=" + productDesc
                + ", buyNum=" + buyNum + ", balance=" + balance + ", extension=" + extension + ", price=" + price
                + ", ratio=" + ratio + ", serverId=" + serverId + ", serverName=" + serverName + ", roleId=" + roleId
                + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", vip=" + vip + ", orderID=" + orderID
                + ", payNotifyUrl=" + payNotifyUrl + "}";
    }
}
