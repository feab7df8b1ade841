/*
 * Composes a text-only story over a gradient background picked from two parallel color arrays.
 * readArguments loads the arrays and picks a random starting index. restoreState sets up the
 * input, prefills any "interapp_data" text and applies the first gradient. Each tap on the
 * background button applies the gradient at gradientIndex, records it in currentGradient and moves
 * the index on, wrapping at the end. Sending, from the button or the keyboard action, first checks
 * the storage permission. sendText then either opens a URL preview dialog or posts a TEXT_ONLY
 * model in the current gradient's colors.
 */
package app.camera.video;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.secrets.dialogs.UrlPreviewDialogFragment;

import app.listeners.CountListener;
import app.navigation.AppHelper;
import app.post.MediaPostLauncher;
import app.session.PreferenceStore;
import app.ui.message.MessageInputFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ComposeTextFragment extends MessageInputFragment implements CountListener {
    /**
     * The next gradient to apply, not the one on screen.
     */
    public int gradientIndex;
    /**
     * Taken from startColors, so endColors needs at least as many entries.
     */
    public int gradientCount;
    public String[] startColors, endColors;
    public View bottomBar;
    public View changeBackgroundButton;
    /**
     * The gradient on screen. sendText uses it for the post or dialog colors.
     */
    public int currentGradient;

    public static BaseActivity getBaseActivity(ComposeTextFragment fragment) {
        return fragment.baseActivity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.compose_text_frg_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        pendingMessage = "Compose Text";
        super.onCreate(savedInstanceState);
        // Stored on every creation. sendText reads a flag with this key through PreferenceStore
        // before offering a URL preview.
        SagoonApplication.getInstance().getPreferenceHelper().saveBoolean("close_preview_link", true);
    }

    @Override
    public void readArguments() {
        startColors = getContext().getResources().getStringArray(R.array.colors_gradient1);
        endColors = getContext().getResources().getStringArray(R.array.colors_gradient2);
        gradientCount = startColors.length;
        Random random = new Random();
        // nextInt(length - 1) yields 0 to length-2, so with 5 colors the start is 0 to 3 and the
        // last gradient is never the start. The arrays need at least two entries, because
        // nextInt(0) throws.
        gradientIndex = random.nextInt(startColors.length -1);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        initViews(false, true);
        setCounterColor(R.color.white);

        setSendEnabled(false);

        bottomBar = rootView.findViewById(R.id.bottom_view);
        changeBackgroundButton = rootView.findViewById(R.id.change_bkg_color_btn);
        changeBackgroundButton.setOnClickListener(this);

        setupEditorAction();

        Bundle bundle = getArguments();
        if(null != bundle) {
            String interappText = bundle.getString("interapp_data");
            if(null != interappText){
                // Prefills the text passed in under "interapp_data", when present.
                messageInput.setText(interappText);
            }
        }

        // Must come after changeBackgroundButton is found, because cycleGradient sets that view's
        // background.
        cycleGradient();
    }

    @Override
    public void bindViews() {
    }

    @Override
    public void setupData(){

    }

    @Override
    public void onCountChanged(int count) {
        if (useLargeText) {
            setHintForMode(count > 0);
        }
        // A positive count becomes a bottom margin of count minus the bar height, so 300 with a
        // 56-pixel bar gives 244. A count of 0 gives no margin.
        int margin = count > 0 ? count - SagoonApplication.getAppContext().getResources()
                .getDimensionPixelSize(R.dimen.compose_bottom_action_bar_height) : 0;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomBar.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        bottomBar.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // Request code 4 is passed to requestPermissions, but only when a request is
                // actually made.
                requestPermissionsAndSend(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        4);
                break;
            case R.id.change_bkg_color_btn:
                cycleGradient();
                break;
        }
    }

    /**
     * From API 23 on, each missing permission is added to the request list if its stored flag
     * (true by default) or the system rationale allows it. If one does not, the method returns
     * without sending or requesting anything. When any permission is requested, this call also
     * returns without sending. sendText runs only below API 23 or when every permission is already
     * granted.
     */
    public final void requestPermissionsAndSend(String[] permissionsRequested, int requestCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final List<String> permissionsList = new ArrayList<>();
            for (String permission : permissionsRequested) {
                int permCheck = androidx.core.content.ContextCompat.checkSelfPermission(baseActivity, permission);
                if (permCheck != PackageManager.PERMISSION_GRANTED) {
                    boolean showRationale = PreferenceStore.getInstance(baseActivity)
                            .getBooleanOrTrue(permission);
                    if (showRationale || androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(baseActivity, permission)) {
                        permissionsList.add(permission);
                    } else {
                        // Leaves the whole method, even if other permissions were already queued.
                        return;
                    }
                }
            }

            if (!permissionsList.isEmpty()) {
                for (String permission : permissionsRequested) {
                    // Marks every requested permission false, so a later denial without a
                    // rationale stops at the early return.
                    PreferenceStore.getInstance(baseActivity).saveBoolean(permission, false);
                }
                androidx.core.app.ActivityCompat.requestPermissions(baseActivity, permissionsList.toArray(
                        new String[permissionsList.size()]), requestCode);
                return;
            }
        }

        // Permissions are already granted.
        sendText();
    }

    public void sendText(){
        String messageText = messageInput.getText().toString().trim();
        boolean closePreviewLink = PreferenceStore.getInstance(getContext()).getBoolean("close_preview_link");
        // The preview path needs non-empty text, a URL that URLUtil accepts, and the stored flag
        // set to true.
        if(!messageText.isEmpty() && URLUtil.isValidUrl(messageText) && closePreviewLink){

            final String url = messageText;
            final String body;
            String link;
            if(messageText.contains("\n")){
                int lIdx = url.indexOf('\n');
                link = url.substring(0, lIdx);
                body = url.substring(lIdx + 1);
            } else if(!messageText.contains(" ")){
                // only URL without plain text
                if(url.endsWith("/")){
                    link = url.substring(0, url.length() - 1);
                    int lIdx = url.lastIndexOf('/');
                    body = url.substring(lIdx + 1);
                } else {
                    link = url;
                    body = "";
                }
            } else {
                int lIdx = url.indexOf(' ');
                link = url.substring(0, lIdx);
                body = url.substring(lIdx + 1);
            }

            // The dialog gets the colors of the gradient currently on screen.
            UrlPreviewDialogFragment.newInstance(
                    baseActivity,
                    link,
                    body,
                    startColors[currentGradient],
                    endColors[currentGradient]
            ).show(baseActivity.getFragmentManager(), "Dialog");

        } else {

            MediaModel mediaModel_send = new MediaModel();
            // Non-URL text, or a URL while the flag is off, is posted as a TEXT_ONLY story in the
            // current gradient colors with a rotation of "-45".
            mediaModel_send.postType = MediaModel.TEXT_ONLY;
            mediaModel_send.gradient_color_1 = startColors[currentGradient];
            mediaModel_send.gradient_color_2 = endColors[currentGradient];
            mediaModel_send.rotation = "-45";

            MediaPostLauncher.postStory(messageInput, mediaModel_send);
        }
    }

    public final void setupEditorAction(){
        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consumed = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // A send action on blank text does nothing, but the event is still consumed.
                    if(!messageInput.getText().toString().trim().isEmpty()){
                        AppHelper.hideKeyboard(getBaseActivity(ComposeTextFragment.this), messageInput);
                        requestPermissionsAndSend(new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                4);
                    }
                    // Every send action is reported as handled, so the keyboard does no default
                    // handling for it.
                    consumed = true;
                }
                return consumed;
            }
        });
    }

    public final void cycleGradient(){

       // Recorded before the index moves on, so currentGradient always matches what is shown.
       currentGradient = gradientIndex;

        rootView.setBackground(new AppHelper.GradientShape(
                new int[]{
                        Color.parseColor(startColors[gradientIndex]),
                        Color.parseColor(endColors[gradientIndex]
                        )},
                0,
                0
        ));

        // The button shows the same colors, drawn with the stroked shape variant.
        changeBackgroundButton.setBackground(new AppHelper.GradientShape.StrokedGradientShape(
                new int[]{
                        Color.parseColor(startColors[gradientIndex]),
                        Color.parseColor(endColors[gradientIndex]
                        )},
                0,
                1
        ));

        // increment the gradient index to set the next gradient
        if(gradientIndex == gradientCount-1){
            // Wraps around, so with 5 gradients the index goes from 4 back to 0.
            gradientIndex = 0;
        } else {
            gradientIndex++;
        }
    }
}
