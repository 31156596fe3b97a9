// Stand-in for Gionee's Amigo UI widget amigoui.widget.AmigoListView (not on any registry): a plain ListView,
// so that layouts can inflate it and code can cast to it.
package amigoui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AmigoListView extends ListView {

    public AmigoListView(Context context) {
        super(context);
    }

    public AmigoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmigoListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
