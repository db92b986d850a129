/*
 * Holds a name, a link and a File to share.
 */
package com.sydabex.facebook.model;

import java.io.File;

public class ShareFile {
	public String name;
	public String link;
	public File file;
}
