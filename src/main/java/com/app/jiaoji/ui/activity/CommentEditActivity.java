/*
 * Collects and submits a review of one order. initView reads the extras, finds the views and
 * starts two independent requests: getGoods builds the per-goods like list from the order, and
 * getTags fills the selectable tags for the comment type. onClick checks the text, builds a
 * RequestSubmitComment from the stars, text, goods and checked tags, and submits it. A successful
 * submit posts a RefreshOrderListEvent and closes the screen.
 */
package com.app.jiaoji.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.comment.CommentTag;
import com.app.jiaoji.bean.comment.Item;
import com.app.jiaoji.bean.comment.RequestSubmitComment;
import com.app.jiaoji.bean.order.GoodsEntity;
import com.app.jiaoji.bean.order.OrderDataEntity;
import com.app.jiaoji.event.RefreshOrderListEvent;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.widget.GoodsCommentListView;
import com.app.jiaoji.widget.TagsContainerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 订单评价: extras "orderId" and "commentType" (1 takeout, 2 in-store); score, tags, text and a like per goods.
 */
public class CommentEditActivity extends BaseActivity implements View.OnClickListener {

    private String orderId;
    private int commentType;
    private RatingBar rbScore;
    private EditText etContent;
    private GoodsCommentListView goodsList;
    private TagsContainerView tagsContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_edit;
    }

    @Override
    protected void initView() {
        setTitle("评价");
        orderId = getIntent().getStringExtra("orderId");
        // Without the extra, the tag request and the submitted comment both use type 1.
        commentType = getIntent().getIntExtra("commentType", 1);
        rbScore = (RatingBar) findViewById(R.id.rb_score);
        etContent = (EditText) findViewById(R.id.et_content);
        goodsList = (GoodsCommentListView) findViewById(R.id.goods_comment_list);
        tagsContainer = (TagsContainerView) findViewById(R.id.tags_container);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // The two requests run in parallel and may return in either order; each callback writes
        // only its own view.
        getGoods();
        getTags();
    }

    private void getGoods() {
        JRequest.getJiaojiApi().getOrder(orderId).enqueue(new RetrofitCallback<BaseData<OrderDataEntity>>() {
            @Override
            public void onSuccess(Response<BaseData<OrderDataEntity>> response) {
                List<Item> items = new ArrayList<>();
                OrderDataEntity order = response.body().data;
                // A null order or a null goods list yields an empty list, and the goods section is
                // then hidden.
                if (order != null && order.goods != null) {
                    for (GoodsEntity good : order.goods) {
                        Item item = new Item();
                        item.goodId = good.goodId;
                        item.goodName = good.goodName;
                        // rows start on "like" without telling the listener
                        item.commentLike = 1;
                        items.add(item);
                    }
                }
                goodsList.setGoods(items);
                goodsList.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(App.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getTags() {
        JRequest.getCommentApi().getCommentTags(commentType).enqueue(new RetrofitCallback<BaseData<List<CommentTag>>>() {
            @Override
            public void onSuccess(Response<BaseData<List<CommentTag>>> response) {
                // Null data leaves the tags container as it was; a failed request does nothing
                // either, so the screen still works without tags.
                if (response.body().data != null) {
                    tagsContainer.setTagData(response.body().data);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        String content = etContent.getText().toString().trim();
        // Only the text is checked; the rating and the tags are sent whatever they hold.
        if (content.isEmpty()) {
            Toast.makeText(this, "评价内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestSubmitComment comment = new RequestSubmitComment();
        comment.orderId = orderId;
        comment.commentType = commentType;
        // Stars are doubled and rounded to an int, e.g. 3.5 stars gives 7 and 5 stars gives 10.
        comment.score = Math.round(rbScore.getRating() * 2);
        comment.content = content;
        comment.goods = goodsList.getGoods();
        // Checked tags are joined with commas and no trailing separator, e.g. tags A and B give
        // "A,B"; no tags, or a null list, give an empty string.
        List<CommentTag> checked = tagsContainer.getAllCheckedTags();
        StringBuilder tags = new StringBuilder();
        if (checked != null) {
            for (CommentTag tag : checked) {
                tags.append(tags.length() > 0 ? "," : "").append(tag.getTagContent());
            }
        }
        comment.tags = tags.toString();
        showPdialog();
        JRequest.getCommentApi().submitComment(comment).enqueue(new RetrofitCallback<BaseData<String>>() {
            @Override
            public void onSuccess(Response<BaseData<String>> response) {
                dismissPdialog();
                Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                // The event is posted on the bus before finish, so it goes out while this screen
                // is still alive.
                BusUtils.postEvent(new RefreshOrderListEvent());
                finish();
            }

            @Override
            public void onError(String error) {
                dismissPdialog();
                Toast.makeText(App.getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
