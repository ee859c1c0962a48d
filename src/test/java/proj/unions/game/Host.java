package proj.unions.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cw.sdk.AppConfig;
import com.cw.sdk.CwSdkManager;
import com.cw.sdk.SdkListenerAdapter;
import com.cw.sdk.auth.AuthResult;
import com.cw.sdk.plugin.UserPlugin;
import com.cw.sdk.PayManager;
import com.cw.sdk.SdkContext;
import com.cw.sdk.ui.SignInActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the launcher and the tests: the server stand-in, a new process, the
 * user's answers to the system, the activities that the game starts, and what the screen shows.
 */
public class Host {
    public static final List<AuthResult> auths = new ArrayList<>();

    public static void startServer() throws Exception {
        if (serverUp()) {
            return;
        }
        final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/SdkServer.java")
                .redirectErrorStream(true).redirectOutput(new File("target/server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 200 && !serverUp(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean serverUp() {
        try (Socket socket = new Socket("127.0.0.1", 18766)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Starts MainActivity as a new process would, with the storage permission granted by the user. */
    public static MainActivity startGame() throws Exception {
        startServer();
        for (Class<?> singleton : new Class<?>[]{SdkContext.class, CwSdkManager.class, PayManager.class}) {
            java.lang.reflect.Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        auths.clear();
        SdkContext.getInstance().setSdkListener(new SdkListenerAdapter() {
            @Override
            public void onAuthResult(AuthResult result) {
                auths.add(result);
            }
        });
        String[] permissions = shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> MainActivity.getCurPageIndex() == MainActivity.S_Game);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        return activity;
    }

    /** Signs in with the given type from the SDK's login, as the user would; returns the auth result. */
    public static AuthResult login(MainActivity game, String type) throws Exception {
        while (shadowOf(game).getNextStartedActivityForResult() != null) {
            // drops what the game started before
        }
        UserPlugin.getInstance().login();
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        return signIn(game, type);
    }

    /** Taps the login type on the sign-in page that the game opened; returns the auth result. */
    public static AuthResult signIn(MainActivity game, String type) throws Exception {
        Activity signIn = startSignIn(game);
        System.out.println(screen(signIn));
        tap(signIn, type);
        int before = auths.size();
        returnResult(game, signIn);
        waitFor(() -> auths.size() > before);
        return auths.get(before);
    }

    /** Sets a value of the SDK's loaded config. */
    @SuppressWarnings("unchecked")
    public static void setConfig(String key, String value) throws Exception {
        java.lang.reflect.Field field = AppConfig.class.getDeclaredField("map");
        field.setAccessible(true);
        ((Map<String, String>) field.get(SdkContext.getInstance().getConfig())).put(key, value);
    }

    /** Clicks a button of the dialog and lets it act. */
    public static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting worker threads answer, until the condition holds (at most 10 s). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Starts the sign-in page that the given activity started for a result. */
    public static Activity startSignIn(Activity from) {
        return Robolectric.buildActivity(SignInActivity.class, shadowOf(from).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    public static void returnResult(Activity from, Activity finished) {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Clicks the view whose text is the given one. */
    public static void tap(Activity activity, String text) {
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the screen shows: the activity's views and the dialog on top, if any. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), "  ", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog: ");
            if (dialog instanceof AlertDialog) {
                ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
                out.append(shadow.getTitle()).append(" | ").append(shadow.getMessage());
                if (((AlertDialog) dialog).getListView() != null) {
                    out.append(" | items: ").append(String.join(", ", (CharSequence[]) shadow.getItems()));
                }
                for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                    if (((AlertDialog) dialog).getButton(which) != null && ((AlertDialog) dialog).getButton(which).getVisibility() == View.VISIBLE) {
                        out.append(" [").append(((AlertDialog) dialog).getButton(which).getText()).append("]");
                    }
                }
            }
            out.append("\n");
        }
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        if (view instanceof TextView || name.equals("ImageView") || name.equals("GameView")) {
            out.append(indent).append(name).append(' ').append(view.getWidth()).append('x').append(view.getHeight())
                    .append(view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent, out);
            }
        }
    }
}
