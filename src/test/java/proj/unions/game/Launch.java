package proj.unions.game;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the server stand-in and MainActivity under Robolectric, its host here. The game
 * then opens its login screen, as the engine's game would; with -Dlogin=TYPE the user taps Start
 * and signs in with that type.
 */
@RunWith(HttpAwareRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        MainActivity game = Host.startGame();
        ThirdLogin.fromOpenLoginUI(false);
        Host.waitFor(() -> false);
        System.out.println(Host.screen(game));
        String login = System.getProperty("login");
        if (login != null) {
            Activity signIn = Host.startSignIn(game);
            System.out.println(Host.screen(signIn));
            Host.tap(signIn, login);
            Host.returnResult(game, signIn);
            Host.waitFor(() -> false);
            System.out.println(Host.screen(game));
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLua")) {
                System.out.println("game got: " + item.msg);
            }
        }
    }
}
