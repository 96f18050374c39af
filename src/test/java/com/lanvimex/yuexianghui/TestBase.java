package com.lanvimex.yuexianghui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.ApiServer;

import com.google.gson.Gson;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.Login;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.utils.UserUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Starts the API stand-in once, reloads its data before each test, and waits for the app's HTTP answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = ApiServer.start();
    }

    @Before
    public void resetServer() throws IOException {
        server.reset();
    }

    /** Runs the main looper until condition holds (HTTP answers arrive from worker threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    /** Signs the demo account in against the stand-in and keeps the user as the app does at its start. */
    protected static ShopUser signIn() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/manager/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("loginAccount=demo&password=123456".getBytes(StandardCharsets.UTF_8));
        }
        Login login;
        try (InputStream in = c.getInputStream()) {
            login = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Login.class);
        }
        ShopUser user = login.data.shopUser;
        user.token = login.data.token;
        UserUtils.setUser(user);
        AppContext.instance.user = UserUtils.getUser();
        return AppContext.instance.user;
    }
}
