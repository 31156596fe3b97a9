// Stand-in for Gionee's Amigo UI widget amigoui.widget.AmigoCheckBox (not on any registry): a plain CheckBox,
// so that layouts can inflate it and code can cast to it.
package amigoui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class AmigoCheckBox extends CheckBox {

    public AmigoCheckBox(Context context) {
        super(context);
    }

    public AmigoCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmigoCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
