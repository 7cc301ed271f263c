/* Stand-in for the 91 channel SDK's sign-in callback; see NdCommplatform. */
package com.nd.commplatform;

public class NdMiscCallbackListener {
	public interface OnLoginProcessListener {
		void finishLoginProcess(int code);
	}
}
