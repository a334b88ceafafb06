/*
 * Shows a list of Smart_LocalAd entries in a RecyclerView, one row per entry. Each row has a name,
 * an icon loaded by Picasso, a wobbling install button and a click that opens the ad's link.
 * onCreateViewHolder inflates the single row layout into a VHItem, which looks up its four views
 * once. onBindViewHolder then fills those views from the list entry at that position. The list is
 * kept as passed in, not copied.
 */
package com.lorrenex.voicechanger.videovoicechanger;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appolica.flubber.Flubber;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.util.List;

public class Smart_Ads_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private static final int TYPE_ITEM = 1;
    Context context;
    /**
     * Backing list read directly by getItemCount and getItem, so it must be set to a non-null
     * list.
     */
    private List<Smart_LocalAd> dataSet;

    public Smart_Ads_Adapter(List<Smart_LocalAd> list, Context context) {
        this.dataSet = list;
        this.context = context;
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Only TYPE_ITEM exists because getItemViewType always returns it. Any other type throws, so
        // adding a type means changing both methods.
        if (i == TYPE_ITEM) {
            return new VHItem(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.smart_ads_adapter, viewGroup , false));
        }
        throw new RuntimeException("there is no type that matches the type " + i + " + make sure your using types correctly");
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof VHItem) {
            final Smart_LocalAd item = getItem(i);
            VHItem holder = (VHItem) viewHolder;
            holder.local_adText.setText(item.getLocalAdName());

            // Starts on every bind, so a recycled row that scrolls back into view wobbles again.
            Flubber.with()
                    .animation(Flubber.AnimationPreset.WOBBLE) // Wobble the install button
                    .repeatCount(2)                    // Repeat twice
                    .duration(2000)                              // Last for 2000 milliseconds (2 seconds)
                    .createFor(holder.btn_install)
                    .start();

            // The icon string is URL-decoded first, so a percent-encoded address becomes a plain
            // URL; the one-argument decode uses the platform default charset. icon128 shows until
            // the image arrives.
            Picasso.with(this.context).load(URLDecoder.decode(item.getLocalAdIcon())).placeholder(R.drawable.icon128).into(holder.local_adIcon);
            // The whole row, not just the install button, opens the link; item is final so the
            // listener keeps the entry bound at this moment.
            holder.lin_allClick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The link goes as-is into an ACTION_VIEW intent, so the system picks a
                    // handler by its scheme, for example a browser for an http link.
                    intent.setData(Uri.parse(item.getLocalAdLink()));
                    Smart_Ads_Adapter.this.context.startActivity(intent);
                }
            });
        }
    }

    public int getItemCount() {
        return this.dataSet.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; RecyclerView asks only for
     * positions below getItemCount.
     */
    private Smart_LocalAd getItem(int i) {
        return this.dataSet.get(i);
    }

    public int getItemViewType(int i) {
        return TYPE_ITEM;
    }

    /**
     * Finds the row's views once at creation so later binds do not search the hierarchy again.
     */
    class VHItem extends RecyclerView.ViewHolder {
        ImageView local_adIcon;
        TextView local_adText;
        Button btn_install;
        LinearLayout lin_allClick;

        public VHItem(View view) {
            super(view);
            this.local_adIcon = view.findViewById(R.id.local_adIcon);
            this.local_adText = view.findViewById(R.id.local_adText);
            lin_allClick = view.findViewById(R.id.lin_allClick);
            btn_install = view.findViewById(R.id.btn_install);
        }
    }
}
