package com.obtatec.dataghost.sdk.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Looper;

import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.data.ownApp.OwnAppType;
import com.obtatec.dataghost.data.ownApp.manager.AgentServiceConnector;
import com.obtatec.dataghost.data.ownApp.manager.OwnAppDataHandler;
import com.obtatec.dataghost.exchange.mgr.ClientConnectManager;
import com.obtatec.dataghost.exchange.mgr.ExchangeProvider;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.mgr.RecoverManager;
import com.obtatec.dataghost.exchange.mgr.SendManager;
import com.obtatec.dataghost.exchange.mgr.TransferRecorder;
import com.obtatec.dataghost.exchange.model.ClientConnectStatus;
import com.obtatec.dataghost.exchange.model.HostConnectStatus;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.exchange.model.RecoverStatus;
import com.obtatec.dataghost.exchange.model.SendStatus;
import com.obtatec.dataghost.exchange.msg.ExMessage;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.msg.MessageBus;
import com.obtatec.dataghost.msg.MessageListener;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.sdk.env.AmiEnv;
import com.obtatec.dataghost.sdk.heartbeat.HeartbeatManager;
import com.obtatec.dataghost.sdk.mgr.ApStateManager;
import com.obtatec.dataghost.sdk.protocol.notify.NotifyType;
import com.obtatec.dataghost.sdk.transfer.ProtocolUtil;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfo;
import com.obtatec.dataghost.sdk.vo.connect.HostInfo;
import com.obtatec.dataghost.sdk.vo.transport.FileTransportItem;
import com.obtatec.dataghost.sdk.vo.transport.TransportPackage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * An old phone (host: opens the hotspot, learns the new phone's plugins, sends) and a new phone
 * (client: joins it, receives and restores) in one process over loopback, driven through the managers the screens call. The radio is the only
 * thing simulated: the system's "hotspot on" broadcast and the "Wi-Fi joined" broadcast. The
 * settings point the hotspot address at 127.0.0.1 and the ports at free ones.
 *
 * Each phone's program starts its server with ProtocolServer.startServer, whose thread first
 * closes every server socket of the process (one phone, one process). The old phone's server is
 * therefore bound again with ProtocolServer.runServer, the same call without that clean-up, once
 * the new phone's server listens.
 *
 * Its own looper mode gives this class its own sandbox, so AmiConstants reads the settings set
 * here.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PhoneToPhoneTransferTest {

    private static final List<ExMessage> STEPS = Arrays.asList(ExMessage.C_SCAN_BEGIN, ExMessage.S_CONNCECT_ASSURE,
            ExMessage.CS_CONNECT_SUCCESS, ExMessage.SEND_DATA_SUCCESS, ExMessage.RECEIVE_DATA_SUCCESS,
            ExMessage.RECOVER_DATA_SUCCESS);

    private static final String PLUGIN = "com.example.notes";

    private final List<Message2> messages = Collections.synchronizedList(new ArrayList<Message2>());

    @BeforeClass
    public static void pointAtThisMachine() throws Exception {
        System.setProperty("dataghost.hotspot.ip", "127.0.0.1");
        System.setProperty("dataghost.port.main", String.valueOf(freePort()));
        System.setProperty("dataghost.port.data", String.valueOf(freePort()));
    }

    private static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    @After
    public void stopBothPhones() throws Exception {
        HeartbeatManager.getInstance().stop();
        ClientConnectManager.getInstance().stopScan();
        ProtocolServer.shutdownAll();
        restorePool().set(RecoverManager.getInstance(), null);
        OwnAppDataHandler.getInstance().disconnectAll();
        OwnAppDataHandler.getInstance().clear();
    }

    private static Field restorePool() throws Exception {
        Field pool = RecoverManager.class.getDeclaredField("executor");
        pool.setAccessible(true);
        return pool;
    }

    @Test(timeout = 60000)
    public void oldPhoneSendsAFileAndTheNewPhoneRestoresIt() throws Exception {
        assertEquals("127.0.0.1", AmiConstants.HOTSPOT_HOST_IP);
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        MessageListener recorder = new MessageListener() {
            @Override
            public void onMessage(Message2 message, Object data) {
                messages.add(message);
            }
        };
        MessageBus.getInstance().registerListeners(STEPS, recorder);
        // In one process the old phone's clean-up after sending (ConnectionStateManager.reset)
        // would drop the new phone's state too; on two phones it drops only its own. So the old
        // phone cleans up once the new phone has restored (or after 10 s).
        MessageListener oldPhoneCleanup = new MessageListener() {
            @Override
            public void onMessage(Message2 message, Object data) {
                long end = System.currentTimeMillis() + 10000;
                try {
                    while (!messages.contains(ExMessage.RECOVER_DATA_SUCCESS) && System.currentTimeMillis() < end) {
                        Thread.sleep(50);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        MessageBus.getInstance().registerForMessage(ExMessage.SEND_DATA_SUCCESS, oldPhoneCleanup);
        // Both phones have a plugin app whose agent service moves its own data.
        ComponentName agent = new ComponentName(PLUGIN, PLUGIN + ".Agent");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(agent);
        shadowOf(app.getPackageManager()).addIntentFilterForService(agent,
                new IntentFilter(AgentServiceConnector.AGENT_ACTION));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AgentServiceConnector.AGENT_ACTION).setPackage(PLUGIN), agent, new Binder());

        // Old phone: "send to a new Android phone" opens the hotspot and waits.
        ProtocolUtil.prepareTransfer();
        HostConnectManager.getInstance().setup(ExchangeProvider.SdkType.AMI);
        HostConnectManager.getInstance().startHostThread();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ApStateManager.getInstance().getApState() == ApStateManager.ApState.INIT;
            }
        });
        app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13));
        // ApStateManager acts on the state one (simulated) second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ModelRegistry.getHostModel().getConnectStatus() == HostConnectStatus.CONNECT_WAITING;
            }
        });

        // New phone: "receive from an Android phone" scans, and the user picks the old phone.
        ClientConnectManager.getInstance().startConnecting();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return messages.contains(ExMessage.C_SCAN_BEGIN);
            }
        });
        HostInfo hotspot = new HostInfo();
        hotspot.setSsid(ModelRegistry.getHostModel().getApName());
        ClientConnectManager.getInstance().requestConnect(hotspot);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The connect task sets the status first and then starts listening for the join.
                return ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECT_REQUESTING
                        && !shadowOf(app).getReceiversForIntent(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)).isEmpty();
            }
        });

        // The new phone's Wi-Fi joins the hotspot: its address and the hotspot's DHCP server.
        WifiInfo link = ShadowWifiInfo.newInstance();
        shadowOf(link).setSSID(hotspot.getSsid());
        shadowOf(link).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(link);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.serverAddress = 0x0100007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        NetworkInfo joined = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                1, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, joined));
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Socket probe = new Socket();
                try {
                    probe.connect(new InetSocketAddress("127.0.0.1", AmiConstants.PORT_DATA), 200);
                    return true;
                } catch (Exception e) {
                    return false;
                } finally {
                    probe.close();
                }
            }
        });
        Thread oldPhoneServer = new Thread() {
            @Override
            public void run() {
                ProtocolServer.runServer(AmiEnv.AmiRole.Host);
            }
        };
        oldPhoneServer.start();

        // The phones have swapped their info; the old phone asks to let the new phone in, the user
        // accepts.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ModelRegistry.getHostModel().getConnectStatus() == HostConnectStatus.CONNECT_ASSURING
                        && ModelRegistry.getClientModel().getHostUser() != null;
            }
        });
        AmiUserInfo newPhone = ModelRegistry.getHostModel().getUsers().get(0);
        HostConnectManager.getInstance().acceptUserConnect(newPhone);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ModelRegistry.getClientModel().getConnectStatus() == ClientConnectStatus.CONNECTED;
            }
        });

        // Each phone reaches the other at the address it reported about itself.
        assertEquals(AmiConstants.PORT_MAIN, ModelRegistry.getClientModel().getHostUser().getPort());
        assertEquals(AmiConstants.PORT_DATA, newPhone.getPort());
        // The old phone has learnt the new phone's plugins; the data picker binds their agents.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return OwnAppType.PLUGIN == OwnAppDataHandler.getInstance().getTypeMap().get(PLUGIN);
            }
        });
        OwnAppDataHandler.getInstance().startPluginRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idle();
                return OwnAppDataHandler.getInstance().getService(PLUGIN) != null;
            }
        });

        // On a phone each package is restored as it arrives, before the rest of the transfer ends:
        // the new phone's restore pool here runs each package on the receiving thread.
        restorePool().set(RecoverManager.getInstance(), new AbstractExecutorService() {
            public void execute(Runnable task) {
                task.run();
            }

            public void shutdown() {
            }

            public List<Runnable> shutdownNow() {
                return Collections.emptyList();
            }

            public boolean isShutdown() {
                return false;
            }

            public boolean isTerminated() {
                return false;
            }

            public boolean awaitTermination(long timeout, TimeUnit unit) {
                return true;
            }
        });

        // The old phone's user picks a document and starts sending.
        File folder = new File(app.getCacheDir(), "Notes");
        folder.mkdirs();
        File document = new File(folder, "notes.txt");
        byte[] content = "a small document for the new phone".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(document);
        out.write(content);
        out.close();
        TransportPackage pkg = new TransportPackage(DataType.DOC);
        pkg.addTransportItem(new FileTransportItem(document.getAbsolutePath(), DataType.DOC));
        AmiUserInfo target = ModelRegistry.getHostModel().getCurrentUser();
        ProtocolSender.sendNotify(target, NotifyType.Receive_Prepare);
        assertTrue(ModelRegistry.getHostModel().isReady());
        ProtocolSender.sendNotify(target, NotifyType.Receive_Data);
        SendManager.getInstance().stop();
        SendManager.getInstance().prepareSend();
        List<TransportPackage> packages = new ArrayList<TransportPackage>(Arrays.asList(pkg));
        TransferRecorder.getInstance().restartRecording(packages);
        SendManager.getInstance().sendPackageList(target, packages);

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return messages.contains(ExMessage.RECEIVE_DATA_SUCCESS) && messages.contains(ExMessage.SEND_DATA_SUCCESS);
            }
        });
        assertEquals(SendStatus.SEND_SUCCESS, ModelRegistry.getConnectModel().getSendStatus());
        assertEquals(ReceiveStatus.RECEIVE_SUCCESS, ModelRegistry.getReceiveModel().getReceiveStatus());
        // The new phone restores what it received and leaves "Restoring data".
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return messages.contains(ExMessage.RECOVER_DATA_SUCCESS);
            }
        });
        assertEquals(RecoverStatus.RECOVER_SUCCESS, ModelRegistry.getFileModel().getRecoverStatus());
        // The new phone keeps the folder the file came from.
        File received = new File(StoragePaths.getCategoryPath(DataType.DOC), "Notes/notes.txt");
        assertArrayEquals(content, Files.readAllBytes(received.toPath()));
        MessageBus.getInstance().removeListeners(STEPS, recorder);
        MessageBus.getInstance().removeListeners(Arrays.asList(ExMessage.SEND_DATA_SUCCESS), oldPhoneCleanup);
        assertTrue(messages.containsAll(STEPS));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
