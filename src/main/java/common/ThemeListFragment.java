/*
 * List screen for one item type, fetched only when TabNotifier asks. Once its activity exists, it
 * registers itself under its type. load then requests a JSON array from LIST_URL plus the type,
 * shows each element's name, and a tap opens that element's url.
 */
package common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.*;
import app.theme.walking.in.dusk.goldenwall.ThemeApp;
import com.android.volley.toolbox.JsonArrayRequest;
import org.json.JSONArray;

public class ThemeListFragment extends ListFragment {

    /**
     * Kept alongside the adapter, so a clicked row's position indexes the same array because rows
     * were added in array order; it is null until the first load succeeds.
     */
    private JSONArray items;

    public static ThemeListFragment newInstance(int type) {
        ThemeListFragment fragment = new ThemeListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TabNotifier.getInstance(getActivity()).register(getArguments().getInt("type"), this);
    }

    void load() {
        // For type 101 the request goes to SERVER/list?type=101.
        ThemeApp.getRequestQueue().add(new JsonArrayRequest(Urls.LIST_URL + getArguments().getInt("type"), response -> {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
            for (int i = 0; i < response.length(); i++) {
                adapter.add(response.optJSONObject(i).optString("name"));
            }
            items = response;
            setListAdapter(adapter);
        }, null));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.optJSONObject(position).optString("url"))));
    }
}
