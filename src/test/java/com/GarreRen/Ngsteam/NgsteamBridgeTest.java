/*
 * Drives the Ngsteam bridge and SimCardInfo as a game does, against the billing stub and the
 * Robolectric telephony shadow. Setup runs in order: static AppInfo and OrderItemMap calls, then
 * Init with a listener, then NgsteamInit, and only then OrderItem. Each billing answer goes into a
 * queue that the test polls.
 */
package com.GarreRen.Ngsteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.xinyinhe.ngsteam.NgsteamPlatform;
import com.xinyinhe.ngsteam.item.NgsteamOrderInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Ngsteam bridge and SimCardInfo, as a game's code calls them. */
@RunWith(RobolectricTestRunner.class)
public class NgsteamBridgeTest {
	/**
	 * The listener fills this queue, and timed polls let the test wait for an answer or see that
	 * none came.
	 */
	private final BlockingQueue<String> bills = new LinkedBlockingQueue<String>();

	@After
	public void unpaid() {
		// The stub keeps its pay status in a static field, which outlives a test, so it is set
		// back to the failing default.
		NgsteamPlatform.setPayStatus(NgsteamPlatform.STATUS_FAILED);
	}

	private void assertBill(int result) throws Exception {
		// Waits up to 10 seconds; a missing answer polls as null and fails. P001 is the order
		// number the test expects for OrderItem(1).
		assertEquals(result + " P001", bills.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void orderedItemsEndInTheListener() throws Exception {
		AppInfo.SetAppId(1001);
		OrderItemMap.SetSmid("2");
		OrderItemMap.SetOrderUnit(1, "Lifes", "P001", "2.00");
		OrderItemMap.SetOrderUnit(1, "Diamonds", "P002", "4.00");
		NgsteamBridge bridge = NgsteamBridge.getInstance();
		bridge.Init(RuntimeEnvironment.getApplication(), new ICGameNgsteam() {
			@Override
			public void OnBillFinish(int billResult, NgsteamOrderInfo info) {
				bills.add(billResult + " " + info.getOrderno());
			}
		});
		bridge.NgsteamInit();

		// With the default status 1 the test expects BILL_FAILED; status 0 then gives BILL_SUCCESS
		// and 8001 gives BILL_CANCEL.
		bridge.OrderItem(1);
		assertBill(ICGameNgsteam.BILL_FAILED);
		NgsteamPlatform.setPayStatus(0);
		bridge.OrderItem(1);
		assertBill(ICGameNgsteam.BILL_SUCCESS);
		NgsteamPlatform.setPayStatus(8001);
		bridge.OrderItem(1);
		assertBill(ICGameNgsteam.BILL_CANCEL);
		// An item with no registered order must bring no answer within 200 ms.
		bridge.OrderItem(99);
		assertNull(bills.poll(200, TimeUnit.MILLISECONDS));
		bridge.Dispose();
	}

	@Test
	public void simCardInfoTellsTheOperatorAndSimState() {
		Context app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46001");
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		SimCardInfo sim = SimCardInfo.Instance();
		sim.StartUp(app);
		assertTrue(sim.IsUnicom());
		assertFalse(sim.IsMobile());
		assertFalse(sim.IsTel());
		assertTrue(sim.IsStartUp());
		assertFalse(sim.IsSIM());
		// The SIM state changes after StartUp and IsSIM still follows it, so the test expects the
		// state to be read on each call.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		assertTrue(sim.IsSIM());
	}
}
