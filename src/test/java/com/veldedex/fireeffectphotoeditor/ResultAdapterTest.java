/*
 * Checks that ResultAdapter binds a row's title and description and that a recycled row never
 * shows an image that arrives late for its earlier item. A local HTTP server answers "/red.png"
 * only after a latch is released and answers "/blue.png" at once. This lets the test bind a row to
 * the red item, rebind it to the blue item, and only then let the red download finish. Images are
 * checked by reading decoded pixels, which needs native graphics mode.
 */
package com.veldedex.fireeffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.veldedex.fireeffectphotoeditor.results.ResultAdapter;
import com.veldedex.fireeffectphotoeditor.results.ResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultAdapterTest {

    /**
     * Both halves get the same colour, so the whole 4x4 PNG is one colour and pixel (0,0)
     * identifies the response.
     */
    private static byte[] png(int colour) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TestImages.halves(4, 4, colour, colour).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap shown(ImageView view) {
        // Returns null while the view has no drawable. Otherwise it assumes the drawable is a
        // BitmapDrawable, as set by the image loader.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Polls up to 250 times, 20 ms apart, which is about 5 seconds. Each pass idles the main
     * looper so that results posted from loader threads are applied to the view. It returns null
     * if nothing appeared in that time.
     */
    private static Bitmap awaitImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 250 && shown(view) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown(view);
    }

    @Test
    public void rowShowsItsItemAndARecycledRowNeverTheOldItemsImage() throws Exception {
        CountDownLatch releaseRed = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which is then read back to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean red = exchange.getRequestURI().getPath().equals("/red.png");
            try {
                if (red) {
                    // The red request blocks here until the test releases the latch, so its
                    // response can only arrive after the row has been reused for the blue item.
                    releaseRed.await();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = png(red ? Color.RED : Color.BLUE);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A cached pool lets the blue request be served while the red one is still blocked. With a
        // single handler thread, blue would wait behind red.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ResultAdapter adapter = new ResultAdapter(activity, activity, new ArrayList<>(Arrays.asList(
                    new ResultItem("Fire", "Red flames", base + "/red.png"),
                    new ResultItem("Ice", "Blue frost", base + "/blue.png"))));
            ListView list = new ListView(activity);

            // Binding position 0 starts the blocked red download for this row's ImageView.
            View row = adapter.getView(0, null, list);
            assertEquals("Fire", ((TextView) row.findViewById(R.id.baslik)).getText().toString());
            assertEquals("Red flames", ((TextView) row.findViewById(R.id.aciklama)).getText().toString());
            // Passing the row back as convertView must reuse it, so the same ImageView now belongs
            // to item 1 and its blue image.
            assertSame(row, adapter.getView(1, row, list));
            assertEquals("Ice", ((TextView) row.findViewById(R.id.baslik)).getText().toString());
            assertEquals("Blue frost", ((TextView) row.findViewById(R.id.aciklama)).getText().toString());
            ImageView image = row.findViewById(R.id.resim);
            assertEquals(Color.BLUE, awaitImage(image).getPixel(0, 0));

            // The red download finishes only now. Loading the same URL into a fresh probe view,
            // and waiting until it shows red, proves the red response has come back before the
            // recycled row is checked.
            releaseRed.countDown();
            ImageView probe = new ImageView(activity);
            adapter.imageLoader.displayImage(base + "/red.png", probe);
            assertEquals(Color.RED, awaitImage(probe).getPixel(0, 0));
            // One more idle flushes any main-thread work still queued for the red result, so a
            // wrong late assignment would show up in the next assert.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the old item's late image stays out", Color.BLUE, shown(image).getPixel(0, 0));

            // Rebinding position 0 must show red right away, without polling or idling, so the
            // already loaded red bitmap has to be set while the view is bound.
            adapter.getView(0, row, list);
            assertEquals(Color.RED, shown(image).getPixel(0, 0));
        } finally {
            // Releasing the latch again lets any red handler that is still blocked finish, so
            // stopping the server is not left waiting on it.
            releaseRed.countDown();
            server.stop(0);
        }
    }
}
