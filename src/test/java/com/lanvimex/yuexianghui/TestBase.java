package com.lanvimex.yuexianghui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.ApiServer;

import com.google.gson.Gson;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.common.NetUrlConstant;
import com.lanvimex.yuexianghui.domain.Login;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.UserUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the API stand-in once, reloads its data before each test, and waits for the app's HTTP answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    /**
     * Static and shared: start() returns the same running server to every test class in this class
     * loader.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start();
    }

    @Before
    public void resetServer() throws IOException {
        // Seed data and no sessions at the start of each test, so tests do not depend on their
        // order.
        server.reset();
    }

    /** Runs the main looper until condition holds (HTTP answers arrive from worker threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 s. Each pass idles the main looper so callbacks posted from worker
        // threads are delivered.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Lets the worker threads move on between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** Signs the demo account in, as signIn(account). */
    protected static ShopUser signIn() {
        return signIn("demo");
    }

    /**
     * Signs a seeded account in through the app's HTTP client (which keeps the session cookie) and
     * keeps the user as the app holds it at its start.
     */
    protected static ShopUser signIn(String account) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("loginAccount", account);
        form.put("password", "123456");
        // An array so the anonymous callback can set it. It is read only after waitFor has
        // delivered the callback.
        final String[] answer = new String[1];
        NetUtils.getInstance().httpPost(NetUrlConstant.LOGIN, form, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                answer[0] = responseInfo.result;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                answer[0] = msg;
            }
        });
        waitFor(() -> answer[0] != null);
        Login login = new Gson().fromJson(answer[0], Login.class);
        ShopUser user = login.data.shopUser;
        // The token comes in data, beside shopUser, so it is copied into the user before saving.
        user.token = login.data.token;
        UserUtils.setUser(user);
        // AppContext gets the user as UserUtils hands it back, as at app start.
        AppContext.instance.user = UserUtils.getUser();
        return AppContext.instance.user;
    }
}
