package com.alnedex.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alnedex.base.uploadimg.ImgModel;
import com.alnedex.base.uploadimg.UploadImgHelp;
import com.alnedex.core.config.AppConfig;
import com.alnedex.core.config.Result;
import com.alnedex.core.utils.URLUtils;
import com.alnedex.se.CommentManager;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.XiaobaoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.up.ReturnComment;
import com.alnedex.se.model.user.User;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.se.model.xiaobao.XiaobaoDetailList;
import com.alnedex.xiaozhi.application.AppParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app, pointed at the stand-in server through its own server switch, makes real round trips
 * through its managers: a feed page, login with the SMS code, a comment posted and listed, a
 * xiaobao with pictures published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerAppTest {

	private Application context;

	@Before
	public void startServerAndSwitchTheAppToIt() {
		// A server is started for each test and stopped in stopServer.
		StubServer.start(0);
		StubServer s = StubServer.current();
		context = RuntimeEnvironment.getApplication();
		AppConfig.context = context;
		// Configuration is set up first, as at app start, and only then are the hosts switched.
		NContext.getInstance().initConfig(AppParams.getBundle(context)); // as XZAplication starts
		// the calls of xiaozhi/setting/ServerItemClickListener
		AppParams.setHosts(s.newsHost(), s.pushHost(), s.topicHost());
		AppConfig.switchServer(s.newsHost(), s.pushHost(), s.topicHost());
		URLUtils.switchServer(s.newsHost(), s.pushHost(), s.topicHost());
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** Runs the main looper (where Volley delivers) until the condition holds, at most 10 s. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("no answer", done.getAsBoolean());
	}

	static class Capture<T> extends DownloadCallback<T> {
		T value;
		boolean done;

		@Override
		public void onSuccess(T info) {
			value = info;
			done = true;
		}

		@Override
		public void onFailure(String info) {
			// A failure only marks the capture done; get() then fails on the null value.
			done = true;
		}

		T get() throws InterruptedException {
			await(() -> done);
			assertNotNull("failed", value);
			return value;
		}
	}

	private User login(String phone) throws InterruptedException {
		PiAccountManager accounts = PiAccountManager.getInstance(context, "test");
		Capture<Result> sent = new Capture<Result>();
		accounts.getVerifyCode(phone, sent);
		// The verification code request must succeed before the login that uses the code.
		assertEquals(200, sent.get().code);
		Capture<User> user = new Capture<User>();
		accounts.addAccount(phone, StubServer.current().smsCode(phone), user); // the code as the phone reads it
		// Storing the user hands its ltk to MustParam, which later requests such as the comment
		// post send.
		accounts.setUser(user.get(), context); // as LoginAccountCallback keeps it
		return user.value;
	}

	@Test
	public void feedLoginAndACommentPostedIsListed() throws Exception {
		Capture<FlowNews> feed = new Capture<FlowNews>();
		PiflowInfoManager.getInstance(context, "test").getFlows(feed, 1, 1, 1, 0L, 0L, "");
		// The stub's first feed page holds 10 items.
		assertEquals(10, feed.get().newsBlocks.size());
		long newsId = feed.value.newsBlocks.get(0).id;
		assertFalse(feed.value.newsBlocks.get(0).title.isEmpty());

		User user = login("13912345678");
		assertFalse(user.ltk.isEmpty());
		assertEquals(user.ltk, MustParam.getInstance(context).getLocalToken());

		Capture<ReturnComment> posted = new Capture<ReturnComment>();
		CommentManager.getInstance(context, "test").updateComment(newsId, 1, "说得很有道理", posted);
		assertEquals(200, posted.get().code);
		Capture<List<Comment>> listed = new Capture<List<Comment>>();
		CommentManager.getInstance(context, "test").getAllComments(String.valueOf(newsId), 1, listed);
		boolean found = false;
		for (Comment c : listed.get()) {
			// Matching on id, content and nickname ensures the comment found is this user's post.
			found |= c.id == posted.value.id && c.content.equals("说得很有道理") && c.uName.equals(user.nickName);
		}
		assertTrue(found);
	}

	@Test
	public void xiaobaoIsListedOnceAllItsPicturesAreUploaded() throws Exception {
		// Each test logs in with its own phone number.
		login("13912345679");
		ArrayList<ImgModel> imgs = new ArrayList<ImgModel>();
		for (int i = 0; i < 2; i++) {
			ImgModel img = new ImgModel();
			img.path = new File(context.getCacheDir(), "xb" + i + ".jpg").getPath();
			try (FileOutputStream out = new FileOutputStream(img.path)) {
				// Every file begins with the JPEG start marker 0xFF 0xD8, and the third byte keeps
				// the two files apart.
				out.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) i});
			}
			img.imgIndex = i;
			img.width = 40;
			img.height = 30;
			imgs.add(img);
		}
		// The upload reports through no callback here, so the test polls the server's store
		// instead.
		UploadImgHelp.getInstance(context).uploadImgs("", "身边的美食", "新开的面馆汤很鲜", 0, 1, imgs, "广州");
		Store store = StubServer.current().store;
		await(() -> {
			// The store is locked because the server thread changes it while this stream reads it.
			synchronized (store) {
				return store.xiaobao.stream().anyMatch(x -> x.desc.equals("新开的面馆汤很鲜"));
			}
		});

		Capture<XiaobaoDetailList> list = new Capture<XiaobaoDetailList>();
		XiaobaoManager.getInstance(context, "test").getXiaobaoDetails(list, 5, 0L, 1L, 0);
		// The newest xiaobao is expected first in the list.
		XiaobaoDetail newest = list.get().detailList.get(0);
		assertEquals("新开的面馆汤很鲜", newest.desc);
		assertEquals(1, newest.anony);
		assertEquals(2, newest.imgs.size());
		assertEquals(40, newest.imgs.get(0).wd);
	}
}
