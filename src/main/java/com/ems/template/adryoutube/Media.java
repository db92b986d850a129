/*
 * Serializable base for a media entry, holding only its address.
 */
package com.ems.template.adryoutube;

import java.io.Serializable;

public class Media implements Serializable{

	private static final long serialVersionUID = 1429996967174012437L;
	public String url;

}
