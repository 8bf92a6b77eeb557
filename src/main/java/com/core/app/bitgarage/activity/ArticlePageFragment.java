/*
 * Shows one article as a card and handles the user's actions on it; the article arrives serialized
 * under the "current_article" argument. onCreateView builds the database and preference helpers
 * before initView, which uses them to fill the text, set the like and bookmark icons, and load
 * either the image or the video thumbnail with Picasso. onClick routes taps by view id. Content
 * and video taps go to the hosting MainActivity. Likes change the in-memory article, the local
 * tables and a background service, and bookmarks add or remove a favourites row. Share writes the
 * displayed bitmap to the cache before sending it. The like and bookmark icons each come as a
 * pair, and which view of the pair is visible is the state the handlers read and write.
 */
package com.core.app.bitgarage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.helper.DatabaseHelper;
import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.ArticleData;
import com.core.app.bitgarage.service.ArticleLikeUnlikeService;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The hosting activity must be MainActivity, because several click paths cast getActivity() to it.
 */
public class ArticlePageFragment extends Fragment implements View.OnClickListener {

    CardView cardView;

    ImageView imageViewArticleImage, imageViewArticleVideoImage, imageViewLike, imageViewLikePressed,
            imageViewBookmark, imageViewBookmarkPressed;

    DatabaseHelper db;
    PrefManager pref;


    RelativeLayout videoRelative, relativeArticle, likeRelative, bookmarkRelative, shareRelative;

    TextView textViewArticleTitle, textViewArticleDescription, textViewArticleVideoDuration, textViewAuthorNameDate,
            textViewLikes, textViewArticleMoreAt;

    String TAG = "ArticlePageFragment";

    /**
     * The like handler changes this same instance and then hands it to the service, so the count
     * shown and the one sent come from one object.
     */
    ArticleData article;


    /**
     * The framework needs a no-argument constructor to recreate the fragment; all data comes
     * through the arguments bundle instead.
     */
    public ArticlePageFragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        //Inflate Layout for fragment
        View view = inflater.inflate(R.layout.article_layout, container, false);

        // Both helpers must exist before initView runs, because it queries favourites through db.
        db = new DatabaseHelper(getActivity());
        pref = new PrefManager(getActivity());

        // Requires an arguments bundle holding an ArticleData under "current_article"; initView
        // dereferences it at once.
        article = (ArticleData) getArguments().getSerializable("current_article");
        initView(view);

