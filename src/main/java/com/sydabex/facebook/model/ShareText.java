/*
 * Feed post fields for ShareFacebook and ShareTextFacebook. Both call equals on every string
 * except message, so those must be non-null; "" leaves a field out.
 */
package com.sydabex.facebook.model;

public class ShareText {
	public String message;

	public String name;
	public String caption;
	public String link;
	public String description;
	public String picture;
	public byte[] image;

	/**
	 * image may be null; only ShareFacebook sends it.
	 */
	public ShareText(String message, String name, String caption, String link, String description, String picture, byte[] image){
		this.message = message;
		this.name = name;
		this.caption = caption;
		this.link = link;
		this.description = description;
		this.picture = picture;
		this.image = image;
	}

}
