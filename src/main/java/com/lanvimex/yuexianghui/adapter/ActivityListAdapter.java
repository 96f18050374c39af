/*
 * Fills list rows with promotion entries from a list of Preferential.ActivityAndReward, one row
 * per element. getView reuses recycled rows through a ViewHolder kept in the view tag. It colours
 * the title by the pair of precondition and postcondition types, and shows fixed fallback text
 * when the date, exclusion or rule values are missing. getItem and getItemId carry no per-item
 * data, so row content comes only from the list read inside getView.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.Preferential;

import java.util.List;

public class ActivityListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor keeps the caller's list reference, so its size and order drive getCount and
     * getView directly.
     */
    private List<Preferential.ActivityAndReward> datas;

    public ActivityListAdapter(Context mContext, List<Preferential.ActivityAndReward> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Needs a non-null list; an empty list simply gives zero rows.
        return datas.size();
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
        // A new row is inflated and its TextViews are found once and stored in the tag. A recycled
        // convertView reuses that holder, so every view below must be set on each call or text and
        // colours from an earlier position would remain.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_activity_list, null);
            holder.tvValidityDay = (TextView) convertView.findViewById(R.id.tvValidityDay);
            holder.tvPreferentialTitle = (TextView) convertView.findViewById(R.id.tvPreferentialTitle);
            holder.tvNoUse = (TextView) convertView.findViewById(R.id.tvNoUse);
            holder.tvAdapter = (TextView) convertView.findViewById(R.id.tvAdapter);
            holder.tvRegular = (TextView) convertView.findViewById(R.id.tvRegular);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The title colour is set only for the type pairs below; any other pair gets the plain
        // title colour.
        holder.tvPreferentialTitle.setTextColor(Color.parseColor("#333333"));
        Preferential.ActivityAndReward activityAndReward = datas.get(position);
        String preconditionType=activityAndReward.preconditionType;
        String postconditionType=activityAndReward.postconditionType;
        // The checks use "literal".equals, so a null type matches nothing and leaves the default
        // colour set just above; Color.parseColor turns each #RRGGBB string into an opaque colour
        // int.
        if("EXCEED".equals(preconditionType)){
            if("SUBTRACT".equals(postconditionType)){
                holder.tvPreferentialTitle.setTextColor(Color.parseColor("#2AA5D5"));
            }
            if("DISCOUNT".equals(postconditionType)){
                holder.tvPreferentialTitle.setTextColor(Color.parseColor("#34C7D1"));
            }
            if("GIVING".equals(postconditionType)){
                holder.tvPreferentialTitle.setTextColor(Color.parseColor("#F87EC5"));
            }
        }
        if("NONE".equals(preconditionType)){
            if("SUBTRACT".equals(postconditionType)){
                holder.tvPreferentialTitle.setTextColor(Color.parseColor("#F19B49"));
            }
        }
        // TextUtils.isEmpty covers both null and "", so either shows the no-date-limit text after
        // the label.
        holder.tvValidityDay.setText("有效日期:" + (!TextUtils.isEmpty(activityAndReward.availableDateString) ? activityAndReward.availableDateString : "不限日期"));
        holder.tvPreferentialTitle.setText(activityAndReward.name);
        // Hidden on every row, so a recycled row never shows it either.
        holder.tvAdapter.setVisibility(View.GONE);
        // Only null selects the fallback; an empty string prints the label with nothing after it.
        if (activityAndReward.noUse == null)
            holder.tvNoUse.setText("不可用：无限制");
        else
            holder.tvNoUse.setText("不可用：" + activityAndReward.noUse);
        // Same rule as the exclusion line: null gives the fallback, any other value is appended as
        // is.
        if (activityAndReward.rule == null)
            holder.tvRegular.setText("规    则：无限制");
        else
            holder.tvRegular.setText("规    则：" + activityAndReward.rule);
        return convertView;
    }

    /**
     * Caches one row's views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        TextView tvValidityDay;// 有效日期
        TextView tvPreferentialTitle;// activityAndReward.name
        TextView tvNoUse;// 不可用 activityAndReward.noUse
        TextView tvAdapter;
        TextView tvRegular;// 规则 activityAndReward.rule
    }
}
