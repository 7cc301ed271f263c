package cn.brivalio.middleware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import cn.brivalio.middleware.db.DatabaseUtil;
import cn.brivalio.middleware.util.SharePreferencesEditor;

import com.nd.commplatform.NdCommplatform;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import middlewareserver.MiddlewareServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {

	@Test
	public void launchUnpacksAndRecordsTheSdkReportsAppsAndInitialisesThe91Sdk() throws Exception {
		Activity main = Start.launch().get();

		List<String> labels = new ArrayList<>();
		for (Button button : Start.buttons(main)) {
			labels.add(button.getText().toString());
		}
		assertEquals(Arrays.asList("云游游登录", "云游游支付", "91登录", "91支付", "91中心", "91bbs", "91社区"), labels);
		assertTrue(new File(main.getFilesDir(), Constants.BRIVALIO_LIBRARYNAME).isFile());
		assertTrue(new File(main.getFilesDir(), Constants.BRIVALIO_SDKNAME).isFile());
		assertEquals(3, rows(main));
		assertEquals(1, new SharePreferencesEditor(main).get("isZip", 0));
		assertEquals(109520, NdCommplatform.getInstance().appInfo.getAppId());
		assertEquals("YOUR_91_APP_KEY", NdCommplatform.getInstance().appInfo.getAppKey());
		assertTrue(ShadowToast.showedToast("1:"));

		// the apps report runs once a process, on its own thread
		MiddlewareServer server = MiddlewareServer.start();
		for (int wait = 0; wait < 100 && server.reports.isEmpty(); wait++) {
			Thread.sleep(100);
		}
		Map<String, String> report = server.reports.get(0);
		assertEquals("8", report.get("channel"));
		assertTrue(Arrays.asList(report.get("apps").split(",")).contains(main.getPackageName()));
	}

	@Test
	public void aSecondInitDoesNotUnpackAgain() throws Exception {
		Activity main = Start.launch().get();
		File library = new File(main.getFilesDir(), Constants.BRIVALIO_SDKNAME);
		assertTrue(library.delete());

		Start.launch();

		assertFalse(library.exists());
		assertEquals(3, rows(main));
	}

	@Test
	public void aFailedVersionCheckShowsTheNetworkToastAndStillCallsBack() throws Exception {
		NdCommplatform.getInstance().versionResponseCode = -1;
		try {
			Start.launch();
		} finally {
			NdCommplatform.getInstance().versionResponseCode = 0;
		}
		assertTrue(ShadowToast.showedToast("网络异常或者服务端出错"));
		assertTrue(ShadowToast.showedToast("1:"));
	}

	private static long rows(Activity main) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath(DatabaseUtil.DATABASE_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(db, DatabaseUtil.TABLE_RESOURCE);
		} finally {
			db.close();
		}
	}
}
