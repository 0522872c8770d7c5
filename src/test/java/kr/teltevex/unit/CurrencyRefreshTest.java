/*
 * Runs the currency refresh against a local RateServer that serves rates from a temporary file.
 * The tests check that fetched rates reach the database and the living tab's currency list, that
 * the fetch threads end, and that a server with no rates falls through the other sources to the
 * internet error. serve binds the port named by web_server1; rate and shown read back the stored
 * and the displayed values.
 */
package kr.teltevex.unit;

import static kr.teltevex.unit.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.BindException;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rateserver.RateServer;

/** Issue 4: the refresh item on the living tab's currency page, against the stand-in rate server. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyRefreshTest {

    /** The stand-in server on web_server1's port, with these rates; waits while another test run holds the port. */
    static RateServer serve(String rates) throws Exception {
        // Rates go into a temp file as one code and rate per line, which the server reads.
        Path file = Files.createTempFile("rates", ".txt");
        Files.writeString(file, rates);
        // A taken port is retried once a second; after 300 waits the last BindException is thrown.
        for (int i = 0; ; i++) {
            try {
                RateServer server = new RateServer(URI.create(main.getString(R.string.web_server1)).getPort(), file);
                server.start();
                return server;
            } catch (BindException busy) {
                if (i == 300) throw busy;
                Thread.sleep(1000);
            }
        }
    }

    static double rate(String code) {
        Cursor cursor = CurrencyDb.queryByName(code);
        // Both a null cursor and an empty one read as 0, so a missing code looks like a zero rate.
        if (cursor == null) return 0;
        // Column 1 of the row holds the rate.
        double rate = cursor.moveToFirst() ? cursor.getDouble(1) : 0;
        cursor.close();
        return rate;
    }

    /** The converted value the currency list shows for a code. */
    static String shown(String code) {
        RecyclerView list = view(R.id.tab1_list);
        // Only laid-out children are searched, so a code scrolled out of view returns null just
        // like an absent one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (code.equals(((TextView) row.findViewById(R.id.unit_kind)).getText().toString()))
                return ((TextView) row.findViewById(R.id.unit_value)).getText().toString();
        }
        return null;
    }

    @Test
    public void refreshStoresTheServersRateAndTheCurrencyPageShowsIt() throws Exception {
        launchSeeded(1);
        // The seeded table gives EUR its 0.93 before any refresh.
        assertEquals("0.93", shown("EUR"));
        RateServer server = serve("EUR 0.5\nJPY 120\n");
        try {
            // Menu item 1 is the refresh the currency page shows.
            shadowOf(main).clickMenuItem(1);
            // Polling until the list shows the new rate means the server is stopped only after the
            // fetch has finished.
            await(() -> "0.50".equals(shown("EUR")));
        } finally {
            server.stop();
        }
        // A tolerance of 0 requires the rates to be stored exactly as served.
        assertEquals(0.5, rate("EUR"), 0);
        assertEquals(120.0, rate("JPY"), 0);
        assertEquals("0.50", shown("EUR"));
        assertEquals("120.00", shown("JPY"));
        // the fetch and the first run's seed leave no thread behind
        await(() -> !running(RateFetcher.class) && !running(TaskRunnable.class));
        assertFalse(running(RateFetcher.class));
        assertFalse(running(TaskRunnable.class));
    }

    /** Whether some thread is still inside the runner's run. */
    static boolean running(Class<? extends Runnable> runner) {
        // Scans every live thread's stack for a frame whose class is the runner's class; frames of
        // its inner classes carry other class names and do not count.
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().equals(runner.getName()));
    }

    @Test
    public void theRssSourceReadsRatesWithThousandsSeparators() throws Exception {
        launchSeeded(1);
        RateServer server = serve("KRW 1376.45\n");
        try {
            // Source 3 is called directly, without the menu, and the stored update time marks the
            // end of the fetch.
            CurrencyDb.fetchRates(main, 3, true);
            await(() -> prefs().getString("currency_updated", null) != null);
        } finally {
            server.stop();
        }
        assertEquals(1376.45, rate("KRW"), 0);
    }

    @Test
    public void aServerWithNoRatesEndsInTheInternetErrorAfterTheFallbacks() throws Exception {
        launchSeeded(1);
        // The last source (13) is a fixed https address: its proxy is a closed local port, so nothing leaves this machine.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        // An empty file makes a server that answers with no rates at all.
        RateServer server = serve("");
        try {
            shadowOf(main).clickMenuItem(1);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            server.stop();
            // The proxy properties are cleared even when the test fails, so later tests in the run
            // connect directly.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        assertEquals(main.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
        // one waiting dialog per source: 2, 6, 4, 3, 13
        assertEquals(5, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
        // No update time is stored and the seeded 0.93 still shows, so a failed refresh changes
        // nothing.
        assertNull(prefs().getString("currency_updated", null));
        assertEquals("0.93", shown("EUR"));
    }
}
