/*
 * Lets the user edit an existing comment and send the change through a presenter. onCreate reads
 * the comment, secret id, contacts and thumbnail from the launching intent before initViews uses
 * them. initViews turns stored user placeholders into names with mention spans. A text watcher
 * opens and filters the contact list while an "@" word is typed, and onContactPicked inserts the
 * chosen name and records it in the parallel lists newTags and tagOffsets. saveComment turns
 * "@name" back into placeholders and sends an EditCommentPO; the presenter's callbacks set the
 * activity result and finish.
 */
package com.obvotor.secrets.OpenSecrets.comments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obvotor.R;
import com.obvotor.Utils.MyEdit;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.model.po.EditCommentPO;
import com.obvotor.model.vo.CommentVO;
import com.obvotor.model.vo.ContactVO;
import com.obvotor.model.vo.NewComment;
import com.obvotor.model.vo.TagUser;

import app.analytics.AnalyticsTracker;
import app.contacts.listener.ContactSelectionCallback;
import app.contacts.remote.ContactRoomTasks;
import app.contacts.sync3.ContactSync;
import app.events.CommentWithText;
import app.events.PositionedComment;
import app.logging.ErrorReporter;
import app.logging2.LogUtils;
import app.navigation.AppHelper;
import app.navigation.DialogUtils;
import app.network.ApiClients;
import app.network.ApiRequests;
import app.secret.feed.ContactListAdapter;
import app.secret.feed.MentionSpan;
import app.comment.presenter.EditCommentPresenter;
import app.comment.presenter.EditCommentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view (update, network error and dismiss callbacks), as the click
 * listener for the toolbar icons, and as the contact adapter's selection callback.
 */
public class EditCommentActivity extends BaseActivity implements EditCommentView, View.OnClickListener, ContactSelectionCallback {

    /**
     * Contacts offered for tagging; replaced by the intent's list when one is given, otherwise an
     * empty list.
     */
    public List<ContactVO>                    contacts        = new ArrayList<>();
    /**
     * Tags added during this edit; each entry has a matching entry at the same position in
     * tagOffsets, and the two lists gain and lose entries together.
     */
    public List<TagUser>                      newTags         = new ArrayList<>();
    public List<Integer>                      tagOffsets      = new ArrayList<>();
    /**
     * Text length right after the last contact pick; when the text later becomes shorter than
     * this, the watcher reads the whole text instead of the part after the last "@".
     */
    public int                                tagCursor;
    @SuppressWarnings ( "CanBeFinal" )
    public int                                tagIndex        = 0;
    public boolean                            tagsCleared;
    public MyEdit                             commentEdit;
    public RecyclerView                       contactList;
    public ContactListAdapter                 tagAdapter;
    public EditCommentPresenter               editPresenter;
    public TextView                           oneDpView;
    public ImageView                          okButton;
    /**
     * Read from the intent and passed unchanged into the edit request.
     */
    public String                             thumbnail;
    /**
     * Content from the keyboard whose read permission may still be held; it is released when the
     * next content arrives.
     */
    public InputContentInfoCompat             pendingContentInfo;
    public String                             mimeType;
    public String                             imagePath;
    /**
     * Only assigned once the discard dialog has been built, so the empty-comment message in
     * saveComment can show only inside that dialog.
     */
    public TextView                           notEmptyText;
    public NewComment                         comment;
    public String                             secretId;
    /**
     * Set on any text change after the listener is attached; back navigation uses it to decide
     * whether to ask about discarding.
     */
    public boolean                            textChanged;
    /**
     * When true, a successful update is also posted on the event bus.
     */
    public boolean                            isEditEventRequired;

    /**
     * Each bundle key is optional; a missing key leaves the field at its default.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if ( intent.hasExtra( "BUNDLE_DATA" ) ) {
            Bundle bundle = intent.getBundleExtra( "BUNDLE_DATA" );
            if ( bundle.containsKey( "edit_comment_item" ) ) {
                comment = (NewComment) bundle.get( "edit_comment_item" );
            }
            if ( bundle.containsKey( "secret_id" ) ) {
                secretId = bundle.getString( "secret_id" );
            }
            if ( bundle.containsKey( "is_edit_event_required" ) ) {
                isEditEventRequired = bundle.getBoolean( "is_edit_event_required" );
            }
            if ( bundle.containsKey( "comment_contact" ) ) {
                contacts = (ArrayList<ContactVO>) bundle.getSerializable( "comment_contact" );
            }
            if ( bundle.containsKey( "tumb_nail" ) ) {
                thumbnail = bundle.getString( "tumb_nail" );
            }
        }
    }

    /**
     * Cancels the screen so the caller receives RESULT_CANCELED and no comment data.
     */
    public final void finishWithoutResult() {
        setResult( RESULT_CANCELED );
        finish();
    }

