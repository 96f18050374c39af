/*
 * Event that holds, in form, the identifier of the page that posted it.
 */
package com.lanvimex.yuexianghui.message;

/**
 * 页面事件，携带来源页面的标识
 */
public class ActivityEvent {
	public String form;

	public ActivityEvent(String form) {
		this.form = form;
	}
}
