/* Stand-in for the IM kit (not served): a contact's profile as the kit knows it: the contact of an open conversation. */
package com.alibaba.mobileim.kit.common;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

public class IMUtility {
    public static IYWContact getContactProfileInfo(String userId, String appKey) {
        for (YWConversation conversation : YWAPI.getIMKitInstance().getConversations()) {
            IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
            if (contact.getUserId().equals(userId)) {
                return contact;
            }
        }
        return null;
    }
}
