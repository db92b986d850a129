/*
 * Runtime annotation on a field that describes one column: its name, a type string defaulting to
 * DataType.TEXT, and primary key, not-null, autoincrement and unique flags that are off unless
 * set.
 */
package com.sydabex.db.anotation;

import com.sydabex.db.model.DataType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({
	ElementType.FIELD
})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String name();
	String type() default DataType.TEXT;
	boolean isPrimaryKey() default false;
	boolean isNotNull() default false;
	boolean isAutoIncrement() default false;
	boolean isUnique() default false;
}
