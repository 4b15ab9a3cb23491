/*
 * Runs one download on a worker thread and reports its outcome to the service's handler as a
 * message code, so all follow-up work runs on the handler's thread.
 */
package com.bx.ad.api;

import android.os.Message;

import com.bx.pay.b.e;

final class DownloadRunnable implements Runnable {
	final DownloadService mService;
	/** 任务 */
	private final com.bx.a.a.a mTask;

	DownloadRunnable(DownloadService service, com.bx.a.a.a task) {
		mService = service;
		mTask = task;
	}

	public void run() {
		// Status -1 and 0 both send 4, 1 sends 1 and 2 sends 6; any other value sends nothing, so
		// the queue is not advanced.
		int status = new e(mService.mHandler)
				.a(mTask);
		Message msg;
		if (status == -1) {
			msg = new Message();// 异常
			msg.what = 4;
			mService.mHandler.sendMessage(msg);
			System.out.println("下载文件异常！");
		} else if (status == 0) {
			msg = new Message();// 文件为空,按异常处理
			msg.what = 4;
			mService.mHandler.sendMessage(msg);
			System.out.println("下载文件大小为空！");
		} else if (status == 1) {
			msg = new Message();// 下载成功
			msg.what = 1;
			mService.mHandler.sendMessage(msg);
			System.out.println("下载文件成功！");
		} else if (status == 2) {
			msg = new Message();// 存在文件,直接安装
			msg.what = 6;
			mService.mHandler.sendMessage(msg);
			System.out.println("文件已经存在！");
		}
	}
}
