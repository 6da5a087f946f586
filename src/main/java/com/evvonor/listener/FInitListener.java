package com.evvonor.listener;

import com.evvonor.bean.FUserInfo;

/**
 * 初始化监听
 */
public interface FInitListener {
    /**初始化成功*/
    void onInitSuccess();

    /**初始化失败*/
    void onInitFail();

    /**登陆成功*/
    void onLoginSuccess(FUserInfo userInfo);

    /**登陆失败*/
    void onLoginFail(String error);

    /**切换账号*/
    void onSwitchAccount();

    /**登陆取消*/
    void onLoginCancel();

    /**注销成功*/
    void onLogoutSuccess();

    void onLogoutFail();

    /**支付成功*/
    void onPaySuccess(Object map);

    /**支付失败*/
    void onPayFail(Object map);

    /**支付取消*/
    void onPayCancel();

    /**支付结果不知道*/
    void onPayUnkown();

    /**退出游戏*/
    void onExit();

}
