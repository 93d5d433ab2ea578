/*
 * Click listener that closes the dialog it was built with; the survey dialog's close button uses
 * it.
 */
package com.galdalio.travel.lib;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener
implements View.OnClickListener {
    private Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
