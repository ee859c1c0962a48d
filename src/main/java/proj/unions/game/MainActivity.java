/*
 * Hosts the game's start-up as a sequence of full-screen pages on one root RelativeLayout, moving
 * between pages by a status number. Any caller can use switchStatus, which posts message 1001 to
 * mHandler. The handler calls setStatus, which schedules removal of the previous page's layout,
 * stacks the new page's layout and optional background on the root, then hands that layout to the
 * page's Template_Page.onCreate. onCreate must run first: it sets the static mActivity and
 * mRelativeLayout that the static helpers and pages rely on, and it starts at the permission page.
 * The activity also forwards lifecycle, intent, activity-result and permission-result callbacks to
 * SdkContext or the permission helper, and routes the back key to exitGame.
 */
package proj.unions.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cw.sdk.SdkContext;
import com.cw.sdk.SdkListenerAdapter;
import com.cw.sdk.auth.AuthResult;
import com.cw.sdk.plugin.UserPlugin;
import com.testin.agent.TestinAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import proj.unions.cppmanager.CPPManager;
import proj.unions.general.GameView;
import proj.unions.general.L;
import proj.unions.general.OnMyCallBack;
import proj.unions.general.SuperTools;
import proj.unions.general.Template_Page;
import proj.unions.general.Text;

