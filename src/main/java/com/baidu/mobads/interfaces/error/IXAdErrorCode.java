/*
 * Builds and prints error texts, either from an XAdErrorCode with detail or from a raw id, message
 * and extra info.
 */
package com.baidu.mobads.interfaces.error;

import java.util.Map;

public interface IXAdErrorCode {
    String genCompleteErrorMessage(XAdErrorCode errorCode, String errorDetail);

    String getMessage(Map<String, Object> message);

    void printErrorMessage(XAdErrorCode errorCode, String errorDetail);

    void printErrorMessage(String id, String errorMsg, String extraInfo);
}
