package proj.unions.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.android.billing.StoreBilling;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(HttpAwareRunner.class)
public class PayTest {
    private MainActivity game;

    @Before
    public void logIn() throws Exception {
        game = Host.startGame();
        Host.login(game, "guest");
        Host.waitFor(() -> dialog() != null);
        dialog().dismiss();
        ShadowAlertDialog.reset();
        ShadowLog.clear();
    }

    private static List<ShadowLog.LogItem> logs(String tag) {
        return ShadowLog.getLogsForTag(tag);
    }

    /** Buys 600 cents of the goods as the game does, and waits for the order server's answer. */
    private void buy(String goodsId, int roleLevel) throws Exception {
        int answers = logs("GAME").size();
        ThirdPay.create().run("1", "2", "r1", "hero", roleLevel, goodsId, goodsId, 600, 1, "", "", "");
        Host.waitFor(() -> logs("GAME").size() >= answers + 3);
        Host.waitFor(() -> !logs("StoreBilling").isEmpty() || ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void orderPaysInTheStoreOnlyWhenTheStoreSaysPaid() throws Exception {
        buy("gold60", 1);
        assertEquals("com.game.gold60 not paid", logs("StoreBilling").get(0).msg);
        assertTrue(logs("GAME").toString().contains("Price->600.0,BuyNum->1,"));
        assertEquals(game.getString(com.cw.sdk.R.string.cw_pay_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(logs("AppEvents").get(0).msg.startsWith("fb_mobile_add_to_cart 600.0 Bundle[{fb_content_type=gold60"));
        assertEquals(1, logs("AppEvents").size());

        Thread.sleep(2000);
        StoreBilling.payNextPurchase();
        buy("gold60", 1);
        assertEquals("purchase 600.0 USD", logs("AppEvents").get(2).msg);
    }

    @Test
    public void unknownGoodsAndBrokenSettingsStartNoPayment() throws Exception {
        buy("nothing", 30);
        assertTrue(logs("GAME").get(2).msg.contains("unknown goods nothing"));
        assertTrue(logs("AppEvents").isEmpty());
        buy("broken", 30);
        assertTrue(logs("StoreBilling").isEmpty());
        assertEquals(null, dialog());
    }

    @Test
    public void payListAfterConfirmPaysOnTheChosenWaysPage() throws Exception {
        buy("gold300", 10);
        assertEquals("gold300\n600.0 USD", shadowOf(dialog()).getMessage());
        Host.click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Store, Card, Wallet, Bank, Prepaid, Carrier", String.join(", ", (CharSequence[]) shadowOf(dialog()).getItems()));
        shadowOf(dialog()).clickOnItem(1);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().matches(
                "http://localhost:18766/pay/second\\?orderID=54-1-\\d+&productId=com.game.gold300&price=600.0&currency=USD"));
    }

    @Test
    public void payNoticeComesFirstAndCustomerServiceEndsThePayment() throws Exception {
        Host.setConfig("pay_show_pravicy", "false");
        buy("gold680", 10);
        assertEquals("The game is in open beta; payments go through.", shadowOf(dialog()).getMessage());
        Host.click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(logs("ChatSdk").toString().contains("showFAQs"));

        Thread.sleep(2000);
        buy("gold680", 10);
        Host.click(dialog(), AlertDialog.BUTTON_POSITIVE);
        shadowOf(dialog()).clickOnItem(2);
        assertTrue(shadowOf(game).getNextStartedActivity().getDataString().startsWith("http://localhost:18766/pay/third?"));
    }

    @Test
    public void levelUnderTheSettingsPaysInTheStoreAndAQuotedIdIsUnwrapped() throws Exception {
        buy("wrapped", 9);
        assertEquals("com.game.wrapped not paid", logs("StoreBilling").get(0).msg);
    }

    @Test
    public void secondPaymentWithinTwoSecondsIsDroppedAndTheConfiguredCurrencyIsUsed() throws Exception {
        Host.setConfig("default_currency", "EUR");
        StoreBilling.payNextPurchase();
        buy("gold60", 1);
        buy("gold60", 1);
        assertEquals(1, logs("StoreBilling").size());
        assertEquals("purchase 600.0 EUR", logs("AppEvents").get(1).msg);
    }
}
