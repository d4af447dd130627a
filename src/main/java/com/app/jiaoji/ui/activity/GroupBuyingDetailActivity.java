/*
 * Shows one group-buying deal, starting from the grouponInfoId string extra that initData reads
 * from the launching intent. It sends the detail request and the comment-count request together;
 * when the detail arrives it fills the views and only then asks for the shop, because that request
 * needs the deal's merchantNum. groupInfo, otherAllGroupList and shopInfo are set from network
 * callbacks and read later by click and menu handlers, which check for null because a tap can come
 * before the responses. Related deals are listed as tappable rows: only the first two are shown
 * until the expand toggle is pressed, and tapping one opens another instance of this screen.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.comment.GroupCommentData;
import com.app.jiaoji.bean.dest.GroupBuyingDetailData;
import com.app.jiaoji.bean.dest.GroupBuyingListData;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.MoneyTransUtils;
import com.app.jiaoji.utils.SpannableStringUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.annotation.Router;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Response;

/**
 * Registered with the router under the name grouponDetail; the explicit intent built for related
 * deals passes the deal id under the grouponInfoId extra.
 */
@SuppressWarnings("ConstantConditions")
@Router("grouponDetail")
@NBSInstrumented
public class GroupBuyingDetailActivity extends BaseActivity
{
	@BindView(R.id.iv_detail_photo)
	ImageView ivDetailPhoto;
	@BindView(R.id.tv_count_remain)
	TextView tvCountRemain;
	@BindView(R.id.tv_count_limit)
	TextView tvCountLimit;
	@BindView(R.id.ll_more_groupon)
	LinearLayout llMoreGroupon;
	/**
	 * Container for the inflated related-deal rows; showMoreGroupBuying shows or hides every child
	 * from index 2 on.
	 */
	@BindView(R.id.ll_more_group_buying)
	LinearLayout llMoreGroupBuyingList;
	/**
	 * Toggle label, either "收起" or the count of hidden rows.
	 */
	@BindView(R.id.tv_more_group_buying)
	TextView tvMoreGroupAlert;
	/**
	 * Expand/collapse control, shown only when there are more than two related deals.
	 */
	@BindView(R.id.ll_more_group_expend)
	LinearLayout llMoreGroupListAlert;
	@BindView(R.id.rating_bar)
	AppCompatRatingBar ratingBar;
	@BindView(R.id.tv_price)
	TextView tvPrice;
	@BindView(R.id.tv_raw_price)
	TextView tvRawPrice;
	@BindView(R.id.tv_user_time)
	TextView tvUserTime;
	@BindView(R.id.tv_expect_date)
	TextView tvExpectDate;
	@BindView(R.id.tv_subscribe_remind)
	TextView tvSubscribeRemind;
	@BindView(R.id.tv_rule_remind)
	TextView tvRuleRemind;
	@BindView(R.id.tv_fit_num)
	TextView tvFitNum;
	@BindView(R.id.tv_fit_type)
	TextView tvFitType;
	@BindView(R.id.tv_private_room)
	TextView tvPrivateRoom;
	@BindView(R.id.tv_eat_in_out)
	TextView tvEatInOut;
	@BindView(R.id.tv_kindly_tip)
	TextView tvKindlyTip;
	@BindView(R.id.tv_merchant_service)
	TextView tvMerchantService;
	@BindView(R.id.ll_back_anytime)
	LinearLayout llBackAnytime;
	@BindView(R.id.ll_back_expire)
	LinearLayout llBackExpire;
	@BindView(R.id.ll_no_reservation)
	LinearLayout llNoReservation;
	@BindView(R.id.ll_groupon_img)
	LinearLayout llGrouponImg;
	@BindView(R.id.tv_price_total_det)
	TextView tvPriceTotalDet;
	@BindView(R.id.ll_group_content_list)
	LinearLayout llGroupContent;
	@BindView(R.id.tv_shop_name)
	TextView tvShopName;
	@BindView(R.id.tv_shop_address)
	TextView tvShopAddress;
	@BindView(R.id.tv_comment_num)
	TextView tvCommentNum;
	@BindView(R.id.tv_comment_score)
	TextView tvCommentScore;

