package com.obtatec.dataghost.sdk.protocol.heartbeat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** One heartbeat over a loopback socket: both sides finish with the closing ack bytes. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatExchangeTest {

    @Test(timeout = 10000)
    public void beatIsAnsweredAndBothSidesReachTheAck() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<Integer> host = executor.submit(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    Socket socket = server.accept();
                    InputStream in = socket.getInputStream();
                    OutputStream out = socket.getOutputStream();
                    new HeartbeatHost().process(in, out);
                    int ack = in.read();
                    out.write(1);
                    out.flush();
                    socket.close();
                    return ack;
                }
            });
            Socket socket = new Socket(server.getInetAddress(), server.getLocalPort());
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            new HeartbeatClient().handle(in, out);
            out.write(0);
            out.flush();
            assertEquals(1, in.read());
            assertEquals(0, (int) host.get(5, TimeUnit.SECONDS));
            socket.close();
        } finally {
            executor.shutdownNow();
            server.close();
        }
    }
}
