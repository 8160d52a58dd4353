package com.alnedex.se;

import android.content.Context;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.up.ReturnComment;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.setting.MyComment;

import java.util.List;

public class CommentManager extends Manager {

    /**
     * Same singleton and registration pattern as the other managers; instance and context are
     * cleared together in release().
     */
    private static CommentManager instance;
    private Context mcontext;

    /**
     * Each call registers id once more; the instance keeps the context from its first creation.
     */
    public static synchronized CommentManager getInstance(Context context,String id){
        if (instance==null)
            instance=new CommentManager(context);
        register(id);
        return instance;
    }

    private CommentManager(Context context){
        mcontext=context;
    }

    /** 查询本地用户发布的评论列表
     * @param  loadingCall 下载回调
     */
    public void getAllMyComment(int currentPage,final DownloadCallback<List<MyComment>> loadingCall){
        AgreeMentImplVolley.getInstance(mcontext).getMyComment(currentPage,loadingCall);
    }

    /** 上传更新评论
     * @param  thirdId 第三方id
     * @param usertype 用户类型
     * @param content 评论内容
     * @param loadingCall 下载回调
     * */
    public void updateComment(long thirdId,int usertype,String content,DownloadCallback<ReturnComment> loadingCall){
        AgreeMentImplVolley.getInstance(mcontext).updateComm(loadingCall,thirdId,usertype,content);
    }

    /** 更新赞
     * @param  commentId 评论ID
     * @param  newsUserId 生成评论 的用户ID
     * @param  thirdId 第三方ID
     * @param  loadingCall 回调函数
     * */
    public void updatePraise(long commentId, int newsUserId, long thirdId, final DownloadCallback<Result> loadingCall) {
        AgreeMentImplVolley.getInstance(mcontext).updatePraise(loadingCall,commentId,newsUserId,thirdId);
    }

    /** 提交评论的举报
     * @param  thirdId 新闻列表的三方ID
     * @param  usertype 新闻列表的用户类型 1：IP  2：商业
     * @param  commId 评论ID
     * @param  type 举报类型 1：色情 2：广告 3：标题党 4：低俗 5：谣言 6：针对个人 7：其他
     * */
    public void updateReport(String thirdId,int usertype,String commId,int type,final DownloadCallback<Result> loadingCall) {
        // Empty or null ids throw immediately instead of being sent, so callers must check them
        // before calling.
        if(StringUtils.isEmpty(thirdId)){
            throw new RuntimeException("id can not be null");
        }
        if(StringUtils.isEmpty(commId)){
            throw new RuntimeException("commId can not be null");
        }
        AgreeMentImplVolley.getInstance(mcontext).updateCommentReport(loadingCall,thirdId,usertype,commId,type);
    }

    /** 取热门评论列表
     * @param  thirdId 第三方ID
     *@param   loadingCall 回调函数
     * */
    public void getHotComments(String thirdId, DownloadCallback<List<Comment>> loadingCall) {
        // Hot comments always request page 1; no paging is offered.
        int type = 1;//该参数设为1，即设置评论的类型为热门评论
        AgreeMentImplVolley.getInstance(mcontext).getComm(loadingCall,thirdId,1,type);
    }

    /** 取实时评论列表
     * @param  thirdId 第三方ID
     * @param  currentPage 评论列表页数（用于分页）
     * @param  loadingCall 回调函数
     * */
    public void getNewsComments(String thirdId,int currentPage, DownloadCallback<List<Comment>> loadingCall) {
        int type = 2;//该参数设为2，即设置评论的类型为实时评论
        AgreeMentImplVolley.getInstance(mcontext).getComm(loadingCall,thirdId,currentPage,type);
    }

    /** 取评论列表
     * @param  thirdId 第三方ID
     * @param  currentPage 评论列表页数（用于分页）
     * @param  loadingCall 回调函数
     * */
    public void getAllComments(String thirdId,int currentPage, DownloadCallback<List<Comment>> loadingCall) {
        // Uses the same type value as getHotComments, so both send the same request type apart
        // from the page number.
        int type = 1;//该参数设为1，即返回所有评论列表
        AgreeMentImplVolley.getInstance(mcontext).getComm(loadingCall,thirdId,currentPage,type);
    }

    @Override
    public void release() {
        // Shuts down the Volley queue that all managers share.
        if (null != AgreeMentImplVolley.getInstance(mcontext)) {
            AgreeMentImplVolley.getInstance(mcontext).getVolleyHttp().release();
        }
        instance = null;
        mcontext = null;
        log.i("CommentManager release");
    }

    // ---- Older forms (newpiflow): the one-argument getInstance and the news type with each call
    // (the current requests do not take it).

    /** Older form: the caller's class name is the registered id. */
    public static CommentManager getInstance(Context context){
        return getInstance(context, context.getClass().getName());
    }

    public void getHotComments(String thirdId, int newsType, DownloadCallback<List<Comment>> loadingCall) {
        getHotComments(thirdId, loadingCall);
    }

    public void getComments(String thirdId, int currentPage, int newsType, DownloadCallback<List<Comment>> loadingCall) {
        getAllComments(thirdId, currentPage, loadingCall);
    }

    /** Praise of a comment, the ids as text: thirdId the news, commId the comment. */
    public void updatePraise(String thirdId, int newsUserId, String commId, final DownloadCallback<Result> loadingCall) {
        updatePraise(Long.parseLong(commId), newsUserId, Long.parseLong(thirdId), loadingCall);
    }
}
