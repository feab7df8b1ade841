package app.camera.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.common.ui.activities.BaseActivity;
import com.obvotor.common.ui.activities.SagoonApplication;
import com.obvotor.model.compose.MediaModel;
import com.obvotor.model.vo.ContactVO;

import app.contacts.remote.ContactRoomTasks;
import app.contacts.view.ContactResultListener;
import app.listeners.VisibilityListener;
import app.navigation.AppHelper;
import app.navigation.NumberFormatter;
import app.post.MediaPostLauncher;
import app.session.PreferenceStore;
import app.ui.adapter.ContactSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Last step of composing (StoryPostActivity): the user picks who sees the story - all contacts on
 * the app (share level 0), selected contacts (1, picked in a sheet) or the followers of the topic
 * the story was composed from (2) - and Post starts the upload of the composed media ("m_data").
 * The chosen level is stored as "selected_position", where UploadSecretService reads it.
 */
public class ComposeAudienceFragment extends Fragment implements VisibilityListener, View.OnClickListener {

    /**
     * One audience row: type 0 all contacts, 1 selected contacts, 2 topic. The detail text
     * replaces the subtitle while the row is selected.
     */
    public static class AudienceOption {
        public String title;
        public String subtitle;
        public String detail;
        public int type;
        public boolean enabled;

        public AudienceOption(String title, String subtitle, String detail, int type, boolean enabled) {
            this.title = title;
            this.subtitle = subtitle;
            this.detail = detail;
            this.type = type;
            this.enabled = enabled;
        }
    }

    public BaseActivity baseActivity;
    public MediaModel mediaModel;
    public ContactSelectAdapter adapter;
    public RecyclerView recyclerView;
    public TextView postButton;
    public List<ContactVO> contacts = new ArrayList<>();
    public List<AudienceOption> rows = new ArrayList<>();
    public boolean postEnabled;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.compose_audience_frg_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mediaModel = getArguments().getParcelable("m_data");

        ViewGroup toolbar = baseActivity.setupToolbar(getString(R.string.send_to_lable), false);
        toolbar.findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
        postButton = toolbar.findViewById(R.id.post_id);
        postButton.setVisibility(View.VISIBLE);
        postButton.setOnClickListener(this);
        setPostEnabled(false);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactSelectAdapter(baseActivity, this, contacts);
        recyclerView.setAdapter(adapter);
        buildRows();
        adapter.setRows(rows);
        loadContacts();
    }

    public final void buildRows() {
        rows.clear();
        rows.add(new AudienceOption(getString(R.string.my_circle),
                getString(R.string.all_contacts_on_app),
                getString(R.string.all_contacts_will_see_your_story), 0, true));
        rows.add(new AudienceOption(getString(R.string.selective_contacts),
                getString(R.string.your_selective_contacts_on_sagoon),
                getString(R.string.your_selective_contacts_on_sagoon), 1, false));
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        if (prefs.getBoolean("coming_from_topic_detail")) {
            rows.add(new AudienceOption(getString(R.string.topic_audience) + " : " + prefs.getString("topicname"),
                    getString(R.string.topic_followers_see_story),
                    getString(R.string.topic_followers_see_story), 2, true));
        }
    }

    /**
     * The contacts on the app, stored by the last contact sync, feed the selected-contacts row.
     */
    public final void loadContacts() {
        ContactRoomTasks.fetchContacts(new ContactResultListener() {
            @Override
            public void onResult(Object result) {
                if (!isAdded() || result == null) {
                    return;
                }
                contacts.clear();
                for (Object item : (List<?>) result) {
                    ContactVO contact = (ContactVO) item;
                    if (Boolean.TRUE.equals(contact.getInSagoon())) {
                        contacts.add(contact);
                    }
                }
                for (AudienceOption row : rows) {
                    if (row.type == 0) {
                        row.detail = NumberFormatter.formatCount(contacts.size()) + " "
                                + getString(R.string.sagooner_will_see_your_story);
                    } else if (row.type == 1) {
                        row.enabled = !contacts.isEmpty();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public final void setPostEnabled(boolean enabled) {
        postEnabled = enabled;
        postButton.setTextColor(getResources().getColor(enabled ? R.color.blue_4440c7 : R.color.black_c2c2c2));
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        mediaModel.mTopicIds = null;
        setPostEnabled(enabled);
    }

    /**
     * The topic row was picked: the story goes to the topic it was composed from.
     */
    @Override
    public void onHide() {
        PreferenceStore prefs = SagoonApplication.getInstance().getPreferenceHelper();
        mediaModel.mTopicIds = "" + prefs.getInt("topicid");
        for (AudienceOption row : rows) {
            if (row.type == 2) {
                row.title = getString(R.string.topic_audience) + " : " + prefs.getString("topicname");
            }
        }
        adapter.notifyDataSetChanged();
        setPostEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon_id:
                baseActivity.onBackPressed();
                break;
            case R.id.post_id:
                post();
                break;
        }
    }

    public final void post() {
        if (!postEnabled || adapter.selectedPosition < 0) {
            AppHelper.showSnackbarIfNotEmpty(getString(R.string.select_audience_msg));
            return;
        }
        SagoonApplication.getInstance().getPreferenceHelper().putInt("selected_position", adapter.getSelectedType());
        postButton.setEnabled(false);
        MediaPostLauncher.startUploadService(mediaModel, baseActivity);
    }
}
