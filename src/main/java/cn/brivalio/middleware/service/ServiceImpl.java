package cn.brivalio.middleware.service;

import cn.brivalio.middleware.util.ClientUtil;

public class ServiceImpl implements Service {

	@Override
	public void checkOnlineUser(Long userId) throws Exception {
		if (!ClientUtil.post("/checkOnlineUser", "userId", userId).optBoolean("online")) {
			throw new Exception("user " + userId + " is not online");
		}
	}
}
