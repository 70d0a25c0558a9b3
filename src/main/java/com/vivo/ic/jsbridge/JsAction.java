/*
 * One bridge action; ActionRouter calls execute and logs anything it throws.
 */
package com.vivo.ic.jsbridge;

public interface JsAction {

    void execute(String param, String callback) throws Exception;
}
