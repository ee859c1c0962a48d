/*
 * Shows a titled list of pay-way names. When one is tapped, it sends the stored pay parameters to
 * the provider picked by that way's numeric id. setPayWays and setPayParams return the dialog so
 * the calls chain. Both must be set before the user picks: show reads the list at once, and the
 * parameters are read on tap.
 */
package com.cw.sdk.view.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cw.sdk.PayParams;
import com.cw.sdk.R;
import com.cw.sdk.pay.DefaultPayProvider;
import com.cw.sdk.pay.FifthPayProvider;
import com.cw.sdk.pay.FourthPayProvider;
import com.cw.sdk.pay.SecondPayProvider;
import com.cw.sdk.pay.SixthPayProvider;
import com.cw.sdk.pay.ThirdPayProvider;
import com.cw.sdk.pay.bean.PayWay;

import java.util.List;

/**
 * Lists the pay ways by name; a choice pays through the provider of its id.
 */
public class PayListDialog {
    private final Activity activity;
    private List<PayWay.Item> payWays;
    private PayParams payParams;

    public PayListDialog(Activity activity) {
        this.activity = activity;
    }

    public PayListDialog setPayWays(List<PayWay.Item> payWays) {
        this.payWays = payWays;
        return this;
    }

    public PayListDialog setPayParams(PayParams payParams) {
        this.payParams = payParams;
        return this;
    }

    public void show() {
        // Names are copied in list order so the tapped index maps straight back to the same PayWay
        // item and its id.
        String[] names = new String[payWays.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = payWays.get(i).name;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.cw_pay_title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pay(payWays.get(which).id);
                    }
                }).show();
    }

    /**
     * Ids 1 to 6 each select one provider singleton. Any other id falls through the switch and
     * pays nothing, with no callback or error.
     */
    private void pay(int id) {
        switch (id) {
            case 1:
                DefaultPayProvider.getInstance().pay(payParams);
                break;
            case 2:
                SecondPayProvider.getInstance().pay(payParams);
                break;
            case 3:
                ThirdPayProvider.INSTANCE.pay(payParams);
                break;
            case 4:
                FourthPayProvider.getInstance().pay(payParams);
                break;
            case 5:
                FifthPayProvider.getInstance().pay(payParams);
                break;
            case 6:
                SixthPayProvider.getInstance().pay(payParams);
                break;
        }
    }
}
