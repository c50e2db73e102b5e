/*
 * Runs a two-sided spoken conversation: each side's microphone button starts speech recognition in
 * that side's language, sends the recognized text to an online translation call, and appends the
 * answer as a turn to a list shown in a RecyclerView. Each new turn is then read aloud in the
 * other side's language. The curentSourceModel and curentTargetModel fields start from the saved
 * source and target languages. They can be replaced through a language-picker activity or swapped
 * in place, and are read again each time a turn is built or spoken. One TextToSpeech engine is
 * created with the view and shut down in onDestroyView, and readSource switches its language
 * before each utterance.
 */
package com.fenvinex.spanishenglishtranslatoroffline.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.fenvinex.spanishenglishtranslatoroffline.Constants;
import com.fenvinex.spanishenglishtranslatoroffline.R;
import com.fenvinex.spanishenglishtranslatoroffline.activity.ChoseLanguageForConversation;
import com.fenvinex.spanishenglishtranslatoroffline.adapter.ConversationAdapter;
import com.fenvinex.spanishenglishtranslatoroffline.model.ConversationModel;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;
import com.fenvinex.spanishenglishtranslatoroffline.myinterface.StackOverflowApi;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ConversationFragment extends Fragment {


    /**
     * Both sides share this one engine, so it speaks in whatever locale was set last; readSource
     * sets the locale again before every read.
     */
    private TextToSpeech textToSpeechSource;
    private boolean isTTSInitSuccess = false;
    /**
     * Holds the latest setLanguage result, or -100 when onInit finds no read code for the source
     * language.
     */
    private int sourLanguageTTSCode = -100;
    private boolean isTTSInitSuccessTarget = false;
    /**
     * The source side is the first speaker, whose turns are marked left; the target side is the
     * second. Swapping or picking a language only replaces these references, so turns already in
     * the list keep the models they were built with.
     */
    private CountryModel curentTargetModel,curentSourceModel;
    private RelativeLayout targetContainer,sourceContainer;
    private TextView textSource,textTarget,textSave,textClear;
    private ImageView imageTarget,imageSource,imageChangeLanguage;
    private ConstraintLayout saveContainer;
    /**
     * This same list is passed to the adapter; the fragment adds to it or clears it and then calls
     * notifyDataSetChanged to refresh the view.
     */
    private ArrayList<ConversationModel> conversationModelArrayList;
    private RecyclerView recyclerView;
    private ConversationAdapter conversationAdapter;

    public ConversationFragment(){

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation,container,false);
        sourceContainer = view.findViewById(R.id.text_source_container);
        targetContainer = view.findViewById(R.id.text_target_container);
        textSource = view.findViewById(R.id.text_source_conversation);
        textTarget = view.findViewById(R.id.text_target_conversation);
        imageSource = view.findViewById(R.id.image_source);
        imageTarget = view.findViewById(R.id.image_target);
        // The main screen's saved source and target languages seed the conversation. Both JSON
        // values must be present, because getCountryName is called on the parsed result straight
        // away.
        String sourStr = PrefUtil.getInstance(getContext()).getString(Constants.SOURCE_LANGUAGE);
        curentSourceModel = new Gson().fromJson(sourStr,CountryModel.class);
        String targetStr = PrefUtil.getInstance(getContext()).getString(Constants.TARGET_LANGUAGE);
        curentTargetModel = new Gson().fromJson(targetStr,CountryModel.class);
        textSource.setText(curentSourceModel.getCountryName());
        textTarget.setText(curentTargetModel.getCountryName());
        imageChangeLanguage = view.findViewById(R.id.image_swap);
        conversationModelArrayList = new ArrayList<>();
        // Lets the adapter ask for any text to be read aloud through this fragment's engine, in
        // the language of the model it passes.
        conversationAdapter = new ConversationAdapter(getContext(), conversationModelArrayList, new ConversationAdapter.ConversationSpeak() {
            @Override
            public void speak(String text, CountryModel countryModel) {
               readSource(text,countryModel);
            }
        });

        // Opens the picker with is_source true. The chosen language does not come back in the
        // result intent; onActivityResult reads it from preferences.
        sourceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent = new Intent(getActivity(), ChoseLanguageForConversation.class);
                intent.putExtra("is_source",true);
                startActivityForResult(intent,Constants.CONVERSATION_SOURCE_REQUEST);
            }
        });
        targetContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChoseLanguageForConversation.class);
                intent.putExtra("is_source",false);
                startActivityForResult(intent,Constants.CONVERSATION_TARGET_REQUEST);
            }
        });
        // Swaps only the two references and their labels. Later turns use the swapped sides: after
        // one swap, the source button recognizes speech in the language that was the target.
        imageChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryModel tempSourc = curentSourceModel;
                curentSourceModel = curentTargetModel;
                curentTargetModel = tempSourc;
                textSource.setText(curentSourceModel.getCountryName());
                textTarget.setText(curentTargetModel.getCountryName());
                YoYo.with(Techniques.Shake)
                        .duration(300)
                        .repeat(1)
                        .playOn(imageChangeLanguage);
            }
        });
        // The two microphone buttons differ only in which side speaks. Source-side turns translate
        // from source to target; target-side turns go the other way.
        imageSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput(true);
            }
        });

        imageTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptSpeechInput(false);
            }
        });
        recyclerView = view.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(conversationAdapter);
        // The engine starts asynchronously. onInit sets the source language only when the saved
        // source has a non-empty read code, and otherwise stores -100.
        textToSpeechSource = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                        isTTSInitSuccess = true;
                        if (curentSourceModel != null && curentSourceModel.getReadCode() != null
                                && !curentSourceModel.getReadCode().isEmpty()) {
                            Locale mLocale = Locale.forLanguageTag(curentSourceModel.getReadCode());
                            sourLanguageTTSCode = textToSpeechSource.setLanguage(mLocale);
                        }else
                            sourLanguageTTSCode = -100;
                }
            }
        });
        saveContainer = view.findViewById(R.id.save_container);
        textSave = view.findViewById(R.id.text_save);
        textClear = view.findViewById(R.id.text_clear);
        // The save/clear bar stays hidden until the first translated turn arrives. Clearing the
        // list does not hide it again.
        saveContainer.setVisibility(View.GONE);
        textClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared list in place, so the adapter sees the empty list after the
                // notify.
                conversationModelArrayList.clear();
                conversationAdapter.notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the engine together with the view; onCreateView makes a new one if the view is
        // created again.
        textToSpeechSource.shutdown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code, so the current sides and the list
        // stay as they were.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case Constants.CONVERSATION_SOURCE_REQUEST:{
                   // The picker stores its choice under a conversation-specific key, kept apart
                   // from the main screen's source language.
                   String modelString = PrefUtil.getInstance(getActivity()).getString(Constants.CONVERSATION_SOURCE_LANGUAGE);
                    curentSourceModel = new Gson().fromJson(modelString,CountryModel.class);
                    textSource.setText(curentSourceModel.getCountryName());
                    break;
                }
                case Constants.CONVERSATION_TARGET_REQUEST:{
                    String modelString = PrefUtil.getInstance(getActivity()).getString(Constants.CONVERSATION_TARGET_LANGUAGE);
                    curentTargetModel = new Gson().fromJson(modelString,CountryModel.class);
                    textTarget.setText(curentTargetModel.getCountryName());
                    break;
                }
                // 101 and 102 are the speech request codes chosen in promptSpeechInput. Only the
                // top recognition result is translated. For 101 the source side spoke, so the text
                // goes from source to target with isLeft true.
                case 101:{
                    if (null != data) {
                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        translateOnline(curentSourceModel.getCountryCode(),curentTargetModel.getCountryCode(),result.get(0),true);
                    }
                    break;
                }
                case 102:{
                    if (null != data) {
                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // The target side spoke, so the two codes are passed in reverse order and
                        // isLeft is false.
                        translateOnline(curentTargetModel.getCountryCode(),curentSourceModel.getCountryCode(),result.get(0),false);
                    }
                    break;
                }
            }
        }
    }



    //voice
    private void promptSpeechInput(boolean isSource) {

        // Builds a free-form recognition request for the chosen side. When that side has no read
        // code, no language extra is added and the recognizer uses its default. The request code
        // tells onActivityResult which side spoke.
        CountryModel curent = isSource ? curentSourceModel : curentTargetModel;
        int reqCode = isSource ? 101 : 102;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        if (curent.getReadCode() != null && !curent.getReadCode().isEmpty()) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,curent.getReadCode());
        }

        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // Devices without a speech recognizer activity throw here; the user sees a toast and no
        // request is left pending.
        try {
            startActivityForResult(intent, reqCode);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Builds a new client on each call, with the scalars converter registered first so the reply
     * comes back as a raw String. On Android, Retrofit runs enqueue off the main thread and
     * delivers the callback on it, so the list and views are updated directly. isLeft records
     * which side spoke; it sets the order of sides stored in the turn and the language used to
     * read the translation.
     */
    public void translateOnline(String soureceCode, String targetCode, String message, boolean isLeft){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("translate_base_url", "https://translate.googleapis.com"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        StackOverflowApi api = retrofit.create(StackOverflowApi.class);

        Call<String> call = api.translate(soureceCode,targetCode,message);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
               // The body is expected to look like {"sentences":[{"trans":"..."},...]}. Only the
               // first sentence with a non-empty "trans" is used. Any parse error, including the
               // null body of an error status, adds no turn and shows a toast.
               String res =response.body();
                try{
                    JSONObject object = new JSONObject(res);
                    JSONArray  sentence = object.getJSONArray("sentences");
                    for(int k = 0; k< sentence.length(); k++){
                        JSONObject smallObject = sentence.getJSONObject(k);
                        String trans = smallObject.getString("trans");
                        if (trans != null && !trans.isEmpty()) {

                            // Left turns store source then target and read the translation in the
                            // target language after 400 ms. Right turns store target then source
                            // and read in the source language after 700 ms.
                            if (isLeft) {
                                ConversationModel conversationModel = new ConversationModel(curentSourceModel,curentTargetModel,isLeft,message,trans);
                                conversationModelArrayList.add(conversationModel);
                                conversationAdapter.notifyDataSetChanged();
                                saveContainer.setVisibility(View.VISIBLE);
                                // Scrolls to the new last item; for example, the third turn is at
                                // index 2.
                                recyclerView.scrollToPosition(conversationModelArrayList.size()-1);
                                // The runnable reads curentTargetModel when it runs, not when it
                                // is posted, so a swap during the delay changes the reading
                                // language.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        readSource(trans, curentTargetModel);
                                    }
                                }, 400);
                            }else{
                                ConversationModel conversationModel = new ConversationModel(curentTargetModel,curentSourceModel,isLeft,message,trans);
                                conversationModelArrayList.add(conversationModel);
                                conversationAdapter.notifyDataSetChanged();
                                recyclerView.scrollToPosition(conversationModelArrayList.size()-1);
                                saveContainer.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        readSource(trans, curentSourceModel);
                                    }
                                }, 700);

                            }
                            break;
                        }
                    }
                }catch (Exception e){
                    // The view's context, since the fragment may be gone when the reply comes.
                    Toast.makeText(recyclerView.getContext(), "Translation failed: " + response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure adds no turn and shows a toast.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(recyclerView.getContext(), "Translation failed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void readSource(String text, CountryModel curentSourceModel){
        // Detect Language has no read code, and a turn that comes back after the view is gone
        // has no engine left to speak with.
        if (curentSourceModel.getReadCode() == null || !isAdded()) {
            return;
        }
        // The locale is set on every read because one engine serves both sides.
        Locale mLocale = Locale.forLanguageTag(curentSourceModel.getReadCode());
        sourLanguageTTSCode = textToSpeechSource.setLanguage(mLocale);
        if(sourLanguageTTSCode == -100){
            return;
        }
        // For missing voice data or an unsupported locale, the user is offered the engine's
        // install screen instead of hearing speech.
        if (sourLanguageTTSCode == TextToSpeech.LANG_MISSING_DATA ||
                sourLanguageTTSCode == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e("TTS", "This Language is not supported");
            new AlertDialog.Builder(getContext())
                    .setTitle("Language Support")
                    .setMessage("This Language is not supported")
                    .setPositiveButton("Settings",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Intent installTTSIntent = new Intent();
                                    installTTSIntent
                                            .setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                                    startActivity(installTTSIntent);
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            })
                    .show();
        } else {
            // QUEUE_FLUSH drops anything still being spoken, so a new turn cuts off the one before
            // it.
            textToSpeechSource.speak(
                    text,
                    TextToSpeech.QUEUE_FLUSH, null,null);
        }
    }
}
