/*
 * Runs the translate screen, which starts with the language pair read from PrefUtil. Tapping
 * either language name opens ChoseLanguageActivity, and on RESULT_OK both languages are read back
 * from preferences, not from the returned intent. The translate button builds a Task. For a fixed
 * source it comes from an ML Kit Translator; for an "auto" source it comes from the online
 * endpoint. Success fills the result view and prepends a TranslateHistoryModel to the JSON list
 * under Constants.HISTORY_LIST. BottomTab switches between the home and fragment containers, and
 * the history fragment gets a callback that copies an entry back onto the home view.
 */
package com.fenvinex.spanishenglishtranslatoroffline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.fenvinex.spanishenglishtranslatoroffline.Constants;
import com.fenvinex.spanishenglishtranslatoroffline.R;
import com.fenvinex.spanishenglishtranslatoroffline.adapter.HistoryListAdapter;
import com.fenvinex.spanishenglishtranslatoroffline.fragment.ConversationFragment;
import com.fenvinex.spanishenglishtranslatoroffline.fragment.HistoryFragment;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;
import com.fenvinex.spanishenglishtranslatoroffline.model.TranslateHistoryModel;
import com.fenvinex.spanishenglishtranslatoroffline.myinterface.StackOverflowApi;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;
import com.fenvinex.spanishenglishtranslatoroffline.wiget.BottomTab;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The translate screen: MyNavigationBar on top and BottomTab below. Tab 1 is the home view, which
 * translates typed text offline and adds each translation to the history; tab 2 is the
 * conversation and tab 4 the history.
 */
public class TranslateActivity extends AppCompatActivity {

    private View homeContainer, fragmentContainer;
    private TextView textSourceLanguage, textTargetLanguage, textResult;
    private EditText editInput;
    /**
     * The pair in use. readLanguages or a tapped history entry sets it, and translate() reads it
     * when a translation starts.
     */
    private CountryModel sourceModel, targetModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        homeContainer = findViewById(R.id.home_container);
        fragmentContainer = findViewById(R.id.fragment_container);
        textSourceLanguage = findViewById(R.id.text_source_language);
        textTargetLanguage = findViewById(R.id.text_target_language);
        textResult = findViewById(R.id.text_result);
        editInput = findViewById(R.id.edit_input);
        // This must run after the views are found, since it writes the language names into them.
        readLanguages();

        textSourceLanguage.setOnClickListener(v -> choseLanguage(true, Constants.SOURCE_LANGUAGE_REQUEST));
        textTargetLanguage.setOnClickListener(v -> choseLanguage(false, Constants.TARGET_LANGUAGE_REQUEST));
        findViewById(R.id.button_translate).setOnClickListener(v -> translate());

