package com.obtatec.dataghost.plugin.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obtatec.dataghost.plugin.vo.FileInfo;
import com.obtatec.dataghost.plugin.vo.PathInfo;
import com.obtatec.dataghost.plugin.vo.PluginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IDataGhostServiceTest {

    /** A plugin app's service that records what each call brought. */
    private static class Plugin extends IDataGhostService.Stub {
        final List<String> calls = new ArrayList<String>();
        PluginInfo info;

        @Override
        public PluginInfo getPluginInfo() {
            calls.add("getPluginInfo");
            return info;
        }

        @Override
        public boolean prepare() {
            calls.add("prepare");
            return true;
        }

        @Override
        public List<FileInfo> getFileInfo() {
            FileInfo file = new FileInfo();
            file.setPath("/data/a");
            file.setFile(true);
            return Arrays.asList(file, new FileInfo());
        }

        @Override
        public void handleSendCompleted() {
            calls.add("sendCompleted");
        }

        @Override
        public boolean restore(List<String> paths, long totalSize) {
            calls.add("restore " + paths + " " + totalSize);
            return false;
        }

        @Override
        public boolean restoreV2(List<PathInfo> pathInfos, long totalSize) {
            calls.add("restoreV2 " + describe(pathInfos) + " " + totalSize);
            return true;
        }

        @Override
        public void handleRestoreCompleted() {
            calls.add("restoreCompleted");
        }

        @Override
        public boolean restoreV3(List<PathInfo> pathInfos, List<String> tempPaths, long totalSize) {
            calls.add("restoreV3 " + describe(pathInfos) + " " + tempPaths + " " + totalSize);
            return true;
        }
    }

    private static String describe(List<PathInfo> pathInfos) {
        StringBuilder builder = new StringBuilder();
        for (PathInfo pathInfo : pathInfos) {
            builder.append(pathInfo.getSendPath()).append("->").append(pathInfo.getReceivePath()).append(';');
        }
        return builder.toString();
    }

    @Test
    public void proxyAndStubAgreeOnEachCall() throws Exception {
        Plugin plugin = new Plugin();
        IDataGhostService proxy = new DataGhostServiceProxy(plugin);
        PathInfo pathInfo = new PathInfo();
        pathInfo.setSendPath("/old/a");
        pathInfo.setReceivePath("/new/a");

        assertNull(proxy.getPluginInfo());
        plugin.info = new PluginInfo();
        plugin.info.setSize(42);
        assertEquals(42, proxy.getPluginInfo().getSize());
        assertTrue(proxy.prepare());
        List<FileInfo> files = proxy.getFileInfo();
        assertEquals("/data/a", files.get(0).getPath());
        assertTrue(files.get(0).isFile());
        assertEquals(2, files.size());
        proxy.handleSendCompleted();
        assertEquals(false, proxy.restore(Arrays.asList("/x", "/y"), 7));
        assertTrue(proxy.restoreV2(Arrays.asList(pathInfo), 8));
        proxy.handleRestoreCompleted();
        assertTrue(proxy.restoreV3(Arrays.asList(pathInfo), Arrays.asList("/tmp1"), 9));

        assertEquals(Arrays.asList("getPluginInfo", "getPluginInfo", "prepare", "sendCompleted",
                "restore [/x, /y] 7", "restoreV2 /old/a->/new/a; 8", "restoreCompleted",
                "restoreV3 /old/a->/new/a; [/tmp1] 9"), plugin.calls);
    }
}
