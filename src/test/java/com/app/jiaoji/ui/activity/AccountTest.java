/*
 * Drives the account screens under Robolectric against the backend from ServerTest and
 * JiaojiServer, checking both the UI and what the server store recorded. Helpers type into fields,
 * click, and poll with waitFor until a screen finishes, since requests complete asynchronously.
 * smsFlow plays the path that register and forgotten password share: start the screen from
 * LoginActivity, request an SMS code, read it from the store, submit, and hand result code 138
 * back so the login screen closes. Tests cover login leading on to a comment reply, register,
 * reset and change of password, QQ login that goes to binding, and input errors that must send
 * nothing.
 */
package com.app.jiaoji.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.bean.comment.ShopCommentData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.JiaojiServer;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, third-party binding, register, forgotten and changed password on the backend stand-in. */
public class AccountTest extends ServerTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Reads the user bean saved under userData and yields null when none is stored, so tests can
     * compare the phone directly.
     */
    private static String storedPhone() {
        UserInfoData u = (UserInfoData) SpUtils.getBean("userData");
        return u == null ? null : u.phone;
    }

    /** Types phone and password, logs in, and waits until the screen closes. */
    private static void logIn(final LoginActivity login, String phone, String pwd) throws Exception {
        type(login, R.id.et_user, phone);
        type(login, R.id.et_pwd, pwd);
        login.findViewById(R.id.btn_login).performClick();
        // The screen finishing is the sign that the login request came back successful.
        waitFor(login::isFinishing);
    }

    /** Opens the screen LoginActivity starts for the link, gets an SMS code, submits, hands the result back. */
    private static void smsFlow(LoginActivity login, int link, Class<? extends Activity> screen, final String phone,
                                String pwd, int submit) throws Exception {
        login.findViewById(link).performClick();
        // The click must start the screen for a result; its intent is reused both to build that
        // screen and to deliver the result back.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        final Activity a = Robolectric.buildActivity(screen, started.intent).setup().get();
        type(a, R.id.et_user, phone);
        a.findViewById(R.id.btn_get_verify_code_mes).performClick();
        // The code exists only once the server has handled the request; the next wait also
        // requires the send button to be disabled before the code is typed.
        waitFor(() -> JiaojiServer.store().lastSmsCode(phone) != null);
        waitFor(() -> !a.findViewById(R.id.btn_get_verify_code_mes).isEnabled());
        type(a, R.id.et_verify_code_mes, JiaojiServer.store().lastSmsCode(phone));
        type(a, R.id.et_pwd, pwd);
        a.findViewById(submit).performClick();
        waitFor(a::isFinishing);
        // 138 is the result code the screen sets on success, and passing it to the login screen is
        // what makes it finish.
        assertEquals(138, shadowOf(a).getResultCode());
        shadowOf(login).receiveResult(started.intent, 138, shadowOf(a).getResultIntent());
        waitFor(login::isFinishing);
    }

    @Test
    public void loginWithSeededUserStoresItThenOpensTheCommentToReply() throws Exception {
        // A real comment from the server is passed as the comment extra, so after login the detail
        // screen opens on it.
        ShopCommentData.Entity comment = JRequest.getCommentApi().getComment("1001", 0, null, 0, 1, 0, 0)
                .execute().body().data.getCommentList().get(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("comment", comment)).setup().get();
        logIn(login, PHONE, PWD);
        assertTrue(SpUtils.getBoolean("login", false));
        assertEquals(PHONE, storedPhone());

        // With the comment extra present, the next activity LoginActivity starts is the comment
        // detail.
        Intent next = shadowOf(login).getNextStartedActivity();
        final CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, next).setup().get();
        final RecyclerView rv = detail.findViewById(R.id.comment_detail_rv);
        final int rows = rv.getAdapter().getItemCount();
        type(detail, R.id.et_reply, "谢谢");
        detail.findViewById(R.id.bt_reply).performClick();
        // The reply shows as one more row, and the store's replies list must hold the same text.
        waitFor(() -> rv.getAdapter().getItemCount() == rows + 1);
        assertTrue(JiaojiServer.store().list("replies").toString().contains("谢谢"));

        // Tapping the second image (index 1) must open the viewer on page 1.
        RecyclerView images = rv.getChildAt(0).findViewById(R.id.comment_detail_images);
        images.getChildAt(1).performClick();
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.show_image_viewpager)).getCurrentItem());
    }

    @Test
    public void registerNewPhoneThenLogin() throws Exception {
        smsFlow(loginScreen(), R.id.tv_register, RegisterActivity.class, "13912345678", "abc123", R.id.btn_register);
        assertEquals("13912345678", storedPhone());
        assertTrue(SpUtils.getBoolean("login", false));
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        smsFlow(loginScreen(), R.id.tv_pwd_forget, PwdForgetActivity.class, PHONE, "newpwd1", R.id.btn_submit);
        // Store.s reads the pwd field as a string from the user record found by phone.
        assertEquals("newpwd1", Store.s(JiaojiServer.store().findBy("users", "phone", PHONE), "pwd"));
        assertEquals(PHONE, storedPhone());
    }

    @Test
    public void changePassword() throws Exception {
        login();
        final ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(a, R.id.et_pwd_pre, PWD);
        type(a, R.id.et_pwd_new, "654321");
        type(a, R.id.et_pwd_new_re, "654321");
        shadowOf(a).clickMenuItem(R.id.action_confirm);
        waitFor(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", Store.s(JiaojiServer.store().findBy("users", "phone", PHONE), "pwd"));
    }

    @Test
    public void unboundThirdPartyLoginGoesToBinding() throws Exception {
        final LoginActivity login = loginScreen();
        login.findViewById(R.id.iv_login_qq).performClick();
        // The QQ icon starts an auth screen for a result; faking it with an openid, then the
        // profile screen with a screen_name, plays both steps.
        Intent auth = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(auth, Activity.RESULT_OK, new Intent().putExtra("openid", "qq-1"));
        Intent profile = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(profile, Activity.RESULT_OK, new Intent().putExtra("screen_name", "小Q"));
        // The dialog appears for an account not yet bound, and its negative button leads on to
        // BindUserActivity.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult bind = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(BindUserActivity.class.getName(), bind.intent.getComponent().getClassName());
        assertEquals("qq-1", bind.intent.getStringExtra("openId"));

        final BindUserActivity b = Robolectric.buildActivity(BindUserActivity.class, bind.intent).setup().get();
        type(b, R.id.et_user, PHONE);
        type(b, R.id.et_pwd, PWD);
        b.findViewById(R.id.btn_login).performClick();
        waitFor(b::isFinishing);
        // Passes the bind screen's own result code back, with no data, which is enough for the
        // login screen to finish.
        shadowOf(login).receiveResult(bind.intent, shadowOf(b).getResultCode(), null);
        assertTrue(login.isFinishing());
        assertEquals(PHONE, storedPhone());
        // Binding stores the openid on the existing user's record.
        assertTrue(JiaojiServer.store().findBy("users", "phone", PHONE).toString().contains("qq-1"));
    }

    @Test
    public void mistakesShowTheirMessageAndSendNothing() throws Exception {
        LoginActivity login = loginScreen();
        // With both fields empty, the toast names the first missing field and the screen stays
        // open.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.findViewById(R.id.btn_get_verify_code_mes).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        login();
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(a, R.id.et_pwd_pre, PWD);
        type(a, R.id.et_pwd_new, "654321");
        // The repeated password differs by one digit, so the check fails before any request.
        type(a, R.id.et_pwd_new_re, "654320");
        shadowOf(a).clickMenuItem(R.id.action_confirm);
        assertEquals("请重新确认新密码", ShadowToast.getTextOfLatestToast());
        // No progress dialog means no request started, and the stored password is unchanged.
        assertNull("no request was started (no progress dialog)", ShadowDialog.getLatestDialog());
        assertEquals(PWD, Store.s(JiaojiServer.store().findBy("users", "phone", PHONE), "pwd"));
    }
}
