package com.alnedex.se.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alnedex.se.PiAccountManager;
import com.alnedex.se.config.MustParam;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The login reply kept by PiAccountManager (toJSONString in its store) and read back on the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserTest {

    private Application app;

    /** Drops the singleton, as a new process would. */
    private PiAccountManager restart() throws Exception {
        // Clearing accountManager makes the next getInstance rebuild its state from the stored
        // user.
        Field field = PiAccountManager.class.getDeclaredField("accountManager");
        field.setAccessible(true);
        field.set(null, null);
        return PiAccountManager.getInstance(app, "UserTest");
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test starts from a freshly built manager rather than a user left by an earlier
        // test.
        restart();
    }

    @Test
    public void loginReplySurvivesARestartAndAnUnbind() throws Exception {
        // The numeric userid 42 must come back as the string "42".
        User user = User.parse(new JSONObject("{\"code\":200,\"userid\":42,\"nick\":\"小智\","
                + "\"headurl\":\"http://img/h.png\",\"ltk\":\"tok\","
                + "\"wbinfo\":{\"openid\":\"wb1\",\"tokens\":\"t1\",\"refreshtoken\":\"r1\"}}"));
        PiAccountManager.getInstance(app, "UserTest").setUser(user, app);

        User restored = restart().getUser();
        assertEquals("42", restored.userid);
        assertEquals("小智", restored.nickName);
        assertEquals("http://img/h.png", restored.headurl);
        assertEquals("wb1", restored.wbThirdLoginInfo.openId);
        assertEquals("r1", restored.wbThirdLoginInfo.refreshToken);
        // Bindings absent from the reply stay null after the restart.
        assertNull(restored.qqThirdLoginInfo);
        assertNull(restored.wxThirdLoginInfo);
        // setUser also passes ltk to MustParam as the local token.
        assertEquals("tok", MustParam.getInstance(app).getLocalToken());

        // UnbindCallback clears the weibo binding and stores the user again
        restored.wbThirdLoginInfo = null;
        PiAccountManager.getInstance(app, "UserTest").setUser(restored, app);
        User again = restart().getUser();
        assertNull(again.wbThirdLoginInfo);
        assertEquals("tok", again.ltk);

        // clearCache removes the stored user, so the next start has none.
        restart().clearCache(app);
        assertNull(restart().getUser());
    }

    @Test(expected = JSONException.class)
    public void replyWithoutUseridIsALoginFailure() throws JSONException {
        // Even with code 200, a missing userid throws, and callers treat that as a failed login.
        User.parse(new JSONObject("{\"code\":200,\"ltk\":\"tok\"}"));
    }
}
