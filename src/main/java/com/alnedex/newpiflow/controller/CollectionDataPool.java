package com.alnedex.newpiflow.controller;

import android.content.Context;

import com.alnedex.core.config.Result;
import com.alnedex.core.tools.LogTools;
import com.alnedex.se.PiflowInfoManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.FlowNews;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.setting.CollectionsInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The user's favourites as the flow app keeps them: the pages loaded from the server, the items
 * collected or removed since (sent to the server by saveCollectionInfoOfNet and delOfNet), and
 * the selection of the collection screen's edit mode.
 */
public class CollectionDataPool {

	/** Told when the favourites changed on another screen. */
	public interface ChangeModeCallBack {
		void changeMode();
	}

	public interface DelDataCallBack {
		void onSuccess();
	}

	public interface LoadDataCallBack {
		void onStart();

		void onLoading();

		/** @param count the items of the page loaded */
		void onSuccess(int count);

		void onFailure();
	}

	private static final String TAG = "CollectionDataPool";

	private static CollectionDataPool instance;

	private final Context context;
	/**
	 * The favourites as shown, newest collected first.
	 */
	private final ArrayList<FlowNewsinfo> collections = new ArrayList<FlowNewsinfo>();
	/**
	 * toSave and toDelete hold changes not yet sent; collect and markDeleted keep any id in at
	 * most one of them.
	 */
	private final ArrayList<FlowNewsinfo> toSave = new ArrayList<FlowNewsinfo>();
	private final ArrayList<FlowNewsinfo> toDelete = new ArrayList<FlowNewsinfo>();
	/**
	 * The selection is kept by id, so it survives items being inserted at the front.
	 */
	private final HashSet<String> selected = new HashSet<String>();
	private ArrayList<FlowNewsinfo> detailCollectionFlowNewsinfos = new ArrayList<FlowNewsinfo>();
	private FlowNewsinfo currentInfo;
	private ChangeModeCallBack mChangeModeCallBack;
	private boolean changed;
	private int page;

	private CollectionDataPool(Context context) {
		// Keeps the application context when there is one, so the singleton holds no activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized CollectionDataPool getInstance(Context context) {
		if (instance == null) {
			instance = new CollectionDataPool(context);
		}
		return instance;
	}

	public void setmChangeModeCallBack(ChangeModeCallBack callBack) {
		mChangeModeCallBack = callBack;
	}

	public int getCount() {
		return collections.size();
	}

	public FlowNewsinfo getItem(int position) {
		return collections.get(position);
	}

	public List<FlowNewsinfo> getCollectionFlowNewsinfos() {
		return collections;
	}

	public void setCurrentInfo(FlowNewsinfo info) {
		currentInfo = info;
	}

	/** The detail screen opened from the favourites pages through the favourites as they are now. */
	public void setDetailCollectionFlowNewsinfos() {
		// A copy, so later changes to the favourites leave the detail list as it was.
		detailCollectionFlowNewsinfos = new ArrayList<FlowNewsinfo>(collections);
		LogTools.showLog(TAG, "detail of " + (currentInfo == null ? null : currentInfo.getId()) + " in "
				+ detailCollectionFlowNewsinfos.size());
	}

	// ---- edit mode

	public void setEdit(boolean edit) {
		// Leaving edit mode drops the selection; entering it keeps any earlier one.
		if (!edit) {
			selected.clear();
		}
	}

	public void select(int position) {
		selected.add(collections.get(position).getId());
	}

	public void deSelect(int position) {
		selected.remove(collections.get(position).getId());
	}

	public void selectAll() {
		for (FlowNewsinfo info : collections) {
			selected.add(info.getId());
		}
	}

	public void deSelectAll() {
		selected.clear();
	}

	public boolean isSelect(String id) {
		return selected.contains(id);
	}

	public boolean isAllSelect() {
		// An empty list never counts as all selected.
		return collections.size() > 0 && selected.size() >= collections.size();
	}

	public int selCount() {
		return selected.size();
	}

	public int getSelCount() {
		return selCount();
	}

	/** The selected items leave the favourites (the server learns it with delOfNet). */
	public void delSelect(DelDataCallBack callBack) {
		// Walks backwards so that removing index i leaves the indices still to visit unchanged.
		for (int i = collections.size() - 1; i >= 0; i--) {
			FlowNewsinfo info = collections.get(i);
			if (selected.contains(info.getId())) {
				collections.remove(i);
				markDeleted(info);
			}
		}
		selected.clear();
		// Told at once, before anything is sent to the server.
		callBack.onSuccess();
	}

	// ---- changes from other screens

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	/**
	 * changed stays true until setChanged(false). The callback is told on every change.
	 */
	private void changedElsewhere() {
		changed = true;
		if (mChangeModeCallBack != null) {
			mChangeModeCallBack.changeMode();
		}
	}

