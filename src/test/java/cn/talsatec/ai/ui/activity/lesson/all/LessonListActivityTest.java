/*
 * Opens the lesson list for a course group card with id 7, against a local server and a signed-in
 * user. setUp waits until the first tab's lessons are loaded. card() lays out the list so a card
 * exists for each position, and tap() answers the next started intent, or null when none was
 * started. The tests check the tabs, the introduction button's extras, and which lesson states
 * open the map and which show a tip instead.
 */
package cn.talsatec.ai.ui.activity.lesson.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.model.lesson.MainLessonItem;
import cn.talsatec.ai.ui.activity.lesson.introduce.LessonIntroduceActivity;
import cn.talsatec.ai.ui.activity.map.MapActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LessonListActivityTest {

    private StandInServer server;
    private LessonListActivity activity;
    private RecyclerView lessons;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        // The course tab hands the group card on, as AppRouter.showLessonListActivity puts it.
        MainLessonItem natural = new MainLessonItem();
        // Id 7 and name "自然拼读" come back as the introduction's groupId and title.
        natural.setId(7);
        natural.setName("自然拼读");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonListActivity.class)
                .putExtra("MainLessonItem", natural);
        activity = Robolectric.buildActivity(LessonListActivity.class, intent).setup().get();
        // The list is looked up on each poll because it may not exist yet. More than 5 items
        // ensures that the five positions the tests use are all present.
        TestSupport.waitFor("the lessons of the first tab", () -> {
            lessons = activity.findViewById(R.id.recycler_view);
            return lessons != null && lessons.getAdapter().getItemCount() > 5;
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The card of the lesson at position, laid out by the list. */
    private View card(int position) {
        // Without a layout there may be no view holder at a position. The 20000-pixel height gives
        // room for every card tested, so the lookup below does not return null.
        lessons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        lessons.layout(0, 0, 1080, 20000);
        return lessons.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_layout);
    }

    private Intent tap(View view) {
        TestSupport.tap(view);
        // getNextStartedActivity consumes the intent, so each tap is judged only by what that tap
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theChildGroupsAreTabsOfTheirLessonsAndIntroduceOpensTheIntroduction() {
        TabLayout tabs = activity.findViewById(R.id.tab_layout_content);
        // The tabs are the child groups of the card, in this order.
        assertEquals(2, tabs.getTabCount());
        assertEquals("自然拼读一阶", tabs.getTabAt(0).getText().toString());
        assertEquals("自然拼读二阶", tabs.getTabAt(1).getText().toString());
        assertEquals("Lesson 1", ((TextView) card(0).findViewById(R.id.item_title_tv)).getText().toString());
        assertEquals("字母 Aa", ((TextView) card(0).findViewById(R.id.item_info_tv)).getText().toString());

        Intent introduce = tap(activity.findViewById(R.id.btn_lesson_introduce));
        assertEquals(LessonIntroduceActivity.class.getName(), introduce.getComponent().getClassName());
        assertEquals(7, introduce.getIntExtra("groupId", -1));
        assertEquals("自然拼读", introduce.getStringExtra("title"));
    }

    @Test
    public void aLessonOpensItsMapOnlyInStates1And3And99() {
        // Lesson 101 is done (3), 102 the next to learn (1), 103 locked behind it (2), 104 a free
        // lesson (99), 105 not released yet (4).
        int[] opened = {101, 102, -1, 104, -1};
        String[] tips = {null, null, "学完前面的课\n才能解锁本课哦", null, "敬请期待"};
        for (int i = 0; i < opened.length; i++) {
            View card = card(i);
            // A lesson that can't be opened shows its mask; an openable one has the mask
            // INVISIBLE.
            assertEquals(opened[i] == -1 ? View.VISIBLE : View.INVISIBLE, card.findViewById(R.id.layout_mask).getVisibility());
            Intent map = tap(card);
            if (opened[i] == -1) {
                assertNull(map);
                // A locked lesson and an unreleased lesson each show their own tip, and no
                // activity starts.
                assertEquals(tips[i], TestSupport.latestToast());
            } else {
                assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
                assertEquals(opened[i], map.getIntExtra("lesson_id", -1));
                // The map gets group_id 9, not the card's 7.
                assertEquals(9, map.getIntExtra("group_id", -1));
            }
        }
    }
}
