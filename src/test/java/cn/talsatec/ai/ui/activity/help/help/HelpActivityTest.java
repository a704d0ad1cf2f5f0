/*
 * Opens the help screen against a local server, waits for its three question groups, expands the
 * second one and checks the visible questions and answer, then checks that the feedback button
 * starts FeedbackActivity.
 */
package cn.talsatec.ai.ui.activity.help.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.help.feedback.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHelpPageListsTheQuestionsWithTheirAnswersAndLeadsToFeedback() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expand_list_view);
        TestSupport.waitFor("the questions", () -> list.getExpandableListAdapter().getGroupCount() == 3);
        list.expandGroup(1);
        // Three group rows plus the single answer under group 1 make 4 rows once laid out.
        TestSupport.waitFor("the layout", () -> list.getChildCount() == 4);

        List<String> texts = TestSupport.visibleTexts(list);
        // The list's text goes in the failure message, so a miss shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("如何开始上课？", "课时是怎么扣除的？",
                "每节课开始上课时扣除1课时，重复学习不再扣除。", "学习币有什么用？")));

        TestSupport.tap(activity.findViewById(R.id.btn_feed_back));
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
