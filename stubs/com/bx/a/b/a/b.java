package com.bx.a.b.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's download queue holder: b is the queue of download tasks
 * (com.bx.a.a.a) that the SDK fills before it starts DownloadService. Never null.
 */
public class b {
	public static List b = new ArrayList();
}
