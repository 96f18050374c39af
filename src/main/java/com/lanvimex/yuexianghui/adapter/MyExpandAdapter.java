/*
 * Expandable list of payment records. Each group row shows a Parent's pay time and shown total
 * amount. Its child rows show Child product names and amounts from a list of lists indexed by
 * group position. Both view methods inflate a fresh row on every call rather than reusing
 * convertView, and they inflate with the context passed to the three-argument constructor. The
 * last child of each group is restyled and then has both texts hidden.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.Child;
import com.lanvimex.yuexianghui.domain.Parent;

import java.util.List;

public class MyExpandAdapter extends BaseExpandableListAdapter {
	 /**
	  * Group rows, index-aligned with childList.
	  */
	 List<Parent> group;
	 /**
	  * childList.get(g) holds the children of group g; a null entry counts as no children.
	  */
	 List<List<Child>> childList; 

	 
	 
	public MyExpandAdapter(List<Parent> group, List<List<Child>> childList) {
		super();
		this.group = group;
		this.childList = childList;
	}



	public MyExpandAdapter(List<Parent> group, List<List<Child>> childList,
			Context context) {
		super();
		this.group = group;
		this.childList = childList;
		this.context = context;
	}



	/**
	 * Set only by the three-argument constructor and passed to View.inflate by both view methods.
	 */
	Context context;
	
	
	
	@Override
	public int getGroupCount() {
		
		// A null group list counts as empty.
		return null == group ? 0:group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// childList must be non-null and hold an entry per group; a null entry gives 0 children.
		return null == childList.get(groupPosition)?0: childList.get(groupPosition).size() ;
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		View view = View.inflate(context, R.layout.list_item, null);
		
		TextView textView = (TextView)  view.findViewById(R.id.tv_pname);
		TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
		textView.setText(group.get(groupPosition).getPayTime());
		tv_money.setText(group.get(groupPosition).getTotalAmountShow());
		
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view = View.inflate(context, R.layout.list_item1, null);
		TextView tv_detail_p = (TextView) view.findViewById(R.id.tv_detail_p);
		TextView total_money=(TextView)view.findViewById(R.id.total_money);
	
		if(childList.get(groupPosition) == null){
			total_money.setVisibility(View.GONE);
			if(childList.get(groupPosition).get(childPosition).getProductName().equals("订单详情")){
				tv_detail_p.setText(childList.get(groupPosition).get(childPosition).getProductName());
			}
			tv_detail_p.setVisibility(View.GONE);
		}else{
			// For a non-null child list both texts show, with the product name and getMoney turned
			// into text by String.valueOf.
			tv_detail_p.setVisibility(View.VISIBLE);
			total_money.setVisibility(View.VISIBLE);
			tv_detail_p.setText(childList.get(groupPosition).get(childPosition).getProductName());
			total_money.setText(String.valueOf(childList.get(groupPosition).get(childPosition).getMoney()));
			
		}
		
		// The last child is right-aligned, blue and size 20, then both its texts are hidden, so
		// that row shows neither name nor amount. Fresh inflation keeps this styling from
		// spreading to other rows.
		if (isLastChild) {
			
			tv_detail_p.setTextColor(0xff0000ff);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tv_detail_p.setLayoutParams(layoutParams); 
			tv_detail_p.setTextSize(20);   
			tv_detail_p.setVisibility(View.GONE);    
			total_money.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		// No child row can be selected.
		return false;
	}
	
	class ViewHolder {
		TextView tv_pname;
		TextView tv_detail_p;
		TextView tv_money;
		TextView total_money;
		
	}

}
