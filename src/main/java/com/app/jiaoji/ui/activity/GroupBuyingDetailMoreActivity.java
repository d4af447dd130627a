/*
 * Shows a titled list of the items in one group-buying deal, read from the GroupBuyingListData
 * passed under the intent extra "groupInfo". initView runs initData, which keeps the items with a
 * usable name and hands that list to a GrouponMoreDetailAdapter on rvList. Only after that is the
 * deal title set. The adapter inflates one row per item and fills its image and title through the
 * ViewHolder's bound fields.
 */
package com.app.jiaoji.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.dest.GroupBuyingListData;
import com.app.jiaoji.bean.dest.GroupBuyingListData.GroupContentItem;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;

import java.util.ArrayList;

public class GroupBuyingDetailMoreActivity extends BaseActivity {

	GroupBuyingListData groupInfo;

	private ArrayList<GroupContentItem> grouponItemList = new ArrayList<GroupContentItem>();
	@BindView(R.id.rv_list)
	RecyclerView rvList;

	@Override
	protected int getLayoutId() {
		return R.layout.dest_shop_activity_group_detail_more;
	}

	@Override
	protected void initView() {
		// initData assigns groupInfo, so it must run before the title is read from it.
		initData();
		setTitle(groupInfo.title);
	}

	private void initData() {
		// The extra and its grouponItemList are dereferenced without checks, so both must be
		// present.
		groupInfo = (GroupBuyingListData) getIntent().getSerializableExtra("groupInfo");

		grouponItemList.clear();
		for (int i = 0; i < groupInfo.grouponItemList.size(); i++) {
			GroupContentItem item = groupInfo.grouponItemList.get(i);
			// Only items whose name checkStrIsNull does not flag become rows; for example, three
			// items with one flagged name give two rows.
			if (!StringUtils.checkStrIsNull(item.name)) {
				grouponItemList.add(item);
			}
		}
		rvList.setLayoutManager(new LinearLayoutManager(this));
		// The adapter stores this same list rather than a copy, so later changes to
		// grouponItemList show after a notify call.
		final GrouponMoreDetailAdapter adapter = new GrouponMoreDetailAdapter(GroupBuyingDetailMoreActivity.this, grouponItemList);
		rvList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_groupon)
		ImageView ivGroupon;
		@BindView(R.id.tv_title)
		TextView tvTitle;

		ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	static class GrouponMoreDetailAdapter extends RecyclerView.Adapter<ViewHolder> {
		private ArrayList<GroupContentItem> grouponItemList = new ArrayList<GroupContentItem>();
		private Context context;

		GrouponMoreDetailAdapter(Context context, ArrayList<GroupContentItem> grouponItemList) {
			this.context = context;
			this.grouponItemList = grouponItemList;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(UIUtils.inflate(context, R.layout.item_groupon_more_detail));
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			GroupContentItem item = grouponItemList.get(position);
			UIUtils.setFullImage(item.url, holder.ivGroupon, R.drawable.bg_norm_banner);
			holder.tvTitle.setText(item.name);
		}

		@Override
		public int getItemCount() {
			return grouponItemList.size();
		}
	}
}
