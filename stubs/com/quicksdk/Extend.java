package com.quicksdk;

import com.quicksdk.utility.AppConfig;

/** Stand-in for QuickSDK's channel info. */
public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_type"));
    }
}
