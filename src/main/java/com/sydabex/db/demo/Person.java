package com.sydabex.db.demo;

import com.sydabex.db.anotation.Column;
import com.sydabex.db.anotation.Table;
import com.sydabex.db.model.DataType;
import com.sydabex.db.model.Persistent;

@Table(name = "Person")
public class Person extends Persistent{

	/**
	 * The type string is appended to the column definition, so the key is an auto-incremented
	 * integer.
	 */
	@Column(name = "ID", type = DataType.INTEGER + " PRIMARY KEY AUTOINCREMENT")
	public int id;
	
	@Column(name = "Name")
	public String name;
	
	@Column(name = "Birthdate", type = DataType.LONG)
	public long birthDate;
	
	@Column(name = "Height", type = DataType.FLOAT)
	public float height;

	public Person(int id, String name, long birthDate, float height) {
		super();
		this.id = id;
		this.name = name;
		this.birthDate = birthDate;
		this.height = height;
	}
	
	/**
	 * No-argument constructor, kept alongside the full one for building an empty Person.
	 */
	public Person(){
		
	}
	
}
