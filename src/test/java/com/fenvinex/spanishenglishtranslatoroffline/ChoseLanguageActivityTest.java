/*
 * Checks ChoseLanguageActivity as opened from MainActivity's From and To rows. It covers where a
 * pick is saved, which row gets the tick, how each side keeps its own recent list, how search
 * swaps the lists, and that Detect Language is stored as the source without entering a recent
 * list. The last test covers BottomHelper's language sheets, which report a pick through a
 * callback instead of through preferences.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenvinex.spanishenglishtranslatoroffline.bottmhelper.BottomHelper;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The language chooser, opened from the first screen; also BottomHelper's language sheets.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoseLanguageActivityTest {

    @Test
    public void choiceIsSavedTickedAndRecentPerSide() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Activity chooser = TestSupport.openChooser(main, R.id.relatvie_from);
        // Nothing has been picked on a fresh start, so the recent section is hidden and the full
        // list holds 57 languages.
        assertEquals(View.GONE, chooser.findViewById(R.id.recent_container).getVisibility());
        assertEquals(57, ((RecyclerView) chooser.findViewById(R.id.all_language_recycle)).getAdapter().getItemCount());
        ((View) TestSupport.findText(chooser.getWindow().getDecorView(), "Spanish").getParent()).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        PrefUtil prefUtil = PrefUtil.getInstance(main);
        // A pick saves the whole CountryModel, including the read code, not only the translation
        // code.
        assertEquals("es-ES", new Gson().fromJson(prefUtil.getString(Constants.SOURCE_LANGUAGE), CountryModel.class).getReadCode());

        // After the first Spanish pick come French and then Spanish again.
        TestSupport.pick(main, R.id.relatvie_from, "French");
        TestSupport.pick(main, R.id.relatvie_from, "Spanish");
        // Trace of the recent list: [es], then [fr, es], then [es, fr], because a repeated pick
        // moves to the front instead of being added twice. The To side's recent key stays unset.
        assertEquals(Arrays.asList("es", "fr"), codes(prefUtil.getString(Constants.SOURCE_RECENT)));
        assertNull(prefUtil.getString(Constants.TARGET_RECENT));

        chooser = TestSupport.openChooser(main, R.id.relatvie_from);
        RecyclerView recent = chooser.findViewById(R.id.recent_recycle);
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.recent_container).getVisibility());
        assertEquals(2, recent.getAdapter().getItemCount());
        // Rows follow the stored order, so child 0 is Spanish. Only the current source shows the
        // tick, and other rows are INVISIBLE, so they keep the tick's space.
        View spanishRow = recent.getChildAt(0);
        View frenchRow = recent.getChildAt(1);
        assertEquals(View.VISIBLE, spanishRow.findViewById(R.id.image_tick).getVisibility());
        assertEquals(View.INVISIBLE, frenchRow.findViewById(R.id.image_tick).getVisibility());

        // The To chooser reads its own, still empty, recent list and has no Detect Language row.
        Activity targetChooser = TestSupport.openChooser(main, R.id.relatvie_to);
        assertEquals(View.GONE, targetChooser.findViewById(R.id.recent_container).getVisibility());
        assertEquals(View.GONE, targetChooser.findViewById(R.id.detect_language_container).getVisibility());
    }

    @Test
    public void searchFiltersByNameAndClearRestoresTheLists() throws Exception {
        Activity chooser = TestSupport.openChooser(Robolectric.setupActivity(MainActivity.class), R.id.relatvie_from);
        EditText search = chooser.findViewById(R.id.edit_text);
        // Matching ignores case, so "ISH" matches seven names. While a query is present, the
        // search list replaces the normal content.
        search.setText("ISH");
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.search_content).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.content_container).getVisibility());
        assertEquals(7, ((RecyclerView) chooser.findViewById(R.id.recycle_search)).getAdapter().getItemCount());
        // A query that matches nothing leaves an empty search list.
        search.setText("zz");
        assertEquals(0, ((RecyclerView) chooser.findViewById(R.id.recycle_search)).getAdapter().getItemCount());

        // Clear empties the field, hides itself and the search list, and shows the normal content
        // again.
        chooser.findViewById(R.id.image_clear).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, chooser.findViewById(R.id.search_content).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.image_clear).getVisibility());
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.content_container).getVisibility());
    }

    @Test
    public void detectLanguageIsSavedAsTheSource() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Activity chooser = TestSupport.openChooser(main, R.id.relatvie_from);
        chooser.findViewById(R.id.detect_language_container).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The result is delivered to MainActivity by hand. The first screen then shows Detect
        // Language as the source.
        shadowOf(main).receiveResult(chooser.getIntent(), Activity.RESULT_OK, null);
        assertNotNull(TestSupport.findText(main.getWindow().getDecorView(), "Detect Language"));
        // Detect Language is not added to the source's recent list, so that key stays unset.
        assertNull(PrefUtil.getInstance(main).getString(Constants.SOURCE_RECENT));
    }

    /**
     * Turns a stored JSON list of languages into their codes in stored order, for comparing recent
     * lists.
     */
    static List<String> codes(String json) {
        return Arrays.stream(new Gson().fromJson(json, CountryModel[].class)).map(CountryModel::getCountryCode).collect(Collectors.toList());
    }

    @Test
    public void bottomSheetListsTheLanguagesAndReportsThePick() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        List<String> picked = new ArrayList<>();
        // With the false argument this sheet lists 59 rows, and a tapped row goes to the callback.
        BottomHelper.showChoseLanguageDialog(main, model -> picked.add(model.getCountryCode()), false);
        TestSupport.waitFor(() -> true);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycle);
        assertEquals(59, list.getAdapter().getItemCount());
        ((View) TestSupport.findText(list, "Afrikaans").getParent()).performClick();
        // The call without the flag offers a Detect Language row, and its code is "auto", the code
        // TranslateActivity sends online.
        BottomHelper.showChoseLanguageDialog(main, model -> picked.add(model.getCountryCode()));
        TestSupport.waitFor(() -> true);
        list = ShadowDialog.getLatestDialog().findViewById(R.id.recycle);
        ((View) TestSupport.findText(list, "Detect Language").getParent()).performClick();
        // One pick arrives from each sheet, in the order the sheets were opened.
        assertEquals(Arrays.asList("af", "auto"), picked);
    }
}
