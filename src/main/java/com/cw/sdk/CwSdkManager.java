/*
 * Drives login, logout, account binding and post-auth notices through a lazily created singleton.
 * init runs once: it reads endpoint URLs and a price rate from config, then registers a listener
 * and an activity-result handler with SdkContext. login fetches login types over HTTP on a worker
 * thread and starts SignInActivity with request code 1. That result returns through the registered
 * handler, which adds version data and forwards it to SdkContext. The listener reacts to auth
 * results, role updates, payments and cart events by showing dialogs, fetching notices, or logging
 * Facebook app events scaled by the rate.
 */
package com.cw.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cw.sdk.auth.AuthResult;
import com.cw.sdk.log.LogUtil;
import com.cw.sdk.login.LoginChannel;
import com.cw.sdk.login.LoginChannelFactory;
import com.cw.sdk.login.LogoutCallback;
import com.cw.sdk.ui.SignInActivity;
import com.cw.sdk.ui.UserResult;
import com.cw.sdk.view.BindDialog;
import com.cw.sdk.view.notice.NoticeDialog;
import com.cw.sdk.view.notice.NoticeResponse;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * 负责处理登陆和绑定请求
 */
public class CwSdkManager {
    /**
     * Created on the first getInstance call and kept for the life of the process, so every field
     * below is shared across calls.
     */
    private static CwSdkManager instance;
    private SdkListener sdkListener = null;
    /**
     * Makes init run only once; later calls skip reloading config and re-registering callbacks.
     */
    private boolean initialized = false;
    /**
     * Set once the URL prompt has appeared. Because the singleton lives for the whole process, the
     * prompt appears at most once per process, even if later auth results carry a URL.
     */
    private boolean urlDialogShown = false;
    private String firstNoticeUrl;
    private String secondNoticeUrl;
    private String loginTypeUrl;
    private String bindAccountUrl;
    /**
     * Multiplier applied to prices before they are logged as purchase or cart values; loadConfig
     * guarantees it is never null or zero.
     */
    private Double amountRate;

    private CwSdkManager() {

    }

    public static CwSdkManager getInstance() {
        if (instance == null) {
            instance = new CwSdkManager();
        }
        return instance;
    }

    /**
     * Order matters here: loadConfig must fill the URLs and the rate before the registered
     * listeners read them.
     */
    void init(AppConfig config) {
        if (initialized)
            return;
        initialized = true;
        loadConfig(config);
        registerCallbacks();
    }

