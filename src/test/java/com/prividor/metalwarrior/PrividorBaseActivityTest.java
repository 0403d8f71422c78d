package com.prividor.metalwarrior;

import static com.prividor.metalwarrior.UnityEngineConsole.launch;
import static com.prividor.metalwarrior.UnityEngineConsole.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PrividorBaseActivityTest {

    @Test
    public void splashEndsInTheGameActivity() {
        PrividorBaseActivity game = launch().get();
        assertSame(game, PrividorBaseActivity.activity);
        assertTrue(game.getIntent().getComponent().getClassName().endsWith("PrividorBaseActivity"));
    }

    @Test
    public void configIsReadFromTheAsset() {
        PrividorBaseActivity game = launch().get();
        assertEquals("{\"channel\":\"quicksdk\"}", game.GetAllDataConfig());
        assertEquals("quicksdk", game.GetDataConfig("channel"));
        assertNull(game.GetDataConfig("nothing"));
    }

    @Test
    public void sdkInitAnswersTheGameOnlyWithACodeAndKey() {
        PrividorBaseActivity game = launch().get();
        game.SDKInit("1234", "");
        assertEquals(Collections.emptyList(), unityMessages());
        game.SDKInit("1234", "abcd");
        assertEquals(Collections.singletonList("PrividorSdkController OnSDKInitBack 1"), unityMessages());
    }
}
