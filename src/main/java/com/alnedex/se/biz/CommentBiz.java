/*
 * Sends comment actions to the server through one AgreeMentImplVolley held by a lazily built
 * singleton. Posting comments, reports and fetching the user's own comments pass the caller's
 * callback straight through. Fetching comments and updating praise go through listeners built once
 * in the constructor. Those listeners read callback fields that the request methods set before
 * each send, so each reply reaches the caller stored most recently.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.tools.LogTools;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.account.Comment;
import com.alnedex.se.model.account.MyComment;
import com.alnedex.se.model.up.ReturnComment;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * comment operations !
 */
public class CommentBiz implements CanReleaseBiz{

    private static CommentBiz commentBiz;
    private AgreeMentImplVolley agreeMentImplVolley;
    private DownloadCallback<ReturnComment> callback;
    private Response.Listener<JSONObject> listenerGetComment;

    private CommentBiz(Context context){
        agreeMentImplVolley = new AgreeMentImplVolley(context);

        // Built once and reused by every getComment; it reports to getCommentCallback, which each
        // request sets to its own caller just before delegating its reply here.
        listenerGetComment = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    int code = object.getInt("code");
                    // Any code other than 200 is reported to the caller as a failure.
                    if (200 == code) {
                        List<Comment> comments = new ArrayList<Comment>(3);
                        String title = null;
                        // The reply's top-level title and commnum are copied into every parsed
                        // comment. For example, {"code":200,"title":"T","commnum":5,"info":[a,b]}
                        // gives two comments, each with title T and commnum 5.
                        if (object.has("title"))
                            title = object.getString("title");
                        int commnum = 0;
                        if (object.has("commnum"))
                            commnum = object.getInt("commnum");
                        // Missing or empty info still reports success, with an empty list.
                        if (object.has("info")) {
                            JSONArray info = object.getJSONArray("info");
                            if (null != info && info.length() > 0) {
                                for (int i = 0; i < info.length(); i++) {
                                    Comment comment = Comment.parse(info.getJSONObject(i));
                                    comment.title = title;
                                    comment.commnum = commnum;
                                    LogTools.showLog("hui","----commnum-"+commnum);
                                    comments.add(comment);
                                }
                            }
                        }

                        if (null != getCommentCallback)
                            getCommentCallback.onSuccess(comments);
                    } else if (null != getCommentCallback) {
                        getCommentCallback.onFailure(object.toString());
                    }
                } catch (JSONException e) {
                    // A reply missing code, or with a malformed info entry, ends up here and fails
                    // with the exception message.
                    getCommentCallback.onFailure(e.getMessage());
                }
            }
        };

        // Assigned here although the field is declared further down; the field has no initializer,
        // so this value is kept after construction.
        listenerUpPraise = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    int code = object.getInt("code");
                    if (200 == code) {
                        // A praise update passes null as the success value; only code 200 counts
                        // as success.
                        callBackUpdatePraise.onSuccess(null);
                    }else {
                        callBackUpdatePraise.onFailure(object.toString());
                    }
                } catch (JSONException e) {
                    callBackUpdatePraise.onFailure(e.toString());
                }
            }
        };
    }

    public synchronized static CommentBiz newInstance(Context context){
        if (null == commentBiz){
            commentBiz = new CommentBiz(context);
        }
        return commentBiz;
    }
    /**
     * cancelAll
     */
    public void cancleAll() {
        agreeMentImplVolley.getVolleyHttp().cancelAll();
    }

    @Override
    public void release() {
        agreeMentImplVolley.getVolleyHttp().release();
        commentBiz = null;
    }
    /**
     * update the comment to server
     */
    public void updateComment(long infoId, int channelId, String comment, final DownloadCallback<ReturnComment> callback) {
        agreeMentImplVolley.updateComm(callback, infoId, channelId, comment);
    }
    DownloadCallback<Result> callBackUpdatePraise;
    private Response.Listener<JSONObject> listenerUpPraise;

    /**
     * update the praise to server
     */
    public void updatePraise(long channelId, int praise, long commentID, final DownloadCallback<Result> callback) {

        LogTools.showLog("update","id:"+channelId+" type:"+ praise+ " commId:"+commentID);
        // Set before the request so listenerUpPraise, which reads this field, reports to this
        // caller.
        this.callBackUpdatePraise = callback;
        agreeMentImplVolley.updatePraise(listenerUpPraise, callback, channelId, praise, commentID);
    }
    /**
     * update the report to server
     */
    public void updateReport(String infoId, int channelId, String reportTitle, int operation, final DownloadCallback<Result> callback) {
        agreeMentImplVolley.updateCommentReport(callback, infoId, channelId, reportTitle, operation);
    }
    DownloadCallback<List<Comment>> getCommentCallback;
    /**
     * get the comment from server
     */
    public void getComment(String commentId, int num, int refresh, final DownloadCallback<List<Comment>> callback) {
        // Each reply restores its own caller's callback before the shared listener runs.
        getCommentCallback = callback;
        // The wrapper is created per request, so each reply carries its own callback into the
        // shared parsing listener.
        agreeMentImplVolley.getComm(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                getCommentCallback = callback;
                listenerGetComment.onResponse(object);
            }
        },callback,commentId,num,refresh);
    }
    /**
     * get the myComment from server
     */
    public void getMyComment(int pageId, final DownloadCallback<List<MyComment>> callback) {
        agreeMentImplVolley.getMyComment( pageId, callback);
    }
}