    /**
     * Reads SignInActivity's static user info and login types, so it needs a sign-in to have
     * filled them. The selected type's position in the list goes to BindDialog; indexOf yields -1
     * if that type is not in the list. Any Throwable, including one from a null field, is printed
     * and the dialog is not shown.
     */
    void showBindDialog() {
        try {
            bindDialog = new BindDialog(SdkContext.getInstance().getActivity(), SignInActivity.userInfo, SignInActivity.loginTypes, SignInActivity.loginTypes.indexOf(SignInActivity.selectedLoginType));
            bindDialog.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * The four URLs come from the config passed in, but the rate is read from SdkContext's config.
     */
    private void loadConfig(AppConfig config) {
        firstNoticeUrl = config.getString("get_first_notice_url");
        secondNoticeUrl = config.getString("get_second_notice_url");
        loginTypeUrl = config.getString("get_login_type_url");
        bindAccountUrl = config.getString("bind_account_url");

        amountRate = SdkContext.getInstance().getConfig().getDouble("default_amount_rate");
        // A missing or zero rate becomes 1.0, so logged values keep the raw price. For example,
        // with a rate of 0 a 4.99 price would log as 0; with this fallback it logs as 4.99.
        if (amountRate == null || amountRate == 0) {
            amountRate = 1.0;
        }
    }

    /**
     * Facebook callback manager that receives every forwarded activity result; it is recreated
     * each time registerCallbacks runs.
     */
    public CallbackManager resultHandler;
    /**
     * Time in milliseconds of the last login call that passed the one-second throttle.
     */
    private long lastLoginTime;

    /**
     * The listener is built only once but is set on SdkContext on every call. The result callback
     * is both built and registered only once.
     */
    private void registerCallbacks() {
        resultHandler = CallbackManager.Factory.create();
        if (sdkListener == null) {
            sdkListener = new SdkListenerAdapter() {
                @Override
                public void onAuthResult(AuthResult result) {
                    try {
                        // Any status other than 1 that carries a non-empty message shows a modal
                        // dialog. Its confirm button finishes the activity and ends the process;
                        // its other button opens customer service.
                        if (result.getStatus() != 1) {
                            String message = result.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                new AlertDialog.Builder(SdkContext.getInstance().getActivity())
                                        .setCancelable(false)
                                        .setMessage(message)
                                        .setPositiveButton(R.string.cw_dialog_confirm, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                SdkContext.getInstance().getActivity().finish();
                                                System.exit(0);
                                            }
                                        })
                                        .setNegativeButton(R.string.cw_contact_service, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                com.cw.sdk.support.SupportManager.getInstance().showCustomerService();
                                            }
                                        }).create().show();
                            }
                        }

                        // Runs regardless of the status check above. A URL starting with "http"
                        // leads to the URL prompt; otherwise the first notice is fetched, so a
                        // result carrying such a URL never triggers that fetch.
                        if (result.getUrl() != null && result.getUrl().startsWith("http")) {
                            //显示弹窗，点击确认跳转url，点击取消忽略
                            String message = result.getUrlMessage();
                            // Boolean.parseBoolean accepts only the text "true" in any letter
                            // case; null or any other text means the prompt is not forced.
                            boolean forcedAction = Boolean.parseBoolean(result.getForced());

                            // Nothing is shown when the message is empty or the prompt has already
                            // appeared in this process.
                            if (!TextUtils.isEmpty(message) && !urlDialogShown) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SdkContext.getInstance().getActivity())
                                        .setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton(R.string.apk_pay_confirm, null);

                                //允许取消，则显示取消按钮，否则只显示确定按钮
                                if (!forcedAction) {
                                    // A forced prompt gets no cancel button and is not cancelable,
                                    // so the user has no way to dismiss it.
                                    builder.setNegativeButton(R.string.apk_pay_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }

                                AlertDialog dialog = builder.create();
                                dialog.show();
                                // The click listener is replaced on the button itself after
                                // show(), which bypasses the builder's automatic dismiss. Tapping
                                // confirm opens the URL while the prompt stays up and can be
                                // tapped again.
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens the URL with ACTION_VIEW and leaves the choice of
                                        // handling app to the system.
                                        Uri uri = Uri.parse(result.getUrl());
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(uri);
                                        SdkContext.getInstance().getActivity().startActivity(intent);
                                    }
                                });
                                urlDialogShown = true;
                            }
                        } else {
                            // The HTTP post runs off the UI thread. The resulting NoticeDialog is
                            // posted back through runOnUiThread, because dialogs must be shown on
                            // that thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> map = new HashMap<>();
                                    try {
                                        map.put("deviceID", SdkContext.getInstance().getDeviceId());
                                        // An exception from getUser() or from anywhere else in
                                        // this block is only printed, and no notice is shown.
                                        map.put("userID", "" + SdkContext.getInstance().getUser().getUserId());
                                        map.put("appID", "" + SdkContext.getInstance().getAppId());
                                        map.put("channelID", "" + SdkContext.getInstance().getChannelId());
                                        String firstNoticeResponse = com.cw.sdk.util.HttpUtil.post(firstNoticeUrl, map);
                                        com.cw.sdk.update.util.log.UpdateLogger.log("firstNoticeResponse=" + firstNoticeResponse);
                                        //处理消息，得到NoticeResponse对象
                                        Gson gson = new Gson();
                                        // Gson returns null for a null or empty body, so both null
                                        // checks below are needed before the data is read.
                                        final NoticeResponse noticeResponse = gson.fromJson(firstNoticeResponse, NoticeResponse.class);
                                        final Activity activity = SdkContext.getInstance().getActivity();
                                        if (noticeResponse != null && noticeResponse.getData() != null) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new NoticeDialog(activity, noticeResponse.getData()).show();
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onUpdateRole(final RoleInfo roleInfo) {
                    LogUtil.log("CWSDK", "updateRole() called :" + new Gson().toJson(roleInfo));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> map = new HashMap<String, String>();
                            try {
                                map.put("deviceID", SdkContext.getInstance().getDeviceId());
                                map.put("userID", "" + SdkContext.getInstance().getUser().getUserId());
                                map.put("appID", "" + SdkContext.getInstance().getAppId());
                                map.put("channelID", "" + SdkContext.getInstance().getChannelId());
                                map.put("roleID", roleInfo.getRoleId());
                                map.put("roleName", roleInfo.getRoleName());
                                // Role getters never return null. A missing level is sent as "-1",
                                // a missing id as an empty string, and a missing name or server as
                                // the text "null".
                                map.put("roleLevel", "" + roleInfo.getRoleLevel());
                                map.put("serverID", roleInfo.getServerId());
                                String secondNoticeResponse = com.cw.sdk.util.HttpUtil.post(secondNoticeUrl, map);
                                com.cw.sdk.update.util.log.UpdateLogger.log("secondNoticeResponse=" + secondNoticeResponse);
                                //处理消息，得到NoticeResponse对象
                                Gson gson = new Gson();
                                final NoticeResponse noticeResponse = gson.fromJson(secondNoticeResponse, NoticeResponse.class);
                                final Activity activity = SdkContext.getInstance().getActivity();
                                if (noticeResponse != null && noticeResponse.getData() != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new NoticeDialog(activity, noticeResponse.getData()).show();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

                @Override
                public void onPayResult(PayResult payResult) {
                    PayParams payParams = null;
                    try {
                        Gson gson = new Gson();
                        payParams = gson.fromJson(payResult.getPayParamsJson(), PayParams.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (payParams != null) {
                        AppEventsLogger logger = AppEventsLogger.newLogger(SdkContext.getInstance().getActivity());
                        LogUtil.log("FB", "onPayResult");
                        // The logged value is price times rate; for example, a 0.99 price at rate
                        // 1.0 logs 0.99. An empty currency code falls back to USD.
                        logger.logPurchase(BigDecimal.valueOf(payParams.getPrice() * amountRate), Currency.getInstance(TextUtils.isEmpty(payParams.getCurrencyCode()) ? "USD" : payParams.getCurrencyCode()));
                    }
                }

                @Override
                public void onAddedToCart(PayParams payParams) {
                    try {
                        LogUtil.log("FB", "onAddedToCart");
                        AppEventsLogger logger = AppEventsLogger.newLogger(SdkContext.getInstance().getActivity());
                        Bundle params = new Bundle();
                        params.putString("fb_currency", TextUtils.isEmpty(payParams.getCurrencyCode()) ? "USD" : payParams.getCurrencyCode());
                        params.putString("fb_content_type", payParams.getProductName());
                        params.putString("fb_content_id", payParams.getProductId());

                        logger.logEvent("fb_mobile_add_to_cart", payParams.getPrice() * amountRate, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        SdkContext.getInstance().setSdkListener(sdkListener);
        if (resultCallback == null) {
            resultCallback = new ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    LogUtil.log("CWSDK", "onActivityResult Called -> requestCode" + requestCode + " resultCode" + resultCode);
                    // Request code 1 matches the one login() passes to startActivityForResult. The
                    // intent is read as a sign-in result only when it arrives together with result
                    // code 12315.
                    if (requestCode == 1 && resultCode == 12315) {
                        // Expects a serializable "userResult" extra. The version code and package
                        // name are added to it before it is sent on as JSON.
                        UserResult result = (UserResult) data.getSerializableExtra("userResult");
                        // 这里自动添加apk版本号(versionCode 和 packageName)
                        result.setVersion(getVersionCode(SdkContext.getInstance().getActivity()) + "");
                        result.setApplicationID(SdkContext.getInstance().getActivity().getPackageName());
                        Gson gson = new Gson();
                        SdkContext.getInstance().sendLoginResult(gson.toJson(result));
                    }
                    // The base listener's handling still runs. Every result, whether from login or
                    // not, is then passed to the Facebook callback manager created in
                    // registerCallbacks.
                    super.onActivityResult(requestCode, resultCode, data);
                    //分发结果给Facebook的CallbackManager
                    resultHandler.onActivityResult(requestCode, resultCode, data);
                }
            };
            SdkContext.getInstance().setResultCallback(resultCallback);
        }
    }


    private BindDialog bindDialog;
    private ActivityResultListener resultCallback;

    /**
     * Calls less than 1000 ms after the previous accepted call are dropped; for example, a second
     * tap 400 ms later is ignored.
     */
    public void login() {
        if (System.currentTimeMillis() - lastLoginTime < 1000) {
            LogUtil.log("CWSDK", "login to fast");
            return;
        }
        lastLoginTime = System.currentTimeMillis();
        // The login-type request runs on a worker thread, and starting SignInActivity is handed
        // back through SdkContext.postRunnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>() {{
                    put("appID", SdkContext.getInstance().getAppId() + "");
                    put("channelID", SdkContext.getInstance().getChannelId() + "");
                    // appBuild carries the version code, and appVersion carries the package name.
                    put("appBuild", getVersionCode(SdkContext.getInstance().getActivity()) + "");
                    put("appVersion", SdkContext.getInstance().getActivity().getPackageName());
                }};
                final String response = com.cw.sdk.util.HttpUtil.get(getLoginTypeUrl(), params);
                SdkContext.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = SdkContext.getInstance().getActivity();
                        Intent intent = new Intent(activity, SignInActivity.class);
                        // The raw response text goes unchanged to SignInActivity as "loginData".
                        // Request code 1 routes its result to the handler registered above.
                        intent.putExtra("loginData", response);
                        activity.startActivityForResult(intent, 1);
                        // Passing zero for both animation resources turns off the transition.
                        activity.overridePendingTransition(0, 0);
                    }
                });
            }
        }).start();
    }

    /**
     * The session is cleared only after the chosen login channel finishes its own logout. When no
     * channel matches the current login type, the app exits without clearing the saved account.
     */
    public void logout() {
        LogUtil.log("CWSDK", "CoolWinGameSDK logout called");

        new AlertDialog.Builder(SdkContext.getInstance().getActivity())
                .setMessage(R.string.cw_dialog_logout_information)
                .setNegativeButton(R.string.cw_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.cw_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int i) {
                        //清空上次登陆账户
                        LoginChannel loginSession = LoginChannelFactory.get(SignInActivity.getCurrentLoginType());
                        if (loginSession != null) {
                            loginSession.logout(new LogoutCallback() {
                                @Override
                                public void onLogoutFinished() {
                                    // Saving an empty string under "account" overwrites the stored
                                    // account.
                                    com.cw.sdk.util.StorageUtil.save("", "account");
                                    SdkContext.getInstance().clearSession();
                                    exitApp();
                                    dialog.dismiss();
                                    if (bindDialog != null) {
                                        bindDialog.dismiss();
                                    }
                                }
                            });
                        } else {
                            exitApp();
                        }
                    }
                }).show();
    }


    void release() {

    }

    /**
     * Ends the VM with System.exit; the killProcess call on this process's own pid follows it.
     */
    private void exitApp() {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns 0 when the package info cannot be read.
     */
    private static int getVersionCode(Context ctx) {
        PackageInfo packInfo = getPackageInfo(ctx);
        if (packInfo == null) {
            return 0;
        }
        return packInfo.versionCode;
    }

    /**
     * Returns null if the lookup throws; the exception is printed.
     */
    private static PackageInfo getPackageInfo(Context ctx) {
        PackageInfo pi = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            pi = packageManager.getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Public accessor for the binding endpoint read in loadConfig.
     */
    public String getBindAccountUrl() {
        return bindAccountUrl;
    }

    private String getLoginTypeUrl() {
        return loginTypeUrl;
    }
}
