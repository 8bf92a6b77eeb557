package com.core.app.bitgarage;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in tests: runs stubs/server/server.py on the port that R.string.base_url names,
 * lets the main looper run while the back-end answers, and prints what a screen shows.
 */
public final class TestHost {

    static final int PORT = 8765;
    private static Process process;
    private static HttpServer failing;

    /** For @ClassRule: the stub back-end, fresh for the test class. */
    public static ExternalResource server() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                start();
            }

            @Override
            protected void after() {
                stop();
            }
        };
    }

    public static void start() throws Exception {
        start("stubs/server/data.json");
    }

    public static synchronized void start(String dataFile) throws Exception {
        stop();
        process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(PORT),
                "--data", new File(dataFile).getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(TestHost::stop));
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("stub back-end did not start");
    }

    /** In the back-end's place, a server that answers every request with this HTTP status alone. */
    public static synchronized void startFailing(final int status) throws IOException {
        stop();
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        failing.start();
    }

    public static synchronized void stop() {
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException ignored) {
            }
            process = null;
        }
    }

    /** Idles the main looper until the condition holds, as calls to the back-end answer. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Prints the texts that the activity's screen shows, one view a line. */
    public static void printScreen(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
