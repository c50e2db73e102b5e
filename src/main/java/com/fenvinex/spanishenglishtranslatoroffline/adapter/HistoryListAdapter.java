/*
 * Binds TranslateHistoryModel entries to rows that show both language codes, both texts and a star
 * icon matching isStar. Row taps go to a HistoryItemClick, which is supplied through
 * setHistoryItemClick rather than the constructor. Star and delete taps change the list in place
 * and then save it through PrefUtil. The adapter holds the caller's list object, so the caller
 * sees those edits.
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

import com.google.gson.Gson;
import com.fenvinex.spanishenglishtranslatoroffline.Constants;
import com.fenvinex.spanishenglishtranslatoroffline.R;
import com.fenvinex.spanishenglishtranslatoroffline.model.TranslateHistoryModel;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;

import java.util.ArrayList;

/**
 * Translation history with star and delete actions. Each change stores the whole list as JSON
 * under the "com.fenvinex.history_list" preference key.
 */
public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.ViewHolder> {
    private Context context;
    /**
     * The same list object passed in or set later. Every tap handler edits it directly.
     */
    private ArrayList<TranslateHistoryModel> historyModelArrayList;
    /**
     * Left null by the constructor until setHistoryItemClick assigns it.
     */
    private HistoryItemClick historyItemClick;

    public HistoryListAdapter(Context context, ArrayList<TranslateHistoryModel> historyModelArrayList) {
        this.context = context;
        this.historyModelArrayList = historyModelArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TranslateHistoryModel translateHistoryModel = historyModelArrayList.get(position);
        // The rows show language codes, not country names.
        holder.textLanguageSource.setText(translateHistoryModel.getSourceLanguage().getCountryCode());
        holder.textLanguageTarget.setText(translateHistoryModel.getTarGetLanguage().getCountryCode());
        holder.textSource.setText(translateHistoryModel.getTextSource());
        holder.textTarget.setText(translateHistoryModel.getTextTarget());
        // The icon is chosen on every bind so a recycled holder never keeps another entry's star
        // state.
        holder.imageStar.setImageResource(translateHistoryModel.isStar() ? R.drawable.ic_baseline_star_yellow : R.drawable.ic_baseline_star_24);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyItemClick.historyItemClick(translateHistoryModel);
            }
        });
        holder.imageStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured model is the same object as the list entry at bind time, so its
                // isStar reflects the latest toggle. Only this holder's icon is updated, with no
                // rebind.
                if (translateHistoryModel.isStar()) {
                    historyModelArrayList.get(position).setStar(false);
                    holder.imageStar.setImageResource(R.drawable.ic_baseline_star_24);
                } else {
                    historyModelArrayList.get(position).setStar(true);
                    holder.imageStar.setImageResource(R.drawable.ic_baseline_star_yellow);
                }
                // The whole list is serialised, not just the changed entry. With three entries, a
                // three-element JSON array replaces the stored value.
                PrefUtil.getInstance(context).putString(Constants.HISTORY_LIST, new Gson().toJson(historyModelArrayList));
            }
        });
        holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured at bind, saves, then rebinds every row. The
                // rebind makes each row's listeners capture its new index.
                historyModelArrayList.remove(position);
                PrefUtil.getInstance(context).putString(Constants.HISTORY_LIST, new Gson().toJson(historyModelArrayList));
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return historyModelArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageDelete;
        ImageView imageStar;
        TextView textSource;
        TextView textTarget;
        TextView textLanguageSource;
        TextView textLanguageTarget;
        RelativeLayout root;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageDelete = itemView.findViewById(R.id.image_delete);
            imageStar = itemView.findViewById(R.id.image_star);
            textSource = itemView.findViewById(R.id.text_source);
            textTarget = itemView.findViewById(R.id.text_target);
            textLanguageSource = itemView.findViewById(R.id.text_language_source);
            textLanguageTarget = itemView.findViewById(R.id.text_language_target);
            root = itemView.findViewById(R.id.root);
        }
    }

    public ArrayList<TranslateHistoryModel> getHistoryModelArrayList() {
        return historyModelArrayList;
    }

    /**
     * Later star and delete taps edit and save this new list. The old one is no longer touched.
     */
    public void setHistoryModelArrayList(ArrayList<TranslateHistoryModel> historyModelArrayList) {
        this.historyModelArrayList = historyModelArrayList;
        notifyDataSetChanged();
    }

    public HistoryItemClick getHistoryItemClick() {
        return historyItemClick;
    }

    /**
     * No redraw is needed because the row listener reads this field only when a tap happens.
     */
    public void setHistoryItemClick(HistoryItemClick historyItemClick) {
        this.historyItemClick = historyItemClick;
    }

    public interface HistoryItemClick {
        void historyItemClick(TranslateHistoryModel translateHistoryModel);
    }
}
