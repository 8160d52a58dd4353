package com.alnedex.newpiflow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alnedex.newpiflow.factory.FactoryMgr;
import com.alnedex.newpiflow.tools.CrashHandler;
import com.alnedex.se.NContext;

import java.util.ArrayList;

public class PiFlowAplication extends Application {

    private ArrayList<Activity> actList;
    private boolean isExit;// 退出过程中不从集合移除activity

    @Override
    public void onCreate() {
        super.onCreate();

        Bundle bundle = FactoryMgr.getFactory().getAppConfigFactory().getAppConfig().getConfigBundle();
        NContext.getInstance().initConfig(bundle);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        actList = new ArrayList<Activity>();
    }

    /**
     * 前提：将所有activity放在集合里面 作用：退出整个应用.
     */
    public void exit() {
        try {
            isExit = true;
            for (Activity activity : actList) {
                if (activity != null)
                    activity.finish();
            }
            actList.clear();
            isExit = false;
        } catch (Exception e) {
            e.printStackTrace();
            isExit = false;
        } finally {
            isExit = false;
        }
    }

    /**
     * 增加一个需管理的activity
     */
    public void addActToList(Activity act) {
        if (actList != null) {
            actList.add(act);
        }
    }

    /**
     * 从集合中移出activity
     */
    public void removeAct(Activity act) {
        if (actList != null && !isExit) {
            actList.remove(act);
        }
    }

}
