package cn.brivalio.middleware.thread;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import cn.brivalio.middleware.util.ClientUtil;

/**
 * Reports the package names of the installed apps and the channel to the middleware server.
 */
public class CollectAppsThread implements Runnable {
	private final Context ctx;
	private final int channel;

	public CollectAppsThread(Context ctx, Handler handler, int channel) {
		this.ctx = ctx;
		this.channel = channel;
	}

	@Override
	public void run() {
		StringBuilder apps = new StringBuilder();
		for (PackageInfo info : ctx.getPackageManager().getInstalledPackages(0)) {
			if (apps.length() > 0) {
				apps.append(',');
			}
			apps.append(info.packageName);
		}
		try {
			ClientUtil.post("/reportApps", "channel", channel, "apps", apps);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
