package com.alnedex.adse.download.downloadmanager.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alnedex.adse.config.URLS;
import com.alnedex.core.download.down.DownLoadCallback;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.SDCardUtils;
import com.alnedex.core.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 广告应用的下载管理：每个 url 一个任务，文件存到缓存目录 FILE_ROOT（appAdCache）下，文件名取 url 的最后一段。
 * 先写 .tmp 临时文件，暂停或中断后再次加入时用 Range 续传，下载完整后改名为正式文件。回调都在主线程。
 */
public class DownloadManager {

	public static final String FILE_ROOT = URLS.DOWNLOAD_APP_PATH + File.separator;

	private static final int POOL_SIZE = 2;
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	private static final String TEMP_SUFFIX = ".tmp";

	private static DownloadManager downloadManager;

	private final Context context;
	private final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
	private final ExecutorService pool = Executors.newFixedThreadPool(POOL_SIZE);
	private final Handler handler = new Handler(Looper.getMainLooper());

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DownloadManager getDownloadManager(Context context) {
		if (downloadManager == null) {
			downloadManager = new DownloadManager(context);
		}
		return downloadManager;
	}

	/**
	 * 该 url 是否正在队列中或下载中
	 */
	public synchronized boolean hasHandler(String url) {
		return tasks.containsKey(url);
	}

	/**
	 * 加入一个下载任务；同一 url 正在下载时不再加入
	 * @param appName 应用名（包名），记入日志
	 * @param id 任务的通知id，记入日志
	 */
	public synchronized void addHandler(String url, String appName, int id, DownLoadCallback callback) {
		if (tasks.containsKey(url)) {
			LogTools.showLogA("url is downloading: " + url);
			return;
		}
		LogTools.showLogA("add download id:" + id + " app:" + appName + " url:" + url);
		DownloadTask task = new DownloadTask(url, callback);
		tasks.put(url, task);
		pool.execute(task);
	}

	/**
	 * 暂停下载：任务停止并移出队列，临时文件保留，再次加入时续传
	 */
	public synchronized void pauseHandler(String url) {
		DownloadTask task = tasks.remove(url);
		if (task != null) {
			task.paused = true;
		}
	}

	private synchronized void removeHandler(String url, DownloadTask task) {
		if (tasks.get(url) == task) {
			tasks.remove(url);
		}
	}

	private class DownloadTask implements Runnable {
		private final String url;
		private final DownLoadCallback callback;
		volatile boolean paused;

		DownloadTask(String url, DownLoadCallback callback) {
			this.url = url;
			this.callback = callback;
		}

		@Override
		public void run() {
			File dir = new File(SDCardUtils.getDiskCacheDir(context, FILE_ROOT));
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, StringUtils.getFileNameFromUrl(url));
			File tempFile = new File(file.getPath() + TEMP_SUFFIX);
			final boolean isInterrupt = tempFile.exists() && tempFile.length() > 0;
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onAdd(url, isInterrupt);
					callback.onStart();
				}
			});
			String error = null;
			try {
				download(file, tempFile);
			} catch (IOException e) {
				LogTools.showLogA("download fail: " + url + " " + e);
				error = e.getMessage() == null ? e.toString() : e.getMessage();
			}
			removeHandler(url, this);
			final String msg = error;
			final boolean stopped = paused;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (stopped) {
						LogTools.showLogA("download paused: " + url);
					} else if (msg == null) {
						callback.onSuccess(url);
					} else {
						callback.onFailure(url, msg);
					}
					callback.onFinish(url);
				}
			});
		}

		private void download(File file, File tempFile) throws IOException {
			long done = tempFile.exists() ? tempFile.length() : 0;
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			InputStream in = null;
			FileOutputStream out = null;
			try {
				int code = conn.getResponseCode();
				boolean append;
				if (code == HttpURLConnection.HTTP_PARTIAL) {
					append = true;
				} else if (code == HttpURLConnection.HTTP_OK) {
					// 服务器不支持续传时从头下载
					append = false;
					done = 0;
				} else {
					if (code == 416) {
						tempFile.delete();
					}
					throw new IOException("http response code " + code);
				}
				long length = conn.getContentLengthLong();
				long total = length < 0 ? -1 : done + length;
				in = conn.getInputStream();
				out = new FileOutputStream(tempFile, append);
				byte[] buffer = new byte[8192];
				long startTime = SystemClock.elapsedRealtime();
				long received = 0;
				int lastProgress = -1;
				int len;
				while (!paused && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					received += len;
					int progress = total > 0 ? (int) (done * 100 / total) : 0;
					if (progress != lastProgress) {
						lastProgress = progress;
						long elapsed = Math.max(SystemClock.elapsedRealtime() - startTime, 1);
						postLoading(received * 1000 / elapsed / 1024 + "KB/s", done, progress);
					}
				}
				out.flush();
				if (paused) {
					return;
				}
				if (total > 0 && done != total) {
					throw new IOException("incomplete: " + done + "/" + total);
				}
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				conn.disconnect();
			}
			if (file.exists()) {
				file.delete();
			}
			if (!tempFile.renameTo(file)) {
				throw new IOException("rename fail: " + file.getPath());
			}
		}

		private void postLoading(final String speed, final long download, final int progress) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onLoading(url, speed, download, progress);
				}
			});
		}
	}
}
