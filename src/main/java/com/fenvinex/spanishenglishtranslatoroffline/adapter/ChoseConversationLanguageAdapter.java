/*
 * Lists languages for the user to pick one. It ticks the row whose country code matches
 * currentCountryModel, ignoring case, and passes row taps to the ChoseLanguageClick listener.
 * Unlike ChoseBottomLanguageAdapter, it shows no download state; its bind touches only the name,
 * the tick and the row listener. setCurrentCountryModel and setCountryModels both redraw every
 * row.
 */
package com.fenvinex.spanishenglishtranslatoroffline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinex.spanishenglishtranslatoroffline.R;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;

import java.util.ArrayList;

public class ChoseConversationLanguageAdapter extends RecyclerView.Adapter<ChoseConversationLanguageAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<CountryModel> countryModels;
    private ChoseLanguageClick choseLanguageClick;
    private CountryModel currentCountryModel;
    private boolean isSource = true;

    /**
     * The list is kept by reference, not copied. The current model may be null.
     */
    public ChoseConversationLanguageAdapter(Context context, ArrayList<CountryModel> countryModels, ChoseLanguageClick choseLanguageClick, CountryModel currentCountryModel) {
        this.context = context;
        this.countryModels = countryModels;
        this.choseLanguageClick = choseLanguageClick;
        this.currentCountryModel = currentCountryModel;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_country_conversation, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CountryModel countryModel = countryModels.get(position);
        holder.textView.setText(countryModel.getCountryName());
        // The listener is rebuilt on each bind so a recycled holder reports the model it now
        // shows.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseLanguageClick.choseLanguageClick(countryModel);
            }
        });
        // A null current model leaves every tick hidden. INVISIBLE keeps the tick's space so row
        // text stays aligned.
        if (currentCountryModel != null) {
            if (countryModel.getCountryCode().equalsIgnoreCase(currentCountryModel.getCountryCode())) {
                holder.imageTick.setVisibility(View.VISIBLE);
            } else {
                holder.imageTick.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.imageTick.setVisibility(View.INVISIBLE);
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
     * Changes which row is ticked and rebinds all rows. Null clears the tick.
     */
    public void setCurrentCountryModel(CountryModel currentCountryModel) {
        this.currentCountryModel = currentCountryModel;
        notifyDataSetChanged();
    }

    /**
     * Looks up row views by id once per inflated row. Bind uses only the text, the root and the
     * tick.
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
     * Replaces the list by reference and redraws everything.
     */
    public void setCountryModels(ArrayList<CountryModel> countryModels) {
        this.countryModels = countryModels;
        notifyDataSetChanged();
    }

    /**
     * The same four callbacks as the bottom adapter's interface. Only choseLanguageClick is called
     * from this class.
     */
    public interface ChoseLanguageClick {
        void choseLanguageClick(CountryModel countryModel);

        void dowloadLanguage(CountryModel countryModel);

        void downloadDoneLanguage(CountryModel countryModel);

        void deleteLanguage(CountryModel countryModel);
    }

}
