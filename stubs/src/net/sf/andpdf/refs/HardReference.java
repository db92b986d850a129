// Stand-in for HardReference of the Android PDF viewer port (net.sf.andpdf.refs): only its cache
// switch, which nothing here reads.
package net.sf.andpdf.refs;

public class HardReference {

	public static boolean sKeepCaches;
}
