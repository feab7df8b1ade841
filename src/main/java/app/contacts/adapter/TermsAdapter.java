/*
 * Lists plain strings in a RecyclerView, one per row, each shown in the tv_terms_id text view of
 * the social_smart_card_item layout. setItems swaps in the caller's list and redraws every row.
 * Until then the list is null and getItemCount reports zero rows, so onBindViewHolder is never
 * reached with a null list.
 */
package app.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;

import java.util.List;

public class TermsAdapter extends RecyclerView.Adapter<TermsAdapter.TermsViewHolder> {
    public List<String> items;

    public TermsAdapter(Context context) {
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public TermsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_smart_card_item, parent, false);
        return new TermsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TermsViewHolder holder, int position) {
        TextView termsText = holder.termsText;
        // RecyclerView passes only positions below getItemCount, so the index is in range for the
        // current list.
        termsText.setText(items.get(position));
    }


    public class TermsViewHolder extends RecyclerView.ViewHolder {

        public TextView termsText;

        public TermsViewHolder(View itemView) {
            super(itemView);
            termsText = itemView.findViewById(R.id.tv_terms_id);
        }
    }
}
