package com.alnedex.xiaozhi.user.info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.alnedex.se.PiAccountManager;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.user.User;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.StandInApp;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Phone login with an SMS code on the login screen, against the stand-in server: the code is only
 * asked for a valid number, the countdown holds the code button, a wrong code logs no one in, and the
 * code the phone got logs in: the user is stored with its token and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserLoginActivityTest {

    /**
     * An 11-digit number that the login screen accepts, unlike the 5-digit one tried first.
     */
    private static final String PHONE = "13800001111";

    private Application app;
    private UserLoginActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clears any cached account before each test, so getUser() starts out null and the check
        // after the wrong code means something.
        PiAccountManager.getInstance(app, "test").clearCache(app);
        activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Polls for up to 10 seconds and fails if the condition is still false then. It checks once
     * more after the loop, so a condition that turned true at the deadline still passes.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Runs the tasks queued on the main looper. Callbacks posted there run only here, so
            // without this a condition can never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives other threads time to work between polls.
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    private EditText edit(int id) {
        return (EditText) activity.findViewById(id);
    }

    private Button button(int id) {
        return (Button) activity.findViewById(id);
    }

    @Test
    public void smsCodeLoginStoresTheUserWithItsToken() throws InterruptedException {
        // Too short: the error_phone toast is expected instead of a code request.
        edit(R.id.edit_input_phone).setText("12345");
        button(R.id.btn_verify_code).performClick();
        assertEquals(app.getString(R.string.error_phone), ShadowToast.getTextOfLatestToast());

        edit(R.id.edit_input_phone).setText(PHONE);
        button(R.id.btn_verify_code).performClick();
        // Waits until the server has issued a code for this number.
        await(() -> StubServer.current().smsCode(PHONE) != null);
        String code = StubServer.current().smsCode(PHONE);
        // the countdown holds the button until it runs out
        await(() -> button(R.id.btn_verify_code).getText().toString().endsWith("s"));
        assertFalse(button(R.id.btn_verify_code).isEnabled());

        // a wrong code is refused: the button comes back and no one is logged in
        edit(R.id.edit_input_password).setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        button(R.id.btn_login).performClick();
        // The login button's text goes back to sign_up once the refused attempt has finished.
        await(() -> app.getString(R.string.sign_up).equals(button(R.id.btn_login).getText().toString()));
        assertFalse(activity.isFinishing());
        assertNull(PiAccountManager.getInstance(app, "test").getUser());

        edit(R.id.edit_input_password).setText(code);
        // The button has to be usable again after the failed attempt.
        assertTrue(button(R.id.btn_login).isEnabled());
        button(R.id.btn_login).performClick();
        // The screen finishing is the sign that the login succeeded.
        await(() -> activity.isFinishing());

        User user = PiAccountManager.getInstance(app, "test").getUser();
        assertNotNull(user);
        assertNotNull(user.ltk);
        // The token stored on the user must match the local token MustParam holds.
        assertEquals(user.ltk, MustParam.getInstance(app).getLocalToken());
    }
}