        return view;
    }

    void initView(View view) {
        cardView = (CardView) view.findViewById(R.id.cardView);
        imageViewArticleImage = (ImageView) view.findViewById(R.id.imageViewArticleImage);
        imageViewArticleVideoImage = (ImageView) view.findViewById(R.id.imageViewArticleVideoImage);

        relativeArticle = (RelativeLayout) view.findViewById(R.id.relativeArticle);
        videoRelative = (RelativeLayout) view.findViewById(R.id.videoRelative);
        // Starts in the image state; the video branch below swaps these two visibilities.
        imageViewArticleImage.setVisibility(View.VISIBLE);
        videoRelative.setVisibility(View.INVISIBLE);

        textViewArticleVideoDuration = (TextView) view.findViewById(R.id.textViewArticleVideoDuration);

        textViewArticleTitle = (TextView) view.findViewById(R.id.textViewArticleTitle);
        textViewArticleTitle.setText(article.getTitle());

        textViewArticleDescription = (TextView) view.findViewById(R.id.textViewArticleDescription);
        textViewArticleDescription.setText(article.getDescription());

        textViewAuthorNameDate = (TextView) view.findViewById(R.id.textViewAuthorNameDate);
        // The publish date is a string of Unix seconds, so it must be numeric or parseLong throws;
        // the text reads " by <author>/<days text>", with "by" taken from resources.
        textViewAuthorNameDate.setText(" " + getResources().getString(R.string.by) + " " + article.getPostedby() + "/" + getDaysAgo(Long.parseLong(article.getPublishDate())));
        textViewLikes = (TextView) view.findViewById(R.id.textViewLikes);
        textViewLikes.setText(article.getLikes() + " " + getResources().getString(R.string.field_like));

        likeRelative = (RelativeLayout) view.findViewById(R.id.likeRelative);
        bookmarkRelative = (RelativeLayout) view.findViewById(R.id.bookmarkRelative);
        shareRelative = (RelativeLayout) view.findViewById(R.id.shareRelative);

        imageViewLike = (ImageView) view.findViewById(R.id.imageViewLike);
        imageViewLikePressed = (ImageView) view.findViewById(R.id.imageViewLikePressed);

        imageViewBookmark = (ImageView) view.findViewById(R.id.imageViewBookmark);
        imageViewBookmarkPressed = (ImageView) view.findViewById(R.id.imageViewBookmarkPressed);

        // Only switches to the pressed icon; when the article is not liked the icons keep the
        // visibility the layout gives them.
        if (article.isUser_like()) {
            imageViewLike.setVisibility(View.INVISIBLE);
            imageViewLikePressed.setVisibility(View.VISIBLE);
        }

        // A nonzero result from the favourites lookup means the article is bookmarked; the id
        // string must parse as an int.
        if (db.searchArticleInFavourites(Integer.parseInt(article.getId())) != 0) {
            imageViewBookmarkPressed.setVisibility(View.VISIBLE);
            imageViewBookmark.setVisibility(View.INVISIBLE);
        }

        textViewArticleMoreAt = (TextView) view.findViewById(R.id.textViewArticleMoreAt);
        textViewArticleMoreAt.setText(article.getWebsitename());

        // The type is compared ignoring case. Any value other than "Image" takes the video branch,
        // which needs getVideo_detail() to be non-null.
        if (article.getArticle_type().equalsIgnoreCase("Image")) {
            Picasso.with(getActivity()).
                    load("http://images.example/Admin/" + article.getThumbnails())
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .into(imageViewArticleImage);
        } else {
            // For video articles a null website name falls back to a fixed label.
            if (article.getWebsitename() != null) {
                textViewArticleMoreAt.setText(article.getWebsitename());
            } else {
                textViewArticleMoreAt.setText("Youtube");
            }
            imageViewArticleImage.setVisibility(View.INVISIBLE);
            videoRelative.setVisibility(View.VISIBLE);
            textViewArticleVideoDuration.setText(article.getVideo_detail().getRef_video_duration());
            Picasso.with(getActivity()).
                    load(article.getVideo_detail().getRef_video_thumbnail())
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.mipmap.ic_launcher)
                    .into(imageViewArticleVideoImage);
        }

        // Every listener is this fragment, so onClick must handle each of these ids.
        cardView.setOnClickListener(this);
        relativeArticle.setOnClickListener(this);
        likeRelative.setOnClickListener(this);
        bookmarkRelative.setOnClickListener(this);
        shareRelative.setOnClickListener(this);
        textViewArticleMoreAt.setOnClickListener(this);

        imageViewArticleImage.setOnClickListener(this);
        videoRelative.setOnClickListener(this);
        imageViewArticleVideoImage.setOnClickListener(this);
        textViewArticleTitle.setOnClickListener(this);
        textViewArticleDescription.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Taps anywhere on the card body, image, title or description all toggle the host's
            // contents.
            case R.id.cardView:
            case R.id.relativeArticle:
            case R.id.imageViewArticleImage:
            case R.id.textViewArticleTitle:
            case R.id.textViewArticleDescription:
                ((MainActivity)getActivity()).toggle_contents();
                break;
            // Both the video block and its thumbnail open the video by its id.
            case R.id.videoRelative:
                ((MainActivity)getActivity()).switchToYoutubeActivity(article.getVideo_detail().getRef_video_id());
                break;
            case R.id.imageViewArticleVideoImage:
                ((MainActivity)getActivity()).switchToYoutubeActivity(article.getVideo_detail().getRef_video_id());
                break;
            case R.id.likeRelative:
                // Liking requires a login; otherwise the host shows its login prompt and neither
                // the article nor the icons change.
                if (pref.isLoggedIn()) {
                    // Toggles the like. For example, 10 likes while liked becomes 9, not liked,
                    // with the plain icon shown; 10 while not liked becomes 11 with the pressed
                    // icon.
                    if (article.isUser_like()) {
                        article.setLikes(article.getLikes() - 1);
                        article.setUser_like(false);
                        imageViewLike.setVisibility(View.VISIBLE);
                        imageViewLikePressed.setVisibility(View.INVISIBLE);
                        textViewLikes.setText(article.getLikes() + " " + getResources().getString(R.string.field_like));
                    } else {
                        article.setLikes(article.getLikes() + 1);
                        article.setUser_like(true);
                        imageViewLike.setVisibility(View.INVISIBLE);
                        imageViewLikePressed.setVisibility(View.VISIBLE);
                        textViewLikes.setText(article.getLikes() + " " + getResources().getString(R.string.field_like));
                    }
                    // The article row is updated only when checkArticleExist returns nonzero. The
                    // favourites copy is updated only while the pressed bookmark icon is shown.
                    // Any exception is printed and not rethrown, so the service below still
                    // starts.
                    try {
                        if (db.checkArticleExist(Integer.parseInt(article.getId())) != 0) {
                            db.likeUnlikeArticle(article);
                        }
                        if (imageViewBookmarkPressed.isShown()) {
                            db.likeUnlikeFavArticle(article);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The service gets the article after its count and flag have changed, so it
                    // receives the new state.
                    Intent in = new Intent(getActivity(), ArticleLikeUnlikeService.class);
                    in.putExtra("article", article);
                    getActivity().startService(in);
                } else {
                    ((MainActivity)getActivity()).loginPopUp();
                }
                break;
            case R.id.bookmarkRelative:
                // The bookmark state is read from the pressed icon's visibility, not from the
                // database. isShown is also false if the view or an ancestor is not visible.
                if (imageViewBookmarkPressed.isShown()) {
                    imageViewBookmarkPressed.setVisibility(View.INVISIBLE);
                    imageViewBookmark.setVisibility(View.VISIBLE);
                    db.deleteFromFav(Integer.parseInt(article.getId()));
                    Toast.makeText(getActivity(), "Article Removed from Favourites", Toast.LENGTH_SHORT).show();

                } else {
                    imageViewBookmarkPressed.setVisibility(View.VISIBLE);
                    imageViewBookmark.setVisibility(View.INVISIBLE);
                    db.createFavourite(article);
                    Toast.makeText(getActivity(), "Article Added to Favourites", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shareRelative:
                shareArticle();
                break;
            case R.id.textViewArticleMoreAt:
                // Image articles always open the more-at link. Video articles open it only when it
                // is non-empty, and otherwise open the video's URL.
                if (article.getArticle_type().equalsIgnoreCase("Image")) {
                    ((MainActivity)getActivity()).switchToWebActivity(article.getMoreatlink());
                }else {
                    if (!article.getMoreatlink().isEmpty()){
                        ((MainActivity)getActivity()).switchToWebActivity(article.getMoreatlink());
                    } else{
                        ((MainActivity)getActivity()).switchToWebActivity(article.getVideo_detail().getRef_video_url());
                    }
                }
                break;
        }
    }

    /**
     * Writes the shown image's bitmap (a video's thumbnail) to cache/images/image.png, then shares
     * it through FileProvider. The authority string must match the declared provider's authority.
     */
    public void shareArticle() {
        // Must run first, because it writes the file that the URI below points to; it reads the
        // image view or the video thumbnail, whichever this article type displays.
        getLocalBitmap(article.getArticle_type().equalsIgnoreCase("Image") ? imageViewArticleImage : imageViewArticleVideoImage);
        // This path must match the one getLocalBitmap writes: cache/images/image.png.
        File imagePath = new File(getActivity().getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.core.app.fileprovider", newFile);

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // The MIME type is looked up from the content URI through the content resolver.
            shareIntent.setDataAndType(contentUri, getActivity().getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Save time. Download AgriON, India's Agriculture news app.\nhttps://play.google.com/store/apps/details?id=com.core.app.agrion");
            startActivity(Intent.createChooser(shareIntent, "Share Article"));
        }
    }

    /**
     * Writes the view's current drawable as a PNG into the cache; the drawable must be a
     * BitmapDrawable or the cast throws. Errors opening or writing the file are printed and not
     * rethrown.
     */
    public void getLocalBitmap(ImageView imageView) {
        Drawable mDrawable = imageView.getDrawable();
        Bitmap mBitmap = ((BitmapDrawable) mDrawable).getBitmap();
        try {
            //check if directory exists or not, if not then create one
            File cachePath = new File(getActivity().getCacheDir(), "images");
            // mkdirs returns false without error when the directory already exists, so this call
            // is harmless on later shares.
            cachePath.mkdirs();

            FileOutputStream stream = new FileOutputStream(cachePath + "/image.png"); // overwrites this image every time
            //Write the bitmap into the new image
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns today, yesterday or "N <day_ago>" by counting whole 24-hour spans since the
     * timestamp, not calendar days.
     */
    public String getDaysAgo(long UNIX_timeStamp) {
        // Converts Unix seconds to the milliseconds Date expects.
        Date updatedDate = new Date(UNIX_timeStamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+05:30"));
        // The GMT+05:30 zone affects only this printed string; the day count below uses raw
        // millisecond times.
        String date = sdf.format(updatedDate);
        System.out.println(date);

        Date d1 = new Date(); //Now
        long diff = d1.getTime() - updatedDate.getTime();
        // Integer division floors the result. For example, a post 36 hours old gives 129,600,000 /
        // 86,400,000 = 1, which is shown as "yesterday".
        long days = diff / (1000 * 60 * 60 * 24);

        String dayDiff;
        if (days == 0) {
            dayDiff = getResources().getString(R.string.today);
        } else if (days == 1) {
            dayDiff = getResources().getString(R.string.yesterday);
        } else {
            dayDiff = days + " " + getResources().getString(R.string.day_ago);
        }
        return dayDiff;
    }
}
