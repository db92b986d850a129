/*
 * Stream addresses read from a JSON object whose keys are the numbers 5, 1 and 6; toString returns
 * the one under key 6.
 */
package com.ems.template.adryoutube;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class YoutubeVideo implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("5")
    public String urlDefault;

    @SerializedName("1")
    public String urlV1;

    @SerializedName("6")
    public String urlV7;

    @Override
    public String toString() {

	return urlV7;
    }

}
