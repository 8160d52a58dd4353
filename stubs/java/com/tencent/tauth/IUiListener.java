/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves: plain sign-in
 * and share answered inside the app. Told the answer to a login, profile or share call.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
