package com.alnedex.core.utils;

import android.content.Context;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 对象的文件缓存：可序列化的对象按 key 存为应用缓存目录下的文件。
 * 实例方法同步读写；静态的 async* 方法在一个后台线程上依次执行，结果在该线程上回调。
 */
public class ObjectSaveUtils {
	private static final CommonLog log = LogFactory.createLog();
	private static final String CACHE_DIR = "object_cache";
	/** 回调的 occasion：读、写 */
	private static final int OCCASION_READ = 1;
	private static final int OCCASION_WRITE = 2;
	/**
	 * A single daemon thread runs async tasks in the order they were submitted and does not keep
	 * the JVM alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ObjectSaveUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * 异步读写的结果：读为缓存的对象（没有时为 null），写为 Boolean
	 */
	public interface IFileCache {
		/**
		 * Called on the cache thread, not the main thread, so UI work must be posted back.
		 */
		void onCacheReponse(int occasion, Object result);
	}

	private final Context context;

	public ObjectSaveUtils(Context context) {
		// The application context is kept so the instance does not hold on to an Activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * 写入 key 对应的缓存文件，成功返回 true
	 */
	public boolean saveObjectData(Object object, String key) {
		return write(context, key, object);
	}

	/**
	 * 读出 key 对应的缓存，没有或读失败时返回 null
	 */
	public Object readObjectData(String key) {
		return read(context, key);
	}

	/**
	 * Only the reference is captured. The object is serialized later on the cache thread, so
	 * changes made to it after this call may end up in the file.
	 */
	public static void asyncWriteToFileCache(final Context context, final String key, final Object object,
			final IFileCache listener) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				boolean ok = write(context, key, object);
				if (listener != null) {
					listener.onCacheReponse(OCCASION_WRITE, ok);
				}
			}
		});
	}

	public static void asyncreadFromFileCache(final Context context, final String key, final IFileCache listener) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object result = read(context, key);
				if (listener != null) {
					listener.onCacheReponse(OCCASION_READ, result);
				}
			}
		});
	}

	/**
	 * 删除 key 对应的缓存文件，文件不存在也返回 true
	 */
	public static boolean deleteFileCache(Context context, String key) {
		File file = getCacheFile(context, key);
		return !file.exists() || file.delete();
	}

	/**
	 * 在缓存的后台线程上执行任务，排在之前提交的读写之后
	 */
	public static void asyncTask(Runnable task) {
		EXECUTOR.execute(task);
	}

	private static File getCacheFile(Context context, String key) {
		// The key is used directly as the file name under cacheDir/object_cache, so the same key
		// always maps to the same file.
		return new File(new File(context.getCacheDir(), CACHE_DIR), key);
	}

	/**
	 * Static synchronized, so synchronous calls from other threads never interleave with the cache
	 * thread on any file.
	 */
	private static synchronized boolean write(Context context, String key, Object object) {
		File file = getCacheFile(context, key);
		File dir = file.getParentFile();
		if (!dir.exists() && !dir.mkdirs()) {
			log.e("can not create cache dir " + dir);
			return false;
		}
		ObjectOutputStream out = null;
		boolean ok = false;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			// The object graph must be serializable. Otherwise an exception is thrown, caught, and
			// the call returns false.
			out.writeObject(object);
			// Close happens inside the try so a failure while flushing counts as a failed write.
			// out is then set to null so finally does not close it a second time.
			out.close();
			out = null;
			ok = true;
		} catch (Exception e) {
			log.e("save cache " + key + " failed: " + e.toString());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
		if (!ok) {
			// 写了一半的文件不留下
			file.delete();
		}
		return ok;
	}

	private static synchronized Object read(Context context, String key) {
		File file = getCacheFile(context, key);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			// Any failure, including a class that no longer matches the stored form, returns null
			// just like a missing entry.
			return in.readObject();
		} catch (Exception e) {
			log.e("read cache " + key + " failed: " + e.toString());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
