/*
 * Holds a width and height for a feeds ad request; both are set once in the constructor and only
 * read back afterwards.
 */
package com.baidu.mobad.feeds;

import com.baidu.mobads.interfaces.feeds.IXAdFeedsRequestParameters;

/** The size a publisher asks of a feeds ad. */
public class RequestParameters implements IXAdFeedsRequestParameters {
    private final int width;
    private final int height;

    public RequestParameters(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
