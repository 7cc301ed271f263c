package cn.brivalio.middleware.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the middleware's open activities, so that exit() finishes them together and returns the
 * game to its own screen.
 */
public class BrivaLioApplication {
	private static BrivaLioApplication instance = null;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static BrivaLioApplication getInstance() {
		if (instance == null) {
			instance = new BrivaLioApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
