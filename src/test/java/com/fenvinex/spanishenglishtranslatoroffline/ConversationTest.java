/*
 * Drives the conversation tab end to end under Robolectric. Each test reaches the translate screen
 * through TestSupport and opens the conversation tab. `speak` then hands a recognized phrase back
 * as the speech recognizer's result, and the test waits for the turn list and the shadowed
 * text-to-speech engine. Before each test a local HTTP translate server is started on a free port
 * and published through the translate_base_url system property. After each test the server is
 * stopped and the property cleared, so no test sees another's server.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvinex.spanishenglishtranslatoroffline.activity.TranslateActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import apertium.TranslateServer;
import retrofit2.Retrofit;

/**
 * The spoken conversation, translated online through the translate endpoint stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * Set in startServer and stopped in stopServer, so each test gets its own server.
     */
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose any free port; the next line reads the real port back to
        // build the base URL.
        server = TranslateServer.start(0);
        System.setProperty("translate_base_url", "http://127.0.0.1:" + server.getAddress().getPort());
        // Retrofit answers on the main thread as it does on Android, where the VM is Dalvik.
        String vm = System.getProperty("java.vm.name");
        // The builder is created only so that it reads the VM name while it says Dalvik; the real
        // name is put back at once so the rest of the JVM sees it unchanged.
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        // The device's speech engine has voices for both sides.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "GB"));
        // Registering both locales lets the engine take either one as its speech language; the
        // Spanish one is checked later as the current language.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es", "ES"));
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges; clearing the property
        // keeps it from leaking into later test classes in the same JVM.
        server.stop(0);
        System.clearProperty("translate_base_url");
    }

    /**
     * Taps a microphone, takes the recognizer intent started for a result and checks it asks for
     * speech recognition. It then returns RESULT_OK with the phrase as the only entry of
     * EXTRA_RESULTS. Taking rather than peeking removes the intent, so the next call sees its own.
     */
    private static void speak(TranslateActivity activity, int micId, String phrase) {
        activity.findViewById(micId).performClick();
        Intent recognizer = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        shadowOf(activity).receiveResult(recognizer, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(phrase))));
    }

    /**
     * Text most recently passed to speak on the latest engine; null when that engine spoke
     * nothing, which detectLanguageSideIsNotReadAloud relies on.
     */
    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void bothSidesSpeakAndHearTheTranslation() throws Exception {
        // French to English at the start, so the later picks and swap visibly change the pair
        // shown on the conversation tab.
        TranslateActivity activity = TestSupport.startTranslateScreen("French", "English");
        activity.findViewById(R.id.tab2).performClick();
        // A condition that is already true makes waitFor idle the main looper exactly once,
        // running work posted by the tab switch.
        TestSupport.waitFor(() -> true);
        TextView left = activity.findViewById(R.id.text_source_conversation);
        TextView right = activity.findViewById(R.id.text_target_conversation);
        assertEquals("French", left.getText().toString());

        TestSupport.pick(activity, R.id.text_source_container, "Spanish");
        TestSupport.pick(activity, R.id.text_target_container, "English");
        // After Spanish to English is picked, the swap puts English on the left (spoken side) and
        // Spanish on the right.
        activity.findViewById(R.id.image_swap).performClick();
        assertEquals("English", left.getText().toString());
        assertEquals("Spanish", right.getText().toString());
        // The target chooser shows the English row of its recent list with its tick visible.
        Activity picker = TestSupport.openChooser(activity, R.id.text_target_container);
        View englishRow = (View) TestSupport.findText(picker.findViewById(R.id.recent_recycle), "English").getParent();
        assertEquals(View.VISIBLE, englishRow.findViewById(R.id.image_tick).getVisibility());
        picker.findViewById(R.id.image_back).performClick();
        // A cancelled result with null data, as the back button gives, must leave the target as it
        // was.
        shadowOf(activity).receiveResult(picker.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("Spanish", right.getText().toString());

        RecyclerView turns = activity.findViewById(R.id.recycle);
        // The source microphone translates English to Spanish through the server; the turn shows
        // both sides labelled with their language names.
        speak(activity, R.id.image_source, "hello my friend");
        TestSupport.waitFor(() -> turns.getChildCount() == 1);
        assertEquals("(English): hello my friend", ((TextView) turns.getChildAt(0).findViewById(R.id.text_source)).getText().toString());
        assertEquals("(Spanish): hola Mi amigo", ((TextView) turns.getChildAt(0).findViewById(R.id.text_target)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save_container).getVisibility());
        // Advancing the main looper's clock by 400 ms lets the delayed reading of the reply run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("hola Mi amigo", spoken());
        // The reply is read with the Spanish locale registered in startServer.
        assertEquals(new Locale("es", "ES"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getCurrentLanguage());

        // The target microphone goes the other way, Spanish to English, and adds the second turn
        // at index 1.
        speak(activity, R.id.image_target, "hola mi amigo");
        TestSupport.waitFor(() -> turns.getChildCount() == 2);
        assertEquals("(English): hello My fellow", ((TextView) turns.getChildAt(1).findViewById(R.id.text_target)).getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals("hello My fellow", spoken());

        // Replaying the first turn reads its target text again and flushes the queue instead of
        // appending to it.
        turns.getChildAt(0).findViewById(R.id.image_speak).performClick();
        assertEquals("hola Mi amigo", spoken());
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getQueueMode());

        activity.findViewById(R.id.text_clear).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(0, turns.getAdapter().getItemCount());

        // The engine is kept before leaving the tab, so its shutdown can be checked after the
        // switch to the history tab.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        activity.findViewById(R.id.tab4).performClick();
        TestSupport.waitFor(() -> true);
        assertTrue(shadowOf(engine).isShutdown());
    }

    @Test
    public void detectLanguageSideIsNotReadAloud() throws Exception {
        // The source side starts as Detect Language, so after the swap below the target side is
        // Detect Language.
        TranslateActivity activity = TestSupport.startTranslateScreen("Detect Language", "Spanish");
        activity.findViewById(R.id.tab2).performClick();
        TestSupport.waitFor(() -> true);
        RecyclerView turns = activity.findViewById(R.id.recycle);
        speak(activity, R.id.image_source, "Good morning, my friend");
        // Swapped while the reply is on its way, so the turn is read in Detect Language.
        activity.findViewById(R.id.image_swap).performClick();
        TestSupport.waitFor(() -> turns.getChildCount() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Null shows that no text was spoken once the turn arrived.
        assertNull(spoken());
    }

    @Test
    public void pairTheServerCannotTranslateAddsNoTurn() throws Exception {
        // English to French is the pair this test expects the server not to translate.
        TranslateActivity activity = TestSupport.startTranslateScreen("English", "French");
        activity.findViewById(R.id.tab2).performClick();
        TestSupport.waitFor(() -> true);
        speak(activity, R.id.image_source, "hello");
        // waitFor cannot wait for something that must not happen, so a fixed sleep gives the
        // background request time to fail before one idle pass.
        Thread.sleep(1500);
        TestSupport.waitFor(() -> true);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycle)).getAdapter().getItemCount());
        // The save area stays hidden because no turn was added.
        assertEquals(View.GONE, activity.findViewById(R.id.save_container).getVisibility());
    }
}
