package com.alnedex.se.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** NotificationCenter and EventEye deliver a post to the observers of that name until they are removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventsTest {

	@Test
	public void notificationCenterDeliversBundleOnlyToObserversOfTheEvent() {
		NotificationCenter center = new NotificationCenter();
		final List<Object> got = new ArrayList<Object>();
		Observer observer = (o, data) -> got.add(data);
		center.addObserver("add_subs_rssinfo", observer);
		// The same observer added twice under one name is still delivered a post only once.
		center.addObserver("add_subs_rssinfo", observer);
		center.addObserver("other", (o, data) -> got.add("other"));

		Bundle bundle = new Bundle();
		center.postNotification("add_subs_rssinfo", bundle);
		assertEquals(1, got.size());
		// The Bundle is handed over as the same instance.
		assertSame(bundle, got.get(0));

		center.removeObserver("add_subs_rssinfo", observer);
		center.postNotification("add_subs_rssinfo", bundle);
		// postBroadcast with BROADCAST_RECEIVER_MASTER_VIEW reaches the observers of the name it
		// is given, here "other".
		center.postBroadcast(null, Event.BROADCAST_RECEIVER_MASTER_VIEW, "other", null);
		assertEquals(2, got.size());
		assertEquals("other", got.get(1));

		// release drops every observer, so later posts deliver nothing.
		center.release();
		center.postNotification("other", null);
		assertEquals(2, got.size());
	}

	@Test
	public void eventEyeNotifiesRegisteredObserversOfTheAction() {
		final List<Bundle> got = new ArrayList<Bundle>();
		EventEye.IObserver observer = (observable, data) -> got.add(data);
		// Registered under Event.ACTION_RSS and notified as "ACTION_RSS"; the first notify reaches
		// it only if the two are equal.
		EventEye.registerObserver(Event.ACTION_RSS, observer);
		Bundle args = new Bundle();
		args.putInt("cmd", 1);
		EventEye.notifyObservers("ACTION_RSS", args);
		EventEye.notifyObservers("OTHER", args);
		// EventEye is static, so unregistering keeps this observer out of later tests as well as
		// the next notify.
		EventEye.unRegisterrObserver(Event.ACTION_RSS, observer);
		EventEye.notifyObservers("ACTION_RSS", args);
		assertEquals(1, got.size());
		assertEquals(1, got.get(0).getInt("cmd"));
	}
}
