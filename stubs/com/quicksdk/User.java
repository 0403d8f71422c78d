package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.utility.AppConfig;

/**
 * Stand-in for QuickSDK's user service: login signs in the uid from quicksdk.properties, and the
 * role the game reports is kept.
 */
public class User {
    private static final User instance = new User();
    private GameRoleInfo gameRoleInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(AppConfig.getInstance().getConfigValue("login_uid"));
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreate) {
        gameRoleInfo = role;
        Log.d(Sdk.TAG, "setGameRoleInfo " + isCreate + " " + role);
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }
}
