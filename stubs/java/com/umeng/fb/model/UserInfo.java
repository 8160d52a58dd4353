/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves: keeps the
 * conversation on the device. The user's contact details, by kind (email, qq, phone, plain).
 */
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
	private Map<String, String> contact;

	public Map<String, String> getContact() {
		return contact;
	}

	public void setContact(Map<String, String> contact) {
		this.contact = contact;
	}
}
