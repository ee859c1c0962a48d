/*
 * Builds a pay page link from a configured base URL and the order, then opens it with an
 * ACTION_VIEW intent so another app, usually a browser, handles the payment.
 */
package com.cw.sdk.pay;

import android.content.Intent;
import android.net.Uri;

import com.cw.sdk.AppConfig;
import com.cw.sdk.PayParams;
import com.cw.sdk.SdkContext;

/**
 * Pays on the web: opens the pay page of its config key with the order.
 */
public class WebPayProvider {
    private final String urlKey;
    private String payUrl;

    public WebPayProvider(String urlKey) {
        this.urlKey = urlKey;
    }

    public void init(AppConfig config) {
        // Must run before pay, which parses this URL; a missing key leaves it null.
        payUrl = config.getString(urlKey);
    }

    public void pay(PayParams payParams) {
        // The parameters are appended to any query the base URL already has, and Uri.Builder
        // encodes their values. For example, orderID A1, productId p1, price 0.99 and currency USD
        // give ?orderID=A1&productId=p1&price=0.99&currency=USD.
        Uri uri = Uri.parse(payUrl).buildUpon()
                .appendQueryParameter("orderID", payParams.getOrderID())
                .appendQueryParameter("productId", payParams.getProductId())
                .appendQueryParameter("price", "" + payParams.getPrice())
                .appendQueryParameter("currency", payParams.getCurrencyCode())
                .build();
        // Started from the SdkContext activity; when no app can handle the link, startActivity
        // throws ActivityNotFoundException.
        SdkContext.getInstance().getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
