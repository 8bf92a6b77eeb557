package com.core.app.bitgarage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.activity.MenuActivity;
import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.SuggestedTopicsModel;

import java.util.List;

/**
 * Lists suggested topics and picks the name to show from the language preference.
 */
public class SuggestedTopicsAdapter extends RecyclerView.Adapter<SuggestedTopicsAdapter.ViewHolder> {
    private List<SuggestedTopicsModel> topicList;
    MenuActivity menuTopics;
    String TAG = "SuggestedTopicsAdapter";
    PrefManager pref;

    public SuggestedTopicsAdapter(List<SuggestedTopicsModel> topicList, MenuActivity menuTopics) {
        this.topicList = topicList;
        this.menuTopics = menuTopics;
        pref = new PrefManager(menuTopics);
    }

    // Create new views
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.suggected_topics_layout, viewGroup, false);

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    // Replace the contents of a view
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        final SuggestedTopicsModel topics = topicList.get(position);

        // A preference of 2 shows the Hindi name. Any other value shows the default name.
        if (pref.getKeyLangPref() == 2)
            viewHolder.textViewSuggestedTopics.setText(topics.getTopic_name_hindi());
        else
            viewHolder.textViewSuggestedTopics.setText(topics.getTopic_name());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is notified before the toast is shown.
                menuTopics.selectedTopic(topics);
                // This test uses 1, so any value other than 1 toasts the Hindi name.
                if (pref.getKeyLangPref() == 1) {
                    Toast.makeText(menuTopics, topics.getTopic_name(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(menuTopics, topics.getTopic_name_hindi(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return topicList.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewSuggestedTopics;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            textViewSuggestedTopics = (TextView) itemLayoutView.findViewById(R.id.textViewSuggestedTopics);
        }
    }

}
