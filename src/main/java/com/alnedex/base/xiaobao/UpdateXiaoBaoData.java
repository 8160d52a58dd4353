/*
 * Two callbacks for refreshing one docid's up count or comment count.
 */
package com.alnedex.base.xiaobao;

/**
 * 
 *小包数据当前点赞数
 */
public interface UpdateXiaoBaoData {
	void updataUpTimes(long docid);
	void updataCommitTimes(long docid,int commitTimes);

}
