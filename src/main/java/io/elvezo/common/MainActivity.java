/*
 * Loads a JSON object from the server with a Volley GET request and shows each entry of its "list"
 * array as a card in a two-column grid. onCreate attaches the adapter to the RecyclerView and then
 * calls execute. The response listener rebuilds the shared list field and notifies the adapter,
 * which reads that field for its item count and bindings. Tapping a card opens GalleryActivity
 * with that entry's image URLs.
 */
package io.elvezo.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static butterknife.ButterKnife.bind;
import static butterknife.ButterKnife.findById;

/**
 * Main activity
 *
 * Displays a grid of gallery entries loaded from the server
 */
public class MainActivity extends AdActivity {

    Adapter adapter = new Adapter();
    /**
     * Stays null until the first successful response.
     */
    List<Entity> list;

    protected RecyclerView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bind(this);

        listView = findById(this, R.id.list);
        // Two columns per row.
        listView.setLayoutManager(new GridLayoutManager(this, 2));
        listView.setAdapter(adapter);

        // The adapter is attached first, so notifyDataSetChanged in the response listener has a
        // grid to refresh.
        execute();
    }

    /**
     * Sends request to the server to receive json
     */
    protected void execute() {
        final JsonObjectRequest request = new JsonObjectRequest(
            Request.Method.GET, "https://apps.example/" + getString(R.string.url), null,
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("response", response.toString());

                    // Each response replaces the previous list rather than appending to it, so
                    // repeated calls never duplicate entries.
                    list = new ArrayList<>();
                    JSONArray array = response.optJSONArray("list");
                    for (int i = 0; i < array.length(); i++)
                        list.add(new Entity(array.optJSONObject(i)));

                    // Refreshes the whole grid because the entire list was replaced.
                    adapter.notifyDataSetChanged();
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("response", "failed", error);
                }
            }
        );
        // Lets Volley keep the response in its cache.
        request.setShouldCache(true);

        // Queues the request on the shared request manager.
        App.RequestManager.instance().add(request);
    }

    /**
     * Holds the gallery entity item.
     */
    public static class Entity {
        /**
         * optString yields an empty string for a missing key, so description may be empty, which
         * hides the subtitle in fill.
         */
        public final String title, description, url;
        public final List<String> urls;

        /**
         * Built from one element of the response's "list" array: url is the image shown in the
         * grid, and urls is the list passed to the gallery on tap.
         */
        public Entity(JSONObject json) {
            title = json.optString("title");
            description = json.optString("subtitle");
            url = json.optString("url");
            urls = new ArrayList<>();

            JSONArray array = json.optJSONArray("urls");
            for (int i = 0; i < array.length(); i++)
                urls.add(array.optString(i));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleView, subtitleView;
        View cardView;
        ImageView imageView;
        Entity entity;

        public ViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            super(LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_main, parent, false));
            bind(this, itemView);

            titleView = findById(itemView, R.id.title);
            subtitleView = findById(itemView, R.id.subtitle);
            cardView = findById(itemView, R.id.card);
            imageView = findById(itemView, R.id.image);

            // The whole card responds to taps, not just the image.
            cardView.setOnClickListener(this);
        }

        /**
         * Runs on every bind of a recycled holder, so every view and the entity field are
         * overwritten for the new position.
         */
        public void fill(Entity entity) {

            Picasso
                .with(MainActivity.this)
                .load(entity.url)
                .into(imageView);

            titleView.setText(entity.title);
            subtitleView.setText(entity.description);
            this.entity = entity;
            // A "subtitle" of "" or a missing key gives GONE, removing the subtitle view from the
            // layout.
            subtitleView.setVisibility(TextUtils.isEmpty(entity.description) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Uses the entity stored by the most recent fill.
            GalleryActivity.start(MainActivity.this, entity.urls);
        }
    }

    class Adapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.fill(list.get(position));
        }

        @Override
        public int getItemCount() {
            // Reports zero items while list is null, so onBindViewHolder is never called before
            // data arrives.
            return list == null ? 0 : list.size();
        }
    }
}
