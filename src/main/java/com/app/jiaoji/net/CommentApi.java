package com.app.jiaoji.net;

import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.comment.CommentCntData;
import com.app.jiaoji.bean.comment.CommentTag;
import com.app.jiaoji.bean.comment.GroupCommentData;
import com.app.jiaoji.bean.comment.MyCommentData;
import com.app.jiaoji.bean.comment.Reply;
import com.app.jiaoji.bean.comment.RequestReplyComment;
import com.app.jiaoji.bean.comment.RequestSubmitComment;
import com.app.jiaoji.bean.comment.ShopCommentData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentApi {

    //评论列表: commentType 0 all, 1 takeout, 2 in-store, 3 groupon; scoreFilter 0 all, 1 good, 2 mid, 3 bad;
    //imageOnly 1 only with pictures; pageIndex from 0, 10 a page; sortType 0 newest first
    @GET("api/comment/getComment")
    Call<BaseData<ShopCommentData>> getComment(@Query("shopId") String shopId, @Query("commentType") int commentType,
                                               @Query("grouponId") String grouponId, @Query("scoreFilter") int scoreFilter,
                                               @Query("imageOnly") int imageOnly, @Query("pageIndex") int pageIndex,
                                               @Query("sortType") int sortType);

    //评论数: all, good, mid, bad
    @GET("api/comment/getCommentCntByOrdertype")
    Call<BaseData<CommentCntData>> getCommentCntByOrdertype(@Query("shopId") String shopId, @Query("commentType") int commentType,
                                                            @Query("grouponId") String grouponId);

    //团购评论数和好评率
    @GET("api/comment/getGrouponCommentCnt")
    Call<BaseData<GroupCommentData>> getGrouponCommentCnt(@Query("grouponId") String grouponId);

    //用户评论数 (userId may be null: the session's user)
    @GET("api/comment/cntUserCommentById")
    Call<BaseData<String>> cntUserCommentById(@Query("userId") String userId);

    //用户的评论列表 (userId may be null: the session's user), pageIndex from 0, 10 a page
    @GET("api/comment/getUserCommentById")
    Call<BaseData<List<MyCommentData>>> getUserCommentById(@Query("userId") String userId, @Query("pageIndex") int pageIndex);

    //回复评论, data = the new reply's id
    @POST("api/comment/putReply")
    Call<BaseData<String>> putReply(@Body RequestReplyComment comment);

    //获取回复
    @GET("api/comment/getReply")
    Call<BaseData<Reply>> getReply(@Query("replyId") String replyId);

    //评价标签 (commentType as in getComment)
    @GET("api/comment/getCommentTags")
    Call<BaseData<List<CommentTag>>> getCommentTags(@Query("commentType") int commentType);

    //提交订单评价, data = the new comment's id
    @POST("api/comment/submitComment")
    Call<BaseData<String>> submitComment(@Body RequestSubmitComment comment);
}
