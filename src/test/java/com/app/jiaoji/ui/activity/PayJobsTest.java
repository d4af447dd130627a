/*
 * Tests payment flows against JiaojiServer: paying an order by each method, buying and refunding a
 * groupon, the groupon comment list's race between paging and filtering, quick pay's discount
 * choice, errand orders, the order timeline and an added fee. Activities are built with launch and
 * driven with click, and clickUntilStarted retries a tap until the screen starts its next
 * activity. money and order read user 1's balance and orders straight from the store. The seeded
 * user starts with a balance of 100, and each paying test checks what is left. The main looper is
 * idled after every test.
 */
package com.app.jiaoji.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.JiaojiServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment, group buying, quick pay, errands, the order timeline and added fees, on the backend stand-in. */
public class PayJobsTest extends ServerTest {

    /** ButterKnife drops a click until the one before it has been let through the main looper. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the view (again while no request runs: a screen ignores it until loaded) until the activity starts another one. */
    private static Intent clickUntilStarted(final Activity a, final int id) throws Exception {
        // A one-element array lets the lambda hand the found intent back.
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(a).getNextStartedActivity();
            Dialog d = ShadowDialog.getLatestDialog();
            // No retry happens while a ProgressDialog is showing, so a request already in flight
            // is not sent twice.
            if (next[0] == null && !(d instanceof ProgressDialog && d.isShowing())) a.findViewById(id).performClick();
            return next[0] != null;
        });
        return next[0];
    }

    private static Intent started(final Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static double money() {
        // Store.d reads user 1's money field as a double.
        return Store.d(JiaojiServer.store().user("1"), "money");
    }

    private static JsonObject order(String id) {
        return JiaojiServer.store().find("orders", id);
    }

    /** PayActivity as its callers open it, paid from the balance (its default); returns the finish screen's intent. */
    private static Intent payByBalance(Intent pay) throws Exception {
        // No payment option is tapped, so the screen's default balance payment is used.
        Intent finish = clickUntilStarted(launch(PayActivity.class, pay), R.id.rl_pay);
        assertEquals(PayFinishActivity.class.getName(), finish.getComponent().getClassName());
        return finish;
    }

    @Test
    public void alipayLeavesOrderUnpaid_balancePaysAndFinishes() throws Exception {
        login();
        Intent pay = new Intent().putExtra("data", "900011").putExtra("type", 301);
        final PayActivity alipay = launch(PayActivity.class, pay);
        // The price is loaded asynchronously, and taps before it arrives would act on an unloaded
        // order.
        waitFor(() -> ((TextView) alipay.findViewById(R.id.tv_price)).getText().toString().equals("29.00元"));
        click(alipay, R.id.rl_jiaoji);
        click(alipay, R.id.rl_alipay);
        click(alipay, R.id.rl_pay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed payment leaves order status 1 and the balance at 100.
        assertEquals(1, Store.d(order("900011"), "status"), 0);
        assertEquals(100, money(), 0.001);

        // The same intent is used on a new PayActivity: 100 − 29 leaves 71.
        Intent finish = payByBalance(pay);
        assertEquals(29.0, finish.getDoubleExtra("priceActual", 0), 0.001);
        assertEquals(71, money(), 0.001);
        // A paid order moves past status 1.
        assertTrue(Store.d(order("900011"), "status") > 1);
        PayFinishActivity done = launch(PayFinishActivity.class, finish);
        assertEquals("订单支付成功: 29.00元", ((TextView) done.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void wechatPayComesBackUnpaid() throws Exception {
        login();
        final PayActivity pay = launch(PayActivity.class, new Intent().putExtra("data", "900011").putExtra("type", 301));
        waitFor(() -> ((TextView) pay.findViewById(R.id.tv_price)).getText().toString().equals("29.00元"));
        click(pay, R.id.rl_jiaoji);
        click(pay, R.id.rl_weixin);
        click(pay, R.id.rl_pay);
        // The intent PayActivity started is built into WXPayEntryActivity. That activity reports
        // the failure and finishes itself while PayActivity stays open.
        WXPayEntryActivity answer = launch(WXPayEntryActivity.class, started(pay));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        assertFalse(pay.isFinishing());
        assertEquals(1, Store.d(order("900011"), "status"), 0);
    }

    @Test
    public void buyGrouponSeeItWithQrCodeAndRefund() throws Exception {
        login();
        // tv_buy is retried until the detail screen has loaded and starts the confirm screen.
        Intent confirm = clickUntilStarted(launch(GroupBuyingDetailActivity.class,
                new Intent().putExtra("grouponInfoId", "1")), R.id.tv_buy);
        GroupBuyingConfirmActivity buy = launch(GroupBuyingConfirmActivity.class, confirm);
        ((EditText) buy.findViewById(R.id.et_num)).setText("1");
        click(buy, R.id.btn_pay);
        Intent pay = started(buy);
        // The type 303 given to PayActivity is carried into the finish screen's intent.
        assertEquals(303, pay.getIntExtra("type", 0));
        assertEquals(303, payByBalance(pay).getIntExtra("type", 0));
        // The balance falls from 100 to 1, so the group buy cost 99.
        assertEquals(1, money(), 0.001);

        final MyGroupBuyingActivity mine = launch(MyGroupBuyingActivity.class, new Intent());
        final RecyclerView list = mine.findViewById(R.id.rv_list);
        // A view holder at position 0 must exist before its text can be read.
        waitFor(() -> list.getAdapter().getItemCount() >= 3 && list.findViewHolderForAdapterPosition(0) != null);
        TextView name = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_group_name);
        assertTrue(name.getText().toString().contains("双人套餐"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        final GrouponDetailActivity detail = launch(GrouponDetailActivity.class, shadowOf(mine).getNextStartedActivity());
        // The QR code is set as a drawable once the detail has loaded.
        waitFor(() -> ((ImageView) detail.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        assertEquals("未使用", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());

        // The row's operate button asks for confirmation. Confirming refunds the balance to 100
        // and marks the coupon with use type "4".
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_operate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> money() == 100);
        String orderId = pay.getStringExtra("data");
        // The coupon is found by the order id that was passed to PayActivity.
        assertEquals("4", Store.s(JiaojiServer.store().findBy("grouponCoupons", "orderId", orderId), "couponCodeUseType"));
    }

    @Test
    public void grouponCommentsDropALaterPageAskedBeforeAFilterChange() throws Exception {
        // Eleven comments are seeded through ServerTest's addComments. Once the first page loads,
        // the list shows 12 rows.
        addComments(11, "2001", "1", 3, "不错");
        Intent open = clickUntilStarted(launch(GroupBuyingDetailActivity.class,
                new Intent().putExtra("grouponInfoId", "1")), R.id.rl_comment);
        final GroupBuyingCommentListActivity a = launch(GroupBuyingCommentListActivity.class, open);
        final RecyclerView list = a.findViewById(R.id.shop_comment_list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        View mid = a.findViewById(R.id.comment_mid);
        // Scrolling to the last row and reporting an idle scroll makes the list ask for its next
        // page.
        list.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Thread.sleep(500); // the second page's answer waits on the main looper
        synchronized (JiaojiServer.store()) { // and the middle comments' answer on the server
            mid.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The filter is tapped before page two's answer is let through. Idling then delivers
            // that answer, and it must not be appended, so the count stays 12.
            assertEquals(12, list.getAdapter().getItemCount());
        }
        // Once the store's lock is released, the middle-filter answer replaces the list with 3
        // rows.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("周末要排队", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_content)).getText().toString());
    }

    @Test
    public void quickPayRefusesEmptyAmount_thenTakesTheBestDiscountAndSubmits() throws Exception {
        login();
        final QuickPayActivity quick = launch(QuickPayActivity.class, new Intent().putExtra("shopId", "2001"));
        // Both offers must be listed before the amount is typed, or the price would be worked out
        // without them.
        waitFor(() -> ((ViewGroup) quick.findViewById(R.id.ll_discount_optional)).getChildCount() == 2);
        click(quick, R.id.btn_pay);
        // With no amount typed, payment is refused before any order is created.
        assertEquals("金额不能为0", ShadowToast.getTextOfLatestToast());

        // 满100减10 gives 190.00 for 200, 9折 gives 180.00: the discount wins
        ((EditText) quick.findViewById(R.id.et_total_money)).setText("200");
        waitFor(() -> ((TextView) quick.findViewById(R.id.tv_true_money)).getText().toString().equals("￥180.00"));
        Intent pay = clickUntilStarted(quick, R.id.btn_pay);
        assertEquals(302, pay.getIntExtra("type", 0));
        // The order is stored with the discounted price.
        assertEquals("180.00", Store.s(order(pay.getStringExtra("data")), "priceActual"));
    }

    @Test
    public void quickPayShowsThePlainTotalWhenNoOfferApplies() throws Exception {
        login();
        final QuickPayActivity quick = launch(QuickPayActivity.class, new Intent().putExtra("shopId", "2001"));
        final TextView due = quick.findViewById(R.id.tv_true_money);
        waitFor(() -> ((ViewGroup) quick.findViewById(R.id.ll_discount_optional)).getChildCount() == 2);
        // Ticking cb_unavailable enables the no-discount amount.
        click(quick, R.id.cb_unavailable);
        ((EditText) quick.findViewById(R.id.et_total_money)).setText("200");
        waitFor(() -> due.getText().toString().equals("￥180.00"));
        ((EditText) quick.findViewById(R.id.et_no_discount)).setText("50");
        waitFor(() -> due.getText().toString().equals("￥185.00")); // 9折 on 150, plus the 50
        click(quick, R.id.cb_unavailable); // unticked: the no-discount part and the offer go
        Thread.sleep(500); // the price answers asked for meanwhile arrive
        shadowOf(Looper.getMainLooper()).idle();
        // With no offer applied, the plain total is shown without decimals, "￥200", unlike the
        // "￥180.00" of a discounted price.
        assertEquals("￥200", due.getText().toString());

        // a shop with no offers: the typed total is what is paid
        for (String table : new String[]{"quickPayReduces", "quickPayDiscounts"})
            for (JsonObject offer : JiaojiServer.store().where(table, "merchantNum", "2001")) offer.addProperty("status", "0");
        final QuickPayActivity plain = launch(QuickPayActivity.class, new Intent().putExtra("shopId", "2001"));
        final EditText total = plain.findViewById(R.id.et_total_money);
        waitFor(() -> { // typed again until the (empty) offer list has loaded
            total.setText("50");
            return ((TextView) plain.findViewById(R.id.tv_true_money)).getText().toString().equals("￥50");
        });
        Intent pay = clickUntilStarted(plain, R.id.btn_pay);
        // The order stores "50.00", although the screen shows "￥50".
        assertEquals("50.00", Store.s(order(pay.getStringExtra("data")), "priceActual"));
    }

    @Test
    public void errandOrderNeedsGoodsInfoThenGoesToPay() throws Exception {
        login();
        UserLocData loc = new UserLocData();
        loc.userLat = 30.2745;
        loc.userLng = 120.1555;
        loc.address = "武林广场1号楼101室";
        loc.siteId = "1";
        // Saves under userLocData a location at site 1 for the errand screens.
        SpUtils.putBean("userLocData", loc);
        final RunListActivity runList = launch(RunListActivity.class, new Intent().putExtra("siteId", "1"));
        final RecyclerView cates = runList.findViewById(R.id.rv_send);
        waitFor(() -> cates.findViewHolderForAdapterPosition(2) != null);
        cates.findViewHolderForAdapterPosition(2).itemView.performClick(); // header, 帮我买 title, 买早餐
        Intent form = shadowOf(runList).getNextStartedActivity();
        // The chosen errand category opens the form with type 4.
        assertEquals(4, form.getIntExtra("type", 0));

        final RunOrderActivity run = launch(RunOrderActivity.class, form);
        // Submitting without goods info is refused.
        click(run, R.id.tv_submit);
        assertEquals("请填写物品信息", ShadowToast.getTextOfLatestToast());
        click(run, R.id.rl_good_info);
        final RunGoodInfoActivity info = launch(RunGoodInfoActivity.class, shadowOf(run).getNextStartedActivity());
        click(info, R.id.tv_submit);
        assertEquals("请选择物品类型", ShadowToast.getTextOfLatestToast());
        final ViewGroup tags = info.findViewById(R.id.tag_container);
        waitFor(() -> tags.getChildCount() > 0);
        // Choosing the first goods tag satisfies the type check on the info screen.
        tags.getChildAt(0).performClick();
        click(info, R.id.tv_submit);
        assertEquals(142, shadowOf(info).getResultCode());
        // Activities built separately are not linked, so the info screen's result is delivered to
        // the form by hand.
        shadowOf(run).receiveResult(shadowOf(run).getNextStartedActivityForResult().intent, 142, shadowOf(info).getResultIntent());
        ((EditText) run.findViewById(R.id.et_tip)).setText("2");

        click(run, R.id.tv_submit);
        Intent pay = started(run);
        assertTrue(pay.getBooleanExtra("isRunOrder", false));
        JsonObject o = order(pay.getStringExtra("data"));
        // The errand order is stored with goodOwnType 3, and its category name becomes the goods
        // name.
        assertEquals(3, Store.d(o, "goodOwnType"), 0);
        assertEquals("买早餐", Store.s(o.getAsJsonArray("goods").get(0).getAsJsonObject(), "goodName"));
        assertEquals("7.00", Store.s(o, "priceActual")); // 5 yuan fee + 2 yuan tip
    }

    @Test
    public void errandsTabListsTheCategoriesOfASiteWithNoErrandGoods() throws Exception {
        JiaojiServer.store().list("runGoods").clear(); // the index then comes without its header list
        // Only a location is set, with no login, before the home screen opens.
        locate(30.2745, 120.1555);
        MainActivity main = launch(MainActivity.class, new Intent());
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        final RecyclerView cates = (RecyclerView) main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.rv_send);
        waitFor(() -> cates.findViewHolderForAdapterPosition(2) != null); // header, 帮我买 title, 买早餐
        assertNull(ShadowToast.getTextOfLatestToast()); // taken as it came, with no failure shown
    }

    @Test
    public void timelineListsStepsAndAddedFeeRaisesThePrice() throws Exception {
        login();
        final OrderCycleActivity cycle = launch(OrderCycleActivity.class, new Intent().putExtra("orderId", "900012"));
        final RecyclerView steps = cycle.findViewById(R.id.rv_order_cycle);
        // The timeline for order 900012 has two steps, and the second is checked once it is laid
        // out.
        waitFor(() -> steps.getAdapter().getItemCount() == 2 && steps.findViewHolderForAdapterPosition(1) != null);
        assertEquals("支付成功，等待商家接单", ((TextView) steps.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_order_status)).getText().toString());

        // The fee screen is opened with the original order's id, a price of "3.00" and type 8.
        Intent add = new Intent().putExtra("siteId", "1").putExtra("orderId", "900012").putExtra("orderPrice", "3.00")
                .putExtra("goodOwnName", "老杭州面馆").putExtra("goodOwnPhone", "0571-87001001").putExtra("type", 8);
        Intent pay = clickUntilStarted(launch(OrderAddPriceActivity.class, add), R.id.tv_submit);
        payByBalance(pay);
        // Paying the 3.00 fee leaves 100 − 3 = 97.
        assertEquals(97, money(), 0.001);
        // The fee is a separate order linked through originalOrderId. After payment it carries
        // status 10.
        JsonObject fee = JiaojiServer.store().findBy("orders", "originalOrderId", "900012");
        assertNotNull(fee);
        assertEquals("3.00", Store.s(fee, "priceActual"));
        assertEquals(10, Store.d(fee, "status"), 0);
    }
}
