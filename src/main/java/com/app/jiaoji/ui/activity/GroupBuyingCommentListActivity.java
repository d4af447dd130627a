/*
 * Shows the comment list for one group-buying deal. It reads the shop and deal from intent extras,
 * builds a comment list view set up for that shop and deal id, calls its initData, adds it to the
 * layout's container, and titles the screen with the deal title.
 */
package com.app.jiaoji.ui.activity;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.dest.GroupBuyingListData;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.widget.CommentListWithData;

public class GroupBuyingCommentListActivity extends BaseActivity {
    ShopDataEntity shopInfo;
    GroupBuyingListData groupInfo;

    @BindView(R.id.ll_parent)
    LinearLayout llListContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_group_list;
    }

    @Override
    protected void initView() {
        shopInfo = (ShopDataEntity) getIntent().getSerializableExtra("shopInfo");
        groupInfo = (GroupBuyingListData) getIntent().getSerializableExtra("groupInfo");
        CommentListWithData commentListWithData = new CommentListWithData(this);
        // 3: group-buying comments
        commentListWithData.setCurrentCommentType(3);
        // Shop, comment type and group id are all set before initData is called.
        commentListWithData.setShopData(shopInfo);
        // The "groupInfo" extra is required here: without it, this dereference throws
        // NullPointerException.
        commentListWithData.setCurrentGroupId(groupInfo.grouponInfoId);
        commentListWithData.initData();
        setTitle(groupInfo.title);
        llListContainer.addView(commentListWithData);
    }
}
