package com.prividor.metalwarrior;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the game's config, read once from the asset config.json.
 */
public class ConfigTool {
    private static final String CONFIG_ASSET = "config.json";
    private static ConfigTool instance;

    /**
     * The raw config text, null until InitConfigData has read it.
     */
    public String DataConfig;
    /** DataConfig parsed once, for GetConfigData. */
    private JSONObject config;

    public static synchronized ConfigTool getInstance() {
        if (instance == null) {
            instance = new ConfigTool();
        }
        return instance;
    }

    public void InitConfigData(Activity activity) {
        try {
            InputStream is = activity.getAssets().open(CONFIG_ASSET);
            DataConfig = showPrivacyActivity.getString(is);
            is.close();
            config = JSONObject.parseObject(DataConfig);
        } catch (IOException e) {
            Log.e("ConfigTool", "no " + CONFIG_ASSET, e);
        }
    }

    /**
     * Returns the key's value, or null where the key or the config is missing.
     */
    public String GetConfigData(String key) {
        return config == null ? null : config.getString(key);
    }
}
