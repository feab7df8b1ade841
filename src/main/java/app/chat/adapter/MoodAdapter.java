/*
 * Shows a list of moods. Each row loads a mood image chosen by the logged-in user's gender, using
 * Glide, and shows the female mood label as its text. One click listener, supplied at
 * construction, is shared by every row and set on the row root when the row is inflated.
 */
package app.chat.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvotor.R;

import app.chat.fragment.ChatFragment;
import app.chat.fragment.ChatFragment.MoodClickListener;
import app.mood.Mood;
import app.session2.AppSession;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoodAdapter extends RecyclerView.Adapter<MoodAdapter.MoodViewHolder> {
    public final List<Mood> moods;
    public final Activity activity;
    public MoodClickListener moodClickListener;

    public MoodAdapter(Activity activity, List<Mood> moods, MoodClickListener moodClickListener, ChatFragment chatFragment) {
        this.activity = activity;
        this.moods = moods;
        this.moodClickListener = moodClickListener;
    }

    @Override
    public MoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.mooddialog, parent, false);
        // The same listener instance receives clicks from every row, with the row root as the
        // clicked view.
        view.setOnClickListener(moodClickListener);
        return new MoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoodViewHolder holder, int position) {
        Mood mood = moods.get(position);
        String moodUrl = null;

        // Only the exact value "M" picks the male image. Any other value, including null, picks
        // the female image, and "M".equals does not throw on null.
        if ("M".equals(AppSession.getInstance().getUserInfo().getGender())) {
            moodUrl = mood.getMaleImageUrl();
        } else {
            moodUrl = mood.getFemaleImageUrl();
        }

        Glide.with(activity).load(moodUrl).into(holder.moodImage);

        // The label always comes from getFemaleMood, whatever the user's gender.
        holder.nameText.setText(mood.getFemaleMood());
    }


    @Override
    public int getItemCount() {
        return moods.size();
    }

    public static class MoodViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView moodImage;
        public TextView nameText;

        public MoodViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = itemView.findViewById(R.id.name);
            RelativeLayout layMoodClick = itemView.findViewById(R.id.moodLayout);
            moodImage = itemView.findViewById(R.id.mood_image_id);

        }
    }
}
