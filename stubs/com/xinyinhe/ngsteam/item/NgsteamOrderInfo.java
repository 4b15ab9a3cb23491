package com.xinyinhe.ngsteam.item;

/** Stand-in for the ngsteam billing SDK's order: name, order number, operator id and price. */
public class NgsteamOrderInfo {
	private String mName;
	private String mOrderno;
	private String mSmid;
	private String mPrice;

	public void setName(String name) {
		mName = name;
	}

	public void setOrderno(String orderno) {
		mOrderno = orderno;
	}

	public String getOrderno() {
		return mOrderno;
	}

	public void setSmid(String smid) {
		mSmid = smid;
	}

	public void setPrice(String price) {
		mPrice = price;
	}
}
