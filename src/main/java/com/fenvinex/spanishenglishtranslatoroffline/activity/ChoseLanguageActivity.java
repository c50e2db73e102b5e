/*
 * Lets the user pick the source or target translation language, saves the choice as JSON in
 * PrefUtil, and finishes with RESULT_OK. onCreate reads the intent extras to decide which side is
 * being edited. It then loads that side's current language and recent list from preferences and
 * builds three ChoseBottomLanguageAdapter instances (all languages, recent, search) that share one
 * click listener. Typing in the search box swaps the main content for a filtered copy of the full
 * list. Between onResume and onPause a broadcast receiver clears the downloading marker in all
 * three adapters.
 */
package com.fenvinex.spanishenglishtranslatoroffline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvinex.spanishenglishtranslatoroffline.Constants;
import com.fenvinex.spanishenglishtranslatoroffline.R;
import com.fenvinex.spanishenglishtranslatoroffline.adapter.ChoseBottomLanguageAdapter;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;
import com.fenvinex.spanishenglishtranslatoroffline.until.DataHelper;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;

import java.util.ArrayList;

public class ChoseLanguageActivity extends AppCompatActivity {

    private ImageView imageBack;
    private RelativeLayout recentContainer;
    private RelativeLayout allLanguageContainer;
    private TextView textAllLanguage;
    private RelativeLayout detectContainer;
    private RecyclerView recycleRecent;
    private RecyclerView recycleAllLanguage;
    private ChoseBottomLanguageAdapter allLanguageAdapter;
    private ChoseBottomLanguageAdapter recentAdapter;
    private ChoseBottomLanguageAdapter searchAdapter;
    private ArrayList<CountryModel> countryModels;
    /**
     * Decides which preference keys are read and written, the SOURCE_* pair or the TARGET_* pair;
     * onCreate overwrites this default from the "is_source" extra before anything uses it.
     */
    private boolean isSource = true; //source hoac target
    private ArrayList<CountryModel> recentModelList;
    private PrefUtil prefUtil;
    private CountryModel currentLanguage;
    private EditText editSearch;
    private ImageView imageClear;
    private RecyclerView recyclerSearch;
    private RelativeLayout searchContainer;
    private RelativeLayout contentContainer;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Non-null only when Constants.IS_DOWNLOADING holds a non-empty code at creation time. It is
     * built with an empty name, so it carries just the code, and each adapter receives it so that
     * row can show as downloading.
     */
    private CountryModel dowloadingLanguage = null;
    /**
     * When false, the lists still show and the download callbacks still run, but tapping a
     * language is ignored.
     */
    private boolean isChoseLanguageAllow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_language);
        imageBack = findViewById(R.id.image_back);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        allLanguageContainer = findViewById(R.id.all_language_container);
        recentContainer = findViewById(R.id.recent_container);
        recycleRecent = findViewById(R.id.recent_recycle);
        recycleAllLanguage = findViewById(R.id.all_language_recycle);
        textAllLanguage = findViewById(R.id.text_all_language);
        detectContainer = findViewById(R.id.detect_language_container);
        editSearch = findViewById(R.id.edit_text);
        imageClear = findViewById(R.id.image_clear);
        searchContainer = findViewById(R.id.search_content);
        contentContainer = findViewById(R.id.content_container);

        prefUtil = PrefUtil.getInstance(this);
        // Both extras default to true, so a caller that passes neither opens the source chooser
        // with selection enabled.
        isSource = getIntent().getBooleanExtra("is_source",true);  //de chon source va target
        isChoseLanguageAllow = getIntent().getBooleanExtra("is_chose_language_allow",true);

        // Only the source side offers detection, since the detect click below always writes
        // SOURCE_LANGUAGE.
        if(!isSource){  //neu la target thi khong co container detect
            detectContainer.setVisibility(View.GONE);
            String arrListStringTarget = prefUtil.getString(Constants.TARGET_RECENT);
            // Gson returns null for a null or empty JSON string, so currentLanguage and
            // recentModelList can be null when nothing was saved yet; the recent section below
            // checks for that.
            currentLanguage = new Gson().fromJson(prefUtil.getString(Constants.TARGET_LANGUAGE), CountryModel.class);
            recentModelList = new Gson().fromJson(arrListStringTarget, new TypeToken<ArrayList<CountryModel>>(){}.getType());
        }else {  //neu la source thi lay recent list cho source
            String source_recent_list = prefUtil.getString(Constants.SOURCE_RECENT);
            currentLanguage = new Gson().fromJson(prefUtil.getString(Constants.SOURCE_LANGUAGE), CountryModel.class);
            recentModelList = new Gson().fromJson(source_recent_list, new TypeToken<ArrayList<CountryModel>>(){}.getType());
        }

        // IS_DOWNLOADING is static state shared outside this activity; it is read once here, and
        // later changes reach the adapters only through the listener and the receiver.
        if(Constants.IS_DOWNLOADING != null && !Constants.IS_DOWNLOADING.isEmpty()){
            dowloadingLanguage = new CountryModel(Constants.IS_DOWNLOADING,"");
        }


        // The full list feeds both the all-languages adapter and the search filter; it is built
        // fresh on each call, so this instance is owned by the activity.
        countryModels = getAllLanguages();

        // One listener serves all three adapters, so a tap or a download event in any list has the
        // same effect everywhere.
        ChoseBottomLanguageAdapter.ChoseLanguageClick choseListener = new ChoseBottomLanguageAdapter.ChoseLanguageClick() {
            @Override
            public void choseLanguageClick(CountryModel model) {
                if(!isChoseLanguageAllow){
                    return;
                }
                // Picking a language adds it to this side's recent list through DataHelper, stores
                // it as the current language, and returns RESULT_OK so the caller can reload its
                // state from preferences.
                if(isSource){
                    DataHelper.addLanguageToRecentList(ChoseLanguageActivity.this,model,Constants.SOURCE_RECENT);
                    PrefUtil.getInstance(ChoseLanguageActivity.this).putString(Constants.SOURCE_LANGUAGE,new Gson().toJson(model));
                    setResult(RESULT_OK);
                    finish();
                }else {
                    DataHelper.addLanguageToRecentList(ChoseLanguageActivity.this,model,Constants.TARGET_RECENT);
                    PrefUtil.getInstance(ChoseLanguageActivity.this).putString(Constants.TARGET_LANGUAGE,new Gson().toJson(model));
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void dowloadLanguage(CountryModel model) {
                // Marks the same language as downloading in every list, so whichever list is
                // showing agrees. Any exception is swallowed, and one thrown by an earlier call
                // skips the later calls.
                try{
                    allLanguageAdapter.setDownloadingCountryModel(model);
                    recentAdapter.setDownloadingCountryModel(model);
                    searchAdapter.setDownloadingCountryModel(model);
                }catch (Exception ignored){}
            }

            @Override
            public void downloadDoneLanguage(CountryModel model) {
                // All three adapters are refreshed because the same language can appear in the
                // full, recent and search lists at once.
                allLanguageAdapter.notifyDataSetChanged();
                recentAdapter.notifyDataSetChanged();
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void deleteLanguage(CountryModel model) {
                // Refreshed the same way as after a finished download, so a deleted language's row
                // updates in every list that shows it.
                allLanguageAdapter.notifyDataSetChanged();
                recentAdapter.notifyDataSetChanged();
                searchAdapter.notifyDataSetChanged();
            }
        };

        detectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detection is stored as a CountryModel with code "auto". Unlike a normal pick, it
                // is not added to the recent list.
                PrefUtil.getInstance(ChoseLanguageActivity.this).putString(Constants.SOURCE_LANGUAGE,new Gson().toJson(new CountryModel("auto","Detect Language")));
                setResult(RESULT_OK);
                finish();
            }
        });


        imageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with an empty string, which hides the
                // search list and this button and brings back the main content.
                editSearch.setText("");

            }
        });

        allLanguageAdapter = new ChoseBottomLanguageAdapter(this,countryModels,choseListener, currentLanguage, dowloadingLanguage);
        recycleAllLanguage.setAdapter(allLanguageAdapter);
        recycleAllLanguage.setLayoutManager(new LinearLayoutManager(this));

        // Starts empty; onTextChanged replaces its models each time the query is non-empty.
        searchAdapter = new ChoseBottomLanguageAdapter(this, new ArrayList<>(),choseListener, currentLanguage, dowloadingLanguage);

        recyclerSearch = findViewById(R.id.recycle_search);
        recyclerSearch.setLayoutManager(new LinearLayoutManager(this));
        recyclerSearch.setAdapter(searchAdapter);

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //search, neu khong co du lieu thi khong dc hien,neu co hien
                String wordText = editSearch.getText().toString();
                // An empty query restores the normal view. The search adapter keeps its last
                // results, but they are hidden.
                if(wordText == null || wordText.isEmpty()){
                    imageClear.setVisibility(View.GONE);
                    searchContainer.setVisibility(View.GONE);
                    contentContainer.setVisibility(View.VISIBLE);
                }else {
                    imageClear.setVisibility(View.VISIBLE);
                    ArrayList<CountryModel> filterModel = new ArrayList<>();
                    // Case-insensitive substring match on the display name only, not the code,
                    // keeping the order of getAllLanguages; for example typing "Sw" becomes "sw"
                    // and keeps Swedish and Swahili. A name that getCountryName returns as null
                    // would throw here.
                    for(CountryModel model : countryModels){
                        if(model.getCountryName().toLowerCase().contains(wordText.toLowerCase())){
                            filterModel.add(model);
                        }
                    }
                    searchContainer.setVisibility(View.VISIBLE);
                    contentContainer.setVisibility(View.GONE);
                    searchAdapter.setCountryModels(filterModel);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //recente
        recentAdapter = new ChoseBottomLanguageAdapter(this,recentModelList,choseListener, currentLanguage, dowloadingLanguage);
        // The recent adapter is created even when the list is null because the shared listener
        // always calls it. It is attached to its RecyclerView only when there is at least one
        // recent entry; otherwise the whole section is hidden.
        if(recentModelList != null && recentModelList.size() >0 ){
            recentContainer.setVisibility(View.VISIBLE);
            recycleRecent.setLayoutManager(new LinearLayoutManager(this));
            recycleRecent.setAdapter(recentAdapter);

        }else {
            recentContainer.setVisibility(View.GONE);
        }



        // Nested scrolling is turned off on all three lists so they do not scroll independently of
        // their parent layout.
        recycleRecent.setNestedScrollingEnabled(false);
        recycleAllLanguage.setNestedScrollingEnabled(false);
        recyclerSearch.setNestedScrollingEnabled(false);
    }

    /**
     * Every language that the choosers list, with the code that speech and TextToSpeech read it
     * with.
     */
    public static ArrayList<CountryModel> getAllLanguages() {
        // Each entry holds a short language code, the display name and a locale tag. The order
        // here is the display order and the order of search results. Because the method is static,
        // other classes can get the same list without an activity instance.
        ArrayList<CountryModel> countryModels =new ArrayList<>();
        countryModels.add(new CountryModel("af","Afrikaans","af-ZA"));
        countryModels.add(new CountryModel("ar","Arabic","ar-SA"));
        countryModels.add(new CountryModel("bg","Bulgarian","bg-BG"));
        countryModels.add(new CountryModel("bn","Bengali","bn-BD"));
        countryModels.add(new CountryModel("ca","Catalan","ca-ES"));
        countryModels.add(new CountryModel("cs","Czech","cs-CZ"));
        countryModels.add(new CountryModel("cy","Welsh","cy-GBR"));
        countryModels.add(new CountryModel("da","Danish","da-DK"));
        countryModels.add(new CountryModel("de","German","de-DE"));
        countryModels.add(new CountryModel("el","Greek","el-GR"));
        countryModels.add(new CountryModel("en","English","en-GB"));
        countryModels.add(new CountryModel("eo","Esperanto","eo-DZ"));
        countryModels.add(new CountryModel("es","Spanish","es-ES"));
        countryModels.add(new CountryModel("et","Estonian","et-EST"));
        countryModels.add(new CountryModel("fa","Persian","fa-IR"));
        countryModels.add(new CountryModel("fi","Finnish","fi-FI"));
        countryModels.add(new CountryModel("fr","French","fr-FR"));
        countryModels.add(new CountryModel("gl","Galician","gl-ES"));
        countryModels.add(new CountryModel("gu","Gujarati","gu-IN"));
        countryModels.add(new CountryModel("he","Hebrew","he-HEB"));
        countryModels.add(new CountryModel("hi","Hindi","hi-IN"));
        countryModels.add(new CountryModel("hr","Croatian","hr-HR"));
        countryModels.add(new CountryModel("ht","Haitian","ht-HTI"));
        countryModels.add(new CountryModel("hu","Hungarian","hu-HU"));
        countryModels.add(new CountryModel("id","Indonesian","id-ID"));
        countryModels.add(new CountryModel("is","Icelandic","is-IS"));
        countryModels.add(new CountryModel("it","Italian","it-IT"));
        countryModels.add(new CountryModel("ja","Japanese","ja-JP"));
        countryModels.add(new CountryModel("ka","Georgian","ka-GE"));
        countryModels.add(new CountryModel("kn","Kannada","kn-IN"));
        countryModels.add(new CountryModel("ko" ,"Korean","ko-KR"));
        countryModels.add(new CountryModel("lt" ,"Lithuanian","lt-LT"));
        countryModels.add(new CountryModel("lv" ,"Latvian","lv-LV"));
        countryModels.add(new CountryModel("mk" ,"Macedonian","mk-MDK"));
        countryModels.add(new CountryModel("mr" ,"Marathi","mr-IN"));
        countryModels.add(new CountryModel("ms" ,"Malay","ms-MY"));

        countryModels.add(new CountryModel("mt" ,"Maltese","mt-MLT"));
        countryModels.add(new CountryModel("nl" ,"Dutch","nl-NL"));
        countryModels.add(new CountryModel("no" ,"Norwegian","No"));
        countryModels.add(new CountryModel("pl" ,"Polish","pl-POL"));
        countryModels.add(new CountryModel("pt" ,"Portuguese","pt-PT"));
        countryModels.add(new CountryModel("ro" ,"Romanian","ro-RO"));
        countryModels.add(new CountryModel("ru" ,"Russian","ru-BG"));
        countryModels.add(new CountryModel("sk" ,"Slovak","sk-SK"));
        countryModels.add(new CountryModel("sl" ,"Slovenian","sl-SI"));
        countryModels.add(new CountryModel("sq" ,"Albanian","sv-SE"));
        countryModels.add(new CountryModel("sv" ,"Swedish","sv-SE"));
        countryModels.add(new CountryModel("sw" ,"Swahili","sw-TZ"));
        countryModels.add(new CountryModel("ta" ,"Tamil","ta-IN"));
        countryModels.add(new CountryModel("te" ,"Telugu","te-IN"));
        countryModels.add(new CountryModel("th" ,"Thai","th-TH"));
        countryModels.add(new CountryModel("tl" ,"Tagalog",""));
        countryModels.add(new CountryModel("tr" ,"Turkish","tr-TR"));
        countryModels.add(new CountryModel("uk" ,"Ukrainian","uk-UA"));
        countryModels.add(new CountryModel("ur" ,"Urdu","ur-PK"));
        countryModels.add(new CountryModel("vi" ,"Vietnamese","vi-VN"));
        countryModels.add(new CountryModel("zh" ,"Chinese","zh-Hans"));
        return countryModels;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver is created and registered on every resume, and onPause unregisters it. It
        // therefore listens only while the activity is in the foreground, and broadcasts sent
        // while it is paused are not delivered to it.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //o ham nay cap nhap du lieu cho adapter
                if(allLanguageAdapter != null){
                    // Any "com.fenvinex.downloaddone" broadcast clears the marker in every
                    // adapter, whichever language finished.
                    allLanguageAdapter.setDownloadingCountryModel(null);
                }
                // The null checks guard against any adapter that has not been created when a
                // broadcast arrives.
                if(recentAdapter != null){
                    recentAdapter.setDownloadingCountryModel(null);
                }
                if(searchAdapter != null){
                    searchAdapter.setDownloadingCountryModel(null);
                }
            }
        };
        // The filter matches only the Constants.DOWN_LOAD_DONE action, so other broadcasts never
        // reach onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.DOWN_LOAD_DONE);
        registerReceiver(broadcastReceiver,filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume. Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered, so moving either call to another
        // lifecycle method needs the other moved with it.
        unregisterReceiver(broadcastReceiver);
    }
}
