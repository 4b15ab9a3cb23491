/*
 * Handles download events on the main thread: codes 1, 4 and 6 come from DownloadRunnable when a
 * task succeeds, fails or finds its file present, and 2 and 3 update the task's progress view.
 * After each ending, the finished entry is removed from the list that onStart stored in mQueue,
 * and the next entry, if any, is started.
 */
package com.bx.ad.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

final class DownloadHandler extends Handler {
	final DownloadService mService;

	DownloadHandler(DownloadService service) {
		mService = service;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Success: the file at the path from d() plus e() is handed to the system as a package
		// install request.
		case 1:
			mService.mTask.b();
			// startDownload left mIndex one past the running task, so decrementing gives its
			// position, and removing it shifts the next task into that slot. Example: queue [A,
			// B], A runs at 0 and mIndex is 1; on finish mIndex becomes 0, A is removed, size 1 >
			// 0, so B starts at 0.
			mService.mIndex--;
			com.bx.a.b.a.b.b.remove(mService.mIndex);
			File fileOne = new File(mService.mTask.d()
					+ mService.mTask.e());
			Log.e("OpenFile", fileOne.getName());
			Intent intentOne = new Intent();
			intentOne.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentOne.setAction(Intent.ACTION_VIEW);
			intentOne.setDataAndType(Uri.fromFile(fileOne),
					"application/vnd.android.package-archive");
			mService.startActivity(intentOne);
			System.out.println("下载队列里面还剩：" + DownloadService.mQueue.size()
					+ "个可以继续下载！" + mService.mIndex);
			if (DownloadService.mQueue != null
					&& DownloadService.mQueue.size() > mService.mIndex) {
				com.bx.a.a.a task = (com.bx.a.a.a) DownloadService.mQueue
						.get(mService.mIndex);
				mService.startDownload(task, mService.mIndex);
			}
			Toast.makeText(mService, "下载成功！", Toast.LENGTH_SHORT).show();
			break;
		// DownloadRunnable sends only 1, 4 and 6, so any 2 or 3 comes from another holder of
		// mHandler.
		case 2:
			mService.mTask.a();
			mService.mTask.g().setVisibility(View.VISIBLE);
			mService.mTask.g().setMax((int) (mService.mTask.h()));
			break;

		case 3:
			// 视图更新
			mService.mTask
					.g()
					.setProgress(
							((Integer) msg.obj)
									.intValue());
			mService.mTask.c();
			break;

		// Failure: the same removal and chaining as for success, but no install is started.
		case 4:
			mService.mTask.b();
			mService.mIndex--;
			com.bx.a.b.a.b.b.remove(mService.mIndex);
			if (DownloadService.mQueue != null
					&& DownloadService.mQueue.size() > mService.mIndex) {
				com.bx.a.a.a task = (com.bx.a.a.a) DownloadService.mQueue
						.get(mService.mIndex);
				mService.startDownload(task, mService.mIndex);
			}

			Toast.makeText(mService, "文件下载异常！", Toast.LENGTH_SHORT)
					.show();
			break;

		// File already present: removal comes before b() here, then install and chaining as for
		// success.
		case 6:
			mService.mIndex--;
			com.bx.a.b.a.b.b.remove(mService.mIndex);
			mService.mTask.b();
			File file = new File(mService.mTask.d()
					+ mService.mTask.e());
			Log.e("OpenFile", file.getName());
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			mService.startActivity(intent);
			if (DownloadService.mQueue != null
					&& DownloadService.mQueue.size() > mService.mIndex) {
				com.bx.a.a.a task = (com.bx.a.a.a) DownloadService.mQueue
						.get(mService.mIndex);
				mService.startDownload(task, mService.mIndex);
			}
			Toast.makeText(mService, "文件已存在！", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
