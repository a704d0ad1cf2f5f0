/*
 * A single Robolectric test: it signs in against a fresh local server, opens the messages screen,
 * taps btn_read, and checks that the list's adapter holds 14 rows.
 */
package cn.talsatec.ai.ui.activity.message;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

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
    public void theMessagesScreenOpensWithTheRowsItsAdapterShows() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestSupport.tap(activity.findViewById(R.id.btn_read));

        // The count is read from the adapter, not from bound views, so rows off screen count too.
        assertEquals(14, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
