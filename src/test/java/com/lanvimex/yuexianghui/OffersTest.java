/*
 * Checks the offer screens after signIn(): the preferential screen's five tabs, each bound to one
 * ViewPager page, the two activity lists, and the sign-out taken when a request answers with a
 * forced-quit prompt. Loading is asynchronous, so each test polls with waitFor before asserting.
 * Page fragments are located through the tag FragmentPagerAdapter gives each page.
 */
package com.lanvimex.yuexianghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.ui.ActivityActivity;
import com.lanvimex.yuexianghui.ui.LoginActivity;
import com.lanvimex.yuexianghui.ui.MainActivity;
import com.lanvimex.yuexianghui.ui.StorePreferentialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class OffersTest extends TestBase {

    @Test
    public void eachTabShowsTheOffersOfItsKind() {
        signIn();
        StorePreferentialActivity offers = Robolectric.buildActivity(StorePreferentialActivity.class).setup().get();
        ViewPager pager = (ViewPager) offers.findViewById(R.id.viewPager);
        // The pager only becomes visible once the offer list has arrived, so this waits for data
        // before any tab is clicked.
        waitFor(() -> pager.getVisibility() == View.VISIBLE);
        int[] tabs = {R.id.tvAll, R.id.tvFullCut, R.id.tvFullFolding, R.id.tvMinus, R.id.tvFullDelivery};
        // names[i] lists, in order, the titles page i must show: tab 0 shows all five offers, tabs
        // 1 to 4 show one each, so the fifth offer falls under none of the four typed tabs.
        String[][] names = {{"满100减20", "满200打9折", "立减5元", "满150送酸梅汤", "9.9元购甜品"}, {"满100减20"}, {"满200打9折"},
                {"立减5元"}, {"满150送酸梅汤"}};
        for (int i = 0; i < tabs.length; i++) {
            offers.findViewById(tabs[i]).performClick();
            shadowOf(offers.getMainLooper()).idle();
            // Clicking tab i must move the pager to page i and colour that tab #03A9F4.
            assertEquals(i, pager.getCurrentItem());
            assertEquals(Color.parseColor("#03A9F4"), ((TextView) offers.findViewById(tabs[i])).getCurrentTextColor());
            // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, which is
            // how the page for tab i is found.
            ListView list = (ListView) offers.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i).getView().findViewById(R.id.listView);
            assertEquals(names[i].length, list.getAdapter().getCount());
            for (int j = 0; j < names[i].length; j++) {
                // Rows are built straight from the adapter with no recycled view, so the title
                // check does not depend on what the list has laid out.
                View row = list.getAdapter().getView(j, null, list);
                assertEquals(names[i][j], ((TextView) row.findViewById(R.id.tvPreferentialTitle)).getText().toString());
            }
        }
        // Moving the pager without a tab click must still move the highlight: the Full Cut tab
        // turns blue and the last tab goes back to black.
        pager.setCurrentItem(1);
        shadowOf(offers.getMainLooper()).idle();
        assertEquals(Color.parseColor("#03A9F4"), ((TextView) offers.findViewById(R.id.tvFullCut)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) offers.findViewById(R.id.tvFullDelivery)).getCurrentTextColor());
    }

    @Test
    public void activitiesSplitIntoBeforeAndAfterPayment() {
        signIn();
        ActivityActivity activities = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        ListView before = (ListView) activities.findViewById(R.id.listViewActivity);
        // Three before-payment activities mark the end of loading, after which the after-payment
        // list must hold two.
        waitFor(() -> before.getCount() == 3);
        assertEquals(2, ((ListView) activities.findViewById(R.id.listViewBuyRewards)).getCount());
    }

    @Test
    public void aForceQuitAnswerSignsTheUserOut() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After server.tokenFor is called for the demo account, the activity screen's request is
        // expected to raise a dialog titled 提示.
        server.tokenFor("demo");
        ActivityActivity activities = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // Confirming the prompt must start LoginActivity and finish both the current screen and
        // the MainActivity built earlier.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activities.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activities).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activities.isFinishing());
        assertTrue(main.isFinishing());
    }
}
