/*
 * Android service that downloads queued tasks one at a time: startDownload runs a DownloadRunnable
 * on a new thread, and DownloadHandler starts the next queued task after each one ends.
 */
package com.bx.ad.api;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class DownloadService extends Service {
	/** 任务 */
	com.bx.a.a.a mTask;
	/** 下载队列 */
	static List mQueue;
	/** 下一个任务在队列中的索引 */
	int mIndex = 0;
	// 下载器是否可用
	private boolean mEnabled = true;
	/**
	 * Created while the service is constructed on the main thread, so it uses the main looper.
	 */
	Handler mHandler = new DownloadHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("DownloadService", "service onCreate....");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("DownloadService", "service onStart....");
		mQueue = com.bx.a.b.a.b.b;
		System.out.println("下载队列总共：" + mQueue.size() + "个！");
		// Only a queue holding exactly one entry starts here; longer queues are advanced only by
		// the handler's chaining after a task ends.
		if (mQueue == null || mQueue.size() != 1) {
			return;
		}
		System.out.println("下载已经开始，进入下一个任务下载！");
		com.bx.a.a.a task = (com.bx.a.a.a) mQueue.get(0);
		startDownload(task, 0);
	}

	/** 开始下载任务 */
	final void startDownload(com.bx.a.a.a task, int index) {
		System.out.println("DownloadInfo>>>>>" + task.toString());
		// mIndex points one past the running task; the handler decrements it to find the finished
		// entry.
		mIndex = index + 1;
		System.out.println("index>>>>" + index);
		mTask = task;
		new Thread(new DownloadRunnable(this, task)).start();
	}

}
