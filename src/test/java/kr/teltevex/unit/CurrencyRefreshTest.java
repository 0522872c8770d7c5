package kr.teltevex.unit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TabHost;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rateserver.RateServer;
import unitlist.UnitItem;

@RunWith(RobolectricTestRunner.class)
public class CurrencyRefreshTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void explore() throws Exception {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(intro).getNextStartedActivity();
        SmartUnit main = Robolectric.buildActivity(SmartUnit.class, next).setup().get();
        await(() -> { Cursor c = CurrencyDb.queryAllCurrencies(); int n = c == null ? 0 : c.getCount(); if (c != null) c.close(); return n == 123; });
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("selectedTab=" + UnitFragment2.selectedTab + " items=" + UnitFragment2.items.size());
        for (UnitItem it : UnitFragment2.items) System.out.println(it.getText() + " " + it.getValue(0) + " / " + it.getValue(11) + " | " + it.getUpdated());
        Path rates = Files.createTempFile("rates", ".txt");
        Files.writeString(rates, "EUR 0.5\n");
        RateServer server = new RateServer(URI.create(main.getString(R.string.web_server1)).getPort(), rates);
        server.start();
        try {
            shadowOf(main).clickMenuItem(1);
            await(() -> UnitFragment2.items.stream().anyMatch(it -> "0.50".equals(it.getValue(11))));
        } finally {
            server.stop();
        }
        for (UnitItem it : UnitFragment2.items) System.out.println(it.getText() + " " + it.getValue(0) + " / " + it.getValue(11) + " | " + it.getUpdated());
    }
}
