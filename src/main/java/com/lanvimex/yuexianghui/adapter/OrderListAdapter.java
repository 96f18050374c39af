/*
 * Shows the orders of a shop as list rows from item_order: a default avatar, the customer's
 * nickname and phone, the pay time, the table number and the number of people. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag and rewrites every field on each call,
 * so a reused row keeps nothing from its earlier order. The class also makes numeric order-status
 * codes public for other code to use.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.CustomerUser;
import com.lanvimex.yuexianghui.domain.OrderList;
import com.lanvimex.yuexianghui.view.CircularImage;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private Context mContext;
	private List<OrderList.Order> orders;
	public static final int PAID = 2;
	public static final int TRANSACTION_CLOSED = 5;
	public static final int WAIT_PAY = 1;
	public static final int TRANSACTION_SUCCESSED = 4;
	public static final int CANCELED = 8;
	public static final int REFUND = 6;
	public static final int REFUND_SUCCESSED = 7;

	public OrderListAdapter(Context context, List<OrderList.Order> orders) {
		this.mContext = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Every position yields null here, so code that needs an order has to read it from the
		// list passed to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_order, null);
			holder.ci_userAvatar = (CircularImage) convertView
					.findViewById(R.id.ci_userAvatar);
			holder.tv_userName = (TextView) convertView
					.findViewById(R.id.tv_userName);
			holder.tv_userPhone = (TextView) convertView
					.findViewById(R.id.tv_userPhone);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_tablenum = (TextView) convertView
					.findViewById(R.id.tv_tablenum);
			holder.tv_peonum = (TextView) convertView
					.findViewById(R.id.tv_peonum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderList.Order order = orders.get(position);
		CustomerUser user = order.user;
		String payTime = order.payTime;
		String tablenum = order.tableNumber;
		String peonum = order.peopleNumber;
		// The avatar is always reset to the default drawable, so a recycled row never shows the
		// image of another order.
		holder.ci_userAvatar.setImageResource(R.drawable.user_default_avatar);
		// TextUtils.isEmpty is true for null and for "", so either case shows 无.
		holder.tv_userName
				.setText(TextUtils.isEmpty(user.nickname) ? "无" : user.nickname);
		holder.tv_userPhone.setText(user.mobileNumber);
		holder.tv_time.setText(payTime);

		// A missing people count is shown as 0 and a missing table number as 暂无; since both fields
		// are set on every call, recycled rows never keep old values.
		if (peonum == null) {
			peonum = "0";
		}
		if (tablenum == null) {
			tablenum = "暂无";
		}
		holder.tv_tablenum.setText(tablenum);
		holder.tv_peonum.setText(peonum);
		return convertView;
	}

	/**
	 * Static holder that caches the six views of one row so findViewById runs once per inflated
	 * row.
	 */
	static class ViewHolder {
		CircularImage ci_userAvatar;
		TextView tv_userName;
		TextView tv_userPhone;
		TextView tv_tablenum;
		TextView tv_peonum;
		TextView tv_time;
	}

}
