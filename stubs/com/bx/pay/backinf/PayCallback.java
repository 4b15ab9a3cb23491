package com.bx.pay.backinf;

import java.util.Map;

/** Stand-in for the BXPay billing SDK's callback: gets the payment's answer, "result" among its keys. */
public interface PayCallback {
	void pay(Map respons);
}
