/*
 * Shows a three-column grid of menu categories and a staggered grid of suggested topics read from
 * the database, and returns the user's pick to the activity that started it. The layout is set and
 * built in onResume rather than in onCreate. Each return to this screen therefore re-reads the
 * highlighted menu from the shared Controller and the topics from the database.
 * selectedMenuPosition and selectedTopic each set a result, code 1001 for a menu position or 1002
 * for a topic, and then close the screen.
 */
package com.core.app.bitgarage.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.adapter.MenuAdapter;
import com.core.app.bitgarage.adapter.SuggestedTopicsAdapter;
import com.core.app.bitgarage.helper.Controller;
import com.core.app.bitgarage.helper.DatabaseHelper;
import com.core.app.bitgarage.helper.MarginDecoration;
import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.MenuModel;
import com.core.app.bitgarage.model.SuggestedTopicsModel;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both icon arrays are obtained again on each initViews and recycled there once prepareData
     * has read them.
     */
    TypedArray menuDefaultImageList;
    TypedArray menuColorImageList;

    String[] menuNameList;

    ArrayList<MenuModel> menuList;

    Controller aController;
    PrefManager pref;
    DatabaseHelper db;

    TextView textViewSuggestedTopicsText;

    LinearLayout suggestedLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object must be the Controller subclass; it holds the selected menu index
        // and topics shared across screens.
        aController = (Controller) getApplicationContext();
        pref = new PrefManager(this);

        db = new DatabaseHelper(this);
    }

    private void initViews() {

        menuNameList = getResources().getStringArray(R.array.menu_items);
        menuDefaultImageList = getResources().obtainTypedArray(R.array.menu_items_icons_default);
        menuColorImageList = getResources().obtainTypedArray(R.array.menu_items_icons_pressed);

        textViewSuggestedTopicsText = (TextView) findViewById(R.id.textViewSuggestedTopicsText);

        suggestedLinear = (LinearLayout) findViewById(R.id.suggestedLinear);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerViewMenu);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.addItemDecoration(new MarginDecoration(this));
        recyclerView.setLayoutManager(layoutManager);
        // prepareData must run before the recycle calls below, because it reads both TypedArrays.
        menuList = prepareData();
        menuDefaultImageList.recycle();
        menuColorImageList.recycle();
        MenuAdapter adapter = new MenuAdapter(menuList, this);
        recyclerView.setAdapter(adapter);

        RecyclerView recyclerViewTopics = (RecyclerView) findViewById(R.id.recyclerViewSuggestedTopics);
        recyclerViewTopics.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManagerStaggered = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewTopics.addItemDecoration(new MarginDecoration(this));
        recyclerViewTopics.setLayoutManager(layoutManagerStaggered);
        // The topics come from the local database each time the screen resumes.
        List<SuggestedTopicsModel> topicList = db.getAllTopics();
        SuggestedTopicsAdapter adapterTopics = new SuggestedTopicsAdapter(topicList, this);
        recyclerViewTopics.setAdapter(adapterTopics);

        textViewSuggestedTopicsText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewSuggestedTopicsText:
                toggle_content(suggestedLinear);
                break;
        }
    }

    public void toggle_content(View v) {
        // Uses GONE rather than INVISIBLE, so the hidden topics take up no space in the layout.
        if (v.isShown()) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_settings_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_back) {
            onBackPressed();
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(MenuActivity.this, SettingsActivity.class));
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        return true;
    }

    public ArrayList<MenuModel> prepareData() {

        ArrayList<MenuModel> menuList = new ArrayList<>();
        // Builds one item per name, highlighting only the index equal to the Controller's selected
        // menu; for example, a selected menu of 2 flags only the third item. Each icon array must
        // be at least as long as the name list.
        for (int i = 0; i < menuNameList.length; i++) {

            if (i == aController.getSelectedMenu()) { //Highlight The Pressed Category
                // getResourceId returns -1 when the entry at i is not a resource.
                MenuModel menu = new MenuModel(menuDefaultImageList.getResourceId(i, -1), menuColorImageList.getResourceId(i, -1), menuNameList[i], true);
                menuList.add(menu);
            } else {
                MenuModel menu = new MenuModel(menuDefaultImageList.getResourceId(i, -1), menuColorImageList.getResourceId(i, -1), menuNameList[i], false);
                menuList.add(menu);
            }
        }
        return menuList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The content view is replaced on every resume, so initViews always binds fresh views and
        // adapters.
        setContentView(R.layout.activity_menu);
        setTitle(getString(R.string.title_activity_menu));
        initViews();
    }

    public void selectedMenuPosition(int position) {
        Intent pos = new Intent();
        pos.putExtra("position", position);
        // The result is set before onBackPressed finishes the activity, so the caller receives it.
        setResult(1001, pos);
        // A menu pick clears the topics held by the Controller; a topic pick leaves the menu index
        // unchanged.
        aController.setSelectedTopics(null);
        onBackPressed();
    }

    public void selectedTopic(SuggestedTopicsModel selectedTopic) {
        Intent pos = new Intent();
        pos.putExtra("selectedTopic", selectedTopic);
        setResult(1002, pos);
        onBackPressed();
    }
}
