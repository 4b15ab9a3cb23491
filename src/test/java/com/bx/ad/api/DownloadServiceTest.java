/*
 * Runs DownloadService as the ad SDK does: a task goes into the static queue com.bx.a.b.a.b.b
 * first, then the service gets a start command. The downloader stub copies each task's URL into
 * the task's folder and file name. Temporary files serve as file: URLs, so no network is needed.
 * The download thread posts toasts and progress to the main thread, and the test runs those posts
 * until the expected toasts appear. It then checks the written bytes, the ProgressBar, the
 * installer intents and that the queue ends empty.
 */
package com.bx.ad.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** DownloadService, started as the ad SDK starts it: after it puts a task into the queue. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Serves bytes as a file: URL. */
	private String serve(String name, byte[] bytes) throws Exception {
		// The stub opens any URL with java.net.URL, so a file: URI stands in for an HTTP server.
		File file = tmp.newFile(name);
		Files.write(file.toPath(), bytes);
		return file.toURI().toString();
	}

	/** The ad SDK's part: a task into the queue. */
	private com.bx.a.a.a queue(String url, String name) {
		// The folder ends in '/' because the stub and the assertions form the path as d() + e().
		com.bx.a.a.a task = new com.bx.a.a.a(url, tmp.getRoot() + "/apk/", name,
				new ProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleHorizontal));
		// This static list is shared by every test, and each test checks that the service leaves
		// it empty.
		com.bx.a.b.a.b.b.add(task);
		return task;
	}

	/** Runs what the download thread posts to the main thread until that many toasts are shown. */
	private void waitForToasts(int count) throws Exception {
		// Polls for up to 10 seconds. Each round sleeps for the background thread and then idles
		// the main looper so that posted toasts and progress updates run.
		long deadline = System.currentTimeMillis() + 10000;
		while (ShadowToast.shownToastCount() < count && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The count must match exactly, so an extra toast fails as surely as a missing one.
		assertEquals(count, ShadowToast.shownToastCount());
	}

	private void assertInstallerOpened(com.bx.a.a.a task) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(new File(task.d() + task.e())), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
	}

	@Test
	public void downloadsTheQueuedFilesOneAfterAnotherAndOpensTheInstaller() throws Exception {
		// 20000 bytes take three 8192-byte reads in the stub (8192 + 8192 + 3616), so progress is
		// posted several times. Fixed Random seeds make the content repeatable.
		byte[] first = new byte[20000];
		byte[] second = new byte[3000];
		new Random(1).nextBytes(first);
		new Random(2).nextBytes(second);
		com.bx.a.a.a one = queue(serve("one.src", first), "one.apk");
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		// The second task is queued after the service has started, so the service is expected to
		// pick up tasks added later with a new start command.
		com.bx.a.a.a two = queue(serve("two.src", second), "two.apk");
		service.startCommand(0, 2);

		waitForToasts(2);
		assertArrayEquals(first, Files.readAllBytes(new File(one.d() + one.e()).toPath()));
		assertArrayEquals(second, Files.readAllBytes(new File(two.d() + two.e()).toPath()));
		// The stub reports the length as message 2 and then the running total as message 3, so
		// both max and progress should reach 20000.
		assertEquals(first.length, one.g().getMax());
		assertEquals(first.length, one.g().getProgress());
		assertEquals(second.length, two.g().getProgress());
		assertInstallerOpened(two); // the latest started activity comes first
		assertInstallerOpened(one);
		assertEquals("下载成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, com.bx.a.b.a.b.b.size());
	}

	@Test
	public void aFileAlreadyThereIsInstalledAndFailedDownloadsGiveWayToTheNext() throws Exception {
		// The stub returns 2 when the target file already exists. The expected result is one toast
		// and the installer opened, with the existing byte 7 left as it is.
		com.bx.a.a.a there = queue(serve("there.src", new byte[] {1}), "there.apk");
		new File(there.d()).mkdirs();
		Files.write(new File(there.d() + there.e()).toPath(), new byte[] {7});
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		waitForToasts(1);
		assertEquals("文件已存在！", ShadowToast.getTextOfLatestToast());
		assertInstallerOpened(there);
		assertArrayEquals(new byte[] {7}, Files.readAllBytes(new File(there.d() + there.e()).toPath()));

		// A missing file makes the URL read throw, so the stub returns -1. An empty file has
		// length 0, so the stub returns 0. The test expects each of these to toast without opening
		// the installer.
		queue(new File(tmp.getRoot(), "missing.src").toURI().toString(), "missing.apk");
		service.startCommand(0, 2);
		queue(serve("empty.src", new byte[0]), "empty.apk");
		service.startCommand(0, 3);
		com.bx.a.a.a next = queue(serve("next.src", new byte[] {5}), "next.apk");
		service.startCommand(0, 4);
		// Four toasts in all: the existing file, the two failures and the final success.
		waitForToasts(4);
		assertTrue(ShadowToast.showedToast("文件下载异常！"));
		assertEquals("下载成功！", ShadowToast.getTextOfLatestToast());
		assertInstallerOpened(next);
		// Only next opened the installer after the existing file, so no other started activity is
		// left.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(0, com.bx.a.b.a.b.b.size());
	}
}
