/*
 * Lets the user pick a source and a target language, and moves on to translation only once both
 * are set and differ. Two panels open the language chooser with request codes 105 and 106.
 * onActivityResult then reloads the choice from PrefUtil and recomputes the warning. The swap icon
 * exchanges the two CountryModel fields, writes both back to PrefUtil and recomputes the same
 * warning. The warning TextView doubles as the validation flag: the continue button opens
 * TranslateActivity only while the warning is not visible.
 */
package com.fenvinex.spanishenglishtranslatoroffline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.fenvinex.spanishenglishtranslatoroffline.activity.ChoseLanguageActivity;
import com.fenvinex.spanishenglishtranslatoroffline.activity.TranslateActivity;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;

public class MainActivity extends AppCompatActivity {

    private ImageView imageSwap;
    private RelativeLayout relativeFrom, relativeTo;
    private TextView textFrom, textTo, textWarning;
    private Button btnContinue;

    /**
     * These hold the current selections. They are null until chosen, and the swap handler can move
     * a null from one side to the other.
     */
    private CountryModel fromCountryModel;
    private CountryModel toCountryModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A one-off translator with fixed languages translates a sample word. The result text is
        // not used; success only shows a toast.
        TranslatorOptions options =
                new TranslatorOptions.Builder()
                        .setSourceLanguage(TranslateLanguage.BELARUSIAN)
                        .setTargetLanguage(TranslateLanguage.CZECH)
                        .build();
        final Translator translator = Translation.getClient(options);
        DownloadConditions conditions = new DownloadConditions.Builder()
                .requireWifi()
                .build();
        // Both listeners close the translator, so the client is released whether the task succeeds
        // or fails.
        translator.translate("hello").addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object o) {
                Toast.makeText(MainActivity.this, "translate success", Toast.LENGTH_SHORT).show();
                translator.close();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                translator.close();
            }
        });

        textFrom = findViewById(R.id.text_from);
        textTo = findViewById(R.id.text_to);

        relativeFrom = findViewById(R.id.relatvie_from);
        relativeTo = findViewById(R.id.relatvie_to);

        relativeFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ChoseLanguageActivity.class);
                // is_source tells the chooser which side is being picked. Request code 105 is what
                // onActivityResult matches to route the result to the source side.
                intent.putExtra("is_source", true);
                startActivityForResult(intent, 105);
            }
        });
        relativeTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ChoseLanguageActivity.class);
                intent.putExtra("is_source", false);
                // This opens the same chooser for the target side, and onActivityResult matches it
                // by request code 106.
                startActivityForResult(intent, 106);
            }
        });

        textWarning = findViewById(R.id.text_warning);
        // The screen starts with the message for neither language being chosen, which matches both
        // fields still being null here.
        textWarning.setText("Please chose Source Language and Target Language to continue");


        btnContinue = findViewById(R.id.button);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible warning means a language is missing or both are the same, so the
                // button only shakes the message. Otherwise it opens TranslateActivity and
                // finishes this screen, so Back does not return here.
                if (textWarning.getVisibility() == View.VISIBLE) {
                    YoYo.with(Techniques.Shake)
                            .duration(300)
                            .repeat(1)
                            .playOn(textWarning);
                } else {
                    Intent intent = new Intent(MainActivity.this, TranslateActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        imageSwap = findViewById(R.id.image_translate);
        imageSwap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This swaps the two selections, even when one side is null, then stores both so
                // the saved values match the fields.
                CountryModel temp = fromCountryModel;
                fromCountryModel = toCountryModel;
                toCountryModel = temp;
                PrefUtil.getInstance(MainActivity.this).putString(Constants.SOURCE_LANGUAGE, new Gson().toJson(fromCountryModel));
                PrefUtil.getInstance(MainActivity.this).putString(Constants.TARGET_LANGUAGE, new Gson().toJson(toCountryModel));
                // The text stays empty only when both sides are set and differ. Each null branch
                // below overwrites it.
                String text = "";
                if (fromCountryModel == null) {
                    textFrom.setText("From");
                    text = "Please chose Source Language to continue";
                } else {
                    textFrom.setText(fromCountryModel.getCountryName());
                }
                if (toCountryModel == null) {
                    textTo.setText("To");
                    text = "Please chose Target Language to continue";
                } else {
                    textTo.setText(toCountryModel.getCountryName());
                }
                // When both are null, this replaces the target-only message set just above,
                // because the target null check ran after the source one.
                if (fromCountryModel == null && toCountryModel == null) {
                    text = "Please chose Source Language and Target Language to continue";
                }
                // Codes are compared ignoring case, so for example "es" and "ES" count as the same
                // language and show the must-differ message.
                if (fromCountryModel != null && toCountryModel != null && fromCountryModel.getCountryCode().equalsIgnoreCase(toCountryModel.getCountryCode())) {
                    text = "Source Language and Target Language must be difference";
                }
                // Empty text means both sides are set and differ, so the warning is hidden and the
                // continue button will proceed.
                if (!text.isEmpty()) {
                    textWarning.setVisibility(View.VISIBLE);
                    textWarning.setText(text);
                } else {
                    textWarning.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen language is not taken from the result Intent. It is reloaded from PrefUtil
        // under SOURCE_LANGUAGE and parsed with Gson.
        if (resultCode == RESULT_OK && requestCode == 105) {
            String json = PrefUtil.getInstance(this).getString(Constants.SOURCE_LANGUAGE);
            fromCountryModel = new Gson().fromJson(json, CountryModel.class);
            textFrom.setText(fromCountryModel.getCountryName());
            // The warning follows the swap handler's rules: first a missing other side, then equal
            // codes; otherwise it is hidden.
            if (toCountryModel == null) {
                textWarning.setText("Please chose Target Language to continue");
                textWarning.setVisibility(View.VISIBLE);
            } else {
                if (toCountryModel != null && fromCountryModel.getCountryCode().equalsIgnoreCase(toCountryModel.getCountryCode())) {
                    textWarning.setText("Source Language and Target Language must be difference");
                    textWarning.setVisibility(View.VISIBLE);
                } else {
                    textWarning.setVisibility(View.GONE);
                }
            }
        }
        // This is the target-side counterpart of the block above. It reads TARGET_LANGUAGE for
        // request code 106 and checks for a missing source instead.
        if (resultCode == RESULT_OK && requestCode == 106) {
            String json = PrefUtil.getInstance(this).getString(Constants.TARGET_LANGUAGE);
            toCountryModel = new Gson().fromJson(json, CountryModel.class);
            textTo.setText(toCountryModel.getCountryName());
            if (fromCountryModel == null) {
                textWarning.setText("Please chose Source Language to continue");
                textWarning.setVisibility(View.VISIBLE);
            } else {
                if (fromCountryModel != null && fromCountryModel.getCountryCode().equalsIgnoreCase(toCountryModel.getCountryCode())) {
                    textWarning.setText("Source Language and Target Language must be difference");
                    textWarning.setVisibility(View.VISIBLE);
                } else {
                    textWarning.setVisibility(View.GONE);
                }
            }
        }
    }
}
