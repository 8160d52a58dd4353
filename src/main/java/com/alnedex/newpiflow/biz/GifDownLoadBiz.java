/*
 * Downloads the body of a URL into a byte array on a background thread and reports the outcome to
 * a GifHttpListener. The constructor starts a HandlerThread and binds sonHandler to its Looper.
 * Each loadGif call is queued there, so requests run one at a time in call order. The worker never
 * calls the listener directly: it posts START, then FAIL or SUCESS, to mainHandler, which calls
 * the listener on the thread that built this object.
 */
package com.alnedex.newpiflow.biz;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alnedex.core.tools.LogTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GifDownLoadBiz {
	private final int SUCESS=3;
	private final int FAIL=2;
	private final int START=1;
	private Handler sonHandler;
	private GifHttpListener gifHttpListener;
	public GifDownLoadBiz(){
		init();
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the object must
	 * be built on a thread that has one, usually the main thread.
	 */
	private Handler mainHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The listener is read when each message is delivered; messages that arrive while none
			// is set are dropped.
			if(gifHttpListener!=null){
				switch (msg.what) {
				case START:
					gifHttpListener.gifLoadStart();
					break;
				case FAIL:
					gifHttpListener.gifLoadFail();
					break;
				case SUCESS:
					gifHttpListener.gifLoadSucess((byte [])msg.obj);
					break;
				default:
					break;
				}
			}
		}
	};
	
	private void init(){
		/*
		 * 开启子线程，子线程做网络的一些操作
		 */
		HandlerThread  handlerThread=new HandlerThread("GifDownLoadBiz");
		// start must come before getLooper, which waits until the new thread has prepared its
		// Looper.
		handlerThread.start();
		Looper looper=handlerThread.getLooper();
		
		sonHandler=new Handler(looper);
	}
	
	public void loadGif(final String url){
		
		sonHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// Any exception, such as a network IOException, becomes FAIL. Because START is
				// sent first, the listener can see START followed by FAIL.
				try {
					loadImageToByte(url);
				} catch (Exception e) {
					sendFailMsg();
					e.printStackTrace();
				}
			}
		});
	}
	/*
	 * 发送请求的时候调用
	 */
	private void sendStartMsg(){
		LogTools.showLog("GifDownLoadBiz", "-------sendStartMsg-------------");
		mainHandler.sendEmptyMessage(START);
	}
	/*
	 * 请求失败的时候调用
	 */
	private void sendFailMsg(){
		LogTools.showLog("GifDownLoadBiz", "-------sendFailMsg-------------");
		mainHandler.sendEmptyMessage(FAIL);
	}
	/*
	 * 请求成功后，得到数据，发送数据
	 */
	private void sendSucessMsg(Object obj){
		LogTools.showLog("GifDownLoadBiz", "-------sendSucessMsg-------------");
		// The byte array travels as msg.obj and is cast back to byte[] in handleMessage.
		Message msg=mainHandler.obtainMessage(SUCESS, obj);
		msg.sendToTarget();
	}
	/**
	 * 根据图片地址去获得对应图片的二级制字节流
	 * **/
	private void loadImageToByte(String url) throws IllegalStateException,
			IOException {
		sendStartMsg();
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		// 获得相应对象
		HttpResponse httpResponse = httpClient.execute(getRequest);
		// Only status 200 counts as success; a 404, for example, logs its code and sends FAIL.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			// 请求成功返回
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				// HttpEntity不为空，取出其中的内容流
				InputStream inputStream = null;
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				try {
					inputStream = httpEntity.getContent();
					// Reads in 1024-byte chunks: a 2500-byte body takes reads of 1024, 1024 and
					// 452 bytes before read returns -1.
					byte[] buffer = new byte[1024];
					int len = 0;
					// 一直读取数据，直到len为-1，表示读取完毕
					while ((len = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, len);
					}
				} finally {
					// 关闭流
					if (outputStream != null) {
						// Closing a ByteArrayOutputStream has no effect, so toByteArray below
						// still returns all the bytes.
						outputStream.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
				}
				// 返回字节数组
				byte[] result = outputStream.toByteArray();
				sendSucessMsg(result);	
			} else {
				// HttpEntity为空，通知失败
				LogTools.showLog("GifDownLoadBiz", "HttpEntity is null");
				sendFailMsg();
			}
		} else {
			// 请求失败，通知失败
			LogTools.showLog("GifDownLoadBiz", "Request URL failed, error code ="
					+ httpResponse.getStatusLine().getStatusCode());
			sendFailMsg();

		}
	}
	
	public interface GifHttpListener{
		//在loadImageToByte方法调用的时候会回调此方法
		void gifLoadStart();
		//在loadImageToByte方法成功后，获得了二级制流会回调此方法
		void gifLoadSucess(byte[] imgByte);
		//loadImageToByte方法失败时会回调此方法
		void gifLoadFail();
	}

	public void setGifHttpListener(GifHttpListener gifHttpListener) {
		this.gifHttpListener = gifHttpListener;
	}
}
