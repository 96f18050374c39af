/*
 * Binds quick-reply phrases to swipeable rows. Each row shows its phrase, coloured and marked when
 * its entity is checked, and its delete button asks the SwipeListView to dismiss that row. The
 * adapter reads the shared data list directly, so a check state set on an entity appears on the
 * next bind.
 */
package chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.domain.ReplyListBean;
import com.lanvimex.yuexianghui.view.swipeListview.SwipeListView;

import java.util.List;

/**
 * 快捷回复列表：前视图显示短语和选中标记，后视图是删除按钮
 */
public class SwipeListViewAdapter extends BaseAdapter {
	private Context context;
	private SwipeListView swipeListView;
	private List<ReplyListBean.DataEntity> data;

	public SwipeListViewAdapter(Context context, SwipeListView swipeListView, List<ReplyListBean.DataEntity> data) {
		this.context = context;
		this.swipeListView = swipeListView;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row gets a ViewHolder stored in its tag; a reused row takes its holder back, which
		// avoids repeating the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_reply, parent, false);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.image_check = (ImageView) convertView.findViewById(R.id.image_check);
			holder.delete = convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bind, for a new or a reused row, passes the row and its current position to
		// swipeListView.recycle before the content is set.
		swipeListView.recycle(convertView, position);
		ReplyListBean.DataEntity entity = data.get(position);
		holder.tv_content.setText(entity.getMessage());
		holder.tv_content.setTextColor(entity.isCheck() ? Color.parseColor("#00b4ff") : Color.BLACK);
		// INVISIBLE, unlike GONE, keeps the mark's space in the layout when the row is not
		// checked.
		holder.image_check.setVisibility(entity.isCheck() ? View.VISIBLE : View.INVISIBLE);
		// The listener is replaced on every bind, so a reused row dismisses its current position
		// and not the one it was first built for.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				swipeListView.dismiss(position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_content;
		ImageView image_check;
		View delete;
	}
}
