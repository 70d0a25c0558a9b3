/*
 * Reads the first Android account of one fixed type from AccountManager and exposes its name,
 * several user-data fields and a cached auth token. Each accessor looks the account up again
 * through getAccount and returns null when no matching account or stored value exists.
 */
package com.vivo.ic.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

public class AccountUtils {


    public static Account getAccount(Context context) {
        if (context == null) {
            return null;
        }
        // When several accounts of this type exist, only the first one returned is used.
        Account[] accounts = AccountManager.get(context).getAccountsByType(StringDecoder2.decode("", ""));
        if (accounts != null && accounts.length > 0) {
            return accounts[0];
        }

        return null;
    }

    private static String getUserData(Context context, String key) {
        Account account = getAccount(context);
        // AccountManager.get runs before the null check, so the context must be non-null here even
        // though getAccount accepts null.
        AccountManager accountManager = AccountManager.get(context);
        if (account == null) {
            return null;
        }
        return accountManager.getUserData(account, key);
    }

    public static boolean hasAccount(Context context) {
        return getAccount(context) != null;
    }

    public static String getAccountName(Context context) {
        Account account = getAccount(context);
        return account != null ? account.name : null;
    }

    /**
     * The four user-data getters differ only in the key they pass.
     */
    public static String getUserDataA(Context context) {
        return getUserData(context, StringDecoder2.decode("", ""));
    }

    public static String getUserDataB(Context context) {
        return getUserData(context, StringDecoder2.decode("", ""));
    }

    public static String getUserDataC(Context context) {
        return getUserData(context, StringDecoder2.decode("", ""));
    }

    public static String getUserDataD(Context context) {
        return getUserData(context, StringDecoder2.decode("", ""));
    }

    public static String getAuthToken(Context context) {
        Account account = getAccount(context);
        AccountManager accountManager = AccountManager.get(context);
        if (account == null) {
            return null;
        }
        // peekAuthToken returns only a token AccountManager already holds, without prompting the
        // user, or null if it has none.
        return accountManager.peekAuthToken(account, StringDecoder2.decode("", ""));
    }

}
