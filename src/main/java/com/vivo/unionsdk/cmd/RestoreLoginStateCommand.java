/*
 * Builds the command that carries a user id and, optionally, a parent's.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.account.LoginState;

/** Hands the game centre the login that was in force before the service was lost. */
public class RestoreLoginStateCommand extends BaseCommand {

    public RestoreLoginStateCommand() {
        super("RestoreLoginStateCommand");
    }

    public void setCommandPrams(LoginState state) {
        // Calling again replaces the stored user id.
        params.put("userId", state.getUserId());
    }

    public void addParentParam(LoginState parent) {
        // Takes the parent's own state and sends its user id under parentUserId.
        params.put("parentUserId", parent.getUserId());
    }
}
