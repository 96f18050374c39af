/*
 * Empty FragmentActivity subclass that adds no members or behaviour.
 */
package com.lanvimex.yuexianghui.ui;

import android.support.v4.app.FragmentActivity;

public class BaseActivity1 extends FragmentActivity {

}
