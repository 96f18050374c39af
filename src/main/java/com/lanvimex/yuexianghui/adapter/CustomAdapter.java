/*
 * Shows customer rows with a name, average spend, visit count and an avatar that marks online
 * state. getView reuses rows through a ViewHolder and picks the name from name, then customerName.
 * When both status and user are present, status decides the dot drawable and whether the avatar is
 * greyed, and the avatar comes from a default drawable or from ImageLoader when a portrait URL
 * exists. Without status or user the dot is hidden and a default avatar is shown.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.CustomerBase;
import com.lanvimex.yuexianghui.utils.ImageLoaderUtil;
import com.lanvimex.yuexianghui.view.CircularImage;

import java.util.List;

public class CustomAdapter extends BaseAdapter {

    /**
     * May be null; getCount and getItem then report no rows and no item.
     */
    private List<CustomerBase.CustomerInfo> lists;
    private Context context;

    public CustomAdapter(Context context, List<CustomerBase.CustomerInfo> customerBaseDatas){
        this.lists=customerBaseDatas;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked for any position.
        return lists==null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists ==null ? null : lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem returns the list element itself, so this cast only fails if the list holds
        // another type.
        CustomerBase.CustomerInfo custom = (CustomerBase.CustomerInfo) getItem(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.contact_item, null);
            viewHolder.tv_custom_consumption = (TextView)convertView.findViewById(R.id.tv_custom_consumption);
            viewHolder.tv_contact_name = (TextView)convertView.findViewById(R.id.tv_contact_name);
            viewHolder.tv_num_consumption = (TextView)convertView.findViewById(R.id.tv_num_consumption);
            viewHolder.tv_dot = (TextView)convertView.findViewById(R.id.tv_dot);
            viewHolder.img_head = (CircularImage)convertView.findViewById(R.id.img_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // When both name and customerName are null, the label is cleared.
        if (custom.name != null) {
            // name wins over customerName whenever it is non-null, even if it is empty.
            viewHolder.tv_contact_name.setText(custom.name);
        }else if (custom.customerName != null) {
            viewHolder.tv_contact_name.setText(custom.customerName);
        }else {
            viewHolder.tv_contact_name.setText("");
        }
        // Both values are joined to their labels through string concatenation, whatever their
        // type.
        viewHolder.tv_custom_consumption.setText("平均消费： " + custom.averageAcount);
        viewHolder.tv_num_consumption.setText("消费次数： " + custom.countPay);

        //在线状态标记
        viewHolder.img_head.setColorFilter(null);
        // The colour filter is cleared just above so a row recycled from a greyed offline avatar
        // starts in colour. status must hold an integer string, since Integer.parseInt throws
        // NumberFormatException otherwise; only 1 counts as online.
        if (custom.status != null && custom.user != null){
            viewHolder.tv_dot.setVisibility(View.VISIBLE);
            int status = Integer.parseInt(custom.status);
            // With no portrait URL a bundled drawable is used: the online default for status 1,
            // the plain default for any other value.
            if (custom.user.headPortrait == null) {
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
                    // ImageLoader loads the URL into the view with the shared options from
                    // ImageLoaderUtil.
                    ImageLoader.getInstance().displayImage(custom.user.headPortrait, viewHolder.img_head, ImageLoaderUtil.getOptions());
                } else {
                    viewHolder.tv_dot.setBackgroundResource(R.drawable.dot_grey);
                    // Saturation 0 turns the avatar grey for offline users.
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0.0f);
                    ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
                    viewHolder.img_head.setColorFilter(cf);
                    ImageLoader.getInstance().displayImage(custom.user.headPortrait, viewHolder.img_head, ImageLoaderUtil.getOptions());
                }
            }
        }else{
            // With no status or no user the dot is hidden.
            viewHolder.tv_dot.setVisibility(View.GONE);
            // The online-style default avatar is used here too, with no grey filter since it was
            // cleared above.
            viewHolder.img_head.setImageResource(R.drawable.default_user_online);
        }
        return convertView;
    }

    /**
     * Holds one row's views so they are found once per inflated row.
     */
    private static class ViewHolder {

        //顾客平均消费
        TextView tv_custom_consumption = null;
        //联系人
        TextView tv_contact_name = null;
        //顾客消费次数
        TextView tv_num_consumption = null;

        TextView tv_dot;
        //联系人头像
        CircularImage img_head = null;
    }
}
