package com.fenvinex.spanishenglishtranslatoroffline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.spanishenglishtranslatoroffline.activity.TranslateActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * What the tests do as a user would: tap through the app's screens, handing each started screen
 * its intent and each result back to the screen that asked for it.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds, while Apertium and the translate server
     * work on their own threads.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Taps the view that opens a chooser and starts the chooser with the intent the host sent.
     */
    static Activity openChooser(Activity host, int viewId) throws ClassNotFoundException {
        host.findViewById(viewId).performClick();
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).getNextStartedActivity();
        Class<? extends Activity> chooser = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(chooser, intent).setup().get();
    }

    /**
     * Picks the language in the chooser opened from the view and hands the result back.
     */
    static void pick(Activity host, int viewId, String language) throws ClassNotFoundException {
        Activity chooser = openChooser(host, viewId);
        ((View) findText(chooser.getWindow().getDecorView(), language).getParent()).performClick();
        shadowOf(host).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From the app's start: picks the pair on the first screen and continues to the translate
     * screen.
     */
    static TranslateActivity startTranslateScreen(String source, String target) throws ClassNotFoundException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        pick(main, R.id.relatvie_from, source);
        pick(main, R.id.relatvie_to, target);
        main.findViewById(R.id.button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(TranslateActivity.class, next).setup().get();
    }

    /**
     * The first shown TextView under the root with exactly this text, or null.
     */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int drawableOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
