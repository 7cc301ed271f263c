package cn.brivalio.middleware.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnzipAssets {

	/**
	 * Unpacks the zip in the app's assets into outputDirectory. An existing file is replaced only
	 * when isReWrite is true.
	 */
	public static void unZip(Context ctx, String assetName, String outputDirectory, boolean isReWrite)
			throws IOException {
		File dir = new File(outputDirectory);
		dir.mkdirs();
		byte[] buffer = new byte[8192];
		try (ZipInputStream zip = new ZipInputStream(ctx.getAssets().open(assetName))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				File file = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else if (isReWrite || !file.exists()) {
					file.getParentFile().mkdirs();
					try (OutputStream out = new FileOutputStream(file)) {
						for (int n; (n = zip.read(buffer)) > 0;) {
							out.write(buffer, 0, n);
						}
					}
				}
			}
		}
	}
}
