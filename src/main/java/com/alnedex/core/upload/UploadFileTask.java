package com.alnedex.core.upload;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 一个文件的上传任务：以 multipart/form-data POST 到 url，文件放在 fileKey 字段，params 为其余表单字段。
 * 由 UploadFileTasksMngThread 放入线程池执行；结束后回调 UploadFileListen 和 UploadFileMngListen，
 * 被 setPause(true) 中止的任务两者都不回调（管理线程已自行让出名额）。
 */
public class UploadFileTask implements Runnable {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	private CommonLog log = LogFactory.createLog();

	private final String taskID;
	private final String url;
	private final String filePath;
	private final String fileKey;
	private final Map<String, String> params;

	/**
	 * setPause writes this from another thread while the upload loop reads it. volatile makes the
	 * change visible.
	 */
	private volatile boolean isPause = false;
	private UploadFileListen uploadFileListen;
	private UploadFileMngListen uploadFileMngListen;

	public UploadFileTask(String taskID, String url, String filePath, String fileKey, Map<String, String> params) {
		this.taskID = taskID;
		this.url = url;
		this.filePath = filePath;
		this.fileKey = fileKey;
		this.params = params;
	}

	public String getTaskID() {
		return taskID;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	public void setUploadFileListen(UploadFileListen uploadFileListen) {
		this.uploadFileListen = uploadFileListen;
	}

	public void setUploadFileMngListen(UploadFileMngListen uploadFileMngListen) {
		this.uploadFileMngListen = uploadFileMngListen;
	}

	@Override
	public void run() {
		String result = null;
		String error = null;
		try {
			result = upload();
		} catch (IOException e) {
			log.e("upload fail, taskID: " + taskID + " " + e);
			error = e.getMessage() == null ? e.toString() : e.getMessage();
		}
		// Checked after upload returns, so a pause during the response read also suppresses both
		// callbacks, even on success.
		if (isPause) {
			log.i("upload paused, taskID: " + taskID);
			return;
		}
		if (uploadFileListen != null) {
			if (error == null) {
				uploadFileListen.onUploadSuccess(taskID, result);
			} else {
				uploadFileListen.onUploadFail(taskID, error);
			}
		}
		if (uploadFileMngListen != null) {
			uploadFileMngListen.uploadFileMngListen(taskID);
		}
	}

	private String upload() throws IOException {
		File file = new File(filePath);
		// A missing file or a directory fails before any connection is opened.
		if (!file.isFile()) {
			throw new IOException("file not found: " + filePath);
		}
		// The time and the taskID hash in hex make a boundary that is unlikely to appear inside
		// the file data.
		String boundary = "----" + Long.toHexString(System.currentTimeMillis()) + Integer.toHexString(taskID.hashCode());
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Chunked streaming sends the body as it is written, instead of buffering the whole file
		// to learn its length.
		conn.setChunkedStreamingMode(8192);
		DataOutputStream out = null;
		FileInputStream in = null;
		InputStream resp = null;
		try {
			out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					StringBuilder part = new StringBuilder();
					part.append(PREFIX).append(boundary).append(LINE_END);
					part.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"")
							.append(LINE_END).append(LINE_END);
					// A null value is sent as an empty field.
					part.append(entry.getValue() == null ? "" : entry.getValue()).append(LINE_END);
					out.write(part.toString().getBytes("UTF-8"));
				}
			}
			StringBuilder head = new StringBuilder();
			head.append(PREFIX).append(boundary).append(LINE_END);
			head.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"")
					.append(file.getName()).append("\"").append(LINE_END);
			head.append("Content-Type: application/octet-stream").append(LINE_END).append(LINE_END);
			out.write(head.toString().getBytes("UTF-8"));
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				// Checked after each read, so a pause aborts within one 8192-byte buffer and
				// leaves the request unfinished.
				if (isPause) {
					throw new IOException("paused");
				}
				out.write(buffer, 0, len);
			}
			// CRLF ends the file data, then --boundary-- marks the end of the form.
			out.write((LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
			out.flush();
			int code = conn.getResponseCode();
			// Only 200 counts as success. Any other code, including other 2xx codes, fails the
			// task.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("http response code " + code);
			}
			resp = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			while ((len = resp.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			// The response is decoded as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (resp != null) {
				try {
					resp.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			conn.disconnect();
		}
	}
}
