package app.secret.share;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.obvotor.R;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.loadmore.CustomSwipeRefreshLayout;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.po.BannerSecretPO;
import com.obvotor.model.po.ReactionPO;
import com.obvotor.model.po.ShareSecretPO;
import com.obvotor.model.po.TaglinePO;
import com.obvotor.model.po.VideoViewPO;
import com.obvotor.model.profile.MyProfileInfoVO;
import com.obvotor.model.vo.Secret;
import com.obvotor.model.vo.TagUser;
import com.obvotor.model.vo.TrendingVideosVO;
import com.obvotor.model.vo.ViewedCountry;

import app.navigation.AppHelper;
import app.navigation.ScreenNavigator;
import app.navigation.ScreenType;
import app.ui.message.MessageInputFragment;
import app.analytics.AnalyticsTracker;
import app.invite.adapters.CountryAdapter;
import app.invite.adapters.CountryCityAdapter;
import app.invite.adapters.ScratchCardAdapter;
import app.contacts.view.ContactsView;
import app.contacts.view.ContactResultListener;
import app.contacts.listener.ContactSelectionCallback;
import app.profile.view.ProfileView;
import app.secret.feed.SecretFeedAdapter;
import app.parent.ParentPresenter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedController extends MessageInputFragment implements SecretView, CustomSwipeRefreshLayout.RefreshCallback, View.OnClickListener, ParentPresenter,
        OnMapReadyCallback, ContactResultListener, ProfileView, ContactSelectionCallback, ContactsView {
    /**
     * This field is static, so every instance shares it. It holds the last trimmed tagline that
     * was saved or attempted, and becomes "" after the tagline is removed.
     */
    public static String sharedLabel;

    public HashMap<String, Boolean> expandedStates;

    public RecyclerView contentRecycler;

    public ProgressBar progressBar;

    public SecretPresenter presenter;
    public SecretFeedAdapter feedAdapter;
    public RecyclerView commentsRecyclerView;
    public int selectedPosition;

    public CustomSwipeRefreshLayout swipeRefresh;

    public boolean isLoading;

    public ScratchCardAdapter contactsHelper;

    public int contactStartIndex;

    public List<Object> items = new ArrayList<>();
    public List<TagUser> tagUsers = new ArrayList<>();

    public RelativeLayout loadingLayout;

    /**
     * Every handler that takes a position reads items.get(position) and casts it to Secret, so the
     * position must be in range and point at a Secret, or the handler throws.
     */
    public SecretFeedListener itemListener = new SecretFeedListener() {
        @Override
        public void onRangeChanged(int position, int previousReaction, int reaction) {
            selectedPosition = position;
            Secret secret = (Secret) items.get(position);
            ReactionPO payload = new ReactionPO();
            payload.setThumbnail(secret.getThumbnail());
            payload.setSecret_id(secret.getId());
            payload.setReaction(reaction);
            payload.setPrevious_reaction(previousReaction);
            presenter.reactToSecret(payload);
        }

        @Override
        public void onHideClick(int position) {
            // The shared-by dialog opens only when the list of sharers exists and is not empty.
            // Otherwise the click does nothing.
            if (((Secret) items.get(position)).getSharedBy() != null && ((Secret) items.get(position)).getSharedBy().size() > 0) {
                String titleStr = h2().getResources().getString(R.string.secret_shared_by);
                ShareSecretDialog dialog = new ShareSecretDialog(h2(),
                        ((Secret) items.get(position)).getSharedBy(),
                        titleStr, null, null);
                dialog.show();
            }
        }

        @Override
        public void onTagClick(String tagName) {
            // Pauses and hides any visible player first, so the video does not keep playing behind
            // the preview.
            if (getYoutubePlayer(FeedController.this) != null && getPlayerContainer(FeedController.this).getVisibility() == View.VISIBLE) {
                getYoutubePlayer(FeedController.this).pause();
                getPlayerContainer(FeedController.this).setVisibility(View.GONE);
            }
            feedAdapter.showPreview(tagName);
        }

        @Override
        public void onTrendingClick(TrendingVideosVO videosVO) {
            Bundle bundle = new Bundle();
            bundle.putString("Entry", "VIDEO");
            videosVO.setCountryId(getCommentTotal(FeedController.this));
            bundle.putSerializable("TRENDINGVIDEOSVO", videosVO);
            ScreenNavigator.getInstance().openScreenWithData(ScreenType.TRENDING_VIDEOS, bundle, false);
        }

        @Override
        public void onTextClick(String content) {
            // Must run first, because it sets or clears the video id that the check below reads.
            handleVideoUrl(content);
            ImageButton player_btn_close = createHeaderView().findViewById(R.id.player_btn_close);
            if (getVideoId(FeedController.this) != null) {
                getPlayerContainer(FeedController.this).setVisibility(View.VISIBLE);
                d.o.a.f.b_2 controls = getPlayerView(FeedController.this).getPlayerUIController();
                controls.b(false);
                controls.h(true);

                // The id is checked again once the player is ready. The close button may have
                // cleared it while the player was starting.
                getPlayerView(FeedController.this).h(new d.o.a.e.f_2() {
                    @Override
                    public void a(final d.o.a.e.c_2 player) {
                        player.b(new d.o.a.e.a() {
                            @Override
                            public void f() {
                                super.f();
                                setYoutubePlayer(FeedController.this, player);
                                if (getVideoId(FeedController.this) != null) {
                                    player.c(getVideoId(FeedController.this), 0.0f);
                                }
                            }
                        });
                    }
                }, true);
            } else {
                if (getYoutubePlayer(FeedController.this) != null && getPlayerContainer(FeedController.this).getVisibility() == View.VISIBLE) {
                    getYoutubePlayer(FeedController.this).pause();
                    getPlayerContainer(FeedController.this).setVisibility(View.GONE);
                }
                feedAdapter.showPreview(content);
            }
            // The close listener is attached in both branches. Closing clears the video id, so
            // later checks see no video until a new link is opened.
            player_btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getYoutubePlayer(FeedController.this) != null) {
                        getYoutubePlayer(FeedController.this).pause();
                    }
                    setVideoId(FeedController.this, null);
                    getPlayerContainer(FeedController.this).setVisibility(View.GONE);
                }
            });
        }


        @Override
        public void onLikeClick(int position) {
            // Only an empty list is guarded here. Any other position must still be in range.
            if (items.size() == 0) {
                return;
            }
            selectedPosition = position;
            Secret secret = (Secret) items.get(position);
            VideoViewPO payload = new VideoViewPO();
            payload.setSecretId(secret.getId());
            // Every like click is recorded with the play/replay flag fixed at 1.
            payload.setPlayReplay(1);
            presenter.recordVideoView(payload);
        }

        @Override
        public void onToggle(int position, boolean expanded) {
            selectedPosition = position;
            toggleSecret(FeedController.this, (Secret) items.get(position), expanded);
        }

        @Override
        public void onItemClick(int position) {
            // Opens the item's parent secret, using the parent id stored on the clicked item.
            showParentSecret(FeedController.this, ((Secret) items.get(position)).getParentSecretId());
        }

        @Override
        public void onMediaClick(List<MediaModel> mediaItems, int index, String secret, String thumbnail, int position) {
            selectedPosition = position;
            bindMedia(FeedController.this, (ArrayList<MediaModel>) mediaItems, index, secret, thumbnail);
        }

        @Override
        public void onShareClick(int position) {
            selectedPosition = position;
            Bundle bundle = new Bundle();
            bundle.putString("secretId", ((Secret) items.get(position)).getId());
            // Navigation happens only when a network connection is present. Otherwise the share
            // screen is not opened.
            if (AppHelper.checkNetworkConnected(true)) {
                ScreenNavigator.getInstance().openScreenWithData(ScreenType.SHARE_SECRET_SCREEN, bundle, false);
            }
        }

        @Override
        public void onCommentClick(int position) {
            selectedPosition = position;
        }

        @Override
        public void onReportClick(int position) {
            BannerSecretPO payload = new BannerSecretPO();
            // The clicked list position is sent as the banner id.
            payload.setBannerId(position);
            presenter.loadBanner(payload);
        }

        @Override
        public void onUserClick(final String label) {
            // A new sheet is built on every click. Edit reuses the tagline editor with the current
            // label, and remove clears the tagline.
            final BottomSheetDialog dialog = new BottomSheetDialog(getHostActivity(FeedController.this));
            final View sheetView = getHostActivity(FeedController.this).getLayoutInflater().inflate(R.layout.tag_line_edit_option_popup, null);
            dialog.setContentView(sheetView);
            TextView tv_edit_tagline = sheetView.findViewById(R.id.tv_edit_tagline);
            TextView tv_remove_tagline = sheetView.findViewById(R.id.tv_remove_tagline);
            TextView tv_cancel_dialog = sheetView.findViewById(R.id.tv_cancel_dialog);
            tv_edit_tagline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onLinkClick(label);
                    AnalyticsTracker.trackUserLocationAction("Profile_Settings", "My Profile Screen", "Edit Tagline Clicked", SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    dialog.dismiss();
                }
            });
            tv_remove_tagline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TaglinePO updatedName = new TaglinePO();
                    updatedName.setTagline("");
                    // Removing the tagline sends an empty tagline and clears the shared label so
                    // the two stay in step.
                    sharedLabel = "";
                    presenter.updateTagline(updatedName);
                    AnalyticsTracker.trackUserLocationAction("Profile_Settings", "My Profile Screen", "Remove Tagline Clicked", SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    dialog.dismiss();
                }
            });
            tv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        @Override
        public void onProfileClick(MyProfileInfoVO userInfo, int itemCount, boolean isAvatar) {
            // The selected position comes from the page count here, not from an item position.
            selectedPosition = getPageCount(FeedController.this);
            bindProfile(FeedController.this, userInfo, itemCount, isAvatar);
        }

        @Override
        public void onFollowClick(int position) {
            selectedPosition = position;
            setCurrentSecret(FeedController.this, (Secret) items.get(position));
            showLocationTraction(((Secret) items.get(position)).getId());
        }

        @Override
        public void onLinkClick(final String label) {
            final BottomSheetDialog dialog = new BottomSheetDialog(getHostActivity(FeedController.this), R.style.DialogStyle);
            setFooterView(FeedController.this, N2().inflate(R.layout.add_tag_line_popup, null));
            dialog.setContentView(getFooterView(FeedController.this));
            Button saveTag = getFooterView(FeedController.this).findViewById(R.id.save_tag_button);
            Button cancelButton = getFooterView(FeedController.this).findViewById(R.id.cancel_button);
            EditText referral_text = getFooterView(FeedController.this).findViewById(R.id.referral_text);
            TextView tv_tag_line_title = getFooterView(FeedController.this).findViewById(R.id.tv_tag_line_title);
            TextInputLayout referralCodeInputLayout = getFooterView(FeedController.this).findViewById(R.id.referralCodeInputLayout);
            getFooterView(FeedController.this).requestFocus();
            getFooterView(FeedController.this).setFocusable(true);
            // A non-empty label switches the sheet to edit mode. The title and hint change, the
            // text is prefilled, and the cursor goes to the end. For example, "hello" puts the
            // cursor at 5.
            if (label != null && !label.isEmpty()) {
                tv_tag_line_title.setText(V2().getString(R.string.edit_tag_line));
                referralCodeInputLayout.setHint(V2().getString(R.string.edit_tag_line_hint));
                referral_text.setText(label);
                int pos = label.length();
                referral_text.setSelection(pos);
            }
            saveTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input is trimmed before it is checked, so "   " becomes "". That shows
                    // the empty-tagline error and keeps the sheet open.
                    sharedLabel = referral_text.getText().toString().trim();
                    if (!TextUtils.isEmpty(sharedLabel.trim())) {
                        TaglinePO updatedName = new TaglinePO();
                        updatedName.setTagline(sharedLabel);
                        presenter.updateTagline(updatedName);
                        dialog.dismiss();
                    } else {
                        referral_text.requestFocus();
                        referralCodeInputLayout.setError(c3(R.string.empty_tagline));
                    }
                    // Analytics fire on every save tap, including rejected empty input, and send
                    // the trimmed text as the label.
                    if (label != null && !label.isEmpty()) {
                        AnalyticsTracker.trackUserLabelAction("Profile_Settings", "Edit Tagline Screen", "Edit Tagline Save Button Clicked", sharedLabel, SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    } else {
                        AnalyticsTracker.trackUserLabelAction("Profile_Settings", "Add Tagline Screen", "Add Tagline Save Button Clicked", sharedLabel, SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (label != null && !label.isEmpty()) {
                        AnalyticsTracker.trackUserLocationAction("Profile_Settings", "Edit Tagline Screen", "Edit Tagline Cancel Button Clicked", SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    } else {
                        AnalyticsTracker.trackUserLocationAction("Profile_Settings", "Add Tagline Screen", "Add Tagline Cancel Button Clicked", SagoonApplication.getInstance().getPreferenceHelper().getTrackingUserId());
                    }
                    dialog.dismiss();
                }
            });
            referral_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The error clears as soon as any character is typed, whitespace included,
                    // even though save would still reject whitespace-only input.
                    if (editable.toString().length() > 0) {
                        referral_text.requestFocus();
                        referralCodeInputLayout.setError(null);
                    }
                }
            });
            // The window resizes for the keyboard so the input and buttons stay visible.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The sheet's height is set once it is shown, because the design_bottom_sheet frame
            // only exists after the dialog has its content.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog1) {
                    BottomSheetDialog editTagDialog = (BottomSheetDialog) dialog1;
                    FrameLayout bottomSheet = editTagDialog.findViewById(R.id.design_bottom_sheet);
                    BottomSheetBehavior.from(bottomSheet).i0(BottomSheetBehavior.STATE_EXPANDED);
                }
            });
            dialog.show();
        }

        // Called when the user clicks the secret menu button of a feed item.
        @Override
        public void onSecretMenuClick(View view, int position, Secret secret) {
            selectedPosition = position;
            setHeaderView(FeedController.this, view);
            setPendingSecret(FeedController.this, secret);
            // The menu is configured with isHide set to true only when the signed-in user's id,
            // turned into a string, equals the value AppHelper.encryptSecret derives from the
            // secret. The comparison ignores case.
            if (items.get(selectedPosition) != null) {
                String userId = "" + getUserInfo(FeedController.this).getUserId();
                boolean isHide = false;
                if (userId.equalsIgnoreCase(AppHelper.encryptSecret((Secret) items.get(selectedPosition)))) {
                    isHide = true;
                }
                setLoadingState(FeedController.this, isHide);
            }
        }

        @Override
        public void onDeleteClick(int position) {
            // A value of 1 turns pull-to-refresh off and 0 turns it back on. Any other value
            // leaves it as it is.
            if (position == 1) {
                swipeRefresh.setEnabled(false);
            }
            if (position == 0) {
                swipeRefresh.setEnabled(true);
            }
        }

        @Override
        public void onRefresh() {
            resetForm(FeedController.this);
        }

        // Sends the share request and records a traction event carrying the secret id.
        public final void shareSecret(String secretId) {
            ShareSecretPO shareSecretPO = new ShareSecretPO();
            shareSecretPO.setSecret_id(secretId);
            presenter.shareSecretToFeed(shareSecretPO);
            AnalyticsTracker.trackStoryTraction("Story Traction", "" + secretId);
        }

        // Stores the YouTube video id found in the message, or null if there is none.
        public void handleVideoUrl(String message) {
            Pattern pattern = Pattern.compile("http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(message);
            if (matcher.find()) {
                setVideoId(FeedController.this, matcher.group(1));
            } else {
                setVideoId(FeedController.this, null);
            }
        }

        public void showLocationTraction(String secretId) {

            // Everything inside this block runs only on the first call. Later calls reuse the
            // sheet, its views, its listeners and the trending label as they were built then, and
            // only share the secret and show the sheet again.
            if (getReportDialog(FeedController.this) == null) {
                setBottomView(FeedController.this, N2().inflate(R.layout.bottom_sheet_location_traction, null));
                setDateView(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.tv_total_views));
                setViewCountView(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.tv_total_views_all_country));
                setMessageText(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.tv_total_cities_all_country));
                setLikeCountView(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.tv_total_cities));
                setReplyCountView(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.tv_total_earning));
                TextView tv_trednding_lebel = getBottomView(FeedController.this).findViewById(R.id.tv_trednding_lebel);
                setCoverImage(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.iv_secret_image));
                setCardView(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.cv_iv_secret));
                setPollLayout(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.rl_parent_traction));
                setCommentRecycler(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.rv_cities_list));
                setTagRecycler(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.rv_all_cities_view));
                setRelatedRecycler(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.rv_redeem_list));
                setCommentLayout(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.ll_country_views));
                setReactionLayout(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.ll_all_country));
                setTagLayout(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.ll_redeem_view_items));
                setMediaLayout(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.rl_inner_progress_bar));
                setScrollView(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.nest_scroll_view));
                setLoadingBar(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.progress_bar));
                setMoreBar(FeedController.this, getBottomView(FeedController.this).findViewById(R.id.inner_progress_bar));
                setReactionAdapter(FeedController.this, new CountryCityAdapter(getHostActivity(FeedController.this)));
                LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(FeedController.this));
                getTagRecycler(FeedController.this).setLayoutManager(layoutManager);
                getTagRecycler(FeedController.this).setItemAnimator(new DefaultItemAnimator());
                getTagRecycler(FeedController.this).setAdapter(getReactionAdapter(FeedController.this));
                getTagRecycler(FeedController.this).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // This stops the enclosing scroll view from taking the gesture, so the
                        // inner city list can scroll. The event is handled and consumed here.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        v.onTouchEvent(event);
                        return true;
                    }
                });
                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity(FeedController.this), RecyclerView.HORIZONTAL, false);
                getCommentRecycler(FeedController.this).setLayoutManager(linearLayoutManager);
                getCommentRecycler(FeedController.this).setItemAnimator(new DefaultItemAnimator());
                setCommentAdapter(FeedController.this, new CountryAdapter(getHostActivity(FeedController.this), new CountryAdapter.OnCountryClickListener() {
                    @Override
                    public void onCountryClick(ViewedCountry countryId) {
                        getCommentLayout(FeedController.this).setVisibility(View.GONE);
                        getReactionLayout(FeedController.this).setVisibility(View.VISIBLE);
                        // Switching to a country hides the country overview and shows the detail
                        // list. The back button and dismissing the sheet both switch back.
                        showCountryDetail(FeedController.this, countryId, layoutManager);
                    }
                }));
                getCommentRecycler(FeedController.this).setAdapter(getCommentAdapter(FeedController.this));
                setReportDialog(FeedController.this, new BottomSheetDialog(getHostActivity(FeedController.this), R.style.BottomSheetDialog));
                getReportDialog(FeedController.this).setContentView(getBottomView(FeedController.this));
                getReportDialog(FeedController.this).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                getReportDialog(FeedController.this).setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog1) {
                        BottomSheetDialog reportActionsBottomSheetDialog = (BottomSheetDialog) getReportDialog(FeedController.this);
                        FrameLayout bottomSheet = reportActionsBottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.h0(true);
                        behavior.i0(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
                getBottomView(FeedController.this).findViewById(R.id.rl_close_views).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.trackStoryIdAction("ViewScratchCard", "CloseScratchPopupBeforeRevealing", "" + secretId);
                        getReportDialog(FeedController.this).dismiss();
                    }
                });
                getBottomView(FeedController.this).findViewById(R.id.rl_back_all_country).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCommentLayout(FeedController.this).setVisibility(View.VISIBLE);
                        getReactionLayout(FeedController.this).setVisibility(View.GONE);
                    }
                });
                // Resetting the layouts on dismiss makes the next opening start from the country
                // overview.
                getReportDialog(FeedController.this).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getCommentLayout(FeedController.this).setVisibility(View.VISIBLE);
                        getReactionLayout(FeedController.this).setVisibility(View.GONE);
                    }
                });

                //Set Label of trending
                if (!TextUtils.isEmpty(getCurrentSecret(FeedController.this).getTrending().getLabel())) {
                    // Any non-empty label other than "ON FIRE" or "BLAZING" (compared
                    // case-insensitively) is shown as "Hot".
                    String label = "Hot";
                    // A value of zero picks the plain colour resources, and any other value picks
                    // the _global ones. The same rule applies to every label.
                    int backgroundColor = getCommentTotal(FeedController.this) == 0 ? R.color.hot_background_color : R.color.hot_background_color_global;
                    int textColor = getCommentTotal(FeedController.this) == 0 ? R.color.hot_text_color : R.color.hot_text_color_global;
                    if (getCurrentSecret(FeedController.this).getTrending().getLabel().equalsIgnoreCase("ON FIRE")) {
                        backgroundColor = getCommentTotal(FeedController.this) == 0 ? R.color.on_fire_blazing_background_color : R.color.on_fire_blazing_background_color_global;
                        textColor = getCommentTotal(FeedController.this) == 0 ? R.color.on_fire_blazing_text_color : R.color.on_fire_blazing_text_color_global;
                        label = "On fire";
                    } else if (getCurrentSecret(FeedController.this).getTrending().getLabel().equalsIgnoreCase("BLAZING")) {
                        backgroundColor = getCommentTotal(FeedController.this) == 0 ? R.color.on_fire_blazing_background_color : R.color.on_fire_blazing_background_color_global;
                        textColor = getCommentTotal(FeedController.this) == 0 ? R.color.on_fire_blazing_text_color : R.color.on_fire_blazing_text_color_global;
                        label = "Blazing";
                    }
                    tv_trednding_lebel.setText(label);
                    setBackgroundTint(tv_trednding_lebel, getHostActivity(FeedController.this).getResources().getColor(backgroundColor));
                    tv_trednding_lebel.setTextColor(getHostActivity(FeedController.this).getResources().getColor(textColor));

                } else {
                    tv_trednding_lebel.setVisibility(View.GONE);
                }

            }
            // The secret is shared again on every call, not only when the sheet is first built.
            shareSecret(secretId);

            // After the sheet is shown, the country and item sections are hidden and the progress
            // bar is displayed.
            if (getReportDialog(FeedController.this) != null) {
                getReportDialog(FeedController.this).show();
                getCommentLayout(FeedController.this).setVisibility(View.GONE);
                getTagLayout(FeedController.this).setVisibility(View.GONE);
                getLoadingBar(FeedController.this).setVisibility(View.VISIBLE);

            }
        }

        // The view's background must be a GradientDrawable. Any other drawable throws
        // ClassCastException, and a missing background throws NullPointerException. The colour is
        // set on that drawable instance itself.
        public final void setBackgroundTint(View v, int color) { //Set the color of background tint dynamiccaly.
            Drawable unwrappedDrawable = v.getBackground();
            GradientDrawable wrappedDrawable = (GradientDrawable) unwrappedDrawable;
            wrappedDrawable.setColor(color);

        }
    };
}
