/*
 * Callback interface that reports a selected action as a type string and an id.
 */
package com.alnedex.taopikesdk.widget;

public interface ActionListener {
	void onActionSelected(String type, String id);
}
