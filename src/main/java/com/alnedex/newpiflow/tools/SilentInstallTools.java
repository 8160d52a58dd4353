package com.alnedex.newpiflow.tools;

import com.alnedex.core.tools.LogTools;

import java.io.IOException;

/**
 * Installs a downloaded update without asking, through the package manager's shell command; only
 * while the switch of the debug screen is on.
 */
public class SilentInstallTools {

	/**
	 * Off by default, for the whole process.
	 */
	private static boolean OPEN = false;

	public static boolean isOPEN() {
		return OPEN;
	}

	public static void setOPEN(boolean open) {
		OPEN = open;
	}

	/**
	 * Runs "pm install -r path" and waits for it; true when it ended with 0. With the switch off
	 * nothing is installed.
	 */
	public static boolean silentInstall(String path) {
		if (!OPEN) {
			LogTools.showLog("silentInstall", "静默安装未开启：" + path);
			return false;
		}
		try {
			// -r replaces an installed app and keeps its data. Error output is merged into the
			// normal output.
			Process process = new ProcessBuilder("pm", "install", "-r", path).redirectErrorStream(true).start();
			// Blocks the calling thread until pm ends, so this must not run on the main thread.
			int code = process.waitFor();
			LogTools.showLog("silentInstall", "pm install 结束：" + code);
			return code == 0;
		} catch (IOException e) {
			LogTools.showLog("silentInstall", "静默安装失败：" + e);
		} catch (InterruptedException e) {
			// Sets the interrupt flag again so the caller sees it; the method returns false.
			Thread.currentThread().interrupt();
		}
		return false;
	}
}
