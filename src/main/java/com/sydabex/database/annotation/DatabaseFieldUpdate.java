/*
 * Runtime-retained field annotation with the same column attributes as DatabaseField (name and
 * data type required, flags defaulting to false) plus a required integer fromVersion.
 */
package com.sydabex.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseFieldUpdate {
	String name();
	boolean primaryKey()	default false;
	boolean unique()		default false;
	boolean autoIncrement() default false;
	DataType dataType();
	int fromVersion();
	
}
