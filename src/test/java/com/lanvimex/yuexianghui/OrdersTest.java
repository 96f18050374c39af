/*
 * Covers order lookup by phone digits, the order tabs and lists, order detail, confirmation with
 * and without a printer, paging on empty and failed answers, QR scanning and session expiry. Small
 * helpers open an activity from an intent, read a TextView's text, and click a list row while
 * returning the intent that click queued. Several tests reach private fields such as pageIndex,
 * requestCallBack and the pull-to-refresh listener through ReflectionHelpers, so renaming those
 * fields in the screens breaks these tests. signIn() is used for the account with a printer, while
 * signIn("tea") gives the account whose confirm skips printing and whose buy records come back
 * empty.
 */
package com.lanvimex.yuexianghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.ShopUser;
import com.lanvimex.yuexianghui.fragment.OrderFragment;
import com.lanvimex.yuexianghui.ui.BuyRecordActivity;
import com.lanvimex.yuexianghui.ui.ConfirmOrderResultActivity;
import com.lanvimex.yuexianghui.ui.HomeActivity;
import com.lanvimex.yuexianghui.ui.LoginActivity;
import com.lanvimex.yuexianghui.ui.MainActivity;
import com.lanvimex.yuexianghui.ui.MineOrderActivity;
import com.lanvimex.yuexianghui.ui.MineOrderNewActivity;
import com.lanvimex.yuexianghui.ui.MipcaActivityCapture;
import com.lanvimex.yuexianghui.ui.OrderActivity;
import com.lanvimex.yuexianghui.ui.OrderDetailsActivity;
import com.lanvimex.yuexianghui.ui.OrderingRecordActivity;
import com.lanvimex.yuexianghui.view.ActivityTimeWarningDialog;
import com.lanvimex.yuexianghui.view.PullToRefreshView;
import com.lanvimex.yuexianghui.view.RefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class OrdersTest extends TestBase {

    /**
     * Builds and fully sets up the activity with the given intent, returning the instance.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Passes the row view at that position as the clicked view; getChildAt counts visible
     * children, so this only matches the adapter position while the list is scrolled to the top.
     * Returns and consumes the next started intent, which is null if the click started nothing.
     */
    private static Intent clickRow(Activity activity, ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void lastFourDigitsLookupListsThatCustomersOrders() {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EditText digits = (EditText) home.findViewById(R.id.et_mobileNum);
        // Three digits are rejected with a toast and start nothing, while the four digits below
        // pass.
        digits.setText("567");
        home.findViewById(R.id.btn_query).performClick();
        assertEquals("请输入用户手机号码后四位查询", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        digits.setText("5678");
        // The last-digit view mirrors the final typed character, here 8 from 5678.
        assertEquals("8", text(home, R.id.tv_mobileNumFour));
        home.findViewById(R.id.btn_query).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("5678", intent.getStringExtra("phoneNumber"));

        OrderingRecordActivity records = open(OrderingRecordActivity.class, intent);
        ListView quickPay = (ListView) records.findViewById(R.id.listView1);
        // For 5678 the quick-pay list holds four rows with the discount label shown, while the
        // dish list stays empty.
        waitFor(() -> quickPay.getCount() == 4);
        assertEquals(View.VISIBLE, records.findViewById(R.id.tvdiscount).getVisibility());
        assertEquals(0, ((ListView) records.findViewById(R.id.listView)).getCount());
    }

    /**
     * Finds the OrderFragment for a pager position by FragmentPagerAdapter's tag; a page that has
     * not been created yet is not found.
     */
    private OrderFragment page(OrderActivity orders, int position) {
        return (OrderFragment) orders.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    @Test
    public void orderTabsListAPageLoadMoreAndOpenTheDetail() {
        signIn();
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        RefreshListView all = (RefreshListView) page(orders, 0).getView().findViewById(R.id.listView);
        // The adapter counts one row beyond the orders, hence the +1: 10 + 1 is ten orders, and
        // one load-more appends three for thirteen.
        waitFor(() -> all.getAdapter().getCount() == 10 + 1);
        all.onLoad();
        waitFor(() -> all.getAdapter().getCount() == 13 + 1);
        // The first row keeps its time after more rows are appended.
        assertEquals("2026-12-12 18:30", ((TextView) all.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

        // Page 2 holds dish orders; it is looked up only after clicking its tab and idling the
        // looper so that its fragment exists.
        orders.findViewById(R.id.tvOrderFood).performClick();
        shadowOf(orders.getMainLooper()).idle();
        RefreshListView dishes = (RefreshListView) page(orders, 2).getView().findViewById(R.id.listView);
        waitFor(() -> dishes.getAdapter().getCount() == 8 + 1);

        // Row 1 is order 5012, titled 买单详情, with 18.00 total less 5.00 promotion and 10.00 coupon,
        // leaving 18 - 5 - 10 = 3.00 to pay.
        Intent intent = clickRow(orders, all, 1);
        assertEquals("5012", intent.getStringExtra("userOrderId"));
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, intent);
        waitFor(() -> text(detail, R.id.tv_price).length() > 0);
        assertEquals("买单详情", text(detail, R.id.tv_bar_title));
        assertEquals("小李", text(detail, R.id.tv_userName));
        assertEquals("￥18.00", text(detail, R.id.tv_totalPrice));
        assertEquals("-￥5.00", text(detail, R.id.tv_promotionPrice));
        assertEquals("-￥10.00", text(detail, R.id.tv_couponPrice));
        assertEquals("￥3.00", text(detail, R.id.tv_price));
        assertEquals("少放葱", text(detail, R.id.tv_orderRemark));
        assertEquals(1, ((ListView) detail.findViewById(R.id.lv_already_order_list)).getCount());
        // Opening this detail also shows an ActivityTimeWarningDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivityTimeWarningDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Row 0's detail fills tv_unactivity with 58.00 written with the ¥ sign, not the
        // full-width ￥ seen in the other price fields.
        OrderDetailsActivity difference = open(OrderDetailsActivity.class, clickRow(orders, all, 0));
        waitFor(() -> text(difference, R.id.tv_price).length() > 0);
        assertEquals("¥58.00", text(difference, R.id.tv_unactivity));
    }

    /**
     * Presses the positive button of the most recent alert dialog, which must already be showing.
     */
    private static void confirmDialogs() {
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Opens the first dish order from the ordering records and waits until its price is filled;
     * that row must carry btnConfirm = 1, which the confirm tests depend on.
     */
    private OrderDetailsActivity openFirstDish() {
        OrderingRecordActivity records = Robolectric.buildActivity(OrderingRecordActivity.class).setup().get();
        ListView dishes = (ListView) records.findViewById(R.id.listView);
        waitFor(() -> dishes.getCount() > 0);
        Intent intent = clickRow(records, dishes, 0);
        assertEquals(1, intent.getIntExtra("btnConfirm", -1));
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, intent);
        waitFor(() -> text(detail, R.id.tv_price).length() > 0);
        return detail;
    }

    @Test
    public void confirmWithPrinterPrintsCopiesThenPrintsAgainAndGoesHome() {
        signIn();
        OrderDetailsActivity detail = openFirstDish();
        // The desk number comes prefilled as 11; only the people count is typed before confirming.
        assertEquals("11", ((EditText) detail.findViewById(R.id.et_desk_num)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_people_num)).setText("4");
        detail.findViewById(R.id.btn_configOrder).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        confirmDialogs();
        // The copies dialog is a second alert, so the test waits until the latest dialog differs
        // from the confirm prompt before typing into it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ask);
        AlertDialog copies = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(copies).getView()).setText("2");
        copies.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("已打印2份小票（本单共2份）", intent.getStringExtra("printTicketMsg"));

        ConfirmOrderResultActivity result = open(ConfirmOrderResultActivity.class, intent);
        ListView items = (ListView) result.findViewById(R.id.lv_already_order_list);
        // The result screen lists two ordered items for this order.
        waitFor(() -> items.getCount() == 2);
        result.findViewById(R.id.tv_print_again).performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(again).getView()).setText("1");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(result, R.id.tv_printTicketMsg).equals("已打印1份小票（本单共3份）"));

        result.findViewById(R.id.btn_backHome).performClick();
        // Back home must start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());

        OrderDetailsActivity confirmed = openFirstDish();
        // Once confirmed, the same first dish order opens with rl_bottom hidden.
        assertEquals(View.GONE, confirmed.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void confirmAndPrintAgainWaitForTheOrderDetail() {
        signIn();
        // Order 9999 has no detail to load, so confirming it must stop with the toast 订单详情未加载.
        Intent missing = new Intent().putExtra("userOrderId", "9999").putExtra("title", "点菜详情")
                .putExtra("btnConfirm", 1).putExtra("intentPlace", "OrderingRecordActivity");
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, missing);
        ((EditText) detail.findViewById(R.id.et_desk_num)).setText("3");
        ((EditText) detail.findViewById(R.id.et_people_num)).setText("2");
        detail.findViewById(R.id.btn_configOrder).performClick();
        assertEquals("订单详情未加载", ShadowToast.getTextOfLatestToast());

        // Printing again from the result screen with hasPrintMachine = 1 hits the same toast once
        // the dialog is confirmed and the looper idled.
        ConfirmOrderResultActivity result = open(ConfirmOrderResultActivity.class,
                new Intent().putExtra("userOrderId", "9999").putExtra("hasPrintMachine", 1));
        result.findViewById(R.id.tv_print_again).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(result.getMainLooper()).idle();
        assertEquals("订单详情未加载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmWithoutPrinterGoesStraightToTheResult() {
        // The tea account confirms without printing: the result intent has no printTicketMsg extra
        // and the desk and people fields are hidden.
        signIn("tea");
        OrderDetailsActivity detail = openFirstDish();
        detail.findViewById(R.id.btn_configOrder).performClick();
        confirmDialogs();
        // peekNextStartedActivity leaves the intent queued so the following getNextStartedActivity
        // can still read it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderResultActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("printTicketMsg"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_desknum_proplenum).getVisibility());
    }

    @Test
    public void myOrdersListWhatTheStaffMemberConfirmedAndOpenReadOnly() {
        signIn();
        MineOrderNewActivity mine = Robolectric.buildActivity(MineOrderNewActivity.class).setup().get();
        ListView dishes = (ListView) mine.findViewById(R.id.listView);
        ListView quickPay = (ListView) mine.findViewById(R.id.listView1);
        // Both lists of the staff member's own orders load together: four dish rows and two
        // quick-pay rows.
        waitFor(() -> dishes.getCount() == 4 && quickPay.getCount() == 2);
        Intent intent = clickRow(mine, dishes, 0);
        // Rows opened from here carry isMineOrder = 1, and the detail then hides the confirm
        // button and disables the desk field.
        assertEquals(1, intent.getIntExtra("isMineOrder", -1));
        OrderDetailsActivity detail = open(OrderDetailsActivity.class, intent);
        assertEquals(View.GONE, detail.findViewById(R.id.btn_configOrder).getVisibility());
        assertTrue(!detail.findViewById(R.id.et_desk_num).isEnabled());
    }

    @Test
    public void bothFailedRequestsOfALoadStepThePageBackOnce() {
        signIn();
        Activity[] screens = {Robolectric.buildActivity(MineOrderNewActivity.class).setup().get(),
                Robolectric.buildActivity(OrderingRecordActivity.class).setup().get()};
        for (Activity screen : screens) {
            PullToRefreshView pull = (PullToRefreshView) screen.findViewById(R.id.main_pull_refresh_view);
            // The footer listener is private, so it is read by reflection and fired three times to
            // request three more pages.
            PullToRefreshView.OnFooterRefreshListener more = ReflectionHelpers.getField(pull, "mOnFooterRefreshListener");
            more.onFooterRefresh(pull);
            more.onFooterRefresh(pull);
            more.onFooterRefresh(pull);
            HttpException down = new HttpException("Network is unreachable");
            // Each screen loads through two callbacks; failing both of them must leave pageIndex
            // at 3, one step back in total rather than one per failed request.
            ReflectionHelpers.<RequestCallBack<String>>getField(screen, "requestCallBack").onFailure(down, down.getMessage());
            ReflectionHelpers.<RequestCallBack<String>>getField(screen, "requestCallBack1").onFailure(down, down.getMessage());
            assertEquals(3, (int) ReflectionHelpers.getField(screen, "pageIndex"));
        }
    }

    @Test
    public void anEmptyRefreshClearsTheRowsAndAnEmptyPageKeepsThePage() {
        signIn();
        BuyRecordActivity records = Robolectric.buildActivity(BuyRecordActivity.class).setup().get();
        RefreshListView list = (RefreshListView) records.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 4 + 1);
        // isLoading is raised by hand so the test can watch it drop once the load ends; a page
        // with no rows must leave pageIndex at 1.
        list.isLoading = true;
        list.onLoad();
        waitFor(() -> !list.isLoading);
        assertEquals(1, (int) ReflectionHelpers.getField(records, "pageIndex"));
        // Switching to the tea account and refreshing returns no orders, leaving only the extra
        // row, a count of 1.
        signIn("tea");
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(records, "onRefreshListener").onRefresh();
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.isLoading = true;
        // A failed request must clear isLoading as well.
        ReflectionHelpers.<RequestCallBack<String>>getField(records, "requestCallBack").onFailure(new HttpException("timeout"), "timeout");
        assertTrue(!list.isLoading);

        signIn();
        MineOrderActivity mine = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        RefreshListView mineRows = (RefreshListView) mine.findViewById(R.id.listView);
        waitFor(() -> mineRows.getAdapter().getCount() == 4 + 1);
        mineRows.isLoading = true;
        mineRows.onLoad();
        waitFor(() -> !mineRows.isLoading);
        // An empty page on MineOrderActivity raises no alert and keeps pageIndex at 1.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, (int) ReflectionHelpers.getField(mine, "pageIndex"));

        ActivityController<OrderActivity> tabs = Robolectric.buildActivity(OrderActivity.class).setup();
        OrderFragment quickPay = page(tabs.get(), 1);
        RefreshListView rows = (RefreshListView) quickPay.getView().findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter().getCount() == 4 + 1);
        RequestCallBack<String> answer = ReflectionHelpers.getField(quickPay, "requestCallBack");
        // A success answer with totalCount 0 shrinks the quick-pay tab down to the extra row.
        answer.onSuccess(new ResponseInfo<String>("{\"code\":\"SUCCESS\",\"msg\":\"成功\",\"totalCount\":\"0\"}"));
        assertEquals(1, rows.getAdapter().getCount());
        // After the screen is destroyed, a late failure delivered to the fragment's callback must
        // complete without throwing.
        tabs.pause().stop().destroy();
        answer.onFailure(new HttpException("timeout"), "timeout");
    }

    @Test
    public void buyRecordsListTheQuickPayOrders() {
        signIn();
        BuyRecordActivity records = Robolectric.buildActivity(BuyRecordActivity.class).setup().get();
        // Four quick-pay orders plus the extra row.
        waitFor(() -> ((ListView) records.findViewById(R.id.listView)).getAdapter().getCount() == 4 + 1);
        assertEquals(View.VISIBLE, records.findViewById(R.id.swipeRefreshLayout).getVisibility());
    }

    @Test
    public void scanScreenDecodesAQrCodeFromThePreview() throws Exception {
        // Registers a back camera and grants the camera permission so the capture screen finds a
        // camera it may open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(AppContext.instance).grantPermissions(Manifest.permission.CAMERA);
        MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Parameters parameters = camera.getParameters();
        // A 240 by 240 preview matches the frames built below.
        parameters.setPreviewSize(240, 240);
        camera.setParameters(parameters);

        // A YUV 4:2:0 sized frame: 240*240 = 57600 luma bytes plus half as many again for chroma,
        // 86400 bytes in all.
        byte[] frame = new byte[240 * 240 * 3 / 2];
        Arrays.fill(frame, (byte) 200);
        // A flat grey frame holds no code, so the prompt text stays in place.
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("将二维码放入框内，即可自动扫描", text(scan, R.id.tv_result));

        // Only the luma bytes are overwritten, black for set modules and white otherwise, and the
        // result view must then show the encoded text.
        BitMatrix code = new QRCodeWriter().encode("VERIFY-8848", BarcodeFormat.QR_CODE, 240, 240);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                frame[y * 240 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals("VERIFY-8848", text(scan, R.id.tv_result));
    }

    @Test
    public void anInvalidSessionSendsTheUserToSignIn() {
        // A user holding an expired token is placed straight into AppContext without signIn, and
        // opening the orders screen must then start LoginActivity.
        ShopUser stale = new ShopUser();
        stale.token = "expired";
        stale.shopId = "1";
        AppContext.instance.user = stale;
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }
}
