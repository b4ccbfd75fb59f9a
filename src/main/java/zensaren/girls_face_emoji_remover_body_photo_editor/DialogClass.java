/*
 * Wraps one AlertDialog holding a spinner: setProgressDialog builds and shows it, and
 * dismissDialog closes the last one built.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

/**
 * A plain modal progress dialog, shown while an interstitial is about to appear.
 */
public class DialogClass {
    private final Context context;
    private AlertDialog dialog;

    public DialogClass(Context context) {
        this.context = context;
    }

    public void setProgressDialog() {
        // It cannot be cancelled, so only dismissDialog closes it. Each call replaces the field,
        // so only the newest dialog can be dismissed through this object.
        dialog = new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).create();
        dialog.show();
    }

    public void dismissDialog() {
        // Does nothing if no dialog was built yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
