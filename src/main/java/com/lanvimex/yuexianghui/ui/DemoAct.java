/*
 * Hosts a ContactsFragmentDemo: onCreate inflates act_demo and replaces the view with the openIM
 * kit's content id with a new fragment instance.
 */
package com.lanvimex.yuexianghui.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.fragment.ContactsFragmentDemo;

public class DemoAct extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_demo);
        getSupportFragmentManager().beginTransaction().replace(com.alibaba.openIM.kit.R.id.content, new ContactsFragmentDemo()).commit();
    }

}
