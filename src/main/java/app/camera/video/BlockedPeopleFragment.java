/*
 * Lists blocked contacts in a RecyclerView, with a toolbar whose back icon closes the screen. The
 * contact list comes in through the fragment arguments under "blocked_people_list". restoreState
 * does all of the work: it reads the list, builds the RecyclerView and its adapter, and hands the
 * list over. The other lifecycle hooks only call through to the base class or do nothing.
 */
package app.camera.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.ContactVO;

import app.ui.adapter.BlockedPeopleAdapter;
import app.ui.message.MessageInputFragment;

import java.util.List;

public class BlockedPeopleFragment extends MessageInputFragment {

    public BlockedPeopleAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Filled only from the arguments. It is null when there are no arguments or the key is absent.
     */
    public List<ContactVO> blockedList;

    /**
     * Arguments are attached through setArguments, and restoreState reads the list back under
     * "blocked_people_list".
     */
    public static BlockedPeopleFragment newInstance(Bundle args) {
        BlockedPeopleFragment fragment = new BlockedPeopleFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blocked_people;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back icon is wired to this fragment, so onClick receives its taps.
        baseActivity.setupToolbar(getString(R.string.blocked_people), false).findViewById(R.id.iv_back_icon_id).setOnClickListener(this);
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void bindViews() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The unchecked cast assumes the serialized value is a List of ContactVO. A missing
            // key yields null, and that null then goes to setContacts.
            blockedList = (List<ContactVO>) getArguments().getSerializable("blocked_people_list");
        }

        // Needs rootView to be inflated already. The RecyclerView is set up here because bindViews
        // is empty.
        recyclerView = rootView.findViewById(R.id.recycler_view);

        final LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(lm);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        adapter = new BlockedPeopleAdapter(baseActivity);
        recyclerView.setAdapter(adapter);

        // Called last, once the adapter is attached to the RecyclerView.
        adapter.setContacts(blockedList);
    }

    @Override
    public void setupData() {

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled. Any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_back_icon_id:
                baseActivity.onBackPressed();
                break;

            default:
                break;
        }
    }
}
