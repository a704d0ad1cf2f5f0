/*
 * Starts the privacy activity under Robolectric with no server or sign-in, then uses the WebView
 * shadow to check which agreement page was last loaded into the html_tv view.
 */
package cn.talsatec.ai.ui.activity.setting.privacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cn.talsatec.ai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void theAgreementPageOpensInTheWebView() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();

        WebView page = activity.findViewById(R.id.html_tv);
        assertEquals("https://docs.example/privacy2021.html", shadowOf(page).getLastLoadedUrl());
    }
}
