/*
 * Serializable base class for mapped models like Person; it declares no fields or methods.
 */
package com.sydabex.db.model;

import com.sydabex.db.anotation.Table;

import java.io.Serializable;

@Table(name="Persistent")
public class Persistent implements Serializable{
	
}
