/*
 * Runs the app's start path from LoadingActivity through sign-in to MainActivity and saves an
 * image of each screen. next turns the intent that the current screen started into the following
 * activity, and classOf loads its class by name. shot idles the main looper and then draws the
 * window's decor view into a bitmap of its laid-out size. The screen size comes from the @Config
 * qualifiers, and the native graphics mode makes drawing produce real pixels.
 */
package com.lanvimex.yuexianghui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.ui.LoadingActivity;
import com.lanvimex.yuexianghui.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The README's start command: the app as a phone starts it (LoadingActivity inside AppContext)
 * against the API stand-in; signs in with the seeded demo account and saves a PNG of each screen
 * under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends TestBase {

    @Test
    public void start() throws IOException {
        System.out.println("API stand-in at " + server.baseUrl());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shot(loading, "1-loading");
        // Advances the main looper two seconds so that the loading screen's delayed move to the
        // next screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity login = next(loading);
        shot(login, "2-login");
        ((EditText) login.findViewById(R.id.yxh_userid)).setText("demo");
        ((EditText) login.findViewById(R.id.yxh_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // The login screen finishes only after the sign-in answer has been handled.
        waitFor(login::isFinishing);
        Activity main = next(login);
        assertEquals(MainActivity.class, main.getClass());
        // A condition that is already true makes waitFor idle the main looper exactly once before
        // the shot.
        waitFor(() -> true);
        shot(main, "3-main");
    }

    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("reached " + intent.getComponent().getShortClassName());
        // setup takes the activity through its lifecycle up to visible, so its views are laid out.
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void shot(Activity activity, String name) throws IOException {
        // Idling first lets pending layout and posted work finish before the drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        // The size is that of the laid-out decor view; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory of the run.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screens/" + name + ".png");
    }
}
