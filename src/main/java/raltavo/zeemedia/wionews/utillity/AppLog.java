/*
 * Thin wrappers over android.util.Log and Toast that do nothing unless the private isBuildDebug
 * flag is true. When it is, each log call prefixes the message with its level letter and an arrow,
 * so d("Tag", "x") writes "d: -->> x".
 */
package raltavo.zeemedia.wionews.utillity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public abstract class AppLog {

	private static boolean isBuildDebug;

	public static void d(String tag, String message) {
		if (isBuildDebug) {
			Log.d(tag, "d: -->> " + message);
		}
	}

	public static void e(String tag, String message, Throwable t) {
		if (isBuildDebug) {
			Log.e(tag, "e: -->> " + message, t);
		}
	}

	public static void e(String tag, String message) {
		if (isBuildDebug) {
			Log.e(tag, "e: -->> " + message);
		}

	}

	public static void w(String tag, String message) {
		if (isBuildDebug) {
			Log.w(tag, "w: -->> " + message);
		}
	}

	public static void i(String tag, String message) {
		if (isBuildDebug) {
			Log.i(tag, "i: -->> " + message);
		}
	}

	/**
	 * Shows a short toast, under the same flag as the log calls.
	 */
	public static void Toast(Context ctx, String message) {
		if (isBuildDebug) {
			Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
		}
	}

}
