package cn.brivalio.middleware;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import cn.brivalio.middleware.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import middlewareserver.MiddlewareServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the program under Robolectric, its host here, with the middleware server stand-in:
 * launches MainActivity, clicks the buttons named in -Dbuttons (comma-separated) in order, starts
 * each activity that MainActivity asks for and hands its result back, then closes MainActivity.
 * Prints the buttons, each toast and the log. The tests use its host part too.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class Start {
	private static int toastsShown;

	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = launch();
		for (Button button : buttons(controller.get())) {
			System.out.println("button: " + button.getText());
		}
		printToasts();
		for (String label : System.getProperty("buttons", "").split(",")) {
			if (!label.trim().isEmpty()) {
				System.out.println("click: " + label.trim());
				click(controller.get(), label.trim());
				printToasts();
			}
		}
		System.out.println("close MainActivity");
		controller.pause().stop().destroy();
	}

	/** Starts the middleware server stand-in and launches MainActivity, as the launcher does. */
	public static ActivityController<MainActivity> launch() throws Exception {
		MiddlewareServer.start();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	public static List<Button> buttons(Activity main) {
		ViewGroup content = main.findViewById(android.R.id.content);
		ViewGroup column = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		List<Button> buttons = new ArrayList<>();
		for (int i = 0; i < column.getChildCount(); i++) {
			buttons.add((Button) column.getChildAt(i));
		}
		return buttons;
	}

	/**
	 * Clicks the button with that label; starts the activity that MainActivity asks for, with its
	 * intent, and hands its result back. Returns that activity, or null when none was asked for.
	 */
	public static Activity click(Activity main, String label) throws Exception {
		for (Button button : buttons(main)) {
			if (button.getText().toString().equals(label)) {
				button.performClick();
			}
		}
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		Activity started = null;
		if (asked != null) {
			Class<? extends Activity> type = Class.forName(asked.intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			started = Robolectric.buildActivity(type, asked.intent).setup().get();
			shadowOf(main).receiveResult(asked.intent, shadowOf(started).getResultCode(),
					shadowOf(started).getResultIntent());
		}
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	private static void printToasts() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsShown < toasts.size(); toastsShown++) {
			System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
		}
	}
}
