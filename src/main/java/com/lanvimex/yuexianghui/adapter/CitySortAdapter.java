/*
 * Shows cities in a list with a letter header above the first city of each group. A row's section
 * is the character code of its sortLetters' first character, and getPositionForSection scans from
 * the start for the first city with that character. A header appears only where the two agree, so
 * the data must be grouped by sortLetters for each letter to show once. updateListView swaps in a
 * new list and refreshes the rows.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.City;

import java.util.List;

public class CitySortAdapter extends BaseAdapter {
    private List<City> data;
    private Context mContext;

    public CitySortAdapter(Context mContext, List<City> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public int getCount() {
        return this.data.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_select_city, null);
            holder.tv_Letter = (TextView) convertView.findViewById(R.id.tv_Letter);
            holder.tv_Title = (TextView) convertView.findViewById(R.id.tv_Title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        City city = data.get(position);
        // For example, with sortLetters "A", "A", "B", positions 0 and 2 are the first of their
        // sections and show headers, while position 1 hides its header.
        int section = getSectionForPosition(position);
        // The header view is shown or hidden on every call, so a recycled row never keeps a header
        // it no longer needs.
        if (position == getPositionForSection(section)) {
            holder.tv_Letter.setVisibility(View.VISIBLE);
            holder.tv_Letter.setText(city.sortLetters);
        } else {
            holder.tv_Letter.setVisibility(View.GONE);
        }
        holder.tv_Title.setText(this.data.get(position).cityName);
        return convertView;
    }

    /**
     * Replaces the list reference and redraws; later section lookups use the new list.
     */
    public void updateListView(List<City> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tv_Letter;
        TextView tv_Title;
    }

    /**
     * Returns the char as an int, e.g. 'B' gives 66; sortLetters must be non-empty or charAt(0)
     * throws.
     */
    public int getSectionForPosition(int position) {
        return data.get(position).sortLetters.charAt(0);
    }

    /**
     * Linear scan, so each row costs up to one pass over the list; -1 means no city starts with
     * that character.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).sortLetters;
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

}
