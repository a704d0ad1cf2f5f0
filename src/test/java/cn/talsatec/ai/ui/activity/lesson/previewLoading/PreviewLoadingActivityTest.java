/*
 * Checks that PreviewLoadingActivity, given one DownloadTask per picture of lesson 101's preview,
 * loads them until its text shows 100% and then finishes with RESULT_OK. The server starts in the
 * field initializer and stops in tearDown, and the test signs in itself.
 */
package cn.talsatec.ai.ui.activity.lesson.previewLoading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.download.DownloadTask;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.model.preview.PreviewCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PreviewLoadingActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own server.
     */
    private final StandInServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theCardPicturesArePreloadedBeforeThePreviewOpens() {
        TestSupport.signIn("13800000001", "abc123456");
        // The map asks for the lesson's preview and hands the pictures over as its download tasks.
        ArrayList<DownloadTask> tasks = new ArrayList<>();
        for (PreviewCard card : DataManager.getInstance().getPreviewResList(101).toBlocking().first()
                .getData().getPictureList()) {
            // Each task gets type 1 and the card's picture URL.
            tasks.add(new DownloadTask(1, card.getPicUrl()));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewLoadingActivity.class)
                .putExtra("download_task_list", tasks);
        PreviewLoadingActivity activity = Robolectric.buildActivity(PreviewLoadingActivity.class, intent).setup().get();

        TextView loading = activity.findViewById(R.id.tv_loading);
        // The text reaching 100% shows that every picture has loaded.
        TestSupport.waitFor("the pictures", () -> loading.getText().toString().equals("资源加载中（100%）"));
        // A further second of looper time before the finish and the result are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Lesson 101's preview has three pictures, so three tasks were passed.
        assertEquals(3, tasks.size());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
