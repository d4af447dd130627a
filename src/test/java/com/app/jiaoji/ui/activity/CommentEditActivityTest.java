/*
 * Runs CommentEditActivity against JiaojiServer to comment on finished order 900010. Submitting
 * with empty content must be refused while the screen stays open. A rating, a tag, a dislike and
 * some text are then submitted, and the server's order, the shop's comment list and the stored
 * comment row are checked. A direct second submission for the same order must be turned away.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.bean.comment.RequestSubmitComment;
import com.app.jiaoji.bean.comment.ShopCommentData;
import com.app.jiaoji.net.JRequest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.JiaojiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CommentEditActivityTest extends ServerTest {

    @Test
    public void commentOfAFinishedOrderReachesTheShopsComments() throws Exception {
        login();
        Intent intent = new Intent().putExtra("orderId", "900010").putExtra("commentType", 1);
        final CommentEditActivity a = Robolectric.buildActivity(CommentEditActivity.class, intent).setup().get();
        final ViewGroup goods = a.findViewById(R.id.goods_comment_list), tags = a.findViewById(R.id.tags_container);
        // The goods and tag lists load asynchronously. Clicking before one goods row and four tags
        // exist would act on empty containers.
        waitFor(() -> goods.getChildCount() == 1 && tags.getChildCount() == 4);

        a.findViewById(R.id.btn_submit).performClick();
        // The empty-content check runs before any request, so the toast is already there on
        // return.
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        ((RatingBar) a.findViewById(R.id.rb_score)).setRating(4);
        // The tag at index 1 is the one expected back as the comment's tags.
        tags.getChildAt(1).performClick();
        goods.getChildAt(0).findViewById(R.id.good_dislike).performClick();
        ((EditText) a.findViewById(R.id.et_content)).setText(" 面有点坨了 ");
        a.findViewById(R.id.btn_submit).performClick();
        // The activity finishes only once the submit request has succeeded.
        waitFor(a::isFinishing);

        JsonObject order = JiaojiServer.store().find("orders", "900010");
        assertEquals("1", order.get("commentStatus").getAsString());
        // The shop's comment list is read through the app's own API client, and its first entry is
        // taken as the newest.
        ShopCommentData.Entity newest = JRequest.getCommentApi().getComment("1001", 0, null, 0, 0, 0, 0)
                .execute().body().data.getCommentList().get(0);
        assertEquals("面有点坨了", newest.getContent());
        assertEquals("送餐快", newest.tags);
        JsonObject row = JiaojiServer.store().findBy("comments", "orderId", "900010");
        // A rating of 4 on the bar arrives as a score of 8.
        assertEquals(8, row.get("score").getAsInt());
        // The dislike on the first goods row is stored as commentLike 2.
        assertEquals(2, row.getAsJsonArray("goods").get(0).getAsJsonObject().get("commentLike").getAsInt());

        // This bypasses the screen and calls the API directly, so only the server's rule can
        // refuse it.
        RequestSubmitComment again = new RequestSubmitComment();
        again.orderId = "900010";
        again.content = "再评一次";
        assertEquals("该订单已评价", JRequest.getCommentApi().submitComment(again).execute().body().description);
    }
}
