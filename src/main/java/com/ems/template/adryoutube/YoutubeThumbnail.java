package com.ems.template.adryoutube;

import java.io.Serializable;

/**
 * Thumbnail addresses from the JSON response; toString yields the high-quality one, hqDefault.
 */
public class YoutubeThumbnail implements Serializable {

	private static final long serialVersionUID = 1L;

	public String sqDefault;

	public String hqDefault;

	@Override
	public String toString() {

		return hqDefault;
	}

}
