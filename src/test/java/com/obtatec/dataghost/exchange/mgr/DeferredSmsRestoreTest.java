package com.obtatec.dataghost.exchange.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.Telephony.Sms;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.SendDataInfo;
import com.obtatec.dataghost.data.systemdata.FakeRowsProvider;
import com.obtatec.dataghost.data.systemdata.restore.SmsDataSource;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.sdk.mgr.ConnectionStateManager;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The new phone receives SMS while it is not the default SMS app: the SMS are put aside, the
 * user is asked to make it the default SMS app, and then they are restored and the restore ends.
 */
@RunWith(RobolectricTestRunner.class)
public class DeferredSmsRestoreTest {

    private final List<Message2> messages = Collections.synchronizedList(new ArrayList<Message2>());
    private final MessageListener recorder = new MessageListener() {
        @Override
        public void onMessage(Message2 message, Object data) {
            messages.add(message);
        }
    };

    @After
    public void clearTransfer() {
        MessageBus.getInstance().removeListeners(Arrays.asList(ExMessage.RECOVER_DATA_SUCCESS), recorder);
        FakeRowsProvider.columns = new String[0];
        DataGhostStatusManager.getInstance().clear();
        ModelRegistry.clearAll();
    }

    @Test(timeout = 30000)
    public void smsPutAsideAreRestoredOnceTheAppIsTheDefaultSmsApp() throws Exception {
        FakeRowsProvider.columns = new String[] {Sms.ADDRESS, Sms.BODY, Sms.DATE, Sms.ERROR_CODE, Sms.LOCKED, Sms.PERSON,
                Sms.PROTOCOL, Sms.READ, Sms.REPLY_PATH_PRESENT, Sms.SEEN, Sms.SERVICE_CENTER, Sms.STATUS, Sms.SUBJECT, Sms.TYPE};
        FakeRowsProvider sms = Robolectric.setupContentProvider(FakeRowsProvider.class, "sms");
        ContentValues message = new ContentValues();
        message.put(Sms.ADDRESS, "10086");
        message.put(Sms.BODY, "hello");
        message.put(Sms.DATE, 1000L);
        message.put(Sms.TYPE, Sms.MESSAGE_TYPE_INBOX);
        message.put(Sms.READ, 1);
        sms.rows.add(message);
        List<SendDataInfo> exported = new SmsDataSource().buildSendDataInfos(null);
        sms.rows.clear();
        MessageBus.getInstance().registerForMessage(ExMessage.RECOVER_DATA_SUCCESS, recorder);
        // As on a phone where the app cannot grant itself the right to write SMS.
        DataGhostApp.setSmsPermissionGranted(false);

        FileTransportItem item = new FileTransportItem(exported.get(0).getPath(), DataType.SMS);
        item.setReceivePath(exported.get(0).getPath());
        TransportPackage pkg = new TransportPackage(DataType.SMS);
        pkg.addTransportItem(item);
        ReceiveManager.getInstance().onReceivePrepare();
        ReceiveManager.getInstance().onReceiveDataTypeSuccess(pkg);
        for (int i = 0; i < 200 && !ConnectionStateManager.getInstance().getReceivedPackages().contains(pkg); i++) {
            Thread.sleep(50);
        }
        ReceiveManager.getInstance().onReceiveSuccess();
        for (int i = 0; i < 200 && ModelRegistry.getFileModel().getRecoverStatus() != RecoverStatus.RECOVER_PROMPT; i++) {
            Thread.sleep(50);
        }
        assertEquals(RecoverStatus.RECOVER_PROMPT, ModelRegistry.getFileModel().getRecoverStatus());

        // The user makes this app the default SMS app; the receive screen then restores the rest.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(RuntimeEnvironment.getApplication().getPackageName());
        RecoverManager.getInstance().recoverAll();

        assertEquals(1, sms.rows.size());
        assertTrue(messages.contains(ExMessage.RECOVER_DATA_SUCCESS));
    }
}
