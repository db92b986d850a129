/*
 * A location with address parts, coordinates and labelled phone, email and fax entries; getData
 * returns the matches list of a JSON envelope when its status is OK in any case, else null.
 */
package com.ems.edwardsvacuum.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sydabex.database.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Location implements Serializable {

	public String name;
	public String address_1;
	public String address_2;
	public String address_3;
	public String town;
	public String county;
	public String postcode;
	/**
	 * Read from the key full_address; the other fields use their own names as keys.
	 */
	@SerializedName("full_address")
	public String fullAddress;
	public String latitude;
	public String longitude;

	/**
	 * Each ext_ entry is a Field, so its text comes through getData or toString, which turn null
	 * into an empty string.
	 */
	public Field ext_type_1;
	public Field ext_email_type_1;
	public Field ext_email_type_2;
	public Field ext_telephone_type_2;
	public Field ext_telephone_type_3;
	public Field ext_telephone_1;
	public Field ext_telephone_2;
	public Field ext_telephone_3;
	public Field ext_email_1;
	public Field ext_email_2;
	public Field ext_fax;
	public Field ext_att;
	public Field ext_fax_number;
	
	public class LocationManager extends BaseModel {

		@SerializedName("matches")
		public ArrayList<Location> matches;

	}

	public static ArrayList<Location> getData(String json) {
		Gson gson = new Gson();
		LocationManager config = gson.fromJson(json, LocationManager.class);

		if (config.status.equalsIgnoreCase("OK")) {
			return config.matches;
		}
		return null;
	}
}
