/*
 * Base class for the singleton managers. register counts requests per caller id in one static map
 * shared by every subclass. unRegister drops an id and triggers the subclass release once that
 * shared map is empty.
 */
package com.alnedex.se;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.util.HashMap;

/**
 * Manager 基类
 */
public abstract  class Manager  {
    public CommonLog log = LogFactory.createLog();
    protected static HashMap<String,Integer> mMap=null;
    protected static void register(String id){
        if (null==mMap){
            mMap=new HashMap<>();
        }
        if (mMap.containsKey(id)){
            int count=mMap.get(id)+1;
            mMap.put(id,count);
        }else
            mMap.put(id,1);
    }
    public void unRegister(String id){
        // The entry is removed whatever its count, so one call undoes every registration made
        // under that id.
        if (mMap.containsKey(id)){
            mMap.remove(id);
        }
        if (mMap.size()<=0){
            // Release runs on the manager whose unRegister emptied the map, since ids from all
            // managers share it.
            release();
            log.i("mMap.size() is null , release "+id);
        }
    }
    abstract protected void release();
}
