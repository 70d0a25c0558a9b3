package com.vivo.mobilead.net;

/** Base of the SDK's network classes. */
public abstract class NetworkBase {
}
