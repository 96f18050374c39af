/*
 * Robolectric tests of the merchant's customer chat: opening a chat from contacts or search, the
 * reply-bar screens for quick replies, coupons and dishes, and notifications for incoming
 * messages. Most tests sign in first and then open ChattingActivity from the intent the previous
 * screen started. They drive buttons and adapters directly and check both the last message the
 * chat page draws and the conversation the IM kit keeps. The helpers find views by text or by type
 * in the decor view tree, so they depend on the labels shown. Asynchronous work is awaited through
 * waitFor or by idling the main looper.
 */
package com.lanvimex.yuexianghui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import chat.IMLogin;
import chat.QuickReplyActivity;
import chat.SendCouponActivity;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.ui.CustomActivity;
import com.lanvimex.yuexianghui.ui.GoodsActivity;
import com.lanvimex.yuexianghui.ui.SearchCustomActivity;
import com.lanvimex.yuexianghui.view.AutoListView;
import com.lanvimex.yuexianghui.view.swipeListview.SwipeListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ChatTest extends TestBase {

    /** The chat with 李明 (IM user cust101), opened from the contacts list as the app does. */
    private static ChattingActivity openChat() {
        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class).setup().get();
        AutoListView contacts = (AutoListView) custom.findViewById(R.id.alv_custom_activity);
        // Row 3 of the default contact order is the customer with IM user cust101, but only once
        // more than 12 rows have loaded.
        waitFor(() -> contacts.getAdapter().getCount() > 12);
        contacts.performItemClick(null, 3, 3);
        Intent intent = shadowOf(custom).getNextStartedActivity();
        assertEquals("cust101", intent.getStringExtra(ChattingActivity.EXTRA_USER_ID));
        // The chat is built from the intent the contacts screen started, so it receives the same
        // user id extra.
        return Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
    }

    private static View withText(View view, String text) {
        // Depth-first search for a TextView whose whole text equals text. The first match in child
        // order wins, and null means none was found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // A ListView is returned before its own children are searched, so lists nested inside it
        // are never returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends Activity> T openFromReplyBar(ChattingActivity chat, String item, Class<T> screen) {
        // If no view shows the label, withText returns null and this click throws.
        withText(chat.getWindow().getDecorView(), item).performClick();
        Intent intent = shadowOf(chat).getNextStartedActivity();
        // The test checks that the entry opens the expected screen, then builds that screen from
        // the same intent so it gets the chat's extras.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static YWConversation conversation() {
        // Message checks read the IM kit's conversation with cust101, separately from what the
        // page draws.
        return YWAPI.getIMKitInstance().getConversation("cust101", null);
    }

    /** The view the chat page draws for its last message. */
    private static View lastMessage(ChattingActivity chat) {
        ListView messages = listIn(chat.getWindow().getDecorView());
        // A fresh view for the last adapter item is built with no convertView, so it works without
        // a layout pass.
        return messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
    }

    @Test
    public void chatFromContactsShowsTheCustomTitleAndCallsTheCustomer() {
        signIn();
        ChattingActivity chat = openChat();
        // The custom title shows the IM user id, and its info button passes the same id as the
        // userId extra.
        assertEquals("cust101", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        chat.findViewById(R.id.title_info).performClick();
        assertEquals("cust101", shadowOf(chat).getNextStartedActivity().getStringExtra("userId"));
        chat.findViewById(R.id.title_phone).performClick();
        // The dial intent is started after asynchronous work, so the test waits until one is
        // pending. It then expects ACTION_DIAL with a tel: URI, as PhoneUtils.call builds.
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
    }

    @Test
    public void searchOpensTheChatAndTheConversationTabListsIt() {
        signIn();
        // This test logs into the IM kit itself as staff11 before searching.
        IMLogin.loginIM(AppContext.instance, "staff11", "im-11");
        SearchCustomActivity search = Robolectric.buildActivity(SearchCustomActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_serch)).setText("李明");
        AutoListView found = (AutoListView) search.findViewById(R.id.lv_manager);
        // 1 + 1 is one matching customer plus the extra row the adapter counts, so the result sits
        // at row 1.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1 + 1);
        found.performItemClick(null, 1, 1);
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("cust101", intent.getStringExtra(ChattingActivity.EXTRA_USER_ID));
        Robolectric.buildActivity(ChattingActivity.class, intent).setup();

        CustomActivity custom = Robolectric.buildActivity(CustomActivity.class).setup().get();
        custom.findViewById(R.id.iv_custom_conversation).performClick();
        // Idling the looper lets the conversation tab finish its posted work before its list is
        // read.
        shadowOf(custom.getMainLooper()).idle();
        ListView conversations = listIn(custom.findViewById(R.id.fl_custom_activity));
        assertEquals(1, conversations.getCount());
        // Opening the chat is enough for the conversation tab to list exactly that one user id.
        assertEquals("cust101", conversations.getAdapter().getItem(0));
    }

    @Test
    public void quickReplyIsSentAsText() {
        signIn();
        ChattingActivity chat = openChat();
        // Opening quick replies, leaving by rl_back and opening them again checks that the bar
        // still works after a return.
        openFromReplyBar(chat, "快捷回复", QuickReplyActivity.class).findViewById(R.id.rl_back).performClick();
        QuickReplyActivity reply = openFromReplyBar(chat, "快捷回复", QuickReplyActivity.class);
        SwipeListView list = (SwipeListView) reply.findViewById(R.id.lv_reply);
        waitFor(() -> list.getCount() == 2);
        reply.findViewById(R.id.rl_send).performClick();
        // With no phrase picked, sending only shows a prompt toast.
        assertEquals("请选择快捷回复内容", ShadowToast.getTextOfLatestToast());
        // The list is measured 720 wide and laid out, so its children have real coordinates for
        // the tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // A tap at x 10 inside row 1 has no move, so SwipeListView treats it as a click on a
        // closed row, which picks that phrase.
        tap(list, 10, list.getChildAt(1).getTop() + 10);
        reply.findViewById(R.id.rl_send).performClick();
        shadowOf(chat.getMainLooper()).idle();
        assertEquals("今天的招牌菜是红烧肉。", ((TextView) lastMessage(chat)).getText().toString());
        // Exactly one message in the conversation shows the phrase was sent once.
        assertEquals(1, conversation().getMessages().size());
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point 50ms apart, with no move between them, make a tap
        // rather than a swipe.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void phrasesAreAddedAndDeletedOnTheServer() {
        signIn();
        QuickReplyActivity reply = Robolectric.buildActivity(QuickReplyActivity.class).setup().get();
        SwipeListView list = (SwipeListView) reply.findViewById(R.id.lv_reply);
        waitFor(() -> list.getCount() == 2);
        reply.findViewById(R.id.tv_add_new_reply).performClick();
        // The add button opens a popup window whose content holds the new-phrase field and the
        // save button.
        View popup = shadowOf(AppContext.instance).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_new_reply)).setText("欢迎下次光临");
        popup.findViewById(R.id.rl_save).performClick();
        waitFor(() -> list.getCount() == 3);
        View third = list.getAdapter().getView(2, null, list);
        assertEquals("欢迎下次光临", ((TextView) third.findViewById(R.id.tv_content)).getText().toString());
        // Delete is pressed on a freshly built row-0 view, without swiping the row open.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        waitFor(() -> list.getCount() == 2);
        // A new activity reloads the phrases from the server. Two phrases, with the former second
        // one now first, show that both the add and the delete were stored.
        QuickReplyActivity again = Robolectric.buildActivity(QuickReplyActivity.class).setup().get();
        SwipeListView reloaded = (SwipeListView) again.findViewById(R.id.lv_reply);
        waitFor(() -> reloaded.getCount() == 2);
        assertEquals("今天的招牌菜是红烧肉。", ((TextView) reloaded.getAdapter().getView(0, null, reloaded).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void couponsAreDistributedAndSentOneMessageEach() {
        signIn();
        ChattingActivity chat = openChat();
        SendCouponActivity send = openFromReplyBar(chat, "派发券", SendCouponActivity.class);
        ListView coupons = (ListView) send.findViewById(R.id.lv_coupon);
        waitFor(() -> coupons.getCount() == 2);
        View first = coupons.getAdapter().getView(0, null, coupons);
        // Three taps on one coupon's add button become three chat messages with couponCount 1
        // each.
        first.findViewById(R.id.tv_add).performClick();
        first.findViewById(R.id.tv_add).performClick();
        first.findViewById(R.id.tv_add).performClick();
        send.findViewById(R.id.tv_send).performClick();
        waitFor(send::isFinishing);
        shadowOf(chat.getMainLooper()).idle();
        assertEquals(3, conversation().getMessages().size());
        // The third message body is the coupon JSON, and its bubble shows the coupon title.
        assertEquals("{\"coupon\":{\"type\":\"VOUCHER\",\"title\":\"10元代金券\",\"couponCount\":1,\"name\":\"河畔小馆\"}}",
                conversation().getMessages().get(2).getMessageBody().getContent());
        assertEquals("10元代金券", ((TextView) lastMessage(chat).findViewById(R.id.msg_content)).getText().toString());
    }

    @Test
    public void aDishIsRecommendedAsAGridAndAnEmptyPickIsRefused() {
        signIn();
        ChattingActivity chat = openChat();
        GoodsActivity goods = openFromReplyBar(chat, "推荐菜", GoodsActivity.class);
        ListView dishes = (ListView) goods.findViewById(R.id.lv_dish);
        waitFor(() -> dishes.getCount() == 3);
        goods.findViewById(R.id.tv_send).performClick();
        // The empty pick is refused with a toast, and the later count of 1 shows that it sent
        // nothing.
        assertEquals("请选择菜", ShadowToast.getTextOfLatestToast());
        dishes.getAdapter().getView(1, null, dishes).findViewById(R.id.iv_add).performClick();
        goods.findViewById(R.id.tv_send).performClick();
        shadowOf(chat.getMainLooper()).idle();
        assertEquals(1, conversation().getMessages().size());
        // The recommendation arrives as one message whose bubble holds a GridView of the chosen
        // dishes.
        GridView grid = (GridView) lastMessage(chat).findViewById(R.id.gv_goods);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("清蒸鲈鱼", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_dish_name)).getText().toString());
    }

    @Test
    public void anEmptyOrBrokenListAnswerIsToldAndLeavesTheScreenUp() {
        signIn();
        SendCouponActivity send = Robolectric.buildActivity(SendCouponActivity.class).setup().get();
        // The private requestCallBack field is reached by reflection and fed a body directly, with
        // no network. An empty body gives the no-coupon toast, and an HTML error page gives the
        // request-failed toast.
        ReflectionHelpers.<RequestCallBack<String>>getField(send, "requestCallBack").onSuccess(new ResponseInfo<String>(""));
        assertEquals("暂无券可发送", ShadowToast.getTextOfLatestToast());
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        ReflectionHelpers.<RequestCallBack<String>>getField(goods, "requestCallBack").onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
        assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuIsBrowsedWithoutACustomer() {
        signIn();
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class).setup().get();
        ListView tags = (ListView) goods.findViewById(R.id.lv_classification);
        ListView dishes = (ListView) goods.findViewById(R.id.lv_dish);
        waitFor(() -> dishes.getCount() == 3);
        // Opened with no intent, the goods screen hides the send button and each dish's add/reduce
        // controls.
        assertEquals(View.GONE, goods.findViewById(R.id.tv_send).getVisibility());
        assertEquals(View.GONE, dishes.getAdapter().getView(0, null, dishes).findViewById(R.id.rl_add_or_reduce).getVisibility());
        // Clicking tag row 1 filters the dish list down to that tag's single dish.
        tags.getAdapter().getView(1, null, tags).findViewById(R.id.ll_Classification).performClick();
        assertEquals(1, dishes.getAdapter().getCount());
        assertEquals("酸梅汤", ((TextView) dishes.getAdapter().getView(0, null, dishes).findViewById(R.id.tvDishName)).getText().toString());
    }

    @Test
    public void aMessageForAChatNotOnScreenNotifiesSilently() {
        // There is no sign-in here; a message for cust102 arrives while no chat with that user is
        // open.
        YWAPI.getIMKitInstance().receiveMessage("cust102", YWMessageChannel.createTextMessage("还有位子吗"));
        NotificationManager manager = (NotificationManager) AppContext.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Neither the sound bit nor the vibrate bit may be set in defaults, and the title is the
        // sender's id.
        assertEquals(0, notification.defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE));
        assertEquals("cust102", shadowOf(notification).getContentTitle());
        assertTrue(YWAPI.getIMKitInstance().getConversation("cust102", null).getMessages().size() == 1);
    }
}
