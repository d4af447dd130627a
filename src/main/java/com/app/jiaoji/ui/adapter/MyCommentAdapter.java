/*
 * Binds a RecyclerView list of the current user's comments. Each row shows the text with
 * highlighted words masked, the author, the time and the score. It also shows up to three photos,
 * up to two replies plus a note of how many more there are, tags, and an optional shop card.
 * onBindViewHolder hands each item to setUpComment. That method resets every part of a row before
 * filling it, because rows are recycled. Taps open the comment detail, the full-size image viewer
 * or the shop page. The stored user profile is used to label the user's own comments and replies.
 */
package com.app.jiaoji.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.comment.MyCommentData;
import com.app.jiaoji.bean.comment.Reply;
import com.app.jiaoji.bean.comment.ShopCommentData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.ui.activity.CommentDetailActivity;
import com.app.jiaoji.ui.activity.ImageActivity;
import com.app.jiaoji.ui.activity.ShopActivity;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.GlideCircleTransform;
import com.app.jiaoji.widget.TagContainerLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ItemViewHolder> {
    private Context mContext;
    /**
     * The list stays as passed in; getItemCount and onBindViewHolder handle a null list.
     */
    private ArrayList<MyCommentData> datas = null;
    /**
     * The signed-in user's profile is loaded once when the adapter is built. It is compared by id
     * with the author of each nameless comment or reply.
     */
    private final UserInfoData userData;

    public MyCommentAdapter(ArrayList<MyCommentData> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
        userData = (UserInfoData) SpUtils.getBean("userData");
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent so its layout parameters apply. It is not
        // attached, because RecyclerView attaches it itself.
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_my_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // This guard skips binding when the list is null or empty.
        if (datas != null && datas.size() > 0) {
            setUpComment(datas.get(position), holder);
        }
    }

    /**
     * Rebuilds the reply area from scratch on each bind. It shows at most the first two replies,
     * then an ellipsis row when more exist. It is only called when replies is non-null and
     * non-empty.
     */
    private void setUpReplies(MyCommentData commentData, ItemViewHolder holder) {
        // Add the replies from seller or other parties to the
        // comment_view.
        LinearLayout replyContainer = holder.CommentReplyContainer;
        replyContainer.setVisibility(View.VISIBLE);
        int replyCount;
        List<Reply> replies = commentData.replies;
        // A recycled row still holds the reply views of its previous comment, so they are removed
        // before new ones are added.
        replyContainer.removeAllViews();
        // This takes the smaller of the reply count and two: one reply shows one, and five replies
        // show two.
        if (replies.size() >= 2) {
            replyCount = 2;
        } else {
            replyCount = replies.size();
        }
        for (int k = 0; k < replyCount; k++) {
            RelativeLayout replyLayout = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.comment_seller_reply_layout, replyContainer, false);
            TextView reply_time = (TextView) replyLayout.findViewById(R.id.reply_time);
            TextView reply_content = (TextView) replyLayout.findViewById(R.id.reply_content);
            TextView reply_hint = (TextView) replyLayout.findViewById(R.id.reply_hint);
            reply_time.setText(replies.get(k).dateFormat);
            reply_content.setText(wordsResolve(replies.get(k).getContent()));
            // A named reply gets the seller label when its user type is 2, and otherwise shows the
            // name followed by a colon. A nameless reply is labelled as the current user or as a
            // generic user, depending on the id check below.
            if (replies.get(k).getUserName() != null && !replies.get(k).getUserName().isEmpty()) {
                if (replies.get(k).getUserType() == 2) {
                    reply_hint.setText("商家回复");
                } else {
                    reply_hint.setText(String.format("%s:", replies.get(k).getUserName()));
                }
            } else {
                // The reply's user number is compared with the stored profile id to detect the
                // signed-in user's own replies.
                if (replies.get(k).userNum.equals(userData.id)) {

                    reply_hint.setText("我:");
                } else {

                    reply_hint.setText("脚急用户:");
                }
            }
            replyContainer.addView(replyLayout);

        }
        // Only counts above two need the ellipsis. Exactly two replies show both with no extra
        // row.
        if (replies.size() > 2) {
            addReplyEllipsis(replyContainer, replies);
        }
    }

    /**
     * Appends one row that reports how many replies were not shown.
     */
    private void addReplyEllipsis(LinearLayout replyContainer, List<Reply> replies) {
        LinearLayout ellipsisLayout =
                (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_ellipsis, replyContainer, false);
        TextView tvEllipsis = (TextView) ellipsisLayout.findViewById(R.id.tv_ellipsis);
        // The hidden count is the total minus the two shown; for example, 5 replies report 3
        // remaining.
        tvEllipsis.setText(String.format(Locale.getDefault(), "查看剩余%d条回复", replies.size() - 2));
        replyContainer.addView(ellipsisLayout);
    }

    /**
     * Masks highlighted sensitive words with "***".
     *
     * @param words String processed.
     * @return String
     */
    private String wordsResolve(String words) {
        String result = "";
        try {
            // Each red span whose inner text contains no closing tag is replaced by "***", and
            // then any leftover closing tags are removed. For example, "nice <span
            // style='color:#FF0000'>bad</span> food" becomes "nice *** food".
            result = words.replaceAll("<span style='color:#FF0000'>((?!</span>).)*</span>", "***")
                    .replaceAll("</span>", "");
        } catch (Exception e) {
            // A null input throws inside replaceAll and ends up here, so the caller gets an empty
            // string.
            return "";
        }
        return result;
    }

    /**
     * This method sets up comment-related views to either show or hide,
     * according to whether the elements of a comment exist.
     */
    private void setUpComment(MyCommentData comment, ItemViewHolder holder) {
        // The entity copies the comment's fields into the form that CommentDetailActivity receives
        // as the "comment" extra.
        final ShopCommentData.Entity commentEntity = new ShopCommentData.Entity();
        commentEntity.setId(comment.commentId);
        commentEntity.setDate(comment.dateFormat);
        commentEntity.setContent(comment.content);
        // A missing merchant type defaults to 2, which is the only owner type that goShop opens.
        if (comment.merchantType == null) {
            commentEntity.setGoodsOwnerType(2);
        } else {
            commentEntity.setGoodsOwnerType(Integer.parseInt(comment.merchantType));
        }
        commentEntity.setUserId(comment.userNum);
        commentEntity.setUserAvatar(comment.userPic);
        commentEntity.setUserName(comment.userName);
        commentEntity.setImages(comment.picList);
        commentEntity.setReplies(comment.replies);
        commentEntity.setScore(comment.score);

        // Tapping anywhere on the row opens the detail screen with the entity built above.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setClass(mContext, CommentDetailActivity.class);
                intent.putExtra("comment", commentEntity);
                mContext.startActivity(intent);
            }
        });

        //1. CommentContent
        holder.CommentContent.setText(wordsResolve(comment.content));

        //2. CommentUserName
        if (comment.userName != null && !comment.userName.isEmpty()) {
            holder.CommentUserName.setText(comment.userName);
        } else {
            if (comment.userNum.equals(userData.id)) {
                holder.CommentUserName.setText("我");
            } else {
                holder.CommentUserName.setText("脚急用户");
            }
        }

        //3. CommentTime
        holder.CommentTime.setText(comment.dateFormat);
        // The score is halved to fit the rating bar, so a score of 7 shows 3.5 stars.
        float progress = (float) comment.score / 2;
        holder.CommentScore.setRating(progress);

        // The avatar loads through the application context and is cropped to a circle, with a
        // default head image shown until it arrives.
        Glide.with(mContext.getApplicationContext())
                .load(comment.userPic)
                .centerCrop()
                .placeholder(R.drawable.icon_head_default)
                .transform(new GlideCircleTransform(mContext.getApplicationContext()))
                .into(holder.userAvatar);

        //5. CommentReplyContainer
        holder.CommentReplyContainer.setVisibility(View.GONE);
        // The reply area was just hidden, so comments with no replies keep it hidden, and
        // setUpReplies shows it again when there are any.
        if (comment.replies != null) {
            if (comment.replies.size() > 0) {
                setUpReplies(comment, holder);
            }
        }
        //6. CommentGridImages
        //8. Set pictures
        holder.Picture1.setImageDrawable(null);
        holder.Picture2.setImageDrawable(null);
        holder.Picture3.setImageDrawable(null);
        holder.Picture1.setOnClickListener(null);
        holder.Picture2.setOnClickListener(null);
        holder.Picture3.setOnClickListener(null);
        // 9.Set GridLayout
        holder.gridLayout.setVisibility(View.GONE);
        // Pictures and their taps were cleared and the grid hidden above, so a recycled row keeps
        // no stale images.
        if (comment.picList != null && comment.picList.size() > 0) {
            final List<String> images = comment.picList;
            holder.gridLayout.setVisibility(View.VISIBLE);
            // Only indices 0 to 2 have an ImageView. The switch skips any further URLs, and a null
            // URL leaves its slot empty.
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i) == null) {
                    continue;
                }
                // Each slot gets its image and a tap handler that opens the viewer at that slot's
                // index with the full URL list.
                switch (i) {
                    case 0: {
                        holder.Picture1.setBackgroundColor(UIUtils.getColor(R.color.gray));

                        Glide.with(mContext.getApplicationContext())
                                .load(images.get(i))
                                .centerCrop()
                                .into(holder.Picture1);

                        holder.Picture1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                showImages(0, images);
                            }
                        });
                        break;
                    }
                    case 1: {
                        Glide.with(mContext.getApplicationContext())
                                .load(images.get(i))
                                .centerCrop()
                                .into(holder.Picture2);

                        holder.Picture2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                showImages(1, images);
                            }
                        });
                        break;
                    }
                    case 2: {

                        Glide.with(mContext.getApplicationContext())
                                .load(images.get(i))
                                .centerCrop()
                                .into(holder.Picture3);

                        holder.Picture3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                showImages(2, images);
                            }
                        });
                        break;
                    }
                }
            }
        }

        // 10.Set tags
        if (comment.tagList != null && !comment.tagList.isEmpty()) {
            // The tag string is comma-separated, so "tasty,fast" becomes two tags.
            String[] tags = comment.tagList.split(",");
            holder.tagContainer.setVisibility(View.VISIBLE);
            holder.tagContainer.setTags(tags);
        } else {
            holder.tagContainer.setVisibility(View.GONE);
        }

        // The shop card appears only when the comment is linked to a shop or market.
        if (comment.shopOrMarket == null) {
            holder.rlShop.setVisibility(View.GONE);
        } else {
            holder.rlShop.setVisibility(View.VISIBLE);
            UIUtils.setImage(comment.shopOrMarket.iconUrl, holder.ivShopPic, R.drawable.bg_norm_push_1);
            holder.tvShopName.setText(comment.shopOrMarket.name);

            String publicPraise = comment.shopOrMarket.publicPraise;
            if (publicPraise != null && !publicPraise.isEmpty()) {
                // The public praise value is halved into five-star terms, so "9" shows 4.5 stars.
                // An empty or missing value shows zero stars.
                float ratingBy5 = Float.parseFloat(publicPraise) / 2;
                holder.shopCommentRatingBar.setRating(ratingBy5);
            } else {
                holder.shopCommentRatingBar.setRating(0);
            }

            String review = comment.shopOrMarket.review;
            if (review != null && !review.isEmpty()) {
                // The review count is parsed and shown with the count suffix, for example "12"
                // becomes "12条"; an empty or missing value shows a zero count.
                holder.tvShopCommentCount.setText(String.format(Locale.getDefault(), "%d条",
                        Integer.parseInt(review)));
            } else {
                holder.tvShopCommentCount.setText("0条");
            }

            holder.rlShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The shop opens only when its isDel value parses to 0. A missing, empty or
                    // non-zero value shows a toast instead.
                    if (comment.shopOrMarket != null && (comment.shopOrMarket.isDel != null)
                            && !comment.shopOrMarket.isDel.isEmpty()
                            && Integer.parseInt(comment.shopOrMarket.isDel) == 0) {
                        // A missing merchant type counts as 2, as for the comment entity
                        int ownerType = comment.merchantType == null ? 2 : Integer.parseInt(comment.merchantType);
                        goShop(ownerType, comment.shopOrMarket.id);
                    } else {
                        Toast.makeText(mContext, "您选择的店铺已下架，无法查看。", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }

    /**
     * @param index int
     * @param list  List<String>
     */
    private void showImages(int index, List<String> list) {
        // The viewer receives the tapped index under "index" and the image URLs under "list",
        // starting at the photo that was tapped.
        Intent intent = new Intent(mContext, ImageActivity.class);
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("list", (ArrayList<String>) list);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no items.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up all of a row's views once when the row is inflated, so binding works with direct
     * references.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        public View container;
        TextView CommentContent;
        TextView CommentUserName;
        TextView CommentTime;
        RatingBar CommentScore;
        LinearLayout gridLayout;
        ImageView Picture1;
        ImageView Picture2;
        ImageView Picture3;
        LinearLayout CommentReplyContainer;
        ImageView userAvatar;
        TagContainerLayout tagContainer;
        RelativeLayout rlShop;
        ImageView ivShopPic;
        TextView tvShopName;
        RatingBar shopCommentRatingBar;
        TextView tvShopCommentCount;

        ItemViewHolder(View itemView) {
            super(itemView);
            // The whole row view is kept as the click target that opens the comment detail.
            container = itemView;

            CommentContent = (TextView) itemView.findViewById(R.id.comment_content);
            CommentUserName = (TextView) itemView.findViewById(R.id.comment_user);
            CommentTime = (TextView) itemView.findViewById(R.id.comment_time);
            CommentScore = (RatingBar) itemView.findViewById(R.id.comment_rating_bar);
            gridLayout = (LinearLayout) itemView.findViewById(R.id.comment_images);
            Picture1 = (ImageView) itemView.findViewById(R.id.comment_img1);
            Picture2 = (ImageView) itemView.findViewById(R.id.comment_img2);
            Picture3 = (ImageView) itemView.findViewById(R.id.comment_img3);
            // setUpReplies fills this container with inflated reply rows.
            CommentReplyContainer = (LinearLayout) itemView.findViewById(R.id.comment_reply_stub);
            userAvatar = (ImageView) itemView.findViewById(R.id.user_avatar);
            tagContainer = (TagContainerLayout) itemView.findViewById(R.id.tag_container);
            rlShop = (RelativeLayout) itemView.findViewById(R.id.rl_shop);
            ivShopPic = (ImageView) itemView.findViewById(R.id.iv_shop_pic);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            shopCommentRatingBar = (RatingBar) itemView.findViewById(R.id.shop_comment_rating_bar);
            tvShopCommentCount = (TextView) itemView.findViewById(R.id.tv_shop_comment_count);
        }
    }

    /**
     * @param ownerType int
     * @param shopId    String
     */
    private void goShop(int ownerType, String shopId) {
        // Only owner type 2 opens ShopActivity with the shop id; any other type does nothing.
        switch (ownerType) {
            case 2: {
                Intent intent = new Intent(mContext, ShopActivity.class);
                intent.putExtra("shopId", shopId);
                mContext.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
