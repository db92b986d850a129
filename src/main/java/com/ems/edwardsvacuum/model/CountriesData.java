/*
 * Pair of type and data strings read from JSON.
 */
package com.ems.edwardsvacuum.model;

import com.google.gson.annotations.SerializedName;

public class CountriesData {

	@SerializedName("type")
	public String type;

	@SerializedName("data")
	public String data;
}
