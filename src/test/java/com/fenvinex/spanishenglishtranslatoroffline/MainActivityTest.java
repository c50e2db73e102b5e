/*
 * Walks the first screen's pair selection through TestSupport.pick. It checks the warning for each
 * incomplete or equal pair and that Continue starts nothing until the pair is valid. It also
 * checks that the swap button exchanges the two sides. A valid pair finishes MainActivity and the
 * started intent carries the pair into TranslateActivity.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.spanishenglishtranslatoroffline.activity.ChoseLanguageActivity;
import com.fenvinex.spanishenglishtranslatoroffline.activity.TranslateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing the language pair on the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void picksWarningsSwapAndContinue() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView textFrom = main.findViewById(R.id.text_from);
        TextView textTo = main.findViewById(R.id.text_to);
        TextView warning = main.findViewById(R.id.text_warning);
        View continueButton = main.findViewById(R.id.button);

        // Tapping From starts the chooser for a result with request code 105 and is_source set.
        main.findViewById(R.id.relatvie_from).performClick();
        Intent chooser = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(ChoseLanguageActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(105, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        assertTrue(chooser.getBooleanExtra("is_source", false));
        // Robolectric records a for-result start in both queues; draining both means later
        // getNextStartedActivity checks only see what Continue starts.
        shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).getNextStartedActivity();

        // With only the target chosen, the warning asks for the source and Continue starts
        // nothing.
        TestSupport.pick(main, R.id.relatvie_to, "Spanish");
        assertEquals("Spanish", textTo.getText().toString());
        assertEquals("Please chose Source Language to continue", warning.getText().toString());
        continueButton.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // The same language on both sides gives the difference warning and Continue still does
        // nothing.
        TestSupport.pick(main, R.id.relatvie_from, "Spanish");
        assertEquals("Source Language and Target Language must be difference", warning.getText().toString());
        assertEquals(View.VISIBLE, warning.getVisibility());
        continueButton.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        // Swapping an equal pair keeps the warning, and Continue is still ignored.
        main.findViewById(R.id.image_translate).performClick();
        assertEquals("Source Language and Target Language must be difference", warning.getText().toString());
        continueButton.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // English as source makes the pair valid, so the warning is hidden.
        TestSupport.pick(main, R.id.relatvie_from, "English");
        assertEquals(View.GONE, warning.getVisibility());

        main.findViewById(R.id.image_translate).performClick();
        assertEquals("Spanish", textFrom.getText().toString());
        assertEquals("English", textTo.getText().toString());
        assertEquals(View.GONE, warning.getVisibility());

        // A valid pair starts the translate screen and finishes MainActivity.
        continueButton.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TranslateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Built from the intent MainActivity sent, the translate screen shows the swapped pair
        // Spanish to English.
        TranslateActivity translate = Robolectric.buildActivity(TranslateActivity.class, next).setup().get();
        assertEquals("Spanish", ((TextView) translate.findViewById(R.id.text_source_language)).getText().toString());
        assertEquals("English", ((TextView) translate.findViewById(R.id.text_target_language)).getText().toString());
    }

    @Test
    public void swapWithOneSideMissingWarnsForThatSide() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TestSupport.pick(main, R.id.relatvie_from, "English");
        assertEquals("Please chose Target Language to continue", ((TextView) main.findViewById(R.id.text_warning)).getText().toString());

        // Swapping with only a source moves English to the To side and shows the placeholder
        // "From", so the warning switches to asking for the source.
        main.findViewById(R.id.image_translate).performClick();
        assertEquals("From", ((TextView) main.findViewById(R.id.text_from)).getText().toString());
        assertEquals("English", ((TextView) main.findViewById(R.id.text_to)).getText().toString());
        assertEquals("Please chose Source Language to continue", ((TextView) main.findViewById(R.id.text_warning)).getText().toString());
    }
}
