/*
 * Splash screen built on QuickSDK's splash activity, drawn on a white background. When the splash
 * stops, it resolves the main game activity by class name, starts it and finishes itself.
 */
package com.prividor.metalwarrior;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
	
	/**
	 * Must name the same class as in SdkActivity; if it cannot be found, onSplashStop only prints
	 * the error and never starts the game or finishes the splash.
	 */
	private String BaseActivityClass = "com.prividor.metalwarrior.PrividorBaseActivity";
	@Override
	public void onSplashStop() {
		Log.d("SplashActivity", "SplashActivity onSplashStop 00"); 
		// 闪屏Activity销毁的回调
		// 跳转其他Activity
		try {
			Class<?> unityPlayerClass = Class.forName(BaseActivityClass);
			Intent mainIntent = new Intent(SplashActivity.this, unityPlayerClass);	
						
			startActivity(mainIntent);						
			// Finishing after the start removes the splash from the back stack, so Back from the
			// game does not return to it.
			finish();		
		
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	//设置闪屏背景的颜色
	@Override
	public int getBackgroundColor() {
		// 返回Color的整数值，如 Color.WHITE
		return Color.WHITE;
	}

}
