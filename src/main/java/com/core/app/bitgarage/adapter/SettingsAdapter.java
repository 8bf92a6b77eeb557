/*
 * Fills each row from a SettingsModel: an icon, a name, and an optional value text that is hidden
 * when the value is null. Clicks are routed by the row's position to SettingsActivity, so the list
 * order fixes what each row does. For rows 2 to 5, the name opens invite, store, feedback or
 * about. For rows 0 and 1, the value opens the language or notification choice.
 */
package com.core.app.bitgarage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.activity.SettingsActivity;
import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.SettingsModel;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.MyViewHolder> {

	/**
	 * Must be a SettingsActivity for rows 0, 1, 2 and 5, whose click handlers cast it; rows 3 and
	 * 4 only pass it to static helpers.
	 */
	Context context;
	private List<SettingsModel> settingsList;
	PrefManager pref;
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView menu_name, menu_value;
		public ImageView menu_image;


		public MyViewHolder(View view) {
			super(view);
			menu_image = (ImageView) view.findViewById(R.id.menu_image);
			menu_name = (TextView) view.findViewById(R.id.menu_name);
			menu_value = (TextView) view.findViewById(R.id.menu_value);
		}
	}

	public SettingsAdapter(Context context, List<SettingsModel> settingsList) {
		this.context = context;
		this.settingsList = settingsList;
		// Built from the same context; only the store and feedback clicks use it.
		pref = new PrefManager(context);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.recycler_item_layout, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		final SettingsModel setting = settingsList.get(position);

		holder.menu_image.setImageResource(setting.getSettingImage());
		holder.menu_name.setText(setting.getSettingName());

		// Both branches set visibility because a recycled holder may keep the previous row's
		// state.
		if (setting.getSettingValue() != null) {
			holder.menu_value.setVisibility(View.VISIBLE);
			holder.menu_value.setText(setting.getSettingValue());
		} else {
			holder.menu_value.setVisibility(View.GONE);
		}

		holder.menu_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is captured when the row is bound; rows 0 and 1 have no action on the
				// name.
				if (position == 2) {
					((SettingsActivity) context).alertInvite();
				} else if (position == 3) {
					SettingsActivity.openAppInPlayStore(context);
					// Opening the store or the feedback screen sets the app-rate preference to
					// false; the other rows leave it untouched.
					pref.setAppRate(false);
				} else if (position == 4) {
                    SettingsActivity.openFeedback(context);
					pref.setAppRate(false);
                } else if (position == 5) {
					((SettingsActivity) context).showAboutUs();
				}
			}
		});

		holder.menu_value.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current value is passed so the chooser can start from it. A row whose value
				// is null has its value view gone, so it cannot be clicked.
				if (position == 0) {
					//show language menu
					((SettingsActivity) context).showLanguage(setting.getSettingValue());
				} else if (position == 1) {
					//show notification settings
					((SettingsActivity) context).showNotifications(setting.getSettingValue());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return settingsList.size();
	}

	/**
	 * Plain List access: a position outside 0 to size minus one throws IndexOutOfBoundsException.
	 */
	public SettingsModel getItem(int position) {
		return settingsList.get(position);
	}
}
