/* Stand-in for the IM kit (not served): a one-to-one conversation and its messages, kept in memory. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.List;

public class YWConversation {
    private final YWP2PConversationBody body;
    private final YWMessageSender sender = new YWMessageSender(this);
    private final List<YWMessage> messages = new ArrayList<YWMessage>();
    private Runnable screen;

    public YWConversation(final String userId, final String appKey) {
        body = new YWP2PConversationBody(new IYWContact() {
            public String getUserId() {
                return userId;
            }

            public String getAppKey() {
                return appKey;
            }

            public String getShowName() {
                return null;
            }
        });
    }

    public YWConversationType getConversationType() {
        return YWConversationType.P2P;
    }

    public Object getConversationBody() {
        return body;
    }

    public YWMessageSender getMessageSender() {
        return sender;
    }

    public List<YWMessage> getMessages() {
        return messages;
    }

    /** The chat page showing this conversation sets itself here (null when it leaves) to be told of new messages. */
    public void setScreen(Runnable onChange) {
        screen = onChange;
    }

    public boolean isOnScreen() {
        return screen != null;
    }

    /** A message joins the conversation, sent from here or arrived from the other party. */
    public void addMessage(YWMessage message) {
        messages.add(message);
        if (screen != null) {
            screen.run();
        }
    }
}
