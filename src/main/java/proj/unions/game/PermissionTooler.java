/*
 * Runs Android runtime permission requests for one activity. request checks each permission and,
 * if any is missing, asks for the whole set under the stored request code; otherwise it reports
 * success at once. The activity must pass its own onRequestPermissionsResult through to this
 * object, which matches the code, sorts the answers and fires one or two callbacks.
 * openAppDetailsActivity opens the app's system settings page, the remaining route after a
 * permanent denial.
 */
package proj.unions.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of permissions and tells its callback how the user answered.
 */
public class PermissionTooler {
    private final Activity activity;
    private final String[] permissions;
    private final int requestCode;
    private PermissionCallback callback;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onIndividualPermissionGranted(String[] grantedPermission);

        void onPermissionDenied();

        void onPermissionDeniedBySystem();
    }

    public PermissionTooler(Activity activity, String[] permissions, int requestCode) {
        this.activity = activity;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public void request(PermissionCallback callback) {
        this.callback = callback;
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // The full array is requested, not just the missing ones, and the loop stops at
                // the first missing permission. An empty array skips straight to
                // onPermissionGranted.
                activity.requestPermissions(permissions, requestCode);
                return;
            }
        }
        callback.onPermissionGranted();
    }

    /**
     * All granted: granted. Some: those granted, then denied. None: denied, or denied by the
     * system when it will not ask again.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        List<String> granted = new ArrayList<>();
        boolean askAgain = false;
        // grantResults is read in step with permissions. A refusal sets askAgain only if the
        // system would still show a rationale, so one refusal with rationale plus one permanent
        // refusal still ends in onPermissionDenied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                askAgain = true;
            }
        }
        if (granted.size() == permissions.length) {
            callback.onPermissionGranted();
            return;
        }
        if (!granted.isEmpty()) {
            callback.onIndividualPermissionGranted(granted.toArray(new String[0]));
        }
        if (askAgain) {
            callback.onPermissionDenied();
        } else {
            callback.onPermissionDeniedBySystem();
        }
    }

    public void openAppDetailsActivity() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
