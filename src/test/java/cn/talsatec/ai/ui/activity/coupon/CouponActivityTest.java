/*
 * Tests CouponActivity's coupon list and its exchange-code box against the server's coupons. setUp
 * waits for the first rows, so each test starts with the three coupons the server returns.
 * Exchanging posts the code and reports the outcome in a toast, which the test reads through
 * TestSupport.latestToast.
 */
package cn.talsatec.ai.ui.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.talsatec.ai.R;
import cn.talsatec.ai.TestSupport;
import cn.talsatec.ai.ui.activity.h5.H5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    private StandInServer server;
    private CouponActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("13800000001", "abc123456");
        activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor("the coupons", () -> list.getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String price(int position) {
        // Reads the price of a row already laid out; a row off screen has no view holder and would
        // throw here.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_price))
                .getText().toString();
    }

    @Test
    public void theCouponsAreListedAndAUsableOneOpensThePackagePage() {
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("20.0", price(0));
        // getChildAt(0) is the first coupon only while the list is scrolled to the top, as it is
        // right after setUp.
        assertEquals("满100.0元可用", ((TextView) list.getChildAt(0).findViewById(R.id.tv_condition)).getText().toString());

        // Rows 1 and 2 start nothing when tapped; only the first coupon is usable.
        TestSupport.tap(list.getChildAt(1));
        TestSupport.tap(list.getChildAt(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.tap(list.getChildAt(0));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The package page URL is the server's address plus the coupon's package id, 11.
        assertEquals(server.url() + "h5/package/detail?packageId=11", page.getStringExtra("url"));
    }

    @Test
    public void anExchangeCodeAddsItsCouponOnceAndUnknownCodesAreRefused() {
        EditText code = activity.findViewById(R.id.et_exchange_code);
        code.setText("YHQ20240");
        TestSupport.tap(activity.findViewById(R.id.tv_exchange));
        // An accepted code adds a fourth coupon, worth 50.0, at the end of the list.
        TestSupport.waitFor("the new coupon", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("兑换成功", TestSupport.latestToast());
        TestSupport.waitFor("its row", () -> list.findViewHolderForAdapterPosition(3) != null);
        assertEquals("50.0", price(3));

        // Reusing the same code and trying an unknown code are each refused with their own toast,
        // and the list stays at 4.
        String[][] refusals = {{"YHQ20240", "该兑换码已被使用"}, {"NOSUCHCODE", "兑换码不存在"}};
        for (String[] refusal : refusals) {
            code.setText(refusal[0]);
            TestSupport.tap(activity.findViewById(R.id.tv_exchange));
            TestSupport.waitFor("the refusal", () -> refusal[1].equals(TestSupport.latestToast()));
        }
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
