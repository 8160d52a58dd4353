package com.alnedex.se.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alnedex.core.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login reply kept as PiAccountManager keeps it: toJSONString in SPUtils, parse on start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserTest {

    private static User storeAndRestore(User user) throws JSONException {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "user_test", user.toJSONString());
        return User.parse(new JSONObject((String) SPUtils.get(app, "user_test", "")));
    }

    @Test
    public void loginReplySurvivesTheLocalStoreAndAnUnbind() throws JSONException {
        User user = User.parse(new JSONObject("{\"code\":200,\"userid\":42,\"nick\":\"小智\","
                + "\"headurl\":\"http://img/h.png\",\"ltk\":\"tok\","
                + "\"wbinfo\":{\"openid\":\"wb1\",\"tokens\":\"t1\",\"refreshtoken\":\"r1\"}}"));

        User restored = storeAndRestore(user);
        assertEquals("42", restored.userid);
        assertEquals("小智", restored.nickName);
        assertEquals("http://img/h.png", restored.headurl);
        assertEquals("tok", restored.ltk);
        assertEquals("wb1", restored.wbThirdLoginInfo.openId);
        assertEquals("r1", restored.wbThirdLoginInfo.refreshToken);
        assertNull(restored.qqThirdLoginInfo);
        assertNull(restored.wxThirdLoginInfo);

        // UnbindCallback clears the weibo binding before storing the user again
        restored.wbThirdLoginInfo = null;
        restored.headurl = null;
        User again = storeAndRestore(restored);
        assertNull(again.wbThirdLoginInfo);
        assertNull(again.headurl);
        assertEquals("tok", again.ltk);
    }

    @Test(expected = JSONException.class)
    public void replyWithoutUseridIsALoginFailure() throws JSONException {
        User.parse(new JSONObject("{\"code\":200,\"ltk\":\"tok\"}"));
    }
}
