package com.ems.template.configuration;

/**
 * Marker interface for configuration types.
 */
public interface IConfiguration {

}
