/*
 * Runs the app in Robolectric against a local HTTP server fed from stubs/draws.tsv, reached
 * through the JVM proxy properties so the app's request URLs need no change. Each test starts
 * MainActivity through App and taps into a screen. It then idles the main looper until the reply
 * has been applied and checks lists, pie slices and toasts. tearDown clears the proxy properties
 * and stops any server, so no test leaks into the next.
 */
package com.zenroto.disanban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenroto.disanban.activity.GridTicketActivity;
import com.zenroto.disanban.activity.MainActivity;
import com.zenroto.disanban.activity.PieActivityK;
import com.zenroto.disanban.utils.MyChartColorUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;
import stubs.DrawService;

/** The home page: lottery grid, banner, draw results and digit statistics over the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HttpServer server;

    /** Starts the stand-in and points the JVM's proxy settings at it. */
    private void serve(long minIntervalMillis) throws Exception {
        // The bound port is read back from the server's address, so the proxy points at whichever
        // port it took.
        server = DrawService.start(0, minIntervalMillis, Paths.get("stubs/draws.tsv"));
        proxyTo(server.getAddress().getPort());
    }

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void gridListsLotteriesAndBannerDotFollowsPage() {
        MainActivity activity = App.start();
        GridView grid = activity.findViewById(R.id.frag_six_gv);
        assertEquals(10, grid.getAdapter().getCount());
        assertEquals("双色球", ((Map<?, ?>) grid.getAdapter().getItem(6)).get("name"));

        LinearLayout dots = activity.findViewById(R.id.frag_six_lay);
        // The current page's dot is the disabled one: on page 0 dot 0 is disabled, and after
        // moving to page 2 dot 0 is enabled and dot 2 disabled.
        assertFalse(dots.getChildAt(0).isEnabled());
        ((ViewPager) activity.findViewById(R.id.frag_six_vp)).setCurrentItem(2);
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(2).isEnabled());
    }

    @Test
    public void gridTapListsThatLotterysDraws() throws Exception {
        serve(0);
        GridView grid = App.start().findViewById(R.id.frag_six_gv);
        // Tapping cell 0 opens the draw list titled 大乐透, which is expected to settle at five rows
        // with the newest draw first.
        grid.performItemClick(null, 0, 0);
        GridTicketActivity ticket = App.next(GridTicketActivity.class);
        assertEquals("大乐透", ((TextView) ticket.findViewById(R.id.tv_toolbar_title)).getText().toString());
        ListView list = ticket.findViewById(R.id.grid_ticket_lv);
        App.waitFor(() -> list.getAdapter().getCount() == 5);
        Map<?, ?> newest = (Map<?, ?>) list.getAdapter().getItem(0);
        assertEquals("第2017270期", newest.get("expect"));
        assertEquals("05,12,18,23,31+03,09", newest.get("opencode"));
        assertEquals("2017-09-27 21:30:00", newest.get("opentime"));
    }

    private static PieActivityK openStatistics(int entry) {
        MainActivity activity = App.start();
        activity.findViewById(entry).performClick();
        return App.next(PieActivityK.class);
    }

    /** Digit to share, read back from each slice's colour. */
    private static String shares(PieChartView chart) {
        // A TreeMap sorts by digit, so the string always lists digits in rising order, as in
        // {1=20.0, 3=40.0}.
        Map<Integer, Float> shares = new TreeMap<>();
        for (SliceValue value : chart.getPieChartData().getValues()) {
            for (int digit = 0; digit < 10; digit++) {
                // Slices carry no digit label, so the digit is recovered by matching the slice
                // colour against each digit's colour.
                if (MyChartColorUtils.pickIndexColor(digit) == value.getColor()) {
                    shares.put(digit, value.getValue());
                }
            }
        }
        return shares.toString();
    }

    @Test
    public void statisticsChartEachDigitsShareOfTheLatestFivePl3Draws() throws Exception {
        serve(0);
        PieActivityK pie = openStatistics(R.id.frag_six_lay2);
        assertEquals("排列三概率分析", ((TextView) pie.findViewById(R.id.tv_toolbar_title)).getText().toString());
        PieChartView units = pie.findViewById(R.id.frag_eight_pie3);
        // Four slices on the third chart mark the reply as applied. Each of the five draws adds 20
        // to its digit, so a digit seen twice at a position shows 40.
        App.waitFor(() -> units.getPieChartData().getValues().size() == 4);
        assertEquals("{1=20.0, 3=40.0, 5=20.0, 7=20.0}",
                shares(pie.findViewById(R.id.frag_eight_pie1)));
        assertEquals("{0=20.0, 2=20.0, 7=40.0, 8=20.0}", shares(pie.findViewById(R.id.frag_eight_pie2)));
        assertEquals("{1=20.0, 4=40.0, 6=20.0, 9=20.0}", shares(units));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Selecting slice 0 and firing the touch listener should show a toast quoting that slice's
        // value with a percent sign.
        units.selectValue(new SelectedValue(0, 0, SelectedValue.SelectedValueType.NONE));
        units.callTouchListener();
        assertEquals("当前号码产生概率为: " + units.getPieChartData().getValues().get(0).getValue() + "%",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fewerThanFiveDrawsChartTheirShares() throws Exception {
        Path three = Files.createTempFile("draws", ".tsv");
        three.toFile().deleteOnExit();
        // subList(11, 14) keeps the file's lines at indexes 11 to 13, three draws in all.
        Files.write(three, Files.readAllLines(Paths.get("stubs/draws.tsv")).subList(11, 14));
        server = DrawService.start(0, 0, three);
        proxyTo(server.getAddress().getPort());
        PieActivityK pie = openStatistics(R.id.frag_six_lay1);
        PieChartView units = pie.findViewById(R.id.frag_eight_pie3);
        App.waitFor(() -> units.getPieChartData().getValues().size() == 3);
        // Shares stay in fifths with only three draws: each draw still adds 20, so each chart
        // totals 60 instead of 100.
        assertEquals("{3=40.0, 7=20.0}", shares(pie.findViewById(R.id.frag_eight_pie1)));
        assertEquals("{0=20.0, 7=40.0}", shares(pie.findViewById(R.id.frag_eight_pie2)));
        assertEquals("{1=20.0, 4=20.0, 9=20.0}", shares(units));
    }

    @Test
    public void leavingStatisticsBeforeTheReplyDoesNotCrash() throws Exception {
        // An exception thrown on another thread, such as OkHttp's callback thread, is recorded
        // here instead of ending the run, and is checked at the end.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        // A bare socket accepts the request but answers only when the test writes. This lets the
        // activity be destroyed while the call is still open, and the 10 second timeout ends
        // accept if no request comes.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            held.setSoTimeout(10_000);
            proxyTo(held.getLocalPort());
            App.start().findViewById(R.id.frag_six_lay1).performClick();
            ActivityController<PieActivityK> pie = Robolectric.buildActivity(PieActivityK.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            try (Socket request = held.accept()) {
                pie.pause().stop().destroy();
                // Content-Length uses the string length, which equals the byte count because the
                // reply is ASCII.
                String reply = "{\"rows\":0,\"code\":\"pl3\",\"data\":[]}";
                request.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + reply.length() + "\r\n\r\n" + reply)
                        .getBytes(StandardCharsets.UTF_8));
                // The sleep gives the client thread time to read the reply and post its work, and
                // idle then runs that work against the destroyed activity.
                Thread.sleep(500);
                App.idle();
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    @Test
    public void refusedConnectionGivesRandomSlicesAndDrawsToast() throws Exception {
        int closedPort;
        // Binding to port 0 and closing at once gives a port with nothing listening, so the app's
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        proxyTo(closedPort);
        PieActivityK pie = openStatistics(R.id.frag_six_lay1);
        for (int chart : new int[]{R.id.frag_eight_pie1, R.id.frag_eight_pie2, R.id.frag_eight_pie3}) {
            PieChartView view = pie.findViewById(chart);
            // After the refusal each chart is expected to hold three slices with random values
            // from 15 up to, but not including, 45.
            App.waitFor(() -> view.getPieChartData().getValues().size() == 3);
            for (SliceValue value : view.getPieChartData().getValues()) {
                assertTrue(value.getValue() >= 15 && value.getValue() < 45);
            }
        }

        GridView grid = App.start().findViewById(R.id.frag_six_gv);
        // The same refused proxy makes the draw list fail, which must end in the network-failure
        // toast.
        grid.performItemClick(null, 2, 2);
        App.next(GridTicketActivity.class);
        App.waitFor(() -> "加载失败，请检查网络连接!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rateLimitReplyToasts() throws Exception {
        serve(60_000);
        // This direct request skips the proxy through NO_PROXY and goes straight to the server,
        // using up its 60 second interval, so the app's request that follows gets the rate-limit
        // reply.
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/pl3-5.json");
        ((HttpURLConnection) url.openConnection(java.net.Proxy.NO_PROXY)).getInputStream().close();
        openStatistics(R.id.frag_six_lay1);
        App.waitFor(() -> "请求频率过快，请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
