/*
 * Checks which web page showPrivacyActivity opens for its Viewstr extra, and that showPrivacy puts
 * text into a dialog. The helpers build the activity with the extra and take the intent it starts.
 * They then build showWebViewActivity from that intent and read the URL its WebView last loaded.
 */
package com.prividor.metalwarrior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowPrivacyActivityTest {

    private showPrivacyActivity open(String viewstr) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), showPrivacyActivity.class);
        intent.putExtra("Viewstr", viewstr);
        return Robolectric.buildActivity(showPrivacyActivity.class, intent).setup().get();
    }

    private String shownUrl(String viewstr) {
        showPrivacyActivity privacy = open(viewstr);
        Intent web = shadowOf(privacy).getNextStartedActivity();
        assertEquals(showWebViewActivity.class.getName(), web.getComponent().getClassName());
        showWebViewActivity page = Robolectric.buildActivity(showWebViewActivity.class, web).setup().get();
        // showWebViewActivity sets the WebView as its whole content view, so it is the first child
        // of the content frame.
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void policyOpensThePolicyPageAndAnythingElseTheAgreement() {
        // Only "policy" picks the policy page; any other value, null included, falls to the
        // agreement page.
        assertEquals("https://www.studio.example/privacyPolicyCNStudio.html", shownUrl("policy"));
        assertEquals("https://www.studio.example/agreementCNStudio.html", shownUrl("agreement"));
        assertEquals("https://www.studio.example/agreementCNStudio.html", shownUrl(null));
    }

    @Test
    public void showPrivacyShowsTheTextUnderItsName() {
        showPrivacyActivity privacy = open("policy");
        // initAssets reads config.json to text, and showPrivacy must show that text as the message
        // under the given title.
        privacy.showPrivacy("Privacy", privacy.initAssets("config.json"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Privacy", shadowOf(dialog).getTitle().toString());
        assertEquals("{\"channel\":\"quicksdk\"}", shadowOf(dialog).getMessage().toString());
    }
}
