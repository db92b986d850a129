/*
 * Lists the column storage types that DatabaseField and DatabaseFieldUpdate can declare.
 */
package com.sydabex.database.annotation;

public enum DataType {
	TEXT, INTEGER, BLOB, FLOAT, LONG;
}
