/*
 * Renders a conversation as a chat-style list of ConversationModel entries. Each row shows the
 * source and target text, each prefixed by its language name. The model's isLeft flag chooses one
 * of two layouts. getItemViewType returns 1 or 2, and onCreateViewHolder inflates from that code,
 * so the two methods must agree. Tapping a row's speaker icon passes that row's target text and
 * target language to the ConversationSpeak callback.
 */
package com.fenvinex.spanishenglishtranslatoroffline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvinex.spanishenglishtranslatoroffline.R;
import com.fenvinex.spanishenglishtranslatoroffline.model.ConversationModel;
import com.fenvinex.spanishenglishtranslatoroffline.model.CountryModel;

import java.util.ArrayList;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ConversationModel> conversationModelArrayList;
    private ConversationSpeak conversationSpeak;

    public ConversationAdapter(Context context, ArrayList<ConversationModel> conversationModelArrayList, ConversationSpeak conversationSpeak) {
        this.context = context;
        this.conversationModelArrayList = conversationModelArrayList;
        this.conversationSpeak = conversationSpeak;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 (isLeft true) gets layout_conversation_item; any other type, here 2, gets the
        // right-hand layout. One ViewHolder serves both, so the two layouts must share the same
        // ids.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_conversation_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_conversation_item_right, parent, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConversationModel conversationModel = conversationModelArrayList.get(position);
        // Example: a source language named "English" with text "Hello" shows as "(English):
        // Hello".
        holder.textSource.setText("(" + conversationModel.getSourceLanguage().getCountryName() + ")" + ": " + conversationModel.getTextSource());
        holder.textTarget.setText("(" + conversationModel.getTargetLanguage().getCountryName() + ")" + ": " + conversationModel.getTextTarget());
        holder.imageSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target side is spoken whichever layout the row uses.
                conversationSpeak.speak(conversationModel.getTextTarget(), conversationModel.getTargetLanguage());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Left rows map to 1 and all others to 2, the codes onCreateViewHolder checks.
        if (conversationModelArrayList.get(position).isLeft()) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        return conversationModelArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textSource;
        TextView textTarget;
        ImageView imageSpeaker;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textSource = itemView.findViewById(R.id.text_source);
            textTarget = itemView.findViewById(R.id.text_target);
            imageSpeaker = itemView.findViewById(R.id.image_speak);
        }
    }

    public interface ConversationSpeak {
        void speak(String speakingText, CountryModel countryModel);
    }
}
