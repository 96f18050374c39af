package com.lanvimex.yuexianghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.fragment.HomeFragment;
import com.lanvimex.yuexianghui.fragment.MineFragment;
import com.lanvimex.yuexianghui.ui.CustomActivity;
import com.lanvimex.yuexianghui.ui.HomeActivity;
import com.lanvimex.yuexianghui.ui.MainActivity;
import com.lanvimex.yuexianghui.ui.MineActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends TestBase {

    @Test
    public void barShowsBothFragmentsAndOpensTheThreeScreens() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(main, MainActivity.instance);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof HomeFragment);
        assertEquals("河畔小馆", ((TextView) main.findViewById(R.id.tvShopName)).getText().toString());
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.llyout_bottom);

        bar.getChildAt(1).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl) instanceof MineFragment);

        Class<?>[] screens = {HomeActivity.class, CustomActivity.class, MineActivity.class};
        for (int i = 0; i < screens.length; i++) {
            bar.getChildAt(2 + i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity opened = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertTrue(opened.getWindow().getDecorView().isShown());
        }
    }
}
