package com.tech.android.homepage;

import android.app.Dialog;
import android.content.Context;

/**
 * Type of the sign-in screen's unused field {@code pd}; nothing creates or shows one.
 */
public class TransparentProgressDialog extends Dialog {

    public TransparentProgressDialog(Context context) {
        super(context);
    }
}
