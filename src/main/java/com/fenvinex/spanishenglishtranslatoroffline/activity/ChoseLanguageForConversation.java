/*
 * Shows the conversation language lists for the side named by the "is_source" extra, reading that
 * side's current pick and recent list through PrefUtil and DataHelper. Both RecyclerViews share
 * one listener, so a pick from either list ends the same way. The recent list and the current
 * language are written first, then RESULT_OK is set. A caller learns only that something changed
 * and must reread the preferences itself.
 */
package com.fenvinex.spanishenglishtranslatoroffline.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenvinex.spanishenglishtranslatoroffline.Constants;
import com.fenvinex.spanishenglishtranslatoroffline.R;
import com.fenvinex.spanishenglishtranslatoroffline.adapter.ChoseConversationLanguageAdapter;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;
import com.fenvinex.spanishenglishtranslatoroffline.until.DataHelper;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;

import java.util.ArrayList;

/**
 * Lets the user pick the language of one side of the conversation, with a recent list and the
 * full list. The choice is saved to the conversation_* preferences before the activity finishes
 * with RESULT_OK.
 */
public class ChoseLanguageForConversation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_language_for_conversation);
        findViewById(R.id.image_back).setOnClickListener(v -> finish());
        // A missing extra counts as the source side. The flag picks both preference keys below, so
        // each side keeps its own current language and its own recent list.
        boolean isSource = getIntent().getBooleanExtra("is_source", true);
        String languageKey = isSource ? Constants.CONVERSATION_SOURCE_LANGUAGE : Constants.CONVERSATION_TARGET_LANGUAGE;
        String recentKey = isSource ? Constants.CONVERSATION_SOURCE_RECENT : Constants.CONVERSATION_TARGET_RECENT;
        PrefUtil prefUtil = PrefUtil.getInstance(this);
        // Gson returns null for a key with nothing stored, so the adapters can receive a null
        // current language.
        CountryModel currentLanguage = new Gson().fromJson(prefUtil.getString(languageKey), CountryModel.class);
        ArrayList<CountryModel> recentModelList = DataHelper.getLanguageList(this, recentKey);

        ChoseConversationLanguageAdapter.ChoseLanguageClick choseListener = new ChoseConversationLanguageAdapter.ChoseLanguageClick() {
            @Override
            public void choseLanguageClick(CountryModel model) {
                // DataHelper moves the pick to the front and drops any older entry with the same
                // code, so repeated picks never add duplicate rows.
                DataHelper.addLanguageToRecentList(ChoseLanguageForConversation.this, model, recentKey);
                prefUtil.putString(languageKey, new Gson().toJson(model));
                setResult(RESULT_OK);
                finish();
            }

            // The download and delete callbacks are left empty, so this screen reacts only to a
            // pick.
            @Override
            public void dowloadLanguage(CountryModel model) {
            }

            @Override
            public void downloadDoneLanguage(CountryModel model) {
            }

            @Override
            public void deleteLanguage(CountryModel model) {
            }
        };

        // With no recent picks yet for this side, the whole recent section is hidden instead of
        // showing an empty list.
        findViewById(R.id.recent_container).setVisibility(recentModelList.isEmpty() ? View.GONE : View.VISIBLE);
        RecyclerView recycleRecent = findViewById(R.id.recent_recycle);
        recycleRecent.setLayoutManager(new LinearLayoutManager(this));
        recycleRecent.setAdapter(new ChoseConversationLanguageAdapter(this, recentModelList, choseListener, currentLanguage));
        RecyclerView recycleAllLanguage = findViewById(R.id.all_language_recycle);
        recycleAllLanguage.setLayoutManager(new LinearLayoutManager(this));
        recycleAllLanguage.setAdapter(new ChoseConversationLanguageAdapter(this, ChoseLanguageActivity.getAllLanguages(), choseListener, currentLanguage));
        // Nested scrolling is turned off on both lists, so neither list handles nested scroll
        // events on its own.
        recycleRecent.setNestedScrollingEnabled(false);
        recycleAllLanguage.setNestedScrollingEnabled(false);
    }
}
