/*
 * Shows customer rows whose phone number can be split around a search string so the matched part
 * is drawn in red. The name comes from the user's nickname, then customerName, then the phone
 * number. The online dot and avatar follow the same status rules as the plain customer list. The
 * check field picks the number display: 1 shows the whole number in the first part, 2 splits it
 * into up to three parts around search.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.CustomerBase;
import com.lanvimex.yuexianghui.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 客户搜索结果adapter
 */
public class CustomerAdapter extends BaseAdapter {
    private List<CustomerBase.CustomerInfo> customerContacts = null;
    private Context context = null;
    /**
     * The text to highlight in each phone number when check is 2.
     */
    private String search  = null;
    private LayoutInflater layoutInflater = null;
    /**
     * Number display mode: 1 shows the full number, 2 highlights the search match; other values
     * leave the number parts unset.
     */
    private int check;

    public CustomerAdapter() {}

    /**
     * Keeps the caller's list and search text as given; check picks how numbers are shown in
     * getView.
     */
    public CustomerAdapter(Context context, List<CustomerBase.CustomerInfo> customerContacts, String search, int check) {
        this.customerContacts = customerContacts;
        this.context = context;
        this.search = search;
        this.check = check;
        // getView inflates through layoutInflater, so rows can be built only when a non-null
        // context was passed here.
        if (context != null) {
            layoutInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return customerContacts == null ? 0 : customerContacts.size();
    }

    @Override
    public Object getItem(int position) {
        return customerContacts == null ? null : customerContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getItem returns the element itself, or null only when the list is null, in which case
        // getCount is zero and this is not reached.
        CustomerBase.CustomerInfo customerInfo = (CustomerBase.CustomerInfo)getItem(position);
        ViewHolder viewHolder = null;

        // A recycled row reuses its holder from the tag; the name, dot, avatar and number parts
        // are rewritten below for the new position.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.search_customer_item, null);
            viewHolder.tv_contact_numble1 = (TextView)convertView.findViewById(R.id.tv_contact_numble1);
            viewHolder.tv_contact_numble2 = (TextView)convertView.findViewById(R.id.tv_contact_numble2);
            viewHolder.tv_contact_numble3 = (TextView)convertView.findViewById(R.id.tv_contact_numble3);
            viewHolder.tv_contact_name = (TextView)convertView.findViewById(R.id.tv_contact_name);
            viewHolder.tv_dot = (TextView)convertView.findViewById(R.id.tv_dot);
            viewHolder.img_head = (ImageView)convertView.findViewById(R.id.img_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // A non-null user always wins, even when its nickname is null; the phone number is the
        // last fallback.
        if (customerInfo.user != null) {
            viewHolder.tv_contact_name.setText(customerInfo.user.nickname);
        }else if (customerInfo.customerName != null) {
            viewHolder.tv_contact_name.setText(customerInfo.customerName);
        }else {
            viewHolder.tv_contact_name.setText(customerInfo.customerPhone);
        }

        //在线状态标记
        viewHolder.img_head.setColorFilter(null);
        // The colour filter was cleared just above so a row recycled from a greyed avatar starts
        // in colour. status must parse as an integer, and only 1 counts as online.
        if (customerInfo.status != null && customerInfo.user != null){
            viewHolder.tv_dot.setVisibility(View.VISIBLE);
            int status = Integer.parseInt(customerInfo.status);
            // Without a portrait URL a bundled drawable is shown: the online default for status 1,
            // the plain default otherwise.
            if (customerInfo.user.headPortrait == null) {
                if (status == 1) {
                    viewHolder.img_head.setImageResource(R.drawable.default_user_online);
                    viewHolder.tv_dot.setBackgroundResource(R.drawable.dot_online);
                } else {
                    viewHolder.tv_dot.setBackgroundResource(R.drawable.dot_grey);
                    viewHolder.img_head.setImageResource(R.drawable.default_user);
                }
            } else {
                if (status == 1) {
                    viewHolder.tv_dot.setBackgroundResource(R.drawable.dot_online);
                    ImageLoader.getInstance().displayImage(customerInfo.user.headPortrait, viewHolder.img_head, ImageLoaderUtil.getOptions());
                } else {
                    viewHolder.tv_dot.setBackgroundResource(R.drawable.dot_grey);
                    // Offline avatars are greyed with a zero-saturation colour filter.
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0.0f);
                    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
                    viewHolder.img_head.setColorFilter(cf);
                    ImageLoader.getInstance().displayImage(customerInfo.user.headPortrait, viewHolder.img_head, ImageLoaderUtil.getOptions());
                }
            }
        }else{
            viewHolder.tv_dot.setVisibility(View.GONE);
            viewHolder.img_head.setImageResource(R.drawable.default_user_online);
        }
        // The full number goes in the first part with no highlight.
        if (check == 1) {
            viewHolder.tv_contact_numble1.setText(customerInfo.customerPhone);
        }
        // Needs non-null search and customerPhone, and search must occur in the number, or the
        // substring calls below throw.
        if (check == 2) {
            // A recycled row first loses the red colour and the third part of an earlier match.
            viewHolder.tv_contact_numble1.setTextColor(0xff666666);
            viewHolder.tv_contact_numble2.setTextColor(0xff666666);
            viewHolder.tv_contact_numble3.setText("");
            String numble = customerInfo.customerPhone;
            // E.g. phone 13812345678 and search 138 give a red 138 in part one and 12345678 in
            // part two. An empty search also takes this branch, showing an empty red part and the
            // full number after it.
            if (numble.startsWith(search)) {
                viewHolder.tv_contact_numble1.setText(search);
                viewHolder.tv_contact_numble1.setTextColor(0xffE51F04);
                viewHolder.tv_contact_numble2.setText(numble.substring(search.length()));
            }else if(numble.endsWith(search)){
                // lastIndexOf finds the match at the end even when search occurs earlier too; e.g.
                // 1212 with search 12 gives 2, not 0.
                int nu = numble.lastIndexOf(search);
                viewHolder.tv_contact_numble2.setText(search);
                viewHolder.tv_contact_numble2.setTextColor(0xffE51F04);
                viewHolder.tv_contact_numble1.setText(numble.substring(0, nu));
            }else {
                int nu = numble.indexOf(search);
                viewHolder.tv_contact_numble1.setText(numble.substring(0, nu));
                viewHolder.tv_contact_numble2.setText(search);
                viewHolder.tv_contact_numble2.setTextColor(0xffE51F04);
                // Skips past the match by adding its start index to the search length: 3 + 4 = 7.
                viewHolder.tv_contact_numble3.setText(numble.substring(search.length() + nu));
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        //号码第一段
        TextView tv_contact_numble1 = null;
        //号码第二段
        TextView tv_contact_numble2 = null;
        //号码第三段，匹配部分在中间时使用
        TextView tv_contact_numble3 = null;
        //联系人
        TextView tv_contact_name = null;
        //联系人头像
        ImageView img_head = null;
        //在线状态
        TextView tv_dot;
    }
}