public class MainActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate; every static helper here dereferences it, so none of them may be called
     * before the activity is created.
     */
    protected static MainActivity mActivity = null;
    public static String gAccount = "";
    public static String gPassword = "888888";
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Both indices start at -1, which matches no PageData, so getCurLayout returns null and the
     * first setStatus has nothing to remove.
     */
    private int mLastPageIndex = -1;
    private int mCurPageIndex = -1;

    /**
     * Root view passed to setContentView; every page layout is added to it and later removed from
     * it.
     */
    private static RelativeLayout mRelativeLayout = null;
    private static boolean isExiting = false;

    //选择语言版本
    static public final int S_SelectVer = 0;
    //权限请求
    static public final int S_RequestPermisson = 1;
    //瞬间图片
    static public final int S_ShowPic = 2;
    //资源解压更新，缓存下载
    static public final int S_UpdateRes = 3;
    //本游戏
    static public final int S_Game = 4;

    // 声明一个权限管理类成员
    public PermissionUtils mPermissionUtils;

    /**
     * Each page's layout is created once and reused on later visits; only the game page has an
     * empty background, so addPageBG adds no GameView for it.
     */
    private PageData[] mPageDatas = {
            new PageData(S_SelectVer, new SelectVersion(), "background3.png"),
            new PageData(S_RequestPermisson, new RequstPermisson(), "background3.png"),
            new PageData(S_ShowPic, new ShowPicture(), "background3.png"),
            new PageData(S_UpdateRes, new UpdateRes(), "background3.png"),
            new PageData(S_Game, new Game(), ""),
    };

    /**
     * Goes through mHandler instead of calling setStatus directly, so the page change runs on the
     * handler's looper thread even when the request comes from a callback such as the permission
     * result; arg1 carries the status and the handler never reads arg2.
     */
    static public void switchStatus(int status)
    {
        MainActivity.mActivity.mHandler.obtainMessage(1001, status, -1).sendToTarget();
    }

    static public int getCurPageIndex()
    {
        return MainActivity.mActivity.mCurPageIndex;
    }
    static public RelativeLayout getCurLayout()
    {
        // Looks the page up by mCurPageIndex, so before the first switch, or for an index with no
        // PageData, this returns null.
        PageData pageData = mActivity.getPageData(mActivity.mCurPageIndex);
        if (pageData != null)
            return pageData.pageLayout;
        return null;
    }
    static public void closeOverUi() {
            mActivity.closeOverUI();
    }

    //重置当前状态
    private void setStatus(int status) {
        // Both indices are set together below, so mLastPageIndex holds the page being shown and
        // this removes the page being left.
        PageData lastPageData = getPageData(mLastPageIndex);
        if (lastPageData != null) {
            removeLastView(lastPageData);
        }

        // An index with no matching PageData still removes the previous page but leaves both
        // indices unchanged.
        PageData _pageData = getPageData(status);
        if (_pageData != null) {
            mLastPageIndex = status;
            mCurPageIndex = status;
            // Only the game page runs continuteOnCreate and addViewToFrameLayout on the root, and
            // it does so before its own layout is added.
            if (_pageData.pageIndex == S_Game) {
                continuteOnCreate();
                addViewToFrameLayout(mRelativeLayout);
            }
            // Order matters: the layout goes on the root first, the background GameView is added
            // to it next, and the page's onCreate adds its views last, so they draw above the
            // background. Example: switching from S_RequestPermisson to S_ShowPic puts the picture
            // page on top of the permission page, which is removed 500 ms later.
            addCurView(_pageData);
            addPageBG(_pageData);
            _pageData.pageClass.onCreate(mActivity, _pageData.pageLayout, mOnMyCallBack);
        }
    }

    /**
     * Linear search by pageIndex rather than by array position, so mPageDatas need not be ordered
     * by index.
     */
    private PageData getPageData(int index) {
        for (PageData v : mPageDatas) {
            if (index == v.pageIndex)
                return v;
        }
        return null;
    }

    private void addCurView(PageData _pageData) {
        if (_pageData.pageLayout == null) {
            _pageData.pageLayout = new RelativeLayout(mActivity);
        }
        // Clearing the reused layout means each visit starts empty and the page's onCreate
        // rebuilds its contents.
        _pageData.pageLayout.removeAllViews();
        mRelativeLayout.addView(_pageData.pageLayout, new ViewGroup.LayoutParams(mWidth, mHeight));
    }

    private void removeLastView(final PageData _pageData) {
        // A page that was never shown has no layout, so there is nothing to remove.
        if (_pageData.pageLayout == null)
            return;
        // 延时关闭上一个界面
        SuperTools.delayAction(500, new OnMyCallBack() {
            @Override
            public void onReceive(String cmd, int cmdFrom, JSONObject data) {
                // runOnUiThread makes the removal happen on the UI thread, whatever thread
                // delayAction calls back on.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRelativeLayout.removeView(_pageData.pageLayout);
                    }
                });
            }
        });
    }

    private void addPageBG(PageData _pageData) {
        // An empty pageBG means the page gets no background image.
        if (_pageData == null || _pageData.pageLayout == null || _pageData.pageBG.equals(""))
            return;
        GameView view = new GameView(mActivity, null, new String[]{_pageData.pageBG});
        _pageData.pageLayout.addView(view, new ViewGroup.LayoutParams(mWidth, mHeight));
    }

    // 每个页面的数据
    private class PageData {
        /**
         * pageLayout starts null and is created lazily by addCurView.
         */
        PageData(int index, Template_Page pageClass, String pageBG) {
            this.pageIndex = index;
            this.pageClass = pageClass;
            this.pageLayout = null;
            this.pageBG = pageBG;
        }

        int pageIndex;
        Template_Page pageClass;
        RelativeLayout pageLayout;
        String pageBG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 增加延伸屏幕适配
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Hides the navigation bar; the immersive flag keeps it hidden while the user interacts,
        // until they swipe in from the edge.
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(layoutParams);

        // These fields must be set before setStatus below, because addCurView and the page's
        // onCreate use mActivity, the screen size and the root layout.
        MainActivity.mActivity = this;
        mWidth = SuperTools.getInstance().getWidth();
        mHeight = SuperTools.getInstance().getHeight();
        mRelativeLayout = new RelativeLayout(MainActivity.mActivity);

        MainActivity.mActivity.setContentView(mRelativeLayout, new ViewGroup.LayoutParams(mWidth, mHeight));

        // 初始化版本
        CPPManager.getInstance();
        // Writes "1" as the default version value on every launch; SelectVersion writes "0" or "1"
        // to the same key when that page is shown.
        SuperTools.getInstance().writeLocalFile("internationalVer", "1");

        // Called directly rather than through switchStatus, so the permission page is built
        // synchronously inside onCreate, before the SDK is initialised.
        setStatus(S_RequestPermisson);

        // 开始跟渠道绑定
        SdkContext.getInstance().init(mActivity);
        SdkContext.getInstance().setSdkListener(new SdkListenerAdapter() {

            @Override
            public void onAuthResult(final AuthResult result) {
                SdkContext.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // On success userID is set before entryGame is called; entryGame receives
                        // the user id and token joined by '#'.
                        if (result.isSuccess()) {
                            ThirdPay.userID = result.getUserId() + "";
                            ThirdLogin.entryGame(result.getUserId() + "#" + result.getToken());
                        } else {
                            Toast.makeText(MainActivity.this, "Login failed. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            // Both onSwitchAccount overloads and onLogout end in the same call, so every account
            // change makes the game log in again.
            @Override
            public void onSwitchAccount(String message) {
                CPPManager.getInstance().noticeGameReLogin();
            }

            @Override
            public void onSwitchAccount() {
                CPPManager.getInstance().noticeGameReLogin();
            }

            @Override
            public void onLogout() {
                CPPManager.getInstance().noticeGameReLogin();
            }

            @Override
            public void onResult(final int statusCode, String data) {
                SdkContext.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        switch (statusCode) {
                            default:
                                return;
                        }
                    }
                });
            }
        });

        SdkContext.getInstance().onCreate();

        /* 相关的配置信息 */
        int channel = 0;
        String key = "";
        // The channel is read inside the same try block, so if the package lookup throws, both key
        // and channel keep their initial values and TestinAgent.init receives "0" as the channel.
        try {
            key = this.getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("TESTIN_APPKEY");
            channel = SdkContext.getInstance().getChannelId();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TestinAgent.init(this, key, channel + "");

        /* 日志开关 */
        TestinAgent.setLocalDebug(true);
    }

    @Override
    public void onStart() {

        // Each lifecycle callback notifies SdkContext before calling super.
        SdkContext.getInstance().onStart();
        super.onStart();
        L.d("===========Main=onStart");
    }

    @Override
    protected void onRestart() {

        SdkContext.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Unlike the other lifecycle callbacks here, super runs before SdkContext is notified.
        super.onConfigurationChanged(newConfig);

        SdkContext.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onStop() {

        SdkContext.getInstance().onStop();
        super.onStop();
        L.d("===========Main=onStop");
    }

    @Override
    protected void onPause() {

        SdkContext.getInstance().onPause();
        super.onPause();
        L.d("===========Main=onPause");
    }

    @Override
    protected void onResume() {

        SdkContext.getInstance().onResume();
        super.onResume();
        L.d("===========Main=onResume");
    }

    @Override
    protected void onDestroy() {

        SdkContext.getInstance().onDestroy();
        super.onDestroy();
        L.d("===========Main=onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {

        SdkContext.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
        L.d("===========Main=onNewIntent");
    }

    public static void exitGame() {

        // getChannelId() is the same value passed as channel to TestinAgent.init; when it is 0 the
        // local dialog is always shown.
        if (UserPlugin.getInstance().isAllowed("exit") && SdkContext.getInstance().getChannelId() != 0) {
            SdkContext.getInstance().postRunnable(new Runnable() {
                @Override
                public void run() {
                    UserPlugin.getInstance().exit();
                }
            });
        }else{

            String confirmStr = Text.getKey("Local_Confirm");
            String cancelStr = Text.getKey("Local_Cancel");
            String showAlertStr = Text.getKey("Local_ExitGame");

            // The dialog text comes from Text keys; confirming calls releaseGameRes, and
            // cancelling only dismisses the dialog.
            new AlertDialog.Builder(mActivity).setMessage(showAlertStr).setPositiveButton(confirmStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SuperTools.getInstance().releaseGameRes();
                }
            }).setNegativeButton(cancelStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the default handler does not finish the
        // activity; leaving goes through either the SDK exit or the confirmation dialog in
        // exitGame.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkContext.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        L.d("===========Main=onActivityResult");
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity;
     * dispatchMessage is overridden directly and ignores any what other than 1001.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {

                case 1001:
                    setStatus(msg.arg1);
                    break;

            }
        }
    };

    /**
     * Passed to every page's onCreate; its onReceive does nothing, so commands a page reports
     * through it have no effect here.
     */
    private OnMyCallBack mOnMyCallBack = new OnMyCallBack() {

        @Override
        public void onReceive(String cmd, int cmdFrom, JSONObject data) {
        }
    };

    @Override
    protected void onReceiveHomeKeyEvent(String home_reason) {
        super.onReceiveHomeKeyEvent(home_reason);

        // 按Home键
        if (home_reason == null || home_reason.isEmpty())
            return;

        if (home_reason.equals(SYSTEM_HOME_KEY))
            return;
        // 长按Home键
        if (home_reason.equals(SYSTEM_HOME_KEY_LONG))
            return;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Relies on the RequstPermisson page having created mPermissionUtils and its helper before
        // any permission result arrives.
        mPermissionUtils.mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
