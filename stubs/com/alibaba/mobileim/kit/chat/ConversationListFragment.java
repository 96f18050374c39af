/* Stand-in for the IM kit's conversation list (not served): the conversations opened so far; a tap opens the chat. */
package com.alibaba.mobileim.kit.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

import java.util.List;

public class ConversationListFragment extends Fragment {
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        final YWIMKit kit = YWAPI.getIMKitInstance();
        final List<YWConversation> conversations = kit.getConversations();
        String[] rows = new String[conversations.size()];
        for (int i = 0; i < rows.length; i++) {
            List<?> messages = conversations.get(i).getMessages();
            rows[i] = contact(conversations.get(i)).getUserId() + (messages.isEmpty() ? ""
                    : "\n" + conversations.get(i).getMessages().get(messages.size() - 1).getMessageBody().getSummary());
        }
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IYWContact contact = contact(conversations.get(position));
                startActivity(kit.getChattingActivityIntent(contact.getUserId(), contact.getAppKey()));
            }
        });
    }

    private static IYWContact contact(YWConversation conversation) {
        return ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
    }
}
