/*
 * Exercises downloading an offline model from the language chooser. The download helper taps a
 * row's cloud icon and checks the service intent that was started. Robolectric only records
 * started services, so the helper runs DownloadService by hand and waits until
 * Constants.IS_DOWNLOADING is empty again, which marks the end of a download. The tests then check
 * the row icon, the stored DOWNLOADED_MODEL list, and the dialog shown when another row is tapped
 * during a download.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;
import com.fenvinex.spanishenglishtranslatoroffline.services.DownloadService;
import com.fenvinex.spanishenglishtranslatoroffline.until.DataHelper;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Downloading an offline model from a chooser row.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * Returns the parent of the visible TextView that holds the language name in the full list.
     * findText gives null for a missing or hidden name, and getParent then throws a
     * NullPointerException. Callers look the row up again each time rather than keeping a view.
     */
    private static View row(Activity chooser, String language) {
        View text = TestSupport.findText(chooser.findViewById(R.id.all_language_recycle), language);
        return (View) text.getParent();
    }

    /**
     * Taps the row's cloud and runs the service that the tap started, until it ends.
     */
    private static Activity download(String language, String code) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Activity chooser = TestSupport.openChooser(main, R.id.relatvie_from);
        row(chooser, language).findViewById(R.id.image_download).performClick();
        TestSupport.waitFor(() -> true);
        // The progress area shows as soon as the tap is handled, before the service runs.
        assertEquals(View.VISIBLE, row(chooser, language).findViewById(R.id.progress_container).getVisibility());

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        assertEquals(language, service.getStringExtra("language_name"));
        // Creates the service and delivers its start command with flags 0 and start id 1, as the
        // system would.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // While a download runs, IS_DOWNLOADING holds the two-letter code, for example "es" for
        // Spanish.
        assertEquals(code, Constants.IS_DOWNLOADING);
        TestSupport.waitFor(() -> Constants.IS_DOWNLOADING.isEmpty());
        // An empty IS_DOWNLOADING means no download is running, and the row hides its progress
        // again.
        assertEquals(View.GONE, row(chooser, language).findViewById(R.id.progress_container).getVisibility());
        return chooser;
    }

    @Test
    public void downloadedModelShowsCloudDoneAlsoAfterReopenAndRestart() throws Exception {
        Activity chooser = download("Spanish", "es");
        assertEquals(R.drawable.ic_baseline_cloud_done_24, TestSupport.drawableOf(row(chooser, "Spanish").findViewById(R.id.image_download)));

        Application app = RuntimeEnvironment.getApplication();
        // Emptying the stored list and calling onCreate again checks that the app finds the
        // downloaded Spanish model by itself; the waitFor only passes once isDowloaded is true
        // again.
        PrefUtil.getInstance(app).putString(Constants.DOWNLOADED_MODEL, "[]");
        ((MyApplication) app).onCreate();
        CountryModel spanish = new CountryModel("es", "Spanish");
        TestSupport.waitFor(() -> DataHelper.isDowloaded(app, spanish));

        // Opening the chooser from the other side shows the done cloud for Spanish and still the
        // download cloud for French.
        chooser = TestSupport.openChooser(Robolectric.setupActivity(MainActivity.class), R.id.relatvie_to);
        assertEquals(R.drawable.ic_baseline_cloud_done_24, TestSupport.drawableOf(row(chooser, "Spanish").findViewById(R.id.image_download)));
        assertEquals(R.drawable.ic_baseline_cloud_download_24, TestSupport.drawableOf(row(chooser, "French").findViewById(R.id.image_download)));
    }

    @Test
    public void otherRowsAnswerWithTheDialogWhileDownloading() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Activity chooser = TestSupport.openChooser(main, R.id.relatvie_from);
        row(chooser, "Spanish").findViewById(R.id.image_download).performClick();
        // Once before the rows are bound again, once after.
        row(chooser, "French").findViewById(R.id.image_download).performClick();
        // Each tap during the Spanish download opens its own dialog, so the count reaches 1 and
        // then 2.
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == 1);
        row(chooser, "German").findViewById(R.id.image_download).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            assertEquals("Spanish is downloading. Please try again later!", message.getText().toString());
        }
        // Only the Spanish tap started a service; the two later taps only showed dialogs.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().size());
    }

    @Test
    public void languageThatCannotBeHadStaysUndownloaded() throws Exception {
        // The service runs to its end for Japanese, yet the row keeps the download cloud and the
        // stored list stays the empty JSON array "[]".
        Activity chooser = download("Japanese", "ja");
        assertEquals(R.drawable.ic_baseline_cloud_download_24, TestSupport.drawableOf(row(chooser, "Japanese").findViewById(R.id.image_download)));
        assertFalse(DataHelper.isDowloaded(chooser, new CountryModel("ja", "Japanese")));
        assertTrue(PrefUtil.getInstance(chooser).getString(Constants.DOWNLOADED_MODEL).equals("[]"));
    }
}
