/*
 * Four levels, debug, error, info and warn, each taking any number of parts.
 */
package com.baidu.mobads.interfaces.utils;

/** Each call takes its message parts; a Throwable among them is logged with its stack. */
public interface IXAdLogger {
    void d(Object... parts);

    void e(Object... parts);

    void i(Object... parts);

    void w(Object... parts);
}
