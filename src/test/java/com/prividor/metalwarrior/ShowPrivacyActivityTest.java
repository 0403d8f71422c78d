package com.prividor.metalwarrior;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowPrivacyActivityTest {

    private String shownUrl(String viewstr) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), showPrivacyActivity.class);
        intent.putExtra("Viewstr", viewstr);
        showPrivacyActivity privacy = Robolectric.buildActivity(showPrivacyActivity.class, intent).setup().get();
        Intent web = shadowOf(privacy).getNextStartedActivity();
        assertEquals(showWebViewActivity.class.getName(), web.getComponent().getClassName());
        showWebViewActivity page = Robolectric.buildActivity(showWebViewActivity.class, web).setup().get();
        WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(view).getLastLoadedUrl();
    }

    @Test
    public void policyOpensThePolicyPageAndAnythingElseTheAgreement() {
        assertEquals("https://www.studio.example/privacyPolicyCNStudio.html", shownUrl("policy"));
        assertEquals("https://www.studio.example/agreementCNStudio.html", shownUrl("agreement"));
        assertEquals("https://www.studio.example/agreementCNStudio.html", shownUrl(null));
    }
}
