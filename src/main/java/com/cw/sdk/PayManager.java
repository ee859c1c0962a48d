/*
 * Routes a payment request either to a provider or to payment dialogs. init reads the price rate
 * and initializes six providers with the same config. pay debounces calls, sets the currency and
 * unwraps the product id field, which carries a JSON document whose fields decide the route. A
 * product that is closed, or that needs a higher role level, goes straight to DefaultPayProvider.
 * Otherwise an optional notice, then an optional confirmation dialog, and finally the payment list
 * dialog follow.
 */
package com.cw.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.cw.sdk.pay.DefaultPayProvider;
import com.cw.sdk.pay.FifthPayProvider;
import com.cw.sdk.pay.FourthPayProvider;
import com.cw.sdk.pay.SecondPayProvider;
import com.cw.sdk.pay.SixthPayProvider;
import com.cw.sdk.pay.ThirdPayProvider;
import com.cw.sdk.pay.bean.PayWay;
import com.cw.sdk.support.SupportManager;
import com.cw.sdk.view.pay.PayConfirmDialog;
import com.cw.sdk.view.pay.PayListDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PayManager {

    private static PayManager instance;
    private final String logTag = getClass().getName();
    /**
     * Time of the last accepted pay call, used for the two-second debounce.
     */
    private long lastPayTime = 0;
    /**
     * Rate handed to the confirmation dialog; it stays 1.0 if reading it from config throws.
     */
    private Double amountRate = 1.0;

    private PayManager() {

    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void init(AppConfig config) {
        try {
            amountRate = config.getDouble("default_amount_rate");
        } catch (Exception e) {
            amountRate = 1.0;
        }

        DefaultPayProvider.getInstance().init(config);
        SecondPayProvider.getInstance().init(config);
        ThirdPayProvider.INSTANCE.init(config);
        FourthPayProvider.getInstance().init(config);
        FifthPayProvider.getInstance().init(config);
        SixthPayProvider.getInstance().init(config);
    }

    /**
     * Created lazily with the first activity passed in, then reused for every later payment.
     */
    private PayListDialog payListDialog;

    /**
     * Calls within 2000 ms of the last accepted call are dropped before any other work is done.
     */
    public void pay(final PayParams payParams) {
        //防按钮
        if (System.currentTimeMillis() - lastPayTime < 2000) {
            return;
        }
        lastPayTime = System.currentTimeMillis();
        Log.d("CWSDK", payParams.toString());
        String currencyCode = SdkContext.getInstance().getConfig().getString("default_currency");
        final String showPravicy = SdkContext.getInstance().getConfig().getString("pay_show_pravicy");
        // Any currency code already in payParams is replaced: the configured default wins, and USD
        // is used when that default is empty.
        if (!TextUtils.isEmpty(currencyCode)) {
            payParams.setCurrencyCode(currencyCode);
        } else {
            payParams.setCurrencyCode("USD");
        }


        try {
            // Example of the unwrapping below: the characters "{\"level\":5}", quotes included,
            // lose every backslash to become "{"level":5}", then lose their first and last
            // characters to become {"level":5}. Every backslash is removed, including any inside
            // values.
            String extensionStr = payParams.getProductId();
            //productID被引号包裹时，去掉转义符和首尾引号
            if (extensionStr != null && extensionStr.length() > 2 && extensionStr.startsWith("\"")) {
                extensionStr = extensionStr.replace("\\", "");
                extensionStr = extensionStr.substring(1, extensionStr.length());
                extensionStr = extensionStr.substring(0, extensionStr.length() - 1);
                payParams.setProductId(extensionStr);
            }
            // The extension receives the unwrapped text, or the unchanged id when no unwrapping
            // happened, and that same text is parsed as the PayWay.
            payParams.setExtension(extensionStr);
            Log.d("CWSDK", extensionStr);
            final PayWay payWay = new Gson().fromJson(extensionStr, PayWay.class);
            // Parsed from the current product id, which is the unwrapped text when unwrapping
            // happened. A JSON error here or in the Gson parse above is only printed in the catch
            // below, and no provider or dialog runs.
            JSONObject json = new JSONObject(payParams.getProductId());

            final String productId = json.optString("productId");
            // Missing keys default to level 0, show false and an empty notice. A document without
            // "show" therefore always goes to the default provider.
            int openLevel = json.optInt("level");
            boolean openPay = json.optBoolean("show");
            final String payNoticeMsg = json.optString("pay_notice_msg");
            // From this point the product id holds only the inner "productId" value.
            payParams.setProductId(productId);


            // Example: with show true and level 5, a role at level 3 still goes to the default
            // provider, while a role at level 5 or above continues to the dialogs.
            if (!openPay || payParams.getRoleLevel() < openLevel) {
                DefaultPayProvider.getInstance().pay(payParams);
                return;
            }

            // A non-empty notice is shown first. Only its confirm button continues to the payment
            // dialogs; the other button opens customer service.
            if (!TextUtils.isEmpty(payNoticeMsg)) {
                Log.d(logTag, "\u6e38\u620f\u5904\u4e8e\u516c\u6d4b\u9636\u6bb5\u3002\u3002\u3002");
                final Activity activity = SdkContext.getInstance().getActivity();
                AlertDialog alertDialog = new AlertDialog.Builder(activity)
                        .setMessage(payNoticeMsg)
                        .setNegativeButton(activity.getResources().getString(R.string.cw_contact_service), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                SupportManager.getInstance().showCustomerService();
                            }
                        })
                        .setPositiveButton(activity.getResources().getString(R.string.cw_dialog_confirm), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                showPayDialog(activity, payParams, payWay, showPravicy);
                            }
                        })
                        .create();
                // Touching outside the notice does not close it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
            } else {
                showPayDialog(SdkContext.getInstance().getActivity(), payParams, payWay, showPravicy);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value "true" in pay_show_pravicy inserts a confirmation dialog, built with the rate,
     * before the payment list; any other value shows the list at once. showPravicy must not be
     * null, because isEmpty is called on it.
     */
    private void showPayDialog(Activity activity, final PayParams payParams, PayWay payWay, String showPravicy) {
        if (!showPravicy.isEmpty() && "true".equals(showPravicy)) {
            final PayConfirmDialog payConfirmDialog = new PayConfirmDialog(activity,payParams,amountRate);
            payConfirmDialog.setOnConfirmListener(new PayConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    payConfirmDialog.dismiss();
                    //弹出支付选择界面
                    if (payListDialog == null) {
                        payListDialog = new PayListDialog(activity);
                    }
                    // Each time the list dialog is shown, it receives the pay ways parsed from the
                    // extension and the updated params.
                    payListDialog.setPayWays(payWay.getList()).setPayParams(payParams).show();
                }
            });
            payConfirmDialog.show();
        }else{
            if (payListDialog == null) {
                payListDialog = new PayListDialog(activity);
            }
            payListDialog.setPayWays(payWay.getList()).setPayParams(payParams).show();
        }
    }
}
