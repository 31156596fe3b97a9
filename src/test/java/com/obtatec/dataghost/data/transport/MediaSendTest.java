package com.obtatec.dataghost.data.transport;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.model.DataModelHelper;
import com.obtatec.dataghost.data.model.DataModelManager;
import com.obtatec.dataghost.data.systemdata.FakeRowsProvider;
import com.obtatec.dataghost.exchange.mgr.TransportPackageManager;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MediaSendTest {

    private FakeRowsProvider media;

    @After
    public void clearSelection() {
        DataModelManager.getInstance().clearEverything();
    }

    private File image(String album, String name, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album + "/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        ContentValues row = new ContentValues();
        row.put(Images.Media._ID, media.rows.size() + 1);
        row.put(Images.Media.DATA, file.getPath());
        row.put(Images.Media.SIZE, size);
        row.put(Images.Media.TITLE, name);
        row.put(Images.Media.BUCKET_DISPLAY_NAME, album);
        row.put(MediaStore.Files.FileColumns.DISPLAY_NAME, name);
        media.rows.add(row);
        return file;
    }

    @Test
    public void selectedImagesArePackedOneItemPerFile() throws Exception {
        media = Robolectric.setupContentProvider(FakeRowsProvider.class, MediaStore.AUTHORITY);
        File a = image("Camera", "a.jpg", 20 * 1024);
        File b = image("Camera", "b.jpg", 30 * 1024);
        File c = image("Screenshots", "c.png", 12 * 1024);
        TransportPackageManager.init();

        // the picker selects the type: every image of every album
        DataModelHelper.addData(DataType.IMAGE);
        DataSender sender = new DataSender();
        Map<DataType, List<SendDataInfo>> selected = sender.getSelectedData(true);
        List<TransportPackage> packages = sender.buildPackageList(selected, null, true);

        assertEquals(1, packages.size());
        assertEquals(DataType.IMAGE, packages.get(0).getDataType());
        Map<String, Long> sent = new HashMap<String, Long>();
        for (TransportItem item : packages.get(0).getTransportItemList()) {
            FileTransportItem file = (FileTransportItem) item;
            assertEquals(file.getSendPath(), file.getID());
            sent.put(file.getSendPath(), file.getSize());
        }
        Map<String, Long> expected = new HashMap<String, Long>();
        expected.put(a.getPath(), a.length());
        expected.put(b.getPath(), b.length());
        expected.put(c.getPath(), c.length());
        assertEquals(expected, sent);
    }

    /**
     * Audio table of the media store that, like the real one, evaluates the selection.
     */
    public static class AudioTableProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table audio (_id integer primary key, _data text, _size integer,"
                    + " date_modified integer, _display_name text, title text, is_music integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("audio", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("audio", null, values);
            return uri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private File audio(AudioTableProvider table, String name, int isMusic) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Music/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[4096]);
        out.close();
        ContentValues row = new ContentValues();
        row.put(Audio.Media.DATA, file.getPath());
        row.put(Audio.Media.SIZE, file.length());
        row.put(Audio.Media.DISPLAY_NAME, name);
        row.put(Audio.Media.TITLE, name);
        row.put(Audio.Media.IS_MUSIC, isMusic);
        table.insert(Audio.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    @Test
    public void onlyMusicIsPackedAsMusic() throws Exception {
        AudioTableProvider table = Robolectric.setupContentProvider(AudioTableProvider.class, MediaStore.AUTHORITY);
        File song = audio(table, "song.mp3", 1);
        audio(table, "recording.amr", 0);
        TransportPackageManager.init();

        DataModelHelper.addData(DataType.MUSIC);
        DataSender sender = new DataSender();
        List<TransportPackage> packages = sender.buildPackageList(sender.getSelectedData(true), null, true);

        assertEquals(1, packages.size());
        List<TransportItem> items = packages.get(0).getTransportItemList();
        assertEquals(1, items.size());
        assertEquals(song.getPath(), ((FileTransportItem) items.get(0)).getSendPath());
    }
}
