/*
 * Drives the main screen under Robolectric: after signIn() it builds MainActivity, checks which
 * fragment sits in the R.id.fl container, and clicks bottom-bar children and home tiles. Each
 * launch is read back from the activity shadow's queue of started intents. The first test walks
 * the bar by child index, so its assertions depend on the bar's child order: index 1 swaps in the
 * Mine fragment and indices 2 to 4 start three screens. The second test pairs parallel arrays of
 * view ids and target classes, so entries at the same index must belong together.
 */
package com.lanvimex.yuexianghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.fragment.HomeFragment;
import com.lanvimex.yuexianghui.fragment.MineFragment;
import com.lanvimex.yuexianghui.ui.ActivityActivity;
import com.lanvimex.yuexianghui.ui.BuyRecordActivity;
import com.lanvimex.yuexianghui.ui.CustomActivity;
import com.lanvimex.yuexianghui.ui.CustomerActivity;
import com.lanvimex.yuexianghui.ui.GoodsActivity;
import com.lanvimex.yuexianghui.ui.HomeActivity;
import com.lanvimex.yuexianghui.ui.MainActivity;
import com.lanvimex.yuexianghui.ui.MineActivity;
import com.lanvimex.yuexianghui.ui.MipcaActivityCapture;
import com.lanvimex.yuexianghui.ui.OrderActivity;
import com.lanvimex.yuexianghui.ui.OrderingRecordActivity;
import com.lanvimex.yuexianghui.ui.StorePreferentialActivity;
import com.lanvimex.yuexianghui.ui.VerifyHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends TestBase {

    @Test
    public void barShowsBothFragmentsAndOpensTheThreeScreens() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity publishes itself through a static instance field, and the activity just
        // built must be the one stored there.
        assertEquals(main, MainActivity.instance);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof HomeFragment);
        assertEquals("河畔小馆", ((TextView) main.findViewById(R.id.tvShopName)).getText().toString());
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.llyout_bottom);

        bar.getChildAt(1).performClick();
        // The fragment swap is posted to the main looper, so the looper is idled before the
        // container is checked again.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof MineFragment);

        Class<?>[] screens = {HomeActivity.class, CustomActivity.class, MineActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Offset 2 skips the two fragment tabs: i=0 clicks child 2 and expects HomeActivity,
            // and i=2 clicks child 4 and expects MineActivity.
            bar.getChildAt(2 + i).performClick();
            // getNextStartedActivity removes the intent from the queue, so each pass of the loop
            // reads only the launch caused by its own click.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The started intent is replayed into a fresh activity to prove the target screen can
            // be set up from exactly that intent.
            Activity opened = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertTrue(opened.getWindow().getDecorView().isShown());
        }
    }

    /**
     * Clicks a tile and checks the next queued launch from the given activity; the intent is
     * consumed, so consecutive calls each see only their own launch.
     */
    private static void assertOpens(Activity from, View tile, Class<?> screen) {
        tile.performClick();
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTilesOpenTheirScreensAndTheClearButtonEmptiesTheCode() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText code = (EditText) main.findViewById(R.id.et_number);
        // Typing any text shows the clear button, and clicking it must both empty the field and
        // hide the button again.
        code.setText("123");
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlCancel).getVisibility());
        main.findViewById(R.id.rlCancel).performClick();
        assertEquals("", code.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.rlCancel).getVisibility());
        // tiles[i] must open screens[i]; both arrays hold six entries, starting with the scan tile
        // opening the capture screen.
        int[] tiles = {R.id.tvScanVerify, R.id.tvVerifyHistory, R.id.ll_activity, R.id.ll_goods_manage, R.id.ll_order_manage, R.id.ll_customer};
        Class<?>[] screens = {MipcaActivityCapture.class, VerifyHistoryActivity.class, ActivityActivity.class, GoodsActivity.class,
                OrderActivity.class, CustomerActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertOpens(main, main.findViewById(tiles[i]), screens[i]);
        }
        // HomeActivity carries its own tile set, which is checked the same way; R.id.ll_customer
        // appears in both layouts and opens CustomerActivity from each.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tiles = new int[]{R.id.ll_ordering_record, R.id.ll_buy_record, R.id.ll_customer, R.id.ll_preferential, R.id.ll_menu};
        screens = new Class<?>[]{OrderingRecordActivity.class, BuyRecordActivity.class, CustomerActivity.class,
                StorePreferentialActivity.class, GoodsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertOpens(home, home.findViewById(tiles[i]), screens[i]);
        }
    }
}
