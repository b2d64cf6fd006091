package com.rennovia.canttalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import feedbackserver.FeedbackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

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
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void submitAndWait(Feddback_Suggestion form) throws InterruptedException {
        form.findViewById(R.id.txtbutton).performClick();
        for (int i = 0; i < 200 && ShadowProgressDialog.getLatestDialog().isShowing() && !form.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void submissionReachesServerAndThanks() throws Exception {
        Path kept = Files.createTempFile("feedback", ".log");
        HttpServer server = FeedbackServer.start(0, kept);
        try {
            pointAppAt(server.getAddress().getPort());
            Feddback_Suggestion form = open();
            fill(form, "ann@example.com", "Works well & quietly");
            form.findViewById(R.id.radiogood).performClick();
            submitAndWait(form);
            assertEquals("Thanks! for your feedback", ShadowToast.getTextOfLatestToast());
            assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
            String line = new String(Files.readAllBytes(kept), StandardCharsets.UTF_8);
            assertTrue(line, line.startsWith("{\"email_id\":\"ann@example.com\",\"feedback\":\"Works well & quietly\",\"rate_type\":\"2\",\"device_info\":\"Device Info:"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void networkErrorDismissesProgressAndKeepsForm() throws Exception {
        HttpServer server = FeedbackServer.start(0, Files.createTempFile("feedback", ".log"));
        server.stop(0);
        pointAppAt(server.getAddress().getPort());
        Feddback_Suggestion form = open();
        fill(form, "ann@example.com", "Hello");
        form.findViewById(R.id.radioexcellent).performClick();
        submitAndWait(form);
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
        assertEquals("Hello", ((EditText) form.findViewById(R.id.etfeedback)).getText().toString());
    }

    @Test
    public void formRefusesInOrder() {
        Feddback_Suggestion form = open();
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
