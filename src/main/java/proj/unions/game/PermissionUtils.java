/*
 * Requests the runtime permissions listed in requestPermissions through a PermissionTooler and
 * turns the outcome into either a page change or a prompt. A full grant moves MainActivity to
 * S_ShowPic. A denial, by the user or by the system, shows a dialog that either opens the app's
 * details screen or releases the game's resources. requestPermission must run before
 * MainActivity.onRequestPermissionsResult forwards any result, because it stores the helper those
 * results go to.
 */
package proj.unions.game;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

import proj.unions.general.L;
import proj.unions.general.OnMyClickedListener;
import proj.unions.general.SCDialog;
import proj.unions.general.SuperTools;
import proj.unions.general.Text;

public class PermissionUtils {


    // 保存请求权限的组，可以在这里直接修改将要请求的权限
    public static final String[] requestPermissions = new String[]{

            // 存储
            PermissionUtils.STORAGE_WRITE_EXTERNAL_STORAGE
    };

    // 日历
    public static final String CALENDAR_READ_CALENDAR = "android.permission.READ_CALENDAR";
    public static final String CALENDAR_WRITE_CALENDAR = "android.permission.WRITE_CALENDAR";
    // 相机
    public static final String CAMERA_CAMERA = "android.permission.CAMERA";
    // 联系人
    public static final String CONTACTS_GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
    public static final String CONTACTS_WRITE_CONTACTS = "android.permission.WRITE_CONTACTS";
    public static final String CONTACTS_WRITE_READ_CONTACTS = "android.permission.READ_CONTACTS";
    // 定位
    public static final String LOCATION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String LOCATION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    // 麦克风
    public static final String MICROPHONE_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    // 电话
    public static final String PHONE_ADD_VOICEMAIL = "com.android.voicemail.permission.ADD_VOICEMAIL";
    public static final String PHONE_CALL_PHONE = "android.permission.CALL_PHONE";
    public static final String PHONE_PROCESS_OUTGOING_CALLS = "android.permission.PROCESS_OUTGOING_CALLS";
    public static final String PHONE_READ_CALL_LOG = "android.permission.READ_CALL_LOG";
    public static final String PHONE_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String PHONE_USE_SIP = "android.permission.USE_SIP";
    public static final String PHONE_WRITE_CALL_LOG = "android.permission.WRITE_CALL_LOG";
    // 传感器
    public static final String SENSORS_BODY_SENSORS = "android.permission.BODY_SENSORS";
    // 短信
    public static final String SMS_READ_SMS = "android.permission.READ_SMS";
    public static final String SMS_RECEIVE_MMS = "android.permission.RECEIVE_MMS";
    public static final String SMS_RECEIVE_SMS = "android.permission.RECEIVE_SMS";
    public static final String SMS_RECEIVE_WAP_PUSH = "android.permission.RECEIVE_WAP_PUSH";
    public static final String SMS_SEND_SMS = "android.permission.SEND_SMS";
    // 存储
    public static final String STORAGE_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String STORAGE_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private String TAG = "PermissionUtils:";

    /**
     * Set by requestPermission, and read by MainActivity.onRequestPermissionsResult and by the
     * dialog's positive button.
     */
    public PermissionTooler mPermissionHelper;
    /**
     * Becomes true once the denial dialog has been started and is never reset here.
     */
    public boolean IsRequestAgain = false;

    public void requestPermission(PermissionTooler permissionHelper) {
        this.mPermissionHelper = permissionHelper;
        mPermissionHelper.request(new PermissionTooler.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                L.d(TAG + "onPermissionGranted() called");
                // Only the all-granted callback advances start-up.
                MainActivity.switchStatus(MainActivity.S_ShowPic);
            }

            @Override
            public void onIndividualPermissionGranted(String[] grantedPermission) {
                // Partial grants are only logged and leave the activity on the permission page.
                L.d(TAG + "onIndividualPermissionGranted() called with: grantedPermission = [" + TextUtils.join(",", grantedPermission) + "]");
            }

            @Override
            public void onPermissionDenied() {
                L.d(TAG + "onPermissionDenied() called");
                // Both denial paths lead to the same dialog.
                requestPermissionsAgain();
            }

            @Override
            public void onPermissionDeniedBySystem() {
                L.d(TAG + "onPermissionDeniedBySystem() called");
                requestPermissionsAgain();
            }
        });
    }

    /**
     * Shows a dialog rather than requesting again. The positive button opens the app details
     * screen through mPermissionHelper, so requestPermission must have set it first; the negative
     * button calls releaseGameRes.
     */
    public void requestPermissionsAgain() {
        IsRequestAgain = true;
        // The dialog is shown on the activity SuperTools reports as current, titled with the
        // application name, and its text comes from Text keys.
        Activity activity = SuperTools.getInstance().getCurActivity();
        String title = SuperTools.getInstance().getApplicationName();
        String confirm = Text.getKey("Local_Confirm");
        String cancel = Text.getKey("Local_Cancel");
        String message = Text.getKey("Local_OpenAppDetails");

        SCDialog.create(activity, title, message, confirm, cancel, new OnMyClickedListener() {
            @Override
            public void onPositive(JSONObject jsonObject) {
                mPermissionHelper.openAppDetailsActivity();
            }

            @Override
            public void onNegative(JSONObject jsonObject) {
                SuperTools.getInstance().releaseGameRes();
            }
        }).show();
    }
}
