package com.core.app.bitgarage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.activity.MenuActivity;
import com.core.app.bitgarage.helper.Controller;
import com.core.app.bitgarage.model.MenuModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Binds MenuModel items to menu rows. The active item shows the colour icon, the primary text
 * colour and the separator. Other items show the default icon.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
	private ArrayList<MenuModel> menuList;
	MenuActivity mainMenu;
	Controller aController;
	String TAG = "MenuAdapter";

	public MenuAdapter(ArrayList<MenuModel> menuList, MenuActivity mainMenu) {
		this.menuList = menuList;
		this.mainMenu = mainMenu;
		// The application object must be a Controller, or this cast throws when the adapter is
		// built.
		aController = (Controller) mainMenu.getApplicationContext();
	}

	// Create new views
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.menu_layout, viewGroup, false);

		ViewHolder viewHolder = new ViewHolder(itemLayoutView);
		return viewHolder;
	}

	// Replace the contents of a view
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, final int position) {

		// The click listener keeps this position. It stays correct only if the list is rebound
		// after every change.
		final MenuModel menu = menuList.get(position);

		viewHolder.textViewMenu.setText(menu.getTextMenuName());
		Picasso.with(mainMenu).load(menu.getImageMenuColorResourceId()).error(R.mipmap.ic_launcher).into(viewHolder.imageViewMenuActive);
		Picasso.with(mainMenu).load(menu.getImageMenuDefaultResourceId()).error(R.mipmap.ic_launcher).into(viewHolder.imageViewMenuInActive);

        // Both branches set the text colour and all three visibilities because recycled holders
        // keep the previous row's state.
        if (menu.isActiveMenu()) {
            viewHolder.textViewMenu.setTextColor(mainMenu.getResources().getColor(R.color.colorPrimary));
			viewHolder.imageViewMenuActive.setVisibility(View.VISIBLE);
			viewHolder.imageViewMenuInActive.setVisibility(View.INVISIBLE);
			viewHolder.separatorActive.setVisibility(View.VISIBLE);
		} else {
            viewHolder.textViewMenu.setTextColor(mainMenu.getResources().getColor(R.color.colorText));
            viewHolder.imageViewMenuActive.setVisibility(View.INVISIBLE);
            viewHolder.imageViewMenuInActive.setVisibility(View.VISIBLE);
			viewHolder.separatorActive.setVisibility(View.INVISIBLE);
		}

		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Order: the item flags change first, then the position is stored in Controller,
                // then the activity is told.
                activeMenu(position);
				aController.setSelectedMenu(position);
				mainMenu.selectedMenuPosition(position);
				Toast.makeText(mainMenu, menu.getTextMenuName(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	// Return the size of your itemsData (invoked by the layout manager)
	@Override
	public int getItemCount() {
		return menuList.size();
	}

	/**
	 * Sets the active flag of the item at pos and clears it on every other item.
	 */
	void activeMenu(int pos) {
		for (int i = 0; i < getItemCount(); i++) {
			if (pos == i) {
				menuList.get(i).setActiveMenu(true);
			} else {
				menuList.get(i).setActiveMenu(false);
			}
		}
	}


	// Provide a reference to the views for each data item
	// Complex data items may need more than one view per item, and
	// you provide access to all the views for a data item in a view holder
	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView textViewMenu;
		private ImageView imageViewMenuActive;
		private ImageView imageViewMenuInActive;
		private View separatorActive;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);
			textViewMenu = (TextView) itemLayoutView.findViewById(R.id.textViewMenu);
			imageViewMenuActive = (ImageView) itemLayoutView.findViewById(R.id.imageViewMenuActive);
			imageViewMenuInActive = (ImageView) itemLayoutView.findViewById(R.id.imageViewMenuInActive);
			separatorActive = itemLayoutView.findViewById(R.id.separatorActive);
		}
	}

}
