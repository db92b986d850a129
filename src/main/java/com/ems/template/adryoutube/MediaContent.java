/*
 * Playable media entry that adds duration and medium text to the url.
 */
package com.ems.template.adryoutube;

public class MediaContent extends Media {

	private static final long serialVersionUID = 1L;
	public String duration;
	public String medium;

}
