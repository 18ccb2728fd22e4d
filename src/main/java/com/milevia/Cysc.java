/*
 * Hosts a Cocos2d-x game driven by Lua. The static block loads the native libraries. onCreate
 * builds the GL view from a layout, reports keyboard height to the scripts and registers an
 * APK-install listener with the script Dispatcher. It then initialises the platform SDK from
 * PlatformFactory. onActivityResult, onNewIntent, onPause, onResume, onStop and onDestroy all
 * forward to that platform object. Audio paused in onStop is resumed in onResume through the
 * static onstop flag, and onDestroy ends by killing the process.
 */
package com.milevia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Debug;
import android.os.Looper;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.ixdeto.lxyylh.R;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.PlayVideo;
import org.brisarex.CommonHelpers;
import org.brisarex.Dispatcher;
import org.brisarex.DispatcherHandler;
import org.json.JSONException;
import org.json.JSONObject;
import org.welvavan.PlatformFactory;

public class Cysc extends Cocos2dxActivity {
	/**
	 * Set in onCreate from the launching intent's "app_start_source" extra. It stays 0 when there
	 * are no extras, and getInt also gives 0 when the extras lack that key.
	 */
	public static int appStartSource = 0;
	
	private Cocos2dxGLSurfaceView mGLView;
	private static final String TAG = "ChangGeXing";
	public static boolean enableJPush = false;
	public static boolean mtaDebugMode = false;
	public static boolean onstop = false;
	
    static {
        // Runs once when the class is initialised, so the libraries are loaded before onCreate
        // runs.
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("lua");
        System.loadLibrary("game");
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {

        // Results go only to the platform layer; the base class's onActivityResult is not called.
        PlatformFactory.getPlatform().onActivityResult(requestCode, resultCode,
                data);
    }
 
    public static boolean payAlipay(String pay_info) {
    	return false;
	}
	
	public static boolean isExistAlipay() {
		return false;
	}
	
	private void initMTAConfig(boolean debugMode) {
		Log.d("fulltimeninja", "isDebugMode:"+debugMode);
		// Tracing starts only when debugMode is true; mtaDebugMode is false as declared, so
		// onCreate skips this unless the static is set first.
		if (debugMode) {
			Debug.startMethodTracing("MTA");
			showToast("mta Debug mode", this);
		}
	}
    
    // Starts a looper thread; no toast is actually shown
    public static void showToast(final String msg,
            final Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        });
        thread.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	Log.d("fulltimeninja", "MainActivity onNewIntent");
		super.onNewIntent(intent);
		PlatformFactory.getPlatform().onNewIntent(intent);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A failure in the debug setup is printed and ignored, so startup continues.
		try {
			initMTAConfig(mtaDebugMode);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        final String packageName = this.getApplication().getPackageName();
        super.setPackageName(packageName);
        // Storage name is derived from the package name, e.g. "com.ixdeto.lxyylh" gives
        // "com.ixdeto.lxyylh_storage".
        Cocos2dxActivity.setStorageName(packageName + "_storage");
        
        //set passed source
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			appStartSource = extras.getInt("app_start_source");
		}
		
        // This view is shown first and then replaced by the test_demo layout below. From then on
        // mGLView refers to the layout's surface view, and that layout's textField becomes its
        // input field.
        mGLView = new LuaGLSurfaceView(this);
        setContentView(mGLView);
        final Cocos2dxEditText edit = new Cocos2dxEditText(this);
        mGLView.setTextField(edit);
        
        setContentView(R.layout.test_demo);
        mGLView = findViewById(R.id.test_demo_gl_surfaceview);
        mGLView.setTextField(findViewById(R.id.textField));
        
        startService();
        //设置键盘弹出显示
        mGLView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
        	   
