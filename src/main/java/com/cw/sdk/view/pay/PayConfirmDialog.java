/*
 * Builds a two-button purchase dialog whose message is the product name over the price times the
 * given rate and the currency code. Confirm forwards to the listener set afterwards, and cancel
 * only closes the dialog.
 */
package com.cw.sdk.view.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cw.sdk.PayParams;
import com.cw.sdk.R;

/**
 * Shows the product and its price times the rate in the currency; confirm calls the listener.
 */
public class PayConfirmDialog extends AlertDialog {
    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public PayConfirmDialog(Activity activity, PayParams payParams, Double rate) {
        super(activity);
        // The product of price and rate is printed as a plain double with no rounding, so 2.5
        // times 4.0 shows as 10.0.
        setMessage(payParams.getProductName() + "\n" + payParams.getPrice() * rate + " " + payParams.getCurrencyCode());
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.apk_pay_confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is read at click time, so setOnConfirmListener must have been
                // called before the user can press confirm.
                onConfirmListener.onConfirm();
            }
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.apk_pay_cancel), (OnClickListener) null);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
