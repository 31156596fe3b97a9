package com.obtatec.dataghost.data.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.model.DataCache;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.systemdata.FakeRowsProvider;
import com.obtatec.dataghost.data.ui.component.nat.DirectoryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NatImageShowActivityTest {

    @After
    public void resetStatics() {
        DataModelManager.getInstance().clearAll();
        DataCache.getInstance().clear();
    }

    private static void image(FakeRowsProvider media, long id, String album) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media._ID, id);
        row.put(MediaStore.Images.Media.DATA,
                new File(RuntimeEnvironment.getApplication().getFilesDir(), album + "/" + id + ".jpg").getPath());
        row.put(MediaStore.Images.Media.SIZE, 20480L);
        row.put(MediaStore.Images.Media.TITLE, "p" + id);
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        row.put(MediaStore.Files.FileColumns.DISPLAY_NAME, id + ".jpg");
        media.rows.add(row);
    }

    /** Waits for the list the screen fills from its loader thread. */
    private static AdapterView<?> shown(NatImageShowActivity activity, int id) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                return list;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing listed");
    }

    @Test
    public void albumsOfTheMediaStoreOpenToTheirImages() throws Exception {
        FakeRowsProvider media = Robolectric.setupContentProvider(FakeRowsProvider.class, MediaStore.AUTHORITY);
        image(media, 1, "Camera");
        image(media, 2, "Camera");
        image(media, 3, "Screenshots");
        NatImageShowActivity activity = Robolectric.buildActivity(NatImageShowActivity.class).setup().get();

        AdapterView<?> albums = shown(activity, R.id.show_data_listview);
        assertEquals(2, albums.getAdapter().getCount());
        View camera = null;
        for (int i = 0; i < 2; i++) {
            View row = albums.getAdapter().getView(i, null, albums);
            if ("Camera".equals(((TextView) row.findViewById(R.id.directory_name_tv)).getText().toString())) {
                camera = row;
            }
        }
        assertTrue(((TextView) camera.findViewById(R.id.total_count_tv)).getText().toString().startsWith("/2"));

        camera.findViewById(R.id.directory_layout).performClick();
        assertEquals(2, shown(activity, R.id.show_data_gridview).getAdapter().getCount());
    }

    @Test
    public void aCachedSelectionOfAnotherListDoesNotCountAmongTheAlbums() throws Exception {
        FakeRowsProvider media = Robolectric.setupContentProvider(FakeRowsProvider.class, MediaStore.AUTHORITY);
        image(media, 1, "Camera");
        List<Object> picked = new ArrayList<Object>();
        picked.add(7L);
        DataCache.getInstance().replaceEntry("Music", picked);
        NatImageShowActivity activity = Robolectric.buildActivity(NatImageShowActivity.class).setup().get();

        DirectoryAdapter albums = (DirectoryAdapter) shown(activity, R.id.show_data_listview).getAdapter();
        assertFalse(albums.getSelectedItems().containsKey("Music"));
    }
}
