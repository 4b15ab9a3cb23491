package com.bx.a.a;

import android.widget.ProgressBar;

/**
 * Stand-in for the ad SDK's download task: what to download (a URL), where to
 * (a folder ending in '/' and a file name) and the ProgressBar that shows it.
 * a(), b() and c() are where the SDK shows, ends and updates its notification;
 * that notification is not rebuilt here.
 */
public class a {
	private final String mUrl;
	private final String mFolder;
	private final String mName;
	private final ProgressBar mBar;
	private long mLength;

	public a(String url, String folder, String name, ProgressBar bar) {
		mUrl = url;
		mFolder = folder;
		mName = name;
		mBar = bar;
	}

	/** The download starts. */
	public void a() {
	}

	/** The download ends. */
	public void b() {
	}

	/** The download goes on. */
	public void c() {
	}

	/** The folder, ending in '/'. */
	public String d() {
		return mFolder;
	}

	/** The file name. */
	public String e() {
		return mName;
	}

	/** The URL. */
	public String getUrl() {
		return mUrl;
	}

	/** The ProgressBar. */
	public ProgressBar g() {
		return mBar;
	}

	/** The file's length, once the downloader knows it. */
	public long h() {
		return mLength;
	}

	/** The downloader records the file's length. */
	public void setLength(long length) {
		mLength = length;
	}

	@Override
	public String toString() {
		return mUrl + " -> " + mFolder + mName;
	}
}
