/*
 * Text value with an optional format; both getData and toString turn null data into an empty
 * string, so callers can show it without null checks.
 */
package com.ems.edwardsvacuum.model;

public class Field {

	public String data;
	public String format;
	
	public Field(){
		
	}
	
	public Field(String data){
		this.data = data;
	}
	
	public Field(String data, String format){
		this.data = data;
		this.format = format;
	}
	
	public String getData() {
		return data == null?"":data;
	}

	/**
	 * Setters return this so calls can be chained.
	 */
	public Field setData(String data) {
		this.data = data;
		return this;
	}

	public String getFormat() {
		return format;
	}

	public Field setFormat(String format) {
		this.format = format;
		return this;
	}

	@Override
	public String toString() {
		return data == null?"":data;
	}
	
	
}
