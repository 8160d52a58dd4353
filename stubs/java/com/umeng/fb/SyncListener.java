/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves: keeps the
 * conversation on the device. Told which user replies a sync sent and which developer replies it
 * brought.
 */
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
	void onReceiveDevReply(List<Reply> replies);

	void onSendUserReply(List<Reply> replies);
}
