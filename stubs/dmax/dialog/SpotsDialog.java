// Stand-in for the SpotsDialog library's progress dialog (not served): a plain spinning progress
// dialog.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        setView(new ProgressBar(context));
    }
}
