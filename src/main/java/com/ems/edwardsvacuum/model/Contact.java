/*
 * Contact form data, filled either field by field or all at once.
 */
package com.ems.edwardsvacuum.model;

import java.io.Serializable;

public class Contact implements Serializable {

	public String name;
	public String phone;
	public String email;
	public String ext_company_name;
	public String ext_country;
	public String message;
	
	public Contact() {
		
	}

	/**
	 * Argument order differs from field order: company comes second and lands in ext_company_name.
	 */
	public Contact(String name, String company,String phone, String email,
			String country, String message) {
		this.name = name;
		this.phone = phone;
		this.email = email;
		this.ext_company_name = company;
		this.ext_country = country;
		this.message = message;
	}
}
