/*
 * Builds the command that carries the channel string under the key channel.
 */
package com.vivo.unionsdk.cmd;

/** Hands the game centre the channel read from the app's package. */
public class SendChannelInfoCommand extends BaseCommand {

    public SendChannelInfoCommand() {
        super("SendChannelInfoCommand");
    }

    public void setParams(String channel) {
        // A second call replaces the earlier channel.
        params.put("channel", channel);
    }
}
