package com.alnedex.core.download.down;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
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
 * 文件下载管理（应用更新的 apk）：每个 url 一个任务，文件存到 getRootPath(context, FILE_ROOT) 下（子类可换目录和文件名），
 * 文件名取 StringUtils.getApkNameFromUrl(url)。先写入 .tmp 临时文件，中断后再次加入时用 Range 续传，
 * 下载完整后改名为正式文件。
 */
public class DownloadManager {

	public static final String FILE_ROOT = "download" + File.separator;

	/**
	 * At most two downloads run at once. Queued tasks wait in the pool and still count for
	 * hasHandler.
	 */
	private static final int POOL_SIZE = 2;
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	private static final String TEMP_SUFFIX = ".tmp";

	private static DownloadManager downloadManager = null;

	private CommonLog log = LogFactory.createLog();
	private Context context;
	private final String root;
	private final Map<String, DownloadTask> handlers = new HashMap<String, DownloadTask>();
	private final ExecutorService pool = Executors.newFixedThreadPool(POOL_SIZE);
	private final Handler handler = new Handler(Looper.getMainLooper());

	private DownloadManager(Context context) {
		this(context, FILE_ROOT);
	}

	/**
	 * @param root 下载目录（缓存目录下），如 FILE_ROOT
	 */
	protected DownloadManager(Context context, String root) {
		this.context = context.getApplicationContext();
		this.root = root;
	}

	/**
	 * 下载文件名：url 最后一段，补全 .apk
	 */
	protected String fileName(String url) {
		return StringUtils.getApkNameFromUrl(url);
	}

	/**
	 * Only the first caller's context is used. Later calls return the same instance whatever
	 * context they pass.
	 */
	public static synchronized DownloadManager getDownloadManager(Context context) {
		if (downloadManager == null) {
			downloadManager = new DownloadManager(context);
		}
		return downloadManager;
	}

	/**
	 * 下载目录的路径（以分隔符结尾），root 如 FILE_ROOT
	 */
	public String getRootPath(Context context, String root) {
		return SDCardUtils.getDiskCacheDir(context, root);
	}

	/**
	 * 该 url 是否正在队列中或下载中
	 */
	public synchronized boolean hasHandler(String url) {
		return handlers.containsKey(url);
	}

	/**
	 * 加入一个下载任务；同一 url 正在下载时不再加入
	 */
	public synchronized void addHandler(String url, DownLoadCallback callback) {
		if (handlers.containsKey(url)) {
			log.i("url is downloading: " + url);
			return;
		}
		DownloadTask task = new DownloadTask(url, callback);
		handlers.put(url, task);
		pool.execute(task);
	}

	/**
	 * 暂停下载：任务停止并移出队列，临时文件保留，再次加入时续传
	 */
	public synchronized void pauseHandler(String url) {
		// Removing the task here lets addHandler queue the same url again at once. The new task
		// waits on the url lock until the old one stops.
		DownloadTask task = handlers.remove(url);
		if (task != null) {
			task.paused = true;
		}
	}

	private synchronized void removeHandler(String url, DownloadTask task) {
		// Removes only its own entry, so a stopping paused task does not drop a newer task added
		// for the same url.
		if (handlers.get(url) == task) {
			handlers.remove(url);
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
			String rootPath = getRootPath(context, root);
			File dir = new File(rootPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, fileName(url));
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
				// 同一 url 的旧任务可能仍在读取，等它结束后再写临时文件
				synchronized (url.intern()) {
					download(file, tempFile);
				}
			} catch (IOException e) {
				log.e("download fail: " + url + " " + e);
				error = e.getMessage() == null ? e.toString() : e.getMessage();
			}
			// Removed before the final post, so by the time onFinish runs, the url can be added
			// again.
			removeHandler(url, this);
			final String msg = error;
			// A paused task gets neither onSuccess nor onFailure, only onFinish.
			final boolean stopped = paused;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (stopped) {
						log.i("download paused: " + url);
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
			// Bytes already in the temp file are the resume offset. For example, 1000 bytes sends
			// Range: bytes=1000-.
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
					// A 200 body is the whole file, so the temp file is overwritten and counting
					// restarts from zero.
					done = 0;
				} else {
					if (code == 416) {
						// 临时文件已不合服务器的文件，删掉，下次从头下载
						tempFile.delete();
					}
					throw new IOException("http response code " + code);
				}
				long length = conn.getContentLengthLong();
				// If the length is unknown, total is -1, progress stays 0 and the completeness
				// check is skipped. For example, done 1000 and length 3000 give total 4000.
				long total = length < 0 ? -1 : done + length;
				in = conn.getInputStream();
				out = new FileOutputStream(tempFile, append);
				byte[] buffer = new byte[8192];
				long startTime = SystemClock.elapsedRealtime();
				long lastTime = startTime;
				long received = 0;
				int lastProgress = -1;
				int len;
				while (!paused && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					received += len;
					long now = SystemClock.elapsedRealtime();
					// Computed in long. For example, 2000 of 4000 gives 50.
					int progress = total > 0 ? (int) (done * 100 / total) : 0;
					if (progress != lastProgress || now - lastTime >= 1000) {
						lastProgress = progress;
						lastTime = now;
						// At least 1 ms, to avoid dividing by zero. Only bytes from this
						// connection count, so 245760 bytes in 2000 ms gives 120KB/s.
						long elapsed = Math.max(now - startTime, 1);
						postLoading(received * 1000 / elapsed / 1024 + "KB/s", done, progress);
					}
				}
				out.flush();
				// The temp file stays in place for a later Range resume.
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
