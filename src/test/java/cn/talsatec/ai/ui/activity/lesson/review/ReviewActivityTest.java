/*
 * Walks the review entry of lesson 101: the words button opens ReviewWordActivity and the story
 * button ReviewPictureActivity. That screen is then built from the intent the entry started, waits
 * for its picture book and opens the silent or the aloud reader with the lesson id and the book.
 * ReviewDevice.setUp(server) prepares each test after sign-in.
 */
package cn.talsatec.ai.ui.activity.lesson.review;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.model.lesson.PictureBookModel;
import cn.talsatec.ai.ui.activity.lesson.ReviewDevice;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.ReviewPictureActivity;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.aloud.ReviewPictureAloudActivity;
import cn.talsatec.ai.ui.activity.lesson.reviewPicture.silent.ReviewPictureSilentActivity;
import cn.talsatec.ai.ui.activity.lesson.reviewWord.ReviewWordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.grantPermissions();
        TestSupport.signIn("13800000001", "abc123456");
        // The scorer it returns is not used here, since this test records nothing.
        ReviewDevice.setUp(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theEntryLeadsToTheWordsOrToThePictureBookReadSilentlyOrAloud() {
        // Nothing in the app opens the entry any more; it is started as AppRouter.showReviewActivity does.
        ReviewActivity entry = Robolectric.buildActivity(ReviewActivity.class,
                new Intent().putExtra("lesson_id", 101)).setup().get();
        TestSupport.tap(entry.findViewById(R.id.review_words_layout));
        // getNextStartedActivity consumes the intent, so the next tap's intent is read fresh.
        assertEquals(ReviewWordActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        TestSupport.tap(entry.findViewById(R.id.review_story_layout));
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(ReviewPictureActivity.class.getName(), next.getComponent().getClassName());

        // Built from the very intent that the entry started, so its extras carry over.
        ReviewPictureActivity picture = Robolectric.buildActivity(ReviewPictureActivity.class, next).setup().get();
        // The loading view being gone is the sign that the book has arrived.
        ReviewDevice.runUntil(picture, "the picture book",
                () -> picture.findViewById(R.id.loading_data).getVisibility() == View.GONE);
        TestSupport.tap(picture.findViewById(R.id.read_sil_btn));
        next = shadowOf(picture).getNextStartedActivity();
        assertEquals(ReviewPictureSilentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("lesson_id", -1));
        // The book itself is passed along: its third content is the third page's sentence.
        assertEquals("The cat has the ball.",
                ((PictureBookModel) next.getSerializableExtra("model")).getContents().get(2).getContent());
        TestSupport.tap(picture.findViewById(R.id.read_aloud_btn));
        next = shadowOf(picture).getNextStartedActivity();
        assertEquals(ReviewPictureAloudActivity.class.getName(), next.getComponent().getClassName());
        // The aloud reader gets the whole book of four contents.
        assertEquals(4, ((PictureBookModel) next.getSerializableExtra("model")).getContents().size());
    }
}
