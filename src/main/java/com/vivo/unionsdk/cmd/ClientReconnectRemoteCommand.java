/*
 * Carries no parameters, so CommandClient sends only its name and an empty JSON object.
 */
package com.vivo.unionsdk.cmd;

/** Tells the game centre that this client is back after the service was lost. */
public class ClientReconnectRemoteCommand extends BaseCommand {

    public ClientReconnectRemoteCommand() {
        super("ClientReconnectRemoteCommand");
    }
}
