/*
 * Callbacks reporting either an error message or a received BlockInfo.
 */
package com.alnedex.xiaozhi.main.listener;

import com.alnedex.xiaozhi.main.model.BlockInfo;

public interface ItemListener {

	void onError(String error);

	void onBlockReceived(BlockInfo info);

}
