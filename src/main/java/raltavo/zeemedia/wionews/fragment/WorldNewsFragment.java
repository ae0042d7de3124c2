package raltavo.zeemedia.wionews.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import raltavo.zeemedia.wionews.R;

/**
 * Inflates the same fragment_home_news layout as the sports fragment, with no added logic.
 * onViewCreated only calls the superclass, so all content comes from the layout.
 */
public class WorldNewsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_news,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
