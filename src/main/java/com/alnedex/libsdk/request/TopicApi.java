/*
 * Sends topic, comment, message and follow requests as POST calls through one shared VolleyHttp,
 * and reports each outcome to the caller's ResultCallback. Every request method follows the same
 * steps. It builds the URL from AppConfig.TOPIC_HOST plus an m/a query pair, lets MustParam fill a
 * fresh HashMap, and adds the call's own keys. It then wraps the callback in a
 * JsonResponseListener that receives the typed result model and forwards one field of it, and
 * pairs that with a VolleyErrorHandler over the same callback. The singleton must get init before
 * any request method runs, since both helpers are created there and start out null.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.android.volley.Request;
import com.alnedex.core.config.AppConfig;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.libsdk.model.FansResult;
import com.alnedex.libsdk.model.FollowingResult;
import com.alnedex.libsdk.model.MsgResult;
import com.alnedex.libsdk.model.Result;
import com.alnedex.libsdk.model.TopicContentResult;
import com.alnedex.libsdk.model.TopicDetailResult;
import com.alnedex.libsdk.model.TopicResult;
import com.alnedex.libsdk.model.UserInfoResult;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;
import com.alnedex.libsdk.request.callback.VolleyErrorHandler;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.networkrequest.VolleyHttp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicApi {

    /**
     * Lazily created by getInstance; the static field holds one shared TopicApi per class loader,
     * so state set by init is seen by every caller.
     */
    private static TopicApi instance;
    /**
     * Set only by init from the Context given there; each request method hands its URL, params and
     * listeners to requestStringT on this instance.
     */
    private VolleyHttp volleyHttp;
    /**
     * Set only by init and used first in every request method, so a request made before init fails
     * with a NullPointerException at mappingParams, before anything is sent.
     */
    private MustParam mustParam;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private TopicApi() {
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads calling at once
     * cannot each build an instance; callers still have to run init separately.
     */
    public static synchronized TopicApi getInstance() {
        if (instance == null) {
            instance = new TopicApi();
        }
        return instance;
    }


    /**
     * Creates both helpers from the given Context and must run before any request method; calling
     * it again replaces both helpers for every later request.
     */
    public void init(Context context) {
        volleyHttp = VolleyHttp.newInstance(context);
        mustParam = MustParam.getInstance(context);
    }


    /**
     * Fetches one page of topics and delivers TopicResult.getData() to the callback via
     * TopicListCallback. Numbers are sent as text: requestType 1, pagenum 2 and groupId "5" give
     * requesttype "1", pagenum "2" and groupid "5", and searchword is left out whenever
     * StringUtils.isNotEmpty rejects searchWord.
     */
    public void getTopicList(final Context context, final ResultCallback<List<TopicResult.Topic>> callback, String groupId, int requestType, int pagenum, String searchWord) {
        final String url = AppConfig.TOPIC_HOST + "?m=index&a=tpkrindex";
        Map<String, Object> params = new HashMap<String, Object>();
        // mappingParams runs before the call's own keys, so on a name clash the later put wins,
        // because HashMap keeps only the last value for a key.
        mustParam.mappingParams(params);
        params.put("requesttype", String.valueOf(requestType));
        params.put("pagenum", String.valueOf(pagenum));
        if (StringUtils.isNotEmpty(groupId)) {
            params.put("groupid", groupId);
        }
        if (StringUtils.isNotEmpty(searchWord)) {
            params.put("searchword", searchWord);
        }
        // The same callback goes in twice: once to the JsonResponseListener superclass and once as
        // the target of the forwarded data.
        TopicListCallback listener = new TopicListCallback(this, context, callback, callback);
        // The error handler gets the same callback, so both success and failure of one call end at
        // it; every method here passes the two trailing false flags the same way.
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<TopicResult>(callback), false, false);
    }


    /**
     * Marks a topic as disagreed with; the server's Result message reaches the callback through
     * DisagreeCallback, and topicid is left out of the body when topicId is empty.
     */
    public void disagreeTopic(final Context context, final ResultCallback<String> callback, String topicId) {
        final String url = AppConfig.TOPIC_HOST + "?m=space&a=tpkrdisagree";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(topicId)) {
            params.put("topicid", topicId);
        }
        DisagreeCallback listener = new DisagreeCallback(this, context, callback, callback);
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Same request shape as disagreeTopic with a different action, but the message is forwarded by
     * an anonymous listener instead of a named class; both end in
     * callback.onSuccess(result.getMessage()).
     */
    public void agreeTopic(final Context context, final ResultCallback<String> callback, String topicId) {
        final String url = AppConfig.TOPIC_HOST + "?m=space&a=tpkragree";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(topicId)) {
            params.put("topicid", topicId);
        }
        JsonResponseListener<Result> listener = new JsonResponseListener<Result>(context, callback) {
            @Override
            public void onSuccess(Result result) {
                callback.onSuccess(result.getMessage());
            }
        };
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Fetches one topic and passes TopicDetailResult.getData() on to the callback as a
     * TopicDetail, with topicid sent only when non-empty.
     */
    public void getTopicDetail(final Context context, final ResultCallback<TopicDetailResult.TopicDetail> callback, String topicId) {
        final String url = AppConfig.TOPIC_HOST + "?m=topic&a=tpkrtopicdetail";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(topicId)) {
            params.put("topicid", topicId);
        }
        JsonResponseListener<TopicDetailResult> listener = new JsonResponseListener<TopicDetailResult>(context, callback) {
            @Override
            public void onSuccess(TopicDetailResult result) {
                callback.onSuccess(result.getData());
            }
        };
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Fetches one page of contents for a topic; pagenum is always sent, even when topicid is left
     * out, and the list from getData() goes to the callback.
     */
    public void getTopicContents(final Context context, final ResultCallback<List<TopicContentResult.TopicContent>> callback, String topicId, int pagenum) {
        final String url = AppConfig.TOPIC_HOST + "?m=topic&a=tpkrtopicdetailcontent";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(topicId)) {
            params.put("topicid", topicId);
        }
        params.put("pagenum", String.valueOf(pagenum));
        JsonResponseListener<TopicContentResult> listener = new JsonResponseListener<TopicContentResult>(context, callback) {
            @Override
            public void onSuccess(TopicContentResult topicContentResult) {
                callback.onSuccess(topicContentResult.getData());
            }
        };
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Posts a message on a topic. Each of the four String arguments adds its key only when
     * StringUtils.isNotEmpty accepts it, so a message without content or topicId is still sent
     * with whatever keys remain.
     */
    public void sendMessage(final Context context, final ResultCallback<String> callback, String content, String agreeOrDisAgree, String topicId, String hasPicture) {
        final String url = AppConfig.TOPIC_HOST + "?m=space&a=tpkrsendmsg";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(content)) {
            params.put("content", content);
        }
        if (StringUtils.isNotEmpty(agreeOrDisAgree)) {
            params.put("agreeOrDisAgree", agreeOrDisAgree);
        }
        if (StringUtils.isNotEmpty(topicId)) {
            params.put("topicid", topicId);
        }
        if (StringUtils.isNotEmpty(hasPicture)) {
            params.put("isHavePic", "0");
        }
        JsonResponseListener<Result> listener = new JsonResponseListener<Result>(context, callback) {
            @Override
            public void onSuccess(Result result) {
                callback.onSuccess(result.getMessage());
            }
        };
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Deletes one message by contentid and forwards the Result message to the callback.
     */
    public void deleteMessage(final Context context, final ResultCallback<String> callback, String contentId) {
        final String url = AppConfig.TOPIC_HOST + "?m=space&a=tpkrdelmsg";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(contentId)) {
            params.put("contentid", contentId);
        }
        JsonResponseListener<Result> listener = new JsonResponseListener<Result>(context, callback) {
            @Override
            public void onSuccess(Result result) {
                callback.onSuccess(result.getMessage());
            }
        };
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Replies to a comment; content and cid go in only when StringUtils.isNotEmpty accepts them,
     * and the message from the reply's Result goes to the callback.
     */
    public void replyComment(final Context context, final ResultCallback<String> callback, String content, String cid) {
        final String url = AppConfig.TOPIC_HOST + "?m=space&a=tpkrdoreply";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(content)) {
            params.put("content", content);
        }
        if (StringUtils.isNotEmpty(cid)) {
            params.put("cid", cid);
        }
        JsonResponseListener<Result> listener = new JsonResponseListener<Result>(context, callback) {
            @Override
            public void onSuccess(Result result) {
                callback.onSuccess(result.getMessage());
            }
        };
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Praises one content item by contentid; MessageResultCallback forwards the message string.
     */
    public void praiseContent(final Context context, final ResultCallback<String> callback, String contentId) {
        final String url = AppConfig.TOPIC_HOST + "?m=space&a=tpkrpraise";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(contentId)) {
            params.put("contentid", contentId);
        }
        MessageResultCallback listener = new MessageResultCallback(this, context, callback, callback);
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Reports one content item by contentid; BadReviewCallback forwards the message string.
     */
    public void reportBadReview(final Context context, final ResultCallback<String> callback, String contentId) {
        final String url = AppConfig.TOPIC_HOST + "?m=space&a=tpkrbadreview";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(contentId)) {
            params.put("contentid", contentId);
        }
        BadReviewCallback listener = new BadReviewCallback(this, context, callback, callback);
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Fetches a page of one user's contents, sending uid under the key userid;
     * TopicContentCallback forwards getData(), the same list type that getTopicContents returns.
     */
    public void getUserContents(final Context context, final ResultCallback<List<TopicContentResult.TopicContent>> callback, String uid, int pagenum) {
        final String url = AppConfig.TOPIC_HOST + "?m=topic&a=tpkrtopiccontent";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(uid)) {
            params.put("userid", uid);
        }
        params.put("pagenum", String.valueOf(pagenum));
        TopicContentCallback listener = new TopicContentCallback(this, context, callback, callback);
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Fetches a page of followed users. userid is put without the emptiness check the other
     * methods use, so the key is always present, with a null value if uid is null, since HashMap
     * allows null values.
     */
    public void getFollowingList(final Context context, final ResultCallback<List<FollowingResult.Following>> callback, String uid, int pagenum) {
        final String url = AppConfig.TOPIC_HOST + "?m=friends&a=tpkrfollowinglist";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        params.put("userid", uid);
        params.put("pagenum", String.valueOf(pagenum));
        FollowingCallback listener = new FollowingCallback(this, context, callback, callback);
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Mirrors getFollowingList for followers: same params with an unconditional userid, a
     * different action, and FansCallback forwards the list.
     */
    public void getFansList(final Context context,final ResultCallback<List<FansResult.Fans>> callback, String uid, int pagenum) {
        final String url = AppConfig.TOPIC_HOST + "?m=friends&a=tpkrfollowerlist";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        params.put("userid", uid);
        params.put("pagenum", String.valueOf(pagenum));
        FansCallback listener = new FansCallback(this, context, callback, callback);
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Follows the user given as fansId, sent under fansid; AddFollowCallback forwards the message
     * string.
     */
    public void addFollow(final Context context,final ResultCallback<String> callback, String fansId) {
        final String url = AppConfig.TOPIC_HOST + "?m=friends&a=tpkraddfollow";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(fansId)) {
            params.put("fansid", fansId);
        }
        AddFollowCallback listener = new AddFollowCallback(this, context, callback, callback);
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Undoes addFollow with the same fansid param and a different action; RemoveFollowCallback
     * forwards the message string.
     */
    public void removeFollow(final Context context,final ResultCallback<String> callback, String fansId) {
        final String url = AppConfig.TOPIC_HOST + "?m=friends&a=tpkrdelfollow";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(fansId)) {
            params.put("fansid", fansId);
        }
        RemoveFollowCallback listener = new RemoveFollowCallback(this, context, callback, callback);
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Fetches one comment by topicid and contentid, each optional; CommentDetailCallback forwards
     * TopicContentDetailResult.getData() as the TopicContent the callback expects.
     */
    public void getCommentDetail(final Context context, final ResultCallback<TopicContentResult.TopicContent> callback, String topicId, String contentId) {
        final String url = AppConfig.TOPIC_HOST + "?m=topic&a=tpkrcommentdetail";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(topicId)) {
            params.put("topicid", topicId);
        }
        if (StringUtils.isNotEmpty(contentId)) {
            params.put("contentid", contentId);
        }
        CommentDetailCallback listener = new CommentDetailCallback(this, context, callback, callback);
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Fetches profile data for userId, sent as userid, and UserInfoCallback forwards
     * UserInfoResult.getData().
     */
    public void getUserInfo(final Context context,final ResultCallback<UserInfoResult.UserInfo> callback, String userId) {
        final String url = AppConfig.TOPIC_HOST + "?m=space&a=tpkrhomeinfo";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(userId)) {
            params.put("userid", userId);
        }
        UserInfoCallback listener = new UserInfoCallback(this, context, callback, callback);
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


    /**
     * Fetches a page of messages. Unlike the other paged calls, pagenum arrives as a String and is
     * left out entirely when StringUtils.isNotEmpty rejects it, instead of always being sent.
     */
    public void getMessages(final Context context,final ResultCallback<List<MsgResult.Message>> callback, String pagenum) {
        final String url = AppConfig.TOPIC_HOST + "?m=comments&a=tpkrcommentindex";
        Map<String, Object> params = new HashMap<String, Object>();
        mustParam.mappingParams(params);
        if (StringUtils.isNotEmpty(pagenum)) {
            params.put("pagenum", pagenum);
        }
        JsonResponseListener<MsgResult> listener = new JsonResponseListener<MsgResult>(context, callback) {
            @Override
            public void onSuccess(MsgResult msgResult) {
                callback.onSuccess(msgResult.getData());
            }
        };
        volleyHttp.requestStringT(Request.Method.POST, url, params, listener,
                new VolleyErrorHandler<Result>(callback), false, false);
    }


}
