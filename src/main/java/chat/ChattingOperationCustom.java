/*
 * Customizes the IM chat page: it builds the input-bar buttons for each conversation type, turns a
 * button tap into a helper activity, and turns that activity's broadcast result into sent chat
 * messages. A tap in a P2P chat stores the fragment and conversation, starts the helper activity,
 * and registers a ReceiveBroadCast for "IM_BROADCAST". That receiver reads the "msg" extra and
 * sends it as plain text or as a custom message through the stored conversation. It then
 * unregisters itself. getCustomMessageView works in the other direction: it reads a custom
 * message's summary ("券" or "推荐菜") and rebuilds a coupon or goods view from the JSON content. The
 * fields mFragment, conversation and receiveBroadCast are shared across these calls, so a button
 * click must come before any broadcast is handled.
 */
package chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.adapter.IMGridViewAdapter;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.CouponArray;
import com.lanvimex.yuexianghui.domain.IMCouponResult;
import com.lanvimex.yuexianghui.domain.IMGoodsResult;
import com.lanvimex.yuexianghui.domain.IMSingleCoupon;
import com.lanvimex.yuexianghui.ui.GoodsActivity;
import com.lanvimex.yuexianghui.utils.Logger;
import com.lanvimex.yuexianghui.view.MeasureGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话页面操作定制：输入栏自定义按钮、Url点击、自定义消息展示和发送。
 */
public class ChattingOperationCustom extends IMChattingPageOperateion {

    /**
     * Fragment from the most recent button click; the receiver uses its activity to unregister
     * itself after handling a broadcast.
     */
    private Fragment mFragment;
    /**
     * Target of sendMessege and sendMultMessege; it is set only in the P2P click branches, so a
     * click must happen before a result is sent.
     */
    private YWConversation conversation;
    /**
     * Button ids shared by getReplybarItems and onReplyBarItemClick; the click handler tells the
     * buttons apart by these values alone.
     */
    private static int ITEM_ID_1 = 1;
    private static int ITEM_ID_2 = 2;
    private static int ITEM_ID_3 = 3;

    private PopupWindow window;

    public ChattingOperationCustom(Pointcut pointcut) {
        super(pointcut);
    }

    /***************************************************************************
     *           输入栏操作
     ***************************************************************************/

    /**
     * 设置输入栏右边的自定义按钮
     *
     * @param fragment     Fragment实例
     * @param conversation 会话
     */
    @Override
    public List<ReplyBarItem> getReplybarItems(Fragment fragment, YWConversation conversation) {
        // Any conversation type other than P2P or Tribe gets an empty list.
        List<ReplyBarItem> replyBarItems = new ArrayList<ReplyBarItem>();
        // P2P chats get three buttons with ids 1, 2 and 3: quick reply, send coupon and
        // recommended dish; all three use the same icon.
        if (conversation.getConversationType() == YWConversationType.P2P) {
            ReplyBarItem replyBarItem = new ReplyBarItem();
            replyBarItem.setItemId(ITEM_ID_1);
            replyBarItem.setItemImageRes(R.drawable.demo_input_plug_ico_hi_nor);
            replyBarItem.setItemLabel("快捷回复");
            replyBarItems.add(replyBarItem);
            ReplyBarItem replyBarItem2 = new ReplyBarItem();
            replyBarItem2.setItemId(ITEM_ID_2);
            replyBarItem2.setItemImageRes(R.drawable.demo_input_plug_ico_hi_nor);
            replyBarItem2.setItemLabel("派发券");
            replyBarItems.add(replyBarItem2);
            ReplyBarItem replyBarItem3 = new ReplyBarItem();
            replyBarItem3.setItemId(ITEM_ID_3);
            replyBarItem3.setItemImageRes(R.drawable.demo_input_plug_ico_hi_nor);
            replyBarItem3.setItemLabel("推荐菜");
            replyBarItems.add(replyBarItem3);
        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
            ReplyBarItem replyBarItem = new ReplyBarItem();
            replyBarItem.setItemId(ITEM_ID_1);
            replyBarItem.setItemImageRes(R.drawable.demo_input_plug_ico_hi_nor);
            replyBarItem.setItemLabel("Say-Hi");
            replyBarItems.add(replyBarItem);
        }
        return replyBarItems;
    }

