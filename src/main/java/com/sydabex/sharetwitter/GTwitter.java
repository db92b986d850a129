/*
 * Holds the text and optional file for one post; ShareTwitter reads status and file directly.
 */
package com.sydabex.sharetwitter;

import java.io.File;

public class GTwitter {
    public String status;
    public File file;
    
    public GTwitter(String status) {
        this.status = status;
    }
    
    public GTwitter(String status, File file) {
        this.status = status;
        this.file = file;
    }
}
