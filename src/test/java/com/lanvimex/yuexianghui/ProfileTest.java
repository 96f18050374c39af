/*
 * Drives the profile screens, the profile editor, the coupon hand-out record, sign-out and the
 * in-app update end to end, against the local ApiServer under Robolectric. Most tests first sign
 * an account in with TestBase.signIn. Robolectric records a started activity but does not launch
 * it, so each test builds the next screen itself from the intent the previous screen started. The
 * helpers chain in order: openMine waits for the profile to load, openEdit follows its edit label,
 * and openEditor follows one row of the information screen. HTTP answers arrive on worker threads,
 * so every check that depends on one goes through waitFor, which keeps idling the main looper
 * until the condition holds.
 */
package com.lanvimex.yuexianghui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import chat.IMLogin;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.login.YWLoginState;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.service.DownloadService;
import com.lanvimex.yuexianghui.ui.CouponsRecordActivity;
import com.lanvimex.yuexianghui.ui.DownloadActivity;
import com.lanvimex.yuexianghui.ui.LoginActivity;
import com.lanvimex.yuexianghui.ui.MainActivity;
import com.lanvimex.yuexianghui.ui.MineActivity;
import com.lanvimex.yuexianghui.ui.MyCouponActivity;
import com.lanvimex.yuexianghui.ui.UpdateNameActivity;
import com.lanvimex.yuexianghui.ui.UserInformationActivity;
import com.lanvimex.yuexianghui.utils.UserUtils;
import com.lanvimex.yuexianghui.utils.VersionManager;
import com.lanvimex.yuexianghui.view.PayDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class ProfileTest extends TestBase {

    /**
     * Casts the view to TextView, so an id that is missing or is not a TextView fails the test
     * with an exception rather than an assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A non-empty name label is the sign that the profile answer has arrived and been bound;
     * before that, the edit label refuses to open anything.
     */
    private static MineActivity openMine() {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        waitFor(() -> text(mine, R.id.tv_name).length() > 0);
        return mine;
    }

    /**
     * Builds the information screen from the intent the click started, so its extras (the test
     * below reads "userInfo") reach it exactly as the click set them.
     */
    private static UserInformationActivity openEdit(MineActivity mine) {
        mine.findViewById(R.id.tv_edit).performClick();
        return Robolectric.buildActivity(UserInformationActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    /**
     * The clicked row decides which field UpdateNameActivity edits, through the intent that the
     * row's click starts.
     */
    private static UpdateNameActivity openEditor(UserInformationActivity info, int row) {
        info.findViewById(row).performClick();
        return Robolectric.buildActivity(UpdateNameActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
    }

    @Test
    public void profileLoadsAndItsRowsOpenTheirScreens() {
        signIn();
        // Only create() runs and the looper is never idled, so the profile answer cannot be bound
        // yet; this is the not-loaded case.
        MineActivity loading = Robolectric.buildActivity(MineActivity.class).create().get();
        loading.findViewById(R.id.tv_edit).performClick();
        assertEquals("个人信息未加载", ShadowToast.getTextOfLatestToast());
        // The not-loaded click only shows a toast and starts nothing.
        assertNull(shadowOf(loading).getNextStartedActivity());
        MineActivity mine = openMine();
        assertEquals("王店长", text(mine, R.id.tv_name));
        // The password row only answers with a toast and opens no screen.
        mine.findViewById(R.id.rl_updatePwd).performClick();
        assertEquals("程序猿正在玩命开发中，请期待！", ShadowToast.getTextOfLatestToast());
        mine.findViewById(R.id.rl_mineOrder).performClick();
        // Checked by class name, so the order screen's class need not be imported here.
        assertEquals("com.lanvimex.yuexianghui.ui.MineOrderNewActivity", shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editingNameGenderAndPhoneReachesTheServerAndTheProfile() {
        signIn();
        MineActivity mine = openMine();
        UserInformationActivity info = openEdit(mine);
        assertEquals("男", text(info, R.id.tv_gender));

        UpdateNameActivity name = openEditor(info, R.id.rl_name);
        ((EditText) name.findViewById(R.id.et_serch)).setText("王经理");
        name.findViewById(R.id.tv_finish).performClick();
        // Waits for both labels, so the new name must reach the open information screen and also
        // the profile screen beneath it.
        waitFor(() -> text(info, R.id.tv_name).equals("王经理") && text(mine, R.id.tv_name).equals("王经理"));

        // Gender uses its own option views and a different finish button, tv_finish_x, from the
        // text editors.
        UpdateNameActivity gender = openEditor(info, R.id.rl_gender);
        gender.findViewById(R.id.ll_nick_woman).performClick();
        gender.findViewById(R.id.tv_finish_x).performClick();
        waitFor(() -> text(info, R.id.tv_gender).equals("女"));

        UpdateNameActivity phone = openEditor(info, R.id.rl_numbler);
        ((EditText) phone.findViewById(R.id.et_serch)).setText("123");
        phone.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh editor is opened for the valid number rather than reusing the one that rejected
        // "123".
        phone = openEditor(info, R.id.rl_numbler);
        ((EditText) phone.findViewById(R.id.et_serch)).setText("13700001111");
        phone.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> text(info, R.id.tv_tel).equals("13700001111"));

        // A new profile screen loads again from the server, which proves the edits were stored
        // there and not only shown on screen.
        UserInformationActivity reopened = openEdit(openMine());
        assertEquals("女", text(reopened, R.id.tv_gender));
        assertEquals("13700001111", text(reopened, R.id.tv_tel));
    }

    @Test
    public void aPickedHeadIsUploadedAndServed() throws Exception {
        signIn();
        UserInformationActivity info = openEdit(openMine());
        info.findViewById(R.id.rl_head).performClick();
        // The head row asks for content through startActivityForResult, so the request is read
        // from the for-result queue.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(info.getCacheDir(), "picked.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Files.write(image.toPath(), bytes);
        // Delivers the file's URI as the picked image, which makes the screen upload it.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        MineActivity mine = openMine();
        // The loaded profile is read through reflection; the head URL is set only after the upload
        // has been stored and the profile reloaded.
        waitFor(() -> ((com.lanvimex.yuexianghui.domain.MyInformationInfo) org.robolectric.util.ReflectionHelpers
                .getField(mine, "myInformationInfo")).data.headPortrait != null);
        UserInformationActivity again = openEdit(mine);
        // The URL comes from the extra that openEdit passes on to the information screen.
        String head = ((com.lanvimex.yuexianghui.domain.UserInfo) again.getIntent().getSerializableExtra("userInfo")).headPortrait;
        // Fetches the served head over real HTTP and requires exactly the bytes written above, so
        // the upload must be stored and served unchanged.
        try (InputStream in = new URL(head).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void couponRecordListsHandOutsAndAnEmptyRecordSaysSo() {
        signIn();
        CouponsRecordActivity record = Robolectric.buildActivity(CouponsRecordActivity.class).setup().get();
        ListView list = (ListView) record.findViewById(R.id.at_list);
        // The adapter is set only once the record answer has arrived, so a non-null adapter means
        // the rows are ready.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView inflates a new row, which is enough to read one row's
        // bound text.
        assertEquals("2026-12-01", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_date)).getText().toString());
        assertEquals("陈芳", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_name)).getText().toString());

        // Signs a second account in; its empty record must produce a PayDialog with the
        // empty-record message instead of a list.
        signIn("tea");
        Robolectric.buildActivity(CouponsRecordActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        assertEquals("亲，发劵记录为空~~~！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void signOutClearsTheUserAndOpensSignIn() {
        signIn();
        // Puts IM and push into a signed-in state first, so sign-out has something to undo.
        IMLogin.loginIM(AppContext.instance, "staff11", "im-11");
        JPushInterface.setAliasAndTags(AppContext.instance, "1", null, null);
        MineActivity mine = openMine();
        mine.findViewById(R.id.rl_exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted before the results are checked.
        shadowOf(mine.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mine.isFinishing());
        // Sign-out leaves the stored user with an empty token rather than removing it, while the
        // in-memory user becomes null.
        assertEquals("", UserUtils.getUser().token);
        assertNull(AppContext.instance.user);
        assertTrue(JPushInterface.stopped);
        assertNull(JPushInterface.alias);
        assertEquals(YWLoginState.idle, YWAPI.getIMKitInstance().getIMCore().getLoginState());
    }

    @Test
    public void signOutFromTheMainScreenClosesItToo() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.llyout_bottom)).getChildAt(4).performClick();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        mine.findViewById(R.id.rl_exit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(mine.getMainLooper()).idle();
        assertTrue(mine.isFinishing());
        // Confirming sign-out on the profile screen must finish the main screen beneath it as
        // well.
        assertTrue(main.isFinishing());
    }

    @Test
    public void myCouponsOpensFromTheMineTab() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.llyout_bottom)).getChildAt(1).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.rl_myCoupon).performClick();
        assertEquals(MyCouponActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsOfferedAndItsDownloadCompletes() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer appears only after the version-check answer arrives, so the test waits for it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新增扫码核销；修复订单列表刷新问题", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        // Accepting the offer starts DownloadService through the application context, with "start"
        // set to true.
        Intent start = shadowOf(AppContext.instance).getNextStartedService();
        assertTrue(start.getBooleanExtra("start", false));

        DownloadActivity progress = Robolectric.buildActivity(DownloadActivity.class,
                new Intent().putExtra("content", start.getStringExtra("content"))).setup().get();
        // The service is created and started by hand with the intent the offer sent.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        NotificationManager notifications = (NotificationManager) AppContext.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        java.util.List<Intent> started = new java.util.ArrayList<Intent>();
        // Drains every activity the application context started, because the install intent and
        // the return intent can arrive in either order; waits until both are in and the progress
        // screen has finished.
        waitFor(() -> {
            for (Intent next; (next = shadowOf(AppContext.instance).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            return progress.isFinishing() && started.size() == 2;
        });
        // The install intent is told apart by carrying data, the APK's URI.
        Intent install = started.get(0).getData() != null ? started.get(0) : started.get(1);
        Intent back = started.get(0).getData() != null ? started.get(1) : started.get(0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI rather than a file path.
        assertEquals("content", install.getData().getScheme());
        // The saved file must be as long as the bytes served; ApiServer.reset builds each APK from
        // its version's apkSize.
        assertEquals(65536, new File(AppContext.instance.getCacheDir(), "lanvimex/xiaoyueguanjia.apk").length());
        assertEquals("100%", text(progress, R.id.tv_percent));
        assertTrue(back.getBooleanExtra("fromdownload", false));
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(!offer.isShowing());
    }

    @Test
    public void aFailedDownloadClearsItsNotificationAndStops() {
        // Uses no sign-in; ApiServer answers 404 for a file name it does not hold, which makes the
        // download fail.
        Intent start = new Intent().putExtra("start", true).putExtra("apkurl", server.baseUrl() + "files/missing.apk");
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        // The service stops itself after the failure, and the test waits for that.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        NotificationManager notifications = (NotificationManager) AppContext.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("下载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEqualVersionAtStartIsQuiet() {
        signIn();
        PackageInfo info = shadowOf(AppContext.instance.getPackageManager()).getInternalMutablePackageInfo(AppContext.instance.getPackageName());
        // Changes the installed versionCode before MainActivity starts its version check.
        info.versionCode = 2;
        Robolectric.buildActivity(MainActivity.class).setup();
        // "this$0" is the enclosing object of the update broadcast, the one that holds apkUrl and
        // the request callback.
        Object check = ReflectionHelpers.getField(VersionManager.updateBroadcast, "this$0");
        // A set apkUrl shows the version answer has been handled.
        waitFor(() -> ReflectionHelpers.getField(check, "apkUrl") != null);
        // Feeds the callback an HTML body that is not JSON; neither a toast nor a dialog may
        // follow.
        ReflectionHelpers.<RequestCallBack<String>>getField(check, "requestCallBack").onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
