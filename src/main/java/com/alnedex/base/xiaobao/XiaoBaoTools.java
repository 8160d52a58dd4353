/*
 * Applies a like or comment change to list entries whose id equals docid and reports whether any
 * matched; null or empty lists and null entries are skipped.
 */
package com.alnedex.base.xiaobao;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;

import java.util.ArrayList;

public class XiaoBaoTools {
	public static boolean refleshXiaoBaoUpStatue(long docid, ArrayList<XiaobaoDetail> xiaobaoInfoDetails) {
		
		boolean flag = false;
		if (null != xiaobaoInfoDetails && xiaobaoInfoDetails.size() > 0) {
			for (XiaobaoDetail info : xiaobaoInfoDetails) {
				if (null != info) {
					// The loop does not stop at a match, so entries sharing an id each get the
					// change.
					if (docid == info.id) {
							info.up = info.up + 1;
							info.uped = true;
							flag = true;
					}
				}
			}
		}
		return flag;
	}


	public static boolean refleshXiaoBaoCommintTimes(long docid,int commitTimes, ArrayList<XiaobaoDetail> xiaobaoInfoDetails) {
		boolean flag = false;
		if (null != xiaobaoInfoDetails && xiaobaoInfoDetails.size() > 0) {
			for (XiaobaoDetail info : xiaobaoInfoDetails) {
				if (null != info) {
					if (docid == info.id) {
						info.commnum = info.commnum + commitTimes;
						flag = true;	
					}
				}
			}
		}
		return flag;
	}
	
}
