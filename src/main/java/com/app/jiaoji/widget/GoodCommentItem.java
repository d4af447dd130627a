/*
 * Shows one row for rating a single product: the product name plus a radio group that starts on
 * the like option. Each change of selection is reported through GoodsLikeListener as a boolean.
 * setGoodName needs the row's children to be inflated already, and it sets the initial choice
 * before registering itself for changes, so that first check sends no callback.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.jiaoji.R;

public class GoodCommentItem extends LinearLayout implements RadioGroup.OnCheckedChangeListener {


    private GoodsLikeListener likeListener;

    public GoodCommentItem(Context context) {
        super(context);
    }

    public GoodCommentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodCommentItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calling this again resets the choice to like, again without a callback.
     */
    public void setGoodName(String goodName) {
        TextView textView = (TextView) findViewById(R.id.good_name);
        textView.setText(goodName);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.comment_radio_grop);
        radioGroup.check(R.id.good_like);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Selections made before a listener is attached are dropped and not replayed later.
        if (likeListener != null) {
            // Any id other than good_like counts as not liked, including -1 when the group is
            // cleared.
            if (checkedId == R.id.good_like) {
                likeListener.likeChanged(true);
            } else {
                likeListener.likeChanged(false);
            }
        }
    }

    public GoodsLikeListener getLikeListener() {
        return likeListener;
    }

    public void setLikeListener(GoodsLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public interface GoodsLikeListener {
        void likeChanged(boolean like);
    }
}
