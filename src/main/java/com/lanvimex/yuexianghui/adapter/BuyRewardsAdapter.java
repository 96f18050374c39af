/*
 * Builds one list row per ActivityDetail.Activity, showing its name, usable time and usable date.
 * Rows are recycled through a ViewHolder stored in the view tag, and both the time and the date
 * fall back to fixed "no limit" text when the string is null or empty.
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

public class BuyRewardsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The empty list given here is always replaced by the constructor argument.
     */
    private List<ActivityDetail.Activity> rewards=new ArrayList<>();

    public BuyRewardsAdapter(Context mContext, List<ActivityDetail.Activity> rewards) {
        this.mContext = mContext;
        this.rewards = rewards;
    }

    @Override
    public int getCount() {
        return rewards.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only for a newly inflated row; a recycled row gets its holder back
        // from the tag, and all three texts are rewritten below so no stale values stay.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_buy_rewards, null);
            holder.tvRewardTitle = (TextView) convertView.findViewById(R.id.tvRewardTitle);
            holder.tvAvailableTime = (TextView) convertView.findViewById(R.id.tvAvailableTime);
            holder.tvAvailableDate = (TextView) convertView.findViewById(R.id.tvAvailableDate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActivityDetail.Activity activity=rewards.get(position);
        holder.tvRewardTitle.setText(activity.name);
        // isEmpty treats null and "" alike, so both show the unlimited-time text.
        if (TextUtils.isEmpty(activity.availableTimeString))
            holder.tvAvailableTime.setText("使用时间:不限时间");
        else
            holder.tvAvailableTime.setText("使用时间:" + activity.availableTimeString);

        // Same fallback rule as the time line, applied to the date string.
        if (TextUtils.isEmpty(activity.availableDateString))
            holder.tvAvailableDate.setText("使用日期:不限日期");
        else
            holder.tvAvailableDate.setText("使用日期:" + activity.availableDateString);
        return convertView;
    }

    static class ViewHolder {
        TextView tvRewardTitle;// 标题
        TextView tvAvailableTime;// 使用时间
        TextView tvAvailableDate;// 使用日期
    }
}
