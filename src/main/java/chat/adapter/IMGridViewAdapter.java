/*
 * Supplies one grid cell for each dish in the given list. Each cell shows the dish name, the price
 * with its unit, and an image loaded with the shared image loader options.
 */
package chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.IMGoodsResult;
import com.lanvimex.yuexianghui.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * IM推荐菜消息中的菜品格子
 */
public class IMGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<IMGoodsResult.GoodsEntity> goods;

	public IMGridViewAdapter(Context context, List<IMGoodsResult.GoodsEntity> goods) {
		this.context = context;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are inflated once and then reused; because there is no view holder, each bind
		// looks up the three views again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_im_dish, parent, false);
		}
		// The price text is the discount price, then 元/, then the unit, joined by string
		// concatenation: 28 and 份 give 28元/份.
		IMGoodsResult.GoodsEntity entity = goods.get(position);
		((TextView) convertView.findViewById(R.id.tv_dish_name)).setText(entity.getProductName());
		((TextView) convertView.findViewById(R.id.tv_price)).setText(entity.getDiscountPrice() + "元/" + entity.getProductUnit());
		// Options come from ImageLoaderUtil, which caches images in memory and on disk.
		ImageLoader.getInstance().displayImage(entity.getProductImage(),
				(ImageView) convertView.findViewById(R.id.iv_dishes_logo), ImageLoaderUtil.getOptions());
		return convertView;
	}
}
