package com.obtatec.dataghost.ios.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.DataType;
import com.obtatec.dataghost.env.DataGhostApp;
import com.obtatec.dataghost.exchange.mgr.HostConnectManager;
import com.obtatec.dataghost.exchange.model.ModelRegistry;
import com.obtatec.dataghost.exchange.model.ReceiveStatus;
import com.obtatec.dataghost.ios.sdk.protocol.vo.IosFileTransportItem;
import com.obtatec.dataghost.ios.sdk.protocol.vo.SwapProtocolEntity;
import com.obtatec.dataghost.ios.sdk.protocol.vo.TransportPackage2;
import com.obtatec.dataghost.sdk.StoragePaths;
import com.obtatec.dataghost.sdk.env.AmiConstants;
import com.obtatec.dataghost.sdk.mgr.ApStateManager;
import com.obtatec.dataghost.sdk.vo.connect.AmiUserInfoV2;
import com.obtatec.dataghost.ui.nat.NatNewMobilePhoneActivity;
import com.obtatec.dataghost.ui.nat.NatNewMobilePhoneActivityTest;
import com.obtatec.dataghost.util.CommonUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * An iPhone sends a document to the new phone over loopback. The new phone runs the program from
 * its "receive from an iPhone" button; the iPhone is played here on the wire (each request a new
 * connection to the new phone's port: name, version, JSON body, the closing ack bytes), with a
 * server of its own where the new phone tells it the connect result and the end of the receive.
 * The radio is simulated by the system's "hotspot on" broadcast.
 *
 * The extra instrumented package only gives the class a sandbox of its own, so AmiConstants reads
 * the free port set here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obtatec.dataghost.ios.path")
public class IphoneToNewPhoneTest {

    private final List<String> toldTheIphone = Collections.synchronizedList(new ArrayList<String>());
    private ServerSocket iphone;
    private Thread iphoneServer;
    private ActivityController<NatNewMobilePhoneActivity> newPhone;
    private ActivityController<NatIosWaitPhonesActivity> waiting;

    @BeforeClass
    public static void pointAtThisMachine() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("dataghost.port.main", String.valueOf(socket.getLocalPort()));
        socket.close();
    }

    @AfterClass
    public static void clearSetting() {
        System.clearProperty("dataghost.port.main");
    }

    @After
    public void leave() throws Exception {
        // The user leaves the receive screen: the connection, then the hotspot and its server go.
        HostConnectManager.getInstance().resetConnection();
        HostConnectManager.getInstance().startConnectLoop();
        NatNewMobilePhoneActivityTest.joinSessionThreads();
        iphone.close();
        iphoneServer.join(5000);
        waiting.pause().stop().destroy();
        newPhone.pause().stop().destroy();
    }

    @Test
    public void iphoneSendsADocumentAndTheNewPhoneKeepsIt() throws Exception {
        iphone = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        iphoneServer = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        Socket socket = iphone.accept();
                        DataInputStream in = new DataInputStream(socket.getInputStream());
                        String request = in.readUTF();
                        in.readInt();
                        toldTheIphone.add(request + ":" + in.readUTF());
                        in.read();
                        socket.getOutputStream().write(1);
                        socket.close();
                    }
                } catch (Exception closed) {
                }
            }
        };
        iphoneServer.start();

        // The wait screen's scanning animation repeats for ever: its frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        newPhone = Robolectric.buildActivity(NatNewMobilePhoneActivity.class).setup();
        newPhone.get().findViewById(R.id.receive_apple_data).performClick();
        Intent wait = shadowOf(newPhone.get()).getNextStartedActivity();
        waiting = Robolectric.buildActivity(NatIosWaitPhonesActivity.class, wait).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ApStateManager.getInstance().getApState() == ApStateManager.ApState.INIT;
            }
        });
        DataGhostApp.getContext().sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13));
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                try {
                    new Socket(InetAddress.getLoopbackAddress(), AmiConstants.PORT_MAIN).close();
                    return true;
                } catch (ConnectException notYet) {
                    return false;
                }
            }
        });

        // The iPhone joins the open hotspot, swaps its protocols and its info, and is let in.
        List<SwapProtocolEntity> protocols = new ArrayList<SwapProtocolEntity>();
        for (String name : Arrays.asList("REQUEST_SWAP_INFO", "REQUEST_CONNECT_CHANGE", "REQUEST_NOTIFY",
                "REQUEST_TRANS_INFO", "REQUEST_TRANS_DATA")) {
            protocols.add(new SwapProtocolEntity(name, 1));
        }
        call("REQUEST_SWAP_PROTOCOL", utf(CommonUtil.toJson(protocols)), 1);
        AmiUserInfoV2 me = new AmiUserInfoV2();
        me.setName("iPhone");
        me.setIp("127.0.0.1");
        me.setPort(iphone.getLocalPort());
        me.setVersionName("2.0");
        call("REQUEST_SWAP_INFO", utf(CommonUtil.toJson(me)), 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toldTheIphone.contains("REQUEST_CONNECT_CHANGE:");
            }
        });
        call("REQUEST_CONNECT_CHANGE", utf(""), 0);

        // It sends one document.
        byte[] content = "a note from the iPhone".getBytes("UTF-8");
        TransportPackage2 docs = new TransportPackage2("DOC");
        IosFileTransportItem note = new IosFileTransportItem("notes.txt", "DOC", content.length);
        note.setID("1");
        docs.getTransportItemList().add(note);
        assertEquals(Arrays.asList("true", "1"), call("REQUEST_NOTIFY", utf("Receive_Prepare"), 2));
        call("REQUEST_NOTIFY", utf("Receive_Data"), 1);
        call("REQUEST_TRANS_INFO", sized(CommonUtil.toJson(Arrays.asList(docs))), 1);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(sized(CommonUtil.toJson(docs)));
        data.write(content);
        call("REQUEST_TRANS_DATA", data.toByteArray(), 0);

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toldTheIphone.contains("REQUEST_NOTIFY:Receive_Success");
            }
        });
        assertEquals(ReceiveStatus.RECEIVE_SUCCESS, ModelRegistry.getReceiveModel().getReceiveStatus());
        // The wait screen hands over to the iPhone receive screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return waiting.get().isFinishing();
            }
        });
        assertEquals(NatIosReceiveDataActivity.class.getName(),
                shadowOf(waiting.get()).getNextStartedActivity().getComponent().getClassName());
        File received = new File(StoragePaths.getCategoryPath(DataType.DOC), "notes.txt");
        assertArrayEquals(content, Files.readAllBytes(received.toPath()));
    }

    /** One iPhone request: a new connection to the new phone, the body, its answers and the acks. */
    private static List<String> call(String request, byte[] body, int answers) throws Exception {
        Socket socket = new Socket(InetAddress.getLoopbackAddress(), AmiConstants.PORT_MAIN);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        DataInputStream in = new DataInputStream(socket.getInputStream());
        out.writeUTF(request);
        out.writeInt(1);
        out.write(body);
        out.flush();
        List<String> read = new ArrayList<String>();
        for (int i = 0; i < answers; i++) {
            read.add(in.readUTF());
        }
        out.write(0);
        out.flush();
        assertEquals(1, in.read());
        socket.close();
        return read;
    }

    private static byte[] utf(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(text);
        return bytes.toByteArray();
    }

    private static byte[] sized(String text) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] utf8 = text.getBytes("UTF-8");
        new DataOutputStream(bytes).writeInt(utf8.length);
        bytes.write(utf8);
        return bytes.toByteArray();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The screens' and managers' delayed work runs as the time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }
}
