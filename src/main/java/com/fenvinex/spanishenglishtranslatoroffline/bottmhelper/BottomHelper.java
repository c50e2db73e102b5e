/*
 * Shows bottom-sheet dialogs where the user picks a language or one string from a list of results.
 * Each show method inflates the same layout and makes its close icon dismiss the sheet. It then
 * fills the RecyclerView with an adapter and, once the sheet appears, posts a task that moves it
 * to half-expanded. Language taps go through languageAdapter to a ChoseLanguageListenner, while
 * result taps go from ChoseResultAdapter straight to a ChoseResult. The static isShow flag follows
 * only the result sheet: it is set when that sheet appears and cleared when it is dismissed.
 */
package com.fenvinex.spanishenglishtranslatoroffline.bottmhelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenvinex.spanishenglishtranslatoroffline.R;
import com.fenvinex.spanishenglishtranslatoroffline.adapter.ChoseConversationLanguageAdapter;
import com.fenvinex.spanishenglishtranslatoroffline.adapter.ChoseResultAdapter;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;

import java.util.ArrayList;

/**
 * Holds only static methods, so callers never create an instance; each call builds and shows a new
 * dialog.
 */
public class BottomHelper {
    /**
     * Always puts "auto" (Detect Language) in the first row, followed by 59 fixed languages in
     * code order, 60 rows in all, and shows the sheet at once.
     */
    public static void showChoseLanguageDialog(Context context, ChoseLanguageListenner listenner) {
        BottomSheetDialog bottomDialog = new BottomSheetDialog(context, R.style.DialogStyle);

        // Inflated with a null parent, so the root view's layout params are not resolved here;
        // setContentView then places the view in the dialog's own sheet container.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_chose_language_bottom, null);
        ImageView ivClose = dialogView.findViewById(R.id.image_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this dialog instance, which the click lambda captures from the local
                // variable.
                bottomDialog.dismiss();
            }
        });
        RecyclerView rc = dialogView.findViewById(R.id.recycle);
        ArrayList<CountryModel> list = new ArrayList<>();
        // Inserting at index 0 of an empty list is the same as appending, but it makes clear that
        // this entry must be row 0.
        list.add(0, new CountryModel("auto", "Detect Language"));
        list.add(new CountryModel("af", "Afrikaans"));
        list.add(new CountryModel("ar", "Arabic"));
        list.add(new CountryModel("be", "Belarusian"));
        list.add(new CountryModel("bg", "Bulgarian"));
        list.add(new CountryModel("bn", "Bengali"));
        list.add(new CountryModel("ca", "Catalan"));
        list.add(new CountryModel("cs", "Czech"));
        list.add(new CountryModel("cy", "Welsh"));
        list.add(new CountryModel("da", "Danish"));
        list.add(new CountryModel("de", "German"));
        list.add(new CountryModel("el", "Greek"));
        list.add(new CountryModel("en", "English"));
        list.add(new CountryModel("eo", "Esperanto"));
        list.add(new CountryModel("es", "Spanish"));
        list.add(new CountryModel("et", "Estonian"));
        list.add(new CountryModel("fa", "Persian"));
        list.add(new CountryModel("fi", "Finnish"));
        list.add(new CountryModel("fr", "French"));
        list.add(new CountryModel("ga", "Irish"));
        list.add(new CountryModel("gl", "Galician"));
        list.add(new CountryModel("gu", "Gujarati"));
        list.add(new CountryModel("he", "Hebrew"));
        list.add(new CountryModel("hi", "Hindi"));
        list.add(new CountryModel("hr", "Croatian"));
        list.add(new CountryModel("ht", "Haitian"));
        list.add(new CountryModel("hu", "Hungarian"));
        list.add(new CountryModel("id", "Indonesian"));
        list.add(new CountryModel("is", "Icelandic"));
        list.add(new CountryModel("it", "Italian"));
        list.add(new CountryModel("ja", "Japanese"));
        list.add(new CountryModel("ka", "Georgian"));
        list.add(new CountryModel("kn", "Kannada"));
        list.add(new CountryModel("ko", "Korean"));
        list.add(new CountryModel("lt", "Lithuanian"));
        list.add(new CountryModel("lv", "Latvian"));
        list.add(new CountryModel("mk", "Macedonian"));
        list.add(new CountryModel("mr", "Marathi"));
        list.add(new CountryModel("ms", "Malay"));
        list.add(new CountryModel("mt", "Maltese"));
        list.add(new CountryModel("nl", "Dutch"));
        list.add(new CountryModel("no", "Norwegian"));
        list.add(new CountryModel("pl", "Polish"));
        list.add(new CountryModel("pt", "Portuguese"));
        list.add(new CountryModel("ro", "Romanian"));
        list.add(new CountryModel("ru", "Russian"));
        list.add(new CountryModel("sk", "Slovak"));
        list.add(new CountryModel("sl", "Slovenian"));
        list.add(new CountryModel("sq", "Albanian"));
        list.add(new CountryModel("sv", "Swedish"));
        list.add(new CountryModel("sw", "Swahili"));
        list.add(new CountryModel("ta", "Tamil"));
        list.add(new CountryModel("te", "Telugu"));
        list.add(new CountryModel("th", "Thai"));
        list.add(new CountryModel("tl", "Tagalog"));
        list.add(new CountryModel("tr", "Turkish"));
        list.add(new CountryModel("uk", "Ukrainian"));
        list.add(new CountryModel("ur", "Urdu"));
        list.add(new CountryModel("vi", "Vietnamese"));
        list.add(new CountryModel("zh", "Chinese"));
        // A RecyclerView with no layout manager lays out no rows, so this must be set before the
        // list can show.
        rc.setLayoutManager(new LinearLayoutManager(context));
        // Each dialog gets its own adapter over its own list, so the language dialogs share no row
        // state.
        rc.setAdapter(languageAdapter(context, list, listenner));
        bottomDialog.setContentView(dialogView);
        // The show listener must be registered before show(), or the callback for this showing
        // would be missed.
        bottomDialog.setOnShowListener(dialog -> {
            Handler handler = new Handler();
            // A zero-delay post on this thread's looper runs the state change on a later loop
            // pass, after the current show handling has finished.
            handler.postDelayed(() -> {
                // design_bottom_sheet is the sheet container that the Material dialog creates for
                // setContentView, so it is looked up on the dialog, not in dialogView.
                FrameLayout bottomSheet = bottomDialog.findViewById(R.id.design_bottom_sheet);
                // BottomSheetBehavior.from throws IllegalArgumentException if the view does not
                // carry a BottomSheetBehavior in its layout params.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            }, 0);

        });
        bottomDialog.show();
    }

    /**
     * Same as the two-argument version, except that the "auto" row depends on isTranslate. With
     * false the list has 59 rows and Afrikaans becomes row 0, so every row's position is one
     * lower.
     */
    public static void showChoseLanguageDialog(Context context, ChoseLanguageListenner listenner, boolean isTranslate) {
        BottomSheetDialog bottomDialog = new BottomSheetDialog(context, R.style.DialogStyle);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_chose_language_bottom, null);
        ImageView ivClose = dialogView.findViewById(R.id.image_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        RecyclerView rc = dialogView.findViewById(R.id.recycle);
        ArrayList<CountryModel> list = new ArrayList<>();
        // Only a translate picker offers detection; other pickers need a concrete language code.
        if (isTranslate) {
            list.add(0, new CountryModel("auto", "Detect Language"));
        }
        list.add(new CountryModel("af", "Afrikaans"));
        list.add(new CountryModel("ar", "Arabic"));
        list.add(new CountryModel("be", "Belarusian"));
        list.add(new CountryModel("bg", "Bulgarian"));
        list.add(new CountryModel("bn", "Bengali"));
        list.add(new CountryModel("ca", "Catalan"));
        list.add(new CountryModel("cs", "Czech"));
        list.add(new CountryModel("cy", "Welsh"));
        list.add(new CountryModel("da", "Danish"));
        list.add(new CountryModel("de", "German"));
        list.add(new CountryModel("el", "Greek"));
        list.add(new CountryModel("en", "English"));
        list.add(new CountryModel("eo", "Esperanto"));
        list.add(new CountryModel("es", "Spanish"));
        list.add(new CountryModel("et", "Estonian"));
        list.add(new CountryModel("fa", "Persian"));
        list.add(new CountryModel("fi", "Finnish"));
        list.add(new CountryModel("fr", "French"));
        list.add(new CountryModel("ga", "Irish"));
        list.add(new CountryModel("gl", "Galician"));
        list.add(new CountryModel("gu", "Gujarati"));
        list.add(new CountryModel("he", "Hebrew"));
        list.add(new CountryModel("hi", "Hindi"));
        list.add(new CountryModel("hr", "Croatian"));
        list.add(new CountryModel("ht", "Haitian"));
        list.add(new CountryModel("hu", "Hungarian"));
        list.add(new CountryModel("id", "Indonesian"));
        list.add(new CountryModel("is", "Icelandic"));
        list.add(new CountryModel("it", "Italian"));
        list.add(new CountryModel("ja", "Japanese"));
        list.add(new CountryModel("ka", "Georgian"));
        list.add(new CountryModel("kn", "Kannada"));
        list.add(new CountryModel("ko", "Korean"));
        list.add(new CountryModel("lt", "Lithuanian"));
        list.add(new CountryModel("lv", "Latvian"));
        list.add(new CountryModel("mk", "Macedonian"));
        list.add(new CountryModel("mr", "Marathi"));
        list.add(new CountryModel("ms", "Malay"));
        list.add(new CountryModel("mt", "Maltese"));
        list.add(new CountryModel("nl", "Dutch"));
        list.add(new CountryModel("no", "Norwegian"));
        list.add(new CountryModel("pl", "Polish"));
        list.add(new CountryModel("pt", "Portuguese"));
        list.add(new CountryModel("ro", "Romanian"));
        list.add(new CountryModel("ru", "Russian"));
        list.add(new CountryModel("sk", "Slovak"));
        list.add(new CountryModel("sl", "Slovenian"));
        list.add(new CountryModel("sq", "Albanian"));
        list.add(new CountryModel("sv", "Swedish"));
        list.add(new CountryModel("sw", "Swahili"));
        list.add(new CountryModel("ta", "Tamil"));
        list.add(new CountryModel("te", "Telugu"));
        list.add(new CountryModel("th", "Thai"));
        list.add(new CountryModel("tl", "Tagalog"));
        list.add(new CountryModel("tr", "Turkish"));
        list.add(new CountryModel("uk", "Ukrainian"));
        list.add(new CountryModel("ur", "Urdu"));
        list.add(new CountryModel("vi", "Vietnamese"));
        list.add(new CountryModel("zh", "Chinese"));
        rc.setLayoutManager(new LinearLayoutManager(context));
        rc.setAdapter(languageAdapter(context, list, listenner));
        bottomDialog.setContentView(dialogView);
        bottomDialog.setOnShowListener(dialog -> {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                FrameLayout bottomSheet = bottomDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            }, 0);

        });
        bottomDialog.show();
    }

    /**
     * Lists the languages, with no download state, and hands the tapped one to the listener.
     */
    private static ChoseConversationLanguageAdapter languageAdapter(Context context, ArrayList<CountryModel> list, ChoseLanguageListenner listenner) {
        // Only choseLanguageClick reaches the caller. The three download and delete callbacks are
        // empty, so those adapter actions do nothing here. Picking a language does not dismiss the
        // sheet either; the dialog stays open unless closed some other way.
        return new ChoseConversationLanguageAdapter(context, list, new ChoseConversationLanguageAdapter.ChoseLanguageClick() {
            @Override
            public void choseLanguageClick(CountryModel countryModel) {
                listenner.choseLanguageListenner(countryModel);
            }

            @Override
            public void dowloadLanguage(CountryModel countryModel) {
            }

            @Override
            public void downloadDoneLanguage(CountryModel countryModel) {
            }

            @Override
            public void deleteLanguage(CountryModel countryModel) {
            }
        }, null);
    }

    /**
     * Reuses the language-picker layout for a list of plain strings. The caller's list and
     * listener go to ChoseResultAdapter as they are, so taps reach ChoseResult without passing
     * through this class, and this method does not dismiss the sheet on a pick.
     */
    public static void showResultBottom(Context context, ArrayList<String> list, ChoseResult listener) {
        BottomSheetDialog bottomDialog = new BottomSheetDialog(context, R.style.DialogStyle);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_chose_language_bottom, null);
        ImageView ivClose = dialogView.findViewById(R.id.image_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // The adapter receives the caller's list object itself, not a new list built here, unlike
        // the language dialogs.
        ChoseResultAdapter adapter = new ChoseResultAdapter(context, list, listener);
        RecyclerView rv = dialogView.findViewById(R.id.recycle);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        bottomDialog.setContentView(dialogView);
        bottomDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The flag becomes true when the sheet actually appears, not when show() is
                // called, so for a short time after show() it still reads false.
                isShow = true;
                Handler handler = new Handler();
                // Same deferred move to half-expanded as in the language dialogs, done after the
                // flag is set.
                handler.postDelayed(() -> {
                    FrameLayout bottomSheet = bottomDialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                }, 0);
            }
        });
        bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal of this sheet, including the close icon, so isShow goes
                // back to false however the sheet closes.
                isShow = false;
            }
        });
        // Called last so that the show and dismiss listeners are already in place when the dialog
        // appears.
        bottomDialog.show();
    }

    /**
     * Receives the CountryModel of the tapped row, which may be the "auto" entry when the list
     * includes it.
     */
    public interface ChoseLanguageListenner {
        void choseLanguageListenner(CountryModel countryModel);
    }

    /**
     * Receives the tapped string from the result list.
     */
    public interface ChoseResult {
        void onChoseResult(String result);
    }

    /**
     * Written only by showResultBottom's listeners; the language dialogs never touch it. Because
     * it is static, one value is shared by every caller in the process rather than held per
     * dialog.
     */
    public static boolean isShow = false;
}
