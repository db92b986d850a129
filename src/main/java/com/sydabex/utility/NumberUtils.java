/*
 * Formats a value as currency with NumberFormat, for the given locale or the device default;
 * format throws IllegalArgumentException for objects that aren't numbers.
 */
package com.sydabex.utility;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 
 * Number関連のクラス
 * 
 */
public class NumberUtils {
	/**
	 * 
	 * 通貨フェーマットを取得する
	 * 
	 * @param money
	 */
	public static final String getCurrency(Object money){
		return getCurrency(money, Locale.getDefault());
	}
	
	/**
	 * 
	 * 通貨フェーマットを取得する
	 * 
	 * @param money
	 */
	public static final String getCurrency(Object money, Locale locale) {
		return NumberFormat.getCurrencyInstance(locale).format(money);
	}
}
