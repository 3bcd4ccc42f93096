/*
 * Stand-in for the 91 platform SDK (sign-in and billing: not rebuilt): how it answers a request.
 */
package com.nd.commplatform;

public interface NdCallbackListener<T> {
	void callback(int code, T result);
}
