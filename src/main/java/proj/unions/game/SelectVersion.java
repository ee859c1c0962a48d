/*
 * Page that asks the user to pick a language version and records the choice before moving on to
 * the permission page. A click in the dialog writes the internationalVer value and then calls
 * switchStatus, which applies the change through MainActivity's handler.
 */
package proj.unions.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

import proj.unions.cppmanager.CPPManager;
import proj.unions.general.OnMyCallBack;
import proj.unions.general.SuperTools;
import proj.unions.general.Template_Page;

public class SelectVersion extends Template_Page {

    private Activity mActivity = null;

    @Override
    public void onCreate(MainActivity activity, RelativeLayout layout, OnMyCallBack callback) {

        // 初始化布局和接口
        mActivity = activity;

        // 弹出选择提示框
        ShowChoise();
    }

    private void ShowChoise() {

        //创建dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Holo_Light_Dialog);

        builder.setTitle("选择一个语言版本");
        final String[] Version_locals = {"中文", "英文"};
        // Item 0 ("中文") writes "0" and item 1 ("英文") writes "1"; any other index writes nothing,
        // but every click still switches to S_RequestPermisson.
        builder.setItems(Version_locals, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        CPPManager.getInstance();
                        SuperTools.getInstance().writeLocalFile("internationalVer", "0");
                        break;
                    case 1:
                        CPPManager.getInstance();
                        SuperTools.getInstance().writeLocalFile("internationalVer", "1");
                        break;
                    default:
                        break;
                }
                MainActivity.switchStatus(MainActivity.S_RequestPermisson);
            }
        });
        // Not cancelable, so the back key or a touch outside cannot dismiss the dialog without a
        // choice.
        builder.setCancelable(false);
        builder.show();
    }
}
