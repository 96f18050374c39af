/*
 * Feeds a list view with customer rows from a list of CustomerBase.CustomerInfo. It inflates
 * search_customer_item rows and reuses them through a ViewHolder kept as each row's tag. The check
 * value given to the first constructor picks the mode: 1 shows name and phone plainly, and 2
 * splits the phone around the search string and paints the matched part red. The list, search
 * string and mode are set at construction and nothing here changes them.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.CustomerBase;
import com.lanvimex.yuexianghui.domain.CustomerBaseInfo;

import java.util.List;

public class CustomerAdapterInfo extends BaseAdapter{

	private List<CustomerBase.CustomerInfo> customerContacts = null;
	private Context context = null;
	private String search = null;
	private LayoutInflater layoutInflater = null;
	/**
	 * Display mode, read on every getView call; only the values 1 and 2 write texts into the row.
	 */
	private int  check;
	
	public CustomerAdapterInfo(Context context, List<CustomerBase.CustomerInfo> customerContacts,String search,int check) {
		this.customerContacts = customerContacts;
		this.context = context;
		this.search = search;
		this.check = check;
		// layoutInflater stays null when context is null, and getView inflates every new row
		// through it.
		if (null != context) {
			layoutInflater = LayoutInflater.from(context);
		}
	}

	// Leaves the adapter empty.
	public CustomerAdapterInfo(FragmentActivity fragmentActivity, List<CustomerBaseInfo.CustomerInfo> customerBaseDatas) {}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return null == customerContacts ? 0 : customerContacts.size();
	}

	@Override
	public Object getItem(int position) {
		return null == customerContacts ? null : customerContacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The cast fits the list type of the first constructor; position is expected to lie below
		// getCount.
		CustomerBase.CustomerInfo customerInfo = (CustomerBase.CustomerInfo)getItem(position);
		ViewHolder viewHolder = null;
		// findViewById runs once per inflated row; a recycled row brings its holder back through
		// the tag.
		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.search_customer_item, null);

			viewHolder.tv_contact_numble1 = (TextView) convertView.findViewById(R.id.tv_contact_numble1);
			viewHolder.tv_contact_numble2 = (TextView) convertView.findViewById(R.id.tv_contact_numble2);
			viewHolder.tv_contact_numble3 = (TextView) convertView.findViewById(R.id.tv_contact_numble3);
			viewHolder.tv_contact_name = (TextView) convertView.findViewById(R.id.tv_contact_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Mode 1 fills only the name and the first phone part.
		if(check == 1){
			viewHolder.tv_contact_name.setText(customerInfo.customerName);
			viewHolder.tv_contact_numble1.setText(customerInfo.customerPhone);
		}
		if(check == 2){
			viewHolder.tv_contact_name.setText(customerInfo.customerName);
			// A recycled row first loses the red colour and the third part of an earlier match.
			viewHolder.tv_contact_numble1.setTextColor(0xff666666);
			viewHolder.tv_contact_numble2.setTextColor(0xff666666);
			viewHolder.tv_contact_numble3.setText("");
			String numble = customerInfo.customerPhone;
			// Prefix match: for example, phone 13912345678 with search 139 shows 139 in red, then
			// 12345678 from substring(3).
			if (numble.startsWith(search)) {
				viewHolder.tv_contact_numble1.setText(search);
				viewHolder.tv_contact_numble1.setTextColor(0xffE51F04);
				viewHolder.tv_contact_numble2.setText(numble.substring(search.length()));
			}else if(numble.endsWith(search)){ // 第二种情况 结束
				// The trailing match: everything before it is the prefix shown.
				int nu = numble.lastIndexOf(search);
				// For example, 13912345678 with search 5678 gives nu 7, so 1391234 shows plain and
				// 5678 shows red.
				viewHolder.tv_contact_numble2.setText(search);
				viewHolder.tv_contact_numble2.setTextColor(0xffE51F04);
				viewHolder.tv_contact_numble1.setText(numble.substring(0, nu));
				
			} else {
				// Middle match: 13912345678 with search 234 gives nu 4, so 1391 shows plain, 234
				// red, then 5678 from index 3 + 4 = 7.
				int nu = numble.indexOf(search);
				viewHolder.tv_contact_numble1.setText(numble.substring(0, nu));
				viewHolder.tv_contact_numble2.setText(search);
				viewHolder.tv_contact_numble2.setTextColor(0xffE51F04);
				viewHolder.tv_contact_numble3.setText(numble.substring(search.length() + nu));
			}
		}

		return convertView;
	}

	/**
	 * Holder cached as each row's tag, so the child lookups happen once per inflated view.
	 */
	private static class ViewHolder {

		TextView tv_contact_name = null;
		/** 电话 前字体容器 */
		TextView tv_contact_numble1 = null;
		/** 电话 中间字体容器 */
		TextView tv_contact_numble2 = null;
		/** 电话 后子字体容器 */
		TextView tv_contact_numble3 = null;

		Bitmap bitmap;
	}
	

}
