/*
 * Holds the progress bar of a loading row, exposed as a public field so callers can show or hide
 * it directly.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import raltavo.zeemedia.wionews.R;

public class MoreProgressVH extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public MoreProgressVH(@NonNull View itemView) {
        super(itemView);

        progressBar = itemView.findViewById(R.id.progressBar);

    }
}
