/*
 * Translates two phrases on the home tab and then works on the history tab. It checks newest-first
 * order, toggles a star that is saved in the HISTORY_LIST preference, and deletes an entry.
 * Tapping the remaining entry brings it back onto the home tab. `stored` parses that preference's
 * JSON array with Gson, so assertions see what the app saved.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenvinex.spanishenglishtranslatoroffline.activity.TranslateActivity;
import com.fenvinex.spanishenglishtranslatoroffline.model.TranslateHistoryModel;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The history tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void listsStarsDeletesAndShowsAnEntryOnHome() throws Exception {
        TranslateActivity activity = TestSupport.startTranslateScreen("English", "Spanish");
        TranslateActivityTest.translate(activity, "hello my friend");
        TranslateActivityTest.translate(activity, "good morning");
        activity.findViewById(R.id.tab4).performClick();
        TestSupport.waitFor(() -> true);
        RecyclerView list = activity.findViewById(R.id.recycle);
        // Newest first: child 0 is "good morning", the second phrase translated.
        assertEquals(2, list.getChildCount());
        View goodMorning = list.getChildAt(0);
        assertEquals("good morning", ((TextView) goodMorning.findViewById(R.id.text_source)).getText().toString());
        // The target language appears as its two-letter code, not its name.
        assertEquals("es", ((TextView) goodMorning.findViewById(R.id.text_language_target)).getText().toString());

        list.getChildAt(1).findViewById(R.id.image_star).performClick();
        // Index 1 of the stored array is the starred "hello my friend", so stored order matches
        // list order.
        assertTrue(stored(activity)[1].isStar());
        // Going to home and back rebinds the list, showing that the star was kept: yellow on the
        // starred row, plain on the other.
        activity.findViewById(R.id.tab1).performClick();
        activity.findViewById(R.id.tab4).performClick();
        TestSupport.waitFor(() -> true);
        list = activity.findViewById(R.id.recycle);
        assertEquals(R.drawable.ic_baseline_star_yellow, TestSupport.drawableOf(list.getChildAt(1).findViewById(R.id.image_star)));
        assertEquals(R.drawable.ic_baseline_star_24, TestSupport.drawableOf(list.getChildAt(0).findViewById(R.id.image_star)));

        // Deleting child 0 removes "good morning" from both the stored array and the list.
        list.getChildAt(0).findViewById(R.id.image_delete).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(1, stored(activity).length);
        assertEquals(1, list.getChildCount());
        assertNull(TestSupport.findText(list, "good morning"));

        // Tapping the remaining row switches to the home tab and restores the input, the result
        // and the language pair. The home tab icon shows its enabled drawable.
        list.getChildAt(0).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_container).getVisibility());
        assertEquals("hello my friend", ((TextView) activity.findViewById(R.id.edit_input)).getText().toString());
        assertEquals("hola Mi amigo", ((TextView) activity.findViewById(R.id.text_result)).getText().toString());
        assertNotNull(TestSupport.findText(activity.findViewById(R.id.home_container), "Spanish"));
        assertEquals(R.drawable.ic_home_bottom_enable, TestSupport.drawableOf(activity.findViewById(R.id.image1)));
    }

    /**
     * Parses the saved history array; its order is the order the list shows.
     */
    private static TranslateHistoryModel[] stored(TranslateActivity activity) {
        return new Gson().fromJson(PrefUtil.getInstance(activity).getString(Constants.HISTORY_LIST), TranslateHistoryModel[].class);
    }
}
