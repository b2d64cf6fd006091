/*
 * Robolectric tests of the feedback form against a real local HTTPS server from
 * feedbackserver.FeedbackServer. Proxy system properties route the app's HTTPS traffic to that
 * server. tls creates a fresh key and installs it as the default socket factory, and tearDown
 * restores both the properties and the factory. send drives the form and pumps the main looper
 * until the request settles.
 */
package com.rennovia.canttalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import feedbackserver.FeedbackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Captured when the class loads, before any test replaces it, so tearDown can put back the
     * factory the JVM started with.
     */
    private static final SSLSocketFactory TRUSTED = HttpsURLConnection.getDefaultSSLSocketFactory();

    private Feddback_Suggestion open() {
        Intent intent = MainActivityTest.choose(MainActivityTest.launch(RuntimeEnvironment.getApplication()), R.id.action_feedback);
        return Robolectric.buildActivity(Feddback_Suggestion.class, intent).setup().get();
    }

    private static void fill(Feddback_Suggestion form, String email, String feedback) {
        ((EditText) form.findViewById(R.id.etemail)).setText(email);
        ((EditText) form.findViewById(R.id.etfeedback)).setText(feedback);
    }

    /** Sends the app's requests for the feedback host to this port, as a proxy. */
    private static void pointAppAt(int port) {
        // These JVM-wide properties affect every HTTPS connection opened afterwards, which is why
        // tearDown clears them.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    /** A key for the feedback host, made by the JDK's keytool, whose certificate the app trusts. */
    private static SSLContext tls() throws Exception {
        Path store = Files.createTempDirectory("feedback").resolve("feedback.p12");
        // keytool runs as a child process, with its output joined to the test's, and writes a
        // PKCS12 store in a new temp directory. The certificate's name and subject alternative
        // name must match the host the app contacts, or the TLS handshake fails.
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keystore", store.toString(), "-storepass", "changeit", "-keyalg", "RSA",
                "-dname", "CN=feedback-host.example", "-ext", "SAN=dns:feedback-host.example").inheritIO().start();
        // A non-zero exit means no store was written, so the test stops here instead of failing
        // later on a missing file.
        assertEquals(0, keytool.waitFor());
        SSLContext tls = FeedbackServer.tls(store, "changeit".toCharArray());
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return tls;
    }

    @After
    public void tearDown() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(TRUSTED);
    }

    /** Opens the form with the app pointed at port, sends this feedback and rating, and waits for the answer. */
    private Feddback_Suggestion send(int port, String feedback, int rating) throws InterruptedException {
        pointAppAt(port);
        Feddback_Suggestion form = open();
        fill(form, "ann@example.com", feedback);
        form.findViewById(rating).performClick();
        form.findViewById(R.id.txtbutton).performClick();
        // Polls up to 200 rounds of 50 ms, about 10 seconds. Each round idles the main looper so
        // Volley's response, delivered on that thread, can run. The loop ends early once the
        // progress dialog hides or the form finishes.
        for (int i = 0; i < 200 && ShadowProgressDialog.getLatestDialog().isShowing() && !form.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return form;
    }

    @Test
    public void submissionReachesServerAndThanks() throws Exception {
        Path kept = Files.createTempFile("feedback", ".log");
        // Port 0 lets the OS choose a free port. The server writes each accepted submission to
        // kept.
        ServerSocket server = FeedbackServer.start(0, kept, tls());
        try {
            Feddback_Suggestion form = send(server.getLocalPort(), "Works well & quietly", R.id.radiogood);
            assertEquals("Thanks! for your feedback", ShadowToast.getTextOfLatestToast());
            assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
            String line = new String(Files.readAllBytes(kept), StandardCharsets.UTF_8);
            // The good option is sent as rate_type "2". Only the start of the body is compared,
            // because device_info depends on the device.
            assertTrue(line, line.startsWith("{\"email_id\":\"ann@example.com\",\"feedback\":\"Works well & quietly\",\"rate_type\":\"2\",\"device_info\":\"Device Info:"));
        } finally {
            server.close();
        }
    }

    @Test
    public void refusalIsShownAndKeepsForm() throws Exception {
        // Passing a directory where the log file belongs leaves the server unable to store the
        // submission, so it answers with a refusal.
        ServerSocket server = FeedbackServer.start(0, Files.createTempDirectory("feedback"), tls());
        try {
            Feddback_Suggestion form = send(server.getLocalPort(), "Hello", R.id.radioexcellent);
            assertEquals("Feedback not saved", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
            assertFalse(form.isFinishing());
        } finally {
            server.close();
        }
    }

    @Test
    public void networkErrorDismissesProgressAndKeepsForm() throws Exception {
        // Binding and then closing a socket yields a port with nothing listening, so the
        // connection is refused and Volley reports a network error.
        ServerSocket server = new ServerSocket(0);
        server.close();
        Feddback_Suggestion form = send(server.getLocalPort(), "Hello", R.id.radioexcellent);
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        // The typed feedback is still in the field, so the user can send it again.
        assertEquals("Hello", ((EditText) form.findViewById(R.id.etfeedback)).getText().toString());
    }

    @Test
    public void formRefusesInOrder() {
        Feddback_Suggestion form = open();
        // Each case fixes the earlier fields and breaks the next one, which shows the checks run
        // in order: email, email format, feedback, then rating.
        String[][] refused = {{"", "", "Please enter your email"}, {"ann", "Hi", "Please enter valid email id"},
                {"ann@example.com", "", "Please enter your feedback"}, {"ann@example.com", "Hi", "Please choose rate option"}};
        for (String[] entry : refused) {
            fill(form, entry[0], entry[1]);
            form.findViewById(R.id.txtbutton).performClick();
            assertEquals(entry[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(form.isFinishing());
    }
}
