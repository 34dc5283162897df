// Stand-in for the Play-services sign-in client internals, which are not rebuilt; only what the decompiled sign-in files call.
package com.gg.android.gms.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class whose name must survive shrinking. */
@Retention(RetentionPolicy.CLASS)
public @interface KeepName {
}
