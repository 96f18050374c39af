/* Stand-in for the IM kit's chat screen (not served): hosts the chat page of one conversation. */
package com.alibaba.mobileim.kit.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public class ChattingActivity extends FragmentActivity {
    public static final String EXTRA_USER_ID = "extraUserId";
    public static final String EXTRA_APP_KEY = "extraAppKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(com.alibaba.openIM.kit.R.id.content);
        setContentView(frame);
        if (savedInstanceState == null) {
            ChattingFragment fragment = new ChattingFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(frame.getId(), fragment).commit();
        }
    }
}
