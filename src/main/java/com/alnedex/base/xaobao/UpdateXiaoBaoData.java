/*
 * Declares two callbacks keyed by a long ID: updataCommitTimes also takes an int type, and
 * updataUpTimes takes only the ID.
 */
package com.alnedex.base.xaobao;

public interface UpdateXiaoBaoData {
	void updataCommitTimes(long xiaoBaoID, int commitType);
	void updataUpTimes(long xiaoBaoID);
}