	//团购内容分类
	public static final int GROUP_CONTENT_TYPE_CATEGORY = 1;
	//其他团购是否展开
	private boolean groupListIsShowMore = false;
	//正在浏览的团购id
	private String currentGroupId = "";
	//当前团购详情
	GroupBuyingListData groupInfo;
	//其他团购信息
	ArrayList<GroupBuyingListData> otherAllGroupList;
	//店铺信息(用于评论,下单)
	ShopDataEntity shopInfo;

	@Override
	protected int getLayoutId()
	{
		return R.layout.dest_shop_activity_group_detail;
	}

	/**
	 * All loading starts here through initData, which needs the intent extra.
	 */
	@Override
	protected void initView()
	{
		initData();
	}

	//从服务器获取团购详情(包括团购数据,关联团购)
	private void getGroupDetail(String id)
	{
		// onSuccess does nothing when data is null, and onError is empty, so a failed request
		// leaves the layout in its initial state.
		JRequest.getJiaojiApi().getGroupon(id).enqueue(new RetrofitCallback<BaseData<GroupBuyingDetailData>>()
		{
			@Override
			public void onSuccess(Response<BaseData<GroupBuyingDetailData>> response)
			{
				if (response.body().data != null)
				{
					groupInfo = response.body().data.groupon;
					otherAllGroupList = response.body().data.others;
					// loadView must run first because it reads groupInfo and otherAllGroupList,
					// which were assigned just above; getShopInfo then reads
					// groupInfo.merchantNum.
					loadView();
					getShopInfo();
				}
			}

			@Override
			public void onError(String errorMsg)
			{

			}
		});
	}

