/*
 * Task posted on the application's handler that logs, unregisters both data managers, and then
 * ends the process with System.exit(0).
 */
package com.alnedex.xiaozhi.application;

class ExitRunnable implements Runnable {
    final XZAplication application;

    ExitRunnable(XZAplication xZAplication) {
        application = xZAplication;
    }

    @Override
    public void run() {
        application.log.i("exit the app process !!!");
        application.unregisterManagers();
        System.exit(0);
    }
}
