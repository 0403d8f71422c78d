package com.quicksdk.entity;

/** Stand-in for QuickSDK's signed-in user. */
public class UserInfo {
    private String uid;

    public String getUID() {
        return uid;
    }

    public void setUID(String uid) {
        this.uid = uid;
    }
}
