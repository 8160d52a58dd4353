/*
 * Runs a single background loop that takes upload tasks from the UploadFileTasksMng queue and
 * submits them to a one-thread executor. Each task is given the caller's upload listener and an
 * internal completion callback. That callback removes the task from runningTasks and decrements
 * runningThread. When the queue and the running map are both empty, it sets isStop, shuts the pool
 * down and calls release. The instance is a singleton from getInstance, and because isStop starts
 * true, setMngThreadStop(false) must be called before run or the loop is skipped.
 */
package com.alnedex.core.upload;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 *  UploadFileTasksMng 管理线程，
 *  监控上传任务列表,开启上传任务
 */

public class UploadFileTasksMngThread implements Runnable {
	
	private final int POOL_SIZE = 1;
	private final int SLEEP_TIME = 2000;
	
	boolean isStop = true;
	private boolean isRelase = false;
	/**
	 * Counts tasks submitted but not yet reported finished or stopped; with POOL_SIZE 1, run
	 * submits only when it is 0.
	 */
	int runningThread = 0;// 表示线程的数目
	Map<String,UploadFileTask> runningTasks = null;// 运行中的任务Map
	/**
	 * Keyed by task ID so stopRunningTask can confirm a task was submitted by this loop.
	 */
	private Map<String, Future> Futures = null;
	ExecutorService pool = Executors.newFixedThreadPool(POOL_SIZE);
	private static UploadFileTasksMngThread uploadFileTasksMngThread = null;
	CommonLog log=LogFactory.createLog();
	private UploadFileMngListen uploadFileMngListen;
	private UploadFileListen uploadFileListen;
	
	private UploadFileTasksMngThread(UploadFileListen uploadFileListen) {
		
		runningTasks = new HashMap<String, UploadFileTask>();
		Futures = new HashMap<String, Future>();
		this.isRelase=false;
		initListen(uploadFileListen);
	}
	
	public static synchronized UploadFileTasksMngThread getInstance(UploadFileListen uploadFileListen) {
		
		if (uploadFileTasksMngThread == null) {
			uploadFileTasksMngThread = new UploadFileTasksMngThread(uploadFileListen);
		}
		return uploadFileTasksMngThread;
	}
	
	public void release(){
		isRelase = true;
		UploadFileTasksMng.release();
		// Clearing the static reference makes the next getInstance build a new instance with a new
		// pool.
		uploadFileTasksMngThread = null;
		pool = null;
		runningTasks = null;
		Futures =null;
		log = null;
		uploadFileListen = null;
	}
	
	public Map<String,UploadFileTask> getRunningTasks(){
		return runningTasks;
	}
	
	//设置上传监听和任务完成的管理回调
	private void initListen(UploadFileListen uploadFileListen) {

		log.i("initListen !!!");
		this.uploadFileListen = uploadFileListen;
		
		uploadFileMngListen = new UploadFileMngListen() {
			
			@Override
			public void uploadFileMngListen(String taskID) {
				
				if (runningTasks.containsKey(taskID)) {
					runningTasks.remove(taskID);
				}
				log.i("upload: " + taskID + " finish !!!");
				runningThread--;
				// Stops only when both the queue and runningTasks are empty; a finish with two
				// tasks still queued keeps the loop going.
				if(!UploadFileTasksMng.getInstance().isHasUploadTask() && runningTasks.size()<=0){
					log.i("There is no upload task, stop this thread !!!");
					isStop = true;
					if(!pool.isShutdown()){
						pool.shutdown();
					}
					release();
					
				}
			}
		};
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void run() {
		while(!isStop){
			//从上传管理队列中获取uploadTask 
			UploadFileTask uploadTask = UploadFileTasksMng.getInstance().getUploadTask();
			if (uploadTask != null) {
				if ((runningThread < POOL_SIZE)) {
					// 把监听保存进新建的任务
					if(uploadFileListen!=null){
						uploadTask.setUploadFileListen(uploadFileListen);
					}else{
						log.i("uploadFileListen is null, set setUploadFileListen fail !!!");
					}
					
					if (uploadFileMngListen != null) {
						uploadTask.setUploadFileMngListen(uploadFileMngListen);
					}else{
						log.i("uploadFileListen is null, set setUploadFileMngListen fail !!!");
					}
					
					log.i("startUploadTasks !!!");
					// The Future and task are stored under the same ID so both maps can be looked
					// up together.
					Future future = pool.submit(uploadTask);
					String id = uploadTask.getTaskID();
					Futures.put(id, future);
					runningTasks.put(id,uploadTask);
					runningThread++;
				}
				log.i("runningThread: "+runningThread);
				// 等待运行中的任务结束
				while (runningThread >= POOL_SIZE) {
					try {
						Thread.sleep(SLEEP_TIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				log.i("uploadTask is null !!!");
				try {
					Thread.sleep(SLEEP_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// isRelase is already true when the completion callback released the instance, so release
		// is not run a second time.
		if(isStop && !isRelase){
			log.i("pool.shutdown()!!!!");
			if(!pool.isShutdown()){
				pool.shutdown();
			}
			release();
		}
	}
	
	public void setMngThreadStop(boolean isStop){
		this.isStop = isStop;
	}
	
	public boolean isMngThreadStop(){
		return isStop;
	}
	
	//终止一个运行中上传的任务
	public boolean stopRunningTask(String taskID) {

		if (runningTasks.containsKey(taskID) && Futures.containsKey(taskID)) {
			UploadFileTask uploadTask = runningTasks.get(taskID);
			// The task is paused rather than its Future cancelled; the slot is freed at once, so
			// run may submit the next task.
			uploadTask.setPause(true);
			runningTasks.remove(taskID);
			runningThread--;
			return true;
		} else {
			return false;
		}
	}

	//终止全部运行中的uploadTask
	public void stopAllRunningTask() {
		for (Map.Entry<String, UploadFileTask> entry : runningTasks.entrySet()) {
			UploadFileTask uploadTask = entry.getValue();
			log.i("*setPause");
			uploadTask.setPause(true);
		}
		// The count and running map are reset, but the Futures entries are left in place.
		runningThread = 0;
		runningTasks.clear();
	}


}
