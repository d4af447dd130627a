/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: Retrofit creates the
 * implementation at runtime, and each method becomes one request whose relative path is resolved
 * against the base URL of the Retrofit instance that creates it. Almost every response is parsed
 * into the generic BaseData wrapper, with the payload type as its type argument. Because of that,
 * and because of the @Body parameters, a converter factory must be registered on the Retrofit
 * instance. Methods returning Call are run by the caller through execute or enqueue. Methods
 * returning rx.Observable need an RxJava 1 call adapter factory registered as well, and each
 * Observable sends its request only when subscribed.
 */
package com.app.jiaoji.net;

import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.ad.AdData;
import com.app.jiaoji.bean.ad.HomeAdData;
import com.app.jiaoji.bean.ad.TaoAds;
import com.app.jiaoji.bean.ad.TextAdsData;
import com.app.jiaoji.bean.agency.AgencyPolicyData;
import com.app.jiaoji.bean.complaint.ComplaintData;
import com.app.jiaoji.bean.dest.CalculationDiscountData;
import com.app.jiaoji.bean.dest.GroupBuyingDetailData;
import com.app.jiaoji.bean.dest.GroupBuyingListData;
import com.app.jiaoji.bean.dest.MyGroupListData;
import com.app.jiaoji.bean.dest.QuickPayCreateOrderData;
import com.app.jiaoji.bean.dest.QuickPayListData;
import com.app.jiaoji.bean.info.CooperationData;
import com.app.jiaoji.bean.info.UpdateData;
import com.app.jiaoji.bean.order.AddPriceData;
import com.app.jiaoji.bean.order.CalOrderData;
import com.app.jiaoji.bean.order.CalculatePriceData;
import com.app.jiaoji.bean.order.ContactPhoneData;
import com.app.jiaoji.bean.order.ExtensionOrderBean;
import com.app.jiaoji.bean.order.HomeOrderInfoData;
import com.app.jiaoji.bean.order.OrderCycleData;
import com.app.jiaoji.bean.order.OrderDataEntity;
import com.app.jiaoji.bean.order.SenderData;
import com.app.jiaoji.bean.order.SubOrderData;
import com.app.jiaoji.bean.pay.AliPayData;
import com.app.jiaoji.bean.pay.WxPayData;
import com.app.jiaoji.bean.promote.FlashSaleData;
import com.app.jiaoji.bean.promote.ShopPromoteAndDestData;
import com.app.jiaoji.bean.promote.TodayShopFlashSaleData;
import com.app.jiaoji.bean.redPacket.RedPacketData;
import com.app.jiaoji.bean.send.RunCateEntity;
import com.app.jiaoji.bean.send.RunGoodsData;
import com.app.jiaoji.bean.send.RunIndexData;
import com.app.jiaoji.bean.send.RunTimeData;
import com.app.jiaoji.bean.share.ShareData;
import com.app.jiaoji.bean.shop.BusinessHoursData;
import com.app.jiaoji.bean.shop.CarouselData;
import com.app.jiaoji.bean.shop.GoodCateEntity;
import com.app.jiaoji.bean.shop.GoodDataEntity;
import com.app.jiaoji.bean.shop.HomeData;
import com.app.jiaoji.bean.shop.HomeNavData;
import com.app.jiaoji.bean.shop.SearchHotData;
import com.app.jiaoji.bean.shop.ShopCateData;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.bean.shop.ShopGoodListData;
import com.app.jiaoji.bean.shop.ShopGoodsDetData;
import com.app.jiaoji.bean.shop.ShopListData;
import com.app.jiaoji.bean.shop.ShopSalesData;
import com.app.jiaoji.bean.site.AreaData;
import com.app.jiaoji.bean.site.SiteEntity;
import com.app.jiaoji.bean.user.AddressListData;
import com.app.jiaoji.bean.user.BalanceListData;
import com.app.jiaoji.bean.user.BonusListData;
import com.app.jiaoji.bean.user.GameDiamondVO;
import com.app.jiaoji.bean.user.InviteListData;
import com.app.jiaoji.bean.user.UpdateUserInfoData;
import com.app.jiaoji.bean.user.UserAddressData;
import com.app.jiaoji.bean.user.UserInfoData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface JiaojiApi {

    //根据经纬度获取有效站点
    @FormUrlEncoded
    @POST("api/index/getValidSite")
    Call<BaseData<SiteEntity>> getValidSite(@Field("lat") double lat, @Field("lng") double lng);

    //获取虚拟站点
    @GET("api/index/getVirtualSite")
    Call<BaseData<SiteEntity>> getVirtualSite();

    //获取区域
    @GET("api/index/areaList/v2")
    Call<BaseData<List<AreaData>>> areaList(@Query("level") Integer level, @Query("parent") String parent, @Query("areaId") String areaId);

    //获取图片验证码
    @GET("api/user/getImageValidateCode")
    Observable<ResponseBody> getImageValidateCode(@Query("code") String code);

    //获取短信验证码
    @FormUrlEncoded
    @POST("api/user/getPhoneValidateCode/v2")
    Observable<BaseData> getPhoneValidateCode(@Header("timestamp") long time, @Header("sign") String sign,
                                              @Field("phone") String phone, @Field("code") String code, @Field("imageValidateCode") String imageVC);

    //登录
    @FormUrlEncoded
    @POST("api/user/login")
    Call<BaseData<UserInfoData>> login(@Field("phone") String phone, @Field("pwd") String pwd);

    //退出
    @POST("api/user/logout")
    Call<BaseData> logout();

    //第三方登录
    @FormUrlEncoded
    @POST("api/user/thirdAccountLogin")
    Call<BaseData<UserInfoData>> thirdAccountLogin(@Field("thirdAccountType") int thirdAccountType, @Field("thirdAccountOpenId") String thirdAccountOpenId);

    //第三方登录和绑定
    @FormUrlEncoded
    @POST("api/user/thirdAccountLoginAndBind")
    Call<BaseData<UserInfoData>> thirdAccountLoginAndBind(@Field("phone") String phone, @Field("pwd") String pwd,
                                                          @Field("thirdAccountType") int thirdAccountType, @Field("thirdAccountOpenId") String thirdAccountOpenId, @Field("thirdAccountName") String thirdAccountName);

    //第三方登录和注册和绑定
    @FormUrlEncoded
    @POST("api/user/thirdAccountLoginAndRegisterAndBind")
    Call<BaseData<UserInfoData>> thirdAccountLoginAndRegisterAndBind(@Field("phone") String phone, @Field("pwd") String pwd,
                                                                     @Field("code") String code, @Field("phoneValidateCode") String phoneValidateCode,
                                                                     @Field("thirdAccountType") int thirdAccountType, @Field("thirdAccountOpenId") String thirdAccountOpenId,
                                                                     @Field("thirdAccountName") String thirdAccountName);

    //修改个人头像
    @FormUrlEncoded
    @POST("api/user/uploadPicture")
    Call<BaseData> uploadPicture(@Field("userId") String userId, @Field("serverUrl") String serverUrl, @Field("pathUrl") String pathUrl);

    //找回密码
    @FormUrlEncoded
    @POST("api/user/findBackPwd")
    Call<BaseData> findBackPwd(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd, @Field("phoneValidateCode") String phoneValidateCode);

    //修改密码
    @FormUrlEncoded
    @POST("api/user/updatePwd")
    Call<BaseData> updatePwd(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    //注册
    @FormUrlEncoded
    @POST("api/user/register")
    Call<BaseData> register(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd, @Field("phoneValidateCode") String phoneValidateCode,@Field("invitePhone") String invitePhone);

    //获取用户信息
    @POST("api/user/getInfo")
    Call<BaseData<UserInfoData>> getInfo();

    //更新用户信息
    @POST("api/user/updateInfo")
    Call<BaseData> updateInfo(@Body UpdateUserInfoData bean);

    //获取积分列表
    @GET("api/user/getUserBonuspointRecord")
    Call<BaseData<List<BonusListData>>> getUserBonuspointRecord(@Query("userId") String userId, @Query("page") int page, @Query("limit") int limit);

    //获取余额列表
    @FormUrlEncoded
    @POST("api/user/getUserBalanceAlter")
    Call<BaseData<List<BalanceListData>>> getUserBalanceAlter(@Field("userId") String userId, @Field("page") int page);

    //获取积分说明
    @GET("api/user/getBonusIntroduction")
    Call<BaseData<String>> getBonusIntroduction();

    //获取秒杀
    @GET("api/flash/getFlashSale")
    Call<BaseData<FlashSaleData>> getFlashSale(@Query("siteId") String siteId);

    //获取秒杀-商铺
    @GET("api/flash/getFlashSaleGoodForToday")
    Observable<BaseData<List<TodayShopFlashSaleData>>> getFlashSaleGoodForToday(@Query("shopId") String shopId);

    //获取轮播
    @GET("api/index/getCarousel")
    Observable<BaseData<List<CarouselData>>> getCarousel(@Query("siteId") String siteId, @Query("indexId") String indexId);

    //获取首页广告列表
    @GET("api/index/adList")
    Observable<BaseData<List<HomeAdData>>> adList(@Query("siteId") String siteId);

    //获取启动页广告
    @GET("api/ad/queryCurrentAdStartPage")
    Call<BaseData<AdData>> queryCurrentAdStartPage(@Query("siteId") String siteId);

    //更新启动页广告统计
    @GET("api/ad/updateAdStartPageCount")
    Call<BaseData<String>> updateAdStartPageCount(@Query("adStartPageId") String adStartPageId, @Query("type") int type);


    //上报设备信息
    @FormUrlEncoded
    @POST("api/system/addTerminalInfoLog")
    Call<BaseData> addTerminalInfoLog(@Field("platform") int platform, @Field("cid") String cid, @Field("user_id") String userId, @Field("app_version") String appVersion, @Field("terminal_Id") String terminalId, @Field("phone_type") String phoneType, @Field("phone_system") String phoneSystem, @Field("app_type") String app_type);

    //获取跑腿分类
    @GET("api/run/getRunCate")
    Call<BaseData<List<RunCateEntity>>> getRunCate(@Query("siteId") String siteId, @Query("type") String type, @Query("parentId") String parentId);

    //获取跑腿商品
    @GET("api/run/getRunGood")
    Call<BaseData<RunGoodsData>> getRunGood(@Query("siteId") String siteId, @Query("type") String type);

    //下订单
    @POST("api/order/addOrder")
    Call<BaseData<String>> addOrder(@Body SubOrderData bean);

    //检测订单有效性
    @POST("api/order/checkOrder")
    Call<BaseData<ArrayList<GoodDataEntity>>> checkOrder(@Body SubOrderData bean);

    //获取站点配送信息
    @GET("api/run/runIndex")
    Observable<BaseData<RunIndexData>> runIndex(@Query("siteId") String siteId);

    //首页
    @FormUrlEncoded
    @POST("api/index/list")
    Call<BaseData<HomeData>> list(@Field("siteId") String siteId);

    //首页-导航头
    @FormUrlEncoded
    @POST("api/index/queryNavList")
    Observable<BaseData<List<HomeNavData>>> queryNav(@Field("siteId") String siteId);

    //获取服务器时间
    @GET("api/system/serverTime")
    Observable<BaseData> serverTime();

    //周边-商家
    @FormUrlEncoded
    @POST("api/shop/listTakeoutShop/v2")
    Observable<BaseData<List<ShopListData>>> listTakeoutShopV2(@Field("isWithRecmdShop") int isWithRecmdShop, @Field("siteId")String siteId, @Field("lat") double lat, @Field("lng") double lng,
                                                               @Field("cateLevel")int cateLevel, @Field("orderBy")int orderBy, @Field("page")int page, @Field("limit")int limit,
                                                               @Field("cateId")String cateId, @Field("isSupportOnline") Integer onLine, @Field("isSupportInvoice") Integer invoice, @Field("isSupportTimeout") Integer appointment,
                                                               @Field("lab")String lab, @Field("indoorDiscount") Integer indoorDiscount, @Field("groupPurchase") Integer groupPurchase,
                                                               @Field("startPerCapita") Integer startPerCapita, @Field("endPerCapita") Integer endPerCapita, @Field("wifi") Integer wifi,
                                                               @Field("swipe")Integer swipe, @Field("smokelessZone")Integer smokelessZone, @Field("stopCar") Integer stopCar,
                                                               @Field("box") Integer box, @Field("openPosition") Integer openPosition);

    //附近-商家
    @FormUrlEncoded
    @POST("api/shop/listDestShop/v2")
    Observable<BaseData<List<ShopListData>>> listDestShopV2(@Field("isWithRecmdShop") int isWithRecmdShop, @Field("siteId") String siteId, @Field("lat") double lat, @Field("lng") double lng,
                                                               @Field("cateLevel") int cateLevel, @Field("orderBy") int orderBy, @Field("page") int page,
                                                               @Field("limit") int limit, @Field("cateId") String cateId, @Field("isSupportOnline") Integer onLine,
                                                               @Field("isSupportInvoice") Integer invoice, @Field("isSupportTimeout") Integer appointment,
                                                               @Field("lab") String lab, @Field("indoorDiscount") Integer indoorDiscount,
                                                               @Field("groupPurchase") Integer groupPurchase,
                                                               @Field("startPerCapita") Integer startPerCapita, @Field("endPerCapita") Integer endPerCapita,
                                                               @Field("wifi") Integer wifi,
                                                               @Field("swipe") Integer swipe, @Field("smokelessZone") Integer smokelessZone,
                                                               @Field("stopCar") Integer stopCar,
                                                               @Field("box") Integer box, @Field("openPosition") Integer openPosition);

    //搜索-v2
    @GET("api/search/search/v2")
    Call<BaseData<List<ShopListData>>> searchV2(@Query("type") int type, @Query("siteId") String siteId, @Query("lat") double lat, @Query("lng") double lng,
                                                @Query("keyword") String keyword, @Query("page") int page,
                                                @Query("limit") int limit);

    //周边-商家的分类信息
    @FormUrlEncoded
    @POST("api/shop/listShopCate")
    Call<BaseData<List<ShopCateData>>> listShopCate(@Field("siteId") String siteId);

    //周边-标签
    @FormUrlEncoded
    @POST("api/shop/listShopCateByLab")
    Call<BaseData<List<ShopCateData>>> listShopCateByLab(@Field("siteId") String siteId, @Field("lat") double lat, @Field("lng") double lng, @Field("lab") String lab);

    //商家-营业时间
    @GET("api/shop/businessHours/list")
    Call<BaseData<List<BusinessHoursData>>> businessHoursList(@Query("type") int type, @Query("shopId") String shopId);

    //商家-详情
    @FormUrlEncoded
    @POST("api/shop/getShop")
    Call<BaseData<ShopDataEntity>> getShop(@Field("shopId") String shopId, @Field("lat") Double lat, @Field("lng") Double lng);

    //购买团购券
    @FormUrlEncoded
    @POST("api/groupon/buygc")
    Call<BaseData<String>> buygc(@Field("site_id") String site, @Field("grouponInfoId") String grouponInfoId, @Field("userNum") String userNum,
                                 @Field("userName") String userName, @Field("merchantNum") String merchantNum, @Field("merchantName") String merchantName,
                                 @Field("grouponCouponCount") int grouponCouponCount, @Field("source") String source);

    //退券信息
    //grouponCouponId
    @GET("api/groupon/refundgc")
    Call<BaseData> refundgc(@Query("grouponCouponId") String grouponCouponId);

    //免单信息
    @FormUrlEncoded
    @POST("api/qk/buyqk")
    Call<BaseData<QuickPayCreateOrderData>> subQk(@Field("site_id") String site, @Field("isCreateOrder") boolean isCreateOrder, @Field("source") String source,
                                                  @Field("quickPayInfoId") String quickPayInfoId, @Field("quickPayFullReduceId") String quickPayFullReduceId,
                                                  @Field("merchantNum") String merchantNum, @Field("userNum") String userNum,
                                                  @Field("totalPrice") int totalPrice, @Field("waterPrice") int waterPrice);

    // 预计算
    @GET("api/qk/buyqk")
    Call<BaseData<CalculationDiscountData>> calQk(@Query("quickPayInfoId") String quickPayInfoId, @Query("quickPayFullReduceId") String quickPayFullReduceId,
                                                  @Query("merchantNum") String merchantNum, @Query("userNum") String userNum,
                                                  @Query("totalPrice") int totalPrice, @Query("waterPrice") int waterPrice);

    //商家-团购详情
    @GET("api/groupon/get")
    Call<BaseData<GroupBuyingDetailData>> getGroupon(@Query("grouponInfoId") String grouponInfoId);

    //周边-商家-我的团购列表
    @GET("api/groupon/mygroupons")
    Call<BaseData<ArrayList<MyGroupListData>>> mygroupons(@Query("userNum") String userNum, @Query("couponCodeUseType") int couponCodeUseType, @Query("limit") int limit, @Query("pageIndex") int pageIndex);

    //周边-商家-团购列表
    @GET("api/groupon/list")
    Observable<BaseData<ArrayList<GroupBuyingListData>>> grouponList(@Query("merchantNum") String merchantNum);

    //周边-商家-免单活动列表
    @GET("api/qk/quickinfo")
    Observable<BaseData<QuickPayListData>> quickinfo(@Query("merchantNum") String merchantNum);

    //商家-商品列表
    @GET("api/shop/goods/cascade/{shopId}")
    Call<BaseData<List<ShopGoodListData>>> getShopGoodList(@Path("shopId") String shopId);

    //商家-商品详情
    @FormUrlEncoded
    @POST("api/shop/getShopGoodInfo")
    Call<BaseData<ShopGoodsDetData>> getShopGoodInfo(@Field("goodId") String goodId);

    //商家-商品推荐列表
    @GET("api/shop/queryShopGoodRecommendList")
    Call<BaseData<List<GoodDataEntity>>> queryShopGoodRecommendList(@Query("siteId") String siteId, @Query("shopId") String shopId);

    //首页-获取当前订单
    @GET("api/order/getCurrentOrder")
    Observable<BaseData<HomeOrderInfoData>> getCurrentOrder();

    //订单-详情
    @FormUrlEncoded
    @POST("api/order/getOrder")
    Call<BaseData<OrderDataEntity>> getOrder(@Field("id") String id);

    //订单-配送员
    @FormUrlEncoded
    @POST("api/sender/querySender")
    Call<BaseData<SenderData>> querySender(@Field("senderId") String senderId);

    //订单-列表
    @FormUrlEncoded
    @POST("api/order/queryOrderByGoodOwnType")
    Call<BaseData<List<OrderDataEntity>>> queryOrderByGoodOwnType(@Field("goodOwnType") int goodOwnType, @Field("page") int page);

    //订单-删除
    @FormUrlEncoded
    @POST("api/order/deleteOrder")
    Call<BaseData> deleteOrder(@Field("id") String id);

    //订单-取消
    @FormUrlEncoded
    @POST("api/order/cancelOrder")
    Call<BaseData> cancelOrder(@Field("id") String id, @Field("cancelReason") String cancelReason);

    //订单-确认收货
    @FormUrlEncoded
    @POST("api/order/confirmReceive")
    Call<BaseData> confirmReceive(@Field("id") String id);

    //订单-投诉
    @POST("api/complaint/addComplaint")
    Call<BaseData> addComplaint(@Body ComplaintData bean);

    //订单-申请退款
    @FormUrlEncoded
    @POST("api/order/applyRefund")
    Call<BaseData> applyRefund(@Field("id") String id,@Field("refundReason") int refundReason);

    //获取电话号码
    @GET("api/order/getContactPhoneOrderId")
    Call<BaseData<ContactPhoneData>> getContactPhoneOrderId(@Query("orderId") String orderId);

    //获取用户游戏ID
    @GET("api/user/userGameId")
    Observable<BaseData<String>> userGameId();

    //获取活动详情
    @GET("api/shop/getFavorAndDestByShopId")
    Call<BaseData<ShopPromoteAndDestData>> getFavorAndDestByShopId(@Query("shopId") String shopId,@Query("lab") String label);

    //通过经纬度返回最近的站点id
    @GET("api/shop/getNearestServiceShopSite")
    Observable<BaseData<String>> getNearestServiceShopSite(@Query("lat") double lat,@Query("lng") double lng);

    //获取商家销量
    @GET("api/shop/getShopSales")
    Observable<BaseData<ShopSalesData>> getShopSales(@Query("siteId") String siteId,@Query("shopOwnId") String shopId,@Query("goodOwnType") int goodOwnType);

    //判断是否在站点运行时间内
    @GET("api/shop/getIsInSiteRunTime")
    Observable<BaseData> getIsInSiteRunTime(@Query("appointTime") String appointTime,@Query("siteId") String siteId);

    //获取淘宝客广告
    @GET("api/index/getTaobaoAds/{siteId}")
    Observable<BaseData<List<TaoAds>>> getTaobaoAds(@Path("siteId") String siteId);

    //更新淘宝广告
    @FormUrlEncoded
    @POST("api/ad/updateTaobaoAdsCount")
    Call<BaseData> updateTaobaoAdsCount(@Field("adId") String adId, @Field("displayPosition") int displayPosition);

    //获取淘宝客说明
    @GET("api/index/getTaobaoIntroduce")
    Call<BaseData<String>> getTaobaoIntroduce(@Query("siteId") String siteId);

    //获取金刚位
    @GET("api/index/diamondSupport/{siteId}")
    Observable<BaseData<Integer>> diamondSupport(@Path("siteId") String siteId);

    //获取金币
    @POST("api/user/obtainDiamond")
    Observable<BaseData> obtainDiamond(@Body GameDiamondVO bean);

    //获取代理政策
    @GET("api/system/agencyPolicy")
    Call<BaseData<AgencyPolicyData>> agencyPolicy();

    //添加优惠券
    @FormUrlEncoded
    @POST("api/coupon/addCoupon")
    Observable<BaseData> addCoupon(@Field("couponNum") String couponNum);

    //请求用户绑定的红包列表
    @FormUrlEncoded
    @POST("api/coupon/getRedPacketsList")
    Observable<BaseData<List<RedPacketData>>> getRedPacketsList(@Field("status") int status, @Field("page") int page);

    //是否是第一次领取红包
    @GET("api/coupon/isGotRedPackets")
    Observable<BaseData> isGotRedPackets();

    //获取用户红包数量
    @GET("api/coupon/cntUserRedPackets")
    Observable<BaseData<String>> cntUserRedPackets();

    /**
     * Lat and lng are boxed Doubles, so passing null drops that query parameter, while siteId is
     * still sent when it is non-null. Each subscription to the returned Observable sends a new GET
     * request.
     */
    @GET("api/coupon/getRedPackets")
    Observable<BaseData<List<RedPacketData>>> getRedPackets(@Query("siteId") String siteId,@Query("lat") Double lat,@Query("lng") Double lng);

    /**
     * Takes no parameters. The introduction text comes back as the String payload inside BaseData.
     */
    @GET("api/coupon/getRedPacketIntroduction")
    Observable<BaseData<String>> getRedPacketIntroduction();

    /**
     * The CalOrderData body is serialized by the registered converter. The same body type is also
     * posted to getOptimalChoice, listNewFavor and calculatePrice, so one object built for an
     * order can be reused for all of these requests. This call parses a list of packets.
     */
    @POST("api/coupon/listRedPackets")
    Observable<BaseData<List<RedPacketData>>> listRedPackets(@Body CalOrderData bean);

    /**
     * Takes the same CalOrderData body as listRedPackets but parses a single RedPacketData payload
     * rather than a list.
     */
    @POST("api/coupon/getOptimalChoice")
    Observable<BaseData<RedPacketData>> getOptimalChoice(@Body CalOrderData bean);

    //商家满赠
    @POST("api/shop/listNewFavor")
    Observable<BaseData<ShopPromoteAndDestData>> listNewFavor(@Body CalOrderData bean);

    //合作
    @GET("api/system/contactCooperation")
    Call<BaseData<CooperationData>> contactCooperation();

    //邀请好友-列表
    @POST("api/invite/listInvite")
    Call<BaseData<List<InviteListData>>> listInvite();

    //地址管理-列表
    @POST("api/userGeo/listAddress")
    Observable<BaseData<List<AddressListData>>> listAddress();

    //地址管理-添加
    @POST("api/userGeo/addAddress")
    Observable<BaseData> addAddress(@Body UserAddressData bean);

    //地址管理-修改
    @POST("api/userGeo/updateAddress")
    Observable<BaseData> updateAddress(@Body UserAddressData bean);

    //地址管理-删除
    @FormUrlEncoded
    @POST("api/userGeo/deleteAddress")
    Call<BaseData> deleteAddress(@Field("id") String id);

    //订单-流程记录
    @GET("api/order/listOrderCycleForUser")
    Call<BaseData<List<OrderCycleData>>> listOrderCycleForUser(@Query("orderId") String orderId);

    //提交合作信息
    @FormUrlEncoded
    @POST("api/shopApproval/saveShopApproval")
    Call<BaseData> saveShopApproval(@Field("name") String name,@Field("phone") String phone,@Field("phoneValidateCode") String phoneValidateCode,@Field("code") String vCode,@Field("localMap") String localMap,@Field("address") String address,@Field("lat") double lat,@Field("lng") double lng);

    //查询热门搜索
    @FormUrlEncoded
    @POST("api/search/listSearchHot")
    Observable<BaseData<List<SearchHotData>>> listSearchHot(@Field("siteId") String siteId);

    //检查新版本
    @FormUrlEncoded
    @POST("api/system/info")
    Call<BaseData<UpdateData>> checkUpdate(@Field("id") String siteId);


    //获取跑腿时间信息
    @GET("api/shop/getWorkTimeRun")
    Call<BaseData<RunTimeData>> getWorkTimeRun(@Query("siteId") String siteId);

    //支付
    @FormUrlEncoded
    @POST("api/pay/pay")
    Call<BaseData> jiaojiPay(@Field("orderId") String id,@Field("payChannel") int payChannel,@Field("money") double money);

    //支付宝
    @FormUrlEncoded
    @POST("api/pay/pay")
    Call<BaseData<AliPayData>> aliPay(@Field("orderId") String id,@Field("payChannel") int payChannel,@Field("money") double money,@Field("isUseBonuspoint") int isUseBonuspoint,
                                      @Field("isWithAccountMoney") int isWithAccountMoney);

    //微信支付
    @FormUrlEncoded
    @POST("api/pay/pay")
    Call<BaseData<WxPayData>> wxPay(@Field("orderId") String id,@Field("payChannel") int payChannel,@Field("money") double money,@Field("isUseBonuspoint") int isUseBonuspoint,
                                    @Field("isWithAccountMoney") int isWithAccountMoney);

    //获取用户-是否可以收单
    @GET("api/user/isCanReceive/{orderId}")
    Observable<BaseData> isCanReceive(@Path("orderId") String orderId);

    //预计算
    @POST("api/order/calculatePrice")
    Call<BaseData<CalculatePriceData>> calculatePrice(@Body CalOrderData bean);

    //获取用户新老
    @GET("api/extension/isNewUser")
    Call<BaseData<Integer>> isNewUser(@Query("phone") String phone);

    //获取用户单子
    @GET("api/extension/list")
    Call<BaseData<List<ExtensionOrderBean>>> getUploadOrderList();

    //绑定推送客户端ID
    @GET("api/system/bindUserClientId")
    Call<BaseData> bindUserClientId(@Query("cid") String cid);

    //解绑推送客户端ID
    @GET("api/system/unbindUserClientId")
    Call<BaseData> unbindUserClientId(@Query("cid") String cid);

    //获取用户加价配送信息
    @GET("api/order/getUserAddPriceSend")
    Call<BaseData<AddPriceData>> getUserAddPriceSend(@Query("userId") String userId, @Query("orderId") String orderId, @Query("type") Integer type);

    //获取详情
    @GET("api/extension/getDetails")
    Call<BaseData<ExtensionOrderBean>> getDetails(@Query("id") Integer id);

    //上传信息
    @GET("api/extension/uploadOrderReview")
    Observable<BaseData> uploadOrderReview(@Query("type") Integer type, @Query("agentNum") String agentNum, @Query("agentCode") String agentCode, @Query("imgServer") String imgServer, @Query("imgPath") String imgPath);

    //获取分享信息
    @GET("api/share/getShareInfo")
    Call<BaseData<ShareData>> getShareInfo(@Query("id") String id, @Query("type") int type);

    //获取文字广告
    @GET("api/index/getTextAdsBySiteId/{siteid}")
    Observable<BaseData<List<TextAdsData>>> getTextAds(@Path("siteid") String siteId);

    //已购商品列表
    @GET("api/shop/listBoughtGood")
    Observable<BaseData<List<GoodCateEntity>>> listBoughtGood(@Query("shopId") String shopId, @Query("userId") String userId, @Query("page") int page, @Query("limit") int limit);

    //根据商家ID获取商家列表
    @FormUrlEncoded
    @POST("api/shop/getShopListByIds")
    Call<BaseData<List<ShopListData>>> getShopListByIds(@Field("lat") double lat, @Field("lng") double lng, @Field("lab") String lab, @Field("shopIds") String shopIds);
}
