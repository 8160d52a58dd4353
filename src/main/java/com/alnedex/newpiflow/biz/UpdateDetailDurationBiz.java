/*
 * Tracks how long each news detail is viewed and queues finished records for upload.
 * recordDetailDurationInfo opens an entry keyed by id, with the start time in its duration field,
 * and saveDetailDurationTouchCount bumps that entry's count. saveDetailDurationInfo turns the
 * start time into elapsed milliseconds, moves a copy to the pending list and drops the entry.
 * update then sends the pending list and clears it.
 */
package com.alnedex.newpiflow.biz;

import android.content.Context;

import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.model.DetailDuration;
import com.alnedex.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class UpdateDetailDurationBiz {
	private ArrayList<DetailDuration> detailDurations;
	private static UpdateDetailDurationBiz biz;
    /**
     * Open entries by news id; a second record call for the same id replaces the start time.
     */
    private HashMap<String, DetailDuration> detailDurationMap;
	private PiflowInfoManager infoManager;

	private UpdateDetailDurationBiz() {
		detailDurations = new ArrayList<DetailDuration>();
        detailDurationMap = new HashMap<String, DetailDuration>();
	}

	public static UpdateDetailDurationBiz getInstance() {
		if (biz == null) {
			biz = new UpdateDetailDurationBiz();
		}
		return biz;
	}

	public void add(DetailDuration detailDuration) {
		if (detailDuration == null) {
			return;
		}

		// Copied so that later changes to the caller's object do not alter the queued record.
		DetailDuration detailDuration1 = new DetailDuration();
		detailDuration1.setCount(detailDuration.getCount());
		detailDuration1.setDuration(detailDuration.getDuration());
		detailDuration1.setId(detailDuration.getId());
		detailDuration1.setSrc(detailDuration.getSrc());
		detailDuration1.setType(detailDuration.getType());

		detailDurations.add(detailDuration1);
	}

	public void clear() {
		detailDurations.clear();
	}

	public ArrayList<DetailDuration> getDetailDurations() {
		return detailDurations;
	}

	public void update(Context context) {
		if (detailDurations.size() > 0) {
			if (infoManager==null){
				infoManager = new PiflowInfoManager(context);
			}
			infoManager.updateDetailDuration(detailDurations);
			// Cleared right after the list is handed to updateDetailDuration; nothing is sent when
			// the list is empty.
			detailDurations.clear();
		}
	}

    public void saveDetailDurationInfo(int fromWhere, boolean isClick, int type, String id) {
        DetailDuration detailDuration = detailDurationMap.get(id);
        if (detailDuration!=null){
            detailDuration.setSrc(setDetailDurationSrc(fromWhere, isClick));
            detailDuration.setType(type);
            // For example, an entry opened at 1,000,000 ms and closed at 1,030,000 ms gives a
            // duration of 30,000 ms; unknown ids are ignored.
            detailDuration.setDuration(System.currentTimeMillis()-detailDuration.getDuration());
            UpdateDetailDurationBiz.getInstance().add(detailDuration);
            detailDurationMap.remove(id);
        }
    }
    private int setDetailDurationSrc(int fromWhere,boolean isClick){
        int i = 0;
        // Maps the source to a code: 0 with a click gives 0, 0 without a click gives 1, 1 gives 3,
        // 2 gives 2, and anything else gives 0.
        switch (fromWhere) {
            case 0:
                if (isClick) {
                    i = 0;
                } else {
                    i = 1;
                }
                break;
            case 1:
                i = 3;
                break;
            case 2:
                i = 2;
                break;
        }
       return i;
    }

    public void recordDetailDurationInfo(String id) {
        DetailDuration detailDuration = new DetailDuration();
        detailDuration.setId(id);
        detailDuration.setDuration(System.currentTimeMillis());
        detailDurationMap.put(id, detailDuration);
    }

    public void saveDetailDurationTouchCount(String id){
          DetailDuration detailDuration = detailDurationMap.get(id);
        if (detailDuration!=null&&StringUtils.isNotEmpty(detailDuration.getId()))
        detailDuration.setCount(detailDuration.getCount() + 1);
    }
}
