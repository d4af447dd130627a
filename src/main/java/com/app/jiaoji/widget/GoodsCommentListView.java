/*
 * Builds one GoodCommentItem row per Item in a vertical list and ties each row's radio choice back
 * to its Item. setGoods stores the list and builds the rows at once. Each row's listener writes
 * straight into the Item it was made for, so callers read the user's answers back from the same
 * list.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.comment.Item;

import java.util.List;

public class GoodsCommentListView extends LinearLayout {

    private List<Item> goods;


    public GoodsCommentListView(Context context) {
        super(context);
        init();
    }

    private void init() {

    }

    public GoodsCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<Item> getGoods() {
        return goods;
    }

    /**
     * Needs goods to be non-null. Each call appends rows and does not remove the ones already
     * added.
     */
    private void createViews() {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < goods.size(); i++) {

            final Item good = goods.get(i);
            // attachToRoot is false, so the row is added only by addView below, with lp.
            GoodCommentItem goodItem = (GoodCommentItem) LayoutInflater.from(getContext()).inflate(R.layout.goods_comment_submit_item, this, false);
            goodItem.setGoodName(good.getGoodName());
            // The listener is set after setGoodName, so an Item keeps its old commentLike until
            // the user changes the choice.
            goodItem.setLikeListener(new GoodCommentItem.GoodsLikeListener() {
                @Override
                public void likeChanged(boolean like) {
                    // Liked is stored as 1 and not liked as 2, e.g. picking a choice other than
                    // good_like stores 2.
                    good.setCommentLike(like ? 1 : 2);
                }
            });
            addView(goodItem, lp);
        }
    }

    public void setGoods(List<Item> goods) {
        this.goods = goods;
        createViews();
    }
}
