/*
 * Shows a list of strings, one per row, inflated from layout_result_bottom. Tapping a row hands
 * that row's string to BottomHelper.ChoseResult.onChoseResult. The adapter only renders and
 * forwards taps; it never changes the list itself.
 */
package com.fenvinex.spanishenglishtranslatoroffline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinex.spanishenglishtranslatoroffline.R;
import com.fenvinex.spanishenglishtranslatoroffline.bottmhelper.BottomHelper;

import java.util.ArrayList;

public class ChoseResultAdapter extends RecyclerView.Adapter<ChoseResultAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> stringArrayList;
    private BottomHelper.ChoseResult choseResult;

    /**
     * The list is held by reference. Changes made by the caller appear only after the caller
     * notifies the adapter.
     */
    public ChoseResultAdapter(Context context, ArrayList<String> stringArrayList, BottomHelper.ChoseResult choseResult) {
        this.stringArrayList = stringArrayList;
        this.context = context;
        this.choseResult = choseResult;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_result_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String result = stringArrayList.get(position);

        holder.textView.setText(result);
        // Rebuilt on each bind so the listener captures this position's string rather than the
        // text a recycled row showed before.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseResult.onChoseResult(result);
            }
        });

    }

    @Override
    public int getItemCount() {
        return stringArrayList.size();
    }

    /**
     * Caches the text and root views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        RelativeLayout root;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.text);
            root=itemView.findViewById(R.id.root);
        }
    }
}
