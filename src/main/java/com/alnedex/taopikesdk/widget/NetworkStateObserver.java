/*
 * Reacts to notifications that carry a Bundle with the boolean "network_state". When it is true,
 * it reloads only an empty list whose loadState is 2. When it is false, it ends loading with
 * finishLoad(false).
 */
package com.alnedex.taopikesdk.widget;

import android.os.Bundle;

import java.util.Observable;
import java.util.Observer;

class NetworkStateObserver implements Observer {
	final CustomListView listView;

	NetworkStateObserver(CustomListView customListView) {
		listView = customListView;
	}

	@Override
	public void update(Observable observable, Object object) {
		Bundle b = (Bundle) object;
		if (b.getBoolean("network_state")) {
			if (!listView.isEmptyAdapter() || listView.loadState != 2) return;

			listView.showLoading();
			listView.internalListener.onRefresh();
			return;
		}
		listView.finishLoad(false);
	}
}