    /**
     * Builds the placeholder stored in comment text for a tagged user, for example id "42" gives
     * "{{user:42}}".
     */
    public final String buildUserTag( String userId ) {
        return "{{user:#}}".replace( "#", userId );
    }

    public final void initEditPresenter() {
        ApiRequests requests = ApiClients.commentRepository();
        editPresenter = new EditCommentPresenter( requests, this );
    }

    /**
     * Expects readIntentData to have run, since it reads comment and contacts.
     */
    public final void initViews() {
        contactList = findViewById( R.id.filtered_contact_list );
        commentEdit = findViewById( R.id.et_edit_comment );

        // Replaces each tag's name with the first name of a matching synced contact, when that
        // first name is not empty.
        for ( TagUser tag : comment.getTagUser() ) {
            for ( ContactVO contactVO : ContactRoomTasks.contacts ) {
                if ( tag.getId().equals( contactVO.getUserId() ) && contactVO.getFirstName() != null && !contactVO.getFirstName().isEmpty() ) {
                    tag.setName( contactVO.getFirstName() );
                }
            }
        }


        // Comments with tags get names and mention spans; comments without tags are URL-decoded
        // instead.
        if ( ( comment.getTagUser() != null ) && ( !comment.getTagUser().isEmpty() ) ) {

            String formatContent = comment.getContent();
            for ( TagUser tag : comment.getTagUser() ) {
                // For example "hi {{user:42}}" with tag 42 named "Ann" becomes "hi Ann".
                formatContent = formatContent.replace( buildUserTag( tag.getId() ), tag.getName() );
            }
            SpannableString finalString = new SpannableString( formatContent );

            for ( TagUser tag : comment.getTagUser() ) {
                // The span goes on the first occurrence of the name, so a name that also appears
                // earlier in the text gets its span there; a name not found gets no span.
                int start = formatContent.indexOf( tag.getName() );
                if ( start >= 0 ) {
                    finalString.setSpan( new MentionSpan( tag.getId(), this ), start, start + tag.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                }
            }

            commentEdit.setText( finalString );
            commentEdit.setMovementMethod( LinkMovementMethod.getInstance() );

        } else {
            // If decoding fails, the raw content is shown and the error is reported.
            try {
                commentEdit.setText( "" + URLDecoder.decode( comment.getContent(), "utf-8" ) );
            } catch ( Exception e ) {
                commentEdit.setText( "" + comment.getContent() );
                ErrorReporter.report( e );
            }
        }
        // Puts the caret at the end of the loaded text.
        commentEdit.setSelection( commentEdit.getText().length() );
        // The one-pixel view takes focus first; the edit field takes it back 100 ms later, when
        // the keyboard is toggled.
        oneDpView = findViewById( R.id.one_dp_view );
        oneDpView.setFocusable( true );
        oneDpView.setFocusableInTouchMode( true );
        oneDpView.requestFocus();
        // Added after the initial setText, so loading the existing comment does not mark it as
        // changed or show the OK button.
        addTagWatcher();
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                commentEdit.requestFocus();
                AppHelper.toggleKeyboard( EditCommentActivity.this, commentEdit );
            }
        }, 100 );
        // Builds the adapter and hides the list; the watcher's later calls to tagAdapter rely on
        // this having run.
        setupContactList( contacts );

    }

    /**
     * Handles rich content sent by the keyboard: it releases any earlier grant, keeps the first
     * supported MIME type that the content declares, and returns false when none match.
     */
    public boolean handleContentCommit( InputContentInfoCompat contentInfo, int flags, @Nullable Bundle opts, @NonNull String[] supportedMimeTypes ) {

        try {
            // The pending content is cleared in the finally block even if the release throws.
            if ( pendingContentInfo != null ) {
                pendingContentInfo.releasePermission();
            }
        } catch ( Exception e ) {
            LogUtils.debug( "InputContentInfoCompat#releasePermission() failed." );
        } finally {
            pendingContentInfo = null;
        }

        boolean supported = false;
        for ( final String mimeType : supportedMimeTypes ) {
            if ( contentInfo.getDescription().hasMimeType( mimeType ) ) {
                LogUtils.debug( "Mime Type=" + mimeType );
                this.mimeType = mimeType;
                supported = true;
                break;
            }
        }
        if ( !supported ) {
            return false;
        }

        // The opts bundle is not passed on; null is given instead.
        return requestContentPermission( contentInfo, flags, null );

    }

    /**
     * Returns true only when every step succeeds; any exception is logged and gives false, leaving
     * pendingContentInfo null.
     */
    public final boolean requestContentPermission( InputContentInfoCompat contentInfo, int flags, @Nullable String opts ) {
        // A read grant is requested only when the keyboard's flags include the grant-read bit.
        final boolean supportsReadPermission = ( flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION ) != 0;

        try {
            if ( supportsReadPermission ) {
                contentInfo.requestPermission();
            }
            // The link URI, not the content URI, is kept as the image path.
            imagePath = contentInfo.getLinkUri().toString();

            LogUtils.debug( " path1=" + imagePath + "   mime=" + mimeType );
            LogUtils.debug( "url=" + contentInfo.getContentUri().toString() );

            AppHelper.checkNetworkConnected( true );
            // Kept so the grant can be released when the next content arrives.
            pendingContentInfo = contentInfo;
            return true;

        } catch ( Exception e ) {
            LogUtils.debug( "InputContentInfoCompat#requestPermission() failed." + e );
            return false;
        }
    }

    /**
     * The body parameter is not read; callers pass already-trimmed text, so whitespace-only text
     * counts as empty.
     */
    public final void saveComment( String commentText, EditText body ) {

        String taggedText = commentText.trim();

        if ( ( newTags != null ) && ( !newTags.isEmpty() ) ) {
            for ( TagUser tag : newTags ) {
                // For example "hey @Ann" with new tag Ann (id 42) becomes "hey {{user:42}}".
                taggedText = taggedText.replace( "@" + tag.getName(), buildUserTag( tag.getId() ) );
            }
        }
        // The tags before this edit are kept as the previous tags; the new tags then join the
        // comment's tag list, so the request below carries old and new tags together.
        List<TagUser> previousTags = new ArrayList<>( comment.getTagUser() );
        comment.getTagUser().addAll( newTags );

        // Without a network connection nothing is sent, but the tag list has already been extended
        // above.
        if ( AppHelper.checkNetworkConnected( true ) ) {
            if ( !TextUtils.isEmpty( commentText ) ) {
                EditCommentPO po = new EditCommentPO();
                po.setComment( taggedText );
                po.setSecretId( secretId );
                po.setCommentId( comment.getCommentId() );
                po.setPreviousTagId( previousTags );
                po.setTagUsers( comment.getTagUser() );
                po.setThumbnail( thumbnail );

                Log.d( "Edit", new Gson().toJson( po ) );

                editPresenter.editComment( po );
                AnalyticsTracker.trackStoryComment( "Edit Comment", "" + secretId, commentText, comment.getCommentId(), comment.getTagUser() );
            } else {
                // Shows the empty-comment message only when the discard dialog has created
                // notEmptyText; otherwise nothing visible happens.
                if ( notEmptyText != null ) {
                    notEmptyText.setText( getResources().getString( R.string.empty_comments ) );
                    notEmptyText.setVisibility( View.VISIBLE );
                }
            }

        }
    }

    /**
     * Drives tagging from the text: it enables or disables OK, drops the last new tag when its
     * text is deleted, and shows or filters the contact list for the word after the last "@".
     */
    public final void addTagWatcher() {
        commentEdit.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable editable ) {
                // Every edit, even one back to the original text, counts as a change and shows OK.
                textChanged = true;
                okButton.setVisibility( View.VISIBLE );
                String input = editable.toString();
                if ( input.isEmpty() ) {
                    contactList.setVisibility( View.GONE );
                    tagAdapter.getFilter().filter( "" );
                }
                // Without any "@" there is no tag to track; OK is enabled only when the text is
                // not blank.
                if ( !input.contains( "@" ) ) {
                    if ( input.trim().length() == 0 ) {
                        okButton.setEnabled( false );

                    } else {
                        okButton.setEnabled( true );
                    }
                    return;
                }
                /*
                 * mark the tags as cleared when all content is deleted
                 * */
                if ( editable.toString().length() <= 0 ) {
                    tagsCleared = true;
                }
                /*
                 * drop the last tag once the text is shortened past its offset
                 * */
                if ( editable.toString().length() > 0 ) {
                    String input1 = editable.toString();
                    int tagsOffsetLatest = 0;
                    // Only the most recent tag is checked, so each edit can drop at most one tag.
                    if ( tagOffsets.size() > 0 ) {
                        tagsOffsetLatest = tagOffsets.get( tagOffsets.size() - 1 );
                    }
                    if ( tagsOffsetLatest > 0 ) {
                        // For example, after picking Ann the text "hi @Ann " has length 8 and
                        // offset 7; deleting the space leaves length 7 and keeps the tag, and
                        // deleting the final "n" leaves 6 and removes it.
                        if ( input1.length() < tagsOffsetLatest ) {
                            newTags.remove( newTags.size() - 1 );
                            tagOffsets.remove( tagOffsets.size() - 1 );
                        }
                    }
                    /*
                     * a tag cursor past the end of the text is reset and the whole text is used
                     * */
                    String tag = "";
                    // For example, with a cursor of 10 and text "hi @An", the whole text is used;
                    // its first character is not "@", so the contact list is left as it is.
                    if ( tagCursor > input1.length() ) {
                        tagCursor = 0;
                        tag = input1.substring( tagCursor, input1.length() );
                        input1 = input1.trim();
                        input1 = input1.replace( input1, tag );
                    } else {
                        // For example "hi @An" gives "@An"; the replace call below makes input1
                        // equal to this word.
                        tag = input1.substring( input1.lastIndexOf( "@" ) );
                        input1 = input1.trim();
                        input1 = input1.replace( input1, tag );
                    }
                    if ( !( input1.length() == 0 ) ) {
                        // A bare trailing "@" opens the unfiltered list, but only after contacts
                        // have been imported.
                        if ( input1.equalsIgnoreCase( "@" ) || input1.substring( input1.length() - 1 ).equalsIgnoreCase( "@" ) ) {
                            if ( ContactSync.isContactImported() ) {
                                contactList.setVisibility( View.VISIBLE );
                            }

                        } else if ( input1.charAt( 0 ) == '@' ) {
                            String str = input1;

                            // A space after the "@" word means the word is finished, so the list
                            // closes.
                            if ( str.contains( " " ) ) {
                                contactList.setVisibility( View.GONE );
                            } else {
                                if ( tagAdapter != null ) {
                                    contactList.setVisibility( View.VISIBLE );
                                    // For example "@An" filters the contacts by "An".
                                    String query = str.substring( 1 );
                                    tagAdapter.getFilter().filter( query );
                                }
                            }
                        }
                        okButton.setEnabled( true );
                    } else {
                        contactList.setVisibility( View.GONE );
                        okButton.setEnabled( false );
                    }
                }
            }
        } );
    }

    /**
     * The activity is passed as the selection callback, so picks arrive in onContactPicked.
     */
    public final void setupContactList( List<ContactVO> contacts ) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( this );
        contactList.setLayoutManager( linearLayoutManager );
        contactList.setItemAnimator( new DefaultItemAnimator() );
        tagAdapter = new ContactListAdapter( this, contacts, this );
        contactList.setAdapter( tagAdapter );
        tagAdapter.notifyDataSetChanged();
        contactList.setVisibility( View.GONE );
    }

    /**
     * Puts the picked contact's first name in place of the partial "@" word, keeps the "@", adds a
     * trailing space, and records the tag with its offset for the watcher.
     */
    @Override
    public void onContactPicked( ContactVO item ) {
        int start = 0;
        int end = 0;
        String user = item.getFirstName().toString();
        String id = item.getUserId();
        String commentOnWriting = commentEdit.getText().toString();
        TagUser tagUser = new TagUser();
        tagUser.setId( id );
        tagUser.setName( user );
        newTags.add( tagUser );
        if ( commentOnWriting.length() > 1 ) {
            String substring = commentOnWriting.substring( commentOnWriting.lastIndexOf( "@" ) );
            if ( substring.length() > 1 ) {
                substring = substring.substring( 1, substring.length() );
                /* The word to be replaced */
                start = commentOnWriting.lastIndexOf( "@" ) + 1;
                // The end is the end of the text, so everything after the last "@" is replaced.
                end = start + substring.length();
                StringBuilder selectedWord = new StringBuilder( commentOnWriting );
                // For example "hi @An" gives start 4 and end 6, producing "hi @Ann " after the
                // append below.
                selectedWord.replace( start, end, user );
                // Clearing fires the watcher with empty text, which hides the list; the append
                // then produces "@Ann " with a space, which keeps it hidden.
                commentEdit.setText( "" );
                commentEdit.append( selectedWord.toString() + " " );
            } else {
                commentEdit.append( user + " " );
            }
            commentEdit.setSelection( commentEdit.length() );
        } else {
            commentEdit.append( user + " " );
        }
        int count = commentEdit.getText().toString().length();
        // For "hi @Ann " the cursor becomes 8 and the stored offset 7, the length without the
        // trailing space.
        tagCursor = count;
        tagOffsets.add( count - 1 );
    }

    /**
     * Returns the updated comment and its update date to the caller with RESULT_OK.
     */
    @Override
    public void onCommentUpdated( CommentVO updatedComment, String currentCommentContent ) {
        if ( isEditEventRequired ) {
            EventBus.getDefault().post( new CommentWithText( updatedComment.getComments(), secretId ) );
        }
        Intent intent = new Intent();
        intent.putExtra( "updated_comment_item", updatedComment.getComments() );
        intent.putExtra( "updated_comment_date", updatedComment.getComments().getUpdatedOn() );
        setResult( RESULT_OK, intent );
        finish();
    }

    /**
     * A failed request shows a message and cancels the screen, so the edit is lost.
     */
    @Override
    public void onNetworkError() {
        AppHelper.showSnackbarIfNotEmpty( getString( R.string.something_went_wrong ) );
        finishWithoutResult();
    }

    /**
     * Dismissal needs no handling here.
     */
    @Override
    public void onEditDismissed() {

    }

    /**
     * Offers to save or discard the edit; it can be closed by touching outside it.
     */
    public final void showDiscardDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogueView = inflater.inflate( R.layout.commen_alert_dialog_with_title_message, null );
        TextView tv_heading_text_common_dialog = dialogueView.findViewById( R.id.tv_heading_text_common_dialog );
        tv_heading_text_common_dialog.setVisibility( View.GONE );
        TextView tv_lose_coin_text = dialogueView.findViewById( R.id.tv_lose_coin_text );
        // Kept in a field so saveComment can report an empty comment inside this dialog.
        notEmptyText = dialogueView.findViewById( R.id.tv_not_empty_text );
        tv_lose_coin_text.setText( getString( R.string.alert_discard_changes_title ) );
        final Dialog discardDialog = DialogUtils.showBlockingDialog( EditCommentActivity.this, dialogueView );
        discardDialog.setCanceledOnTouchOutside( true );
        Button generateCoupon = dialogueView.findViewById( R.id.button_complete );
        generateCoupon.setText( getResources().getText( R.string.alert_positive_button_title ) );
        Button skip = dialogueView.findViewById( R.id.button_skip );
        skip.setText( getResources().getText( R.string.alert_negative_button_title ) );
        generateCoupon.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The dialog stays open while saving; the activity closes through the presenter's
                // callbacks.
                saveComment( commentEdit.getText().toString().trim(), commentEdit );
            }
        } );
        skip.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                discardDialog.dismiss();
                finishWithoutResult();
            }
        } );

    }

    /**
     * Asks about unsaved changes only when connected and the text was edited; every other case
     * closes at once with the default cancelled result.
     */
    @Override
    public void onBackPressed() {

        if ( AppHelper.checkNetworkConnected( false ) ) {
            if ( textChanged ) {
                showDiscardDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Both toolbar icons hide the keyboard first; the back icon then follows the same path as the
     * system back button.
     */
    @Override
    public void onClick( View v ) {
        switch ( v.getId() ) {
            case R.id.iv_ok_id:

                AppHelper.hideKeyboard( this, getCurrentFocus() );
                saveComment( commentEdit.getText().toString().trim(), commentEdit );
                break;
            case R.id.iv_back_icon_id:
                AppHelper.hideKeyboard( this, getCurrentFocus() );
                onBackPressed();
                break;
        }
    }

    /**
     * okButton is found before initViews, because the text watcher uses it, and readIntentData
     * must run before initViews.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        // Assigned before super.onCreate so it is already set when the base class's onCreate runs.
        this.screenName = "Edit Comment";
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_edit_comment );
        Toolbar toolbar = findViewById( R.id.on_boarding_toolbar );

        okButton = toolbar.findViewById( R.id.iv_ok_id );
        okButton.setOnClickListener( this );
        toolbar.findViewById( R.id.iv_back_icon_id ).setOnClickListener( this );
        readIntentData();
        initViews();
        initEditPresenter();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register( this );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister( this );
    }

    @Subscribe
    public void onEvent( PositionedComment event ) {
    }

}
