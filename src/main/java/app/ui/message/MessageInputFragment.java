/*
 * Abstract base fragment for a text entry screen capped at 220 characters, with a
 * remaining-characters counter and a send button. onAttach keeps the host activity, onCreateView
 * inflates the subclass layout, and onActivityCreated runs readArguments, restoreState, bindViews
 * and setupData in that order. Subclasses must call initViews, directly or through
 * setBottomBarVisible, before using the helpers that touch views, because it fills in the view
 * fields. After that, each text change updates the counter, the text style and the send button.
 */
package app.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.analytics2.ScreenViewTracker;
import app.logging.ErrorReporter;
import app.listeners.CountListener;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.BaseActivityWithDrawer;

public abstract class MessageInputFragment extends Fragment implements View.OnClickListener, CountListener {

	public boolean useLargeText;

	/**
	 * Null when the host is not a BaseActivity; onCreate and updateCharCount pass it on.
	 */
	public BaseActivity baseActivity;

	public BaseActivityWithDrawer drawerActivity;

	public boolean resumed;

	public EditText messageInput;
	public TextView charCounter;
	public View dividerView;
	public View bottomView;
	public ImageButton sendButton;
	public boolean sendEnabled;
	public View rootView;
	/**
	 * When set before onCreate, it is logged as a screen view; by then onAttach has already filled
	 * baseActivity.
	 */
	public String pendingMessage = null;
	/**
	 * Color resource id used for the counter while more than 20 characters remain.
	 */
	public int counterColor = R.color.white;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		if( activity instanceof BaseActivity ) {
			this.baseActivity = (BaseActivity) activity;
		}
		if( activity instanceof BaseActivityWithDrawer ) {
			this.drawerActivity = (BaseActivityWithDrawer) activity;
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		if( pendingMessage != null ) {
			ScreenViewTracker.trackScreen( baseActivity, pendingMessage );
		}
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );

		readArguments();
		restoreState( savedInstanceState );
		bindViews();
		setupData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		// Inflated without a parent. initViews looks up every view inside this root, so it must
		// run after this.
		rootView = inflater.inflate( getLayoutId(), null );
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = true;
	}

	public abstract int getLayoutId();

	public abstract void readArguments();

	public abstract void restoreState( Bundle savedInstanceState );

	public abstract void bindViews();

	public abstract void setupData();

	public void setCounterColor( int counterColor ) {
		this.counterColor = counterColor;
	}

	@Override
	public void onCountChanged( int height ) {
		if( bottomView != null ) {
			// Applied as the bottom view's bottom padding, in pixels, once initViews has found
			// that view.
			bottomView.setPadding( 0, 0, 0, height );
		}
	}

	public void setHintForMode( boolean story ) {
		messageInput.setHint( getString( story ? R.string.write_something : R.string.tap_here_to_start ) );
		messageInput.setCursorVisible( story );
	}

	public void setBottomBarVisible( boolean visible ) {
		// Re-runs the whole setup, which also turns large-text mode off.
		initViews( visible, false );
	}

	public void initViews( boolean showBar, boolean largeText ) {
		this.useLargeText = largeText;
		bottomView = rootView.findViewById( R.id.bottom_view );

		if( showBar ) {
			dividerView = rootView.findViewById( R.id.m_line );
		}

		messageInput = rootView.findViewById( R.id.message );

		sendButton = rootView.findViewById( R.id.next_btn );
		sendButton.setOnClickListener( this );
		sendButton.setEnabled( false );

		messageInput.setCursorVisible( !useLargeText );
		messageInput.setHorizontallyScrolling( false );

		messageInput.addTextChangedListener( new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
			}
			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {
				updateCharCount( s.length() );
			}
			@Override
			public void afterTextChanged( Editable s ) {
				// enable or disable next button
				updateSendButton( s.toString() );
			}
		} );
		// Must match the 220 in updateCharCount; the filter also cuts pasted text to this length.
		int maxLength = 220;
		messageInput.setFilters( new InputFilter[] { new InputFilter.LengthFilter( maxLength ) } );

		charCounter = rootView.findViewById( R.id.char_counter );

	}

	public final void updateSendButton( String str ) {
		// Only spaces are stripped, so text made only of spaces leaves the button off, while tabs
		// or newlines count as content. sendEnabled forces the button on.
		if( str.replace( " ", "" ).length() > 0 || sendEnabled ) {
			sendButton.setEnabled( true );
		}
		else {
			sendButton.setEnabled( false );
		}
	}

	public void setSendEnabled( boolean enable ) {
		sendEnabled = enable;
		// Disabling takes effect at once even when text is present, until the next edit runs
		// updateSendButton again.
		sendButton.setEnabled( sendEnabled );
	}

	public final void updateCharCount( int length ) {
		int count = 220;
		// Example: 200 characters leave 20, shown in red; 199 characters leave 21, shown in
		// counterColor.
		int rem = count - length;
		try {
			if( rem <= 20 ) {
				charCounter.setTextColor( ContextCompat.getColor( baseActivity, R.color.red ) );
			}
			else {
				charCounter.setTextColor( ContextCompat.getColor( baseActivity, counterColor ) );
			}

			charCounter.setText( "" + rem );

			if( useLargeText ) {
				// Large-text sizes step down with length: up to 90 characters uses heading4, 91 to
				// 190 uses heading5, and anything longer uses heading6.
				if( length <= 90 ) {
					messageInput.setTextAppearance( baseActivity, R.style.heading4 );
				}
				else if( length > 90 && length <= 190 ) {
					messageInput.setTextAppearance( baseActivity, R.style.heading5 );
				}
				else {
					messageInput.setTextAppearance( baseActivity, R.style.heading6 );
				}

				messageInput.setTextColor( getResources().getColor( R.color.white ) );
				messageInput.setHintTextColor( getResources().getColor( R.color.white ) );
			}
			else {
				messageInput.setTextAppearance( baseActivity, 0 );
				messageInput.setTextColor( getResources().getColor( R.color.black_3c3c3c ) );
				messageInput.setHintTextColor( getResources().getColor( R.color.black_979797 ) );
			}
		}
		catch (Exception e) {
			ErrorReporter.report( e );
		}
	}
}
