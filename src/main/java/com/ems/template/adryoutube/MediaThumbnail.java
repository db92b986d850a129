/*
 * Thumbnail entry that adds height, width and time, all stored as strings.
 */
package com.ems.template.adryoutube;

public class MediaThumbnail extends Media{

	private static final long serialVersionUID = -5536313867750567106L;
	public String height;
	public String width;
	public String time;

}
