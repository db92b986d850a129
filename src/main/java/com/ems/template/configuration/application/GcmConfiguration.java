/*
 * Holds the sender id given at construction and an action string that stays null until setAction
 * is called; both can be changed later through the setters.
 */
package com.ems.template.configuration.application;

import android.content.Context;

import com.ems.template.configuration.IConfiguration;

public class GcmConfiguration implements IConfiguration{
	
	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderID) {
		this.senderId = senderID;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	private String senderId;
	private String action;
	
	public GcmConfiguration(Context context, String senderID) {
		this.senderId = senderID;
	}
	
}
