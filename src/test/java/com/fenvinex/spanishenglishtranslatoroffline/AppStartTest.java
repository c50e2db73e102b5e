/*
 * Checks under Robolectric that the app, once started, stores an empty JSON list of downloaded
 * models, and that MainActivity then shows its From and To prompts.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startStoresTheDownloadedModelsAndShowsTheFirstScreen() throws Exception {
        PrefUtil prefUtil = PrefUtil.getInstance(RuntimeEnvironment.getApplication());
        // The test waits until the key holds a value instead of reading it at once. It then
        // expects an empty JSON array.
        TestSupport.waitFor(() -> prefUtil.getString(Constants.DOWNLOADED_MODEL) != null);
        assertEquals("[]", prefUtil.getString(Constants.DOWNLOADED_MODEL));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View root = main.getWindow().getDecorView();
        assertNotNull(TestSupport.findText(root, "From"));
        assertNotNull(TestSupport.findText(root, "To"));
        assertNotNull(TestSupport.findText(root, "Please chose Source Language and Target Language to continue"));
    }
}
