/*
 * Each code carries a number. getMessage looks up its text in ErrorMessages with that number as a
 * string key, so REQUEST_PARAM_ERROR uses the key "1".
 */
package com.baidu.mobads.interfaces.error;

import com.baidu.mobads.errors.ErrorMessages;

public enum XAdErrorCode {
    REQUEST_PARAM_ERROR(1);

    private final int code;

    XAdErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return ErrorMessages.lookup("" + code);
    }
}
