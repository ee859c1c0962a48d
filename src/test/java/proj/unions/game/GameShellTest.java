/*
 * Robolectric tests of the game shell around the SDK: the page run from start to game, the
 * permission refusal paths, the language choice, the login screen, the back-key quit prompt and
 * the role data passed to the SDK. Results are read from private files, views, dialogs, started
 * intents and the shadowed log.
 */
package proj.unions.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cw.sdk.RoleInfo;
import com.cw.sdk.SdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(HttpAwareRunner.class)
public class GameShellTest {

    /**
     * Returns the newest log message for a tag, or empty text when there is none.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /**
     * Reads a file from the activity's private files directory as UTF-8, which is where
     * openFileOutput writes.
     */
    private static String readLocalFile(MainActivity game, String name) throws Exception {
        return new String(Files.readAllBytes(new File(game.getFilesDir(), name).toPath()), "UTF-8");
    }

    @Test
    public void startAsksForStorageThenRunsThePagesUpToTheGame() throws Exception {
        MainActivity game = Host.startGame();
        // Start has written 1 to internationalVer.
        assertEquals("1", readLocalFile(game, "internationalVer"));
        // The content frame's first child is the engine frame, whose first child is the page root.
        // Once that root holds one child, that child is the current page layout.
        FrameLayout engineFrame = (FrameLayout) ((FrameLayout) game.findViewById(android.R.id.content)).getChildAt(0);
        RelativeLayout root = (RelativeLayout) engineFrame.getChildAt(0);
        Host.waitFor(() -> root.getChildCount() == 1);
        assertEquals(MainActivity.getCurLayout(), root.getChildAt(0));
    }

    @Test
    public void refusedPermissionOffersSettingsOrQuit() throws Exception {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] permissions = PermissionUtils.requestPermissions;
        // A denial under request code 100 drives the refusal path, which offers the app-details
        // settings.
        game.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(com.cw.sdk.R.string.Local_OpenAppDetails), shadowOf(dialog).getMessage());
        Host.click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
        // Opening settings leaves the activity on the permission page.
        assertEquals(MainActivity.S_RequestPermisson, MainActivity.getCurPageIndex());

        // Asking again and choosing the negative button finishes the activity.
        game.mPermissionUtils.requestPermissionsAgain();
        Host.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void languageChoiceIsStoredAndGoesOnToThePermission() throws Exception {
        MainActivity game = Host.startGame();
        PermissionUtils before = game.mPermissionUtils;
        // Choosing the first language item stores 0 and creates a new PermissionUtils, which the
        // wait detects by identity.
        MainActivity.switchStatus(MainActivity.S_SelectVer);
        Host.waitFor(() -> MainActivity.getCurPageIndex() == MainActivity.S_SelectVer);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.waitFor(() -> game.mPermissionUtils != before);
        assertEquals("0", readLocalFile(game, "internationalVer"));
    }

    @Test
    public void loginScreenStartsTheLoginAndTheGameGetsTheUser() throws Exception {
        MainActivity game = Host.startGame();
        // The screen gets two views and starts a sign-in activity on its own, which is then taken
        // off the queue.
        ThirdLogin.fromOpenLoginUI(false);
        RelativeLayout screen = MainActivity.getCurLayout();
        assertEquals(2, screen.getChildCount());
        Host.waitFor(() -> shadowOf(game).getNextStartedActivityForResult() != null);
        // The sleep clears the one-second login throttle before the second view is clicked.
        Thread.sleep(1000);
        screen.getChildAt(1).performClick();
        Host.waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        assertTrue(shadowOf(game).peekNextStartedActivityForResult().intent.getComponent().getClassName().endsWith("SignInActivity"));

        Thread.sleep(1000);
        String user = Host.login(game, "guest").getUserId() + "#";
        // A successful login empties the screen and passes the user to the game through
        // noticeLoginGame.
        assertEquals(0, screen.getChildCount());
        assertTrue(lastLog("Cocos2dxLua").startsWith("noticeLoginGame(" + user));
        ShadowLog.clear();
        // With true, the same user is reported again at once. fromLoginStatus(false) then puts an
        // image back.
        ThirdLogin.fromOpenLoginUI(true);
        assertTrue(lastLog("Cocos2dxLua").startsWith("noticeLoginGame(" + user));
        ThirdLogin.fromLoginStatus(false);
        assertTrue(screen.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        MainActivity game = Host.startGame();
        // The back key is consumed and shows a quit prompt. Cancelling keeps the activity, and
        // confirming exitGame's prompt finishes it.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit the game?", shadowOf(dialog).getMessage());
        Host.click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        MainActivity.exitGame();
        Host.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void roleDataReachesTheSdkWithDefaultsAndTheLevelMilestone() throws Exception {
        MainActivity game = Host.startGame();
        // Zero and empty arguments come out as the values asserted below, and level 5 logs a
        // level-achieved event.
        new ThirdPay().setExtData(4, "0", "", "5", "0", "", 3);
        RoleInfo role = SdkContext.getInstance().getCurrentRole();
        assertEquals("1111 nonononono_roleName 5 1 3", role.getUserName() + " " + role.getRoleName() + " " + role.getRoleLevel() + " " + role.getVipLevel() + " " + role.getServerId());
        assertTrue(lastLog("AppEvents").startsWith("fb_mobile_level_achieved Bundle[{fb_level=5}]"));

        ShadowLog.clear();
        // The same level with first argument 3 logs no level event.
        new ThirdPay().setExtData(3, "9", "hero", "5", "2", "zone", 3);
        assertTrue(ShadowLog.getLogsForTag("AppEvents").isEmpty());

        // Overwrites the vip level, extra info and server on the current role.
        new ThirdPay().updateRole("r1", "hero", 30, 2, "zone", 7, 900);
        role = SdkContext.getInstance().getCurrentRole();
        assertEquals("7 900 2", role.getVipLevel() + " " + role.getExtraInfo() + " " + role.getServerId());

        // Starts an activity whose data is the given URL.
        new ThirdPay().openUrl("http://localhost:18766/site");
        assertEquals("http://localhost:18766/site", shadowOf(game).getNextStartedActivity().getDataString());
    }
}
