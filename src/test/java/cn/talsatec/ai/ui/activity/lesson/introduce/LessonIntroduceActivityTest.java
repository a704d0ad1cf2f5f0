/*
 * Checks that the lesson introduction screen, opened for group 7 with its title, fills the intro
 * text, both age ranges, the lesson and word counts and the topic list from the server's data.
 * Checking the second radio button of the level group then swaps the visible topics for that
 * level's. setUp starts the server and signs in before each test, and tearDown stops it, so each
 * test runs against its own server.
 */
package cn.talsatec.ai.ui.activity.lesson.introduce;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LessonIntroduceActivityTest {

    /**
     * Started anew in setUp and stopped in tearDown for each test.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theIntroductionOfTheGroupShowsItsChildGroupsAndAmounts() {
        // As AppRouter.showLessonIntroduceActivity puts it, from the lesson list of group 7.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonIntroduceActivity.class)
                .putExtra("groupId", 7).putExtra("title", "自然拼读");
        // setup() takes the activity through create, start and resume, but the introduction
        // arrives afterwards, which is why the next line waits.
        LessonIntroduceActivity activity = Robolectric.buildActivity(LessonIntroduceActivity.class, intent).setup().get();
        TextView intro = activity.findViewById(R.id.intro_tv);
        // A non-empty intro is the signal to go on: every other field is asserted only after this
        // wait.
        TestSupport.waitFor("the introduction", () -> intro.getText().length() > 0);

        assertEquals("自然拼读课程从字母发音开始，带孩子掌握拼读规则，做到见词能读、听音能写。", intro.getText().toString());
        assertEquals("4-5岁", text(activity, R.id.age_left_range_tv));
        // Each line of the left age's info ends with a newline, the last one included.
        assertEquals("认识26个字母\n会读字母的基本发音\n", text(activity, R.id.age_left_info_tv));
        assertEquals("5-6岁", text(activity, R.id.age_right_range_tv));
        assertEquals("6", text(activity, R.id.amount_lesson_tv));
        assertEquals("18", text(activity, R.id.amount_word_tv));
        View topics = activity.findViewById(R.id.topic_detail_layout);
        // visibleTexts collects only the shown texts under the layout, here the first level's two
        // topics.
        assertEquals(List.of("字母 A-M 的发音", "短元音 a 与 e"), TestSupport.visibleTexts(topics));

        RadioGroup levels = activity.findViewById(R.id.radio_introduce);
        // Checking by the second child's id selects the second level, and the same layout then
        // shows its topics.
        levels.check(levels.getChildAt(1).getId());
        assertEquals(List.of("字母 N-Z 的发音", "常见字母组合"), TestSupport.visibleTexts(topics));
    }

    /**
     * Reads a view's text by id; the view must be a TextView or the cast fails.
     */
    private static String text(LessonIntroduceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
