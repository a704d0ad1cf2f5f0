/*
 * Checks the silent reading screen's page timing against lesson 101's book. The book is fetched
 * through DataManager before the activity is built, so the voice URL of its second content entry
 * can be given a 3000 ms length in ShadowMediaPlayer. After the window gains focus, the pager
 * shows page 1. It turns to page 2 once that voice and a 1500 ms pause have passed. It reaches the
 * back cover at index 4, and then the activity finishes.
 */
package cn.talsatec.ai.ui.activity.lesson.reviewPicture.silent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.adapter.ReviewPictureSilenceViewPageAdapter;
import cn.talsatec.ai.http.DataManager;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.ui.activity.lesson.ReviewDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReviewPictureSilentActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.grantPermissions();
        TestSupport.signIn("13800000001", "abc123456");
        ReviewDevice.setUp(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPageTurnsWhenItsVoiceHasEndedAndTheBookClosesAfterItsBackCover() {
        // toBlocking().first() waits for the reply, so the book and its voice URLs are known
        // before the activity is built.
        PictureBookModel book = DataManager.getInstance().getPictureBook(101).toBlocking().first().getData();
        // The voice of the first page read lasts three seconds, the others one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(book.getContents().get(1).getVoice()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The picture-book screen's "read silently" button opens it with the book.
        ReviewPictureSilentActivity activity = Robolectric.buildActivity(ReviewPictureSilentActivity.class,
                new Intent().putExtra("lesson_id", 101).putExtra("model", book)).setup().get();
        // The pager is kept so each step can be awaited through its current item.
        ViewPager pager = activity.findViewById(R.id.review_picture_sil_vp);
        // The window gets its focus once it has been laid out.
        ReviewDevice.runUntil(activity, "the layout", pager::isLaidOut);
        // Focus is given by hand, only after layout, to match the order the existing comment
        // describes.
        activity.onWindowFocusChanged(true);
        ReviewDevice.runUntil(activity, "the first page", () -> pager.getCurrentItem() == 1);
        // The pager's move to page 2 is timed from the uptime clock read here.
        long shown = SystemClock.uptimeMillis();

        ReviewDevice.runUntil(activity, "the second page", () -> pager.getCurrentItem() == 2);
        long turned = SystemClock.uptimeMillis() - shown;
        // With a 3000 ms voice the page must turn between 4500 and 4700 ms after it appeared: 3000
        // ms of voice, 1500 ms of pause, and 200 ms of slack for how runUntil advances time.
        assertTrue("turned after " + turned + " ms", turned >= 3000 + 1500 && turned < 3000 + 1500 + 200);
        // The adapter's current fragment is the page just turned to, so its text shows the pager
        // and the fragment agree.
        assertEquals("The cat has the ball.",
                ((TextView) ((ReviewPictureSilenceViewPageAdapter) pager.getAdapter()).getCurrentFragment().getView()
                        .findViewById(R.id.item_tv)).getText().toString());
        // Index 4 is the last one awaited; the activity finishes only after it.
        ReviewDevice.runUntil(activity, "the back cover", () -> pager.getCurrentItem() == 4);
        ReviewDevice.runUntil(activity, "the end of the book", activity::isFinishing);
    }
}
