/* Stand-in for the IM kit (not served): sends into a conversation; here the message joins the conversation kept in memory. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class YWMessageSender {
    private final YWConversation conversation;

    YWMessageSender(YWConversation conversation) {
        this.conversation = conversation;
    }

    public void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback) {
        conversation.addMessage(message);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }
}
