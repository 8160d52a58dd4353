/*
 * Collects app-open and page-jump statistics in one process-wide instance and hands them to
 * DataReportTool for posting. addPageJump queues each jump in memory and stores the current time
 * as the last-exit time in SPUtils. refleshOpenAppTime compares that time with now and reports a
 * new opening once the gap exceeds OFFLINE_TIME. Queued jumps go out in one batch when the list
 * grows past UPLOAD_SIZE, or when closeApp flushes the rest. A response with code 200 trims the
 * sent entries, and the close flush then calls release to drop the instance.
 */
package com.alnedex.base.datareport;

import android.content.Context;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.SPUtils;
import com.android.volley.Response;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
* @ClassName: DataReportHelp
* @Description: 上报开启和关闭app时间，页面跳转统计
*/
public class DataReportHelp {
    CommonLog log = LogFactory.createLog();
    
    /**
     * A batch is sent only when more than this many jumps are queued, so with the other checks
     * passing the 51st jump triggers the first upload.
     */
    private static int UPLOAD_SIZE = 50;//上传记录大小
    /**
     * Gap in milliseconds (five minutes) between the last recorded exit and now; beyond it an app
     * start counts as a new opening.
     */
    private static long OFFLINE_TIME = 5*60*1000;//判断离线的时长
    /**
     * Minimum milliseconds between two uploads started from addPageJump; closeApp does not check
     * it.
     */
    private static long POST_JUMP_TIME = 5*1000;//两次上传时间之间最小间隔
    
    /**
     * SPUtils key for the last-exit time, so the value outlives the process.
     */
    private String APP_CLOSE_TIME = "app_close_time";
    
    private Context context;
    /**
     * Jumps the server has not yet confirmed, oldest first; release sets it to null.
     */
    List<PageJumpModel> pageJumpList ;
    
    /**
     * -1 means not yet loaded from SPUtils.
     */
    private long endTime = -1;//退出页面时间
    /**
     * Starts at construction time, so even the first batch from addPageJump waits POST_JUMP_TIME
     * after the instance is built.
     */
    private long lastJumpTime = -1;//上次上传时间
    
    private static DataReportHelp instance = null;
    
    /**
     * The Context of the first call is kept; the ctx of later calls is ignored until release
     * clears the instance.
     */
    public static synchronized DataReportHelp getInstance(Context ctx){
        if(instance == null){
            instance = new DataReportHelp(ctx);
        }
        return instance;
    }

    private DataReportHelp(Context ctx) {
        this.context= ctx;
        pageJumpList = new ArrayList<PageJumpModel>();
        lastJumpTime = System.currentTimeMillis();
    }
    
    public void refleshOpenAppTime(){
        
        // Only the first call after construction or release reads the stored exit time; a stored
        // -1 (nothing saved yet) means no report.
        if(endTime == -1){
            endTime = (long)SPUtils.get(context, APP_CLOSE_TIME,(long)-1);
            if(endTime == -1){
                return;
            }
        }
        
        long currentTime = System.currentTimeMillis();
        
        // Example: endTime 1,000,000 and now 1,360,000 differ by 360,000 ms, more than 300,000, so
        // an opening is posted; at 1,240,000 nothing is sent.
        if(currentTime - endTime > OFFLINE_TIME){//判断离线，如果超过5分钟，记录一次开启时间
            
            // Changed in memory only, so another call within five minutes posts nothing; the
            // stored value is refreshed by addPageJump.
            endTime = System.currentTimeMillis();//刷新上次退出app时间
            
            // The same timestamp goes out as both start time and session id, and with a null
            // callback a network error is not passed on.
            DataReportTool.postOpenTimes(context,currentTime,currentTime,new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Result result = Result.parse(response);
                    if(result == null){
                        log.i("result is null !!!");
                    }else{
                        log.i("result.code: "+result.code);
                    }
                }
            }, null);
            
        }
    }
    
    public void addPageJump(long p,long dt){
        // Every jump counts as activity, so the exit time is refreshed in memory and in SPUtils
        // for the next refleshOpenAppTime.
        endTime = System.currentTimeMillis();//刷新上次退出app时间
        SPUtils.put(context, APP_CLOSE_TIME, endTime);
        PageJumpModel pJ = new PageJumpModel();
        pJ.pageId = p;
        pJ.dt = dt;
        pageJumpList.add(pJ);
        
        // All three must hold: a page id below PageJumpType.MAIN, more than UPLOAD_SIZE queued
        // jumps, and POST_JUMP_TIME passed since the last upload started.
        if(p < PageJumpType.MAIN&& pageJumpList.size() > UPLOAD_SIZE
                &&endTime - lastJumpTime > POST_JUMP_TIME){
           // The current size is passed so that on success only the entries sent now are removed,
           // keeping jumps added while the request is in flight.
           postJumpData(pageJumpList.size(),false);
        }
    }
    
    /**
     * release runs only from a parsed response, so with an empty list, a network error or an
     * unparsable reply the instance and its list stay.
     */
    public void closeApp(){
        //发送剩余的计算暂不考虑丢失问题。
       postJumpData(pageJumpList.size(),true);
    }
    
    /**
     * position is how many entries at the head of the list belong to this request.
     */
    private void postJumpData(final int position,final boolean isClose){
        if(pageJumpList == null || pageJumpList.size() <= 0){
            log.i("pageJumpList is null");
        }else{
            
            // Set before sending, so the interval in addPageJump counts from the start of a
            // request whatever its outcome.
            lastJumpTime = System.currentTimeMillis();

            DataReportTool.postPageJump2Server(context,PageJumpType.getJumpDataForJson(pageJumpList),new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    Result result = Result.parse(response);
                    if(result == null){
                        log.i("result is null !!!");
                    }else{
                        // Only code 200 removes sent entries; any other code keeps them for the
                        // next batch.
                        if(200 == result.code){
                            log.i("PostJumpData ok !!!");
                            if(pageJumpList == null){
                                log.i("pageJumpList is null !!!");
                                return;
                            }
                            // Example: 51 entries sent and 53 queued now gives subList(51, 53),
                            // the two added in the meantime.
                            if(pageJumpList.size() > position ){
                                pageJumpList = pageJumpList.subList(position, pageJumpList.size());
                            }else{
                                pageJumpList.clear();
                            }
                        }else{
                            log.i("PostJumpData fail !!!");
                        }
                        // Runs after every parsed response, success or not.
                        if(isClose){
                            release();
                        }
                    }
                }
            }, null);
        }
    }
    
    /**
     * With instance cleared the next getInstance builds a new helper; this object keeps no list
     * afterwards.
     */
    final void release(){
        instance = null;
        context = null;
        pageJumpList = null;
        endTime = -1;
    }

}
