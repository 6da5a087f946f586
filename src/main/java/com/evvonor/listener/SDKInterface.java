/*
 * Base class for a channel adapter that sits between a game and a channel SDK. Each public final
 * entry point (init, login, pay, logout, exit, submitExtraData) checks the network or the state
 * flags, stores its Activity and hands control to an abstract fsdk* hook that the subclass
 * implements. The subclass reports back through the protected result methods
 * (initSuccess/initFail, loginResult/loginFailed/loginCancel, paySuccess/payFailed/payCancel,
 * logoutSuccess/logoutFailed, switchAccount). These update isInit, isloginSuccess and AppConfig
 * statics, forward the event to the one FInitListener and send a log event through logPort. Login
 * is refused until initSuccess has run, and pay is refused until a login has succeeded.
 */
package com.evvonor.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.evvonor.bean.FPayInfos;
import com.evvonor.bean.FRolerInfo;
import com.evvonor.bean.FUserInfo;
import com.evvonor.config.AppConfig;
import com.evvonor.utils.Base64;
import com.evvonor.utils.DESCipher;
import com.evvonor.utils.MD5SingleUtils;
import com.evvonor.utils.MyLog;
import com.evvonor.utils.NetWorkIsUseUtils;
import com.evvonor.utils.NetworkLogUtils;
import com.evvonor.utils.RandomNum;
import com.evvonor.utils.ReadAssetsUtils;
import com.evvonor.utils.Rsa;
import com.evvonor.utils.StringUtil;
import com.evvonor.utils.SystemUtil;
import com.evvonor.utils.TaskUtils;
import com.evvonor.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SDKInterface
{
    protected static final String TAG = "FSDK";
    /**
     * The one listener, set by init. Every callback null-checks it, so an event raised before init
     * is still logged but not forwarded.
     */
    protected FInitListener mInitListener;
    /**
     * Each entry point keeps its caller Activity here so that later asynchronous callbacks have a
     * context for dialogs, network tasks and log events.
     */
    protected Activity initActivity;
    public Activity loginActivity;
    protected Activity payActivity;
    public Activity logoutActivity;
    protected Activity exitActivity;
    /**
     * Defaults to 1 and is replaced in init by the FSCREENTYPE meta-data value.
     */
    protected int gameScreen = 1;
    /**
     * Request code passed to requestPermissions, so an OnRequestPermissionsResult override can
     * match the reply.
     */
    protected static final int REQUEST_CODE = 100;
    protected static final String CHARSET  = "UTF-8";
    /**
     * Set only by initSuccess and cleared by initFail; login checks it.
     */
    private boolean isInit = false;
    /**
     * Set only by a successful login response and cleared by loginFailed, logoutSuccess and
     * switchAccount; pay and logout check it.
     */
    private boolean isloginSuccess = false;

    /**
     * 初始化接口
     */
    public final void init(Activity activity, FInitListener initListener)
    {
        // Runs before the network check, so the init URL is set up and logged even when init
        // returns early.
        AppConfig.initUrl();
        MyLog.e(TAG, AppConfig.INIT_URL, MyLog.getLine());
        // With no network, init returns after a toast without calling the listener, and isInit
        // keeps its old value.
        if (!NetWorkIsUseUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络连接失败，请检查网络配置!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored before the version check so that initFail below can reach the listener and log
        // with this Activity.
        initActivity = activity;
        mInitListener = initListener;
        // 获取sdk_version
        AppConfig.SDK_VERSION = ReadAssetsUtils.getVersion(activity);
        if (TextUtils.isEmpty(AppConfig.SDK_VERSION))
        {
            // An empty version ends init here; fsdkInit is not reached.
            initFail("sdk_version为空，请查看assets下是否有fsdk_version.txt");
            return;
        }
        // 获取APP信息
        AppConfig.GAME_VERSION = SystemUtil.getAppVersionName(activity);
        AppConfig.PACKAGE_NAME = SystemUtil.getAppPackageName(activity);
        // The integer meta-data is turned into a String by joining it with "" because the request
        // maps hold strings.
        AppConfig.GAMEID = Utils.getIntMetaData(activity, "F_GAMEID") + "";
        AppConfig.GAMEKEY = Utils.getStrMetaData(activity, "F_GAMEKEY");
        gameScreen = Utils.getIntMetaData(activity, "FSCREENTYPE");

        // sdk初始化
        fsdkInit();
    }

    /**
     * 动态权限申请
     * @param permissions 需要申请的权限
     * @return true需要申请的权限都已经有了，false至少有一个未授予，会发起申请
     */
    protected final boolean checkPermission(String... permissions)
    {
        // Android 6.0及以上才需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // Gathers only the permissions not yet granted, so the request below asks for just
            // those. With no arguments the list stays empty and the method returns true.
            ArrayList<String> isNeedRequests = new ArrayList<String>();

            for (String permission : permissions) {
                // 检查权限是否已授予
                int permissionCheck = initActivity.checkPermission(permission, Process.myPid(), Process.myUid());
                // Uses initActivity, so init must already have stored an Activity before a
                // subclass calls this.
                if(permissionCheck != PackageManager.PERMISSION_GRANTED){
                    // 未授予，需要申请
                    isNeedRequests.add(permission);
                }
            }
            // All missing permissions go out in one request and the method returns false. The
            // user's answer arrives later through OnRequestPermissionsResult, which is empty here
            // and left for subclasses.
            if(isNeedRequests.size() > 0)
            {
                String[] array = new String[isNeedRequests.size()];
                String[] request = isNeedRequests.toArray(array);
                // 申请权限，请求码为REQUEST_CODE
                initActivity.requestPermissions(request, REQUEST_CODE);
                return false;
            }
        }
        // Below Android 6.0, or when everything is already granted, the caller may continue at
        // once.
        return true;
    }

    /**
     * sdk初始化
     */
    protected abstract void fsdkInit();

    /**
     * 更新检测
     */
    protected final void updateVersion()
    {
        // Each value is URL-encoded before signing, so the signature covers the encoded form.
        Map<String, String> params = new HashMap<String, String>();
        try
        {
            //客户端版本号
            params.put("game_version_name", URLEncoder.encode(AppConfig.GAME_VERSION, CHARSET));
            //客户端版本值
            params.put("game_version_code", URLEncoder.encode(SystemUtil.getAppVersionCode(initActivity), CHARSET));
            // 平台ID
            params.put("union_id", URLEncoder.encode(getPlatId(initActivity), CHARSET));
            //CP标识
            params.put("company_id", URLEncoder.encode(getCompanyId(), CHARSET));
            // 包名
            params.put("package_id", URLEncoder.encode(AppConfig.PACKAGE_NAME, CHARSET));
            // 游戏ID
            params.put("game_id", URLEncoder.encode(AppConfig.GAMEID, CHARSET));
            // SDK版本号
            params.put("sdk_version", URLEncoder.encode(AppConfig.SDK_VERSION, CHARSET));
        } catch (UnsupportedEncodingException e)
        {
            // If encoding fails, the remaining fields are not added and the request still goes out
            // with a partial map.
            e.printStackTrace();
        }
        // The sign is built from the map before "sign" is put into it, so the sign is never part
        // of its own input.
        String mapString = NetworkLogUtils.sortParameter(params, false);
        // GAMEKEY is placed in front of the sorted parameter string and the whole text is
        // MD5-hashed.
        String sign = MD5SingleUtils.MD5(AppConfig.GAMEKEY + mapString);
        // 参数签名
        params.put("sign", sign);
        // 访问网络
        new TaskUtils(initActivity, AppConfig.INIT_URL, params, false, "正在初始化...")
        {
            // Ends init in one of three ways: initFail, initSuccess, or the update dialog, which
            // decides later.
            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                MyLog.e(TAG, "初始化结果：" + result, MyLog.getLine());

                if (TextUtils.isEmpty(result))
                {
                    initFail("初始化结果为空");
                } else
                {
                    try
                    {
                        JSONObject obj = new JSONObject(result);
                        // getInt throws when "code" is absent; the catch below turns that into
                        // initFail.
                        int code = obj.getInt("code");
                        if (code == 0)
                        {
                            // 检查是否需要更新
                            JSONObject dataObj = obj.getJSONObject("data");
                            // An update is offered only when "update" exists and equals 1. Any
                            // other data goes straight to initSuccess.
                            if (dataObj.has("update") && dataObj.getInt("update") == 1)
                            {
                                String url = dataObj.getString("download_url");
                                // A missing "must" or "download_url" throws JSONException, so init
                                // fails instead of showing the dialog.
                                int must = dataObj.getInt("must");
                                updateDialog(url, must);
                            } else
                            {
                                initSuccess();
                            }
                        } else
                        {
                            initFail("初始化结果失败");
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        initFail("初始化结果异常");
                    }
                }
            }
        }.execute();
    }

    /**
     * 版本更新提示
     */
    private void updateDialog(final String url, final int must)
    {
        // The dialog cannot be cancelled, so init waits until the user picks one of the two
        // buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(initActivity);
        builder.setMessage("游戏有新版本了，是否更新?").setTitle("更新提示").setCancelable(false);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Opening the download link does not call initSuccess or initFail, so init stays
                // pending and isInit keeps its old value.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                initActivity.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // must == 1 makes the update mandatory: declining finishes the Activity and ends
                // the process. Otherwise declining continues as a normal initSuccess.
                if (must == 1)
                {
                    initActivity.finish();
                    System.exit(0);
                } else
                {
                    initSuccess();
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 初始化成功回调
     */
    protected final void initSuccess()
    {
        // The flag is set before the listener runs, so onInitSuccess may call login straight away.
        isInit = true;
        if (mInitListener != null)
        {
            mInitListener.onInitSuccess();
        }
        logPort(initActivity, "init", "success", null, null, null);
    }

    protected final void initFail(String msg)
    {
        // msg goes only to the log event; the listener's onInitFail gets no text.
        isInit = false;
        if (mInitListener != null)
        {
            mInitListener.onInitFail();
        }
        logPort(initActivity, "init", "failed", null, null, msg);
    }

    /**
     * 判定是否已初始化
     */
    public final boolean isInit()
    {
        return isInit;
    }

    /**
     * 登录接口
     */
    public final void login(Activity activity)
    {
        MyLog.e(TAG, "调用登录接口", MyLog.getLine());
        if (!NetWorkIsUseUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络连接失败，请检查网络配置!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The network check comes first, so with no network the user sees the network toast even
        // when not initialised.
        if (!isInit)
        {
            Toast.makeText(activity, "还未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        loginActivity = activity;
        // sdk登录
        fsdkLogin();
    }

    protected abstract void fsdkLogin();

    /**
     * Receives the channel SDK's login data, packs it into an encrypted token and exchanges it
     * with the login server for the game token and guid.
     */
    protected final void loginResult(Map<String, String> datas)
    {
        StringBuilder stringBuilder = new StringBuilder();
        // The fixed fields are appended without escaping, while union_data keys and values go
        // through JSONObject.quote. For example, datas {uid: "42"} gives
        // {"union_id":"…","game_id":"…","sdk_version":"…","game_version":"…","union_data":{"uid":"42"}}.
        stringBuilder.append("{\"union_id\":\"" + getPlatId(loginActivity));
        stringBuilder.append("\",\"game_id\":\"" + AppConfig.GAMEID);
        stringBuilder.append("\",\"sdk_version\":\"" + AppConfig.SDK_VERSION);
        stringBuilder.append("\",\"game_version\":\"" + AppConfig.GAME_VERSION);
        stringBuilder.append("\",\"union_data\":{");

        Set<String> sets = datas.keySet();
        for (String key : sets)
        {
            stringBuilder.append(JSONObject.quote(key) + ":" + JSONObject.quote(datas.get(key)) + ",");
        }

        // Removes only the comma after the last union_data pair. It is skipped for an empty map,
        // because lastIndexOf(",") would then hit a comma inside the fixed fields; an empty map
        // gives "union_data":{}.
        if (!sets.isEmpty())
            stringBuilder.replace(stringBuilder.lastIndexOf(","), stringBuilder.lastIndexOf(",") + 1, "");
        stringBuilder.append("}}");

        //交互密钥
        String deskey = RandomNum.createRandomString(8);

        //加密交互密钥
        String rsakey = Rsa.encrypt(deskey, "MIGfMA0GCSjWMXw3OZCZXFYLG0TLHHOOpTILyDMNotzpn831BBlLdMGq/1tfZujc33kyOcc20EimI+eQ2oV5hPJGbEpjA3zHxOSWbQVvOQHrSxuL6lO+eQhRlLdig6xLY6SoRG4Jm/iocy4snBKASvYUdiklDfWg3V69QRDDyoaUevJwzdj3nn2NNf7W2e0HjuX5nHTBgyovqGuPwxXSWZAK");

        // The JSON is DES-encrypted with a fresh random 8-character key. That key is RSA-encrypted
        // with the embedded public key string on the line above.
        byte[] destoken = DESCipher.Instance().encryptToDES(deskey, stringBuilder.toString());

        String desToken_Base64 = Base64.encode(destoken);

        // The RSA part and the Base64 DES part are joined with no separator to form the one token
        // parameter.
        String token = rsakey+desToken_Base64;
        MyLog.i(TAG, "token已生成", MyLog.getLine());

        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        new TaskUtils(loginActivity, AppConfig.LOGIN_URL, map, true, "加载中...")
        {
            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                MyLog.i(TAG, "登录result [" + result, MyLog.getLine());
                JSONObject jObj = null;
                String msg = null;
                if (TextUtils.isEmpty(result))
                {
                    loginFailed("登录失败");
                } else
                {
                    try
                    {
                        jObj = new JSONObject(result);
                        // A code of 0 means success. The data object goes first to the
                        // getLoginParams hook, then its token and guid are read.
                        if (jObj.optInt("code") == 0)
                        {
                            JSONObject dObj = jObj.optJSONObject("data");
                            getLoginParams(dObj);
                            String token = dObj.optString("token");
                            FUserInfo info = new FUserInfo();
                            info.setToken(token);
                            // The guid is kept in AppConfig and later sent as user_id by pay.
                            // loginFailed, logoutSuccess and switchAccount clear it.
                            AppConfig.GUID = dObj.optString("guid");
                            MyLog.i(TAG, "已获取短token", MyLog.getLine());
                            isloginSuccess = true;
                            MyLog.e(TAG, "登录成功onLoginSuccess", MyLog.getLine());
                            if (mInitListener != null)
                            {
                                mInitListener.onLoginSuccess(info);
                            }
                            logPort(loginActivity, "login", "success", null, null, null);
                        }
                        else {
                            // A non-zero code passes the whole raw response text to loginFailed as
                            // the message.
                            loginFailed(result);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        // A null jObj means the response was not JSON. Otherwise parsing got far
                        // enough that the server's "msg" can be reported.
                        if (jObj == null)
                        {
                            msg = "登录异常";
                        } else
                        {
                            msg = jObj.optString("msg");
                        }
                        loginFailed(msg);
                    }
                }
            }
        }.run();
    }

    protected final void loginFailed(String failMsg)
    {
        // Clearing the guid and the flag makes later pay calls stop at the "not logged in" check.
        AppConfig.GUID = "";
        isloginSuccess = false;
        if (mInitListener != null)
        {
            mInitListener.onLoginFail(failMsg);
        }
        logPort(loginActivity, "login", "failed", null, null, failMsg);
    }

    /**
     * Leaves isloginSuccess as it is, and is logged under status "failed" with a cancel message.
     */
    protected final void loginCancel()
    {
        if (mInitListener != null)
        {
            mInitListener.onLoginCancel();
        }
        logPort(loginActivity, "login", "failed", null, null, "取消登录");
    }

    /**
     * Empty hook that a subclass can override to read extra fields from the login response's data
     * object.
     */
    protected void getLoginParams(JSONObject dObj)
    {
    }

    /**
     * 判定是否登录成功
     */
    public final boolean isLogin()
    {
        return isloginSuccess;
    }

    /**
     * 支付相关
     */
    protected FPayInfos payInfo;
    /**
     * Request fields for the current payment. The field is protected so that a getPaySign override
     * can add or change entries before signing.
     */
    protected Map<String, String> map;
    /**
     * The order id returned by the pay server, reported by paySuccess. payLogPort logs the game's
     * own order id from payInfo instead.
     */
    protected String orderId;

    /**
     * 支付接口
     */
    public final void pay(Activity activity, FPayInfos payInfo)
    {
        MyLog.e(TAG, "调用了pay接口", MyLog.getLine());
        if (!NetWorkIsUseUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "网络连接失败，请检查网络配置!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isloginSuccess)
        {
            Toast.makeText(activity, "还未登录", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null order returns silently, with no listener callback and no log event.
        if (payInfo == null)
            return;
        // A notify URL that contains '?' is rejected with a toast before any request is built.
        if (payInfo.getNotifyUrl().contains("?"))
        {
            Toast.makeText(activity, "不能含有参数和特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }

        MyLog.e(TAG, "支付订单信息：" + payInfo.toString(), MyLog.getLine());
        payActivity = activity;
        this.payInfo = payInfo;

        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> signParams = new HashMap<String, String>();
        // Rebuilt on every call, so no fields are carried over from an earlier order.
        map = new HashMap<String, String>();
        // 用户唯一标识
        map.put("user_id", AppConfig.GUID);
        // 充值金额
        map.put("money", String.valueOf(payInfo.getProPrice()));
        //游戏ID
        map.put("game_id", AppConfig.GAMEID);
        // 平台ID
        map.put("union_id", getPlatId(activity));
        //productId游戏物品ID
        map.put("product_id", payInfo.getProId());
        //productName游戏物品名称
        map.put("product_name", payInfo.getProName());
        //productDesc游戏物品简介
        map.put("product_desc", payInfo.getProDes());
        //productNumber游戏物品数量
        map.put("product_number", String.valueOf(payInfo.getProAmount()));
        // 订单号
        map.put("order_id", payInfo.getOrderId());
        // 商品价格
        map.put("product_price", String.valueOf(payInfo.getProPrice()));
        // 安全回调地址
        map.put("notify_url",   payInfo.getNotifyUrl());
        // SDK版本
        map.put("sdk_version", AppConfig.SDK_VERSION);
        // 游戏版本
        map.put("game_version", AppConfig.GAME_VERSION);
        // 包名
        map.put("package_id", AppConfig.PACKAGE_NAME);
        //服务器ID
        map.put("server_id", payInfo.getServerId());
        //服务器名称
        map.put("server_name",payInfo.getServerName());
        //角色信息
        map.put("role_info", Utils.getRoleInfo(payInfo.getGameRolerInfo()));
        //透传字段
        map.put("user_extend", payInfo.getExtend());

        // Runs after all standard fields are set and before null filtering and signing, so
        // anything the hook adds is both sent and signed.
        getPaySign();

        Set<String> sets = map.keySet();
        // Null values are dropped from both maps. Empty strings are sent but left out of the sign.
        // Signed values are encoded with StringUtil.encode while the sent values stay raw. For
        // example, product_desc "" appears in params but not in signParams.
        for (String key : sets) {
            //防null
            if (map.get(key) != null) {
                params.put(key, map.get(key));
                try {
                    if (!TextUtils.isEmpty(map.get(key))) {
                        String encode_value = StringUtil.encode(map.get(key), CHARSET);
                        signParams.put(key, encode_value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String paramsSign = NetworkLogUtils.sortParameter(signParams, false);
        MyLog.d(TAG, "sign [" + paramsSign, MyLog.getLine());
        // Unlike updateVersion, no GAMEKEY is placed in front: the sign is the MD5 of the sorted
        // encoded parameters alone.
        String sign = MD5SingleUtils.MD5(paramsSign);
        params.put("sign", sign);

        requestPay(params);
    }

    private void requestPay(Map<String, String> params)
    {
        // On a successful reply, fsdkPay gets every field of the response's data object as a
        // string. Any failure ends in payFailed.
        new TaskUtils(payActivity, AppConfig.PAY_URL, params, true, "支付参数验证中...")
        {
            @Override
            protected void onPostExecute(String result)
            {
                super.onPostExecute(result);
                // An empty result shows a toast and also reports payFailed.
                if (TextUtils.isEmpty(result))
                {
                    Toast.makeText(payActivity, "订单验证参数为空！", Toast.LENGTH_SHORT).show();
                    payFailed("订单验证参数为空");
                } else
                {
                    MyLog.d(TAG, "获取订单返回信息 [" + result, MyLog.getLine());
                    JSONObject obj = null;
                    try
                    {
                        obj = new JSONObject(result);
                        int code = obj.getInt("code");
                        if (code == 0)
                        {
                            Map<String, String> payParams = new HashMap<String, String>();
                            JSONObject dataObj = obj.getJSONObject("data");
                            // Each data key is copied through optString, so nested values are
                            // passed on as their string form.
                            Iterator<String> iterator = dataObj.keys();
                            while (iterator.hasNext())
                            {
                                String key = iterator.next();
                                String value = dataObj.optString(key);
                                payParams.put(key, value);
                            }
                            // Taken before fsdkPay runs, so paySuccess can report it even if the
                            // subclass calls it synchronously.
                            orderId = payParams.get("order_id");
                            fsdkPay(payParams);
                        } else
                        {
                            // getString throws when "msg" is absent; the catch then reports
                            // optString's empty string.
                            String msg = obj.getString("msg");
                            Toast.makeText(payActivity, msg, Toast.LENGTH_SHORT).show();
                            payFailed(msg);
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        String errMsg = null;
                        if (obj == null)
                            errMsg = "支付异常";
                        else
                            errMsg = obj.optString("msg");
                        payFailed(errMsg);
                    }
                }
            }
        }.run();
    }

    protected abstract void fsdkPay(Map<String, String> payParams);

    protected void getPaySign()
    {
    }

    /**
     * 支付成功回调
     */
    protected final void paySuccess()
    {
        if (mInitListener != null)
        {
            mInitListener.onPaySuccess(orderId);
        }
        payLogPort("success", null);
    }

    /**
     * 支付失败回调
     */
    public final void payFailed(String failErr)
    {
        if (mInitListener != null)
        {
            mInitListener.onPayFail(failErr);
        }
        payLogPort("failed", failErr);
    }

    /**
     * 支付取消回调
     */
    protected final void payCancel()
    {
        if (mInitListener != null)
        {
            mInitListener.onPayCancel();
        }
        payLogPort("failed", "取消支付");
    }

    /**
     * 支付打点封装
     */
    private void payLogPort(String status, String msg)
    {
        // Uses the game's order id from payInfo, not the server's orderId. Each pay result
        // produces two log events, "pay" and "role_pay".
        String orderId = payInfo.getOrderId();
        FRolerInfo rolerInfo = payInfo.getGameRolerInfo();
        logPort(payActivity, "pay", status, rolerInfo, orderId, msg);
        logPort(payActivity, "role_pay", status, rolerInfo, orderId, msg);
    }

    /**
     * 注销接口
     *
     * @param activity
     */
    public final void logout(Activity activity)
    {
        MyLog.e(TAG, "调用了注销logout接口", MyLog.getLine());
        logoutActivity = activity;
        // When not logged in, the failure is reported at once and the subclass's fsdkLogout is
        // never called.
        if (!isloginSuccess)
        {
            logoutFailed("用户还未登录");
            return;
        }
        fsdkLogout();
    }

    protected abstract void fsdkLogout();

    /**
     * Resets the login state, so the game must call login again. It logs with loginActivity, while
     * logoutFailed uses logoutActivity.
     */
    public final void logoutSuccess()
    {
        MyLog.e(TAG, "注销成功，游戏需主动调用登录接口", MyLog.getLine());
        AppConfig.GUID = "";
        isloginSuccess = false;
        if (mInitListener != null)
        {
            mInitListener.onLogoutSuccess();
        }
        logPort(loginActivity, "logout", "success", null, null, null);
    }

    /**
     * Leaves the login state as it is: the user stays logged in.
     */
    public final void logoutFailed(String msg)
    {
        if (mInitListener != null)
        {
            mInitListener.onLogoutFail();
        }
        logPort(logoutActivity, "logout", "failed", null, null, msg);
    }

    /**
     * Resets state the same way as logoutSuccess, but sends onSwitchAccount to the listener. The
     * log event uses the "logout" action.
     */
    public final void switchAccount()
    {
        MyLog.e(TAG, "切换账号，游戏不主动调用登录接口", MyLog.getLine());
        AppConfig.GUID = "";
        isloginSuccess = false;
        if (mInitListener != null)
        {
            mInitListener.onSwitchAccount();
        }
        logPort(loginActivity, "logout", "success", null, null, null);
    }

    /**
     * 退出游戏
     *
     * @param activity
     */
    public final void exit(Activity activity)
    {
        // There is no init or login check, so exit can be called in any state.
        MyLog.e(TAG, "调用了exit接口", MyLog.getLine());
        exitActivity = activity;
        fsdkExit();
    }

    /**
     * 退出sdk
     */
    protected abstract void fsdkExit();

    protected final void exitDialog()
    {
        // Uses exitActivity, so exit must have run first. Confirming only calls onExit; closing
        // the Activity or process is left to the listener. "取消" has no handler and only dismisses
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(exitActivity);
        builder.setMessage("是否要退出游戏?");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (mInitListener != null)
                {
                    mInitListener.onExit();
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * 上传扩展数据
     */
    public final void submitExtraData(Activity activity, int dType, FRolerInfo rolerInfo)
    {
        MyLog.e(TAG, "调用submitExtraData:" + (rolerInfo == null ? "未传入角色信息" : rolerInfo.toString()), MyLog.getLine());
        // dType values 16 to 20 each map to one log action. Any other value logs nothing but is
        // still passed to fsdkSubmitExtraData. Value 20 uses the same "role_pay" action that
        // payLogPort sends.
        switch (dType)
        {
            case 16: // 角色登录
                logPort(activity, "role_login", "success", rolerInfo, null, null);
                break;
            case 17: // 角色更新
                logPort(activity, "role_update", "success", rolerInfo, null, null);
                break;
            case 18: // 创建角色
                logPort(activity, "role_create", "success", rolerInfo, null, null);
                break;
            case 19: // 角色登出
                logPort(activity, "role_logout", "success", rolerInfo, null, null);
                break;
            case 20: // 角色支付
                logPort(activity, "role_pay", "success", rolerInfo, null, null);
                break;
        }
        fsdkSubmitExtraData(activity, dType, rolerInfo);
    }

    protected void fsdkSubmitExtraData(Activity activity, int dType, FRolerInfo rolerInfo)
    {
    }

    /***********************************************************************
     *                                                                     *
     *                             标准接口封装                            *
     *                                                                     *
     ***********************************************************************/

    protected final void logPort(Activity context, String action, String status, FRolerInfo rolerInfo, String orderId, String msg)
    {
        // Common log payload for every event. cp_order_id is added only for a non-empty orderId.
        // Role info and msg are passed to NetworkLogUtils.logUtils separately, not inside the map.
        Map<String, String> map = new HashMap<String, String>();
        map.put("company_id", getCompanyId());
        map.put("union_id", getPlatId(context));
        map.put("action", action);
        map.put("status", status);
        if (!TextUtils.isEmpty(orderId))
        {
            map.put("cp_order_id", orderId);
        }
        NetworkLogUtils.logUtils(context, map, rolerInfo, msg);
    }

    /**
     * 获取company_id
     */
    protected abstract String getCompanyId();

    /***********************************************************************
     *                                                                     *
     *                             注册生命周期                            *
     *                                                                     *
     ***********************************************************************/

    /**
     * 判断是否支持用户中心
     */
    public boolean IsSupportUserCenter()
    {
        // The default reports no user center. A subclass overrides this together with
        // showAccountCenter.
        MyLog.e(TAG, "调用IsSupportUserCenter接口", MyLog.getLine());
        return false;
    }

    /**
     * 进入用户中心
     */
    public void showAccountCenter(Activity activity)
    {
        // The default only logs; opening a user center is left to subclass overrides.
        MyLog.e(TAG, "调用showAccountCenter接口", MyLog.getLine());
    }

    /**
     * 悬浮窗接口
     *
     * @param paramsFloat
     */
    public void floatApi(Activity activity, boolean paramsFloat)
    {
        // The default only logs and ignores paramsFloat.
        MyLog.e(TAG, "调用floatApi接口", MyLog.getLine());
    }

    /**
     * 获取平台ID
     *
     * @param context
     */
    protected abstract String getPlatId(Context context);

    public void OnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent)
    {
    }

    public abstract void OnStart(Activity activity);

    public abstract void OnResume(Activity activity);

    public abstract void OnPause(Activity activity);

    public abstract void OnStop(Activity activity);

    public abstract void OnDestory(Activity activity);

    public void OnNewIntent(Intent intent)
    {

    }

    public abstract void OnReStart(Activity activity);

    public void onConfigurationChanged(Configuration newConfig)
    {

    }

    public void OnWindowFocusChanged(boolean focus)
    {

    }

    /**
     * The default is shown as a numbered line; the exit behaviour is described on its body line
     * below.
     */
    public void OnBackPressed()
    {
        MyLog.e(TAG, "调用OnBackPressed接口", MyLog.getLine());
        // Routes back-press to exit with initActivity rather than the current Activity, so init
        // must have stored one.
        exit(initActivity);
    }

    public void OnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults)
    {
    }

    protected final void permissionDialog(final Activity activity)
    {
        // The dialog has only an exit button, which finishes the given Activity and ends the
        // process. Apart from that button, the only way out is cancelling the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("请前往设置授予游戏相应权限后才可正常游戏")
                .setPositiveButton("退出", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        activity.finish();
                        System.exit(0);
                    }
                }).create().show();
    }
}