	//获取商店信息
	private void getShopInfo()
	{
		if (groupInfo != null)
		{
			JRequest.getJiaojiApi().getShop(groupInfo.merchantNum, null, null).enqueue(new RetrofitCallback<BaseData<ShopDataEntity>>()
			{
				@Override
				public void onSuccess(Response<BaseData<ShopDataEntity>> response)
				{
					if (response.body().data == null)
					{
						Toast.makeText(App.getContext(), "获取店铺信息失败", Toast.LENGTH_SHORT).show();
					} else
					{
						shopInfo = response.body().data;
						tvShopName.setText(shopInfo.name);
						// The shop score string is parsed and halved to fit the rating bar, e.g.
						// "8.6" becomes 4.3.
						float rating = StringUtils.parseFloat(shopInfo.publicPraise) / 2.0f;
						ratingBar.setRating(rating);
						tvShopAddress.setText(shopInfo.address);
					}
				}

				@Override
				public void onError(String errorMsg)
				{
					Toast.makeText(App.getContext(), "获取店铺信息失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	//加载页面视图
	private void loadView()
	{
		// Must run before initGroupContentItemList, which draws the same list after header items
		// have been inserted into it here.
		initGroupContentItems();

		setTitle(groupInfo.title);

		Glide.with(App.getContext()).load(groupInfo.url).placeholder(R.drawable.bg_norm_shop).crossFade().into(ivDetailPhoto);

		//剩余库存
		if (groupInfo.stock < 0)
			tvCountRemain.setVisibility(View.GONE);
		else
		{
			// Only a negative stock hides the label; zero still shows "剩余库存0".
			tvCountRemain.setVisibility(View.VISIBLE);
			tvCountRemain.setText(String.format(Locale.getDefault(), "剩余库存%d", groupInfo.stock));
		}

		//限购数量
		if (groupInfo.customerLimit <= 0)
			tvCountLimit.setVisibility(View.GONE);
		else
		{
			// A limit of zero or less hides the label, e.g. 0 shows nothing and 3 shows "每人限购3".
			tvCountLimit.setVisibility(View.VISIBLE);
			tvCountLimit.setText(String.format(Locale.getDefault(), "每人限购%d", groupInfo.customerLimit));
		}
		//其他团购
		initOtherGroupBuyingViews(otherAllGroupList);
		//套餐内容
		initGroupContentItemList(groupInfo.grouponItemList);
		//价格和时间
		tvPrice.setText(MoneyTransUtils.fenToYuanWithSign(groupInfo.price));
		tvRawPrice.setText(MoneyTransUtils.fenToYuanWithSign(groupInfo.rawPrice));
		// setFlags replaces every paint flag with strike-through plus anti-aliasing.
		tvRawPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		tvUserTime.setText(String.format(" · %s 至 %s",
				DateUtils.getTime(Long.valueOf(groupInfo.grouponBeginDate), "yyyy-MM-dd"),
				DateUtils.getTime(Long.valueOf(groupInfo.grouponEndDate), "yyyy-MM-dd")));
		//预约提醒
		tvExpectDate.setText(String.format(" · %s", groupInfo.expectDate));
		//订购提醒
		tvSubscribeRemind.setText(String.format(" · %s", groupInfo.subscribeRemind));
		//购买规则提醒
		tvRuleRemind.setText(String.format(" · %s", groupInfo.ruleRemind));
		//团购人数
		tvFitNum.setText(String.format(" · %s", groupInfo.fitPersonNum));
		//适合群体
		tvFitType.setText(String.format(" · %s", groupInfo.fitPersonGroup));
		//是否有包厢
		tvPrivateRoom.setText(String.format(" · %s", groupInfo.privateRoom));
		//堂食外剩
		tvEatInOut.setText(String.format(" · %s", groupInfo.eatInOut));
		//温馨提示
		tvKindlyTip.setText(String.format(" · %s", groupInfo.kindlyTip));
		//商户服务
		tvMerchantService.setText(String.format(" · %s", groupInfo.merchantService));
		//退款规则
		switch (groupInfo.refundType)
		{
			// The cases behave like bit flags: 1 shows refund-anytime, 2 shows refund-on-expiry
			// and 4 shows no-reservation, so 3 = 1+2, 5 = 1+4, 6 = 2+4 and 7 shows all three.
			// Other values show none. Views are only ever made visible here, so hidden is the
			// layout's default.
			case 1:
				llBackAnytime.setVisibility(View.VISIBLE);
				break;
			case 2:
				llBackExpire.setVisibility(View.VISIBLE);
				break;
			case 3:
				llBackAnytime.setVisibility(View.VISIBLE);
				llBackExpire.setVisibility(View.VISIBLE);
				break;
			case 4:
				llNoReservation.setVisibility(View.VISIBLE);
				break;
			case 5:
				llBackAnytime.setVisibility(View.VISIBLE);
				llNoReservation.setVisibility(View.VISIBLE);
				break;
			case 6:
				llBackExpire.setVisibility(View.VISIBLE);
				llNoReservation.setVisibility(View.VISIBLE);
				break;
			case 7:
				llBackAnytime.setVisibility(View.VISIBLE);
				llNoReservation.setVisibility(View.VISIBLE);
				llBackExpire.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	private void initOtherGroupBuyingViews(ArrayList<GroupBuyingListData> otherGroupDataList)
	{
		// A null or empty list hides the whole related-deals section.
		if (otherGroupDataList != null && otherGroupDataList.size() > 0)
		{
			llMoreGroupon.setVisibility(View.VISIBLE);
			if (otherGroupDataList.size() > 2)
				llMoreGroupListAlert.setVisibility(View.VISIBLE);
			else
				llMoreGroupListAlert.setVisibility(View.GONE);

			for (int i = 0; i < otherGroupDataList.size(); i++)
			{
				final GroupBuyingListData info = otherGroupDataList.get(i);
				// Each row is inflated without a parent and appended below, so row order follows
				// the server list.
				View v = View.inflate(this, R.layout.dest_shop_item_group, null);
				TextView tvGroupName = (TextView) v.findViewById(R.id.tv_group_name);
				TextView tvGroupPrice = (TextView) v.findViewById(R.id.tv_group_price);
				TextView tvSoldNum = (TextView) v.findViewById(R.id.tv_sold_num);

				tvGroupName.setText(info.title);
				// Builds the current price followed by the raw price, styled with gray colour,
				// strike-through and a 0.6 proportion.
				tvGroupPrice.setText(SpannableStringUtils.getBuilder(MoneyTransUtils.fenToYuanWithSign(info.price))
						.append("  ")
						.append(MoneyTransUtils.fenToYuanWithSign(info.rawPrice))
						.setForegroundColor(UIUtils.getColor(R.color.group_text_gray))
						.setStrikethrough()
						.setProportion(0.6f)
						.create());
				tvSoldNum.setText(String.format("已售:%s", info.soldCount));
				v.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						NBSEventTraceEngine.onClickEventEnter(view, this);
						// Starts a fresh instance of this screen using the same extra key that
						// initData reads.
						Intent intent = new Intent(GroupBuyingDetailActivity.this, GroupBuyingDetailActivity.class);
						intent.putExtra("grouponInfoId", info.grouponInfoId);
						startActivity(intent);
						NBSEventTraceEngine.onClickEventExit();
					}
				});
				llMoreGroupBuyingList.addView(v);
			}
			// Collapses right after building, so rows beyond the first two start hidden.
			showMoreGroupBuying(false);
		} else
			llMoreGroupon.setVisibility(View.GONE);
	}

	private void showMoreGroupBuying(boolean isShow)
	{
		// Starting at index 2 keeps the first two rows always visible. With 5 rows, rows 2 to 4
		// are toggled and the collapsed label reads "更多3个团购".
		for (int i = 2; i < llMoreGroupBuyingList.getChildCount(); i++)
		{
			View v = llMoreGroupBuyingList.getChildAt(i);
			if (isShow)
				v.setVisibility(View.VISIBLE);
			else
				v.setVisibility(View.GONE);
		}
		if(isShow)
			tvMoreGroupAlert.setText("收起");
		else
			tvMoreGroupAlert.setText(String.format(Locale.getDefault(), "更多%d个团购", llMoreGroupBuyingList.getChildCount() - 2));
	}

	private void getGroupCommentData()
	{
		// Uses the id taken from the intent, so it does not wait for the detail response.
		JRequest.getCommentApi().getGrouponCommentCnt(currentGroupId).enqueue(new RetrofitCallback<BaseData<GroupCommentData>>()
		{
			@Override
			public void onSuccess(Response<BaseData<GroupCommentData>> response)
			{
				// The view checks avoid touching views that are not bound when the response
				// arrives.
				if (response.body().data != null && tvCommentNum != null && tvCommentScore != null)
				{
					tvCommentNum.setText(String.format(Locale.getDefault(), "%d条评论", StringUtils.parseInt(response.body().data.totalCount)));
					// goodRate is multiplied by 100 and printed with %s, e.g. 0.5 gives "50.0%".
					tvCommentScore.setText(String.format("%s%%", response.body().data.goodRate * 100.0f));
				}
			}

			@Override
			public void onError(String errorMsg)
			{

			}
		});
	}

	//初始化数据(获取前一个页面传递过来的数据)
	private void initData()
	{
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent; the value is passed on as is to
		// both requests.
		currentGroupId = intent.getStringExtra("grouponInfoId");
		getGroupDetail(currentGroupId);
		getGroupCommentData();
	}

	//初始化套餐内容分类信息
	private void initGroupContentItems()
	{
		// Inserts a header item before each run of equal tagCategory values, mutating groupInfo's
		// list in place. Example: [A1, A2, B1]. At i=0 a header hA goes to index 0, giving [hA,
		// A1, A2, B1]. At i=1 and i=2 the tags match the previous item. At i=3, B1 differs from
		// A2, so hB is inserted at 3, giving [hA, A1, A2, hB, B1]. At i=4, B1 matches hB's tag.
		// The loop re-reads size each pass, and each header carries its own tag, so it is never
		// compared as a change. A second call would add another header at index 0.
		if (groupInfo.grouponItemList != null)
		{
			GroupBuyingListData.GroupContentItem groupContentItem, categoryItem;
			for (int i = 0; i < groupInfo.grouponItemList.size(); i++)
			{
				groupContentItem = groupInfo.grouponItemList.get(i);
				if (i == 0)
				{
					categoryItem = new GroupBuyingListData.GroupContentItem(groupContentItem.tagCategory);
					categoryItem.viewType = GROUP_CONTENT_TYPE_CATEGORY;
					groupInfo.grouponItemList.add(0, categoryItem);
				} else
				{
					//前一个对象
					GroupBuyingListData.GroupContentItem lastGroupContentItem = groupInfo.grouponItemList.get(i - 1);
					//与上一个对象进行比较
					if (!groupContentItem.tagCategory.equals(lastGroupContentItem.tagCategory))
					{
						categoryItem = new GroupBuyingListData.GroupContentItem(groupContentItem.tagCategory);
						categoryItem.viewType = GROUP_CONTENT_TYPE_CATEGORY;
						groupInfo.grouponItemList.add(i, categoryItem);
					}
				}
			}
		}
	}

	//初始化套餐内容
	private void initGroupContentItemList(ArrayList<GroupBuyingListData.GroupContentItem> groupContentItemList)
	{
		if (groupContentItemList == null || groupContentItemList.size() == 0)
			llGrouponImg.setVisibility(View.GONE);
		else
		{
			llGrouponImg.setVisibility(View.VISIBLE);
			// rawPrice is in fen; e.g. "12800" shows as "总价值:128.00元".
			tvPriceTotalDet.setText(String.format(Locale.getDefault(), "总价值:%.2f元", StringUtils.parseDouble(groupInfo.rawPrice) / 100.0d));

			View view;
			for (int i = 0; i < groupContentItemList.size(); i++)
			{
				GroupBuyingListData.GroupContentItem groupContentItem = groupContentItemList.get(i);
				//根据不同类型 进行 增加不同view
				switch (groupContentItem.viewType)
				{
					case GROUP_CONTENT_TYPE_CATEGORY:
						view = View.inflate(this, R.layout.dest_shop_item_group_content_category, null);
						TextView tvCategory = (TextView) view.findViewById(R.id.tv_category);
						tvCategory.setText(groupContentItem.tagCategory);
						break;
					default:
						view = View.inflate(this, R.layout.dest_shop_item_group_content_normal, null);
						TextView tvName = (TextView) view.findViewById(R.id.tv_name);
						TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
						TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
						tvName.setText(groupContentItem.name);
						tvUnit.setText(String.format("%s份", groupContentItem.unit));
						// Item price in fen, e.g. "2500" gives "￥25.00".
						tvPrice.setText(String.format(Locale.getDefault(), "￥%.2f", StringUtils.parseDouble(groupContentItem.price) / 100.0d));
						break;
				}
				llGroupContent.addView(view);
			}
		}
	}

	/**
	 * ButterKnife routes these five views here. Buying and the comment list need both groupInfo
	 * and shopInfo, and shopInfo only arrives after the detail, so early taps do nothing.
	 */
	@OnClick({R.id.tv_buy, R.id.rl_comment, R.id.tv_shop_address, R.id.ll_more_group_expend, R.id.rl_check_detail})
	public void onClick(View view)
	{
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId())
		{
			case R.id.tv_buy:
				if (shopInfo != null && groupInfo != null)
				{
					Intent intent = new Intent(this, GroupBuyingConfirmActivity.class);
					intent.putExtra("shopInfo", shopInfo);
					intent.putExtra("groupInfo", groupInfo);
					startActivity(intent);
				}
				break;
			case R.id.rl_comment:
				if (shopInfo != null && groupInfo != null)
				{
					Intent intent = new Intent(this, GroupBuyingCommentListActivity.class);
					intent.putExtra("shopInfo", shopInfo);
					intent.putExtra("groupInfo", groupInfo);
					startActivity(intent);
				}
				break;
			// The map screen needs the shop's address and coordinates, so it waits for shopInfo
			// only.
			case R.id.tv_shop_address:
				if (shopInfo != null)
				{
					Intent intent = new Intent(GroupBuyingDetailActivity.this, ShopPositionActivity.class);
					intent.putExtra("address", shopInfo.address);
					intent.putExtra("lat", shopInfo.lat);
					intent.putExtra("lng", shopInfo.lng);
					startActivity(intent);
				}
				break;
			// groupListIsShowMore mirrors what showMoreGroupBuying last applied, so each tap flips
			// between the two states.
			case R.id.ll_more_group_expend:
				if (groupListIsShowMore)
				{
					showMoreGroupBuying(false);
					groupListIsShowMore = false;
				} else
				{
					showMoreGroupBuying(true);
					groupListIsShowMore = true;
				}
				break;
			// Only needs the deal itself, so it works once the detail has loaded even if the shop
			// request failed.
			case R.id.rl_check_detail:
				if (groupInfo != null)
				{
					Intent intent = new Intent(this, GroupBuyingDetailMoreActivity.class);
					intent.putExtra("groupInfo", groupInfo);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Adds the share action handled in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_share:
				// Sharing is ignored until the deal detail has loaded.
				if (groupInfo != null)
					showShareDialog(groupInfo.grouponInfoId, 4);
				break;
			default:
				break;
		}
		return true;
	}
}
