package com.alnedex.newpiflow.tools;

import android.content.Context;

import com.alnedex.core.tools.LogTools;
import com.alnedex.se.PiflowInfoManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Uncaught-exception handler of the flow app: the stack trace is logged and handed to
 * PiflowInfoManager's crash upload, then the system's handler ends the process as before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// The application context keeps no crashed activity alive; the given context is used when
		// there is none.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// The earlier handler is kept so the crash still reaches it afterwards.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		String trace = writer.toString();
		LogTools.showLog("crash", trace);
		// A failed upload must not stop the hand-over to the earlier handler; only runtime
		// exceptions are caught.
		try {
			new PiflowInfoManager(context).updateCrash(trace);
		} catch (RuntimeException e) {
			LogTools.showLog("crash", "crash upload failed: " + e);
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
