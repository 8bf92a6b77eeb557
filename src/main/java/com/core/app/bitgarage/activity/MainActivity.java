/*
 * Shows the chosen language's articles as swipeable pages in a ViewPager, refreshing a local
 * database from the back-end and reading the pages back from it. loadArticles fetches and stores,
 * then showArticles filters the database by the category or topic kept in the application-wide
 * Controller. MenuActivity results update those selections, and the language flag set by
 * SettingsActivity makes onResume drop the cache and fetch again. Facebook login runs through a
 * CallbackManager that onActivityResult must feed; a successful login asks the Graph API for the
 * profile and then registers the user with the back-end in loginToServer. The options menu's
 * refresh and arrow items follow two flags that public methods flip.
 */
package com.core.app.bitgarage.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.adapter.SwipeAdapter;
import com.core.app.bitgarage.helper.CheckNetworkConnection;
import com.core.app.bitgarage.helper.Controller;
import com.core.app.bitgarage.helper.DatabaseHelper;
import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.ArticleData;
import com.core.app.bitgarage.model.ArticlesResponse;
import com.core.app.bitgarage.model.LoginResponse;
import com.core.app.bitgarage.model.SuggestedTopicsModel;
import com.core.app.bitgarage.rest.ApiClient;
import com.core.app.bitgarage.rest.ApiInterface;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: the chosen language's articles as swipeable cards, filtered by the category or
 * topic picked in MenuActivity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code for MenuActivity; onActivityResult branches on the result codes 1001 and 1002,
     * not on this value.
     */
    static final int REQUEST_MENU = 100;

    ViewPager viewPager;
    DatabaseHelper db;
    PrefManager pref;
    /**
     * Application object shared across screens: it holds the selected menu position, the selected
     * topic, the top-stories and trending flags and the language-changed flag that this activity
     * reads.
     */
    Controller aController;
    /**
     * Created before the login callback is registered, and fed every activity result in
     * onActivityResult; without that, the Facebook login result never reaches the callback.
     */
    CallbackManager callbackManager;

    /**
     * Read by onPrepareOptionsMenu: the refresh item starts visible and the arrow hidden.
     */
    boolean refreshVisible = true, arrowVisible = false;

    String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        aController = (Controller) getApplicationContext();
        pref = new PrefManager(this);
        db = new DatabaseHelper(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // After login, asks the Graph API for the user's profile; the fields bundle below
                // limits the answer to id, name and email.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // optString gives an empty string for a missing field, for example
                                // when no email was granted. The picture URL is built from the
                                // Facebook id.
                                loginToServer(object.optString("id"), object.optString("name"), object.optString("email"),
                                        "https://graph.facebook.com/" + object.optString("id") + "/picture?type=large");
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                // Runs in the background; onCompleted fires later with the profile.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Toast.makeText(MainActivity.this, "Login cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(MainActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
            }
        });

        // Initial load: stores fresh articles when online, then shows them.
        loadArticles();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by SettingsActivity when a language is picked, and cleared first so the reload
        // happens once.
        if (aController.isLanguageChanged()) {
            aController.setLanguageChanged(false);
            // Emptying the cache before the reload keeps the old language's articles out of the
            // list.
            db.deleteAllArticles();
            loadArticles();
        }
    }

    /**
     * Stores the back-end's articles of the chosen language, then shows them. Offline, or when the
     * request fails, the cached ones are shown.
     */
    void loadArticles() {
        // Offline, no request is made and whatever is cached is shown.
        if (!CheckNetworkConnection.isConnectionAvailable(this)) {
            showArticles();
            return;
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The language is the 1-based index stored in prefs, sent with the stored user id.
        Call<ArticlesResponse> call = apiService.getArticles(pref.getKeyLangPref(), pref.getUserId());
        // Callbacks arrive on the main thread through ApiClient's executor, so the database and
        // the ViewPager are touched on the UI thread.
        call.enqueue(new Callback<ArticlesResponse>() {
            @Override
            public void onResponse(Call<ArticlesResponse> call, Response<ArticlesResponse> response) {
                // An HTTP error leaves no body: its reason shows instead of the server's message.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus_code() == 200) {
                    // Each article is written to the database; the shown list is then read back
                    // from there, not taken from this response.
                    for (ArticleData article : response.body().getData()) {
                        db.createArticle(article);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Reached in every branch, so an error still shows the cached articles.
                showArticles();
            }

            @Override
            public void onFailure(Call<ArticlesResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
                showArticles();
            }
        });
    }

    /**
     * The selected topic wins over the category; category positions follow R.array.menu_items:
     * 0 top stories, 1 all articles, 2 trending, 3 favourites.
     */
    void showArticles() {
        List<ArticleData> articles;
        SuggestedTopicsModel topic = aController.getSelectedTopics();
        // Favourites come straight from the database, filtered by the current language id as text;
        // for example, language 2 passes "2".
        if (topic == null && aController.getSelectedMenu() == 3) {
            articles = db.getAllFavourites(String.valueOf(pref.getKeyLangPref()));
        } else {
            articles = new ArrayList<>();
            for (ArticleData article : db.getAllArticles()) {
                // The ternary's else side is the whole && expression. With a topic, only articles
                // whose categoryId equals the topic id as text stay; topic 7 keeps categoryId "7".
                // Without a topic, position 0 keeps only top_stories "1", position 2 keeps only
                // trending "1" and position 1 keeps all.
                if (topic != null ? String.valueOf(topic.getTopic_id()).equals(article.getCategoryId())
                        : (!aController.isTop_stories() || "1".equals(article.getTop_stories()))
                        && (!aController.isTrending() || "1".equals(article.getTrending()))) {
                    articles.add(article);
                }
            }
        }
        // Replaces the whole adapter with the newly filtered list.
        viewPager.setAdapter(new SwipeAdapter(getSupportFragmentManager(), articles, this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reapplied each time invalidateOptionsMenu is called from the four menu… methods below.
        menu.findItem(R.id.action_refresh).setVisible(refreshVisible);
        menu.findItem(R.id.action_arrow).setVisible(arrowVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Refresh fetches again, the arrow jumps back to the first page, and the menu item opens
        // MenuActivity for a result.
        if (id == R.id.action_refresh) {
            loadArticles();
        } else if (id == R.id.action_arrow) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.action_menu) {
            startActivityForResult(new Intent(this, MenuActivity.class), REQUEST_MENU);
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    /**
     * Each of these four methods sets its flag and then invalidates the menu, so
     * onPrepareOptionsMenu runs again and applies the new visibility.
     */
    public void menuRefreshShow() {
        refreshVisible = true;
        invalidateOptionsMenu();
    }

    public void menuRefreshHide() {
        refreshVisible = false;
        invalidateOptionsMenu();
    }

    public void menuArrowShow() {
        arrowVisible = true;
        invalidateOptionsMenu();
    }

    public void menuArrowHide() {
        arrowVisible = false;
        invalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on first, so a Facebook login result reaches the callback registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // 1001 carries a category position, which defaults to 1 (all articles) when absent;
        // position 2, for example, sets trending on and top stories off.
        if (resultCode == 1001) {
            int position = data.getIntExtra("position", 1);
            aController.setSelectedMenu(position);
            aController.setTop_stories(position == 0);
            aController.setTrending(position == 2);
            showArticles();
        } else if (resultCode == 1002) {
            // 1002 carries the chosen topic, which showArticles prefers over any category.
            aController.setSelectedTopics((SuggestedTopicsModel) data.getSerializableExtra("selectedTopic"));
            showArticles();
        }
    }

    /**
     * Shows or hides the action bar.
     */
    public void toggle_contents() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar.isShowing()) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }

    public void switchToWebActivity(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void switchToYoutubeActivity(String videoId) {
        // Builds a YouTube watch URL from the video id and lets whatever app handles it open it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
    }

    public void loginPopUp() {
        new AlertDialog.Builder(this)
                .setTitle("Login")
                .setMessage("Log in to like articles")
                .setPositiveButton("Login with Facebook", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks for public_profile and email; the answer comes back through
                        // onActivityResult to the callback from onCreate.
                        LoginManager.getInstance().logInWithReadPermissions(MainActivity.this,
                                Arrays.asList("public_profile", "email"));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Finds or makes the Facebook user at the back-end and keeps the answer as the login.
     */
    void loginToServer(final String facebookId, final String name, final String email, final String picture) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        apiService.postLogin(facebookId, name, email, picture).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // With no body there is nothing to read further down, so the HTTP reason is shown
                // and the method stops.
                if (response.body() == null) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only status 200 saves the login. The user id comes from the back-end, the other
                // values are the Facebook ones passed in, plus the stored GCM id and the literal
                // "facebook".
                if (response.body().getStatus_code() == 200) {
                    pref.createLogin(response.body().getData().getUser_id(), facebookId, picture, name, email,
                            pref.getGCMID(), null, null, null, null, null, "facebook");
                }
                // The server's message is shown both on success and on other status codes.
                Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network failures are only logged; the user sees no message.
                Log.e(TAG, t.toString());
            }
        });
    }
}
