/*
 * Checked exception thrown by ShareTwitter.updateStatus when the trimmed status exceeds 140
 * characters.
 */
package com.sydabex.sharetwitter;

public class TextTooLongException extends Exception {
    private static final long serialVersionUID = 1L;

    public TextTooLongException(String string) {
        super(string);
    }
    
    public TextTooLongException(String string, Throwable t) {
        super(string, t);
    }
    
}
