package com.vellazo.sdk.http;

import org.apache.http.HttpResponse;

/**
 * Receives the server's reply to a request, by its request code. handleResponse turns a reply
 * into a result; null or an Integer status code ends in onFailure, any other result in onSuccess.
 */
public interface ResponseCallback {

	Object handleResponse(int requestCode, HttpResponse response);

	void onFailure(int requestCode, int errorCode);

	void onSuccess(int requestCode, Object result);
}