	public boolean isCollect(String id) {
		// Items waiting to be saved count as collected.
		return indexOf(collections, id) >= 0 || indexOf(toSave, id) >= 0;
	}

	public void collect(FlowNewsinfo info) {
		if (indexOf(collections, info.getId()) < 0) {
			// New favourites go to the front; an id already held keeps its place.
			collections.add(0, info);
		}
		// Collecting cancels a pending delete of the same id, so a quick remove and collect sends
		// only the collect.
		removeId(toDelete, info.getId());
		if (indexOf(toSave, info.getId()) < 0) {
			toSave.add(info);
		}
		changedElsewhere();
	}

	public void delCollect(FlowNewsinfo info) {
		removeId(collections, info.getId());
		markDeleted(info);
		changedElsewhere();
	}

	private void markDeleted(FlowNewsinfo info) {
		// Deleting likewise cancels a pending save of the same id.
		removeId(toSave, info.getId());
		if (indexOf(toDelete, info.getId()) < 0) {
			toDelete.add(info);
		}
	}

	private static int indexOf(List<FlowNewsinfo> list, String id) {
		for (int i = 0; i < list.size(); i++) {
			// Items in these lists must have a non-null id, or this throws.
			if (list.get(i).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	private static int removeId(List<FlowNewsinfo> list, String id) {
		int i = indexOf(list, id);
		if (i >= 0) {
			list.remove(i);
		}
		return i;
	}

	// ---- the server

	/** The next page of favourites from the server; items already held are not added twice. */
	public void loadData(final LoadDataCallBack callBack) {
		callBack.onStart();
		new PiflowInfoManager(context).getAllFav(new DownloadCallback<FlowNews>() {
			@Override
			public void onSuccess(FlowNews news) {
				ArrayList<FlowNewsinfo> infos = news.getNewsinfos();
				for (FlowNewsinfo info : infos) {
					// Items removed here but not yet deleted on the server are kept out, so a page
					// from the server does not bring them back.
					if (indexOf(collections, info.getId()) < 0 && indexOf(toDelete, info.getId()) < 0) {
						collections.add(info);
					}
				}
				callBack.onSuccess(infos.size());
			}

			@Override
			public void onFailure(String strMsg) {
				// The request was sent with ++page, so the first call asks for page 1. A failure
				// steps back, so the next call asks for the same page again.
				page--;
				callBack.onFailure();
			}
		}, ++page);
		callBack.onLoading();
	}

	/** The items removed here are removed on the server. */
	public void delOfNet(Context context) {
		if (toDelete.isEmpty()) {
			return;
		}
		// The items are copied before sending. On success only those leave toDelete, so items
		// marked during the request stay pending. A failure keeps them all for the next call.
		final ArrayList<FlowNewsinfo> sent = new ArrayList<FlowNewsinfo>(toDelete);
		new PiflowInfoManager(context).deleteFav(toCollectionsInfos(sent), new DownloadCallback<Result>() {
			@Override
			public void onSuccess(Result result) {
				toDelete.removeAll(sent);
			}

			@Override
			public void onFailure(String strMsg) {
				LogTools.showLog(TAG, "delete favourites failed: " + strMsg);
			}
		});
	}

	/** The items collected here are saved on the server. */
	public void saveCollectionInfoOfNet(Context context) {
		if (toSave.isEmpty()) {
			return;
		}
		// Same pattern as delOfNet: only the items sent leave toSave on success.
		final ArrayList<FlowNewsinfo> sent = new ArrayList<FlowNewsinfo>(toSave);
		new PiflowInfoManager(context).saveFav(toCollectionsInfos(sent), new DownloadCallback<Result>() {
			@Override
			public void onSuccess(Result result) {
				toSave.removeAll(sent);
			}

			@Override
			public void onFailure(String strMsg) {
				LogTools.showLog(TAG, "save favourites failed: " + strMsg);
			}
		});
	}

	private static List<CollectionsInfo> toCollectionsInfos(List<FlowNewsinfo> infos) {
		List<CollectionsInfo> list = new ArrayList<CollectionsInfo>(infos.size());
		for (FlowNewsinfo info : infos) {
			CollectionsInfo c = new CollectionsInfo();
			// Only id and type go to the server.
			c.setId(info.id);
			c.setType(info.type);
			list.add(c);
		}
		return list;
	}

	/** Empties the pool (the next getInstance loads from the first page again). */
	public void release() {
		collections.clear();
		selected.clear();
		detailCollectionFlowNewsinfos.clear();
		mChangeModeCallBack = null;
		instance = null;
	}
}
