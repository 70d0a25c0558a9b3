package com.baidu.mobads.interfaces.feeds;

/** The publisher's parameters of a feeds ad, handed on to the ad container. */
public interface IXAdFeedsRequestParameters {
}
