/*
 * Empty serializable type with no fields of its own.
 */
package com.ems.edwardsvacuum.model;

import java.io.Serializable;

public class Bookmark implements Serializable {
}
