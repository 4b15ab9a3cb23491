/*
 * Launches the game's activity the way Android does. The launcher intent is resolved through the
 * package manager, and the class it names is built with Robolectric after an accelerometer has
 * been added. HdTest reuses launch. The test here checks what launch must leave behind: a
 * registered sensor listener, the exit dialog, the singleton, and a log that leaves out the
 * phone's identifiers.
 */
package com.garreren.tzdr.cg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.TelephonyManager;

import com.GarreRen.Ngsteam.SimCardInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/** Android launches hd from the launcher intent. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Builds the launcher activity as Android starts it, with an accelerometer on the phone. */
	static hd launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The sensor is added before the activity is built, so the activity can find an
		// accelerometer while it starts.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Resolving through the manifest fails with a null ResolveInfo if no activity is declared
		// for the launcher intent.
		ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
		assertNotNull("no launcher activity", info);
		Class<? extends Activity> launched = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup() runs the activity through its start-up lifecycle. The cast fails if the launcher
		// activity is not hd.
		return (hd) Robolectric.buildActivity(launched, launcher).setup().get();
	}

	@Test
	public void launcherStartsHd() throws Exception {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Each identifier is set so that the log check below can show it is absent.
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setLine1Number("13800000002");
		shadowOf(tm).setSubscriberId("460010000000003");
		shadowOf(tm).setSimSerialNumber("89860000000000000004");
		hd activity = launch();
		// The first "info" log entry is expected to carry the SIM state but none of the four
		// identifiers.
		String details = ShadowLog.getLogsForTag("info").get(0).msg;
		assertTrue(details, details.contains("SimState = "));
		for (String secret : new String[] {"860000000000001", "13800000002", "460010000000003", "89860000000000000004"}) {
			assertFalse(details, details.contains(secret));
		}
		assertEquals("com.garreren.tzdr.cg", activity.getPackageName());
		// getInstance must return the launched activity, because HdTest's static calls depend on
		// it.
		assertSame(activity, hd.getInstance());
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		assertTrue(shadowOf(sensors).hasListener(activity));
		assertNotNull(hd.mExitGameDlg);
		assertEquals(SimCardInfo.Instance().GetDeviceModel(), hd.getBuildModel());
	}
}
