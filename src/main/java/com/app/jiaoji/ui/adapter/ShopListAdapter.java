/*
 * Renders each shop list row as either a shop card or, when the item's route is set, an image ad
 * with a delete button. The shop card's price, sales and open/rest label depend on the type field
 * passed to setType. For each shop the adapter sums the goods counts of its cart rows through the
 * greenDAO session on an io thread and shows the total in a badge. The running query is kept in
 * the badge's tag. Favor tags and searched goods are inflated anew on every bind, and the item's
 * isExpand and isGoodExpand flags choose which of those rows stay visible. Taps on the favor
 * strip, the more-goods link and the ad's delete icon go to the adapter's child click handling.
 */
package com.app.jiaoji.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.bean.shop.ShopListData;
import com.app.jiaoji.greendao.gen.CartGoodsEntityDao;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.SpannableStringUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.BadgeView;
import com.app.jiaoji.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ShopListAdapter extends BaseQuickAdapter<ShopListData> {
	/**
	 * The selected and unselected drop-down icons are shown on tv_zoom while the favor list is
	 * expanded or collapsed.
	 */
	private Drawable				zoomU;
	private Drawable				zoomD;
	private Drawable				recTag;//推荐
	/**
	 * Read on every bind, so a new value only affects rows that convert renders again.
	 */
	private int						type		= 1;				// 2代表定馆,1代表外卖

	/**
	 * Fetched once from the GreenDaoUtils singleton session and reused for every badge query.
	 */
	private CartGoodsEntityDao		cartGoodsEntityDao;


	public ShopListAdapter(Context context, List<ShopListData> list) {
		super(R.layout.item_shop, list);
		zoomD = ContextCompat.getDrawable(context, R.drawable.icon_drop_down_unselected);
		zoomU = ContextCompat.getDrawable(context, R.drawable.icon_drop_down_selected);
		// setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets its
		// intrinsic minimum size here.
		zoomD.setBounds(0, 0, zoomD.getMinimumWidth(), zoomD.getMinimumHeight());
		zoomU.setBounds(0, 0, zoomU.getMinimumWidth(), zoomU.getMinimumHeight());
		recTag = ContextCompat.getDrawable(context, R.drawable.icon_tag_recommend);
		recTag.setBounds(0, 0, recTag.getMinimumWidth(), recTag.getMinimumHeight());
		cartGoodsEntityDao = GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao();
	}


	@Override
	protected void convert(BaseViewHolder holder, ShopListData data) {
		// A null route marks a shop row; any non-null route makes the row an ad.
		if(data.route==null){
			holder.setVisible(R.id.rl_shop, true);
			holder.setVisible(R.id.rl_ads,false);
			holder.setText(R.id.tv_shop_name, data.name);
			//推荐商家标签
			TextView tvShopName = holder.getView(R.id.tv_shop_name);
			// recmdShop is a Boolean, so null and false both give no left icon and only true shows
			// recTag.
			tvShopName.setCompoundDrawables(data.recmdShop == null?null:data.recmdShop?recTag:null, null, null, null);

			ImageView ivShopPic = holder.getView(R.id.iv_shop_pic);

			// When StringUtils.checkStrIsNull flags iconUrl, the URL is built by joining
			// iconServerUrl and iconPathUrl; otherwise iconUrl is used as is.
			Glide.with(mContext)
					.load(StringUtils.checkStrIsNull(data.iconUrl) ? (data.iconServerUrl + data.iconPathUrl) : data.iconUrl)
					.placeholder(R.drawable.icon_default)
					.transform(new GlideRoundTransform(mContext, 2))
					.crossFade()
					.into(ivShopPic);

			if(!StringUtils.checkStrIsNull(data.lab)){
				// This is a substring test: type 2 shows the tag when lab contains "b4", and every
				// other type shows it when lab contains any of "a3", "c1" or "d1".
				holder.setVisible(R.id.iv_tag_new_shop, type==2?data.lab.contains("b4"):data.lab.contains("a3")||data.lab.contains("c1")||data.lab.contains("d1"));//设置是否显示标签
			}else {
				holder.setVisible(R.id.iv_tag_new_shop,false);
			}
			// A null lastOrderShop counts as false, which avoids unboxing a null Boolean.
			holder.setVisible(R.id.tv_last_order,data.lastOrderShop==null?false:data.lastOrderShop);//上次订单店铺
			//价格
			if(type==1){
				holder.setVisible(R.id.tv_price, true);
				// For example, a priceStart of "20" gives "¥ 20 " in price_red followed by "起送".
				holder.setText(R.id.tv_price, SpannableStringUtils.getBuilder(String.format(Locale.getDefault(), "¥ %s ", data.priceStart)).setForegroundColor(UIUtils.getColor(R.color.price_red)).append("起送").create());
				// takeoutMonthSales goes through StringUtils.parseInt before formatting, so "120"
				// shows as "月售120单".
				holder.setText(R.id.tv_comment_count, String.format("月售%s单", StringUtils.parseInt(data.takeoutMonthSales)));
			}else if(type==2){//定馆数据
				holder.setVisible(R.id.tv_price, true);
				// %.0f rounds the parsed perCapita, so "35.6" shows as "¥ 36/人".
				holder.setText(R.id.tv_price, SpannableStringUtils.getBuilder(String.format(Locale.getDefault(), "¥ %.0f", StringUtils.parseDouble(data.perCapita))).setForegroundColor(UIUtils.getColor(R.color.price_red)).append("/人").create());
				holder.setText(R.id.tv_comment_count, String.format("月售%s单", StringUtils.parseInt(data.destMonthSales)));
			}else{//搜索数据
				holder.setVisible(R.id.tv_price, false);
			}
			//营业&休息
			if (type == 1) {
				if (data.status == null) {
					holder.setVisible(R.id.tv_rest, false);
				} else {
					holder.setVisible(R.id.tv_rest, true);
					// Only a parsed value of 1 means open, and any other value shows the resting
					// style.
					if (StringUtils.parseInt(data.status) == 1) {
						holder.setText(R.id.tv_rest, "营业中");
						holder.setTextColor(R.id.tv_rest, UIUtils.getColor(R.color.colorPrimary));
						holder.setBackgroundRes(R.id.tv_rest, R.drawable.shape_bg_orange);
					} else {
						holder.setText(R.id.tv_rest, "休息中");
						holder.setTextColor(R.id.tv_rest, UIUtils.getColor(R.color.gray));
						holder.setBackgroundRes(R.id.tv_rest, R.drawable.shape_bg_gary);
					}
				}
			} else if (type == 2) {
				if (data.destWorkStatus == null) {
					holder.setVisible(R.id.tv_rest, false);
				} else {
					holder.setVisible(R.id.tv_rest, true);
					if (StringUtils.parseInt(data.destWorkStatus) == 1) {
						holder.setText(R.id.tv_rest, "营业中");
						holder.setTextColor(R.id.tv_rest, UIUtils.getColor(R.color.colorPrimary));
						holder.setBackgroundRes(R.id.tv_rest, R.drawable.shape_bg_orange);
					} else {
						holder.setText(R.id.tv_rest, "休息中");
						holder.setTextColor(R.id.tv_rest, UIUtils.getColor(R.color.gray));
						holder.setBackgroundRes(R.id.tv_rest, R.drawable.shape_bg_gary);
					}
				}
			}
			//购物车标签
			final BadgeView badgeView = holder.getView(R.id.badge_view);
			// Reset before the async query so a recycled view does not show the previous shop's
			// count until the query ends; the previous bind's query, kept as the badge's tag, is
			// dropped so its late count cannot overwrite this shop's.
			badgeView.setBadgeCount(0);
			if (badgeView.getTag() instanceof Subscription) ((Subscription) badgeView.getTag()).unsubscribe();
			// The query selects the cart rows whose GoodOwnId equals the shop id, flattens them,
			// maps each to its goodCount and sums them. For example, counts of 2 and 3 put 5 on
			// the badge. The subscription is stored as the tag so the next bind of this view can
			// cancel it.
			badgeView.setTag(cartGoodsEntityDao.queryBuilder()
			                  .where(CartGoodsEntityDao.Properties.GoodOwnId.eq(data.id))
			                  .rx()
			                  .list()
			                  .flatMap(new Func1<List<CartGoodsEntity>, Observable<CartGoodsEntity>>() {
				                  @Override
				                  public Observable<CartGoodsEntity> call(List<CartGoodsEntity> list) {
					                  return Observable.from(list);
				                  }
			                  })
			                  .map(new Func1<CartGoodsEntity, Integer>() {
				                  @Override
				                  public Integer call(CartGoodsEntity entity) {
					                  return entity.getGoodCount();
				                  }
			                  })
			                  .reduce(new Func2<Integer, Integer, Integer>() {
				                  @Override
				                  public Integer call(Integer sum, Integer count) {
					                  return sum + count;
				                  }
			                  })
			                  .subscribeOn(Schedulers.io())
			                  .observeOn(AndroidSchedulers.mainThread())
			                  .subscribe(new Subscriber<Integer>() {
				                  @Override
				                  public void onCompleted() {
					
				                  }
					
				                  @Override
				                  public void onError(Throwable e) {
					                  // With no cart rows for the shop, reduce has no seed and
					                  // ends in an error rather than a value, so the badge shows 0
					                  // in that case too.
					                  badgeView.setBadgeCount(0);
				                  }
					
				                  @Override
				                  public void onNext(Integer count) {
					                  badgeView.setBadgeCount(count);
				                  }
			                  }));
			//积分商家
			holder.setVisible(R.id.tv_bonus, StringUtils.parseInt(data.isBonuspoint) == 1);
			//配送类型
			if (data.cooperation == null) {
				holder.setVisible(R.id.iv_self_delivery, false);
			} else if (StringUtils.parseInt(data.cooperation) == 1 || StringUtils.parseInt(data.cooperation) == 2) {
				holder.setVisible(R.id.iv_self_delivery, true);
			} else {
				holder.setVisible(R.id.iv_self_delivery, false);
			}
			//距离
			holder.setText(R.id.tv_distance, StringUtils.parseDouble(data.distance) > 1 ? String.format(Locale.getDefault(), "%.1fkm", StringUtils.parseDouble(data.distance)) : String.format(Locale.getDefault(), "%.0fm", StringUtils.parseDouble(data.distance) * 1000));
			//评分
			holder.setRating(R.id.rating_bar, StringUtils.parseFloat(data.publicPraise) / 2);
			//优惠信息折叠
			LinearLayout llDestInfoContainer = holder.getView(R.id.ll_dest_info_container);
			RelativeLayout rlDestInfo = holder.getView(R.id.rl_dest_info);
			// Recycled rows still hold the previous shop's tags, so the container is emptied
			// before new rows are added.
			llDestInfoContainer.removeAllViews();
			ShopListData.TakeoutFavorEntity takeoutFavorData = data.takeoutFavor;
			ShopListData.DestFavorEntity destFavorData = data.destFavor;
			// The order of these calls fixes the order of the tags, and each call adds a row only
			// for a non-empty string.
			if (takeoutFavorData != null) {
				setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_reduce, takeoutFavorData.reduce);
				setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_glut, takeoutFavorData.glut);
				setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_first, takeoutFavorData.first);
				setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_discount, takeoutFavorData.discount);
				setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_discount, takeoutFavorData.cateDiscount);
				setDestInfo(llDestInfoContainer, R.drawable.icon_tag_shop_gift, takeoutFavorData.gift);
			}
			if (destFavorData != null) {
				setDestInfo(llDestInfoContainer, R.drawable.icon_tag_dest_groupon, destFavorData.groupon);
				setDestInfo(llDestInfoContainer, R.drawable.icon_tag_dest_discount, destFavorData.discount);
				setDestInfo(llDestInfoContainer, R.drawable.icon_tag_dest_quick_pay, destFavorData.quickPay);
			}
			int childCount = llDestInfoContainer.getChildCount();
			// The number of tags is written back onto the item.
			data.favorCount = childCount;
			if (childCount > 0) {
				rlDestInfo.setVisibility(View.VISIBLE);
			} else {
				rlDestInfo.setVisibility(View.GONE);
			}
			// More than two tags bring up the counter, so 5 tags read "5个活动"; the first two rows
			// always stay visible.
			if (childCount > 2) {
				holder.setVisible(R.id.tv_zoom, true);
				holder.setText(R.id.tv_zoom, String.format(Locale.getDefault(), "%d个活动", childCount));
			} else {
				holder.setVisible(R.id.tv_zoom, false);
			}
			// The tap goes through the adapter's child click handling.
			holder.setOnClickListener(R.id.rl_dest_info, new OnItemChildClickListener());//折叠展开
			TextView textView = holder.getView(R.id.tv_zoom);
			if (data.isExpand) {
				// Rows from index 2 onward follow isExpand, and the arrow icon is switched to
				// match.
				for (int i = 2; i < childCount; i++) {
					llDestInfoContainer.getChildAt(i).setVisibility(View.VISIBLE);
				}
				textView.setCompoundDrawables(null, null, zoomU, null);
	
			} else {
				for (int i = 2; i < childCount; i++) {
					llDestInfoContainer.getChildAt(i).setVisibility(View.GONE);
				}
				textView.setCompoundDrawables(null, null, zoomD, null);
			}
			//搜索商品列表显示
			LinearLayout llGoodInfoContainer = holder.getView(R.id.ll_good_info_container);
			// Emptied on each bind for the same recycling reason as the favor container.
			llGoodInfoContainer.removeAllViews();
			holder.setOnClickListener(R.id.tv_more_good, new OnItemChildClickListener());
			if (!ListUtils.isEmpty(data.solrShopGoodVO)) {
				holder.setVisible(R.id.ll_good_info, true);
				for (ShopListData.ShopGoodEntity goodData : data.solrShopGoodVO) {
					// Inflated with the favor container as the layout parent without attaching to
					// it, then added to the goods container.
					View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_good_info, llDestInfoContainer, false);
					TextView tvName = (TextView) view.findViewById(R.id.tv_good_name);
					TextView tvSale = (TextView) view.findViewById(R.id.tv_good_sale);
					TextView tvPrice = (TextView) view.findViewById(R.id.tv_good_price);
					tvName.setText(goodData.name);
					// countSale and priceDiscount are inserted as they are, without parsing.
					tvSale.setText(String.format("已售%s份", goodData.countSale));
					tvPrice.setText(String.format("¥%s", goodData.priceDiscount));
					llGoodInfoContainer.addView(view);
				}
				int count = llGoodInfoContainer.getChildCount();
				// The first good is always visible; the rest show only when isGoodExpand is set,
				// and the more link is hidden while they show.
				if (count > 1) {
					if (data.isGoodExpand) {
						for (int i = 1; i < count; i++) {
							llGoodInfoContainer.getChildAt(i).setVisibility(View.VISIBLE);
						}
						holder.setVisible(R.id.tv_more_good, false);
					} else {
						for (int i = 1; i < count; i++) {
							llGoodInfoContainer.getChildAt(i).setVisibility(View.GONE);
						}
						holder.setVisible(R.id.tv_more_good, true);
					}
				} else {
					holder.setVisible(R.id.tv_more_good, false);
				}
				// Recorded only when there are goods; an empty list leaves the earlier value on
				// the item.
				data.searchGoodCount = count;
			} else {
				holder.setVisible(R.id.ll_good_info, false);
			}
		}else{
			// Ad row: the shop card is hidden and the image is loaded from taoImageServerUrl
			// joined with taoImagePathUrl.
			holder.setVisible(R.id.rl_shop, false);
			holder.setVisible(R.id.rl_ads,true);
			ImageView ivTaoAds = holder.getView(R.id.iv_taoAds);

			Glide.with(mContext)
					.load(data.taoImageServerUrl + data.taoImagePathUrl)
					.placeholder(R.drawable.icon_default)
					.crossFade()
					.into(ivTaoAds);
			//删除淘宝广告
			holder.setOnClickListener(R.id.iv_delete, new OnItemChildClickListener());
		}
	}
	
	/**
	 * Adds one icon-and-text row only when StringUtils.checkStrIsNull does not flag str, so the
	 * container's child count equals the number of favors with text.
	 */
	private void setDestInfo(LinearLayout linearLayout, int resId, String str) {
		if (!StringUtils.checkStrIsNull(str)) {
			LinearLayout tempView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_dest_info, linearLayout, false);
			ImageView imageView = (ImageView) tempView.findViewById(R.id.iv_dest_tag);
			TextView textView = (TextView) tempView.findViewById(R.id.tv_dest_content);
			imageView.setImageResource(resId);
			textView.setText(str);
			linearLayout.addView(tempView);
		}
	
	}
	
	/**
	 * 设置列表类型: 1 外卖, 2 定馆, 其他为搜索
	 *
	 * @param type 列表类型
	 */
	public void setType(int type) {
		// Only stores the value; rows already on screen keep their look until they are bound
		// again.
		this.type = type;
	}
}
