// Stand-in for Gionee's Amigo UI amigoui.app.AmigoActivity (not on any registry): a plain
// android.app.Activity that hands out an AmigoActionBar and passes the action bar's home (up)
// button on to the back listener set on it.
package amigoui.app;

import android.app.Activity;
import android.view.MenuItem;

public class AmigoActivity extends Activity {

    private AmigoActionBar mAmigoActionBar;

    public AmigoActionBar getAmigoActionBar() {
        if (mAmigoActionBar == null) {
            mAmigoActionBar = new AmigoActionBar(this);
        }
        return mAmigoActionBar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && mAmigoActionBar != null
                && mAmigoActionBar.performBackClick()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
