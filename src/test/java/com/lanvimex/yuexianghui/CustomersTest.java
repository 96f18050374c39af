/*
 * Robolectric tests of customer management: paging the member list, sorting contacts with their
 * avatars and online dots, keyword search with phone-digit highlighting, creating a customer,
 * viewing and editing a profile, and the city list parser. Most tests sign in, build each
 * activity, and wait through waitFor for lists backed by the server. Rows are read by asking
 * adapters for fresh views; row 0 is an extra counted row, so results start at 1. The edit helper
 * drives the field-editor activities that rows start. Results are checked both on screen and by
 * reloading from the server.
 */
package com.lanvimex.yuexianghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.City;
import com.lanvimex.yuexianghui.domain.CustomerBase;
import com.lanvimex.yuexianghui.ui.ChangeInfoActivity;
import com.lanvimex.yuexianghui.ui.ChangeMsgInfoActivity;
import com.lanvimex.yuexianghui.ui.CreateActivity;
import com.lanvimex.yuexianghui.ui.CustomActivity;
import com.lanvimex.yuexianghui.ui.CustomerActivity;
import com.lanvimex.yuexianghui.ui.CustomerInfoActivity;
import com.lanvimex.yuexianghui.ui.SearchCustomActivity;
import com.lanvimex.yuexianghui.utils.LocalCityParser;
import com.lanvimex.yuexianghui.view.AutoListView;
import com.lanvimex.yuexianghui.view.RefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import com.lanvimex.yuexianghui.application.AppContext;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class CustomersTest extends TestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The name shown in row (headers counted) of a list. */
    private static String name(ListView list, int row, int nameId) {
        // A null convertView builds a fresh row, so nothing from an earlier row carries over.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(nameId)).getText().toString();
    }

    @Test
    public void customerListPagesThroughTheMembers() {
        signIn();
        CustomerActivity customers = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        RefreshListView list = (RefreshListView) customers.findViewById(R.id.listView);
        // The first page is 10 members plus the extra counted row, and onLoad's next page brings
        // the count to 12.
        waitFor(() -> list.getAdapter().getCount() == 10 + 1);
        assertEquals("小李(13912345678)", name(list, 0, R.id.tvCustomerName));
        list.onLoad();
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void contactsSortBySpendOrVisitsAndOpenACustomerWithoutImUser() {
        signIn();
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class).setup().get();
        AutoListView list = (AutoListView) custom.findViewById(R.id.alv_custom_activity);
        waitFor(() -> list.getAdapter().getCount() > 12 && name(list, 1, R.id.tv_contact_name).equals("陈芳"));
        assertEquals("周强", name(list, 2, R.id.tv_contact_name));

        custom.findViewById(R.id.ib_selection_sort).performClick();
        // The sort button opens a popup, and order_by_times re-sorts the contacts so that row 1
        // changes.
        shadowOf(AppContext.instance).getLatestPopupWindow().getContentView().findViewById(R.id.order_by_times).performClick();
        waitFor(() -> name(list, 1, R.id.tv_contact_name).equals("李明"));

        // After the re-sort, row 3 is a customer without an IM user, so the click opens the
        // profile with shopCustomerId 103 instead of a chat.
        list.performItemClick(null, 3, 3);
        Intent intent = shadowOf(custom).getNextStartedActivity();
        assertEquals(CustomerInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("103", intent.getStringExtra("shopCustomerId"));
    }

    @Test
    public void contactsRowsShowTheirOwnAvatarAndDotAfterReSorting() {
        signIn();
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class).setup().get();
        AutoListView list = (AutoListView) custom.findViewById(R.id.alv_custom_activity);
        waitFor(() -> list.getAdapter().getCount() > 12 && name(list, 1, R.id.tv_contact_name).equals("陈芳"));
        // Idling 100ms before and after the re-sort lets delayed row work, such as avatar and dot
        // updates, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        custom.findViewById(R.id.ib_selection_sort).performClick();
        shadowOf(AppContext.instance).getLatestPopupWindow().getContentView().findViewById(R.id.order_by_times).performClick();
        waitFor(() -> name(list, 1, R.id.tv_contact_name).equals("李明"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Every on-screen child is checked; children without a name view are skipped, and rows
        // counts the rest.
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_contact_name);
            if (name == null) {
                continue;
            }
            View dot = list.getChildAt(i).findViewById(R.id.tv_dot);
            ImageView head = (ImageView) list.getChildAt(i).findViewById(R.id.img_head);
            boolean online = name.getText().toString().equals("李明");
            boolean offline = name.getText().toString().equals("陈芳");
            // Only the two named customers show a dot, one online and one grey, and every other
            // row hides it.
            assertEquals(online || offline ? View.VISIBLE : View.GONE, dot.getVisibility());
            if (online || offline) {
                assertEquals(online ? R.drawable.dot_online : R.drawable.dot_grey, shadowOf(dot.getBackground()).getCreatedFromResId());
            }
            // The grey-dot customer gets the plain avatar and every other row the online one, so
            // an image left over from a reused row fails here.
            assertEquals(offline ? R.drawable.default_user : R.drawable.default_user_online, shadowOf(head.getDrawable()).getCreatedFromResId());
            rows++;
        }
        // More than three checked rows shows the loop reached real contact rows.
        assertTrue(rows > 3);
    }

    @Test
    public void anAnswerForOlderKeywordsIsDrawnWithItsOwnKeywords() {
        signIn();
        SearchCustomActivity search = Robolectric.buildActivity(SearchCustomActivity.class).setup().get();
        AutoListView list = (AutoListView) search.findViewById(R.id.lv_manager);
        // Idling first lets the screen's startup work finish before any typing.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.et_serch)).setText("139");
        // newer text that sends no request of its own; the answer for 139 is drawn after it
        ((EditText) search.findViewById(R.id.et_serch)).setText("13");
        // The single result must be split around 139, the keyword its answer was for, rather than
        // around the newer text 13.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("139", ((TextView) row.findViewById(R.id.tv_contact_numble1)).getText().toString());
        assertEquals("12345678", ((TextView) row.findViewById(R.id.tv_contact_numble2)).getText().toString());
    }

    @Test
    public void searchFindsByNameAndHighlightsPhoneDigits() {
        signIn();
        SearchCustomActivity search = Robolectric.buildActivity(SearchCustomActivity.class).setup().get();
        AutoListView list = (AutoListView) search.findViewById(R.id.lv_manager);
        ((EditText) search.findViewById(R.id.et_serch)).setText("芳");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1);
        assertEquals("阿芳", name(list, 1, R.id.tv_contact_name));

        ((EditText) search.findViewById(R.id.et_serch)).setText("1234");
        // For digits, the phone is split into three views: before the match, the match and after
        // it. Waiting on the middle view shows the new answer has been drawn.
        waitFor(() -> list.getAdapter().getCount() == 1 + 1 && name(list, 1, R.id.tv_contact_numble2).equals("1234"));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("139", ((TextView) row.findViewById(R.id.tv_contact_numble1)).getText().toString());
        assertEquals("5678", ((TextView) row.findViewById(R.id.tv_contact_numble3)).getText().toString());
        // The matched digits use the text colour 0xffE51F04.
        assertEquals(0xffE51F04, ((TextView) row.findViewById(R.id.tv_contact_numble2)).getCurrentTextColor());

        ((EditText) search.findViewById(R.id.et_serch)).setText("222");
        waitFor(() -> list.getAdapter().getCount() == 1 + 1 && name(list, 1, R.id.tv_contact_numble2).equals("222"));
        // A match at the end puts everything before it in the first view.
        assertEquals("15011112", name(list, 1, R.id.tv_contact_numble1));

        ((EditText) search.findViewById(R.id.et_serch)).setText("011");
        waitFor(() -> list.getAdapter().getCount() == 2 + 1);
        // Two results, one with the match mid-number and one with it at the end, are located by
        // phone rather than by assumed order.
        int middle = phone(list, "15011112222");
        int end = phone(list, "13611110011");
        // Reusing the mid-match row's view for the end-match row must clear the old suffix,
        // leaving the third view empty.
        View recycled = list.getAdapter().getView(end, list.getAdapter().getView(middle, null, list), list);
        assertEquals("13611110", ((TextView) recycled.findViewById(R.id.tv_contact_numble1)).getText().toString());
        assertEquals("", ((TextView) recycled.findViewById(R.id.tv_contact_numble3)).getText().toString());

        ((EditText) search.findViewById(R.id.et_serch)).setText("陈");
        waitFor(() -> list.getAdapter().getCount() == 2 + 1
                && ((CustomerBase.CustomerInfo) list.getAdapter().getItem(1)).customerName.startsWith("陈"));
        // A member and a walk-in are each drawn into a view reused from the other, so the dot and
        // avatar must be set for each row.
        int member = phone(list, "13887654321");
        int walkIn = phone(list, "13611110007");
        View asMember = list.getAdapter().getView(member, list.getAdapter().getView(walkIn, null, list), list);
        assertEquals(View.VISIBLE, asMember.findViewById(R.id.tv_dot).getVisibility());
        View asWalkIn = list.getAdapter().getView(walkIn, list.getAdapter().getView(member, null, list), list);
        assertEquals(R.drawable.default_user_online,
                shadowOf(((ImageView) asWalkIn.findViewById(R.id.img_head)).getDrawable()).getCreatedFromResId());

        ((EditText) search.findViewById(R.id.et_serch)).setText("王五");
        // With no match the tips view shows, and the adapter holds only its extra counted row.
        waitFor(() -> search.findViewById(R.id.shop_contact_tvTips).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());

        ((EditText) search.findViewById(R.id.et_serch)).setText("芳");
        waitFor(() -> list.getAdapter().getCount() == 1 + 1);
        // A later search with results hides the tips again.
        assertEquals(View.GONE, search.findViewById(R.id.shop_contact_tvTips).getVisibility());
    }

    /** The row (headers counted) of the search result with this phone number. */
    private static int phone(ListView list, String number) {
        // The scan starts at row 1 to skip the extra row; a number that is not found fails the
        // test with that number.
        for (int row = 1; row < list.getAdapter().getCount(); row++) {
            if (number.equals(((CustomerBase.CustomerInfo) list.getAdapter().getItem(row)).customerPhone)) {
                return row;
            }
        }
        throw new AssertionError(number);
    }

    /** Opens the field editor that tapping row starts, types value into field and finishes it. */
    private static void edit(Activity screen, int row, int field, String value, int finish) {
        screen.findViewById(row).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The editor class is chosen from the started intent's component name and built from that
        // intent, so it gets the row's extras.
        Class<? extends Activity> editor = intent.getComponent().getClassName().endsWith("ChangeMsgInfoActivity")
                ? ChangeMsgInfoActivity.class : ChangeInfoActivity.class;
        Activity change = Robolectric.buildActivity(editor, intent).setup().get();
        ((EditText) change.findViewById(field)).setText(value);
        change.findViewById(finish).performClick();
    }

    @Test
    public void createAddsACustomerAndRefusesABadOrTakenPhone() {
        signIn();
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        // An empty name makes the create screen show the prompt inside its name field rather than
        // a toast.
        edit(create, R.id.rl_setname, R.id.et_name_y, "", R.id.tv_finish_info);
        assertEquals("请输入姓名", text(create, R.id.tv_name_create));
        edit(create, R.id.rl_setname, R.id.et_name_y, "林晓", R.id.tv_finish_info);
        edit(create, R.id.rl_create_numbler, R.id.et_serch_num, "12345678901", R.id.tv_finish_info);
        create.findViewById(R.id.btn_finish).performClick();
        // A number starting with 12 is refused at once with a format toast, with no server wait.
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());

        edit(create, R.id.rl_create_numbler, R.id.et_serch_num, "13912345678", R.id.tv_finish_info);
        create.findViewById(R.id.btn_finish).performClick();
        // A number that already belongs to a customer is refused only after the server answers, so
        // the toast is waited for.
        waitFor(() -> "该手机号已是本店顾客".equals(ShadowToast.getTextOfLatestToast()));

        edit(create, R.id.rl_create_numbler, R.id.et_serch_num, "17755556666", R.id.tv_finish_info);
        edit(create, R.id.rl_create_job, R.id.et_serch_job, "", R.id.tv_finish_info);
        create.findViewById(R.id.rl_create_birthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is June and the stored birthday reads
        // 1995-06-06.
        birthday.updateDate(1995, 5, 6);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button's listener posted before the form is finished.
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.btn_finish).performClick();
        waitFor(create::isFinishing);
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());
        SearchCustomActivity search = Robolectric.buildActivity(SearchCustomActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_serch)).setText("林晓");
        AutoListView list = (AutoListView) search.findViewById(R.id.lv_manager);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 1);
        // Searching by name finds the new customer with the picked birthday stored.
        assertEquals("1995-06-06", ((CustomerBase.CustomerInfo) list.getAdapter().getItem(1)).birthday);
    }

    private static CustomerInfoActivity openCustomer(String shopCustomerId) {
        Intent intent = new Intent().putExtra("shopCustomerId", shopCustomerId);
        CustomerInfoActivity info = Robolectric.buildActivity(CustomerInfoActivity.class, intent).setup().get();
        // The phone field fills only after the profile loads, so a non-empty phone marks the page
        // as ready.
        waitFor(() -> text(info, R.id.imageView4_content).length() > 0);
        return info;
    }

    @Test
    public void profileShowsTheCustomerWithTheirConsumption() {
        signIn();
        CustomerInfoActivity info = openCustomer("101");
        assertEquals("李明", text(info, R.id.imageView15_content));
        assertEquals("13912345678", text(info, R.id.imageView4_content));
        assertEquals("115.00", text(info, R.id.imageView11_content));
        // The total and the five history groups come from the server's data for customer 101.
        // Customer 104 has no orders and shows the placeholder instead.
        assertEquals(5, ((android.widget.ExpandableListView) info.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount());
        CustomerInfoActivity noOrders = openCustomer("104");
        assertEquals("暂无", text(noOrders, R.id.imageView10_content));
    }

    @Test
    public void editingAFieldAndSavingReachesTheServer() {
        signIn();
        CustomerInfoActivity info = openCustomer("103");
        edit(info, R.id.rl_infosetname, R.id.et_name_y, "", R.id.tv_msgfinish_info);
        info.findViewById(R.id.submit_info).performClick();
        // On the profile an empty name is refused by a toast at submit, unlike the create screen's
        // prompt in the field.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        edit(info, R.id.rl_infosetname, R.id.et_name_y, "周强", R.id.tv_msgfinish_info);
        edit(info, R.id.rl_info_job, R.id.et_serch_job, "厨师", R.id.tv_msgfinish_info);
        // The edited job shows on the profile before it is submitted.
        assertEquals("厨师", text(info, R.id.imageView5_content));
        info.findViewById(R.id.submit_info).performClick();
        waitFor(info::isFinishing);
        assertEquals("修改信息成功", ShadowToast.getTextOfLatestToast());
        // Reopening customer 103 reloads the profile from the server, which shows the job was
        // saved.
        assertEquals("厨师", text(openCustomer("103"), R.id.imageView5_content));
    }

    @Test
    public void cityParserSortsAShortList() {
        // The groups arrive keyed by letter in B, A order. The parser flattens and sorts them, so
        // A's city comes first and the second city carries sortLetters B.
        List<City> cities = new LocalCityParser().getCities(
                "{\"result\":[{\"B\":[{\"cityId\":\"1\",\"cityName\":\"北京\"}],\"A\":[{\"cityId\":\"2\",\"cityName\":\"安庆\"}]}]}");
        assertEquals(2, cities.size());
        assertEquals("安庆", cities.get(0).cityName);
        assertEquals("B", cities.get(1).sortLetters);
    }
}
