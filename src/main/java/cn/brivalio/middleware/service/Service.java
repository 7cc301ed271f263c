package cn.brivalio.middleware.service;

/**
 * The middleware server's user service.
 */
public interface Service {

	/** Returns when the user is online at the server, throws when not. */
	void checkOnlineUser(Long userId) throws Exception;
}
