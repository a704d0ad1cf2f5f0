/*
 * Tests ErrorActivity's three tabs and their pages. Each ViewPager index maps to an ErrorFragment
 * whose error_type argument is "all", "obtain" or "cost". Pages may not exist before they are
 * selected, so the test selects each one, waits for the fragment's view, and then expects an empty
 * list with the error text shown and the reload view hidden.
 */
package cn.talsatec.ai.ui.activity.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.fragment.ErrorFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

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
    public void theErrorBookHasThreeTabsEachShowingWhatItsPresenterLoads() {
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_error);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("自然拼读", tabs.getTabAt(1).getText());
        assertEquals("学科进阶", tabs.getTabAt(2).getText());

        String[] types = {"all", "obtain", "cost"};
        for (int i = 0; i < types.length; i++) {
            ((ViewPager) activity.findViewById(R.id.vp_error)).setCurrentItem(i);
            String type = types[i];
            TestSupport.waitFor("the page", () -> page(activity, type) != null);
            View page = page(activity, type);
            assertEquals(0, findList(page).getAdapter().getItemCount());
            assertTrue(page.findViewById(R.id.load_error_text).isShown());
            assertEquals(View.GONE, page.findViewById(R.id.reload_view).getVisibility());
        }
    }

    /**
     * Returns null until a fragment with a matching error_type has a view, so waitFor can poll it.
     */
    private static View page(ErrorActivity activity, String type) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ErrorFragment && f.getView() != null
                        && type.equals(f.getArguments().getString("error_type")))
                .map(f -> f.getView()).findFirst().orElse(null);
    }

    /**
     * Depth-first search that returns the first RecyclerView found, checking each view before its
     * children, or null if there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
