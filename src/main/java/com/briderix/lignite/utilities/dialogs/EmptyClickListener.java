/*
 * A button listener that does nothing; the dialog still closes after the click.
 */
package com.briderix.lignite.utilities.dialogs;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
