/*
 * Builds the about screen with no server or sign-in and checks that its version label shows the
 * app's version name with a "v" prefix.
 */
package cn.talsatec.ai.ui.activity.setting.about;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.talsatec.ai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheAppsVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("v1.5.2", ((TextView) activity.findViewById(R.id.version_tv)).getText().toString());
    }
}
