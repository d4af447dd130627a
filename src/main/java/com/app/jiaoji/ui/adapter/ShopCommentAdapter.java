/*
 * Shows shop reviews in a RecyclerView. Each bound row fills the author label, star rating,
 * avatar, text with highlighted words masked, up to two replies plus a count of the rest, up to
 * three photos and the tags. The login flag and stored user are read once, when the adapter is
 * built, and decide whether the viewer's own reviews and replies are labelled "我". Tapping the row
 * opens the review detail, or the login screen when logged out, and tapping a photo opens the
 * image viewer at that index. Replies, photos and tags are reset or hidden before being filled,
 * because rows are recycled.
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

import com.app.jiaoji.R;
import com.app.jiaoji.bean.comment.Reply;
import com.app.jiaoji.bean.comment.ShopCommentData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.ui.activity.CommentDetailActivity;
import com.app.jiaoji.ui.activity.ImageActivity;
import com.app.jiaoji.ui.activity.LoginActivity;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.GlideCircleTransform;
import com.app.jiaoji.widget.TagContainerLayout;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShopCommentAdapter extends RecyclerView.Adapter<ShopCommentAdapter.ItemViewHolder> {
    /**
     * The list is held as given, so changes made to it elsewhere show only after the adapter is
     * notified.
     */
    private ArrayList<ShopCommentData.Entity> datas = null;

    private Context mContext;
    /**
     * Cached at construction from the "login" preference, so a later login or logout does not
     * change this instance's author labels.
     */
    private boolean islogin;
    private UserInfoData userData;

    public ShopCommentAdapter(ArrayList<ShopCommentData.Entity> datas, Context context) {
        this.datas = datas;
        this.mContext = context;
        // Both values are read from SpUtils only here. userData may be null, and every label check
        // tests it before comparing ids.
        islogin = SpUtils.getBoolean("login", false);
        userData = (UserInfoData) SpUtils.getBean("userData");
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item_layout, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Binding is skipped for a null or empty list, where getItemCount already reports no rows.
        if (datas != null && datas.size() > 0)
            setUpComment(datas.get(position), holder);
    }


    /**
     * Runs only when setUpComment has found a non-empty reply list. It shows the reply container
     * and rebuilds its contents.
     */
    private void setUpReplies(final ShopCommentData.Entity entity, ItemViewHolder holder) {
        LinearLayout stubLayout = holder.CommentReplyContainer;
        stubLayout.setVisibility(View.VISIBLE);
        List<Reply> replies = entity.getReplies();
        // Clearing first keeps reply views from an earlier item out of a recycled row.
        stubLayout.removeAllViews();

        // At most two replies are inflated, so 1 reply shows 1 and 5 replies show 2.
        int maxReplys = replies.size() >= 2 ? 2 : replies.size();
        for (int i = 0; i < maxReplys; i++) {
            RelativeLayout sellerReplyContainer = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.comment_seller_reply_layout, stubLayout, false);
            TextView repliTime = (TextView) sellerReplyContainer.findViewById(R.id.reply_time);
            TextView repliContent = (TextView) sellerReplyContainer.findViewById(R.id.reply_content);
            TextView repliUserType = (TextView) sellerReplyContainer.findViewById(R.id.reply_hint);

            repliTime.setText(replies.get(i).getTime());
            repliContent.setText(wordsResolve(replies.get(i).getContent()));

            // An anonymous reply is labelled "我:" when the viewer was logged in at construction, a
            // user is stored and the reply's user id equals that user's id; otherwise it is
            // labelled "脚急用户:".
            if (replies.get(i).getUserName() == null || replies.get(i).getUserName().isEmpty()) {
                repliUserType.setText("脚急用户:");
                if (islogin && userData != null && replies.get(i).getUserId().equals(userData.id)) {
                    repliUserType.setText("我:");
                } else {
                    repliUserType.setText("脚急用户:");
                }
            } else {
                // Named replies with user type 2 are labelled as a merchant reply, and other named
                // replies show the name itself.
                if (replies.get(i).getUserType() == 2)
                    repliUserType.setText("商家回复");
                else
                    repliUserType.setText(replies.get(i).getUserName());
            }

            // Each reply was inflated without attaching, so it joins the container only here, in
            // list order.
            stubLayout.addView(sellerReplyContainer);
        }
        // With more than two replies, a footer counts the hidden ones, so 5 replies give
        // "查看剩余3条回复".
        if (replies.size() > 2) {
            addReplyEllipsis(stubLayout, replies);
        }
    }

    private void addReplyEllipsis(LinearLayout container, List<Reply> replies) {
        LinearLayout ellipsi = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_ellipsis, container, false);
        TextView ellipsisTv = (TextView) ellipsi.findViewById(R.id.tv_ellipsis);
        ellipsisTv.setText(String.format(Locale.getDefault(), "查看剩余%d条回复", replies.size() - 2));
        container.addView(ellipsi);
    }

    //关键字过滤
    private String wordsResolve(String content) {
        // Starting from an empty string means null content, whose replaceAll throws and is caught,
        // yields empty text.
        String result = "";
        try {
            // Each red span holding no nested closing tag is replaced whole by "***", and then any
            // leftover closing tags are stripped. For example, "a<span
            // style='color:#FF0000'>xx</span>b" becomes "a***b". Opening tags in any other style
            // are left as they are.
            result = content.replaceAll("<span style='color:#FF0000'>((?!</span>).)*</span>", "***").replaceAll("</span>", "");
        } catch (Exception e) {

        }
        return result;
    }

    private void setUpComment(final ShopCommentData.Entity comment, ItemViewHolder holder) {
        // The listener is replaced on every bind and captures this row's comment, so a recycled
        // row opens the review it now shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Unlike the labels, the login flag is read at tap time. A logged-in viewer gets
                // CommentDetailActivity and anyone else gets LoginActivity, both with the comment
                // as the "comment" extra.
                if (SpUtils.getBoolean("login", false)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CommentDetailActivity.class);
                    intent.putExtra("comment", comment);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("comment", comment);
                    mContext.startActivity(intent);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holder.CommentContent.setText(wordsResolve(comment.getContent()));
        // The same anonymous-author rule as for replies applies, without the colon: "我" for the
        // viewer's own review and "脚急用户" for any other.
        if (comment.getUserName() == null || comment.getUserName().isEmpty()) {
            if (islogin && userData != null && comment.getUserId().equals(userData.id))
                holder.CommentUserName.setText("我");
            else
                holder.CommentUserName.setText("脚急用户");
        } else
            holder.CommentUserName.setText(comment.getUserName());
        holder.CommentTime.setText(comment.getDate());
        // The score is halved for the rating bar, so a score of 7 shows 3.5 stars.
        holder.CommentScore.setRating(comment.getScore() / 2.0f);
        // The avatar is cropped to a circle, and the default head icon shows until it loads.
        Glide.with(mContext.getApplicationContext()).load(comment.getUserAvatar())
                .centerCrop()
                .placeholder(R.drawable.icon_head_default).transform(new GlideCircleTransform(mContext.getApplicationContext()))
                .into(holder.userAvatar);
        // The container is hidden first, so a row without replies shows none from a recycled row;
        // setUpReplies makes it visible again.
        holder.CommentReplyContainer.setVisibility(View.GONE);

        // A null or empty reply list leaves the container hidden.
        if (comment.getReplies() != null && comment.getReplies().size() > 0) {
            setUpReplies(comment, holder);
        }

        // Pictures and their taps are cleared and the grid hidden before rebinding so a recycled
        // row shows no stale images.
        holder.Picture1.setImageDrawable(null);
        holder.Picture2.setImageDrawable(null);
        holder.Picture3.setImageDrawable(null);
        holder.Picture1.setOnClickListener(null);
        holder.Picture2.setOnClickListener(null);
        holder.Picture3.setOnClickListener(null);
        holder.gridLayout.setVisibility(View.GONE);

        if (comment.getImages() != null && comment.getImages().size() > 0) {
            final List<String> images = comment.getImages();
            holder.gridLayout.setVisibility(View.VISIBLE);
            // Only indices 0 to 2 have a slot, and a null URL leaves its slot empty. The viewer
            // still receives the full list, so later images are reachable there.
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i) == null)
                    continue;
                switch (i) {
                    case 0:
                        holder.Picture1.setBackgroundColor(UIUtils.getColor(R.color.gray));
                        Glide.with(mContext.getApplicationContext()).load(images.get(i))
                                .centerCrop()
                                .into(holder.Picture1);
                        holder.Picture1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                showImages(0, images);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        break;
                    case 1:
                        Glide.with(mContext.getApplicationContext()).load(images.get(i))
                                .centerCrop()
                                .into(holder.Picture2);
                        holder.Picture2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                showImages(1, images);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        break;
                    case 2:
                        Glide.with(mContext.getApplicationContext()).load(images.get(i))
                                .centerCrop()
                                .into(holder.Picture3);
                        holder.Picture3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                showImages(2, images);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        break;
                }
            }
        }

        // Tags arrive as one comma-separated string, so "a,b" gives two tags. The container is
        // shown only for a non-empty string and hidden otherwise.
        String[] tags = comment.tags == null ? null : comment.tags.split(",");
        if (comment.tags != null && !comment.tags.isEmpty()) {
            holder.tagContainer.setVisibility(View.VISIBLE);
            holder.tagContainer.setTags(tags);
        } else {
            holder.tagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens ImageActivity with the tapped index under "index" and the whole image list under
     * "list". The list is cast to ArrayList to fit the string-list extra.
     */
    private void showImages(int index, List<String> images) {
        Intent intent = new Intent(mContext, ImageActivity.class);
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("list", (ArrayList<String>) images);
        mContext.startActivity(intent);
    }


    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds the views of one comment_item_layout row, looked up once at creation so that binding
     * needs no further lookups.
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

        ItemViewHolder(View itemView) {
            super(itemView);
            // The whole item view is kept as the tap target for opening the review.
            container = itemView;
            CommentContent = (TextView) itemView.findViewById(R.id.comment_content);
            CommentUserName = (TextView) itemView.findViewById(R.id.comment_user);
            CommentTime = (TextView) itemView.findViewById(R.id.comment_time);
            CommentScore = (RatingBar) itemView.findViewById(R.id.comment_rating_bar);
            gridLayout = (LinearLayout) itemView.findViewById(R.id.comment_images);
            Picture1 = (ImageView) itemView.findViewById(R.id.comment_img1);
            Picture2 = (ImageView) itemView.findViewById(R.id.comment_img2);
            Picture3 = (ImageView) itemView.findViewById(R.id.comment_img3);
            CommentReplyContainer = (LinearLayout) itemView
                    .findViewById(R.id.comment_reply_stub);
            userAvatar = (ImageView) itemView.findViewById(R.id.user_avatar);
            tagContainer = (TagContainerLayout) itemView.findViewById(R.id.tag_container);
        }

    }
}
