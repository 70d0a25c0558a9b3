/*
 * Holds an immutable pair of user id and parent id, set once in the constructor.
 */
package com.vivo.sdkplugin.account;

import android.text.TextUtils;

/** A signed-in user, and the parent account it belongs to, if any. */
public class LoginState {
    private final String userId;
    private final String parentId;

    public LoginState(String userId, String parentId) {
        this.userId = userId;
        this.parentId = parentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getParentId() {
        return parentId;
    }

    public boolean hasParent() {
        // True when parentId is neither null nor of length zero.
        return !TextUtils.isEmpty(parentId);
    }
}
