package com.xiaomi.mipush.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi push SDK's {@code MiPushCommandMessage}: the result of a command (register,
 * set-alias, subscribe-topic...) the push service ran for the app.
 */
public class MiPushCommandMessage {
    private String command;
    private List<String> commandArguments;
    private long resultCode;
    private String reason;

    /** Reads the result from the extras command, commandArguments (a string list), resultCode (a long) and reason. */
    public static MiPushCommandMessage fromBundle(Bundle bundle) {
        MiPushCommandMessage message = new MiPushCommandMessage();
        message.command = bundle.getString("command");
        ArrayList<String> arguments = bundle.getStringArrayList("commandArguments");
        message.commandArguments = arguments != null ? arguments : new ArrayList<String>();
        message.resultCode = bundle.getLong("resultCode");
        message.reason = bundle.getString("reason");
        return message;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    /** 0 when the command succeeded. */
    public long getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason + "}, commandArguments={"
                + commandArguments + "}";
    }
}
