/*
 * Shows coupon beans as list rows and lets the user pick a quantity of each. getView fills a
 * recycled row through a ViewHolder, picks the validity text and background from coupon fields,
 * and wires plus and minus buttons that change the bean's selectNum in place and redraw the list.
 * getCouponBeans reads those counts back to give the chosen coupons.
 */
package chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {
	private Context context;
	private List<CouponBean> couponBeans = new ArrayList<CouponBean>();
	/**
	 * Scratch holder shared by every getView call; it only points at the row being bound at that
	 * moment.
	 */
	private ViewHolder holder = null;
	

	public CouponAdapter(Context context, List<CouponBean> couponBeans) {
		super();
		this.context = context;
		// Keeps the caller's list itself, so selectNum changes made by the buttons show through
		// any other reference to it.
		this.couponBeans = couponBeans;
		
	}

	@Override
	public int getCount() {
		return couponBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return couponBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views looked up once, then cached in the tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
			holder = new ViewHolder();
			holder.tv_coupontitle = (TextView) convertView.findViewById(R.id.tv_coupontitle);
			holder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
			holder.tv_sub = (TextView) convertView.findViewById(R.id.tv_sub);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.tv_useful_life = (TextView) convertView.findViewById(R.id.tv_useful_life);
			holder.ll_bg = (RelativeLayout) convertView.findViewById(R.id.ll_bg);
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_coupontitle.setText(couponBeans.get(position).title);
		holder.tv_num.setText(couponBeans.get(position).selectNum+"");
		holder.tv_shopname.setText(couponBeans.get(position).shopBean.name);
		// Falls through three cases: validDay when it is neither 0 nor -1, else
		// availableDateString when non-empty, else the fixed permanent-validity label.
		if (!TextUtils.isEmpty(couponBeans.get(position).validDay+"")&&couponBeans.get(position).validDay!=0&&couponBeans.get(position).validDay!=-1) {
			holder.tv_useful_life.setText(""+couponBeans.get(position).validDay+"");
		}else if (!TextUtils.isEmpty(couponBeans.get(position).availableDateString)) {
			holder.tv_useful_life.setText(""+couponBeans.get(position).availableDateString);
		}else{
			holder.tv_useful_life.setText("有效期：永久有效");
		}
		if ("VOUCHER".equals(couponBeans.get(position).type)) {
			holder.ll_bg.setBackgroundResource(R.drawable.vouchers);
		}else if ("PRODUCT_COUPON".equals(couponBeans.get(position).type)) {
			holder.ll_bg.setBackgroundResource(R.drawable.dishescoupon);
		}
		// Listeners are set again on every bind so a recycled row acts on its current position,
		// not the one it was built for.
		holder.tv_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				couponBeans.get(position).selectNum++;
				notifyDataSetChanged();
			}
		});
		holder.tv_sub.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The count stops at 0, so this button never makes selectNum negative.
				if (couponBeans.get(position).selectNum!=0) {
					couponBeans.get(position).selectNum--;
					notifyDataSetChanged();
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_coupontitle;
		TextView tv_add;
		TextView tv_sub;
		TextView tv_num;
		TextView tv_shopname;
		TextView tv_useful_life;
		RelativeLayout ll_bg;
	}
	
	/**
	 * Returns beans whose selectNum is not 0, in list order, or null when there are none; counts
	 * 0, 2, 0, 1 give the second and fourth beans.
	 */
	public List<CouponBean> getCouponBeans(){
		 List<CouponBean> list = new ArrayList<CouponBean>();
		for (int i = 0; i < couponBeans.size(); i++) {
			if (couponBeans.get(i).selectNum!=0) {
				list.add(couponBeans.get(i));
			}
		}
		if (list==null||list.size()==0) {
			list=null;
		}
		return list;
	}
	
}
