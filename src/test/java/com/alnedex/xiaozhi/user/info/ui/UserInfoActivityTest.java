package com.alnedex.xiaozhi.user.info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedex.core.config.Result;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.user.User;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.StandInApp;
import com.alnedex.xiaozhi.user.info.ui.view.ThirdBindCheckedView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Binding on the user info screen against the stand-in server: a phone user binds Weibo from its
 * row (the same account gains the binding and the row shows it), unbinds it through the confirm
 * dialog (the account keeps its name), and the phone row opens the bind-phone screen; a nickname
 * the screen refuses is not sent, a good one is saved on the server and shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserInfoActivityTest {

    /**
     * Every login uses this number, so login reads back the server's current state of the same
     * account.
     */
    private static final String PHONE = "13800002222";

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * There is no done flag: waits poll value != null, so a failure leaves value null and the wait
     * runs its 10 s and fails.
     */
    static class Capture<T> extends DownloadCallback<T> {
        T value;

        @Override
        public void onSuccess(T info) {
            value = info;
        }

        @Override
        public void onFailure(String info) {
        }
    }

    /** Signs in with the phone's SMS code, as the login screen does; the user as the server has it. */
    private static User login(PiAccountManager accounts) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Capture<Result> sms = new Capture<Result>();
        accounts.getVerifyCode(PHONE, sms);
        // The code must be issued before addAccount; smsCode reads the one StubServer issued for
        // this number.
        await(() -> sms.value != null);
        Capture<User> login = new Capture<User>();
        accounts.addAccount(PHONE, StubServer.current().smsCode(PHONE), login);
        await(() -> login.value != null);
        // Makes the returned user the signed-in one the screen reads.
        accounts.setUser(login.value, app);
        return login.value;
    }

    @Test
    public void weiboIsBoundAndUnboundFromItsRow() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PiAccountManager accounts = PiAccountManager.getInstance(app, "test");
        // Cleared so the test starts with no signed-in user before logging in.
        accounts.clearCache(app);
        User me = login(accounts);

        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ThirdBindCheckedView weibo = (ThirdBindCheckedView) activity.findViewById(R.id.user_info_wb_bindcheckview);
        View weiboRow = activity.findViewById(R.id.user_info_wb_layout);
        assertTrue(weiboRow.isShown());
        assertFalse(weibo.isChecked());
        // The row starts unbound.
        assertEquals(app.getString(R.string.click_bind), weibo.getText().toString());

        weiboRow.performClick();
        await(() -> weibo.isChecked());
        assertEquals(app.getString(R.string.already_bind), weibo.getText().toString());
        // The binding was added to the same account, not a new one.
        assertEquals(me.userid, accounts.getUser().userid);
        assertNotNull(accounts.getUser().wbThirdLoginInfo);

        weiboRow.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Button id 102 of the confirm dialog; its label is checked so the click lands on the
        // confirm button.
        View ok = confirm.findViewById(102);
        assertEquals(app.getString(R.string.confirm), ((android.widget.TextView) ok).getText().toString());
        ok.performClick();
        await(() -> !weibo.isChecked());
        assertNull(accounts.getUser().wbThirdLoginInfo);

        // Cleared so the next started activity is the phone row's.
        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.user_info_phone_layout).performClick();
        assertEquals(UserBindPhoneActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A fresh login reads the name the server now holds.
        assertEquals("binding kept the account's name", me.nickName, login(accounts).nickName);
    }

    @Test
    public void aRefusedNicknameIsNotSentAndAGoodOneIsSavedAndShown() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PiAccountManager accounts = PiAccountManager.getInstance(app, "test");
        String before = login(accounts).nickName;
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.user_nickname_edit);
        TextView shown = (TextView) activity.findViewById(R.id.nickname_text);

        // A name with a space is refused on the spot: the toast is there before the looper runs.
        edit.setText("小 智");
        activity.findViewById(R.id.user_save_nickname).performClick();
        assertEquals(app.getString(R.string.nickname_is_invalid_1), ShadowToast.getTextOfLatestToast());
        // Runs any posted work before the server's name is read back, so a send would show up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, login(accounts).nickName);

        edit.setText("读报人");
        activity.findViewById(R.id.user_save_nickname).performClick();
        // The shown name updates only after the save's answer, so it is waited for.
        await(() -> "读报人".equals(shown.getText().toString()));
        assertEquals("读报人", login(accounts).nickName);
    }
}
