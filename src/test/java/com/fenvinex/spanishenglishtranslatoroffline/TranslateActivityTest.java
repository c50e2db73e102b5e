/*
 * Types text on the home tab, taps Translate and waits until a result or a toast appears. English
 * to Spanish is translated offline. Detect Language goes to a local HTTP server whose address is
 * set in translate_base_url. A pair that cannot be translated shows a failure toast and saves no
 * history. `history` reads the HISTORY_LIST preference back through Gson.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvinex.spanishenglishtranslatoroffline.activity.TranslateActivity;
import com.fenvinex.spanishenglishtranslatoroffline.model.TranslateHistoryModel;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apertium.TranslateServer;

/**
 * Translating typed text on the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    /**
     * Shared with HistoryTest. The wait ends when the result has text or when any toast has been
     * shown in the test.
     */
    static void translate(TranslateActivity activity, String text) throws InterruptedException {
        TextView result = activity.findViewById(R.id.text_result);
        // Clearing the result first stops the previous translation from meeting the wait condition
        // at once.
        result.setText("");
        ((EditText) activity.findViewById(R.id.edit_input)).setText(text);
        activity.findViewById(R.id.button_translate).performClick();
        TestSupport.waitFor(() -> result.length() > 0 || ShadowToast.getLatestToast() != null);
    }

    /**
     * Gson returns null when nothing was stored, which the last test asserts.
     */
    private static TranslateHistoryModel[] history(TranslateActivity activity) {
        return new Gson().fromJson(PrefUtil.getInstance(activity).getString(Constants.HISTORY_LIST), TranslateHistoryModel[].class);
    }

    @Test
    public void translatesOfflineAndAddsToHistory() throws Exception {
        TranslateActivity activity = TestSupport.startTranslateScreen("English", "Spanish");
        assertEquals("English", ((TextView) activity.findViewById(R.id.text_source_language)).getText().toString());
        assertEquals("Spanish", ((TextView) activity.findViewById(R.id.text_target_language)).getText().toString());

        translate(activity, "hello my friend");
        assertEquals("hola Mi amigo", ((TextView) activity.findViewById(R.id.text_result)).getText().toString());
        translate(activity, "good morning");
        // Newest first: index 0 is the second phrase.
        TranslateHistoryModel[] history = history(activity);
        assertEquals(2, history.length);
        assertEquals("good morning", history[0].getTextSource());
        assertEquals("hello my friend", history[1].getTextSource());
        assertEquals("hola Mi amigo", history[1].getTextTarget());
        assertEquals("es", history[1].getTarGetLanguage().getCountryCode());

        // Picking from the translate screen's language labels changes the pair to Spanish to
        // English.
        TestSupport.pick(activity, R.id.text_source_language, "Spanish");
        TestSupport.pick(activity, R.id.text_target_language, "English");
        assertEquals("Spanish", ((TextView) activity.findViewById(R.id.text_source_language)).getText().toString());
        translate(activity, "hola mi amigo");
        assertEquals("hello My fellow", ((TextView) activity.findViewById(R.id.text_result)).getText().toString());
    }

    @Test
    public void detectLanguageIsTranslatedOnline() throws Exception {
        // The server is started only for this test; the finally block stops it and clears the
        // property even when an assertion fails.
        HttpServer server = TranslateServer.start(0);
        System.setProperty("translate_base_url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            TranslateActivity activity = TestSupport.startTranslateScreen("Detect Language", "Spanish");
            translate(activity, "Good morning, my friend");
            assertEquals("Buenos días, mi amigo", ((TextView) activity.findViewById(R.id.text_result)).getText().toString());
            TranslateHistoryModel entry = history(activity)[0];
            // A Detect Language source is stored with the code "auto".
            assertEquals("auto", entry.getSourceLanguage().getCountryCode());
            assertEquals("Buenos días, mi amigo", entry.getTextTarget());
        } finally {
            server.stop(0);
            System.clearProperty("translate_base_url");
        }
    }

    @Test
    public void emptyTextIsNotTranslatedAndAMissingPairShowsTheFailure() throws Exception {
        TranslateActivity activity = TestSupport.startTranslateScreen("English", "French");
        ((EditText) activity.findViewById(R.id.edit_input)).setText("  ");
        activity.findViewById(R.id.button_translate).performClick();
        translate(activity, "hello");
        // The failing translation runs in the background, so a fixed sleep lets it finish before
        // one idle pass.
        Thread.sleep(500);
        TestSupport.waitFor(() -> true);
        // Exactly one toast appears, from "hello", and the result stays empty.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Translation failed"));
        assertEquals("", ((TextView) activity.findViewById(R.id.text_result)).getText().toString());
        // No history was stored, since neither the blank input nor the failed translation saved an
        // entry.
        assertNull(history(activity));
    }
}
