/*
 * Receives the URL to load once a UnionPay payment ends, on success or failure.
 */
package com.nd.commplatform.parcel;

interface UnionPayCallback
{
    public abstract void onResult(String s);
}
