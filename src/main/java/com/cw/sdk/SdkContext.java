/*
 * Process-wide singleton at the centre of the SDK. init stores the activity and loads the config;
 * onCreate then starts the user and pay plugins, which read that activity back from here. Events
 * go to every listener in registration order: role updates, login JSON, the asynchronous auth
 * outcome, pay results and cart additions. The logged-in user is set only by a successful auth
 * check, and clearSession clears it along with the role. init must run before onCreate and before
 * any getter that reads the config or the activity.
 */
package com.cw.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.cw.sdk.auth.AuthResult;
import com.cw.sdk.plugin.PayPlugin;
import com.cw.sdk.plugin.UserPlugin;
import com.cw.sdk.util.HttpUtil;
import com.cw.sdk.util.IdUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The SDK core: keeps the activity, the config, the listeners, the logged-in user and the role.
 */
public class SdkContext {
    private static SdkContext instance;
    /**
     * Bound to the main looper, so runnables posted from worker threads run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A list, not a set: adding the same listener twice makes it hear every event twice.
     */
    private final List<SdkListener> listeners = new ArrayList<>();
    private Activity activity;
    private AppConfig config;
    private AuthResult user;
    private RoleInfo currentRole;
    /**
     * Holds one receiver at a time; setResultCallback replaces any earlier one.
     */
    private ActivityResultListener resultCallback;

    private SdkContext() {

    }

    /**
     * Created lazily on the first call; every later call returns the same object.
     */
    public static SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Stored before the config loads, because StorageUtil, the plugins and the pay providers
        // all read the activity back from here.
        this.activity = activity;
        config = ConfigLoader.getInstance().loadConfig(activity);
    }

    public void onCreate() {
        // Both plugins take the activity from this context, so init must already have run.
        UserPlugin.getInstance().init();
        PayPlugin.getInstance().init();
    }

    /**
     * Adds the listener; every registered listener hears every event.
     */
    public void setSdkListener(SdkListener listener) {
        listeners.add(listener);
    }

    public void setResultCallback(ActivityResultListener callback) {
        resultCallback = callback;
    }

    public AppConfig getConfig() {
        return config;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getAppId() {
        // Integer.parseInt throws when CW_APPID is missing or not a whole number, so there is no
        // default value.
        return Integer.parseInt(config.getString("CW_APPID"));
    }

    public int getChannelId() {
        return Integer.parseInt(config.getString("CW_Channel"));
    }

    public String getDeviceId() {
        // A persisted UUID created on first use; its storage needs the activity to be set.
        return IdUtil.getDefaultId();
    }

    public AuthResult getUser() {
        return user;
    }

    public RoleInfo getCurrentRole() {
        return currentRole;
    }

    public void clearSession() {
        // Clears only the in-memory session; the listeners, the config and the stored device id
        // stay as they are.
        user = null;
        currentRole = null;
    }

    public void submitRoleInfo(RoleInfo roleInfo) {
        // The role is stored before listeners are told, so a listener that calls getCurrentRole
        // already sees the new role.
        currentRole = roleInfo;
        for (SdkListener listener : listeners) {
            listener.onUpdateRole(roleInfo);
        }
    }

    public void postRunnable(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Tells the listeners, then checks the login with the auth server on a worker thread. A
     * missing or unreadable answer is a failed result; onAuthResult comes on the main thread.
     */
    public void sendLoginResult(final String json) {
        // Listeners get the raw JSON at once, on the caller's thread, before any network work
        // starts.
        for (SdkListener listener : listeners) {
            listener.onLoginResult(json);
        }
        // The HTTP post runs on its own thread, because Android does not allow network calls on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AuthResult result = null;
                try {
                    JSONObject object = new JSONObject(json);
                    Map<String, String> map = new HashMap<>();
                    // Each top-level field is flattened with getString, so a nested object becomes
                    // its JSON text. For {"loginType":"guest","account":"a1"}, the form holds
                    // loginType=guest and account=a1, in HashMap order.
                    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        map.put(key, object.getString(key));
                    }
                    // HttpUtil.post returns null on failure, and Gson's fromJson returns null for
                    // a null string; both cases become a failed result below.
                    result = new Gson().fromJson(HttpUtil.post(config.getString("auth_url"), map), AuthResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A default AuthResult has status 0, so isSuccess is false and listeners still get
                // a callback on every failure path.
                final AuthResult authResult = result == null ? new AuthResult() : result;
                if (authResult.isSuccess()) {
                    // Written on the worker thread; a failed check leaves any earlier user in
                    // place.
                    user = authResult;
                }
                // Delivered through the main handler, so listeners may touch views inside
                // onAuthResult.
                postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        for (SdkListener listener : listeners) {
                            listener.onAuthResult(authResult);
                        }
                    }
                });
            }
        }).start();
    }

    public void onPayResult(PayResult payResult) {
        for (SdkListener listener : listeners) {
            listener.onPayResult(payResult);
        }
    }

    public void onAddedToCart(PayParams payParams) {
        for (SdkListener listener : listeners) {
            listener.onAddedToCart(payParams);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that arrives while no receiver is set is dropped.
        if (resultCallback != null) {
            resultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }
}
