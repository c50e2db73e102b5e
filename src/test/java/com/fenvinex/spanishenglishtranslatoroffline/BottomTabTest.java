/*
 * Drives TranslateActivity's BottomTab under Robolectric and checks after each tap which container
 * is visible, which fragment fills fragment_container, and which icon and label colour mark the
 * selected tab. Taps run in the order home, 2, 4, 5, then 1. Each step's checks depend on the tab
 * tapped before it, because the previous tab must switch back to its disabled look.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvinex.spanishenglishtranslatoroffline.activity.TranslateActivity;
import com.fenvinex.spanishenglishtranslatoroffline.fragment.ConversationFragment;
import com.fenvinex.spanishenglishtranslatoroffline.fragment.HistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bottom tabs of the translate screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomTabTest {

    @Test
    public void tappedTabIsHighlightedAndShowsItsScreen() throws Exception {
        // The home tab is selected at start, so its label already has the enabled colour.
        TranslateActivity activity = TestSupport.startTranslateScreen("English", "Spanish");
        int enabled = ContextCompat.getColor(activity, R.color.bottom_enable);
        int disabled = ContextCompat.getColor(activity, R.color.bottom_disable);
        View home = activity.findViewById(R.id.home_container);
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(enabled, ((TextView) activity.findViewById(R.id.text1)).getCurrentTextColor());

        activity.findViewById(R.id.tab2).performClick();
        // A fragment transaction is committed asynchronously, so queued work is allowed to run
        // before the fragment is looked up.
        TestSupport.waitFor(() -> true);
        assertEquals(View.GONE, home.getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ConversationFragment);
        assertEquals(R.drawable.ic_bottom_mic_enable, TestSupport.drawableOf(activity.findViewById(R.id.image2)));
        // The previously selected tab returns to its disabled icon, so only one tab is highlighted
        // at a time.
        assertEquals(R.drawable.ic_home_bottom_disalbe, TestSupport.drawableOf(activity.findViewById(R.id.image1)));
        assertEquals(enabled, ((TextView) activity.findViewById(R.id.text2)).getCurrentTextColor());
        assertEquals(disabled, ((TextView) activity.findViewById(R.id.text1)).getCurrentTextColor());

        activity.findViewById(R.id.tab4).performClick();
        TestSupport.waitFor(() -> true);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HistoryFragment);
        assertEquals(R.drawable.ic_bottom_history_enable, TestSupport.drawableOf(activity.findViewById(R.id.image4)));
        assertEquals(R.drawable.ic_bottom_mic_disable, TestSupport.drawableOf(activity.findViewById(R.id.image2)));

        // image_capture is tapped before tab 5. The checks after it still expect the history
        // fragment, since position 5 shows no screen in TranslateActivity.
        activity.findViewById(R.id.image_capture).performClick();
        activity.findViewById(R.id.tab5).performClick();
        TestSupport.waitFor(() -> true);
        // Tab 5 is highlighted even though the visible screen stays the same.
        assertEquals(R.drawable.ic_baseline_settings_enable, TestSupport.drawableOf(activity.findViewById(R.id.image5)));
        assertEquals(R.drawable.ic_bottom_history_disable, TestSupport.drawableOf(activity.findViewById(R.id.image4)));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HistoryFragment);

        // Position 1 only changes visibility and hides fragment_container without removing its
        // fragment, so no wait is needed before checking.
        activity.findViewById(R.id.tab1).performClick();
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fragment_container).getVisibility());
    }
}
