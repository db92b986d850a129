/*
 * Static text helpers: null-safe emptiness checks, joining and splitting on a separator, merging
 * arrays and converting them to sets and lists, removing and replacing characters, strict date
 * parsing, fixed-width formatting and fetching a URL's body as text. The methods are independent
 * and share only the two constants. Several return their input unchanged for null or empty
 * strings. SEPARATOR is a single space, and where it is passed to split it is treated as a regular
 * expression.
 */
package com.sydabex.utility;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class StringUtil {
	public static final String SEPARATOR = " ";

	/**
	 * get empty string array;
	 * 
	 */
	public static final String[] EMPTY_ARRAY = new String[0];

	public static boolean isEmpty(String string) {
		return (string == null || string.length() == 0);
	}

	public static String getStringFromUrl(String url) {
		String dataContent = null;
		HttpURLConnection conn;
		URL connectUrl;
		try {
			connectUrl = new URL(url);
			conn = (HttpURLConnection) connectUrl.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.connect();
			// getInputStream throws for HTTP error statuses; that exception, like any other, is
			// printed, and the method returns null.
			InputStream is = conn.getInputStream();
			StringBuffer sb = new StringBuffer();
			int chars;
			// The body is decoded as UTF-8 text.
			Reader reader = new InputStreamReader(is, "UTF-8");
			while ((chars = reader.read()) != -1) {
				sb.append((char) chars);
			}
			is.close();
			conn.disconnect();
			dataContent = sb.toString();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return dataContent;
	}

	public static boolean isIpAddress(String ip) {
		if (ip == null || ip.trim().length() == 0)
			return false;
		String[] split = ip.split("\\.", -1);
		if (split.length != 4)
			return false;
		for (String s : split) {
			try {
				int k = Integer.parseInt(s);
				if (k < 0 || k > 255)
					return false;
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	public static final String joinStringArray(String[] array) {
		return joinStringArray(array, SEPARATOR);
	}

	/**
	 * A null array gives null and an empty array gives ""; for example, {"a","b"} with "," gives
	 * "a,b".
	 */
	public static final String joinStringArray(String[] array, String separator) {
		if (array == null)
			return null;

		if (array.length == 0)
			return "";

		StringBuilder b = new StringBuilder();

		for (int i = 0; i < array.length; i++) {
			b.append(array[i]);
			if (i < array.length - 1)
				b.append(separator); // do not put separator after last element.
		}

		return b.toString();
	}

	public static final String[] merge(String[] array1, String[] array2) {
		String[] result;
		// If one array is null, the other is returned as the same instance, with its duplicates
		// and order intact.
		if (array1 == null && array2 == null) {
			// both are null
			result = null;
		} else if (array1 == null) {
			// array2 is not null
			result = array2;
		} else if (array2 == null) {
			// array1 is not null
			result = array1;
		} else {
			// The HashSet drops duplicates and does not keep any order.
			HashSet<String> mergedSet = new HashSet<String>();

			for (String s : array1)
				mergedSet.add(s);
			for (String s : array2)
				mergedSet.add(s);

			result = StringUtil.toArray(mergedSet);
		}
		return result;
	}

	public static final String[] toStringArray(String string) {
		return toStringArray(string, StringUtil.SEPARATOR);
	}

	/**
	 * 
	 * Stringを区切り文字列で分割し、String[]を作成します。
	 * 
	 * @param string
	 * @param separator
	 * @return
	 */
	public static final String[] toStringArray(String string, String separator) {
		String[] result;
		if (string == null || string.length() == 0) {
			result = EMPTY_ARRAY;
		} else {
			// The separator is a regular expression, and split drops trailing empty strings; "a
			// b" with " " gives "a", "", "b", and the empty part survives trimming.
			result = string.split(separator);

			for (int i = 0; i < result.length; i++) {
				result[i] = result[i].trim();
			}
		}
		return result;
	}

	public static HashSet<String> toStringHashSet(String string) {
		HashSet<String> result = new HashSet<String>();

		if (string != null && string.length() != 0) {
			// The same splitting is used here, but the set merges duplicates; an empty string can
			// still be one of the members.
			String[] array = string.split(StringUtil.SEPARATOR);

			for (int i = 0; i < array.length; i++) {
				result.add(array[i].trim());
			}
		}

		return result;
	}

	public static String[] toArray(Collection<String> collection) {
		// The array is sized from size() first, so the collection must not change while it is
		// being copied.
		String[] array = new String[collection.size()];
		Iterator<String> i = collection.iterator();

		int index = 0;
		while (i.hasNext()) {
			array[index] = i.next();
			index++;
		}

		return array;
	}

	public static List<String> toList(String[] array) {
		List<String> list = new ArrayList<String>();
		// A null array throws NullPointerException here.
		for (String s : array) {
			list.add(s);
		}
		return list;
	}

	/**
	 * get eaten string. This method is not optimized.
	 * 
	 * @param string
	 * @param ignoreChar
	 * @return
	 */
	public static String eatCharacter(String string, char ignoreChar) {
		if (string == null || string.length() == 0)
			return string;

		char[] array = string.toCharArray();

		StringBuilder b = new StringBuilder();

		for (char c : array) {
			if (c == ignoreChar)
				continue;

			b.append(c);
		}

		return b.toString();
	}

	/**
	 * Replaces all occurrences of oldChar in this string with newChar.
	 * 
	 * @param string
	 * @param oldChar
	 * @param newChar
	 * @return
	 */
	public static String replaceCharacter(String string, char oldChar, char newChar) {
		if (string == null || string.length() == 0)
			return string;

		char[] array = string.toCharArray();

		StringBuilder b = new StringBuilder();

		for (char c : array) {
			if (c == oldChar) {
				b.append(newChar);
			} else {
				b.append(c);
			}
		}

		return b.toString();
	}

	/**
	 * Eat character exists in "\n", "\r\n", "\f"
	 * 
	 * @param string
	 * @return
	 */
	public static String removeEndOfLine(String string) {
		if (string == null || string.length() == 0) {
			return string;
		} else {
			char[] buf = string.toCharArray();
			StringBuilder b = new StringBuilder();
			for (char c : buf) {
				// Every CR, LF and form feed is removed wherever it occurs, not only at the end of
				// the text.
				if (c == '\n' || c == '\r' || c == '\f') {
					continue;
				} else {
					b.append(c);
				}
			}
			return b.toString();
		}
	}

	public static Date parseToDate(String src, String format) {
		if (format == null) {
			format = "MM/dd/yyyy";
		}

		// Parsing uses the default locale, and the result is a java.sql.Date built from the parsed
		// milliseconds.
		SimpleDateFormat ts = new SimpleDateFormat(format);
		ts.setLenient(false);
		Date result = null;
		try {
			// Strict, so an out-of-range field such as month 13 gives null, as unparseable text does.
			result = new Date(ts.parse(src).getTime());
		} catch (ParseException e) {
			result = null;
		}
		return result;
	}

	public static final List<String> split(String string, String[] separator) throws Exception {
		List<String> terms = new ArrayList<String>();
		char[][] separatorBuf = new char[separator.length][];
		for (int i = 0; i < separator.length; i++) {
			separatorBuf[i] = separator[i].toCharArray();
		}
		char[] buf = string.toCharArray();

		for (int i = 0; i < buf.length; i++) {
			for (int j = 0; j < separatorBuf.length; j++) {
				if (matches(buf, i, separatorBuf[j])) {

				}

				i++;
			}
		}

		return terms;
	}

	final static boolean contains(String[] array, String match) {
		if (array != null) {
			for (String s : array) {
				if (s.equals(match))
					return true;
			}
			return false;
		} else {
			return false;
		}
	}

	final static boolean matches(char[] buf, int position, char[] bufToMatch) {
		// The bounds check comes first so the loop never reads past buf; an empty bufToMatch
		// matches at any position up to buf.length.
		if (bufToMatch.length + position > buf.length)
			return false;

		for (int i = 0; i < bufToMatch.length; i++) {
			if (buf[position + i] != bufToMatch[i])
				return false;
		}
		return true;
	}

	public static final int findIndexInList(List<String> list, String match) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Returns the first matching index; a null list, like a miss, gives -1.
				if (list.get(i).equals(match)) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}

	public static String toString(Object obj, int length) {
		String result;
		if (obj == null) {
			result = "NULL";
		} else {
			result = obj.toString();
			if (result.length() > length) {
				// Longer text is cut to length-3 chars plus "..." so the result is exactly length
				// long; for example, "abcdefgh" with length 6 gives "abc...". Shorter text is
				// padded with spaces up to length. A null obj gives "NULL" without padding.
				result = result.substring(0, length - 3) + "...";
			} else {
				while (result.length() < length) {
					result += " ";
				}
			}
		}
		return result;
	}

	/**
	 * eat string
	 * 
	 * @param src
	 * @param string
	 * @return
	 */
	public static String eatString(String src, String string) {
		// The second argument is a regular expression, so eatString("a.b", ".") returns "" because
		// "." matches every character.
		return src.replaceAll(string, "");
	}

	/**
	 * eat string
	 * 
	 * @param src
	 * @param string
	 * @return
	 */
	public static String eatString(String src, String[] string) {
		// The patterns are applied in order, each on the result of the previous one.
		for (String s : string) {
			src = eatString(src, s);
		}
		return src;
	}

	/**
	 * from の間から，end までの文字列を除去する
	 * 
	 * @param src
	 * @param from
	 * @param to
	 * @return
	 */
	public static String removeString(String src, String from, String to) {
		// Repeatedly removes the first from marker through the first to marker after it, both
		// included, until no complete pair remains; "a<b>c<d>e" with "<" and ">" gives "ace".
		while (true) {
			int fromIndex = src.indexOf(from);
			if (fromIndex < 0)
				break;

			// endがあるか探す
			int endIndex = src.indexOf(to, fromIndex);
			if (endIndex < 0)
				break;

			src = src.substring(0, fromIndex) + src.substring(endIndex + to.length());
		}
		return src;
	}
}
