package org.welvavan;

import android.content.Intent;

import com.milevia.Cysc;
import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

public class SplashActivity extends SFOnlineSplashActivity {

    @Override
    public void onSplashStop() {           // 闪屏结束后的回调方法，无需手动经常onSplashStop，闪屏动画结束后会自动开始
        startActivity(new Intent(SplashActivity.this, Cysc.class));
        // Finished so that Back from Cysc does not return to the splash.
        finish();
    }

    @Override
  	public int getBackgroundColor() {
  		// ARGB with full alpha, so the background is opaque white.
  		return 0xffffffff; // return white as background color
  	}
}
