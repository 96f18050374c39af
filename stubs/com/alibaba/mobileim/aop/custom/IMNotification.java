/* Stand-in for the IM kit (not served): how a new message's notification sounds, as the app may customize it. */
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMNotification {
    protected final Pointcut pointcut;

    public IMNotification(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }
}
