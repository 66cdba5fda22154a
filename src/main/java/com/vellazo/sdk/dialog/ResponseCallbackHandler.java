/*
 * HTTP response callback that treats each response as a success: handleResponse returns Boolean
 * true without reading the response and onFailure does nothing. onSuccess calls
 * SdkHelper.refreshSessionTime and then SdkUtils.clearSession with the stored context.
 */
package com.vellazo.sdk.dialog;

import android.content.Context;

import com.vellazo.sdk.http.ResponseCallback;

import org.apache.http.HttpResponse;

final class ResponseCallbackHandler implements ResponseCallback {

  final Context context;

  ResponseCallbackHandler(Context context) {
    this.context = context;
  }

  @Override
  public final Object handleResponse(int reqeustId, HttpResponse response) {
    return Boolean.valueOf(true);
  }

  @Override
  public final void onFailure(int requestId, int errorCode) {
  }

  @Override
  public final void onSuccess(int requestId, Object result) {
    SdkHelper.refreshSessionTime(this.context);
    SdkUtils.clearSession(context);
  }

}
