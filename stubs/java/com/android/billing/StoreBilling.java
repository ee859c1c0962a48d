// Stand-in for the store's in-app billing: every purchase answers not paid, unless a test has called payNextPurchase.
package com.android.billing;

import android.app.Activity;
import android.util.Log;

import java.util.UUID;

public class StoreBilling {
    private static boolean payNext;

    public interface PurchaseListener {
        void onPurchase(boolean paid, String transactionId);
    }

    public static void payNextPurchase() {
        payNext = true;
    }

    public static void purchase(Activity activity, String productId, PurchaseListener listener) {
        boolean paid = payNext;
        payNext = false;
        Log.d("StoreBilling", productId + (paid ? " paid" : " not paid"));
        listener.onPurchase(paid, paid ? UUID.randomUUID().toString() : null);
    }
}
