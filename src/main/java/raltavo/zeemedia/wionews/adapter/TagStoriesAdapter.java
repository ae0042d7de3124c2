/*
 * Binds a list of Tags objects to chip rows and draws each chip's look from its selected flag. The
 * selection lives in the Tags objects of the caller's list. The click handler changes that shared
 * state and then rebinds every row to show it.
 */
package raltavo.zeemedia.wionews.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;
import raltavo.zeemedia.wionews.activity.BaseActivity;
import raltavo.zeemedia.wionews.model.Tags;
import raltavo.zeemedia.wionews.utillity.Constants;
import raltavo.zeemedia.wionews.view.ZeeNewsTextView;

import java.util.ArrayList;

/**
 * Tag chips with at most one selected. Tapping a chip selects it and opens that tag's news list.
 */
public class TagStoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Constants {
    /**
     * Replaced by the constructor argument, so the selected flags written by clicks land in the
     * caller's Tags objects.
     */
    private ArrayList<Tags> taglist = new ArrayList<>();
    private Context context;
    private BaseActivity mActivity;

    public TagStoriesAdapter(Context context, ArrayList<Tags> taglist) {
        this.context = context;
        this.taglist = taglist;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_layout, parent, false);
        return new TagTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TagTitleHolder tagTitleHolder = (TagTitleHolder) holder;
        Tags tags = taglist.get(position);

        String tagTitle = tags.getTitle();
        String tagTopic = tags.getSectionPageURL();
        boolean isTagSelected = tags.isSelected();
        // Selected chips get the filled yellow background and others the grey border. The text is
        // black in both cases, taken from a hex string in one branch and a color resource in the
        // other. Setting both values in each branch keeps a recycled row from showing the previous
        // chip's look.
        if (isTagSelected) {
            tagTitleHolder.linearLayout.setBackgroundResource(R.drawable.filled_yellow_background);
            int color = Color.parseColor("#000000");
            tagTitleHolder.textView.setTextColor(color);
        } else {
            tagTitleHolder.linearLayout.setBackgroundResource(R.drawable.rounded_border_grey);
            int color1 = context.getResources().getColor(R.color.black);
            tagTitleHolder.textView.setTextColor(color1);
        }
        tagTitleHolder.textView.setText(tagTitle);

        // position is captured at bind time. The click clears all selections, selects this tag,
        // rebinds everything and opens the tag list.
        tagTitleHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps a single selection: with tag 2 selected, tapping
                // tag 4 leaves only tag 4 true. Writing each object back at its own index leaves
                // the list's contents unchanged.
                for (int i = 0; i < taglist.size(); i++) {
                    Tags tags = taglist.get(i);
                    tags.setSelected(false);
                    taglist.set(i, tags);
                }
                // tags is the object bound at this position, captured when the listener was
                // created.
                tags.setSelected(true);
                taglist.set(position, tags);
                notifyDataSetChanged();
                // Opening needs a non-null section page URL. Without one, the chip is only
                // highlighted. context must be a BaseActivity.
                if (tags != null && tagTopic != null) {
                    ((BaseActivity) context).openTagNewsList(context, tagTitle, tagTopic, "Tag stories");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return taglist.size();
    }

    /**
     * Holds the title text and the chip layout, which carries both the background and the click
     * listener.
     */
    public static class TagTitleHolder extends RecyclerView.ViewHolder {
        private ZeeNewsTextView textView;
        private LinearLayout linearLayout;

        public TagTitleHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.tagTitleTV);
            linearLayout = itemView.findViewById(R.id.tagLL);
        }
    }
}
