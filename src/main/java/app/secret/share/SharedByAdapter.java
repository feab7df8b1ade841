/*
 * Binds a list of contacts into rows showing an avatar, the full name, an optional relationship
 * label and a checkbox that appears only when the adapter is selectable. The adapter keeps its own
 * set of checked ids so recycled rows redraw the right state. It forwards each user toggle to the
 * listener together with the contact. Tapping the avatar opens that contact's profile by id
 * string.
 */
package app.secret.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;
import com.obvotor.model.vo.SharedBy;

import app.navigation.AppHelper;
import app.profile.nav.ProfileNavigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashSet;
import java.util.List;

public class SharedByAdapter extends RecyclerView.Adapter<SharedByAdapter.ContactViewHolder> {

    /**
     * When false the checkboxes are hidden, though their checked state is still set during
     * binding.
     */
    public final boolean selectable;
    public List<SharedBy> sharedBys;
    public OnSelectionChangeListener selectionListener;
    /**
     * Integer ids of rows the user checked. It starts empty, and locked rows never enter it
     * because their box is disabled.
     */
    public final HashSet<Integer> checkedIds = new HashSet<>();

    public SharedByAdapter(List<SharedBy> sharedBys, boolean selectable, OnSelectionChangeListener listener) {
        this.sharedBys = sharedBys;
        this.selectable = selectable;
        this.selectionListener = listener;
    }

    @NonNull
    @Override
    public SharedByAdapter.ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_traking_total_views, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SharedByAdapter.ContactViewHolder holder, int position) {
        AppHelper.loadImageNoPlaceholder(sharedBys.get(position).getProfileImage(), holder.avatar);

        holder.nameView.setText(sharedBys.get(position).getFirstName()+" "+sharedBys.get(position).getLastName());

        // A friend group of zero or less hides the label, while positive values are turned into
        // text by the helper.
        if (sharedBys.get(position).getFriendGroup() > 0) {
            holder.detailsView.setVisibility(View.VISIBLE);
            holder.detailsView.setText(AppHelper.getRelationshipLabel(sharedBys.get(position).getFriendGroup()));
        } else {
            holder.detailsView.setVisibility(View.GONE);
        }

        if (selectable) {
            holder.selectBox.setVisibility(View.VISIBLE);

        } else {
            holder.selectBox.setVisibility(View.GONE);
        }

        // Detach the recycled holder's listener so binding does not report the previous row.
        holder.selectBox.setOnCheckedChangeListener(null);

        // Contacts that cannot be hidden are shown checked and locked
        if (!sharedBys.get(position).getHideContact()) {
            // The listener is detached above, so this does not fire for the previous row.
            holder.selectBox.setChecked(true);
            holder.selectBox.setEnabled(false);
        } else {
            // A hideable row shows its own checked state, not that of the recycled view.
            holder.selectBox.setChecked(checkedIds.contains(sharedBys.get(position).getId()));
            holder.selectBox.setEnabled(true);
        }

        // Each user toggle first records or drops the contact's id in checkedIds, which later
        // binds read back. It then reports the new state and the contact at this position to the
        // listener.
        holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkedIds.add(sharedBys.get(position).getId());
                } else {
                    checkedIds.remove(sharedBys.get(position).getId());
                }
                selectionListener.onSelectionChanged(b, sharedBys.get(position));
            }
        });

        // The profile is opened with the id converted to a string, the same way the dialog stores
        // its selections.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileNavigator.openProfile(""+sharedBys.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return sharedBys == null ? 0 : sharedBys.size();
    }

    /**
     * Holds the four views, looked up once per inflated row so that binding avoids repeated
     * lookups.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView detailsView;
        public CircleImageView avatar;
        public CheckBox selectBox;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.profile_icon);
            nameView = itemView.findViewById(R.id.name);
            detailsView = itemView.findViewById(R.id.details);
            selectBox = itemView.findViewById(R.id.select_contact_chkbox);
        }
    }


    /**
     * Called on every user check or uncheck with the new state and the row's contact.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(boolean isChecked, SharedBy sharedBy);
    }
}
