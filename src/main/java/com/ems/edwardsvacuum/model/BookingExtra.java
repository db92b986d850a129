/*
 * Holds the countries block read from the settings key of a JSON envelope; getData returns it only
 * when the envelope's status is OK.
 */
package com.ems.edwardsvacuum.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sydabex.database.BaseModel;

import java.io.Serializable;

public class BookingExtra implements Serializable {

	public CountriesData countries;

	public class BookExtraManager extends BaseModel {

		@SerializedName("settings")
		public BookingExtra settings;
	}

	/**
	 * The status match is case-sensitive here, so "ok" is rejected.
	 */
	public static BookingExtra getData(String json) {
		Gson gson = new Gson();
		BookExtraManager config = gson.fromJson(json,
				BookExtraManager.class);

		// Any status other than OK gives null
		return config.status.equals("OK") ? config.settings : null;
	}
}
