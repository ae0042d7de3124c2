/*
 * Catch-block helpers that log a caught throwable through AppLog, using the caller's method name
 * as the tag. Each handler logs only when the private isBuildDebug flag is true, except
 * handleClassNotFoundException, which always calls AppLog. AppLog checks its own flag as well, so
 * a message appears only when that flag is also true. No handler rethrows, so the caller carries
 * on after the call.
 */
package raltavo.zeemedia.wionews.utillity;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.util.concurrent.ExecutionException;

public class AppExceptionHelper {

	/**
	 * Read by the handlers; this is a separate field from AppLog's flag of the same name, and the
	 * two are independent.
	 */
	private static boolean isBuildDebug;

	public static void handleNumberFormatException(String methodName, NumberFormatException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "NumberFormatException -->> ", e);
	}

	public static void handleInstantiationException(String methodName, InstantiationException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "InstantiationException -->> ", e);
	}

	public static void handleIllegalAccessException(String methodName, IllegalAccessException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "IllegalAccessException -->> ", e);
	}

	public static void handleClassNotFoundException(String methodName, ClassNotFoundException e) {
		// Called before the flag check, so this reaches AppLog even when isBuildDebug is false;
		// the stack trace below goes to standard error in addition.
		AppLog.e(methodName, "ClassNotFoundException -->> ", e);
		if (isBuildDebug)
			e.printStackTrace();
	}

	public static void handleIOException(String methodName, IOException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "IOException -->> ", e);
	}

	public static void handleParseException(String methodName, ParseException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "ParseException -->> ", e);
	}

	/**
	 * Takes the Exception base type, so it is the fallback for any exception that has no dedicated
	 * handler here.
	 */
	public static void handleException(String methodName, Exception e) {
		if (isBuildDebug)
			AppLog.e(methodName, "Exception -->> ", e);
	}

	public static void handleNullPointerException(String methodName, NullPointerException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "NullPointerException -->> ", e);
	}

	public static void handleSocketTimeoutException(String methodName, SocketTimeoutException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "SocketTimeoutException -->> ", e);
	}

	public static void handleIllegalStateException(String methodName, IllegalStateException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "handleIllegalStateException -->> ", e);
	}

	public static void handleConnectionException(String methodName, ConnectException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "handleConnectionException -->> ", e);
	}

	public static void handleInterruptedException(String methodName, InterruptedException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "handleInterruptedException -->> ", e);
	}

	public static void handleExecutionException(String methodName, ExecutionException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "handleExecutionException -->> ", e);
	}

	public static void handleIndexOutOfBoundsException(String methodName, IndexOutOfBoundsException e) {
		if (isBuildDebug)
			AppLog.e(methodName, "handleExecutionException -->> ", e);
	}

	/**
	 * Takes an Error, not an Exception, so callers must catch OutOfMemoryError explicitly to send
	 * it here.
	 */
	public static void handleOutOfMemoryError(String methodName, OutOfMemoryError e) {
		if (isBuildDebug)
			AppLog.e(methodName, "handleExecutionException -->> ", e);
	}
}
