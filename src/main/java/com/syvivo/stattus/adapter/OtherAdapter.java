/*
 * Shows a list of video entries, putting native ad slots at positions divisible by seven and
 * binding every other row to a title and a Glide-loaded thumbnail. Tapping a thumbnail stores that
 * entry's URL and title in adapter fields, then tries an AdMob interstitial; if it fails to load,
 * a Facebook interstitial is tried instead. When the shown ad is closed, or the Facebook ad
 * reports an error, the stored URL and title are sent with ActivityFalse.strFlag to
 * ActivityFullScreen. The pending URL and title live in shared fields, so a later tap before the
 * ad flow ends replaces what the player receives.
 */
package com.syvivo.stattus.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvivo.stattus.CommonClass.Preference;
import com.syvivo.stattus.CommonClass.Utill;
import com.syvivo.stattus.R;
import com.syvivo.stattus.activity.ActivityFalse;
import com.syvivo.stattus.activity.ActivityFullScreen;
import com.syvivo.stattus.model.DataArray;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class OtherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater layoutInflater;
    /**
     * Backing list whose size alone sets the row count; ad slots take indexes of this list rather
     * than being inserted between entries.
     */
    private ArrayList<DataArray> data_list;
    private ItemClickListener itemClickListener;

    private final ActivityFalse context;
    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAdFb;
    /**
     * Set on each thumbnail tap and read later by the ad callbacks when they launch the player.
     */
    private String video_url, video_title;
    private Intent intent;

    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 2;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == AD_TYPE) {
            view = layoutInflater.inflate(R.layout.native_bottom, parent, false);
            return new FooterViewHolder(view);
        }

        view = layoutInflater.inflate(R.layout.listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (viewType == AD_TYPE) {
            FooterViewHolder ad = (FooterViewHolder) holder;
            // A recycled ad holder keeps its loaded native view, so a native ad is requested only
            // while the placeholder is still empty.
            if (ad.footer.getChildCount() <= 0) {
                Utill.loadNativeAds(context, ad.footer);
            }

            // Position 0 is also an ad slot, but its container is hidden, so the first visible row
            // is position 1.
            if (position == 0) {
                ad.footer.setVisibility(View.GONE);
            } else {
                ad.footer.setVisibility(View.VISIBLE);
            }

        } else if (viewType == CONTENT_TYPE) {
            ViewHolder viewHolder = (ViewHolder) holder;
            String title = data_list.get(position).getTitle();
            viewHolder.textview.setText(title);
            viewHolder.textview.setTypeface(Utill.FontStylesAdapter());
            String thumb = data_list.get(position).getThumb();
            Glide.with(context).load(thumb).into(viewHolder.imgload);
            viewHolder.imgload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The clicked row's data is copied into fields at click time because the ad
                    // callbacks that need it run later.
                    video_url = data_list.get(position).getUrl();
                    video_title = data_list.get(position).getTitle();
                    InterstitialAdMob();
                }
            });
        }
    }

    //AdMob
    private void InterstitialAdMob() {
        // The progress dialog stays up until the AdMob ad loads or fails; the Facebook fallback
        // opens its own dialog.
        Utill.pdialog(context);
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(Preference.getfull());
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    Utill.pdialog_dismiss();
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The dialog is closed before InterstitialFb opens a new one, and from here the
                // Facebook ad owns the path to the player.
                Utill.pdialog_dismiss();
                InterstitialFb();
            }

            @Override
            public void onAdClosed() {
                // The player starts only after the user dismisses the AdMob ad, with the flag, URL
                // and title under the keys flag, Video and title.
                intent = new Intent(context, ActivityFullScreen.class);
                intent.putExtra("flag", ActivityFalse.strFlag);
                intent.putExtra("Video", video_url);
                intent.putExtra("title", video_title);
                context.startActivity(intent);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    private void InterstitialFb() {
        Utill.pdialog(context);
        try {
            String fbfull = Preference.getFbfull();
            interstitialAdFb = new com.facebook.ads.InterstitialAd(context, fbfull);
            interstitialAdFb.loadAd();
            interstitialAdFb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    intent = new Intent(context, ActivityFullScreen.class);
                    intent.putExtra("flag", ActivityFalse.strFlag);
                    intent.putExtra("Video", video_url);
                    intent.putExtra("title", video_title);
                    context.startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A Facebook load error skips the ad and goes straight to the player with the
                    // same extras.
                    Utill.pdialog_dismiss();
                    intent = new Intent(context, ActivityFullScreen.class);
                    intent.putExtra("flag", ActivityFalse.strFlag);
                    intent.putExtra("Video", video_url);
                    intent.putExtra("title", video_title);
                    context.startActivity(intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (interstitialAdFb.isAdLoaded()) {
                        interstitialAdFb.show();
                        Utill.pdialog_dismiss();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FrameLayout footer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footer = itemView.findViewById(R.id.adsnativ_placeholder);
        }
    }

    /**
     * The activity serves as the inflater context, the Glide context, the ad context and the
     * launcher of the player.
     */
    public OtherAdapter(ActivityFalse activity, ArrayList<DataArray> data_list) {
        this.context = activity;
        this.data_list = data_list;
        layoutInflater = LayoutInflater.from(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imgload;
        private TextView textview;

        ViewHolder(View itemView) {
            super(itemView);
            imgload = itemView.findViewById(R.id.imgload);
            textview = itemView.findViewById(R.id.textview);
            // Whole-row taps go to the item listener, while the thumbnail's own listener set in
            // onBindViewHolder starts the ad flow instead.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Row clicks are dropped while no listener is set.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Ad slots are not extra rows: with 15 entries there are exactly 15 rows.
        return data_list.size();
    }

    // Every seventh row is a native ad slot
    @Override
    public int getItemViewType(int position) {
        // Example: with 15 entries, positions 0, 7 and 14 become ad slots and the other 12 show
        // entries, so the entries at those three indexes are not displayed.
        if ((position % 7) == 0) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }

    /**
     * Receives the adapter position, which can be RecyclerView.NO_POSITION while the layout is
     * changing.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
