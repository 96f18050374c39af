/*
 * Lists goods categories and drives the goods list beside them. Tapping a category passes its tag
 * id to the shared GoodsListAdapter and marks that row alone as selected. Selection lives in a
 * List<Boolean> parallel to the category list, owned by the caller and changed in place here, so
 * both lists need the same length and order. Each bind resets the background to white and the
 * count badge to visible. It then greys the selected row and shows its product count, and hides
 * the badge for unselected rows and empty categories.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.GoodsDetail;
import com.lanvimex.yuexianghui.domain.ShopProduct;
import com.lanvimex.yuexianghui.view.CircleView;

import java.util.List;

/**
 * 类作用描述	 商品分类的适配器
 *
 */
public class GoodsClassificationAdapter extends BaseAdapter {

	private Context mContext;
	private List<GoodsDetail.GoodsClassification> goodsClassifications;
	/**
	 * One flag per category, index for index; a click leaves exactly one flag true.
	 */
	private List<Boolean> selectedClassification;
	private GoodsListAdapter goodsListAdapter;

	public GoodsClassificationAdapter(Context mContext, List<GoodsDetail.GoodsClassification> goodsClassifications, GoodsListAdapter goodsListAdapter, List<Boolean> selectedClassification) {
		this.mContext = mContext;
		this.goodsClassifications = goodsClassifications;
		this.goodsListAdapter = goodsListAdapter;
		this.selectedClassification = selectedClassification;
	}

	@Override
	public int getCount() {
		return goodsClassifications.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_classification, null);
			holder.tvClassifyName = (TextView) convertView.findViewById(R.id.tvClassifyName);
			holder.ll_Classification = (LinearLayout) convertView.findViewById(R.id.ll_Classification);
			holder.rlSelectedLayout = (RelativeLayout) convertView.findViewById(R.id.rlSelectedLayout);
			holder.tvNum = (CircleView) convertView.findViewById(R.id.tvNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Unboxing needs a non-null flag at this position.
		Boolean seleted = selectedClassification.get(position);
		// Reset first, since a recycled row may carry the hidden badge or grey background of
		// another category.
		holder.tvNum.setVisibility(View.VISIBLE);
		GoodsDetail.GoodsClassification goodsClassification = goodsClassifications.get(position);
		List<ShopProduct> shopProducts = goodsClassification.shopProducts;
		holder.tvClassifyName.setText(goodsClassification.name);
		// A new listener on every bind ties the row's click to the position it shows now.
		holder.ll_Classification.setOnClickListener(new ClassificationClick(position,holder));
		holder.rlSelectedLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		if (seleted){
			holder.rlSelectedLayout.setBackgroundColor(Color.parseColor("#DEDEDE"));
			// For example, a selected category with 3 products shows 3 on the badge; a null or
			// empty product list hides the badge.
			if (shopProducts != null && shopProducts.size() > 0){
				holder.tvNum.setText(String.valueOf(shopProducts.size()));
			} else {
				holder.tvNum.setVisibility(View.GONE);
			}
		} else {
			holder.tvNum.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder{
		TextView tvClassifyName;
		LinearLayout ll_Classification;
		RelativeLayout rlSelectedLayout;
		CircleView tvNum;
	}

	/**
	 * Click handler bound to one category position.
	 */
	private class ClassificationClick implements View.OnClickListener{
		int position;
		ViewHolder holder;

		public ClassificationClick(int position,ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View view) {
			GoodsDetail.GoodsClassification goodsClassification = goodsClassifications.get(position);
			String shopProductTagId = goodsClassification.shopProductTagId;
			// Setting the tag id makes GoodsListAdapter recount and rebind its rows for the chosen
			// category.
			goodsListAdapter.setShopProductTagId(shopProductTagId);

			// Clearing and setting in one pass leaves only the tapped index true; tapping 2 of 4
			// gives false, false, true, false.
			for (int i = 0; i < selectedClassification.size(); i++){
				selectedClassification.set(i,false);
				if (i == position) {
					selectedClassification.set(i,true);
				}
			}
			// Rebind so backgrounds and badges follow the new flags.
			GoodsClassificationAdapter.this.notifyDataSetChanged();
		}
	}
}
