/* Stand-in for the IM kit (not served): makes messages to send. */
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {
    public static YWMessage createTextMessage(String text) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(text);
        body.setSummary(text);
        return new YWMessage(body, false);
    }

    public static YWMessage createCustomMessage(YWMessageBody body) {
        return new YWMessage(body, true);
    }
}
