/*
 * Stand-in for the IM kit (not served): sign-in, in-memory conversations, the chat screen's intent,
 * the conversation list, and the new-message notification for a conversation that is not on screen.
 */
package com.alibaba.mobileim;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.alibaba.mobileim.kit.chat.ConversationListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWIMKit {
    private final Application application;
    private final String appKey;
    private final YWIMCore imCore = new YWIMCore();
    private final Map<String, YWConversation> conversations = new LinkedHashMap<String, YWConversation>();
    private int notificationId;

    YWIMKit(Application application, String appKey) {
        this.application = application;
        this.appKey = appKey;
    }

    public IYWLoginService getLoginService() {
        return imCore;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public Intent getChattingActivityIntent(String userId, String appKey) {
        Intent intent = new Intent(application, ChattingActivity.class);
        intent.putExtra(ChattingActivity.EXTRA_USER_ID, userId);
        intent.putExtra(ChattingActivity.EXTRA_APP_KEY, appKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public Fragment getConversationFragment() {
        return new ConversationListFragment();
    }

    /** The conversation with userId, made when it is first opened or written to. */
    public YWConversation getConversation(String userId, String key) {
        YWConversation conversation = conversations.get(userId);
        if (conversation == null) {
            conversation = new YWConversation(userId, key == null ? appKey : key);
            conversations.put(userId, conversation);
        }
        return conversation;
    }

    public List<YWConversation> getConversations() {
        return new ArrayList<YWConversation>(conversations.values());
    }

    /**
     * A message from userId arrives (the kit's network side). A conversation that is not on screen
     * gets a status-bar notification whose sound and vibration the app's IMNotification decides.
     */
    public void receiveMessage(String userId, YWMessage message) {
        YWConversation conversation = getConversation(userId, appKey);
        conversation.addMessage(message);
        if (conversation.isOnScreen()) {
            return;
        }
        IMNotification advice = AdviceBinder.create(PointCutEnum.NOTIFICATION_POINTCUT, null);
        boolean sound = advice == null || advice.needSound(conversation, message);
        boolean vibrate = advice == null || advice.needVibrator(conversation, message);
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("im", "IM", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(application, "im")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(userId)
                .setContentText(message.getMessageBody().getSummary())
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0))
                .setContentIntent(PendingIntent.getActivity(application, 0,
                        getChattingActivityIntent(userId, appKey), PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager.notify(++notificationId, notification);
    }
}
