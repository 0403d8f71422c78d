/*
 * Opens a web page in showWebViewActivity, chosen by the Viewstr extra of the launching intent.
 * The value policy selects the privacy policy page, and any other value, including a missing
 * extra, selects the user agreement page. Helpers read a text asset as UTF-8 and show a titled
 * message in a dialog with a single OK button.
 */
package com.prividor.metalwarrior;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class showPrivacyActivity extends Activity {
	//要显示的页面类型
	private String mViewstr = "";
	
	/**
	 * Reads the stream line by line and joins the lines with no separator, so line breaks are
	 * dropped, e.g. lines a and b become ab. Read errors are printed and the text read so far is
	 * returned; the stream is not closed here.
	 */
	public  static String getString(InputStream is) {
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(is, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(isr);
		StringBuffer buffer = new StringBuffer("");
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer.toString();
	}
	
    //显示的网页指定
    private void showWebAgreement() {
        Intent intent = new Intent(getBaseContext(), showWebViewActivity.class);
        // The page address travels to the web view activity as the web_view_url extra.
        intent.putExtra("web_view_url", "https://www.studio.example/agreementCNStudio.html");
        startActivity(intent);
    }
    
    private void showWebPolicy() {
        Intent intent = new Intent(getBaseContext(), showWebViewActivity.class);
        intent.putExtra("web_view_url", "https://www.studio.example/privacyPolicyCNStudio.html");
        startActivity(intent);
    }

    
	/**
	 * Returns null when the asset cannot be opened; getString handles its own read errors and
	 * returns partial text.
	 */
	public String initAssets(String fileName) {
		InputStream inputStream = null;
		String str = null;
		try {
			inputStream = this.getAssets().open(fileName);
			str = getString(inputStream);
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

	public void showPrivacy(String name, String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(name)
				.setMessage(content)
				.setPositiveButton("确定", null)
				.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		Intent startIntent = getIntent();
		//获取要显示的页面类型
		mViewstr = startIntent.getStringExtra("Viewstr");
		Log.d("java", "mViewstr:" + mViewstr);		
		
		// Putting the literal first avoids a null check when the extra is absent.
		if ("policy".equals(mViewstr)) {
			showWebPolicy();
		}else{
			showWebAgreement();
		}		
	}
}
