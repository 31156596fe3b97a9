/*
 * Adapts the SMS data source to private messages. Rows come from the SMS provider with
 * forEncrypt=true and are wrapped in a PrivateSmsEntity that also keeps the row's encrypt value.
 * Backups go to their own temp text file and are parsed back as PrivateSmsEntity lists. After the
 * parent applies a restore batch, onBatchApplied sends a second batch that sets encrypt to 1 on
 * each row it returned.
 */
package com.obtatec.dataghost.data.privatedata.loaders;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtatec.dataghost.data.DataMarker;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.systemdata.Md5Hashable;
import com.obtatec.dataghost.data.systemdata.entity.SmsEntity;
import com.obtatec.dataghost.data.systemdata.restore.SmsDataSource;
import com.obtatec.dataghost.data.privatedata.items.PrivateSmsEntity;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.util.CommonUtil;
import com.obtatec.dataghost.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PrivateSmsData extends SmsDataSource {

	@Override
	public int countRecords(DataMarker marker) {
		int size = super.countRecords(marker);
		Logger.log("private sms count = " + size);
		return size;
	}

	@Override
	public DataType getDataType() {
		return DataType.PRIVATE_SMS;
	}

	@Override
	public Object getID() {
		return "private_sms";
	}

	@Override
	protected Uri getContentUri() {
		// Overrides the parent's content URI, so queries made through it carry the forEncrypt
		// parameter.
		return Uri.parse("content://sms?forEncrypt=true");
	}

	@Override
	public Md5Hashable createEntity(Cursor cursor) {
		// The parent builds the ordinary SmsEntity first; the cast requires it to return that
		// type.
		SmsEntity sst = (SmsEntity) super.createEntity(cursor);
		PrivateSmsEntity privateSms = new PrivateSmsEntity(sst);
		// The encrypt column is read as an int; a missing column gives index -1 and the read
		// fails.
		int encrypt = cursor.getInt(cursor.getColumnIndex("encrypt"));
		privateSms.setEncrypt(encrypt);
		return privateSms;
	}

    @Override
	public String getBackupTitle() {
		String backupPath = StoragePaths.getRootPath();
		StringBuffer sb = new StringBuffer();
		// Example: with root /sdcard the result is /sdcard/amihuanji/temp/private_sms_items.txt.
		sb.append(backupPath).append("/amihuanji").append("/temp").append("/private_sms_items").append(".").append("txt");
		return sb.toString();
	}
	
    @Override
	public List<Md5Hashable> parseEntities(String content) throws Exception {
		ObjectMapper mapper = CommonUtil.getObjectMapper();
		// The token makes Jackson build PrivateSmsEntity elements; the raw cast lets them pass as
		// List<Md5Hashable>.
		List<Md5Hashable> sst = (List) mapper.readValue(content, new PrivateSmsTypeReference(this));
		if (CommonUtil.isEmpty(sst)) {
			return new ArrayList<Md5Hashable>();
		}
		return sst;
	}
	
    @Override
    public void onBatchApplied(ContentProviderResult[] results){
       ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
       ContentValues smsBox = new ContentValues();
    
       // mark the restored messages as encrypted
       smsBox.put("encrypt", 1); 
       
       // One update per result, aimed at the row URI from the first batch with restore=true
       // appended; each result must carry a uri, or buildUpon fails.
       for (ContentProviderResult operateResult : results) {
           operations.add(ContentProviderOperation.newUpdate(
                          operateResult.uri.buildUpon()
                          .appendQueryParameter("restore", "true").build())
                          .withValues(smsBox).build());
       }
       
       // The update batch goes to the authority of getAuthorityUri().
       String AUTHORITY = getAuthorityUri().getAuthority().toString();
       // A failure here fails the restore. The rows from the first batch stay in place without the
       // encrypt flag.
       try {
           DataGhostApp.getContext().getContentResolver().applyBatch(AUTHORITY, operations);
       } catch (Exception e) {
           Logger.e(e);
           // Rethrown as an unchecked exception because this override declares none.
           throw new IllegalStateException(e);
       }
    }

}
