package com.obtatec.dataghost.data.systemdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.Telephony.Sms;

import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.privatedata.loaders.PrivateSmsData;
import com.obtatec.dataghost.data.systemdata.restore.SmsDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsBackupRestoreTest {

    private FakeRowsProvider provider;

    @Before
    public void setUp() {
        FakeRowsProvider.columns = new String[] { Sms.ADDRESS, Sms.BODY, Sms.DATE, Sms.ERROR_CODE, Sms.LOCKED, Sms.PERSON,
                Sms.PROTOCOL, Sms.READ, Sms.REPLY_PATH_PRESENT, Sms.SEEN, Sms.SERVICE_CENTER, Sms.STATUS, Sms.SUBJECT, Sms.TYPE,
                "encrypt" };
        provider = Robolectric.setupContentProvider(FakeRowsProvider.class, "sms");
    }

    private static ContentValues sms(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put(Sms.ADDRESS, address);
        values.put(Sms.BODY, body);
        values.put(Sms.DATE, date);
        values.put(Sms.TYPE, Sms.MESSAGE_TYPE_INBOX);
        values.put(Sms.READ, 1);
        return values;
    }

    private String exportToTempFile(SmsDataSource source) {
        List<SendDataInfo> infos = source.buildSendDataInfos(null);
        assertEquals(1, infos.size());
        assertEquals("sms", infos.get(0).getID());
        return infos.get(0).getPath();
    }

    @Test
    public void exportedFileRestoresTheSameMessages() throws Exception {
        provider.rows.add(sms("10086", "hello", 1000L));
        provider.rows.add(sms("10010", "bye", 2000L));
        SmsDataSource source = new SmsDataSource();

        String path = exportToTempFile(source);
        assertTrue(path.endsWith("/amihuanji/temp/sms.txt"));
        // the field names are the file format the other phone reads
        String json = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        assertTrue(json.contains("\"address\":\"10086\""));
        assertTrue(json.contains("\"body\":\"bye\""));

        provider.rows.clear();
        assertTrue(source.restoreFromFiles(Collections.singletonList(path)));

        assertEquals(2, provider.rows.size());
        assertEquals("hello", provider.rows.get(0).getAsString(Sms.BODY));
        assertEquals(Long.valueOf(2000L), provider.rows.get(1).getAsLong(Sms.DATE));
    }

    @Test
    public void restoreSkipsMessagesThatAreAlreadyThere() {
        provider.rows.add(sms("10086", "hello", 1000L));
        provider.rows.add(sms("10010", "bye", 2000L));
        SmsDataSource source = new SmsDataSource();
        String path = exportToTempFile(source);

        provider.rows.remove(1);
        assertTrue(source.restoreFromFiles(Collections.singletonList(path)));
        assertEquals(2, provider.rows.size());

        // a second restore of the same file finds every message by its digest
        source.restoreFromFiles(Collections.singletonList(path));
        assertEquals(2, provider.rows.size());
    }

    @Test
    public void messagesDifferingInOneFieldHaveDifferentDigests() {
        SmsDataSource source = new SmsDataSource();
        provider.rows.add(sms("10086", "hello", 1000L));
        provider.rows.add(sms("10086", "hello", 1001L));
        List<Md5Hashable> entities = source.queryEntities(null);
        assertEquals(2, entities.size());
        assertFalse(entities.get(0).computeFullMD5Value().equals(entities.get(1).computeFullMD5Value()));
    }

    @Test
    public void missingBackupFileFailsTheRestore() {
        assertFalse(new SmsDataSource().restoreFromFiles(Collections.singletonList("/nonexistent/sms.txt")));
    }

    /** Takes the restored rows but has no encrypt column to flag them with. */
    public static class NoEncryptColumnProvider extends FakeRowsProvider {
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new SQLiteException("no such column: encrypt");
        }
    }

    @Test
    public void privateMessagesThatCannotBeFlaggedFailTheRestore() {
        FakeRowsProvider store = Robolectric.setupContentProvider(NoEncryptColumnProvider.class, "sms");
        ContentValues secret = sms("10086", "hidden", 1000L);
        secret.put("encrypt", 1);
        store.rows.add(secret);
        PrivateSmsData source = new PrivateSmsData();
        String path = source.buildSendDataInfos(null).get(0).getPath();

        store.rows.clear();
        assertFalse(source.restoreFromFiles(Collections.singletonList(path)));
    }
}