    /**
     * 会话页面Url点击事件，用系统浏览器打开被点击的Url。
     *
     * @param fragment
     * @param message      Url所在的消息。
     * @param itemClickUrl 被点击的Url
     * @param conversation 消息所在的Conversation
     * @return false
     */

    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage message, String itemClickUrl, YWConversation conversation) {
        // ACTION_VIEW with the parsed Uri lets the system pick an app that can open the link, such
        // as a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(itemClickUrl));
        fragment.startActivity(intent);
        return false;
    }

    /**
     * 输入栏右边自定义按钮的点击事件
     *
     * @param fragment     Fragment实例
     * @param item         自定义按钮item
     * @param conversation 会话
     */
    @Override
    public void onReplyBarItemClick(Fragment fragment, ReplyBarItem item, YWConversation conversation) {
        // Stored before the type check so that ReceiveBroadCast can later reach the activity that
        // registered it.
        this.mFragment = fragment;
        if (conversation.getConversationType() == YWConversationType.P2P) {
            // Each branch follows the same order: store the conversation, start the activity,
            // register the receiver. The activity's result arrives later as an "IM_BROADCAST"
            // broadcast.
            if (item.getItemId() == ITEM_ID_1) {
                Intent intent = new Intent(fragment.getActivity(), QuickReplyActivity.class);
                this.conversation = conversation;
                fragment.startActivity(intent);
                registerReplyBroadCast(fragment);
            } else if (item.getItemId() == ITEM_ID_2) {
                Intent intent = new Intent(fragment.getActivity(), SendCouponActivity.class);
                this.conversation = conversation;
                // The coupon and goods screens get the peer's user id as the "userId" extra; the
                // quick-reply screen gets no extras.
                String userId = getUserIdFromConversation(conversation);
                intent.putExtra("userId", userId);
                fragment.startActivity(intent);
                registerReplyBroadCast(fragment);
            }else if (item.getItemId() == ITEM_ID_3) {
                Intent intent = new Intent(fragment.getActivity(), GoodsActivity.class);
                this.conversation = conversation;
                String userId = getUserIdFromConversation(conversation);
                intent.putExtra("userId", userId);
                fragment.startActivity(intent);
                registerReplyBroadCast(fragment);
            }
        }
    }

    private ReceiveBroadCast receiveBroadCast;

    /**
     * Unregisters any receiver that is still waiting before it registers a new one, so only one
     * receiver is active at a time.
     */
    private void registerReplyBroadCast(Fragment fragment) {
        if (receiveBroadCast != null) {
            fragment.getActivity().unregisterReceiver(receiveBroadCast);
        }
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        // The action must match the one the helper activities broadcast with; the permission
        // argument below limits which senders are accepted.
        filter.addAction("IM_BROADCAST");
        // 只接收持有本应用签名权限的发送方（即本应用自己的页面）的广播
        fragment.getActivity().registerReceiver(receiveBroadCast, filter,
                fragment.getActivity().getPackageName() + ".permission.IM_BROADCAST", null);
    }

    /**
     * One-shot receiver: it handles a single broadcast, picks the path from the isCoupon and
     * isGoods extras, and then unregisters itself.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // isCoupon is checked first, so an intent that carries both flags is treated as a
            // coupon.
            if (intent.getBooleanExtra("isCoupon", false)) {//如果是券的结果
                    String message = intent.getStringExtra("msg");//在整个过程前来自页面传递的
                    // The "msg" JSON is wrapped as {"coupon": msg} so that it parses into
                    // IMCouponResult's coupon list.
                    String counponStr = "{\"coupon\":" + message + "}";
                    Logger.i(message);
                    IMCouponResult iMCouponResult = new Gson().fromJson(counponStr, IMCouponResult.class);
                    if (iMCouponResult != null) {
                        // A null coupon list sends nothing; otherwise each entry is handled in
                        // order.
                        for (int i = 0; iMCouponResult.coupon != null && i < iMCouponResult.coupon.size(); i++) {
                            CouponArray couponArray = iMCouponResult.coupon.get(i);
                            // Expands quantities: an entry with couponCount 3 becomes three
                            // separate messages, each holding the same entry with couponCount set
                            // to 1.
                            int count = couponArray.couponCount;
                            // Set before serializing so that each copy reports 1. A count of zero
                            // or less sends no message for that entry.
                            couponArray.couponCount = 1;
                            for (int j = 0; j < count; j++) {
                                String couponStr = new Gson().toJson(couponArray);
                                String couponStrTemp = "{\"coupon\":" + couponStr + "}";
                                sendMultMessege(couponStrTemp,"券");
                            }
                        }
                    }
            } else if (intent.getBooleanExtra("isGoods", false)) {//如果是商品
                String message = intent.getStringExtra("msg");//在整个过程前来自页面传递的
                // Goods are sent as one custom message: {"goods": msg} with the summary "推荐菜",
                // which getCustomMessageView uses to pick the grid layout.
                String goodsStr = "{\"goods\":" + message + "}";
                sendMultMessege(goodsStr,"推荐菜");
            } else {//如果是快捷消息
                String message = intent.getStringExtra("msg");//在整个过程前来自页面传递的
                Logger.i(message);
                sendMessege(message);
            }
            // Unregisters through mFragment's activity, which is the same activity that
            // registered, because every click sets mFragment before registering. Clearing the
            // field stops registerReplyBroadCast from unregistering it a second time.
            mFragment.getActivity().unregisterReceiver(receiveBroadCast);
            receiveBroadCast = null;
        }
    }

    /**
     * Sends plain text through the stored conversation; no result callback is given, so the
     * outcome is not seen here.
     */
    protected void sendMessege(String msg) {
        YWMessage message = YWMessageChannel.createTextMessage(msg);
        conversation.getMessageSender().sendMessage(message, 120, null);
    }

    /**
     * 发送自定义消息
     * @param msg 消息内容
     * @param summary 消息摘要，用来区分消息类型
     */
    protected void sendMultMessege(String  msg,String summary) {
        // The summary goes with the content, so that getCustomMessageView can later tell coupon
        // messages from goods messages.
        YWMessage message = createCustomMessage(msg,summary);
        conversation.getMessageSender().sendMessage(message, 120, null);
    }

    /***************************************************************************
     *                自定义消息体界面
     ***************************************************************************/
    /**
     * 自定义消息界面展示接口，按消息摘要展示券、推荐菜或普通文本
     *
     * @param fragment Fragment实例
     * @param message  消息
     * @return 展示的自定义View
     */
    @Override
    public View getCustomMessageView(Fragment fragment, YWMessage message) {
        // The summary selects the rendering: "券" shows the coupon title, "推荐菜" shows a goods grid,
        // and anything else shows the raw content as text.
        String data = message.getMessageBody().getContent();
        String summary = message.getMessageBody().getSummary();
        View rootView = null;
        if ("券".equals(summary)) {

            rootView = View.inflate(fragment.getActivity(),
                    R.layout.demo_custom_tribe_msg_layout, null);
            TextView textView = (TextView) rootView.findViewById(R.id.msg_content);
            IMSingleCoupon couponArray = null;
            try {
                // Content sent by the receiver already starts with the coupon wrapper. Bare JSON
                // such as {...} is wrapped to {"coupon":{...}}, so both shapes parse.
                if (!data.contains("{\"coupon\":")) {
                    data = "{\"coupon\":" + data + "}";
                }
                couponArray = new Gson().fromJson(data, IMSingleCoupon.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (couponArray != null) {
                textView.setText(couponArray.getCoupon().getTitle());
            } else {
                textView.setText("格式出错");
            }
        } else if ("推荐菜".equals(summary)) {
            // Same wrapping rule as for coupons. This parse has no try block, so a
            // JsonSyntaxException goes up to the caller.
            if (!data.contains("{\"goods\":")) {
                data = "{\"goods\":" + data + "}";
            }
            IMGoodsResult iMGoodsResult = new Gson().fromJson(data, IMGoodsResult.class);
            rootView = View.inflate(fragment.getActivity(),
                    R.layout.im_goods_layout, null);
            MeasureGridView gv_goods = (MeasureGridView) rootView.findViewById(R.id.gv_goods);
            // getDimension returns the item width in pixels; it is used to size the grid for one
            // or two items.
            float gv_width = fragment.getActivity().getResources().getDimension(R.dimen.item_im_goods);
            // Picks the column count from the number of goods: 3 or more gives 3 columns at the
            // layout's own width. An empty list keeps the layout defaults.
            if (iMGoodsResult.getGoods().size() >= 3) {
                gv_goods.setNumColumns(3);
            } else if (iMGoodsResult.getGoods().size() == 1) {
                gv_goods.setNumColumns(1);
                RelativeLayout.LayoutParams linearParams =new RelativeLayout.LayoutParams((int)gv_width,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                gv_goods.setLayoutParams(linearParams);
            }else if (iMGoodsResult.getGoods().size() == 2) {
                gv_goods.setNumColumns(2);
                // The cast binds before the multiply: an item width of 100.7px gives 100*2-40 =
                // 160px for two columns.
                RelativeLayout.LayoutParams linearParams =new RelativeLayout.LayoutParams((int)gv_width*2-40,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                gv_goods.setLayoutParams(linearParams);
            }
            IMGridViewAdapter iMGridViewAdapter = new IMGridViewAdapter(fragment.getActivity(), iMGoodsResult.getGoods());
            gv_goods.setAdapter(iMGridViewAdapter);
        } else {
            TextView normalMsg = new TextView(fragment.getActivity());
            normalMsg.setText(data);
            rootView = normalMsg;
        }
        return rootView;
    }

    /**
     * Returns the peer's user id for a P2P conversation, and "" for a null or non-P2P
     * conversation.
     */
    public String getUserIdFromConversation(YWConversation conversation) {
        String userId = "";
        if (conversation == null) {
            return userId;
        }
        if (conversation.getConversationType() == YWConversationType.P2P) {
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            IYWContact contact = conversationBody.getContact();
            userId = contact.getUserId();
        }
        return userId;
    }

    /*************************************************************************
     * 自定义消息message
     *************************************************************************/
    /**
     * 创建自定义消息
     *
     * @param msg 自定义消息内容
     * @param summary 消息摘要
     * @return 自定义消息类型
     */
    public static YWMessage createCustomMessage(String msg,String summary) {
        // Static, so it can build messages without an instance. The summary stored here is what
        // getCustomMessageView later branches on.
        YWMessageBody msgBody = new YWMessageBody();
        msgBody.setContent(msg);
        msgBody.setSummary(summary);
        return YWMessageChannel.createCustomMessage(msgBody);
    }


}
