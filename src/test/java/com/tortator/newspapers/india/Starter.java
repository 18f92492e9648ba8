/*
 * Starts the app only after the child server accepts a socket connection, then prints the action
 * bar title with the selected feed and every visible list row. The server process is destroyed in
 * finally, whether or not the start succeeds.
 */
package com.tortator.newspapers.india;

import android.app.Application;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import java.io.File;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: the README's start command runs it alone. Serves the sample feeds with
 * python3's http.server on the feed address setting's port, starts the app as its launcher does,
 * and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public final class Starter {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port = Uri.parse(app.getString(R.string.feed_url)).getPort();
        // Output is discarded, so the child cannot block on a full pipe.
        Process server = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port), "--bind", "127.0.0.1")
            .directory(new File("stubs/feeds")).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        try {
            // Polls the port every 100 ms; after 51 failed connects, about five seconds, the last
            // error is thrown.
            for (int tries = 0; ; tries++) {
                try {
                    new Socket("127.0.0.1", port).close();
                    break;
                } catch (java.io.IOException e) {
                    if (tries == 50) throw e;
                    Thread.sleep(100);
                }
            }
            MainActivity activity = Device.start().get();
            ActionBar actionBar = activity.getSupportActionBar();
            // The selected navigation index picks the feed's name from the feeds array.
            System.out.println(actionBar.getTitle() + " | "
                + app.getResources().getStringArray(R.array.feeds)[actionBar.getSelectedNavigationIndex()]);
            ListView list = Device.feed(activity).pullToRefresh.list;
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("---\n" + ((TextView) list.getChildAt(i)).getText());
            }
        } finally {
            server.destroy();
        }
    }
}
