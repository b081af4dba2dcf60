/*
 * Runs a JDK HttpServer on a free loopback port that answers /anti_ban with a fixed JSON config of
 * dns, host, backup_host and replace entries. Each test points a NetAntiBanManager at a URL built
 * from that port, calls fetchConfig, and waits on a latch that the listener's setDns counts down
 * before it asserts. The kept config outlives a single manager, so the tests that read it call
 * clear first. The last test instead counts requests to a 404 path to show that a forced fetch
 * runs once.
 */
package com.lanlatix.frame.network.ban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.dns.SimpleHttpDns;
import app.fensaro.listener.NetAntiBanListener;
import app.meta.Described;
import com.lanlatix.frame.util.AppUtil;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The anti-ban config is fetched from its URL (a server on this machine), handed to listeners and kept. */
@RunWith(RobolectricTestRunner.class)
public class NetAntiBanManagerTest {

    /**
     * Created and started in setUp and stopped in tearDown, so each test has its own server and
     * port.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppUtil.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        // A fixed byte array, so the handler can send its exact length before writing it.
        byte[] body = ("{\"dns\":{\"h1.test\":\"127.0.0.2\"},\"host\":[\"h1.test\",\"h2.test\"],"
                + "\"backup_host\":[\"127.0.0.3\"],\"replace\":{\"old.test\":\"new.test\"}}")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port; a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/anti_ban", exchange -> {
            // Status 200 with the exact byte count, then the body, then close to end the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Described servedConfig() {
        return configAt("/anti_ban");
    }

    private Described configAt(String path) {
        // Uses the bound port, so the URL works for any path registered on this server, such as
        // /no_config.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        return new Described() {
            // The manager fetches from this title, as the request counted on /no_config shows.
            @Override public String getTitle() { return url; }
            @Override public String getSubtitle() { return ""; }
        };
    }

    @Test
    public void fetchConfig_dispatchesServedConfigAndKeepsIt() throws Exception {
        Described config = servedConfig();
        NetAntiBanManager manager = new NetAntiBanManager(config);
        // Drops any config kept by an earlier test, so the callbacks below come from this fetch.
        manager.clear();
        // Counted down in setDns, which the assertions treat as the last callback, so hosts and
        // replace must already be set by then.
        CountDownLatch dispatched = new CountDownLatch(1);
        AtomicReference<List<String>> hosts = new AtomicReference<>();
        AtomicReference<Map<String, String>> replace = new AtomicReference<>();
        manager.applyConfig(new NetAntiBanListener() {
            @Override public void setHost(List<String> host) { hosts.set(host); }
            @Override public void setBackupHost(List<String> backupHost) { }
            @Override public void setReplace(Map<String, String> map) { replace.set(map); }
            @Override public void setDns(Map<String, String> dnsMap) { dispatched.countDown(); }
        });

        // true forces an immediate fetch; the callbacks may arrive later, hence the latch.
        manager.fetchConfig(true);

        assertTrue(dispatched.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("h1.test", "h2.test"), hosts.get());
        assertEquals(Collections.singletonMap("old.test", "new.test"), replace.get());
        // getIps answers with the backup_host list.
        assertEquals(List.of("127.0.0.3"), manager.getIps());
        // A new manager answers from the kept config before any fetch.
        assertEquals(List.of("h1.test", "h2.test"), new NetAntiBanManager(config).getHosts());
    }

    @Test
    public void simpleHttpDns_fallsBackToServedDnsOnly() throws Exception {
        NetAntiBanManager manager = new NetAntiBanManager(servedConfig());
        manager.clear();
        CountDownLatch dispatched = new CountDownLatch(1);
        manager.applyConfig(new NetAntiBanListener() {
            @Override public void setHost(List<String> host) { }
            @Override public void setBackupHost(List<String> backupHost) { }
            @Override public void setReplace(Map<String, String> map) { }
            @Override public void setDns(Map<String, String> dnsMap) { dispatched.countDown(); }
        });
        manager.fetchConfig(true);
        // Waits for the dispatch so the served dns map is in place before the lookups.
        assertTrue(dispatched.await(10, TimeUnit.SECONDS));
        SimpleHttpDns dns = new SimpleHttpDns(manager);

        // A host the system cannot resolve takes the served dns entry; one with no entry fails (not the loopback).
        assertEquals("127.0.0.2", dns.lookup("h1.test").get(0).getHostAddress());
        assertThrows(UnknownHostException.class, () -> dns.lookup("h3.test"));
    }

    @Test
    public void fetchConfig_forcedFetchCallsOnceAndLeavesTheNextRunForLater() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        server.createContext("/no_config", exchange -> {
            calls.incrementAndGet();
            // A length of -1 sends no body, so the manager gets a 404 with no config.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        NetAntiBanManager manager = new NetAntiBanManager(configAt("/no_config"));

        manager.fetchConfig(true);

        // Polls for up to ten seconds for the first request, then waits one more second so a
        // second request would have time to arrive.
        long deadline = System.currentTimeMillis() + 10_000;
        while (calls.get() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        Thread.sleep(1000);
        // The scheduled run waits its five minutes; nothing fetches again at once.
        assertEquals(1, calls.get());
    }
}
