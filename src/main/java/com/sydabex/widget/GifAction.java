package com.sydabex.widget;

/**
 * Callback that reports whether a GIF frame decoded.
 */
public interface GifAction
{
    /**
     * result of play Gif image
     * @param parseStatus : true - decoder successful
     * 		   false -  fail to be decoded
     * @param frameIndex : index of the frame
     */
    public void parseOk(boolean parseStatus,int frameIndex);
}
