// Stand-in for the customer-service chat SDK, under the names it is called by: logs what it receives.
package com.ljoy.chatbot.i;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class a {
    private static void log(String msg) {
        Log.d("ChatSdk", msg);
    }

    public static void a(Activity activity, String appSecret, String domain, String appId) {
        log("init " + domain + " " + appId);
    }

    public static void f(String language) {
        log("language " + language);
    }

    public static void c(String userName) {
        log("userName " + userName);
    }

    public static void b(String userId) {
        log("userId " + userId);
    }

    public static void d(String serverId) {
        log("serverId " + serverId);
    }

    public static void a(Map config) {
        log("showFAQs " + config);
    }

    public static void a(String playerName, String userName, String userId, String userPic, String serverId, String showManualService, Map config) {
        log("showElva " + userName + " " + userId + " " + serverId + " " + showManualService + " " + config);
    }
}
