package com.alnedex.se.event;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 按动作名(如 Event.ACTION_RSS)分发的静态事件观察: 登记 IObserver, notifyObservers 时在调用线程上
 * 回调 onUpdate.
 */
public class EventEye {

	/** 事件观察者 */
	public interface IObserver {
		public void onUpdate(CustomObservable observable, Bundle data);
	}

	/** 一组观察者 */
	public static class CustomObservable {
		private final List<IObserver> mObservers = new ArrayList<IObserver>();

		/** 登记观察者, 已登记的不重复登记 */
		public synchronized void addObserver(IObserver observer) {
			// Null and already-registered observers are ignored, compared with equals.
			if (observer != null && !mObservers.contains(observer)) {
				mObservers.add(observer);
			}
		}

		public synchronized void deleteObserver(IObserver observer) {
			mObservers.remove(observer);
		}

		public synchronized int getObserverSize() {
			return mObservers.size();
		}

		/** 依次回调登记的观察者 */
		public void notifyObservers(Bundle data) {
			List<IObserver> observers;
			synchronized (this) {
				// The list is copied under the lock and called outside it, so an observer may
				// register or unregister during its callback. An observer removed mid-round still
				// gets this round's call.
				observers = new ArrayList<IObserver>(mObservers);
			}
			for (IObserver observer : observers) {
				observer.onUpdate(this, data);
			}
		}
	}

	private static final HashMap<String, CustomObservable> sObservables = new HashMap<String, CustomObservable>();

	public static synchronized void registerObserver(String action, IObserver observer) {
		CustomObservable observable = sObservables.get(action);
		if (observable == null) {
			observable = new CustomObservable();
			sObservables.put(action, observable);
		}
		observable.addObserver(observer);
	}

	public static synchronized void unRegisterrObserver(String action, IObserver observer) {
		CustomObservable observable = sObservables.get(action);
		if (observable != null) {
			observable.deleteObserver(observer);
			// An emptied group leaves the map, and a later register makes a new one.
			if (observable.getObserverSize() == 0) {
				sObservables.remove(action);
			}
		}
	}

	public static void notifyObservers(String action, Bundle data) {
		CustomObservable observable;
		synchronized (EventEye.class) {
			observable = sObservables.get(action);
		}
		// If no observer is registered for the action, the event is dropped.
		if (observable != null) {
			observable.notifyObservers(data);
		}
	}
}
