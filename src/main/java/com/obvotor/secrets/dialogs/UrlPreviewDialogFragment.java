/*
 * Opens a frameless dialog that looks up a link preview for a URL and lets the user go on either
 * with that preview or with the plain URL as text. newInstance packs the URL, two colour strings
 * and extra content into arguments, and onCreate copies them into fields. onCreateView inflates
 * the layout and calls startDetection, whose callbacks switch between a waiting layout and a
 * preview layout. On success the callbacks store the url, image, title and description, and
 * onClick later copies these into a MediaModel for the next screen. The detecting flag, set by the
 * callbacks and read by onClick, decides which discard event the close button reports.
 */
package com.obvotor.secrets.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.MediaModel;

import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.analytics.AnalyticsTracker;
import app.core.linkpreview.PreviewCallback;
import app.core.linkpreview.PreviewDetector;
import app.core.linkpreview.PreviewResult;

import java.util.HashMap;

public class UrlPreviewDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Holds the URL to preview. It is never null after onCreate because it defaults to "".
     */
    public String originalUrl;
    /**
     * Filled from the result's "url" key. It stays null until a successful result arrives.
     */
    public String previewUrl;

    public String imageUrl;
    public String previewTitle;
    public String previewDescription;
    /**
     * True from onStart until onResult.
     */
    public boolean detecting;
    public String colorOne, colorTwo, extraContent;


    /**
     * The key "origional_url" must stay spelled exactly as onCreate reads it.
     */
    public static UrlPreviewDialogFragment newInstance(Activity activity, String originalUrl, String extraContent, String colorOne, String colorTwo) {
        UrlPreviewDialogFragment frag = new UrlPreviewDialogFragment();
        Bundle args = new Bundle();
        args.putString("origional_url", originalUrl);
        args.putString("color_one", colorOne);
        args.putString("color_two", colorTwo);
        args.putString("extraContent", extraContent);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Wires the close button and starts the preview lookup for originalUrl. The callbacks capture
     * the passed view and look up their child views in it when results arrive.
     */
    public final void startDetection(final View view) {
        final RelativeLayout notFoundLayout = view.findViewById(R.id.not_found_parent_id);
        final RelativeLayout childPreviewLayout = view.findViewById(R.id.child_preview_ctl);
        final ImageView close = view.findViewById(R.id.close_id);

        close.setOnClickListener(this);

        AnalyticsTracker.trackStoryComposeUrl("Detecting Url", originalUrl);

        try {
            new PreviewDetector().detect(new PreviewCallback() {
                @Override
                public void onStart() {
                    // Until a result comes in, the not-found layout is shown and the preview
                    // layout is hidden.
                    detecting = true;
                    notFoundLayout.setVisibility(View.VISIBLE);
                    childPreviewLayout.setVisibility(View.GONE);
                }

                @Override
                public void onResult(PreviewResult previewResult, boolean isCache) {
                    detecting = false;
                    HashMap<String, String> data = previewResult.getData();
                    // A result counts as a preview only if it succeeded and holds at least one
                    // entry. Anything else takes the failure branch.
                    if (previewResult.isSuccess() && data != null && data.size() > 0) {
                        ImageView imageView = view.findViewById(R.id.image_id);
                        previewUrl = data.get("url");
                        imageUrl = data.get("image");
                        previewTitle = data.get("title");
                        previewDescription = data.get("description");

                        notFoundLayout.setVisibility(View.GONE);
                        childPreviewLayout.setVisibility(View.VISIBLE);

                        AnalyticsTracker.trackStoryComposeUrl("Preview Found", previewUrl);

                        // Image, title and description are each shown only when non-empty. For
                        // example, a result with a title but an empty image and description shows
                        // only the title view.
                        if (!imageUrl.isEmpty()) {
                            imageView.setVisibility(View.VISIBLE);
                            AppHelper.loadLocalImage(imageUrl, imageView);
                        } else {
                            imageView.setVisibility(View.GONE);
                        }

                        TextView title = view.findViewById(R.id.title_id);
                        if (!previewTitle.isEmpty()) {
                            title.setVisibility(View.VISIBLE);
                            title.setText(previewTitle);
                        } else {
                            title.setVisibility(View.GONE);
                        }

                        TextView message = view.findViewById(R.id.message_id);
                        if (!previewDescription.isEmpty()) {
                            message.setVisibility(View.VISIBLE);
                            message.setText(previewDescription);
                        } else {
                            message.setVisibility(View.GONE);
                        }

                        TextView usePreview = view.findViewById(R.id.use_id);
                        // The use button gets its listener only here, so it reacts only after a
                        // successful preview.
                        usePreview.setOnClickListener(UrlPreviewDialogFragment.this);

                    } else {
                        // On failure, the failure text is shown and the detecting label becomes a
                        // blue "Proceed anyway" button that routes to onClick.
                        AnalyticsTracker.trackStoryComposeUrl("Preview Failed", previewUrl);
                        TextView failed = view.findViewById(R.id.could_not_detuct_id);
                        failed.setVisibility(View.VISIBLE);
                        TextView detecting = view.findViewById(R.id.detecting_id);
                        detecting.setText("Proceed anyway");
                        detecting.setTextColor(Color.BLUE);
                        detecting.setOnClickListener(UrlPreviewDialogFragment.this);
                    }
                }
            }, originalUrl);
        } catch (Exception e) {
            // Applies the same fallback when detect itself throws.
            TextView failed = view.findViewById(R.id.could_not_detuct_id);
            failed.setVisibility(View.VISIBLE);
            TextView detecting = view.findViewById(R.id.detecting_id);
            detecting.setText("Proceed anyway");
            detecting.setTextColor(Color.BLUE);
            detecting.setOnClickListener(this);
        }

    }

    /**
     * Handles three buttons by view id: proceed anyway, use this preview, and close.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.detecting_id: {
                AnalyticsTracker.trackStoryComposeUrl("Proceed Anyway Tapped", originalUrl);
                // Builds a text-only post from the raw URL, the two gradient colours and a fixed
                // rotation of "-45". It is passed under the key "m_data".
                MediaModel data = new MediaModel();
                data.postType = MediaModel.TEXT_ONLY;
                data.gradient_color_1 = colorOne;
                data.gradient_color_2 = colorTwo;
                data.rotation = "-45";
                data.textMessage = originalUrl;
                data.mPreviewExtraContent = extraContent;

                Bundle bundle = new Bundle();
                bundle.putParcelable("m_data", data);
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.STORY_POST_ACTIVITY, bundle, false);
            }
            break;
            case R.id.use_id: {
                AnalyticsTracker.trackStoryComposeUrl("Use This Link Tapped", previewUrl);
                // Builds a preview-only post from the stored preview fields and passes it under
                // the key "m_model", which differs from the text-only branch's key.
                MediaModel data = new MediaModel();
                data.postType = MediaModel.URL_PREVIEW_ONLY;
                data.mPreviewUrl = previewUrl;
                data.mPreviewUrlImage = imageUrl;
                data.mPreviewUrlTitle = previewTitle;
                data.mPreviewUrlDescription = previewDescription;
                data.mPreviewOrigionalUrl = originalUrl;
                data.mPreviewExtraContent = extraContent;
                Bundle bundle = new Bundle();
                bundle.putParcelable("m_model", data);
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.ACTIVITY_URL_PREVIEW, bundle, false);
            }
            break;
            case R.id.close_id: {

                // If detecting is still true, close was tapped before any result arrived.
                if (detecting) {
                    AnalyticsTracker.trackStoryComposeUrl("Detecting Discarded", originalUrl);
                } else {
                    AnalyticsTracker.trackStoryComposeUrl("Preview Discarded", previewUrl);
                }
                // Stores false under "close_preview_link" before the dialog closes.
                SagoonApplication.getInstance().getPreferenceHelper().putBoolean("close_preview_link", false);
                dismiss();
            }
            break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = android.R.style.Theme_Holo_Light;
        setStyle(style, theme);
        Bundle bundle = getArguments();
        // The URL defaults to "" when missing, but the colours and extra content may be null.
        originalUrl = bundle.getString("origional_url", "");
        colorOne = bundle.getString("color_one");
        colorTwo = bundle.getString("color_two");
        extraContent = bundle.getString("extraContent");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.url_preview_frg_view, container, false);
        // A new detection starts each time the view is created.
        startDetection(view);
        return view;
    }
}
