/* Stand-in for the 91 channel SDK's result callback; see NdCommplatform. */
package com.nd.commplatform;

public abstract class NdCallbackListener<T> {
	public abstract void callback(int responseCode, T result);
}
