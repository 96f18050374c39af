/*
 * Shows the coupon-issuing history as one flat list, where date header rows and record rows share
 * the same inflated layout. The stly field of each record decides which half of the layout is
 * visible and filled.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.RecordPublic;

import java.util.ArrayList;

/**
 * 发券记录：stly为0的是日期行，为1的是每张券的记录行
 */
public class CouponsRecrodAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RecordPublic> list;

	public CouponsRecrodAdapter(Context context, ArrayList<RecordPublic> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coupons_record, parent, false);
		}
		RecordPublic record = list.get(position);
		TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
		View rl_content = convertView.findViewById(R.id.rl_content);
		// Both parts are set on every bind because rows are reused; without this, a recycled
		// record row would keep its content visible when shown as a header.
		tv_date.setVisibility(record.stly == 0 ? View.VISIBLE : View.GONE);
		rl_content.setVisibility(record.stly == 0 ? View.GONE : View.VISIBLE);
		// A stly of 0 fills only the date. Any other value, not just 1, is drawn as a record row
		// with the time, the activity name and the name.
		if (record.stly == 0) {
			tv_date.setText(record.date);
		} else {
			((TextView) convertView.findViewById(R.id.tv_time)).setText(record.time);
			((TextView) convertView.findViewById(R.id.tv_content)).setText(record.activityName);
			((TextView) convertView.findViewById(R.id.tv_name)).setText(record.name);
		}
		return convertView;
	}
}
