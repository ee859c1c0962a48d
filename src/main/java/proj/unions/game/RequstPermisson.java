/*
 * Page for the permission step: it builds a PermissionTooler for
 * PermissionUtils.requestPermissions with request code 100, stores a new PermissionUtils on the
 * activity, and then starts the request, so the activity can forward permission results to it.
 */
package proj.unions.game;

import android.app.Activity;
import android.widget.RelativeLayout;

import proj.unions.general.OnMyCallBack;
import proj.unions.general.Template_Page;

public class RequstPermisson extends Template_Page {

    // 声明一个activity成员
    private Activity mActivity = null;

    @Override
    public void onCreate(MainActivity activity, RelativeLayout layout, OnMyCallBack callback) {

        //初始化布局和接口
        mActivity = activity;
        final PermissionTooler permissionHelper = new PermissionTooler(mActivity, PermissionUtils.requestPermissions, 100);
        // 初始化一个权限管理类
        activity.mPermissionUtils = new PermissionUtils();
        activity.mPermissionUtils.requestPermission(permissionHelper);
    }
}
