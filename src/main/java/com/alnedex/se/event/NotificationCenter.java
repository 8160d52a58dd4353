package com.alnedex.se.event;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 进程内的事件中心: 按事件名登记观察者(java.util.Observer), postNotification 时在调用线程上
 * 依次回调 update(observable, bundle), 其中 data 为发送的 Bundle.
 */
public class NotificationCenter {

	/** 一个事件名对应一个被观察者 */
	private static class EventObservable extends Observable {
		public void post(Bundle bundle) {
			// java.util.Observable only notifies after setChanged, so this call must come first.
			setChanged();
			notifyObservers(bundle);
		}
	}

	private final HashMap<String, EventObservable> mEvents = new HashMap<String, EventObservable>();

	/**
	 * 登记事件观察者, 同一观察者重复登记只算一次
	 */
	public synchronized void addObserver(String eventName, Observer observer) {
		// Null names or null observers are ignored.
		if (eventName == null || observer == null) {
			return;
		}
		EventObservable observable = mEvents.get(eventName);
		if (observable == null) {
			observable = new EventObservable();
			mEvents.put(eventName, observable);
		}
		observable.addObserver(observer);
	}

	/**
	 * 取消事件观察者
	 */
	public synchronized void removeObserver(String eventName, Observer observer) {
		EventObservable observable = mEvents.get(eventName);
		if (observable != null) {
			observable.deleteObserver(observer);
			// An event with no observers left is removed from the map.
			if (observable.countObservers() == 0) {
				mEvents.remove(eventName);
			}
		}
	}

	/**
	 * 发送事件, 登记了该事件的观察者收到 extra
	 */
	public void postNotification(String eventName, Bundle extra) {
		EventObservable observable;
		synchronized (this) {
			// Only the lookup is locked; observers run on the posting thread outside this lock.
			observable = mEvents.get(eventName);
		}
		if (observable != null) {
			observable.post(extra);
		}
	}

	/**
	 * 发给另一进程界面的事件; 本类只在本进程内, 直接在本地发送.
	 * 跨进程的发送见{@link NotificationCenterByBroadcast}
	 */
	public void postBroadcast(Context context, int toProcess, String eventName, Bundle extra) {
		postNotification(eventName, extra);
	}

	/**
	 * 清除所有观察者
	 */
	public synchronized void release() {
		// A post already holding an observable finds it empty after this.
		for (EventObservable observable : mEvents.values()) {
			observable.deleteObservers();
		}
		mEvents.clear();
	}
}
