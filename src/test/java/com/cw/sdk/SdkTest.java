/*
 * Robolectric tests of SDK flows as the game sees them: config loading and listener fan-out, login
 * and its one-second throttle, failure and blocking paths, version and server notices, chat
 * metadata, account binding and logout. Results are read from the shadowed log, toasts, dialogs
 * and started intents, while Host drives the game and waits on asynchronous work. Tests sleep one
 * second between logins because repeats inside that window are dropped.
 */
package com.cw.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.cw.sdk.auth.AuthResult;
import com.cw.sdk.support.SupportManager;
import com.cw.sdk.ui.SignInActivity;
import com.cw.sdk.util.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import proj.unions.game.Host;
import proj.unions.game.HttpAwareRunner;
import proj.unions.game.MainActivity;
import proj.unions.game.ThirdPay;

@RunWith(HttpAwareRunner.class)
public class SdkTest {

    /**
     * Returns the newest log message for a tag, or empty text when there is none, so callers can
     * chain startsWith or equals without null checks.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    private static AlertDialog waitForDialog() throws Exception {
        // Polls because dialogs appear after background work. The result is whatever dialog is
        // newest and showing, which can be one that was already open.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startLoadsConfigAndEveryListenerHearsEveryEvent() throws Exception {
        Host.startGame();
        SdkContext sdk = SdkContext.getInstance();
        // App id and channel come from the loaded config; only the path of the bind URL is
        // checked.
        assertEquals(1001, sdk.getAppId());
        assertEquals(54, sdk.getChannelId());
        assertTrue(CwSdkManager.getInstance().getBindAccountUrl().endsWith("/sdk/bind"));
        final List<String> heard = new ArrayList<>();
        // The added listener hears the cart event, and the analytics log also records it with the
        // price 2.5.
        sdk.setSdkListener(new SdkListenerAdapter() {
            @Override
            public void onAddedToCart(PayParams payParams) {
                heard.add(payParams.getProductName());
            }
        });
        PayParams params = new PayParams();
        params.setProductName("gold");
        params.setPrice(2.5);
        sdk.onAddedToCart(params);
        assertEquals("[gold]", heard.toString());
        assertTrue(lastLog("AppEvents").startsWith("fb_mobile_add_to_cart 2.5 "));

        // With manifest metadata cleared, the channel must still resolve to 54 from some other
        // source.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(sdk.getActivity().getPackageName()).applicationInfo.metaData = null;
        assertEquals("54", ConfigLoader.getInstance().loadConfig(sdk.getActivity()).getString("CW_Channel"));
    }

    @Test
    public void loginGivesTheGameItsUserAndTheFirstNotice() throws Exception {
        MainActivity game = Host.startGame();
        AuthResult first = Host.login(game, "guest");
        assertTrue(first.isSuccess());
        // The game hears of the login as user id and token joined by a hash sign.
        assertEquals("noticeLoginGame(" + first.getUserId() + "#" + first.getToken() + ")", lastLog("Cocos2dxLua"));
        assertEquals("" + first.getUserId(), ThirdPay.userID);
        assertEquals("Welcome", shadowOf(waitForDialog()).getTitle());

        // Waiting one second clears the login throttle, so the second guest login runs and returns
        // the same user.
        Thread.sleep(1000);
        assertEquals(first.getUserId(), Host.login(game, "guest").getUserId());
    }

    @Test
    public void loginIsDroppedWithinOneSecond() throws Exception {
        MainActivity game = Host.startGame();
        // Two calls back to back: only one sign-in activity may start, and the drop is logged.
        CwSdkManager.getInstance().login();
        CwSdkManager.getInstance().login();
        Host.waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        shadowOf(game).getNextStartedActivityForResult();
        // Taking the first started activity leaves none behind, which shows the second call was
        // dropped.
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertTrue(ShadowLog.getLogsForTag("CWSDK").toString().contains("login to fast"));
    }

    @Test
    public void signInWithoutLoginTypesSaysTheServerIsUnreachable() {
        // With an empty intent there are no login types, so the screen finishes at once and toasts
        // the unreachable-server text.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, new Intent()).setup().get();
        assertTrue(signIn.isFinishing());
        assertEquals(signIn.getString(R.string.cw_server_unreachable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableAuthIsAFailedLogin() throws Exception {
        MainActivity game = Host.startGame();
        // Auth points at an endpoint with no server, so the request fails and no user is set.
        Host.setConfig("auth_url", "http://localhost:1/sdk/auth");
        assertFalse(Host.login(game, "guest").isSuccess());
        assertEquals("Login failed. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertNull(SdkContext.getInstance().getUser());
    }

    @Test
    public void blockedAccountGetsTheBlockingDialogWithCustomerService() throws Exception {
        MainActivity game = Host.startGame();
        // The stored device id makes the login come back with status 0, and its message is shown
        // in the dialog.
        StorageUtil.save("blocked-device", "deviceId");
        AuthResult result = Host.login(game, "guest");
        assertEquals(0, result.getStatus());
        AlertDialog dialog = waitForDialog();
        assertEquals(result.getMessage(), shadowOf(dialog).getMessage());
        // The negative button opens the customer-service FAQ, seen as a showFAQs entry in the chat
        // log.
        Host.click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(lastLog("ChatSdk").startsWith("showFAQs"));
    }

    @Test
    public void oldVersionGetsTheLinkDialogOncePerProcess() throws Exception {
        MainActivity game = Host.startGame();
        // Version code 0 makes the build count as outdated, so login shows the update dialog with
        // a visible negative button.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).versionCode = 0;
        Host.login(game, "guest");
        AlertDialog dialog = waitForDialog();
        assertEquals("A new version is out, please update.", shadowOf(dialog).getMessage());
        assertEquals(android.view.View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The positive button opens the update link, yet the dialog stays up.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("http://localhost:18766/update", shadowOf(game).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        Thread.sleep(1000);
        Host.login(game, "guest");
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // After a later login, the newest dialog must not be a fresh copy of the update message.
        assertFalse(latest != dialog && shadowOf(latest).getMessage().equals(shadowOf(dialog).getMessage()));
    }

    @Test
    public void roleUpdateShowsTheSecondNoticeOfItsServer() throws Exception {
        MainActivity game = Host.startGame();
        Host.login(game, "guest");
        waitForDialog().dismiss();
        // A role on server 2 fetches that server's second notice. The empty response leaves the
        // Welcome dialog on top.
        SdkContext.getInstance().submitRoleInfo(new RoleInfo("r1", "hero", 3, "u", "2", null, null, null, 1));
        Host.waitFor(() -> lastLog("CWSDK").equals("secondNoticeResponse={}"));
        assertEquals("Welcome", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Moving the role to server 1 shows a notice titled Server 1 and makes server 1 current.
        SdkContext.getInstance().submitRoleInfo(new RoleInfo("r1", "hero", 3, "u", "1", null, null, null, 1));
        assertTrue(Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Server 1".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertEquals("1", SdkContext.getInstance().getCurrentRole().getServerId());
    }

    @Test
    public void customerServiceSendsTheRoleToTheChat() throws Exception {
        Host.startGame();
        // Level 40 and the final argument 2 reach the chat tags as lv:40 and vip:2.
        SdkContext.getInstance().submitRoleInfo(new RoleInfo("r7", "hero", 40, "u", "1", null, null, null, 2));
        SupportManager.getInstance().showCustomerService();
        String faq = ShadowLog.getLogsForTag("ChatSdk").toString();
        assertTrue(faq, faq.contains("userName hero") && faq.contains("userId r7") && faq.contains("serverId 1"));
        assertTrue(faq, faq.contains("hs-tags=[vip:2, lv:40]") && faq.contains("showConversationFlag=1"));

        // With al_show_faq at 0, the other chat entry is used, logged as showElva with name, id
        // and server.
        Host.setConfig("al_show_faq", "0");
        SupportManager.getInstance().showCustomerService();
        assertTrue(lastLog("ChatSdk").startsWith("showElva hero r7 1 1 {hs-custom-metadata"));
    }

    /**
     * Opens the bind choices through isLoggedIn, picks the first item, waits for the dialog that
     * replaces the list, dismisses it and returns its message.
     */
    private static String bindFacebook() throws Exception {
        new SdkFacade().isLoggedIn();
        AlertDialog choices = waitForDialog();
        assertEquals("facebook", shadowOf(choices).getItems()[0]);
        shadowOf(choices).clickOnItem(0);
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != choices);
        AlertDialog answer = waitForDialog();
        answer.dismiss();
        return shadowOf(answer).getMessage().toString();
    }

    @Test
    public void guestBindsFacebookOnceAndFacebookThenLogsIntoTheGuest() throws Exception {
        MainActivity game = Host.startGame();
        AuthResult guest = Host.login(game, "guest");
        waitForDialog().dismiss();
        assertEquals("The account is bound.", bindFacebook());

        // A new device id gives the next guest login a different user, and that user cannot bind
        // the already-bound account.
        StorageUtil.save("another-device", "deviceId");
        Thread.sleep(1000);
        assertNotEquals(guest.getUserId(), Host.login(game, "guest").getUserId());
        waitForDialog().dismiss();
        assertEquals("This account is already bound to another user.", bindFacebook());

        Thread.sleep(1000);
        // Logging in through the bound account returns the first guest.
        assertEquals(guest.getUserId(), Host.login(game, "facebook").getUserId());
    }

    @Test
    public void logoutAsksThenClearsTheAccountAndEndsTheProcess() throws Exception {
        MainActivity game = Host.startGame();
        Host.login(game, "guest");
        waitForDialog().dismiss();
        new SdkFacade().logout();
        AlertDialog dialog = waitForDialog();
        // Cancelling logout keeps both the user and the stored account.
        Host.click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(SdkContext.getInstance().getUser() != null && !StorageUtil.get("account").isEmpty());

        new SdkFacade().logout();
        // Allows every permission but turns System.exit into an exception, so the process-ending
        // path can be seen without stopping the test JVM. It is removed in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Host.click(waitForDialog(), AlertDialog.BUTTON_POSITIVE);
            org.junit.Assert.fail("the process goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // A confirmed logout clears the stored account and the user before exiting.
        assertEquals("", StorageUtil.get("account"));
        assertNull(SdkContext.getInstance().getUser());
    }
}
