/*
 * Runs a purchase through StoreBilling for the product id of the given PayParams, using the
 * activity held by SdkContext. When the purchase is paid, it packs the order id, the store
 * transaction id and the params as JSON into a PayResult. SdkContext then passes that result to
 * every listener. Any other outcome only shows a short toast.
 */
package com.cw.sdk.pay;

import android.app.Activity;
import android.widget.Toast;

import com.android.billing.StoreBilling;
import com.cw.sdk.AppConfig;
import com.cw.sdk.PayParams;
import com.cw.sdk.PayResult;
import com.cw.sdk.R;
import com.cw.sdk.SdkContext;
import com.google.gson.Gson;

/**
 * Pays through the store's in-app billing.
 */
public class DefaultPayProvider {
    private static final DefaultPayProvider instance = new DefaultPayProvider();

    public static DefaultPayProvider getInstance() {
        return instance;
    }

    public void init(AppConfig config) {

    }

    public void pay(final PayParams payParams) {
        // Captured once, so the toast later appears on the same activity the purchase started
        // from.
        final Activity activity = SdkContext.getInstance().getActivity();
        StoreBilling.purchase(activity, payParams.getProductId(), new StoreBilling.PurchaseListener() {
            @Override
            public void onPurchase(boolean paid, String transactionId) {
                // An unpaid outcome ends here: no PayResult is built and listeners hear nothing.
                if (!paid) {
                    Toast.makeText(activity, R.string.cw_pay_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                PayResult result = new PayResult();
                result.setOrderId(payParams.getOrderID());
                result.setTransactionId(transactionId);
                // Gson serializes every field, including those without getters such as extension,
                // so the listener receives the whole order.
                result.setPayParamsJson(new Gson().toJson(payParams));
                SdkContext.getInstance().onPayResult(result);
            }
        });
    }
}
