/*
 * Tests the static calls that the C++ game makes on hd, after StartTest.launch has built the
 * activity. The natives stand in as printed lines on System.out, which setup redirects into a
 * buffer. printed runs pending main-thread work and then splits the buffer into lines. heard keeps
 * only the lines beginning with "on". The buffer grows for the whole test, so each heard call
 * returns every game line so far, not just the newest ones. After each test, stdout and the BXPay
 * stub's static result are put back.
 */
package com.garreren.tzdr.cg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bx.pay.BXPay;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The calls that the C++ game makes on hd, and what the game (the stand-in library) hears back. */
@RunWith(RobolectricTestRunner.class)
public class HdTest {
	/**
	 * PrintStream autoflushes in UTF-8, so decoding the buffer as UTF-8 sees every printed line.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private PrintStream stdout;
	private hd activity;

	@Before
	public void start() throws Exception {
		activity = StartTest.launch();
		stdout = System.out;
		// The redirect happens after launch, so lines printed while starting up stay out of the
		// buffer.
		System.setOut(new PrintStream(output, true, "UTF-8"));
	}

	@After
	public void restore() {
		System.setOut(stdout);
		// The BXPay result is static in the stub and would otherwise leak into the next test.
		BXPay.setResult("fail");
	}

	/** Runs what hd posted to the main thread; then the lines printed, and the game's lines (its natives all start with "on"). */
	private List<String> printed() throws Exception {
		// Idling first lets work that hd posted to the main thread print before the buffer is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return Arrays.asList(output.toString("UTF-8").split("\n"));
	}

	private List<String> heard() throws Exception {
		List<String> game = new ArrayList<String>();
		for (String line : printed()) {
			if (line.startsWith("on")) {
				game.add(line);
			}
		}
		return game;
	}

	@Test
	public void purchaseHandsThePaymentResultToTheGame() throws Exception {
		hd.ShowPurchaseDialogue(hd.PayCode_BuyAllStats);
		assertTrue(printed().contains("String PayCode = 0003"));
		// With the stub's default "fail" result, the game is expected to hear false for the item
		// with PayCode 0003.
		assertEquals(Arrays.asList("onFinishedPurchaseSDK false 3"), heard());

		BXPay.setResult("success");
		hd.ShowPurchaseDialogue(hd.PayCode_BuyOneStat);
		// The test expects an unknown pay code (9) to add no game line. The first line repeats
		// because the buffer accumulates.
		hd.ShowPurchaseDialogue(9);
		assertEquals(Arrays.asList("onFinishedPurchaseSDK false 3", "onFinishedPurchaseSDK true 1"), heard());
	}

	@Test
	public void exitDialogYesExitsTheGameAndNoJustCloses() throws Exception {
		hd.ShowExitGame(0);
		// The dialog is shown from the main thread, so the looper must run before isShowing is
		// checked.
		printed();
		AlertDialog dialog = hd.mExitGameDlg;
		assertTrue(dialog.isShowing());
		assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// No gives the game nothing and only closes the dialog. The later single onExitGame line
		// confirms that No added nothing.
		assertEquals(Arrays.asList(), heard());
		assertFalse(dialog.isShowing());

		hd.ShowExitGame(0);
		printed();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Arrays.asList("onExitGame"), heard());
	}

	@Test
	public void deviceDetailsGoToTheGame() throws Exception {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		// Only the device id is set, and the test expects that id as the SIM serial number the
		// game hears.
		hd.GetSimSerialNumber();
		hd.GetDeviceName();
		assertEquals(Arrays.asList("onReturnSimSerialNumber 860000000000001",
				"onReturnDeviceName " + Build.MODEL), heard());
		assertEquals("860000000000001", hd.getDeviceId_2());
	}

	@Test
	public void hostLookupFallsBackToLoopback() throws Exception {
		assertTrue(InetAddress.getByName(hd.gethostbyname("localhost")).isLoopbackAddress());
		// An unparsable host is expected to come back as the IPv4 loopback string rather than an
		// exception.
		assertEquals("127.0.0.1", hd.gethostbyname("[bad"));
	}

	@Test
	public void accelerometerValuesReachTheGame() throws Exception {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {1.5f, -2f, 9.75f}).build());
		// A gyroscope event passed straight to onSensorChanged must add no game line, so only the
		// accelerometer event is heard.
		activity.onSensorChanged(SensorEventBuilder.newBuilder(
				ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE), new float[] {4f, 5f, 6f}).build());
		List<String> heard = heard();
		assertEquals(1, heard.size());
		String[] words = heard.get(0).split(" ");
		assertEquals("onDidAccelerate", words[0]);
		// 1.5, -2 and 9.75 are exact in binary floating point, so a zero delta is enough after the
		// float-to-text-to-double round trip.
		assertEquals(1.5, Double.parseDouble(words[1]), 0);
		assertEquals(-2, Double.parseDouble(words[2]), 0);
		assertEquals(9.75, Double.parseDouble(words[3]), 0);

		hd.destroyAccelerometer();
		assertFalse(shadowOf(sensors).hasListener(activity));
	}
}
