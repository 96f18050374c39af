/*
 * Shows the dishes of an order as display-only list rows: each row built from item_already_dishes
 * gets the product name, the price per unit, the original price, the quantity and the line total,
 * and the product image is loaded through the shared ImageLoader singleton. getView builds a row
 * only when none is recycled and keeps its looked-up views in a ViewHolder stored as the row's
 * tag, so later calls only rebind the data. All rows report themselves as disabled.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.UserOrderItem;
import com.lanvimex.yuexianghui.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAlreadyListAdapter extends BaseAdapter {


    private Context context;
    /**
     * Shared by every getView call and overwritten on each one, so it only refers to the row being
     * bound in the current call.
     */
    private ViewHolder holder;

    private List<UserOrderItem> userOrderItems;

    public OrderAlreadyListAdapter(Context context,List<UserOrderItem> userOrderItems) {
        // This empty list is replaced two lines later, so the adapter reads the caller's own list;
        // a null list makes getCount throw.
        this.userOrderItems = new ArrayList<>();
        this.context = context;
        this.userOrderItems = userOrderItems;
    }

    @Override
    public int getCount() {
        return userOrderItems.size();
    }

    @Override
    public Object getItem(int position) {
        return userOrderItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes the list treat the rows as not clickable or
        // selectable.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView already carries its ViewHolder in its tag, so inflation and
        // findViewById run only for new rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView  = LayoutInflater.from(context).inflate(R.layout.item_already_dishes,null);
            holder.iv_dishes_logo = (ImageView) convertView.findViewById(R.id.iv_dishes_logo);
            holder.tv_dish_name = (TextView) convertView.findViewById(R.id.tv_dish_name);
            holder.tv_unit_price = (TextView)convertView.findViewById(R.id.tv_unit_price);
            holder.tv_original_price = (TextView)convertView.findViewById(R.id.tv_original_price);
            holder.tv_num =(TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_util_price = (TextView)convertView.findViewById(R.id.tv_util_price);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tv_dish_name.setText(userOrderItems.get(position).shopProduct.productName);
        // For example, money 12.5 and a product unit of 份 give the text 12.5元/份.
        holder.tv_unit_price.setText(userOrderItems.get(position).money+"元/"+userOrderItems.get(position).shopProduct.productUnit);
        holder.tv_original_price.setText("原价："+userOrderItems.get(position).shopProduct.originalPrice+"元");
        holder.tv_num.setText(userOrderItems.get(position).quantity+"份");
        // The line total is money times quantity, e.g. 12.5 × 3 = 37.5, passed to
        // CommonUtils.convertTwoDecimal and shown after the ￥ sign.
        holder.tv_util_price.setText("￥"+ CommonUtils.convertTwoDecimal(userOrderItems.get(position).money*userOrderItems.get(position).quantity));
        //展示图片
        ImageLoader.getInstance().displayImage(userOrderItems.get(position).shopProduct.productImage, holder.iv_dishes_logo);
        return convertView;
    }

    /**
     * Non-static inner class that caches the six views of one row.
     */
    class ViewHolder{
        ImageView iv_dishes_logo ;
        TextView tv_dish_name, tv_unit_price, tv_original_price, tv_num,tv_util_price;
    }
}
