/*
 * Shows the languages in a RecyclerView and marks each row in one of three ways. The row gets a
 * tick if it is the chosen language. It also gets either a progress area, a "done" cloud icon or a
 * "download" cloud icon. Two fields drive every bind: currentCountryModel picks the ticked row and
 * downloadingCountryModel picks the row in progress. Both are matched to rows by country code,
 * ignoring case, and their setters redraw all rows. Row taps go to the ChoseLanguageClick
 * listener. Download taps go through downloadLanguage, which also starts DownloadService. While
 * downloadingCountryModel is set, download taps open a dialog instead of starting another
 * download.
 */
package com.fenvinex.spanishenglishtranslatoroffline.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinex.spanishenglishtranslatoroffline.R;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;
import com.fenvinex.spanishenglishtranslatoroffline.services.DownloadService;
import com.fenvinex.spanishenglishtranslatoroffline.until.DataHelper;

import java.util.ArrayList;

public class ChoseBottomLanguageAdapter extends RecyclerView.Adapter<ChoseBottomLanguageAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<CountryModel> countryModels;
    private ChoseLanguageClick choseLanguageClick;
    /**
     * The ticked language. It may be null, and then no row shows the tick.
     */
    private CountryModel currentCountryModel;
    /**
     * The language being downloaded, or null when there is none. A download tap sets it, and
     * setDownloadingCountryModel is the only shown way to clear it.
     */
    private CountryModel downloadingCountryModel;
    private boolean isSource = true;

    /**
     * The list is stored by reference, so later edits by the caller show up only after a notify
     * call. Either model may be null.
     */
    public ChoseBottomLanguageAdapter(Context context, ArrayList<CountryModel> countryModels, ChoseLanguageClick choseLanguageClick, CountryModel currentCountryModel, CountryModel downloadingCountryModel) {
        this.context = context;
        this.countryModels = countryModels;
        this.choseLanguageClick = choseLanguageClick;
        this.currentCountryModel = currentCountryModel;
        this.downloadingCountryModel = downloadingCountryModel;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_country, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The click listener is rebuilt on each bind so it captures this row's model; a recycled
        // holder would otherwise report the language it showed before.
        CountryModel countryModel = countryModels.get(position);
        holder.textView.setText(countryModel.getCountryName());
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLanguageClick.choseLanguageClick(countryModel);
            }
        });
        // Example: a current code of "es" and a row code of "ES" match, so the tick shows.
        // INVISIBLE rather than GONE keeps the icon's space, so row text does not shift between
        // rows.
        if (currentCountryModel != null) {
            if (countryModel.getCountryCode().equalsIgnoreCase(currentCountryModel.getCountryCode())) {
                holder.imageTick.setVisibility(View.VISIBLE);
            } else {
                holder.imageTick.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.imageTick.setVisibility(View.INVISIBLE);
        }

        // While a download runs, the matching row swaps its cloud icon for the progress container
        // (GONE drops the icon from the layout). Every other row still shows its cloud state.
        if (downloadingCountryModel != null) {


            if (countryModel.getCountryCode().equalsIgnoreCase(downloadingCountryModel.getCountryCode())) {

                holder.progressContainer.setVisibility(View.VISIBLE);
                holder.imageDowload.setVisibility(View.GONE);

                holder.progressContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else {
                holder.progressContainer.setVisibility(View.GONE);
                holder.imageDowload.setVisibility(View.VISIBLE);

                // The icon depends on DataHelper.isDowloaded. The listener is cleared explicitly
                // for downloaded rows because a recycled holder may still carry a listener from an
                // earlier bind.
                if (DataHelper.isDowloaded(context, countryModel)) {
                    holder.imageDowload.setImageResource(R.drawable.ic_baseline_cloud_done_24);
                    holder.imageDowload.setOnClickListener(null);
                } else {
                    holder.imageDowload.setImageResource(R.drawable.ic_baseline_cloud_download_24);
                    // Another language is already downloading, so tapping an undownloaded row only
                    // opens a dialog naming that language.
                    holder.imageDowload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            String countryName = downloadingCountryModel.getCountryName() + " is downloading. Please try again later!";
                            SpannableString spannableString = new SpannableString(countryName);
                            // The bold-italic span covers only the language name. For "French" it
                            // spans characters 0 to 6 of the message.
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, downloadingCountryModel.getCountryName().length(), 0);
                            builder.setTitle("Downloading Language")
                                    .setMessage(spannableString)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                    });
                }
            }
        } else {
            // No download is running, so rows use the same icon logic, but a tap on the download
            // icon can start a download.
            holder.progressContainer.setVisibility(View.GONE);
            holder.imageDowload.setVisibility(View.VISIBLE);


            if (DataHelper.isDowloaded(context, countryModel)) {
                holder.imageDowload.setImageResource(R.drawable.ic_baseline_cloud_done_24);
                holder.imageDowload.setOnClickListener(null);
            } else {
                holder.imageDowload.setImageResource(R.drawable.ic_baseline_cloud_download_24);
                holder.imageDowload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read when the tap happens, not when the row was bound. A
                        // tap that lands after another download has begun still gets the dialog.
                        if (downloadingCountryModel == null) {
                            // The field is set before notifyDataSetChanged so the redraw shows
                            // this row's progress area and turns other rows' download taps into
                            // the dialog.
                            downloadingCountryModel = countryModel;
                            downloadLanguage(downloadingCountryModel.getCountryCode(), downloadingCountryModel.getCountryName());

                            notifyDataSetChanged();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            String countryName = downloadingCountryModel.getCountryName() + " is downloading. Please try again later!";
                            SpannableString spannableString = new SpannableString(countryName);
                            // Here the span covers the whole message, e.g. every character of
                            // "French is downloading. Please try again later!".
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, countryName.length(), 0);
                            builder.setTitle("Downloading Language")
                                    .setMessage(spannableString)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return countryModels.size();
    }

    public CountryModel getCurrentCountryModel() {
        return currentCountryModel;
    }

    /**
     * Replaces the ticked language and rebinds all rows. Passing null clears the tick everywhere.
     */
    public void setCurrentCountryModel(CountryModel currentCountryModel) {
        this.currentCountryModel = currentCountryModel;
        notifyDataSetChanged();
    }

    public CountryModel getDownloadingCountryModel() {
        return downloadingCountryModel;
    }

    /**
     * Passing null ends the downloading state. Every row then falls back to its done or download
     * icon and can start a new download.
     */
    public void setDownloadingCountryModel(CountryModel downloadingCountryModel) {
        this.downloadingCountryModel = downloadingCountryModel;
        notifyDataSetChanged();
    }

    /**
     * Tells the listener first, with a new CountryModel built from the code and name. It then
     * starts DownloadService with the same two values as the "language_code" and "language_name"
     * extras.
     */
    public void downloadLanguage(String languageCode, String languageName) {
        choseLanguageClick.dowloadLanguage(new CountryModel(languageCode, languageName));
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("language_code", languageCode);
        intent.putExtra("language_name", languageName);
        context.startService(intent);
    }

    /**
     * Looks up the row views by id once per inflated row, so binds reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout root;
        ImageView imageTick;
        ImageView imageDowload;
        RelativeLayout progressContainer;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
            root = itemView.findViewById(R.id.root);
            imageTick = itemView.findViewById(R.id.image_tick);
            imageDowload = itemView.findViewById(R.id.image_download);
            progressContainer = itemView.findViewById(R.id.progress_container);
        }
    }

    public ArrayList<CountryModel> getCountryModels() {
        return countryModels;
    }

    /**
     * Swaps in the new list by reference and redraws every row.
     */
    public void setCountryModels(ArrayList<CountryModel> countryModels) {
        this.countryModels = countryModels;
        notifyDataSetChanged();
    }

    /**
     * This adapter calls only choseLanguageClick and dowloadLanguage. The other two callbacks are
     * not called from this class.
     */
    public interface ChoseLanguageClick {
        void choseLanguageClick(CountryModel countryModel);

        void dowloadLanguage(CountryModel countryModel);

        void downloadDoneLanguage(CountryModel countryModel);

        void deleteLanguage(CountryModel countryModel);
    }

}
