/*
 * Parses a single-object response. On code 1 it passes the nested object to
 * AdConfigManager.parseConfig and returns that result, while any other code throws NetException
 * with the response code.
 */
package com.vivo.mobilead.parser;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.net.NetException;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class SingleAdParser extends BaseParser{

    @Override
    protected Object parse(JSONObject jsonObject) throws NetException {
        if (jsonObject != null) {
            StringDecoder2.decode("", "");
             new StringBuilder().append(StringDecoder2.decode("", ""))
                    .append(jsonObject);
            int code = com.vivo.ic.json.JsonUtils.getInt(StringDecoder2.decode("", ""), jsonObject);
            String msg = com.vivo.ic.json.JsonUtils.getString(StringDecoder2.decode("", ""), jsonObject);
            VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") +
                    code + StringDecoder2.decode("", "") + msg);
            if (code == 1) {
                // ad is null when the field is absent, yet it is still handed to parseConfig; the
                // log below only changes its first argument in that case.
                JSONObject ad = com.vivo.ic.json.JsonUtils.getJSONObject(StringDecoder2.decode("", ""), jsonObject);
                VADLog.d(ad == null ? StringDecoder2.decode("", "") : StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
                return AdConfigManager.getInstance().parseConfig(ad);
            } else {
                throw new NetException(code, StringDecoder2.decode("", ""));
            }
        }
        // Only reached for a null object, which read already rejects with code 103.
        return null;
    }
}
