package com.quicksdk.notifier;

/** Stand-in for QuickSDK's payment callback. */
public interface PayNotifier {
    void onSuccess(String productID, String productName, String amount);

    void onCancel(String data);

    void onFailed(String skuId, String errMsg, String data);
}
