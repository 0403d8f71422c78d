/*
 * Hosts the Unity player and forwards work to three classes known only by name: an SDK class, an
 * ad class and a leaderboard class. Each public method calls a static method on one of them
 * through ReflectTools, usually passing this activity, and the lifecycle callbacks, permission
 * results, new intents and activity results are forwarded the same way. onCreate must run first,
 * because it sets the static activity field that the permission checks and UI-thread posts use,
 * and it loads ConfigTool data. The class also checks and requests runtime permissions, takes over
 * the back key to start the exit flow, and builds a device identifier.
 */
package com.prividor.metalwarrior;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PrividorBaseActivity extends UnityPlayerActivity {
    private final String TAG = "PrividorBase";
    /**
     * Static handle to the most recently created instance, assigned in onCreate. The permission
     * checks and the runOnUiThread calls go through it, so they need onCreate to have run.
     */
    public static Activity activity;
    /**
     * Sends a message to the Unity GameObject "PrividorSdkController". methodName names the method
     * to invoke and message is its string argument.
     */
    static public void UnitySendMessage(String methodName,String message) {
        UnityPlayer.UnitySendMessage("PrividorSdkController",methodName,message);
    }

    /**
     * Runtime permissions that isAllPermissionsAllowed tests and checkPermissions requests. The
     * array is non-empty, which keeps getNeedRequestPermissions from returning null once the API
     * check passes.
     */
    private static final String[] needPermissions ={
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Collects the entries of checkPermissions not yet granted, in input order. Returns null below
     * the runtime-permission API level or for a null or empty array, and an empty list when all
     * are granted. For example, with only storage granted the result holds just the phone-state
     * permission.
     */
    private List<String> getNeedRequestPermissions(String[] checkPermissions)
    {
        if(!isAndriod23API())
        {
            return null;
        }

        if(checkPermissions == null || checkPermissions.length < 1)
        {
            return null;
        }

        Log.i("ApolloTest","getNeedRequestPermissions");
        List<String> request = new ArrayList<String>();

        //检测权限是否被授权
        for(int i = 0; i < checkPermissions.length;++i)
        {
            if(ContextCompat.checkSelfPermission(activity, checkPermissions[i]) != PackageManager.PERMISSION_GRANTED)
            {
                request.add(checkPermissions[i]);
            }
        }

        return request;
    }

    /**
     * Returns true at the first ungranted entry. Below API 23 permissions are granted at install,
     * so it reports false.
     */
    private boolean hasDeniedPermission(String[] checkPermissions)
    {
        if(!isAndriod23API())
            return false;

        if(checkPermissions == null || checkPermissions.length < 1)
        {
            return false;
        }

        for(int i = 0; i < checkPermissions.length;++i)
        {
            if(ContextCompat.checkSelfPermission(activity, checkPermissions[i]) != PackageManager.PERMISSION_GRANTED)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Converts the list to an array and asks the system for the permissions under requestCode; the
     * answer comes back through onRequestPermissionsResult. Any Throwable from the request is
     * caught and dropped.
     */
    private void requestPermissions(List<String> request,int requestCode)
    {
        Log.i("ApolloTest","requestPermissions");
        if(isAndriod23API())
        {
            try
            {

                String[] requestPermission = request.toArray(new String[request.size()]);
                ActivityCompat.requestPermissions(activity, requestPermission, requestCode);
            }
            catch(Throwable e)
            {

            }
        }
    }
    public boolean isAllPermissionsAllowed()
    {
        boolean denied = this.hasDeniedPermission(needPermissions);
        Log.i("ApolloTest","hasDeniedPermission " + denied);
        return !denied;
    }
    /**
     * Runtime permissions apply only when the device runs API 23 (M) or later and the app also
     * targets 23 or later. If either is lower this returns false, and every permission path here
     * does nothing.
     */
    protected boolean isAndriod23API()
    {
        Log.i("ApolloTest", String.format("%s:%d %d", "isAndriod23API", android.os.Build.VERSION.SDK_INT, getApplicationInfo().targetSdkVersion));
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }
    public void checkPermissions()
    {
        Log.i(TAG,"checkPermissions");
        if(!isAndriod23API())
        {
            return;
        }

        List<String> request = getNeedRequestPermissions(needPermissions);

        // request cannot be null here, because the API check above passed and needPermissions is
        // non-empty. Nothing is requested when everything is already granted. The code 1001
        // reaches the SDK class in onRequestPermissionsResult.
        if(request.size() > 0)
        {
            requestPermissions(request, 1001);
        }

    }

    /**
     * Hands the result to the SDK class first, with parameter types int, String[] and int[], then
     * lets the Unity activity handle it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        Log.d(TAG, "onRequestPermissionsResult 1111111111");
        Class[] cs = { int.class,String[].class,int[].class};
        Object[] os = { requestCode,permissions,grantResults };
        ReflectTools.reflectStaticMethod(SdkActivityClass,"onRequestPermissionsResult", cs, os);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper;
     * HideSplash and showExit use it.
     */
    protected Handler mainThreadHandler = new Handler();
    private String gameName = "unity";
    /**
     * Runs SDK initialization on the UI thread through the static activity, passing this instance
     * and the two product strings. It returns before the init runs.
     */
    public void SDKInit(final String ProductCode,final String ProductKey){
        Log.d(TAG, "SDKInit 00");

        activity.runOnUiThread(new Runnable() {
            public void run() {
                Class[] cs = { Activity.class,String.class ,String.class};
                Object[] os = { PrividorBaseActivity.this,ProductCode, ProductKey };
                ReflectTools.reflectStaticMethod(SdkActivityClass, "SDKInit", cs, os);

            }
        });
    }
    /**
     * Unlike SDKInit, SDKLogin and ExitGame, this method and SetGameRoleInfo call the SDK class on
     * whatever thread invokes them.
     */
    public void Pay(String s) {
        Log.d(TAG, "Pay 00");
        Class[] cs = {Activity.class,String.class};
        Object[] os = { this,s };
        ReflectTools.reflectStaticMethod(SdkActivityClass, "Pay", cs, os);
    }
    public void SDKLogin(){
        Log.d(TAG, "sdk login 00");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Class[] cs = { Activity.class };
                Object[] os = { PrividorBaseActivity.this };
                ReflectTools.reflectStaticMethod(SdkActivityClass, "SDKLogin", cs, os);
            }
        });
    }
    public void SetGameRoleInfo(String s,boolean b){
        Log.d(TAG, "SetGameRoleInfo 00");
        Class[] cs = { Activity.class,String.class, boolean.class };
        Object[] os = { this,s, b };
        ReflectTools.reflectStaticMethod(SdkActivityClass, "SetGameRoleInfo", cs, os);
    }

    /**
     * Consumes every back-key event, so the default back handling never runs. Only the first
     * ACTION_DOWN (repeat count 0) starts ExitGame; the ACTION_UP and held-key repeats are
     * swallowed with no action.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                Log.d(TAG, "dispatchKeyEvent 000000000000000");
                ExitGame();
            }
            return true;
        }
        return super.dispatchKeyEvent(event) ;
    }

    /**
     * Also swallows back in onKeyDown, so this path cannot reach the superclass handling either.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Posted to the UI thread. What happens on exit is decided by the SDK class's ExitGame.
     */
    public void ExitGame(){
        Log.d(TAG, "sdk ExitGame 00");
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Class[] cs = { Activity.class };
                Object[] os = { PrividorBaseActivity.this };
                ReflectTools.reflectStaticMethod(SdkActivityClass, "ExitGame", cs, os);
            }
        });

    }
    /**
     * Fully qualified names handed to ReflectTools on every call. Each ad, leaderboard and SDK
     * call goes to a static method of one of these classes.
     */
    private String AdActivityClass = "com.prividor.metalwarrior.AdActivity";
    private String LeaderboardClass = "com.prividor.leadboard.Leaderboard";
    private String SdkActivityClass = "com.prividor.metalwarrior.SdkActivity";

    public void ShowAllLeaderboardsUI() {
        Log.d(gameName, "java ShowAllLeaderboardsUI 00");
        Class[] cs = {Activity.class};
        Object[] os = {this};
        ReflectTools.reflectStaticMethod(LeaderboardClass,"ShowAllLeaderboardsUI", cs, os);
    }
    public void UnlockAchievement(String achievement) {
        Log.d(gameName, "java UnlockAchievement 00");
        Class[] cs = {String.class};
        Object[] os = {achievement};
        ReflectTools.reflectStaticMethod(LeaderboardClass,"UnlockAchievement", cs, os);
    }
    /**
     * A null result from the reflective call falls back to 1. A non-null result is unboxed, so it
     * has to be an Integer.
     */
    public int ChannelType(){
        Log.d(TAG, "ChannelType 00");
        Class[] cs = { Activity.class };
        Object[] os = { this };
        Object o=ReflectTools.reflectStaticMethod(SdkActivityClass,"ChannelType", cs, os);
        if(o!=null)
            return (int) o;
        else
            return 1;
    }
    public void PostScoreToLeaderboard(String leaderboardId, int score) {
        Log.d(gameName, "java PostScoreToLeaderboard 00");
        Class[] cs = {String.class, int.class};
        Object[] os = {leaderboardId, score};
        ReflectTools.reflectStaticMethod(LeaderboardClass,"PostScoreToLeaderboard", cs, os);
    }

    /**
     * Calls the leaderboard class's method named Login, passing the silent flag after the
     * activity.
     */
    public void LoginGoogle(boolean silentSignin) {
        Log.d(gameName, "java LoginGoogle 00");
        Class[] cs = {Activity.class, boolean.class };
        Object[] os = {this, silentSignin };
        ReflectTools.reflectStaticMethod( LeaderboardClass,"Login", cs, os);
    }

    /**
     * Uses the same null-to-default rule as ChannelType, defaulting to false here; a non-null
     * result must be a Boolean. The ad readiness checks below follow the same rule.
     */
    public boolean IsGoogleSignedIn() {
        Log.d(gameName, "java IsGoogleSignedIn 00");
        Class[] cs = {Activity.class };
        Object[] os = {this };
        Object o=ReflectTools.reflectStaticMethod( LeaderboardClass,"isSignedIn", cs, os);
        if(o!=null)
            return (boolean)o;
        else
            return false;
    }

    public void ShowBanner() {
        Log.d(gameName, "java ShowBanner 00");
        Class[] cs = {Activity.class};
        Object[] os = {this};
        ReflectTools.reflectStaticMethod(AdActivityClass,"ShowBanner", cs, os);
    }

    public void HideBanner() {
        Log.d(gameName, "java HideBanner 00");
        Class[] cs = {Activity.class};
        Object[] os = {this};
        ReflectTools.reflectStaticMethod(AdActivityClass,"HideBanner", cs, os);
    }

    public void LoadInterstitialAd() {
        Log.d(gameName, "java LoadInterstitialAd 00");
        Class[] cs = {Activity.class};
        Object[] os = {this};
        ReflectTools.reflectStaticMethod(AdActivityClass,"LoadInterstitialAd", cs, os);
    }

    public boolean IsInterstitialAdReady(){
        Log.d(gameName, "java IsInterstitialAdReady 00");
        Class[] cs = {Activity.class};
        Object[] os = {this};
        Object o=ReflectTools.reflectStaticMethod(AdActivityClass,"IsInterstitialAdReady", cs, os);
        if(o!=null)
            return (boolean)o;
        else
            return false;
    }
    public boolean IsRewardInterstitialAdReady(){
        Log.d(gameName, "java IsRewardInterstitialAdReady 00");
        Class[] cs = { Activity.class };
        Object[] os = { this };
        Object o=ReflectTools.reflectStaticMethod( AdActivityClass,"IsRewardInterstitialAdReady", cs, os);
        if(o!=null)
            return (boolean)o;
        else
            return false;
    }
    public void ShowInterstitialAd(){
        Log.d(gameName, "java ShowInterstitialAd 00");
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod( AdActivityClass,"ShowInterstitialAd", cs, os);
    }
    public void LoadRewardInterstitialAd(){
        Log.d(gameName, "java LoadRewardInterstitialAd 00");
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod( AdActivityClass,"LoadRewardInterstitialAd", cs, os);
    }
    public void AdInit(){
        Log.d(TAG, "java AdInit 00");
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod( AdActivityClass,"AdInit", cs, os);
    }

    public void ShowRewardInterstitialAd() {
        Log.d(gameName, "java ShowInterstitialAd 00");
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod(AdActivityClass,"ShowRewardInterstitialAd", cs, os);
    }

    public void LoadVideoAd() {
        Log.d(gameName, "java LoadVideoAd 00");
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod(AdActivityClass,"LoadVideoAd", cs, os);
    }
    public boolean IsVideoAdReady() {
        Log.d(TAG, "java IsVideoAdReady 00");
        Class[] cs = { Activity.class };
        Object[] os = { this };
        Object o=ReflectTools.reflectStaticMethod(AdActivityClass,"IsVideoAdReady", cs, os);
        if(o!=null)
            return (boolean)o;
        else
            return false;
    }
    public void ShowVideoAd() {
        Log.d(gameName, "java ShowVideoAd 00");
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod(AdActivityClass,"ShowVideoAd", cs, os);
    }
    /**
     * Analytics goes to the ad class, with this activity followed by the three strings in call
     * order.
     */
    public void GameAnalytics(String eventData, String area, String itemId) {
        Log.d(TAG, "java GameAnalytics 00000");
        Class[] cs = { Activity.class , String.class,String.class,String.class};
        Object[] os = { this ,eventData, area,itemId};
        ReflectTools.reflectStaticMethod(AdActivityClass,"GameAnalytics", cs, os);
    }
    /**
     * Moves onto the main thread, then waits another 1 ms before checking bgView, and only logs
     * when it is non-null.
     */
    public void HideSplash() {
        Log.d(TAG, "HideSplash 00");
        mainThreadHandler.post(new Runnable() {
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (bgView != null) {
                            Log.d(TAG, "HideSplash bgView 00");
                        }
                    }
                }, 1);

            }
        });
    }

    private ImageView bgView = null;
    /**
     * setIntent makes later getIntent calls return this new intent rather than the one that
     * started the activity. The SDK class then receives it too.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        Class[] cs = { Intent.class };
        Object[] os = { intent };
        ReflectTools.reflectStaticMethod(SdkActivityClass,"onNewIntent", cs, os);
    }

    /**
     * Forwarded after super. This type array lists boxed Integer for the two codes, while
     * onRequestPermissionsResult lists primitive int. The values themselves are autoboxed either
     * way.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Class[] cs = { Activity.class,Integer.class,Integer.class,Intent.class };
        Object[] os = { this,requestCode,resultCode,data };
        ReflectTools.reflectStaticMethod(SdkActivityClass,"onActivityResult", cs, os);
    }


    /**
     * Forwarded after super, so the SDK class sees an already started activity; onRestart does the
     * same.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod(SdkActivityClass,"onStart", cs, os);
    }

    /**
     * The ad class and then the SDK class are told before super.onPause, while the activity is
     * still resumed. onStop and onDestroy also forward before calling super, with onStop notifying
     * the SDK class first.
     */
    @Override
    protected void onPause() {
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod(AdActivityClass,"onPause", cs, os);
        ReflectTools.reflectStaticMethod(SdkActivityClass,"onPause", cs, os);
        super.onPause();
    }

    @Override
    protected void onStop() {
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod(SdkActivityClass,"onStop", cs, os);
        ReflectTools.reflectStaticMethod(AdActivityClass,"onStop", cs, os);
        super.onStop();
    }
    /**
     * The leaderboard class hears onResume before super, and the ad and SDK classes hear it after.
     */
    @Override
    protected void onResume() {
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod(LeaderboardClass,"onResume", cs, os);
        super.onResume();
        ReflectTools.reflectStaticMethod(AdActivityClass,"onResume", cs, os);
        ReflectTools.reflectStaticMethod(SdkActivityClass,"onResume", cs, os);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod(SdkActivityClass,"onRestart", cs, os);
    }

    @Override
    protected void onDestroy() {
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod(AdActivityClass,"onDestroy", cs, os);
        ReflectTools.reflectStaticMethod(SdkActivityClass,"onDestroy", cs, os);
        super.onDestroy();
    }

    /**
     * Order matters here: activity is set first, and ConfigTool is loaded before GetDataConfig
     * reads the channel entry and before the SDK class's onCreate is called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ConfigTool.getInstance().InitConfigData(this);
        Log.e(TAG, "GetDataConfig:" +  GetDataConfig("channel"));
        Class[] cs = { Activity.class };
        Object[] os = { this };
        ReflectTools.reflectStaticMethod(SdkActivityClass,"onCreate", cs, os);
    }
    /**
     * Both getters read from ConfigTool's singleton, so they rely on InitConfigData having run in
     * onCreate.
     */
    public String GetAllDataConfig() {
        return ConfigTool.getInstance().DataConfig;
    }
    public String GetDataConfig(String config) {
        return ConfigTool.getInstance().GetConfigData(config);
    }
    /**
     * Posts to the main thread, then after 2000 ms calls System.exit(0). That ends the whole
     * process without the usual lifecycle callbacks such as onDestroy.
     */
    public void showExit(){

        mainThreadHandler.post(new Runnable() {
            public void run() {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        System.exit(0);
                    }
                }, 2000);

            }
        });
    }

    public String GetID(){
        // Builds "35" followed by 13 single digits, each a Build field's length mod 10, giving a
        // 15-character string. For example, a MODEL of length 12 contributes the digit 2.
        String m_szDevIDShort = "35" +
                Build.BOARD.length()%10+ Build.BRAND.length()%10 +
                Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
                Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
                Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
                Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
                Build.TAGS.length()%10 + Build.TYPE.length()%10 +
                Build.USER.length()%10 ;
        String serial = null;
        try
        {
            // Reads SERIAL reflectively. The UUID takes the short string's hashCode as its high 64
            // bits and the serial's hashCode as its low 64 bits, each int sign-extended to long,
            // so a hashCode of -1 sets all 64 bits.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            // On failure serial is set to the literal "serial", so the ID from the final return
            // varies only with the Build field lengths.
            serial = "serial"; // serial需要一个初始化
        }
        //使用硬件信息拼凑出来的15位号码
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

}
