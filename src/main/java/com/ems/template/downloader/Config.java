/*
 * Gson target for the service response: a status, a message and an untyped config payload.
 */
package com.ems.template.downloader;

import java.io.Serializable;

public class Config  implements Serializable{
	
	private static final long serialVersionUID = -9191922671496337789L;
		public String status;
		public String message;
		
		public Object config;
	
}
