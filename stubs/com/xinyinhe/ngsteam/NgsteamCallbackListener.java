package com.xinyinhe.ngsteam;

/** Stand-in for the ngsteam billing SDK's listener: the status of a call and what it was about. */
public interface NgsteamCallbackListener<T> {
	void callback(int status, T info);
}
