package com.bx.pay.b;

import android.os.Handler;

import com.bx.a.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the ad SDK's downloader: downloads a task's URL (http or file) into its
 * folder and file name with java.net.URL, and tells the handler: what=2 once the length
 * is known, what=3 with the bytes copied so far (an Integer) while copying.
 */
public class e {
	private final Handler mHandler;

	public e(Handler handler) {
		mHandler = handler;
	}

	/** @return 2 when the file is already there, 0 when its length is 0, -1 on an I/O error, else 1 */
	public int a(a task) {
		File file = new File(task.d() + task.e());
		if (file.exists()) {
			return 2;
		}
		try {
			URLConnection connection = new URL(task.getUrl()).openConnection();
			try (InputStream in = connection.getInputStream()) {
				long length = connection.getContentLengthLong();
				if (length == 0) {
					return 0;
				}
				task.setLength(length);
				mHandler.sendEmptyMessage(2);
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					int total = 0;
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
						total += n;
						mHandler.sendMessage(mHandler.obtainMessage(3, Integer.valueOf(total)));
					}
				}
			}
			return 1;
		} catch (IOException ex) {
			file.delete();
			return -1;
		}
	}
}
