// Stand-in for Gionee's Amigo UI amigoui.app.AmigoProgressDialog (not on any registry): a plain
// android.app.ProgressDialog. The theme number the code passes goes on to it unchanged.
package amigoui.app;

import android.app.ProgressDialog;
import android.content.Context;

public class AmigoProgressDialog extends ProgressDialog {

    public AmigoProgressDialog(Context context) {
        super(context);
    }

    public AmigoProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
