package com.quicksdk.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for QuickSDK's channel config: its values come from quicksdk.properties in stubs/.
 */
public class AppConfig {
    private static AppConfig instance;
    private final Properties values = new Properties();

    private AppConfig() {
        try (InputStream in = AppConfig.class.getResourceAsStream("/quicksdk.properties")) {
            values.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("quicksdk.properties", e);
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String getConfigValue(String name) {
        return values.getProperty(name);
    }

    public String getChannelSdkVersion() {
        return getConfigValue("channel_sdk_version");
    }

    public String getSdkVersion() {
        return getConfigValue("sdk_version");
    }
}
