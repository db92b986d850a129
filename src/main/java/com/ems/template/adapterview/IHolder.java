/*
 * Marker type for the row holders the adapter keeps as view tags.
 */
package com.ems.template.adapterview;

public interface IHolder {

}
