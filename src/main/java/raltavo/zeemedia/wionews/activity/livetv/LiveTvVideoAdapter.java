/*
 * A RecyclerView adapter that reports zero items, so RecyclerView has no position to create or
 * bind a holder for; onCreateViewHolder returns null and onBindViewHolder does nothing.
 */
package raltavo.zeemedia.wionews.activity.livetv;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LiveTvVideoAdapter extends RecyclerView.Adapter {


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