        BottomTab bottomTab = findViewById(R.id.bottom_tab);
        // A tapped history entry is shown on the home view.
        HistoryListAdapter.HistoryItemClick showOnHome = model -> {
            // Replaces the current pair with the entry's pair, so the next translation uses the
            // entry's languages even though the stored preferences are unchanged. Selecting the
            // home tab last makes the filled-in view visible.
            sourceModel = model.getSourceLanguage();
            targetModel = model.getTarGetLanguage();
            textSourceLanguage.setText(sourceModel.getCountryName());
            textTargetLanguage.setText(targetModel.getCountryName());
            editInput.setText(model.getTextSource());
            textResult.setText(model.getTextTarget());
            bottomTab.clickHomeTab();
        };
        // Every visit to tab 2 or 4 replaces the fragment with a new instance, so no fragment
        // state survives from one visit to the next.
        bottomTab.setBottomClickTab(position -> {
            // Positions 3 and 5 have no screen.
            if (position == 1) {
                homeContainer.setVisibility(View.VISIBLE);
                fragmentContainer.setVisibility(View.GONE);
            } else if (position == 2 || position == 4) {
                homeContainer.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, position == 2 ? new ConversationFragment() : new HistoryFragment(showOnHome))
                        .commit();
            }
        });
        // Selecting home at start runs the listener once, giving both containers a defined
        // visibility before any tab is tapped.
        bottomTab.clickHomeTab();
    }

    private void readLanguages() {
        PrefUtil prefUtil = PrefUtil.getInstance(this);
        // Both keys must already hold a CountryModel as JSON. An empty key makes Gson return null,
        // and the next lines read that model's name.
        sourceModel = new Gson().fromJson(prefUtil.getString(Constants.SOURCE_LANGUAGE), CountryModel.class);
        targetModel = new Gson().fromJson(prefUtil.getString(Constants.TARGET_LANGUAGE), CountryModel.class);
        textSourceLanguage.setText(sourceModel.getCountryName());
        textTargetLanguage.setText(targetModel.getCountryName());
    }

    private void choseLanguage(boolean isSource, int requestCode) {
        Intent intent = new Intent(this, ChoseLanguageActivity.class);
        intent.putExtra("is_source", isSource);
        // The request code tells onActivityResult that a language chooser returned. The handler
        // still rereads both sides.
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser's pick is read from PrefUtil, as on the first screen.
        if (resultCode == RESULT_OK && (requestCode == Constants.SOURCE_LANGUAGE_REQUEST || requestCode == Constants.TARGET_LANGUAGE_REQUEST)) {
            // Both sides are reread even if only one changed. A chooser that ends without
            // RESULT_OK leaves the current pair untouched.
            readLanguages();
        }
    }

    /**
     * Translates offline, downloading the pair's models first if needed (online for a Detect
     * Language source), and adds the translation to the front of the history list.
     */
    private void translate() {
        String text = editInput.getText().toString();
        // Blank or whitespace-only input starts nothing and leaves the old result. Otherwise the
        // untrimmed text is what gets translated and saved.
        if (text.trim().isEmpty()) {
            return;
        }
        // The pair is copied into locals so the history entry records the languages this task
        // used, even if a tapped history entry or a new pick changes the fields before the task
        // finishes.
        CountryModel source = sourceModel;
        CountryModel target = targetModel;
        Task<String> translation;
        // "auto" is the Detect Language code. ML Kit needs a fixed source language, so only this
        // case goes online.
        if (source.getCountryCode().equals("auto")) {
            translation = translateOnline(source.getCountryCode(), target.getCountryCode(), text);
        } else {
            Translator translator = Translation.getClient(new TranslatorOptions.Builder()
                    .setSourceLanguage(source.getCountryCode())
                    .setTargetLanguage(target.getCountryCode())
                    .build());
            // DownloadConditions with no requirements allows the download on any network.
            // onSuccessTask translates only after the download succeeds, and a failed download
            // fails the whole task, so the failure toast covers both steps.
            translation = translator.downloadModelIfNeeded(new DownloadConditions.Builder().build())
                    .onSuccessTask(unused -> translator.translate(text));
            // The translator is closed once the task completes, whether it succeeded or failed.
            // Each tap builds a new client for the current pair.
            translation.addOnCompleteListener(done -> translator.close());
        }
        translation
                .addOnSuccessListener(result -> {
                    textResult.setText(result);
                    PrefUtil prefUtil = PrefUtil.getInstance(this);
                    // The history is one JSON array under a single key. A missing key makes Gson
                    // return null, which is replaced with an empty list just below.
                    ArrayList<TranslateHistoryModel> historyList = new Gson().fromJson(prefUtil.getString(Constants.HISTORY_LIST), new TypeToken<ArrayList<TranslateHistoryModel>>(){}.getType());
                    if (historyList == null) {
                        historyList = new ArrayList<>();
                    }
                    // Inserting at index 0 keeps the list newest first. New entries start
                    // unstarred, and the whole list is rewritten on each success.
                    historyList.add(0, new TranslateHistoryModel(source, target, text, result));
                    prefUtil.putString(Constants.HISTORY_LIST, new Gson().toJson(historyList));
                })
                .addOnFailureListener(e -> Toast.makeText(this, "Translation failed: " + e.getMessage(), Toast.LENGTH_SHORT).show());
    }

    /**
     * ML Kit has no "auto" language, so a Detect Language source goes to the online endpoint,
     * which detects the language, as the conversation does.
     */
    private Task<String> translateOnline(String sourceCode, String targetCode, String text) {
        // A TaskCompletionSource turns Retrofit's callback into a Task, so translate() treats both
        // paths with the same success and failure listeners.
        TaskCompletionSource<String> translation = new TaskCompletionSource<>();
        // The translate_base_url system property can override the base URL.
        // ScalarsConverterFactory passes the body on as a raw String for JSONObject to parse.
        new Retrofit.Builder()
                .baseUrl(System.getProperty("translate_base_url", "https://translate.googleapis.com"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(StackOverflowApi.class)
                .translate(sourceCode, targetCode, text)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The answer looks like {"sentences":[{"trans":"..."}]}.
                        try {
                            // Only the first element of "sentences" is read. Any parse error,
                            // including a body of another shape, fails the task and uses the
                            // response's status message as the reason.
                            translation.setResult(new JSONObject(response.body()).getJSONArray("sentences").getJSONObject(0).getString("trans"));
                        } catch (Exception e) {
                            translation.setException(new Exception(response.message(), e));
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A network failure also fails the task, so the caller shows the same
                        // toast.
                        translation.setException(new Exception(t.getMessage(), t));
                    }
                });
        // The Task is returned before the request completes, and listeners attached to it later
        // still receive the result.
        return translation.getTask();
    }
}
