/*
 * Holds one about entry; getData unwraps it from a JSON envelope whose data key holds the entry
 * and whose status decides whether it is returned.
 */
package com.ems.edwardsvacuum.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sydabex.database.BaseModel;

import java.io.Serializable;

public class About implements Serializable {

	public int id;
	public Field title;
	public Field content;
	public ExtraImage ext_image;

	public static class AboutManager extends BaseModel {

		@SerializedName("data")
		public About data;
	}

	public static About getData(String json) {
		Gson gson = new Gson();
		AboutManager config = gson.fromJson(json,
				AboutManager.class);

		// The status check ignores case, so "ok" also passes; any other value gives null.
		if (config.status.equalsIgnoreCase("OK")) {
			return config.data;
		}
		return null;
	}
}
