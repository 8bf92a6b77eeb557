/*
 * Pages through a list of ArticleData, one ArticlePageFragment per article, handing each its
 * article as a Serializable argument under "current_article". As a FragmentStatePagerAdapter, it
 * may destroy fragments scrolled far enough away and keep only their saved state, calling getItem
 * again when they come back. It also drives MainActivity's toolbar, offering refresh on the first
 * page and the arrow on every later one.
 */
package com.core.app.bitgarage.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.core.app.bitgarage.activity.ArticlePageFragment;
import com.core.app.bitgarage.activity.MainActivity;
import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.ArticleData;

import java.util.List;

public class SwipeAdapter extends FragmentStatePagerAdapter {

    /**
     * Must be non-null once the pager queries it, since getCount reads its size.
     */
    private List<ArticleData> mArticles;
    private MainActivity mainActivity;
    PrefManager pref;
    String TAG = "SwipeAdapter";

    public SwipeAdapter(FragmentManager fm, List<ArticleData> articles, MainActivity mainActivity) {
        super(fm);
        mArticles = articles;
        this.mainActivity = mainActivity;
        pref = new PrefManager(mainActivity);
        if (articles != null)
            if (articles.size() == 0) {
            }
    }

    @Override
    public Fragment getItem(int i) {

        // Passing the article through arguments lets it survive the fragment being re-created from
        // saved state.
        Fragment fragment = new ArticlePageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("current_article", mArticles.get(i));
        fragment.setArguments(bundle);
        return fragment;

    }

    /**
     * The pager calls this with the page on screen. getItem runs when it creates a page, often
     * ahead of the visible one, so the toolbar toggles follow this page instead.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int i, Object object) {
        super.setPrimaryItem(container, i, object);
        // Example: swiping from page 0 to page 1 calls this with i = 1, hiding refresh and showing
        // the arrow; swiping back to page 0 reverses both.
        if (i == 0) {
            mainActivity.menuRefreshShow();
            mainActivity.menuArrowHide();
        }else if (i != 0){
            mainActivity.menuRefreshHide();
            mainActivity.menuArrowShow();
        }
    }

    @Override
    public int getCount() {
        return mArticles.size();
    }

}
