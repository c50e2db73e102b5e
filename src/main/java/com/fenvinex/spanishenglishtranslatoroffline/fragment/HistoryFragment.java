/*
 * Shows the saved translation history in a RecyclerView. The list is reloaded from preferences
 * when the view is created, on every resume and whenever refreshList is called. Each load parses
 * the stored JSON again and replaces the list; when parsing gives null, an empty list is used
 * instead. A click handler passed to the constructor or setter is handed to the adapter only in
 * onCreateView.
 */
package com.fenvinex.spanishenglishtranslatoroffline.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvinex.spanishenglishtranslatoroffline.Constants;
import com.fenvinex.spanishenglishtranslatoroffline.R;
import com.fenvinex.spanishenglishtranslatoroffline.adapter.HistoryListAdapter;
import com.fenvinex.spanishenglishtranslatoroffline.model.TranslateHistoryModel;
import com.fenvinex.spanishenglishtranslatoroffline.until.PrefUtil;

import java.util.ArrayList;

/**
 * Lists saved translations, stored as a JSON array of TranslateHistoryModel under
 * com.fenvinex.history_list.
 */
public class HistoryFragment extends Fragment {
    private HistoryListAdapter historyListAdapter;
    private ArrayList<TranslateHistoryModel> historyModelArrayList;
    private RecyclerView recyclerView;
    private PrefUtil prefUtil;
    /**
     * Read only in onCreateView, so setting a handler after the view exists does not reach the
     * current adapter.
     */
    private HistoryListAdapter.HistoryItemClick historyItemClick;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The system uses this no-argument constructor when it recreates the fragment; the click
     * handler then stays null until setHistoryItemClick is called before the view is built.
     */
    public HistoryFragment(){

    }
    public HistoryFragment(HistoryListAdapter.HistoryItemClick historyItemClick){
        this.historyItemClick = historyItemClick;
    }

    public HistoryListAdapter.HistoryItemClick getHistoryItemClick() {
        return historyItemClick;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history,container,false);
        recyclerView = view.findViewById(R.id.recycle);
        // prefUtil is first assigned here, so onResume and refreshList depend on onCreateView
        // having already run.
        prefUtil = PrefUtil.getInstance(getContext());
        String historyStr = prefUtil.getString(Constants.HISTORY_LIST);
        historyModelArrayList = new Gson().fromJson(historyStr,new TypeToken<ArrayList<TranslateHistoryModel>> () {}.getType());
        if (historyModelArrayList == null) {
            historyModelArrayList = new ArrayList<>();
        }

        historyListAdapter = new HistoryListAdapter(getContext(),historyModelArrayList);
        // Passes the handler, which may be null when none was supplied.
        historyListAdapter.setHistoryItemClick(historyItemClick);
        recyclerView.setAdapter(historyListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume makes entries saved while another screen was showing appear when the
        // user returns.
        String historyStr = prefUtil.getString(Constants.HISTORY_LIST);
        historyModelArrayList = new Gson().fromJson(historyStr,new TypeToken<ArrayList<TranslateHistoryModel>> () {}.getType());
        if (historyModelArrayList == null) {
            historyModelArrayList = new ArrayList<>();
        }
        historyListAdapter.setHistoryModelArrayList(historyModelArrayList);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Lets other screens push a fresh copy of the stored history into the adapter without waiting
     * for a resume.
     */
    public void refreshList(){
        String historyStr = prefUtil.getString(Constants.HISTORY_LIST);
        historyModelArrayList = new Gson().fromJson(historyStr,new TypeToken<ArrayList<TranslateHistoryModel>> () {}.getType());
        if (historyModelArrayList == null) {
            historyModelArrayList = new ArrayList<>();
        }
        if(historyListAdapter != null) {
            historyListAdapter.setHistoryModelArrayList(historyModelArrayList);
        }
    }

    public void setHistoryItemClick(HistoryListAdapter.HistoryItemClick historyItemClick) {
        this.historyItemClick = historyItemClick;
    }
}
