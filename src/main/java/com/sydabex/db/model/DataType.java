/*
 * String constants naming column types for the type attribute of @Column, as Person uses them.
 */
package com.sydabex.db.model;

public interface DataType {
	public String TEXT = "TEXT";
	public String BLOB = "BLOB";
	public String LONG = "LONG";
	public String FLOAT = "FLOAT";
	public String DOUBLE = "DOUBLE";
	public String BOOLEAN = "BOOLEAN";
	public String INTEGER = "INTEGER";
}
