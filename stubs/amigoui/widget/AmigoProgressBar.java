// Stand-in for Gionee's Amigo UI widget amigoui.widget.AmigoProgressBar (not on any registry): a plain ProgressBar,
// so that layouts can inflate it and code can cast to it.
package amigoui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AmigoProgressBar extends ProgressBar {

    public AmigoProgressBar(Context context) {
        super(context);
    }

    public AmigoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmigoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