    	   // Runs on every layout pass. The covered height is the root view height minus the
    	   // visible frame height, e.g. 1920 - 1200 = 720 while a keyboard covers 720 pixels, and
    	   // 0 when nothing covers the window. The result is sent to the scripts as a
    	   // platform/key_height message.
    	   public void onGlobalLayout() {  
    		  
    	        Rect r = new Rect();  
    	  
    	        mGLView.getWindowVisibleDisplayFrame(r);  
    	        int screenHeight = mGLView.getRootView().getHeight();  
    	        int heightDifference = screenHeight - r.height();  
    	        JSONObject jsonStr = new JSONObject();
    	        try {
					jsonStr.put("message_type", "platform");
					jsonStr.put("funcType", "key_height");
					jsonStr.put("height", heightDifference);
	    	        Dispatcher.sendMessageToScript(jsonStr.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
    	  
    	    }
        });  
        mTargetActivity = this;
        try {
			// An SDK init failure is printed and swallowed, so the game still starts without the
			// platform.
			PlatformFactory.getPlatform().initSDK(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
        
        Log.d("fulltimeninja", "onCreate");
        
        // The listener gets this activity as its context before it is registered, so "installAPK"
        // script events can reach CommonHelpers.installAPK.
        mInstallListener = new InstallAPKListener();
        mInstallListener.mContext = this;
        Dispatcher.addEventListenr("installAPK", mInstallListener);
        
		PlayVideo.shareInstance();
        PlayVideo.SetActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The GL view is torn down before the base class's onDestroy, and the platform is notified
        // before the process is killed; nothing after killProcess would run.
        mGLView.onDestroy();
        Log.e("fulltimeninja","onDestroy");
        super.onDestroy();
        
        stopService();
        
        PlatformFactory.getPlatform().onDestroy();
        
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    @Override
    protected void onKill() {
    	Log.e("fulltimeninja", "onKill");
    	// finish leads into onDestroy, which ends the process.
    	finish();
    }

    @Override
    protected void onPause() {
        Log.e("fulltimeninja","onPause");
        super.onPause();

        PlatformFactory.getPlatform().onPause();
    }

    @Override
    protected void onResume() {
    	Log.e("fulltimeninja","onResume");
        super.onResume();
        
    	// Resume sounds paused in onStop
    	if (onstop) {
    		// Cleared before resuming, so a later onResume with no onStop in between does not
    		// resume audio again.
    		onstop = false;
    		resumeAllEffects();
    		resumeBackgroundMusic();
    	}
        
		PlatformFactory.getPlatform().onResume();
    }
    
    @Override
    protected void onStart() {
    	Log.d("fulltimeninja", "onStart");
    	super.onStart();
    }

    @Override
    protected void onStop() {
    	// Pauses audio and sets the flag that onResume checks. The flag is static, so it is shared
    	// by all instances.
    	pauseAllEffects();
    	pauseBackgroundMusic();
    	onstop = true;
    	Log.e("fulltimeninja", "onStop");
    	super.onStop();
    	
    	PlatformFactory.getPlatform().onStop();
    }
    
    /**
     * Parses the bytes (DER or PEM) as an X.509 certificate and logs its signature algorithm,
     * public key, serial number and subject. A parse failure is printed and nothing is logged.
     */
    public void parseSignature(byte[] signature) {
    	try {
    		CertificateFactory certFactory= CertificateFactory.getInstance("X.509");
    	
    		X509Certificate cert= (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));
    	
    		String pubKey = cert.getPublicKey().toString();
   			String signNumber = cert.getSerialNumber().toString();
   			Log.v("aaa", "signName:" + cert.getSigAlgName());
   			Log.v("aaa", "pubKey:" + pubKey);
   			Log.v("aaa", "signNumber:" + signNumber);
   			Log.v("aaa", "subjectDN:" + cert.getSubjectDN().toString());
   		} catch (CertificateException e) {
   			e.printStackTrace();
   		}
   	}

    /** config click test keyboard **/
    public void setKeyBordType(int inputType) {
    	// Applies to whichever text field is attached to mGLView at the time; setKeyBord can
    	// switch it to textField1.
    	mGLView.getTextField().setInputType(inputType);
    }
    public void setKeyBord() {
    	mGLView.setTextField(findViewById(R.id.textField1));
    }
    
    /**
     * Empty, although onCreate and onDestroy still call it and stopService.
     */
    public void startService() {
    }

    public void stopService() {
    }

    InstallAPKListener mInstallListener = null;
    
   private static Cysc mTargetActivity = null;
   /**
    * Reads the "path" field of an "installAPK" script event and passes it with mContext to
    * CommonHelpers.installAPK. A missing path is printed and ignored.
    */
   private class InstallAPKListener implements DispatcherHandler.IScriptEventListener {
	   
	   /**
	    * Must be set before the first message arrives; onCreate sets it to the activity.
	    */
	   public Context mContext = null;
	   public void onMessage(String messageType, JSONObject pUserData) {
		   try {
			   String file = pUserData.getString("path");
			   CommonHelpers.installAPK(mContext, file);
		   } catch (JSONException e) {
			   e.printStackTrace();
		   }
	   }
   }
}
