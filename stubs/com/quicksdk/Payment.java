package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.math.BigDecimal;

/**
 * Stand-in for QuickSDK's payment: no billing is behind it, so every order answers unpaid.
 */
public class Payment {
    private static final Payment instance = new Payment();
    /** Never set by the app; only the tests switch it on. */
    private boolean paid;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        if (paid) {
            String amount = BigDecimal.valueOf(order.getAmount()).stripTrailingZeros().toPlainString();
            QuickSDK.getInstance().getPayNotifier().onSuccess(order.getGoodsID(), order.getGoodsName(), amount);
        } else {
            QuickSDK.getInstance().getPayNotifier().onFailed(order.getGoodsID(), "unpaid", null);
        }
    }
}
