package com.alnedex.adse.callback;

/**
 * Callers must implement both methods; neither one carries a reason or payload.
 */
public abstract class AdShowCallback {
	
	/**
	 * the handler of the success
	 */
	public abstract void onSuccess();
	/**
	 * the handler of failure
	 */
	public abstract void onFailure();
}
