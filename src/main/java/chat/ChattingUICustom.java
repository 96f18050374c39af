/*
 * Builds the chat page's custom title bar. The bar shows the contact's name and has a back button
 * that finishes the activity. An info icon opens the customer's details, and a phone icon looks up
 * the customer's number and dials it. needHideTitleView returns false, so the bar stays visible.
 * The phone path collects the customer id from the conversation, the session token from AppContext
 * and the shopId from shared preferences. It posts them to CUSTOMERINFO and dials only when the
 * parsed reply has code "SUCCESS"; every other outcome ends in a toast.
 */
package chat;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.common.IMUtility;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.ContactsGson;
import com.lanvimex.yuexianghui.ui.CustomerInfoActivity;
import com.lanvimex.yuexianghui.utils.Logger;
import com.lanvimex.yuexianghui.utils.NetUtils;
import com.lanvimex.yuexianghui.utils.PhoneUtils;
import com.lanvimex.yuexianghui.utils.SharePreferenceUtil;
import com.lanvimex.yuexianghui.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义会话界面：自定义会话标题栏UI，提供返回、查看顾客信息和拨打顾客电话。
 */
public class ChattingUICustom extends IMChattingPageUI {

    public ChattingUICustom(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 是否隐藏会话顶部视图
     * @param fragment
     * @param conversation
     * @return false，展示会话顶部视图
     */
    @Override
    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        // Returning false keeps the top view shown for every conversation.
        return false;
    }


    /**
     * 自定义标题栏
     * @param context
     * @param layoutInflater
     */
    @Override
    public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater layoutInflater, final YWConversation conversation) {
        // rootView only supplies layout params to the inflater; because attachToRoot is false,
        // titleView is what gets returned.
        RelativeLayout rootView = new RelativeLayout(context);
        View titleView = layoutInflater.inflate(R.layout.demo_custom_chatting_title, rootView, false);
        titleView.setBackgroundColor(Color.parseColor("#00b4ff"));

        // The title and back views use ids from the IM kit's resources, while title_info and
        // title_phone use this app's ids.
        TextView title = (TextView) titleView.findViewById(com.alibaba.openIM.kit.R.id.title);
        // Title order: the contact's show name, then the show name from the profile lookup, then
        // the raw user id. Non-P2P chats leave the title null.
        String titleText = null;
        if (conversation.getConversationType() == YWConversationType.P2P) {
            YWP2PConversationBody conversationBody = (YWP2PConversationBody) conversation.getConversationBody();
            if (!TextUtils.isEmpty(conversationBody.getContact().getShowName())) {
                titleText = conversationBody.getContact().getShowName();
            }
            else {
                // The profile lookup uses the user id and app key and can return null, which the
                // next line checks.
                IYWContact contactProfileInfo = IMUtility.getContactProfileInfo(conversationBody.getContact().getUserId(), conversationBody.getContact().getAppKey());
                if (contactProfileInfo != null && !TextUtils.isEmpty(contactProfileInfo.getShowName())) {
                    titleText = contactProfileInfo.getShowName();
                }
            }
            if (TextUtils.isEmpty(titleText)) {
                titleText = conversationBody.getContact().getUserId();
            }
        }

        title.setText(titleText);
        title.setTextColor(Color.parseColor("#FFFFFF"));
        title.setTextSize(15);

        TextView back = (TextView) titleView.findViewById(com.alibaba.openIM.kit.R.id.back);
        back.setTextColor(Color.parseColor("#FFFFFF"));
        back.setTextSize(15);
        // Puts the white back arrow on the left; a 0 resource id means no drawable for the other
        // sides.
        back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.demo_common_back_btn_white,0,0,0);
        back.setGravity(Gravity.CENTER_VERTICAL);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the hosting activity; this is the only navigation the back button does.
                fragment.getActivity().finish();
            }
        });

        ImageView title_info =  (ImageView) titleView.findViewById(R.id.title_info);
        title_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a non-P2P conversation this passes "" as the userId extra.
                String userId = getUserIdFromConversation(conversation);
                Intent intent = new Intent(fragment.getActivity(), CustomerInfoActivity.class);
                intent.putExtra("userId",userId);
                fragment.startActivity(intent);
            }
        });

        ImageView title_phone =  (ImageView) titleView.findViewById(R.id.title_phone);
        title_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shopCustomerId = getUserIdFromConversation(conversation);
                Map<String, String> map = new HashMap<String, String>();
                // The token is read at click time from the global AppContext user, and shopId
                // falls back to "" if it is not stored.
                map.put("t", AppContext.instance.user.token);
                String shopId = SharePreferenceUtil.getInstance().getStringValue("shopId","");
                map.put("shopId", shopId);
                map.put("userId", shopCustomerId);
                // The request is asynchronous; both callbacks run after the click handler has
                // already returned.
                NetUtils.getInstance().httpPost(NetUrlConstant.CUSTOMERINFO, map, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logger.i(responseInfo.result);

                        ContactsGson customerInfoBean = null;
                        try {
                            // A body that is not valid JSON leaves customerInfoBean null, which
                            // shows the generic failure toast.
                            customerInfoBean = new Gson().fromJson(responseInfo.result, ContactsGson.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if(customerInfoBean!=null){
                            // Dials only on code "SUCCESS" with non-null data; "SUCCESS" with null
                            // data does nothing. Any other code shows the server's message.
                            if("SUCCESS".equals(customerInfoBean.getCode())) {
                                if(customerInfoBean.getData()!=null){
                                 PhoneUtils.call(fragment.getActivity(),customerInfoBean.getData().getCustomerPhone());
                                }
                            }else {
                                ToastUtil.show(customerInfoBean.getMsg());
                            }
                        }else {
                            ToastUtil.show("请求数据失败");
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failures show the same toast as an unparseable reply.
                        ToastUtil.show("请求数据失败");
                    }
                });
            }
        });

        return titleView;
    }

    /**
     * Returns "" for a null or non-P2P conversation, and otherwise the P2P contact's user id.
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


}
