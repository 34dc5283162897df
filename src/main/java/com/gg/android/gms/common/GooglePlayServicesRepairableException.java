/*
 * Holds an int error code alongside the message and resolution Intent kept by
 * UserRecoverableException.
 */
package com.gg.android.gms.common;

import android.content.Intent;

public class GooglePlayServicesRepairableException extends UserRecoverableException {
    private final int errorCode;

    public GooglePlayServicesRepairableException(int errorCode, String message, Intent intent) {
        super(message, intent);
        this.errorCode = errorCode;
    }
}
