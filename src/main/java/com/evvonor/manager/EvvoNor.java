/*
 * Adapts the Baidu game SDK to the SDKInterface base class: each fsdk* hook calls one BDGameSDK
 * operation and maps its integer result code onto base-class callbacks such as loginResult,
 * loginFailed or paySuccess. The single instance lives in a holder class, and the hooks read the
 * activity fields of the base class (initActivity, loginActivity, payActivity, logoutActivity,
 * exitActivity). It also keeps a per-instance random UUID, float-view state and an RSA signature
 * check. LogoutTask, PayTask and RegisterTask use these to validate server replies, and an Alipay
 * background task reports its result through the same pay callbacks.
 */
package com.evvonor.manager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.alipay.client.AlipayClient;
import com.baidu.platformsdk.PayOrderInfo;
import com.evvonor.app.NetConfig;
import com.evvonor.listener.SDKInterface;
import com.evvonor.utils.Base64;
import com.evvonor.utils.Utils;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EvvoNor extends SDKInterface{


    /**
     * 构造方法
     */
    private EvvoNor (){}
    /**
     * 单例
     */
    private static class Singleton{
        /**
         * The JVM initialises Singleton only on the first getInstance call, so creation is lazy
         * and thread-safe without locking.
         */
        private static EvvoNor instance = new EvvoNor();
    }
    public static EvvoNor getInstance() {
        return Singleton.instance;
    }

    /**
     * 初始化
     */
    @Override
    protected void fsdkInit() {
        //设置切换账号监听器
        BDGameSDK.setSuspendWindowChangeAccountListener(initActivity,
                    new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // switchAccount runs before the code is examined, so it fires for every result,
                // including cancellation and failures.
                switchAccount();
                // -20 counts as a cancelled login. 0 passes the current access token on as a
                // one-entry map under "token", and any other code reports resultDesc as the
                // failure.
                switch (resultCode) {
                    // 登陆取消
                    case -20:
                        loginCancel();
                        break;

                    case 0:
                        Map<String, String> data = new HashMap<>();
                        data.put("token", BDGameSDK.getLoginAccessToken());
                        loginResult(data);
                        break;
                    default:
                        loginFailed(resultDesc);
                        break;
                }
                }
            });

            BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
                @Override
                public void onResponse(int i, String s, Void aVoid) {
                    // Only code 0 from the session-invalid callback leads to logoutSuccess; other
                    // codes are ignored.
                    switch (i) {
                        case 0:
                            logoutSuccess();
                            break;
                    }
                }
            });

        // The Baidu app ID and key are read through Utils from initActivity, so both values must
        // be configured there.
        int appid = Utils.getIntMetaData(initActivity,"APP_ID");
        String appkey = Utils.getStrMetaData(initActivity,"APP_KEY");

        // Uses the release domain; gameScreen 0 selects portrait and any other value selects
        // landscape.
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        mBDGameSDKSetting.setAppID(appid);
        mBDGameSDKSetting.setAppKey(appkey);
        //设置域名（正式环境/SANDBOX 测试环境）
        mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        //设置屏幕方向（横、竖）
        mBDGameSDKSetting.setOrientation(gameScreen == 0?BDGameSDKSetting.Orientation.PORTRAIT:BDGameSDKSetting.Orientation.LANDSCAPE);

        BDGameSDK.init(initActivity,mBDGameSDKSetting,new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // On code 0 the announcement is fetched and updateVersion continues the init flow.
                // Any other code sends resultDesc to initFail.
                switch (resultCode) {
                    case 0:
                        //更新公告或者版本，可根据自身情况录入
                        BDGameSDK.getAnnouncementInfo(initActivity);
                        //更新版本
                        updateVersion();
                        break;
                    default:
                        initFail(resultDesc);
                        break;
                }
            }
        });
    }

    /**
     * 登陆
     */
    @Override
    protected void fsdkLogin() {
        BDGameSDK.login(loginActivity, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // On success the float view is shown before the token is reported, so it is up by
                // the time loginResult runs. -20 is a cancellation and other codes are failures.
                switch (resultCode) {
                    // 登陆取消
                    case -20:
                        loginCancel();
                        break;

                    case 0:
                        BDGameSDK.showFloatView(loginActivity);
                        Map<String, String> data = new HashMap<>();
                        data.put("token", BDGameSDK.getLoginAccessToken());
                        loginResult(data);
                        break;
                    default:
                        loginFailed(resultDesc);
                        break;
                }
            }
        });
    }

    /**
     * 支付
     * @param data
     */
    @Override
    protected void fsdkPay(Map<String, String> data) {
        // Builds the Baidu order from orderId and payInfo held by the base class, with the Baidu
        // login UID as the player ID.
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(orderId);
        payOrderInfo.setProductName(payInfo.getProName());
        payOrderInfo.setRatio(payInfo.getExchangeRate());
        // money is parsed as a double and truncated to whole cents, so "600.9" becomes 600. A
        // missing or non-numeric value throws here.
        payOrderInfo.setTotalPriceCent(Double.valueOf(data.get("money")).longValue());
        payOrderInfo.setCpUid(BDGameSDK.getLoginUid());
        payOrderInfo.setExtInfo("");

        BDGameSDK.pay(payActivity, payOrderInfo,
                null, new IResponse<PayOrderInfo>() {
                    @Override
                    public void onResponse(int resultCode, String resultDesc, PayOrderInfo payResult) {
                        // 0 means paid, -31 failed and -30 cancelled. Any other code triggers no
                        // callback at all.
                        switch (resultCode) {
                            case 0:
                                paySuccess();
                                break;
                            // 支付失败
                            case -31:
                                payFailed(resultDesc);
                                break;
                            // 支付取消
                            case -30:
                                payCancel();
                                break;
                        }
                    }
                });
    }

    /**
     * 注销
     */
    @Override
    protected void fsdkLogout() {
        // logoutSuccess is reported right after these calls, without waiting for a result from the
        // SDK.
        BDGameSDK.logout();
        BDGameSDK.closeFloatView(logoutActivity);
        logoutSuccess();
    }

    /**
     * 退出
     */
    @Override
    protected void fsdkExit() {
        // The exit confirmation reaches the game only if mInitListener has been set; otherwise the
        // exit is silent.
        BDGameSDK.gameExit(exitActivity, new OnGameExitListener() {
            @Override
            public void onGameExit() {
                if (mInitListener != null) {
                    mInitListener.onExit();
                }
            }
        });
    }

    /**
     * 悬浮框
     * @param paramsFloat
     * @param activity
     */
    @Override
    public void floatApi(Activity activity,boolean paramsFloat) {
        // Before login, isLogin() is false and the call does nothing, whichever value paramsFloat
        // has.
        if (isLogin()){
            if(paramsFloat){
                BDGameSDK.showFloatView(activity);
            }else{
                BDGameSDK.closeFloatView(activity);
            }
        }
    }

    /**------------------------------平台监听回调---------------------------------》》》》*/
    @Override
    public void OnStart(Activity activity) {}

    @Override
    public void OnReStart(Activity activity) {}

    /**
     * Of the lifecycle hooks, only resume, pause and destroy reach BDGameSDK; start, restart and
     * stop do nothing.
     */
    @Override
    public void OnResume(Activity activity) {
        BDGameSDK.onResume(activity);
    }

    @Override
    public void OnPause(Activity activity) {
        BDGameSDK.onPause(activity);
    }

    @Override
    public void OnStop(Activity activity) {}

    @Override
    public void OnDestory(Activity activity) {
        BDGameSDK.destroy();
    }
    /**<---------------------------------------------------------------------------*/

    /**-----------------------------渠道固定字段-------------------------------》》*/
    @Override
    public String getPlatId(Context activity){
       // Always the fixed UNION_ID; the context argument is not used.
       return NetConfig.UNION_ID;
    }

    @Override
    protected String getCompanyId() {
        return NetConfig.COMPANY_ID;
    }
    /**<--------------------------------------------------------------------------*/

    /**-----------------------------服务端校验与SDK悬浮窗-------------------------------》》*/
    /**随机串，服务端以random原样返回*/
    private final String randomUuid = UUID.randomUUID().toString();
    /**
     * LogoutTask removes floatView from rootLayout when floatViewAdded is true and then clears the
     * flag.
     */
    private boolean floatViewAdded;
    private ViewGroup rootLayout;
    private View floatView;

    /**
     * 用Base64 X.509公钥校验签名，公钥或签名不可读时为false
     */
    boolean verifySign(String algorithm, String content, String sign, String publicKey) {
        // Decodes publicKey from Base64 as an X.509 RSA key and feeds content's bytes in CHARSET
        // to the given algorithm. It then checks the Base64-decoded sign. Any exception, such as
        // an unknown algorithm, a bad key, bad Base64 or a bad charset, is printed and yields
        // false.
        try {
            Signature signature = Signature.getInstance(algorithm);
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey))));
            signature.update(content.getBytes(CHARSET));
            return signature.verify(Base64.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The tasks accept a reply only when its data.random equals this value. It is fixed for the
     * life of the singleton, so every request expects the same value.
     */
    String getRandomUuid() {
        return randomUuid;
    }

    boolean isFloatViewAdded() {
        return floatViewAdded;
    }

    void setFloatViewAdded(boolean added) {
        floatViewAdded = added;
    }

    ViewGroup getRootLayout() {
        return rootLayout;
    }

    View getFloatView() {
        return floatView;
    }

    /**
     * 支付宝支付，结果经paySuccess、payCancel或payFailed回调
     */
    static class AliPayTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... orderInfo) {
            // Runs off the UI thread and uses only the first argument as the order string.
            return new AlipayClient(getInstance().payActivity).pay(orderInfo[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread. "paid" and "cancel" map to success and cancel; any other
            // result, including null, is passed on as the failure message.
            if ("paid".equals(result)) {
                getInstance().paySuccess();
            } else if ("cancel".equals(result)) {
                getInstance().payCancel();
            } else {
                getInstance().payFailed(result);
            }
        }
    }
    /**<--------------------------------------------------------------------------*/
}
