/* Stand-in for the IM kit (not served): a text or custom message. */
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final YWMessageBody messageBody;
    private final boolean custom;

    YWMessage(YWMessageBody messageBody, boolean custom) {
        this.messageBody = messageBody;
        this.custom = custom;
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }

    public boolean isCustom() {
        return custom;
    }
}
