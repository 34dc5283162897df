/*
 * An Exception that pairs its message with an Intent, stored once at construction in a private
 * final field.
 */
package com.gg.android.gms.common;

import android.content.Intent;

public class UserRecoverableException extends Exception {
    private final Intent resolutionIntent;

    public UserRecoverableException(String message, Intent resolutionIntent) {
        super(message);
        this.resolutionIntent = resolutionIntent;
    }
}
