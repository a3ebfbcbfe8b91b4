/*
 * Inflates the beautify screen and wires its two buttons: apply calls applyTheme on the host, and
 * wallpaper opens the system live-wallpaper chooser.
 */
package common;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import app.theme.R;
import app.theme.walking.in.dusk.goldenwall.MainActivity;

public class BeautifyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beautify_fragment, container, false);
        // The cast requires a MainActivity host; any other host throws ClassCastException when the
        // button is clicked.
        view.findViewById(R.id.apply).setOnClickListener(v -> ((MainActivity) getActivity()).applyTheme());
        // Started through the activity rather than the fragment, so the result returns to the
        // activity with request code 111.
        view.findViewById(R.id.wallpaper).setOnClickListener(v -> getActivity().startActivityForResult(
                new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), 111));
        return view;
    }
}
