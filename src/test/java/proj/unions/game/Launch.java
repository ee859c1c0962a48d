package proj.unions.game;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the server stand-in and MainActivity under Robolectric, its host here. The game
 * then opens its login screen, as the engine's game would, which starts the SDK's login; with
 * -Dlogin=TYPE the user signs in with that type.
 */
@RunWith(HttpAwareRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        MainActivity game = Host.startGame();
        ThirdLogin.fromOpenLoginUI(false);
        Host.waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        System.out.println(Host.screen(game));
        String login = System.getProperty("login");
        if (login != null) {
            Host.signIn(game, login);
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            System.out.println(Host.screen(game));
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLua")) {
                System.out.println("game got: " + item.msg);
            }
        }
    }
}
