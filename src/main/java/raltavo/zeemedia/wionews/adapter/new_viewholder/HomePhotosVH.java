/*
 * Wraps an item view without looking up any child views, and its bind method changes nothing on
 * the view.
 */
package raltavo.zeemedia.wionews.adapter.new_viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HomePhotosVH extends RecyclerView.ViewHolder {
    public HomePhotosVH(@NonNull View itemView) {
        super(itemView);
    }

    public void bindHomePhotosVH() {

    }
}
