/*
 * Row model for the Person table: @Column annotations give each public field its column name, and
 * give id, birthDate and height a DataType; id is marked as the primary key.
 */
package com.sydabex.db.demo;

import com.sydabex.db.anotation.Column;
import com.sydabex.db.anotation.Table;
import com.sydabex.db.model.DataType;
import com.sydabex.db.model.Persistent;

@Table(name = "Person")
public class Person extends Persistent{

	/**
	 * The auto-incremented integer key, left out when inserting.
	 */
	@Column(name = "ID", type = DataType.INTEGER, isPrimaryKey = true, isAutoIncrement = true)
	public int id;
	
	@Column(name = "Name")
	public String name;
	
	@Column(name = "Birthdate", type = DataType.LONG)
	public long birthDate;
	
	@Column(name = "Height", type = DataType.FLOAT)
	public float height;

	/**
	 * Sets every field, including id.
	 */
	public Person(int id, String name, long birthDate, float height) {
		super();
		this.id = id;
		this.name = name;
		this.birthDate = birthDate;
		this.height = height;
	}
	
	public Person(){
		
	}
	
}
