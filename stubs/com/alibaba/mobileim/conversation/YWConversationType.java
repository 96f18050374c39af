/* Stand-in for the IM kit (not served): one-to-one or group conversation. */
package com.alibaba.mobileim.conversation;

public enum YWConversationType {
    P2P, Tribe
}
