// Stand-in for Gionee's Amigo UI widget amigoui.widget.AmigoButton (not on any registry): a plain Button,
// so that layouts can inflate it and code can cast to it.
package amigoui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AmigoButton extends Button {

    /** The Amigo button style last set; Amigo picks the button's look from it. */
    private int mButtonStyle;

    public AmigoButton(Context context) {
        super(context);
    }

    public AmigoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmigoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setButtonStyle(int style) {
        mButtonStyle = style;
    }

    public int getButtonStyle() {
        return mButtonStyle;
    }
}
