package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed list of the blood types in display order, drawn with the constellation row layout.
 */
public class BloodAdapter extends BaseAdapter {
	public List<String> lists = new ArrayList<String>();
	Context context;

	public BloodAdapter(Context context) {
		super();
		lists.add("A型");
		lists.add("B型");
		lists.add("AB型");
		lists.add("O型");
		this.context = context;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mView = convertView != null ? convertView : View.inflate(context, R.layout.item_constellation, null);
		TextView item_tv_constellation = (TextView) mView.findViewById(R.id.item_tv_constellation);
		item_tv_constellation.setText(lists.get(position));
		return mView;
	}
}
