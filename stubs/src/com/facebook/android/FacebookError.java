// Stand-in for FacebookError of Facebook's old Android SDK (com.facebook.android), which no registry serves.
package com.facebook.android;

public class FacebookError extends RuntimeException {
}
