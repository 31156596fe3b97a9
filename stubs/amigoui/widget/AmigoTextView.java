// Stand-in for Gionee's Amigo UI widget amigoui.widget.AmigoTextView (not on any registry): a plain TextView,
// so that layouts can inflate it and code can cast to it.
package amigoui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AmigoTextView extends TextView {

    public AmigoTextView(Context context) {
        super(context);
    }

    public AmigoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmigoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
