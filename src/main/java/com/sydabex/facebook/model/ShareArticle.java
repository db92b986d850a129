/*
 * Link share; ShareFacebook sends name, link and quote, with the quote as the description.
 */
package com.sydabex.facebook.model;

public class ShareArticle {
	public String name;
	public String link;
	public String quote;
	public String picture;

}
