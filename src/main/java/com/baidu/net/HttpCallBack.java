package com.baidu.net;

import org.apache.http.HttpResponse;

import unnamed.HttpTask;

/**
 * What RequestManager reports about one HttpTask, on the worker thread that ran it.
 */
public interface HttpCallBack {
	enum EXCEPTION_TYPE {
		NO_EXCEPTION, NET_EXCEPTION, PARSE_EXCEPTION, IO_EXCEPTION, FILE_NOT_FOUND_EXCEPITON
	}

	/** Before the request is sent. */
	default void onStart() {
	}

	/** The task was cancelled before it finished. */
	default void onCancel() {
	}

	/** The server answered 200; response is the unread reply. */
	void onSuccess(HttpTask task, HttpResponse response);

	/** The request could not be made, the server answered another status, or the reply could not be used. */
	void onFailure(HttpTask task, EXCEPTION_TYPE type, Exception e);
}
