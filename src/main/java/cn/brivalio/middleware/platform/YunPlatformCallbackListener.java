package cn.brivalio.middleware.platform;

/**
 * Callbacks from the platform to the game.
 */
public interface YunPlatformCallbackListener {

	/**
	 * Receives the middleware result code, e.g. of the SDK's version check.
	 */
	interface ResultListener {
		void callback(int code);
	}
}
