package com.obtatec.dataghost.data.privatedata.loaders;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.obtatec.dataghost.data.DataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrivateAppListProviderTest {

    @Test
    public void withoutTheEncryptSpaceServiceTheListIsEmpty() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(
                "com.obtatec.encryptspace", "com.obtatec.encryptspace.restore.EncryptDataRemoteService"));
        FutureTask<List<DataItem>> load = new FutureTask<List<DataItem>>(() -> new PrivateAppListProvider().loadItems(null));
        Thread thread = new Thread(load);
        thread.setDaemon(true);
        thread.start();
        assertTrue(load.get(20, TimeUnit.SECONDS).isEmpty());
    }
}
