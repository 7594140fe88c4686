/*
 * Stand-in for the life-cycle listener of the kongzue Dialog v2 library (obfuscated name a_2).
 * This is a stand-in written from the app's callers, not the library.
 */
package com.kongzue.dialog.a;

import android.app.Dialog;

/**
 * Told about a wait dialog's life. {@link #onDismiss()} fires once for every dismissal, whether the
 * user cancelled it or the app dismissed it.
 */
public interface a_2 {

    /** The dialog was created. */
    void a(Dialog dialog);

    /** The dialog was shown. */
    void b(Dialog dialog);

    /** The dialog went away. */
    void onDismiss();
}
