// Stand-in for Facebook's app events: logs each event it receives and sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        Log.d("AppEvents", "purchase " + amount + " " + currency);
    }

    public void logEvent(String name, double value, Bundle params) {
        Log.d("AppEvents", name + " " + value + " " + params);
    }

    public void logEvent(String name, Bundle params) {
        Log.d("AppEvents", name + " " + params);
    }
}
