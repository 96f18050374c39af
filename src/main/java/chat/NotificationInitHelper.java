/*
 * Notification hook that turns off vibration and sound for incoming IM messages.
 */
package chat;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

/**
 * 状态栏消息通知：关闭新消息的震动和声音提示。
 */
public class NotificationInitHelper extends IMNotification{

    public NotificationInitHelper(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * 是否需要播放震动
     * @param conversation
     * @return false，不震动
     */
    @Override
    public boolean needVibrator(YWConversation conversation,YWMessage message) {
        // Returns false for any conversation and message, so this hook never asks for vibration.
        return false;
    }

    @Override
    public boolean needSound(YWConversation conversation,YWMessage message) {
        // Also false for every message, so new-message notifications make no sound.
        return false;
    }

}
