package com.vivo.mobilead.net;

/** A request's callback; no caller hands one in. */
public interface Callback {
}
