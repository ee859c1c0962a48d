/*
 * Callbacks raised for auth, login, payment, cart, role-update, invite and logout events, plus a
 * generic result that carries a status code and data.
 */
package com.cw.sdk;

import com.cw.sdk.auth.AuthResult;

public interface SdkListener {
    public void onAuthResult(AuthResult result);

    public void onResult(int statusCode, String data);

    //支付
    public void onPayResult(PayResult payResult);

    //登录
    public void onLoginResult(String jsonString);

    //角色信息
    public void onUpdateRole(RoleInfo roleInfo);

    //邀请
    public void onInvite();

    //加入购物车
    public void onAddedToCart(PayParams payParams);

    //账号退出
    public void onLogout();


}
