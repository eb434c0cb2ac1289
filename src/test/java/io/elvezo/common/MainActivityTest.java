/*
 * Robolectric tests that run the main screen against a local stub content server, then check the
 * gallery cards it shows and the gallery a card opens. The stub starts once per class, and the
 * "server" property points requests at it before any activity is built.
 */
package io.elvezo.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The first line the stub prints is read below as its port.
        Process server = new ProcessBuilder("python3", "stubs/content_server.py", "0", "stubs/galleries").start();
        // Stops the stub when the test JVM exits, since nothing else does.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        System.setProperty("server", "http://localhost:" + new Scanner(server.getInputStream()).nextLine() + "/");
    }

    ViewGroup launchGrid() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Polls up to 200 times at 50 ms, about 10 seconds, until the adapter has items. Each pass
        // idles the main looper so Volley's responses are delivered. On timeout it returns the
        // empty grid and the asserts fail.
        for (int i = 0; i < 200 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.listView;
    }

    @Test
    public void showsGalleries() throws Exception {
        ViewGroup grid = launchGrid();
        assertEquals(3, grid.getChildCount());
        String[] titles = {"Braids", "Buns", "Ponytails"};
        for (int i = 0; i < 3; i++) {
            View card = grid.getChildAt(i);
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.title)).getText().toString());
            // Only the second card, Buns (i == 1), has its subtitle hidden.
            assertEquals(i == 1 ? View.GONE : View.VISIBLE, card.findViewById(R.id.subtitle).getVisibility());
        }
    }

    @Test
    public void opensGallery() throws Exception {
        ViewGroup grid = launchGrid();
        grid.getChildAt(2).performClick();
        // The click records the started intent instead of launching it, so the test builds
        // GalleryActivity from it by hand below.
        var intent = shadowOf((MainActivity) grid.getContext()).getNextStartedActivity();
        assertEquals(2, intent.getStringArrayListExtra("urls").size());

        var gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        assertEquals(2, ((ViewGroup) gallery.findViewById(R.id.images)).getChildCount());
    }
}
