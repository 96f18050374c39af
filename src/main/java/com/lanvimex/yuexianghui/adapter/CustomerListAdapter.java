/*
 * Binds a list of CustomerList.Customer to item_customer rows and reuses inflated rows through a
 * ViewHolder kept in the view tag. Only the name line is filled, from the customer's user nickname
 * and mobile number; the image and consumption views are looked up but left as inflated.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.CustomerList;
import com.lanvimex.yuexianghui.domain.CustomerUser;

import java.util.List;

public class CustomerListAdapter extends BaseAdapter {

	private Context mContext;

	private List<CustomerList.Customer> customers;

	public CustomerListAdapter(Context context, List<CustomerList.Customer> customers) {
		this.mContext = context;
		this.customers = customers;
	}

	@Override
	public int getCount() {
		// The list is used as passed and must be non-null, and its size is the row count.
		return this.customers.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; getView reads the list directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_customer, null);
			viewHolder.imgHead = (ImageView) view.findViewById(R.id.imgHead);
			viewHolder.tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName);
			viewHolder.tvTotalConsumption = (TextView) view.findViewById(R.id.tvTotalConsumption);
			viewHolder.tvLastConsumptionTime = (TextView) view.findViewById(R.id.tvLastConsumptionTime);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		CustomerList.Customer customer = this.customers.get(position);
		// Each customer must carry a non-null user for the next line to read its fields.
		CustomerUser user = customer.user;
		// A null nickname shows as "null"; e.g. "Ann" and "139" show "Ann(139)".
		viewHolder.tvCustomerName.setText(user.nickname + "(" + user.mobileNumber + ")");
		return view;
	}

	static class ViewHolder {
		ImageView imgHead;
		TextView tvCustomerName;
		TextView tvTotalConsumption;
		TextView tvLastConsumptionTime;
	}
}
