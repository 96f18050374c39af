/*
 * Checks where the app goes at start and what a sign-in through the login screen leaves behind.
 * launch runs LoadingActivity for two seconds of looper time and returns the intent it started;
 * that intent is LoginActivity without a saved user and MainActivity after TestBase.signIn has
 * saved one. typeAndSubmit fills the account and password fields and presses login. The tests then
 * wait for the asynchronous answers before checking the stored user, the push alias, IM login and
 * the saved IM id.
 */
package com.lanvimex.yuexianghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.login.YWLoginState;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.ui.LoadingActivity;
import com.lanvimex.yuexianghui.ui.LoginActivity;
import com.lanvimex.yuexianghui.ui.MainActivity;
import com.lanvimex.yuexianghui.utils.SharePreferenceUtil;
import com.lanvimex.yuexianghui.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class StartTest extends TestBase {

    private Intent launch() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Two seconds lets the loading screen's delayed routing run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(loading.isFinishing());
        return shadowOf(loading).getNextStartedActivity();
    }

    @Test
    public void startWithoutSavedUserOpensSignIn() {
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void startWithSavedTokenOpensMainScreen() throws Exception {
        // signIn saves a user with a token before launch, and that token drives the routing.
        signIn();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    private LoginActivity typeAndSubmit(String account, String password) {
        // Each call builds a new login screen, so a test that submits twice uses two separate
        // screens.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.yxh_userid)).setText(account);
        ((EditText) login.findViewById(R.id.yxh_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return login;
    }

    @Test
    public void signInKeepsUserSetsAliasLogsIntoImAndOpensMainScreen() {
        LoginActivity login = typeAndSubmit("demo", "123456");
        // Waits for IM login success, then checks what the other sign-in steps left behind.
        waitFor(() -> YWAPI.getIMKitInstance().getIMCore().getLoginState() == YWLoginState.success);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("1", UserUtils.getUser().shopId);
        assertEquals(UserUtils.getUser().token, AppContext.instance.user.token);
        assertTrue(AppContext.instance.isLogin);
        assertEquals("1", JPushInterface.alias);
        assertEquals("staff11", SharePreferenceUtil.getInstance().getStringValue("imUserId", ""));
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsServerMessageAndStays() {
        // A wrong password must produce the server's error message as a toast.
        LoginActivity login = typeAndSubmit("demo", "wrong");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login = typeAndSubmit("demo", "");
        waitFor(() -> "请输入账号和密码".equals(ShadowToast.getTextOfLatestToast()));
        // The second screen, submitted with an empty password, started nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Failed attempts save no user, so the stored token stays an empty string.
        assertEquals("", UserUtils.getUser().token);
    }
}
