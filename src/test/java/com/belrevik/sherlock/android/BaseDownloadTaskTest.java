package com.belrevik.sherlock.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ObbFileServer;

@RunWith(RobolectricTestRunner.class)
public class BaseDownloadTaskTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ObbFileServer server;
    private byte[] content;
    private File partial;
    private BaseDownloadTask task;

    @Before
    public void setUp() throws Exception {
        content = new byte[100000];
        new Random(7).nextBytes(content);
        File served = tmp.newFolder("served");
        Files.write(new File(served, "main.obb").toPath(), content);
        server = new ObbFileServer(served);
        partial = new File(tmp.getRoot(), "main.obb.downloading");
        task = new BaseDownloadTask(RuntimeEnvironment.getApplication(), new URL(server.baseUrl() + "main.obb"),
                partial, new File(tmp.getRoot(), "main.obb"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsTheWholeFile() throws Exception {
        assertNull(task.downloadFile());
        assertArrayEquals(content, Files.readAllBytes(partial.toPath()));
    }

    @Test
    public void aStoppedServerGivesTheErrorThatTheRetryShows() throws Exception {
        server.stop();
        assertNotNull(task.downloadFile());
    }

    @Test
    public void resumesAPartialFileWithARangeRequest() throws Exception {
        Files.write(partial.toPath(), Arrays.copyOf(content, 30000));
        assertNull(task.downloadFile());
        assertArrayEquals(content, Files.readAllBytes(partial.toPath()));
    }

    @Test
    public void aBodyOfUnknownLengthDownloadsWhole() throws Exception {
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        chunked.start();
        try {
            task = new BaseDownloadTask(RuntimeEnvironment.getApplication(),
                    new URL("http://127.0.0.1:" + chunked.getAddress().getPort() + "/main.obb"), partial, new File(tmp.getRoot(), "main.obb"));
            assertNull(task.downloadFile());
        } finally {
            chunked.stop(0);
        }
        assertArrayEquals(content, Files.readAllBytes(partial.toPath()));
    }
}
