/*
 * Checks how the game activity answers QuickSDK's results by sending messages to UnityPlayer, read
 * back from its log tag through unityMessages. Each test launches the game and calls one SDK
 * method. It then compares the messages, each of which holds the target object, the method and a
 * payload whose fields are joined by '|'. Payment's private paid flag is switched on by
 * reflection. QuickSDK's logout and switch-account notifiers are fired directly to cover the
 * answers that no game call triggers.
 */
package com.prividor.metalwarrior;

import static android.os.Looper.getMainLooper;
import static com.prividor.metalwarrior.UnityEngineConsole.launch;
import static com.prividor.metalwarrior.UnityEngineConsole.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SdkActivityTest {
    /**
     * An order as Pay takes it: amount is the text "6" and count is a number.
     */
    private static final String ORDER = "{\"goodsID\":\"gem60\",\"goodsName\":\"60 Gems\",\"amount\":\"6\",\"count\":60}";

    @Test
    public void sdkInitAnswersTheGameOnlyWithACodeAndKey() {
        PrividorBaseActivity game = launch().get();
        // An empty key makes Sdk.init call onFailed, and the game must get no message. Only a
        // non-empty code and key bring OnSDKInitBack with 1.
        game.SDKInit("1234", "");
        assertEquals(Collections.emptyList(), unityMessages());
        game.SDKInit("1234", "abcd");
        assertEquals(Collections.singletonList("PrividorSdkController OnSDKInitBack 1"), unityMessages());
    }

    @Test
    public void loginSendsTheUid() {
        launch().get().SDKLogin();
        // 10086 is the login_uid that the channel config holds, as the last test reads back.
        assertEquals(Collections.singletonList("PrividorSdkController OnSdkLogin 1|10086"), unityMessages());
    }

    @Test
    public void payAnswersUnpaidPaidOrNothing() throws Exception {
        PrividorBaseActivity game = launch().get();
        game.Pay(ORDER);
        // Unpaid, Payment calls onFailed with the goods id, and the message carries 0 and then
        // gem60 three times.
        assertEquals(Collections.singletonList("PrividorSdkController OnPayCallBack 0|gem60|gem60|gem60"), unityMessages());

        // Cleared so that the earlier OnPayCallBack line does not count. An amount that is not a
        // number must then bring no message at all.
        ShadowLog.clear();
        game.Pay(ORDER.replace("\"6\"", "\"six\""));
        assertEquals(Collections.emptyList(), unityMessages());

        // paid is private and has no setter, so reflection switches it on. The finally block
        // switches it back so that later orders answer unpaid again.
        Field paid = Payment.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(Payment.getInstance(), true);
        try {
            game.Pay(ORDER);
        } finally {
            paid.set(Payment.getInstance(), false);
        }
        // When paid, Payment turns the amount 6.0 into BigDecimal text "6.0", which
        // stripTrailingZeros makes "6". The payload is 1, that amount, the goods id and the goods
        // name.
        assertEquals(Collections.singletonList("PrividorSdkController OnPayCallBack 1|6|gem60|60 Gems"), unityMessages());
    }

    @Test
    public void roleInfoReachesTheSdkAsGiven() {
        launch().get().SetGameRoleInfo("{\"serverID\":7,\"serverName\":\"S7\",\"gameRoleName\":\"Bob\","
                + "\"gameRoleID\":\"r1\",\"gameRoleBalance\":\"100\",\"vipLevel\":\"2\",\"gameRoleLevel\":\"30\","
                + "\"partyName\":\"Iron\",\"roleCreateTime\":\"1700000000\",\"partyId\":\"p1\",\"gameRoleGender\":\"m\","
                + "\"gameRolePower\":\"900\",\"partyRoleId\":\"pr1\",\"partyRoleName\":\"chief\","
                + "\"professionId\":\"3\",\"profession\":\"tank\"}", true);
        // Some keys are renamed on the way: gameRoleBalance arrives as gameBalance and
        // gameRoleLevel as gameUserLevel. friendlist is filled in although the JSON lacks it.
        assertEquals("{serverID=7, serverName=S7, gameRoleName=Bob, gameRoleID=r1, gameBalance=100, vipLevel=2, "
                + "gameUserLevel=30, partyName=Iron, roleCreateTime=1700000000, partyId=p1, gameRoleGender=m, "
                + "gameRolePower=900, partyRoleId=pr1, partyRoleName=chief, professionId=3, profession=tank, "
                + "friendlist=无}", User.getInstance().getGameRoleInfo().toString());
    }

    @Test
    public void backKeyAsksThenExits() {
        PrividorBaseActivity game = launch().get();
        game.SDKInit("1234", "abcd");
        // A KeyEvent built with repeat count 1 must not open the exit dialog. Only a first press
        // of back does, and dispatchKeyEvent must then report the event handled.
        game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(game.isFinishing());
        // Confirming must not end the process at once: the exit runs as a task on the main looper,
        // which ExitTrap catches when idle runs it, and the activity is finishing by then.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ExitTrap.exits(() -> shadowOf(getMainLooper()).idle()));
        assertTrue(game.isFinishing());
    }

    @Test
    public void logoutAndSwitchAccountReportTheSdksAnswer() {
        // After SDKInit the notifiers are set on QuickSDK, so they can be fired by hand. Each
        // success must give 1, and each failure or cancel must give 0.
        launch().get().SDKInit("1234", "abcd");
        ShadowLog.clear();
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        QuickSDK.getInstance().getLogoutNotifier().onFailed("failed", null);
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(null);
        QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        QuickSDK.getInstance().getSwitchAccountNotifier().onFailed("failed", null);
        assertEquals(Arrays.asList("PrividorSdkController OnLogoutCallBack 1", "PrividorSdkController OnLogoutCallBack 0",
                "PrividorSdkController OnSwitchAccountCallBack 1", "PrividorSdkController OnSwitchAccountCallBack 0",
                "PrividorSdkController OnSwitchAccountCallBack 0"), unityMessages());
    }

    @Test
    public void channelInfoComesFromTheChannelConfig() {
        // ChannelType must give 1, the channel_type value that Extend parses from the channel
        // config. The SdkActivity getters below read that same config.
        assertEquals(1, launch().get().ChannelType());
        SdkActivity sdk = new SdkActivity();
        assertEquals("QuickSDK stand-in", SdkActivity.getChannelName());
        assertEquals("1.0", sdk.getChannelVersion());
        assertEquals("1.0", sdk.getSDKVersion());
        assertEquals("10086", sdk.getConfigValue("login_uid"));
        assertFalse(sdk.isChannelHasExitDialog());
    }
}
