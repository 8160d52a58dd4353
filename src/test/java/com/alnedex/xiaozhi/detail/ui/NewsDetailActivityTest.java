package com.alnedex.xiaozhi.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.se.CommentManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.up.ReturnComment;
import com.alnedex.stubserver.StubServer;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.StandInApp;
import com.alnedex.xiaozhi.detail.ui.aligendText.AlignedTextView;
import com.alnedex.xiaozhi.detail.ui.view.NewsDetailContent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The native news page against the stand-in server: opened with a news id it shows the article
 * body, the related news and the comments the server holds; a comment written in its comment
 * dialog is sent to the server and listed on the page; four comments posted all show, each once;
 * the share board's fifth slot is Sina Weibo and shares there; a feedback choice reloads the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class NewsDetailActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * News 1001 is the one whose three paragraphs, three related news and two comments the first
     * test expects.
     */
    private static NewsDetailActivity open(boolean commentDialog) {
        return open(1001, "国产新款芯片发布，能效提升三成", commentDialog);
    }

    private static NewsDetailActivity open(long id, String title, boolean commentDialog) {
        // The uid is set before the activity is built, because building starts the page's
        // requests.
        MustParam.getInstance(RuntimeEnvironment.getApplication()).setUid("detail-reader");
        FlowNewsinfo news = new FlowNewsinfo();
        news.id = id;
        news.title = title;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        // The cast selects the Parcelable overload of putExtra.
        intent.putExtra("extra_info", (Parcelable) news);
        intent.putExtra("isOpenCommDialog", commentDialog);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A comment another reader posts to the news, as the comment dialog sends it. */
    private static void post(long news, String text) throws InterruptedException {
        // The wait blocks until the server confirms the post, so each comment is stored before the
        // page or the next post follows.
        final boolean[] posted = new boolean[1];
        CommentManager.getInstance(RuntimeEnvironment.getApplication(), "test").updateComment(news, 0, text,
                new DownloadCallback<ReturnComment>() {
                    @Override
                    public void onSuccess(ReturnComment result) {
                        posted[0] = true;
                    }

                    @Override
                    public void onFailure(String msg) {
                    }
                });
        await(() -> posted[0]);
    }

    /**
     * Counts adapter items minus header views only. Returns 0 while the list has no adapter.
     */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount();
    }

    /**
     * Only AlignedTextView children count as paragraphs. Each is followed by '\n', so the expected
     * text ends with one.
     */
    private static String paragraphs(NewsDetailContent content) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AlignedTextView) {
                text.append(((TextView) content.getChildAt(i)).getText()).append('\n');
            }
        }
        return text.toString();
    }

    @Test
    public void showsTheArticleRelatedNewsAndCommentsFromTheServer() throws InterruptedException {
        NewsDetailActivity activity = open(false);
        NewsDetailContent content = (NewsDetailContent) activity.findViewById(R.id.detail_content);
        ListView hot = (ListView) activity.findViewById(R.id.detail_comments);
        // The body and the comments arrive separately, so the test waits for both.
        await(() -> content.getChildCount() > 0 && rows(hot) > 0);

        assertEquals("国产新款芯片发布，能效提升三成",
                ((TextView) activity.findViewById(R.id.newstitle)).getText().toString());
        assertEquals("新款芯片今天在上海发布。\n厂商表示，新工艺让同样性能下的耗电降低约三成。\n首批产品将在下季度上市。\n",
                paragraphs(content));
        assertEquals(View.GONE, activity.findViewById(R.id.detail_loading).getVisibility());
        // three news of the same channel, and the article's two comments
        assertEquals(3, rows((ListView) activity.findViewById(R.id.detail_related)));
        assertEquals(2, rows(hot));
    }

    @Test
    public void aCommentWrittenInTheDialogIsSentAndListed() throws InterruptedException {
        NewsDetailActivity activity = open(true);
        ListView hot = (ListView) activity.findViewById(R.id.detail_comments);
        // The two hot comments are awaited before the dialog is used, so the new comment is the
        // only row in the all list.
        await(() -> rows(hot) == 2);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dialog_comment_input_et)).setText("芯片终于量产了");
        dialog.findViewById(R.id.submit_button).performClick();

        ListView all = (ListView) activity.findViewById(R.id.detail_likes);
        await(() -> rows(all) == 1);
        // Header views take the first adapter positions, so the first comment sits at the header
        // count.
        Comment listed = (Comment) all.getAdapter().getItem(all.getHeaderViewsCount());
        assertEquals("芯片终于量产了", listed.content);
        assertEquals(View.VISIBLE, all.getVisibility());

        final boolean[] done = new boolean[1];
        final String[] newest = new String[1];
        // Asks the server directly, so the test proves the comment was stored and not only listed
        // locally.
        CommentManager.getInstance(activity, "test").getNewsComments("1001", 1, new DownloadCallback<List<Comment>>() {
            @Override
            public void onSuccess(List<Comment> list) {
                newest[0] = list.get(0).content;
                done[0] = true;
            }

            @Override
            public void onFailure(String msg) {
                // Failure also ends the wait. The assertion then fails on null instead of timing
                // out.
                done[0] = true;
            }
        });
        await(() -> done[0]);
        assertEquals("芯片终于量产了", newest[0]);
    }

    @Test
    public void fourCommentsPostedAreFourShownEachOnce() throws InterruptedException {
        // Set here because open() sets the uid only after the posts.
        MustParam.getInstance(RuntimeEnvironment.getApplication()).setUid("detail-reader");
        for (int i = 1; i <= 4; i++) {
            post(1003, "第" + i + "条评论，支持社区服务");
        }

        NewsDetailActivity activity = open(1003, "人工智能助手走进社区服务中心", false);
        ListView hot = (ListView) activity.findViewById(R.id.detail_comments);
        ListView all = (ListView) activity.findViewById(R.id.detail_likes);
        // three hot comments, then the all list with the one they leave out
        await(() -> rows(hot) == 3 && rows(all) == 1);
        // A set counts each text once. With 3 + 1 rows shown, any duplicate leaves fewer than 4.
        Set<String> shown = new HashSet<String>();
        for (ListView list : new ListView[] {hot, all}) {
            for (int i = 0; i < rows(list); i++) {
                shown.add(((Comment) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).content);
            }
        }
        assertEquals(4, shown.size());
    }

    @Test
    public void theShareBoardsFifthSlotIsWeiboAndSharesThere() throws InterruptedException {
        NewsDetailActivity activity = open(false);
        View more = activity.findViewById(R.id.news_more);
        await(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();

        GridView board = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_show_share_grid_gv);
        // getView builds slot 4 straight from the adapter, so the dialog's grid needs no layout.
        View slot = board.getAdapter().getView(4, null, board);
        assertEquals("新浪微博", ((TextView) slot.findViewById(R.id.alivc_share_platform_text)).getText().toString());
        board.performItemClick(slot, 4, 4);
        // The share is observed only through the log under the ShareAction tag.
        await(() -> ShadowLog.getLogsForTag("ShareAction").stream().anyMatch(log -> log.msg.startsWith("share to SINA")));
    }

    @Test
    public void aFeedbackChoiceReloadsThePage() throws InterruptedException {
        NewsDetailActivity activity = open(false);
        ListView hot = (ListView) activity.findViewById(R.id.detail_comments);
        await(() -> rows(hot) == 2);
        // Posted after the page has loaded, so only a reload can bring the third hot row.
        post(1001, "另一位读者的评论");

        activity.findViewById(R.id.titlebar_containter).findViewById(R.id.btn_right).performClick();
        GridView more = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_grid);
        // A null view is enough here. The choice is made by position.
        more.performItemClick(null, 0, 0); // 反馈
        GridView choices = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.comment_size_list);
        choices.performItemClick(null, 1, 1);
        await(() -> rows(hot) == 3);
    }
}
