/*
 * Shows the products of one goods category at a time, chosen by shopProductTagId, which
 * GoodsClassificationAdapter sets when a category is tapped. The category list is shared with that
 * adapter and searched by tag id on each count and bind. Rows show name, price per unit and an
 * image loaded through Universal Image Loader, plus an add/reduce control that moves the product's
 * num between 0 and 1. The control is hidden when no user id was given. Changes to num are written
 * into the shared ShopProduct objects, so they persist across rebinds.
 */
package com.lanvimex.yuexianghui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.GoodsDetail;
import com.lanvimex.yuexianghui.domain.ShopProduct;
import com.lanvimex.yuexianghui.utils.AnimateDownloadImageDisplayListener;
import com.lanvimex.yuexianghui.utils.ImageLoaderUtil;

import java.util.List;

/**
 * 类作用描述	 商品列表的适配器
 *
 */
public class GoodsListAdapter extends BaseAdapter {

	private Context mContext;
	private List<GoodsDetail.GoodsClassification> goodsClassifications;
	/**
	 * Tag id of the category shown; getCount returns 0 until this matches some category's tag id.
	 */
	private String shopProductTagId = "";
	private String userId;

	public GoodsListAdapter(Context mContext, List<GoodsDetail.GoodsClassification> goodsClassifications, String userId) {
		this.mContext = mContext;
		this.goodsClassifications = goodsClassifications;
		this.userId = userId;
	}

	@Override
	public int getCount() {
		// A null or empty category list gives no rows.
		if (goodsClassifications == null || goodsClassifications.size() == 0) {
			return 0;
		}
		// Returns the product count of the first category whose tag id equals the selected one;
		// for example, 5 products there give 5 rows, and no match gives 0.
		for (int i = 0; i < goodsClassifications.size(); i++) {
			String otherTagId = goodsClassifications.get(i).shopProductTagId;
			// A null selected tag id yields no rows; this check runs only when the list is
			// non-empty.
			if (shopProductTagId == null){
				return 0;
			}else if (shopProductTagId.equals(otherTagId)){
				return goodsClassifications.get(i).shopProducts == null ? 0 :goodsClassifications.get(i).shopProducts.size();
			}
		}
		return 0;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_dish, null);
			holder.tvDishName = (TextView) convertView.findViewById(R.id.tvDishName);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.imgDish = (ImageView) convertView.findViewById(R.id.imgDish);
			holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			holder.iv_reduce = (ImageView) convertView.findViewById(R.id.iv_reduce);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.rl_add_or_reduce = (RelativeLayout) convertView.findViewById(R.id.rl_add_or_reduce);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (TextUtils.isEmpty(userId)){
			holder.rl_add_or_reduce.setVisibility(View.GONE);
		}
		// getCount returns 0 for a null tag id, so the equals call below runs with a non-null one.
		// The loop keeps the last matching category, and position indexes into its products.
		GoodsDetail.GoodsClassification classification = null;
		for (int i = 0; i < goodsClassifications.size(); i++) {
			String otherTagId = goodsClassifications.get(i).shopProductTagId;
			if (shopProductTagId.equals(otherTagId)) {
				classification = goodsClassifications.get(i);
			}
		}
		if (classification != null && classification.shopProducts != null && classification.shopProducts.size() > 0) {
			ShopProduct product = classification.shopProducts.get(position);

			holder.tvDishName.setText(product.productName);

			// For example, discountPrice 12.5 with unit 份 shows 12.5元/份.
			holder.tvPrice.setText(product.discountPrice + "元/" + product.productUnit);

			ImageLoader.getInstance().displayImage(product.productImage, holder.imgDish, ImageLoaderUtil.getOptions(), new AnimateDownloadImageDisplayListener());
			// New listeners on every bind hold this row's product and count view, so taps change
			// the product bound now.
			holder.iv_add.setOnClickListener(new AddOrReduceOnClickListener(true,product,holder.tv_num));
			holder.iv_reduce.setOnClickListener(new AddOrReduceOnClickListener(false,product,holder.tv_num));
			holder.tv_num.setText(String.valueOf(product.num));
		}
		return convertView;
	}


	/**
	 * Called from GoodsClassificationAdapter's click handler; notifyDataSetChanged makes the list
	 * recount and rebind for the new category.
	 */
	public void setShopProductTagId(String shopProductTagId) {
		this.shopProductTagId = shopProductTagId;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		TextView tvDishName;
		TextView tvPrice;
		ImageView imgDish;
		ImageView iv_add;
		ImageView iv_reduce;
		TextView tv_num;
		RelativeLayout rl_add_or_reduce;
	}



	class AddOrReduceOnClickListener implements View.OnClickListener{

		public boolean isAdd;
		public ShopProduct shopProduct;
		public TextView tv_num;

		public AddOrReduceOnClickListener(boolean isAdd, ShopProduct shopProduct,TextView tv_num) {

			this.isAdd = isAdd;
			this.shopProduct = shopProduct;
			this.tv_num = tv_num;
		}

		@Override
		public void onClick(View view) {

			// The count stays between 0 and 1: from 0, add gives 1, a second add does nothing, and
			// reduce at 0 does nothing.
			if (isAdd && shopProduct.num < 1){
				shopProduct.num +=1;
				tv_num.setText(String.valueOf(shopProduct.num));
			}else if(!isAdd && shopProduct.num > 0){
				shopProduct.num -=1;
				tv_num.setText(String.valueOf(shopProduct.num));
			}
		}
	}
}
