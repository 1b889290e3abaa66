package com.cybelix.game.android.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {

	/**
	 * The whole asset as UTF-8 text, or "" when it can't be read.
	 */
	public static String loadFromAssets(Context context, String name) {
		try {
			return readAll(context.getAssets().open(name));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The whole stream as UTF-8 text ("" for null); the stream is closed.
	 */
	public static String readAll(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
