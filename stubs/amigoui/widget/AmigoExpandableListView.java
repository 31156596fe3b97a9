// Stand-in for Gionee's Amigo UI widget amigoui.widget.AmigoExpandableListView (not on any registry): a plain ExpandableListView,
// so that layouts can inflate it and code can cast to it.
package amigoui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class AmigoExpandableListView extends ExpandableListView {

    public AmigoExpandableListView(Context context) {
        super(context);
    }

    public AmigoExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmigoExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
