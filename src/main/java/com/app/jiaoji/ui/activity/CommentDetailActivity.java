/*
 * Shows one shop comment, passed in the "comment" intent extra, as the first row of a list
 * followed by its replies, and lets a logged-in user post a reply. Posting takes two requests:
 * putReply returns the new reply's id as its data, then addReply fetches that reply, appends it to
 * the replies list and scrolls to it. ReplyAdapter reads the activity's replies list directly, so
 * row 0 is always the comment header and row n shows replies.get(n - 1). ImageAdapter lays out the
 * comment's photos in a three-column grid inside the header.
 */
package com.app.jiaoji.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.comment.Reply;
import com.app.jiaoji.bean.comment.RequestReplyComment;
import com.app.jiaoji.bean.comment.ShopCommentData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.GlideCircleTransform;
import com.app.jiaoji.widget.TagContainerLayout;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CommentDetailActivity extends BaseActivity {

    /**
     * Read once from the "login" preference in initView. It decides whether the reply bar is shown
     * and whether a row with no author name can be labeled "我".
     */
    private boolean isLogin;
    private boolean isInputComplete;
    private Button btReply;
    private ShopCommentData.Entity comment;
    /**
     * The saved user from preferences, possibly null. reply() checks it separately, so a visible
     * reply bar doesn't guarantee that a user is present.
     */
    private UserInfoData userData;
    private EditText etReply;
    private ReplyAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The list the adapter displays; element i appears at adapter position i + 1 because position
     * 0 is the header.
     */
    private List<Reply> replies = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.comment_detail_layout;
    }

    @Override
    protected void initView() {
        comment = (ShopCommentData.Entity) getIntent().getSerializableExtra("comment");
        userData = (UserInfoData) SpUtils.getBean("userData");
        // Copies the comment's replies into this list, so later additions go here, where the
        // adapter reads them.
        replies.addAll(comment.getReplies());
        setTitle("评论详情");
        LinearLayout llReply = (LinearLayout) findViewById(R.id.ll_reply);
        etReply = (EditText) findViewById(R.id.et_reply);
        btReply = (Button) findViewById(R.id.bt_reply);
        btReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                reply();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.comment_detail_rv);
        adapter = new ReplyAdapter(comment, CommentDetailActivity.this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        isLogin = SpUtils.getBoolean("login", false);
        // Hides the whole reply input row when the preference says the user isn't logged in.
        if (!isLogin) {
            llReply.setVisibility(View.GONE);
        } else {
            llReply.setVisibility(View.VISIBLE);
        }
    }

    private void reply() {
        if (userData == null) {
            Toast.makeText(App.getContext(), "请先登录", Toast.LENGTH_LONG).show();
        } else {
            // Only an exactly empty string is rejected; whitespace-only text is still sent.
            if (etReply.getText().toString().equals("")) {
                Toast.makeText(App.getContext(), "请输入回复内容", Toast.LENGTH_LONG).show();
            } else {
                RequestReplyComment replyRequest = new RequestReplyComment();
                // The numeric id becomes a string through concatenation.
                replyRequest.setCommentId(this.comment.getId() + "");
                replyRequest.setContent(etReply.getText().toString());
                replyRequest.setUserAvatar(userData.iconUrl);
                replyRequest.setUserName(userData.name);
                replyRequest.setUserNum(userData.id);
                // Replies posted here are sent with user type 1; in the adapter, rows whose type
                // is 2 are labeled as shop replies instead.
                replyRequest.setUserType(1);
                showPdialog();
                JRequest.getCommentApi().putReply(replyRequest).enqueue(new RetrofitCallback<BaseData<String>>() {
                    @Override
                    public void onSuccess(Response<BaseData<String>> response) {
                        // The input is cleared only when the post succeeds; onError leaves the
                        // typed text in place for another try.
                        etReply.setText("");
                        // The response data is the new reply's id, used to fetch the full reply.
                        addReply(response.body().data);
                        dismissPdialog();
                    }

                    @Override
                    public void onError(String msg) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Fetches the posted reply by id and appends it to the end of the list; on error the list is
     * left as it is.
     */
    private void addReply(String replyId) {
        JRequest.getCommentApi().getReply(replyId).enqueue(new RetrofitCallback<BaseData<Reply>>() {
            @Override
            public void onSuccess(Response<BaseData<Reply>> response) {
                dismissPdialog();
                isInputComplete = true;
                replies.add(response.body().data);
                // Rebinding every row also moves the footer from the previous last reply to the
                // new one.
                adapter.notifyDataSetChanged();
                if (isInputComplete) {
                    // With the header at position 0, the newest reply sits at position
                    // replies.size(); for example, after a third reply is added it is at position
                    // 3.
                    recyclerView.scrollToPosition(replies.size());
                    isInputComplete = false;
                }
            }

            @Override
            public void onError(String msg) {
                dismissPdialog();
            }
        });
    }

    /**
     * Uses two view types: 0 for the header built from the comment, 1 for replies read from the
     * activity's list.
     */
    private class ReplyAdapter extends RecyclerView.Adapter {

        private ShopCommentData.Entity comment;
        private Context context;

        ReplyAdapter(ShopCommentData.Entity comment, Context context) {
            this.comment = comment;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == 0) {
                View v = LayoutInflater.from(context).inflate(R.layout.comment_detail_content, parent, false);
                holder = new HeaderViewHolder(v);
            } else {
                View v = LayoutInflater.from(context).inflate(R.layout.comment_reply_item, parent, false);
                holder = new ReplyViewHolder(v);
            }
            return holder;
        }

        // replaces highlighted (red span) words with *** and strips leftover closing tags
        private String wordsResolve(String content) {
            String result = "";
            // Any exception, such as a null content, leaves result as "", so the row shows empty
            // text.
            try {
                // The tempered pattern stops at the first closing tag, so "a<span
                // style='color:#FF0000'>x</span>b<span style='color:#FF0000'>y</span>" becomes
                // "a***b***" rather than one match across both spans. Because "." doesn't match
                // line breaks, a highlighted span containing one isn't masked, though its closing
                // tag is still removed.
                String pattern = "<span style='color:#FF0000'>((?!</span>).)*</span>";
                result = content.replaceAll(pattern, "***").replaceAll("</span>", "");
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Position 0 is the header; the reply branch below indexes the list with position - 1.
            if (position <= 0) {
                HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                // The photo grid is set up only when the comment has images; otherwise the grid
                // view is left untouched.
                if (comment.getImages() != null && comment.getImages().size() > 0) {
                    GridLayoutManager layoutManager = new GridLayoutManager(CommentDetailActivity.this, 3);
                    layoutManager.offsetChildrenHorizontal(1);
                    layoutManager.offsetChildrenVertical(1);
                    viewHolder.imgs.setLayoutManager(layoutManager);
                    ImageAdapter imageAdapter = new ImageAdapter(comment.getImages());
                    viewHolder.imgs.setAdapter(imageAdapter);
                }
                // The score is halved for the star bar; for example, a score of 7 shows 3.5 stars.
                viewHolder.ratingBar.setRating(comment.getScore() / 2f);
                viewHolder.content.setText(wordsResolve(comment.getContent()));
                String userName = comment.getUserName();
                // A nameless comment shows "我" only when the user is logged in and the comment's
                // user id equals the saved user's id; every other nameless comment shows "脚急用户".
                if (userName == null || userName.isEmpty()) {
                    viewHolder.commentUser.setText("脚急用户");
                    if (isLogin && userData != null) {
                        if (comment.getUserId().equals(userData.id)) {
                            viewHolder.commentUser.setText("我");
                        } else {
                            viewHolder.commentUser.setText("脚急用户");
                        }
                    } else {
                        viewHolder.commentUser.setText("脚急用户");
                    }
                } else {
                    viewHolder.commentUser.setText(comment.getUserName());
                }
                viewHolder.time.setText(comment.getDate());
                Glide.with(App.getContext()).load(comment.getUserAvatar())
                        .centerCrop()
                        .placeholder(R.drawable.icon_head_default)
                        .transform(new GlideCircleTransform(getApplicationContext()))
                        .into(viewHolder.avatar);
                // Tags arrive as one comma-separated string; for example, "fast,clean" gives two
                // tags. A null or empty string hides the tag row.
                if (comment.tags != null && !comment.tags.isEmpty()) {
                    String[] strings = comment.tags.split(",");
                    viewHolder.tagContainer.setVisibility(View.VISIBLE);
                    viewHolder.tagContainer.setTags(strings);
                } else {
                    viewHolder.tagContainer.setVisibility(View.GONE);
                }
            } else {
                // A null entry is skipped, leaving the row's views as they were.
                Reply reply = replies.get(position - 1);
                if (reply != null) {
                    ReplyViewHolder viewHolder = (ReplyViewHolder) holder;
                    viewHolder.rContent.setText(wordsResolve(reply.getContent()));
                    // A nameless reply shows "我" when the user is logged in and either userNum or
                    // userId equals the saved user's id, otherwise "脚急用户". A named reply with user
                    // type 2 shows the shop label instead of the name.
                    if (reply.getUserName() == null || reply.getUserName().isEmpty()) {
                        if (!isLogin || userData == null) {
                            viewHolder.uName.setText("脚急用户");
                        } else {
                            if (reply.userNum != null && reply.userNum.equals(userData.id)) {
                                viewHolder.uName.setText("我");
                            } else if (reply.userId != null && reply.userId.equals(userData.id)) {
                                viewHolder.uName.setText("我");
                            } else {
                                viewHolder.uName.setText("脚急用户");
                            }
                        }
                    } else {
                        if (reply.getUserType() == 2) {
                            viewHolder.uName.setText("商家回复");
                        } else {
                            viewHolder.uName.setText(reply.getUserName());
                        }
                    }
                    // Falls back to dateFormat when getTime() is null.
                    if (reply.getTime() == null) {
                        viewHolder.time.setText(reply.dateFormat);
                    } else {
                        viewHolder.time.setText(reply.getTime());
                    }
                    Glide.with(App.getContext()).load(reply.getUserAvatar())
                            .centerCrop()
                            .placeholder(R.drawable.icon_head_default)
                            .transform(new GlideCircleTransform(getApplicationContext()))
                            .into(viewHolder.ivHead);
                    // Only the last reply row shows the footer; with 3 replies, position 3 is the
                    // only one where replies.size() == position.
                    if (CommentDetailActivity.this.replies.size() == position) {
                        viewHolder.llFooter.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.llFooter.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Must match onCreateViewHolder, which inflates the header layout for type 0 and the
            // reply layout for anything else.
            if (position == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // There is always at least one row, the header; for example, 4 replies give 5 rows.
            return comment == null || CommentDetailActivity.this.replies == null ? 1 : CommentDetailActivity.this.replies.size() + 1;
        }
    }

    /**
     * Holds the header row's views, looked up once when the holder is created.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        RecyclerView imgs;
        ImageView avatar;
        public TextView content;
        AppCompatRatingBar ratingBar;
        public TextView time;
        TextView commentUser;
        TagContainerLayout tagContainer;

        HeaderViewHolder(View itemView) {
            super(itemView);
            imgs = (RecyclerView) itemView.findViewById(R.id.comment_detail_images);
            avatar = (ImageView) itemView.findViewById(R.id.user_avatar);
            content = (TextView) itemView.findViewById(R.id.comment_content);
            ratingBar = (AppCompatRatingBar) itemView.findViewById(R.id.comment_rating_bar);
            time = (TextView) itemView.findViewById(R.id.comment_time);
            commentUser = (TextView) itemView.findViewById(R.id.comment_user);
            tagContainer = (TagContainerLayout) itemView.findViewById(R.id.tag_container);
        }
    }

    /**
     * Holds one reply row's views; llFooter is made visible only on the last row.
     */
    private class ReplyViewHolder extends RecyclerView.ViewHolder {

        View root;
        TextView uName;
        TextView rContent;
        public TextView time;
        ImageView ivHead;
        LinearLayout llFooter;

        ReplyViewHolder(View v) {
            super(v);
            root = v;
            uName = (TextView) v.findViewById(R.id.tv_uname);
            rContent = (TextView) v.findViewById(R.id.tv_r_content);
            time = (TextView) v.findViewById(R.id.tv_time);
            ivHead = (ImageView) v.findViewById(R.id.iv_head);
            llFooter = (LinearLayout) v.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Adapter for the header's photo grid; each cell is an ImageView built in code rather than
     * inflated.
     */
    class ImageAdapter extends RecyclerView.Adapter {

        private List<String> imgAddresses;

        ImageAdapter(List<String> imgAddresses) {
            this.imgAddresses = imgAddresses;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(CommentDetailActivity.this);
            // Each cell fills the column width at a fixed height of 85dp converted to pixels, and
            // its 1px padding leaves a gap between photos.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(85)));
            imageView.setPadding(1, 1, 1, 1);
            return new ViewHolder(imageView);
        }

        /**
         * Opens ImageActivity at the tapped photo. The cast requires the list to be an ArrayList
         * at runtime.
         */
        private void showImages(int pos, List<String> urls) {
            Intent intent = new Intent(CommentDetailActivity.this, ImageActivity.class);
            intent.putExtra("index", pos);
            intent.putStringArrayListExtra("list", (ArrayList<String>) urls);
            startActivity(intent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ViewHolder vHolder = (ViewHolder) holder;
            // The click handler reads getAdapterPosition when the tap happens, so it reports the
            // holder's current position rather than the one at bind time.
            Glide.with(App.getContext()).load(imgAddresses.get(holder.getAdapterPosition())).centerCrop().into(vHolder.imageView);
            vHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    showImages(holder.getAdapterPosition(), imgAddresses);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return imgAddresses.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView;
            }
        }
    }
}
