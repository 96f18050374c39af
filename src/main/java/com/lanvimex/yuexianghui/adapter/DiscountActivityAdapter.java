/*
 * Shows discount activities in item_activity_new rows with name, usable time and usable date, and
 * reuses holders through the row tag. Empty or null time and date strings fall back to fixed
 * labels for no time or date limit, so each row always fills both lines.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.ActivityDetail;

import java.util.ArrayList;
import java.util.List;

public class DiscountActivityAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * The initial empty list is replaced by the constructor argument, which getCount and getView
	 * then read directly.
	 */
	private List<ActivityDetail.Activity> activities = new ArrayList<>();

	public DiscountActivityAdapter(Context mContext, List<ActivityDetail.Activity> activities) {
		this.mContext = mContext;
		this.activities = activities;
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.item_activity_new, null);
			holder.tvActivityName = (TextView) view.findViewById(R.id.tvActivityName);
			holder.tvAvailableTimeString = (TextView) view.findViewById(R.id.tvAvailableTimeString);
			holder.tvAvailableDateString = (TextView) view.findViewById(R.id.tvAvailableDateString);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ActivityDetail.Activity activity = activities.get(position);
		holder.tvActivityName.setText(activity.name);
		// TextUtils.isEmpty treats null and an empty string alike, so both get the no-time-limit
		// label; any other value is shown after the 使用时间: prefix.
		if (TextUtils.isEmpty(activity.availableTimeString)){
			holder.tvAvailableTimeString.setText("使用时间:不限时间");
		} else {
			holder.tvAvailableTimeString.setText("使用时间:"+ activity.availableTimeString);
		}
		// Same fallback rule for the date line, with the 使用日期: prefix.
		if (TextUtils.isEmpty(activity.availableDateString)){
			holder.tvAvailableDateString.setText("使用日期:不限日期");
		} else {
			holder.tvAvailableDateString.setText("使用日期:"+ activity.availableDateString);
		}
		return view;
	}

	static class ViewHolder {
		TextView tvActivityName;
		TextView tvAvailableTimeString;
		TextView tvAvailableDateString;
	}
}
