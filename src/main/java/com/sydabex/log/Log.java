package com.sydabex.log;

/**
 * Wrapper over the platform log that writes nothing while isDebug is false.
 */
public class Log {

	/**
	 * Public and mutable; setting it to false silences every call made through this class.
	 */
	public static boolean isDebug = true;

	public static void i(String tag, String msg) {
		if (isDebug)
			android.util.Log.i(tag, msg);
	}

}
