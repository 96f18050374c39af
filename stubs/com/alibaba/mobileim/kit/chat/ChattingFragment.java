/*
 * Stand-in for the IM kit's chat page (not served). Draws the app's title view (unless it asks to
 * hide it), the conversation's messages (custom ones through the app's getCustomMessageView, links
 * through its onUrlClick) and a reply bar with a text box, a send button and the app's reply-bar items.
 */
package com.alibaba.mobileim.kit.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

import java.util.regex.Matcher;

public class ChattingFragment extends Fragment implements Pointcut {
    private YWConversation conversation;
    private IMChattingPageUI ui;
    private IMChattingPageOperateion operation;
    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        conversation = YWAPI.getIMKitInstance().getConversation(getArguments().getString(ChattingActivity.EXTRA_USER_ID),
                getArguments().getString(ChattingActivity.EXTRA_APP_KEY));
        ui = AdviceBinder.create(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, this);
        operation = AdviceBinder.create(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, this);
        if (ui == null) {
            ui = new IMChattingPageUI(this);
        }
        if (operation == null) {
            operation = new IMChattingPageOperateion(this);
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (!ui.needHideTitleView(this, conversation)) {
            View title = ui.getCustomTitleView(this, getActivity(), inflater, conversation);
            if (title == null) {
                TextView plain = new TextView(getActivity());
                plain.setText(((YWP2PConversationBody) conversation.getConversationBody())
                        .getContact().getUserId());
                title = plain;
            }
            root.addView(title);
        }
        ListView messages = new ListView(getActivity());
        adapter = new MessageAdapter();
        messages.setAdapter(adapter);
        root.addView(messages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(replyBar());
        return root;
    }

    private View replyBar() {
        LinearLayout bar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.length() > 0) {
                    conversation.getMessageSender().sendMessage(YWMessageChannel.createTextMessage(input.getText().toString()), 120, null);
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        for (final ReplyBarItem item : operation.getReplybarItems(this, conversation)) {
            Button button = new Button(getActivity());
            button.setText(item.getItemLabel());
            button.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemImageRes(), 0, 0);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operation.onReplyBarItemClick(ChattingFragment.this, item, conversation);
                }
            });
            bar.addView(button);
        }
        return bar;
    }

    @Override
    public void onResume() {
        super.onResume();
        conversation.setScreen(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        conversation.setScreen(null);
        super.onPause();
    }

    private class MessageAdapter extends BaseAdapter {
        public int getCount() {
            return conversation.getMessages().size();
        }

        public Object getItem(int position) {
            return conversation.getMessages().get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final YWMessage message = conversation.getMessages().get(position);
            View view = message.isCustom() ? operation.getCustomMessageView(ChattingFragment.this, message) : null;
            if (view != null) {
                return view;
            }
            TextView text = new TextView(getActivity());
            final String content = message.getMessageBody().getContent();
            text.setText(content);
            final Matcher link = Patterns.WEB_URL.matcher(content == null ? "" : content);
            if (link.find()) {
                text.setTextColor(Color.BLUE);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operation.onUrlClick(ChattingFragment.this, message, link.group(), conversation);
                    }
                });
            }
            return text;
        }
    }
}
