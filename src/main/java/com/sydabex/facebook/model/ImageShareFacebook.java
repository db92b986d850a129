/*
 * Caption and image bytes that ShareFacebook posts to me/photos.
 */
package com.sydabex.facebook.model;

public class ImageShareFacebook {
	public String message;
	public byte[] image;
}
