/*
 * Shows a login screen inside a RelativeLayout and hands the actual login to the SDK user plugin.
 * Static entry points decide what happens. fromOpenLoginUI(true) sends the saved login parameter
 * to the native side, while false builds a fresh screen, and fromLoginStatus rebuilds that screen
 * after a failed login. entryGame stores the parameter and moves to the game page. Building an
 * instance draws a background and a start button whose click calls run, which posts the SDK login
 * call.
 */
package proj.unions.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cw.sdk.SdkContext;
import com.cw.sdk.plugin.UserPlugin;

import java.io.IOException;
import java.io.InputStream;

import proj.unions.cppmanager.CPPManager;
import proj.unions.general.GameView;
import proj.unions.general.L;
import proj.unions.general.SuperTools;

public class ThirdLogin {
	private RelativeLayout mRelativeLayout = null;
	
	private Activity mActivity = null;
	
	public static final boolean isThirdLogin = true;

	/**
	 * Static, so it is shared across all instances; it is written by entryGame and read by
	 * fromOpenLoginUI when the player is already logged in.
	 */
	private static String loginParameter = "";

	private ThirdLogin(RelativeLayout aLayout){
		mRelativeLayout = aLayout;

		// SuperTools must already hold the current activity, because setWidget, called next, opens
		// assets through it.
		mActivity = SuperTools.getInstance().getCurActivity();
		setWidget();
	}

    private void setWidget(){

        int w = SuperTools.getInstance().getWidth();
        int h = SuperTools.getInstance().getHeight();

		// Scale factor relative to a 1280-wide layout. On a 1920-pixel-wide screen k is 1.5, so
		// the button is drawn at 0.95 * 1.5 = 1.425 times its asset size.
		float k = w/1280.0f;
		
		try{

			InputStream inputStream = mActivity.getAssets().open("loginBk.png");
			Bitmap bmp = BitmapFactory.decodeStream(inputStream);
			bmp = GameView.getNewBitmap(bmp);
			ImageView ivBk = new ImageView(mActivity);
			ivBk.setImageBitmap(bmp);
			// The background is added first and sized to the full w by h screen, so the button
			// added afterwards sits above it.
			mRelativeLayout.addView(ivBk, new ViewGroup.LayoutParams(w,h));
			inputStream.close();

			inputStream = mActivity.getAssets().open("startBtn.png");
			Bitmap b = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			b = GameView.getNewBitmap(b, 0.95f*k, 0.95f*k);
			int width = b.getWidth();
			ImageView btnImageView = new ImageView(mActivity);
			btnImageView.setImageBitmap(b);
			mRelativeLayout.addView(btnImageView,new ViewGroup.LayoutParams(b.getWidth(),b.getHeight()));

			// Centres the button horizontally on the adapted x of 640 by subtracting half its
			// scaled width; its top edge goes at the adapted y of 576.
			btnImageView.setX(_tw(640)-width/2);
			btnImageView.setY(_th(576));

			btnImageView.setOnClickListener(btn_Login);

		}catch (IOException e) {
			// A missing or unreadable asset ends setup at that point, and any views already added
			// stay in the layout.
			e.printStackTrace();
		}
    }
    
    // screen adaptive
    public int _tw(int x){
    	return SuperTools.getInstance()._tw(x);
    }

	public int _th(int x){
		return SuperTools.getInstance()._th(x);
	}
	
	
	public static ThirdLogin create(RelativeLayout aLayout){
        return new ThirdLogin(aLayout);
	}
	
	
	public static void fromOpenLoginUI(boolean flag){
        //如果已经登录，则直接调用登录接口
        if(flag){
        	CPPManager.getInstance().noticeLoginGame(loginParameter);
        }
        //登录界面
        else{
            // Each call creates a new instance, which adds another background and button to the
            // current layout, and then starts the SDK login at once.
            ThirdLogin.create(MainActivity.getCurLayout()).run();
        }

	}
	
	public static void fromClickLoginBtn(){

	}
	
	public static void fromLoginStatus(boolean isSuccess){
		L.d("==========LoginStatus:"+String.valueOf(isSuccess));
		
		if(!isSuccess){
			ThirdLogin.create(MainActivity.getCurLayout()).run();
		}
	}
	
    /**
     * Saves the parameter for later fromOpenLoginUI calls. Native notification happens here only
     * when the game page is already current.
     */
    public static void entryGame(String loginParameter){
	    L.d("===========entryGame:"+loginParameter);
	    ThirdLogin.loginParameter = loginParameter;

	    final int curStatus = MainActivity.getCurPageIndex();
	    if (curStatus != MainActivity.S_Game){
	        MainActivity.switchStatus(MainActivity.S_Game);
        }
        else{
            MainActivity.getCurLayout().removeAllViews();
            // The login views are cleared before the native side is told, since the game page is
            // already showing.
            CPPManager.getInstance().noticeLoginGame(loginParameter);
        }
    }

	public static void fromCloseLoginUI(){
    }

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * setWidget attaches it.
	 */
	private View.OnClickListener btn_Login = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

            run();
		}
	};


	/**
	 * The login call goes through SdkContext.postRunnable rather than running on the caller's thread.
	 */
	public void run() {
		SdkContext.getInstance().postRunnable(new Runnable() {
			@Override
			public void run() {
				UserPlugin.getInstance().login();
			}
		});
	}


}
