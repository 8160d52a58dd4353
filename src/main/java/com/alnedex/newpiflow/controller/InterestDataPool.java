package com.alnedex.newpiflow.controller;

import android.content.Context;

import com.alnedex.se.biz.InterestBiz;
import com.alnedex.se.model.Interest;
import com.alnedex.se.model.InterestByGender;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The interests offered to the user (the catalog kept by InterestBiz, for the user's gender) and
 * which of them are chosen: those of the user's saved custom interests, or the catalog's own
 * choice before the user saved any.
 */
public class InterestDataPool {

	/**
	 * One pool per process, built on the first getInstance and kept until release.
	 */
	private static InterestDataPool instance;

	private final List<Interest> interests = new ArrayList<Interest>();

	private InterestDataPool(Context context) {
		InterestBiz biz = InterestBiz.newInstance(context);
		InterestByGender catalog = biz.getInterestCatalog();
		int gender = biz.getGender();
		// Gender 0 takes the man list, 1 the women list, and any other value the unknown list.
		List<Interest> list = gender == 0 ? catalog.getManInterests()
				: gender == 1 ? catalog.getWomenInterests() : catalog.getUnknownInterests();
		// A catalog with no list for the gender leaves the pool empty.
		if (list != null) {
			interests.addAll(list);
		}
		Set<String> custom = biz.getCustomInterest();
		// With no saved set, the catalog's own selected flags stay. With one, an interest is
		// selected exactly when its name is in the set, so an empty set clears every choice.
		if (custom != null) {
			for (Interest interest : interests) {
				interest.setSelected(custom.contains(interest.getName()) ? 1 : 0);
			}
		}
	}

	/**
	 * The context is used only by the call that builds the pool.
	 */
	public static synchronized InterestDataPool getInstance(Context context) {
		if (instance == null) {
			instance = new InterestDataPool(context);
		}
		return instance;
	}

	public Interest get(int position) {
		return interests.get(position);
	}

	public int getSize() {
		return interests.size();
	}

	public int getSelectSize() {
		int count = 0;
		for (Interest interest : interests) {
			if (interest.getSelected() == 1) {
				count++;
			}
		}
		return count;
	}

	/** The names chosen. */
	public Set<String> getSelectedNames() {
		Set<String> names = new HashSet<String>();
		for (Interest interest : interests) {
			// Any positive flag counts here, while getSelectSize counts only a flag of 1.
			if (interest.getSelected() > 0) {
				names.add(interest.getName());
			}
		}
		return names;
	}

	/** The next getInstance reads the catalog and the saved choice again. */
	public void release() {
		interests.clear();
		instance = null;
	}
}
