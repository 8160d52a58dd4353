/*
 * Wraps the interest requests of the AgreeMentImplVolley client behind a single counted instance,
 * created and registered the same way as the other managers. getInterest and saveCustomInterest
 * pass their arguments straight through. updateCustomInterest puts its own callback in between,
 * reshaping the fetched list before the caller sees it.
 */
package com.alnedex.se;

import android.content.Context;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.InterestByGender;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InterestManager extends Manager{
    private static InterestManager instance;
    private Context mcontext;

    public static synchronized InterestManager getInstance(Context context,String id){
        if (instance==null)
            instance=new InterestManager(context);
        register(id);
        return instance;
    }

    private InterestManager(Context context){
        mcontext=context;
    }

    /** 根据用户id获取用户兴趣标签
     * @param  userId 用户ID
     * @param loadingCall 下载回调
     */
    public void getInterest(int userId ,DownloadCallback<InterestByGender> loadingCall){
        AgreeMentImplVolley.getInstance(mcontext).getInterestsByUser(userId,loadingCall);
    }

    /**
     *  desc:获得选择个性化的兴趣集合
     * @param loadingCall
     */
    public void updateCustomInterest(final DownloadCallback<HashSet<String>> loadingCall) {
        // The fetched List becomes a HashSet, so duplicates collapse and order is lost: a reply of
        // a, b, a reaches the caller as a set of two, a and b.
        AgreeMentImplVolley.getInstance(mcontext).getInterests(new DownloadCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                // An empty or null list is passed on as an empty set.
                if (list != null && list.size() > 0) {
                    int length = list.size();
                    // The set's initial capacity is the list size, only a sizing hint; the set may
                    // hold fewer entries once duplicates collapse.
                    HashSet<String> temp = new HashSet<String>(length);
                    for (int i = 0; i < length; i++) {
                        temp.add(list.get(i));
                    }
                    loadingCall.onSuccess(temp);
                } else {
                    loadingCall.onSuccess(new HashSet<String>());
                }
            }

            @Override
            public void onFailure(String info) {
                // The failure text from the request is not passed on; the caller's onFailure
                // always receives null here.
                loadingCall.onFailure(null);
            }
        });
    }

    /**
     * desc:保存个性化兴趣
     * @param customInterests
     * @param loadingCall
     */
    public void saveCustomInterest(Set<String> customInterests,final  DownloadCallback<Result> loadingCall) {
        // The set goes to the client as given; no copy or empty check is made here.
        AgreeMentImplVolley.getInstance(mcontext).updateInterests(customInterests,loadingCall);

    }

    @Override
    protected void release() {
        if (null != AgreeMentImplVolley.getInstance(mcontext)) {
            AgreeMentImplVolley.getInstance(mcontext).getVolleyHttp().release();
        }
        instance = null;
        mcontext = null;
        log.i("InterestManager release");
    }
}
