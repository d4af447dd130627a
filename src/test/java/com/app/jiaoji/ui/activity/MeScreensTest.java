/*
 * Tests the screens reached from the me tab against JiaojiServer: balance and points, red packets,
 * invites, uploaded orders, cooperation, agent application, feedback, update check, logout and
 * user info. Each test seeds or changes the server's store as needed, builds the activity with
 * start, and polls through waitFor until the screen reflects the data. rows reads a list's adapter
 * count, layout forces a pass scrolled to the end so load-more fires, and click lets the main
 * looper run before a tap. Several tests stop the server between pages to show that rows already
 * shown survive a failed request.
 */
package com.app.jiaoji.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.bean.order.CalOrderData;
import com.app.jiaoji.bean.redPacket.RedPacketData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.JiaojiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeScreensTest extends ServerTest {

    /**
     * setup() takes the activity through create, start and resume.
     */
    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static int rows(Activity a, int rvId) {
        RecyclerView rv = a.findViewById(rvId);
        // -1 while no adapter is set yet can never equal an expected count, so waitFor keeps
        // polling instead of failing on null.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out as the screen shows it, scrolled to its end (where load-more asks for the next page). */
    private static RecyclerView layout(Activity a, int rvId) {
        RecyclerView rv = a.findViewById(rvId);
        // The scroll is applied at the next layout. With 21 rows it targets position 20, the
        // loading row.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Measuring and laying out at a fixed 480 by 4000 makes the RecyclerView bind its rows and
        // apply the pending scroll, which is what lets load-more see the end.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    /** A tap after the looper has run (ButterKnife takes one click per main-loop turn). */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Stores the seeded user's i-th balance record on the server, older as i grows. */
    static void balanceRecord(int i) {
        JsonObject b = new JsonObject();
        b.addProperty("userId", "1");
        // The dates fall as i grows: i = 0 gives -2000000000 and i = 22 gives -2000000022.
        b.addProperty("date", -2000000000L - i);
        b.addProperty("balance", "20.00");
        b.addProperty("val", "1.00");
        b.addProperty("type", "2");
        JiaojiServer.store().insert("balanceRecords", b);
    }

    @Test
    public void balanceAndPointListsPageThroughTheUsersRecords() throws Exception {
        login();
        // 23 records are inserted into each table. Since 25 rows with no loading row are expected
        // later, the seeded user already has 2 records in each.
        for (int i = 0; i < 23; i++) {
            balanceRecord(i);
            JsonObject p = new JsonObject();
            p.addProperty("userId", "1");
            p.addProperty("bonuspointType", "1");
            p.addProperty("consumePoint", "1");
            p.addProperty("addTime", -2000000000L - i);
            p.addProperty("bonuspoint", "400");
            JiaojiServer.store().insert("bonusRecords", p);
        }
        final MyBalanceActivity balance = start(MyBalanceActivity.class, new Intent().putExtra("userId", "1"));
        // The first page holds 20 rows, plus 1 loading row, for 21.
        waitFor(() -> rows(balance, R.id.rv_balance) == 21); // 20 records and the loading row
        layout(balance, R.id.rv_balance);
        // Page two brings the remaining 5 (25 − 20). That is fewer than a page, so the loading row
        // is dropped.
        waitFor(() -> rows(balance, R.id.rv_balance) == 25); // all 25, paging ended

        final BonusPointActivity points = start(BonusPointActivity.class, new Intent().putExtra("userId", "1"));
        waitFor(() -> rows(points, R.id.rv_bonus) == 21);
        // 23 records of 400 points would not add up to 500, so the total shown is the user's
        // stored point total.
        assertEquals("500", ((TextView) points.findViewById(R.id.tv_bonus)).getText().toString());
        layout(points, R.id.rv_bonus);
        waitFor(() -> rows(points, R.id.rv_bonus) == 25);
    }

    @Test
    public void redPacketAddedByCodeAppearsAndHistoryOpens() throws Exception {
        login();
        final RedPacketActivity a = start(RedPacketActivity.class, new Intent());
        final View page = a.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 2); // 1 platform packet + footer
        // The add menu item opens a MaterialDialog with a text input for the packet code.
        shadowOf(a).clickMenuItem(R.id.action_add_red_packet);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("8888");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // A successful exchange adds one packet, growing the list from 2 rows to 3.
        waitFor(() -> ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 3);
        assertEquals("兑换成功，红包已放入您的账户", ShadowToast.getTextOfLatestToast());

        // A layout pass is needed before view holders exist. Position 2 is the footer row, which
        // carries the history link.
        RecyclerView rv = layout(a, R.id.rv_list);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_history_red_packet).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryRedPacketActivity.class.getName(), next.getComponent().getClassName());
        final HistoryRedPacketActivity history = start(HistoryRedPacketActivity.class, next);
        waitFor(() -> rows(history, R.id.rv_list) == 2); // the used and the expired packet
    }

    @Test
    public void redPacketsPageOnAndAFailedPageKeepsThoseShown() throws Exception {
        login();
        for (int i = 0; i < 44; i++) { // 45 platform packets: pages of 20, 20 and 5
            // Each copy of packet 1 gets a new id, p0 to p43. Together with the original that
            // makes 45.
            JsonObject copy = JiaojiServer.store().find("userCoupons", "1").deepCopy();
            copy.addProperty("id", "p" + i);
            JiaojiServer.store().insert("userCoupons", copy);
        }
        final RedPacketActivity a = start(RedPacketActivity.class, new Intent());
        waitFor(() -> rows(a, R.id.rv_list) == 22); // 20 packets, the loading row and the footer
        layout(a, R.id.rv_list);
        // 42 rows: 40 packets, the loading row and the footer.
        waitFor(() -> rows(a, R.id.rv_list) == 42);
        JiaojiServer.stop(); // page 3 meets a network error
        layout(a, R.id.rv_list);
        // 41 rows: the 40 packets and the footer.
        waitFor(() -> rows(a, R.id.rv_list) == 41); // the 40 packets stay, the loading row goes
    }

    @Test
    public void redPacketChosenForAnOrderComesBack() throws Exception {
        login();
        // The calculated order the packets are checked against: 2 of good 1001112 from shop 1001.
        CalOrderData cal = new CalOrderData();
        cal.goodOwnId = "1001";
        CalOrderData.GoodsEntity g = new CalOrderData.GoodsEntity();
        g.goodId = "1001112";
        g.goodCount = 2;
        cal.goods = Collections.singletonList(g);
        final RedPacketSelectActivity a = start(RedPacketSelectActivity.class, new Intent().putExtra("calOrderData", cal));
        waitFor(() -> rows(a, R.id.rv_list) == 3); // header "don't use" and the two usable packets
        // Position 1 is the first packet after the header row.
        layout(a, R.id.rv_list).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(a.isFinishing());
        // 120 is the result code this screen sets when a packet is chosen.
        assertEquals(120, shadowOf(a).getResultCode());
        RedPacketData chosen = (RedPacketData) shadowOf(a).getResultIntent().getSerializableExtra("redPacketData");
        assertNotNull(chosen.id);
    }

    @Test
    public void aFailedLaterPageKeepsTheRowsShown() throws Exception {
        login();
        // Each turn adds one balance record and two packet copies, one with status 1 and one with
        // status 2. That puts more than a page of 20 behind every list.
        for (int i = 0; i < 20; i++) {
            balanceRecord(i);
            for (int status = 1; status <= 2; status++) { // a usable and a used packet
                JsonObject c = JiaojiServer.store().find("userCoupons", "1").deepCopy();
                c.remove("id");
                c.addProperty("status", status);
                JiaojiServer.store().insert("userCoupons", c);
            }
        }
        final MyBalanceActivity balance = start(MyBalanceActivity.class, new Intent().putExtra("userId", "1"));
        final HistoryRedPacketActivity history = start(HistoryRedPacketActivity.class, new Intent());
        final RedPacketSelectActivity select = start(RedPacketSelectActivity.class, new Intent().putExtra("calOrderData", new CalOrderData()));
        // a full first page and the loading row (and the select screen's header)
        waitFor(() -> rows(balance, R.id.rv_balance) == 21 && rows(history, R.id.rv_list) == 21 && rows(select, R.id.rv_list) == 22);
        JiaojiServer.stop(); // the second pages meet a network failure
        layout(balance, R.id.rv_balance);
        layout(history, R.id.rv_list);
        layout(select, R.id.rv_list);
        // After the failure, each list keeps its 20 rows (plus the select screen's header) and
        // loses its loading row.
        waitFor(() -> rows(balance, R.id.rv_balance) == 20 && rows(history, R.id.rv_list) == 20 && rows(select, R.id.rv_list) == 21);
    }

    @Test
    public void inviteListUploadedOrdersAndCooperation() throws Exception {
        login();
        final InviteListActivity invites = start(InviteListActivity.class, new Intent());
        waitFor(() -> rows(invites, R.id.rv_invite) == 3);
        // The count text agrees with the three invite rows.
        assertEquals("3", ((TextView) invites.findViewById(R.id.tv_invite_count)).getText().toString());

        final UploadOrderActivity upload = start(UploadOrderActivity.class, new Intent());
        // One uploaded order is already seeded.
        waitFor(() -> rows(upload, R.id.rv_list) == 1);
        ((EditText) upload.findViewById(R.id.et_agent_num)).setText("TB1");
        ((EditText) upload.findViewById(R.id.et_agent_code)).setText("A1");
        click(upload, R.id.btn_submit);
        assertEquals("请上传订单截图", ShadowToast.getTextOfLatestToast());
        click(upload, R.id.iv_img);
        // The picker is answered with a content URI. Its path, /external/images/media/7, is what
        // the server is expected to store.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        click(upload, R.id.btn_submit);
        waitFor(() -> rows(upload, R.id.rv_list) == 2);
        // Index 1 is the order just uploaded, after the seeded one.
        assertEquals("/external/images/media/7", JiaojiServer.store().list("extensionOrders").get(1).get("imgPath").getAsString());

        final CooperationActivity coop = start(CooperationActivity.class, new Intent());
        waitFor(() -> ((TextView) coop.findViewById(R.id.tv_setup_phone)).getText().toString().equals("客服电话: 0571-88886666"));
    }

    @Test
    public void agentApplicationAndFeedbackReachTheServer() throws Exception {
        // This test does not log in. The location extras come straight through the intent.
        final AgentsApplyActivity agent = start(AgentsApplyActivity.class, new Intent().putExtra("address", "武林广场").putExtra("lat", 30.27).putExtra("lng", 120.15));
        click(agent, R.id.btn_submit);
        // A missing name is reported as an error on the field, not as a toast.
        assertEquals("请填写姓名", ((EditText) agent.findViewById(R.id.et_name)).getError().toString());
        ((EditText) agent.findViewById(R.id.et_name)).setText("张三");
        ((EditText) agent.findViewById(R.id.et_phone)).setText("13912345678");
        click(agent, R.id.btn_get_verify_code_mes);
        // The server records the SMS code it sends, and the code is typed back from there.
        waitFor(() -> JiaojiServer.store().lastSmsCode("13912345678") != null);
        ((EditText) agent.findViewById(R.id.et_code)).setText(JiaojiServer.store().lastSmsCode("13912345678"));
        click(agent, R.id.btn_submit);
        waitFor(agent::isFinishing);
        // The store's shopApprovals list held no entry before, so index 0 is this application.
        assertEquals("张三", JiaojiServer.store().list("shopApprovals").get(0).get("name").getAsString());

        final FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
        // Sending with empty feedback is refused before any request is made.
        shadowOf(feedback).clickMenuItem(R.id.action_send);
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("配送太慢");
        ((EditText) feedback.findViewById(R.id.et_link)).setText("13800000000");
        shadowOf(feedback).clickMenuItem(R.id.action_send);
        waitFor(feedback::isFinishing);
        assertEquals("配送太慢", JiaojiServer.store().list("complaints").get(0).get("content").getAsString());
    }

    @Test
    public void updateCheckComparesVersions() throws Exception {
        CheckUpdateActivity a = start(CheckUpdateActivity.class, new Intent());
        click(a, R.id.btn_check_update);
        // While the server's version is not newer, a toast is shown and no dialog appears.
        waitFor(() -> "您当前已为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Raising updateVersion on the server makes the next check open a dialog.
        JiaojiServer.store().object("settings").getAsJsonObject("update").addProperty("updateVersion", "1.0.2");
        click(a, R.id.btn_check_update);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
    }

    @Test
    public void settingsLogoutClearsTheSession() throws Exception {
        login();
        SettingActivity a = start(SettingActivity.class, new Intent());
        click(a, R.id.btn_logout);
        waitFor(a::isFinishing);
        // 108 is the result code the settings screen sets on logout.
        assertEquals(108, shadowOf(a).getResultCode());
        // The default is true, so false proves the login flag was written as false, not just
        // removed.
        assertFalse(SpUtils.getBoolean("login", true));
        assertNull(JRequest.getJiaojiApi().getInfo().execute().body().data); // the server's session has ended
    }

    @Test
    public void userInfoChangeReachesTheServer() throws Exception {
        login();
        final UserInfoActivity info = start(UserInfoActivity.class, new Intent());
        // The name comes from the server, so the screen is polled until it shows.
        waitFor(() -> ((TextView) info.findViewById(R.id.tv_name)).getText().toString().equals("小王"));
        click(info, R.id.rl_name);
        ChangeUserInfoActivity change = start(ChangeUserInfoActivity.class, shadowOf(info).getNextStartedActivity());
        // etContent is read directly as a field. It opens prefilled with the current name.
        assertEquals("小王", change.etContent.getText().toString());
        // A name of only a space is refused, so the check applies after trimming.
        change.etContent.setText(" ");
        shadowOf(change).clickMenuItem(R.id.action_save);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        change.etContent.setText("老王");
        shadowOf(change).clickMenuItem(R.id.action_save);
        waitFor(change::isFinishing);
        // The saved name has reached user 1 in the store.
        assertEquals("老王", JiaojiServer.store().user("1").get("name").getAsString());
    }
}
