/*
 * Lists the twelve zodiac sign names, filled in the constructor in a fixed order. Each getView
 * inflates a fresh row without reusing convertView, and getItem and getItemId both return the
 * position itself.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;

import java.util.ArrayList;
import java.util.List;

public class ConstellationAdapter extends BaseAdapter {
	/**
	 * Public and replaceable through setLists, so callers can read or swap the names the rows
	 * show.
	 */
	public List<String> lists = new ArrayList<String>();
	Context context;
	

	public ConstellationAdapter(Context context) {
			super();
			lists.add("水瓶座");
			lists.add("双鱼座");
			lists.add("白羊座");
			lists.add("金牛座");
			lists.add("双子座");
			lists.add("巨蟹座");
			lists.add("狮子座");
			lists.add("处女座");
			lists.add("天秤座");
			lists.add("天蝎座");
			lists.add("射手座");
			lists.add("魔羯座");
			this.context=context;
		}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer, not the sign name; callers use getLists to read
		// the text.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is never reused.
		View mView=View.inflate(context, R.layout.item_constellation, null);
		TextView item_tv_constellation=(TextView) mView.findViewById(R.id.item_tv_constellation);
		item_tv_constellation.setText(lists.get(position));
		return mView;
	}

	public List<String> getLists() {
		return lists;
	}

	/**
	 * Takes the caller's list as is; getCount and getView use it from the next redraw on.
	 */
	public void setLists(List<String> lists) {
		this.lists = lists;
	}
	
}
