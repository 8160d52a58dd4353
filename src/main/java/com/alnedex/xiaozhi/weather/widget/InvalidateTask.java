/*
 * Runnable that redraws the given layout whenever it is run or posted.
 */
package com.alnedex.xiaozhi.weather.widget;

class InvalidateTask implements Runnable {
	
	final MaterialLayout layout;
	
	InvalidateTask(MaterialLayout layout){
		this.layout=layout;
	}
	
	@Override
	public void run() {
		layout.invalidate();
	}
}
