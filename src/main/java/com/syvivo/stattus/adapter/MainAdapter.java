/*
 * RecyclerView adapter that shows list entries as thumbnail-and-title rows, with a native-ad row
 * at every position divisible by 7. Tapping a thumbnail stores that entry's url and title in
 * shared fields and shows a progress dialog while an AdMob interstitial loads. When the ad is
 * closed, ActivityFullScreen opens with the flag, url and title. If AdMob fails, a Facebook
 * interstitial is tried, and its dismissal or error opens the same screen. The fields are shared
 * across taps, so the latest tap decides which video opens.
 */
package com.syvivo.stattus.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.syvivo.stattus.activity.ActivityFullScreen;
import com.syvivo.stattus.activity.ActivityMain;
import com.syvivo.stattus.model.DataArray;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * The context must be an Activity, because it is cast to one when native ads are loaded.
 */
public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> { private final Context context;

    private final LayoutInflater layoutInflater;            //inflater.
    private ArrayList<DataArray> data_list;
    /**
     * A new instance is created on each fallback, replacing the previous one.
     */
    private com.facebook.ads.InterstitialAd interstitialAdFb;
    /**
     * Set by the thumbnail tap and read later in the ad callbacks.
     */
    private String video_url,video_title;
    private Intent intent;
    /**
     * A new instance is created on each tap.
     */
    private InterstitialAd interstitialAd;
    private ItemClickListener itemClickListener;

    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 2;

    public MainAdapter( ActivityMain context, ArrayList<DataArray> data_list)            //constructor
    {

        this.context = context;
        this.data_list = data_list;
        layoutInflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Ad rows use the native_bottom layout; all other rows use listitem.
        if (viewType == AD_TYPE) {
            view = layoutInflater.inflate(R.layout.native_bottom, parent, false);
            return new FooterViewHolder(view);
        } else {
            view = layoutInflater.inflate(R.layout.listitem, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {



            int viewType = getItemViewType(position);

            if (viewType == AD_TYPE) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

                // A native ad is loaded only into an empty container, so a recycled ad holder
                // keeps its ad instead of loading another on rebind.
                if (footerViewHolder.footer.getChildCount() <= 0) {
                    Utill.loadNativeAds((Activity) context, footerViewHolder.footer);
                }

                // Position 0 is an ad slot but hidden, so the list visually starts with content.
                // Positions 7, 14 and so on show their ad.
                if (position == 0) {
                    footerViewHolder.footer.setVisibility(View.GONE);
                } else {
                    footerViewHolder.footer.setVisibility(View.VISIBLE);
                }

            } else if (viewType == CONTENT_TYPE) {

                ViewHolder viewHolder = (ViewHolder) holder;
                // The item count is data_list.size(), so ad rows take the place of entries. With
                // 10 entries, rows 0 and 7 are ads and entries 1–6, 8 and 9 are shown.
                String title = data_list.get(position).getTitle();   //get title from "DataArray.class".
                viewHolder.textview.setText(title);                                         //set title here.
                viewHolder.textview.setTypeface(Utill.FontStylesAdapter());               //set fontfamily.

                String thumb = data_list.get(position).getThumb();   //get image from "DataArray.class ".
                Glide.with(context).load(thumb).into(viewHolder.imgload);      //load and set image with glide here.

                //click on image
                viewHolder.imgload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        video_url = data_list.get(position).getUrl();  //get video url from DataArray adapter.....
                        video_title = data_list.get(position).getTitle();

                        // Video opening goes through the ad flow; there is no path that opens the
                        // video directly on tap.
                        InterstitialAdMob();

                    }
                });
            }

    }

    private void InterstitialAdMob()
    {
        // The dialog stays up until an ad loads or AdMob fails.
        Utill.pdialog(context);
        interstitialAd = new InterstitialAd(context);
        String full_int = Preference.getfull();

        final AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded()) {
                    Utill.pdialog_dismiss();
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Dismissed here because InterstitialFb opens the dialog again for its own load.
                Utill.pdialog_dismiss();
                InterstitialFb();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                //   ***** AdMob *******

                intent = new Intent(context, ActivityFullScreen.class);
                intent.putExtra("flag", ActivityMain.strFlag);
                intent.putExtra("Video", video_url);
                intent.putExtra("title", video_title);
                context.startActivity(intent);
            }

            @Override
            public void onAdLeftApplication() {
            }
        };

        // The unit id comes from the "full" value that the splash stored from the config node.
        interstitialAd.setAdUnitId(full_int);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(adListener);
    }

    private void InterstitialFb()
    {
        Utill.pdialog(context);
        try {
            String full_int = Preference.getFbfull();
            // The placement id comes from the fb_full config value.
            interstitialAdFb = new com.facebook.ads.InterstitialAd(context, full_int);

            interstitialAdFb.loadAd();
            interstitialAdFb.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {

                    //   ***** Facebook *******
                    intent = new Intent(context, ActivityFullScreen.class);
                    intent.putExtra("flag", ActivityMain.strFlag);
                    intent.putExtra("Video", video_url);
                    intent.putExtra("title", video_title);
                    context.startActivity(intent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    // On a Facebook error the video still opens, so the user reaches it even when
                    // neither network delivers an ad.
                    Utill.pdialog_dismiss();

                    //   ***** Facebook others *******
                    intent = new Intent(context, ActivityFullScreen.class);
                    intent.putExtra("flag", ActivityMain.strFlag);
                    intent.putExtra("Video", video_url);
                    intent.putExtra("title", video_title);
                    context.startActivity(intent);

                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // The ad is shown before the dialog is dismissed.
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

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();

        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return data_list.size();
    }

    @Override
    public int getItemViewType (int position) {

        // Example: positions 0, 7 and 14 give AD_TYPE; position 3 gives CONTENT_TYPE.
        if ( position % 7 == 0 ) {
            return AD_TYPE;
        } else {
            return CONTENT_TYPE;
        }
    }

    //-------------------------------------------------- implimentation to create view --------------------------------------------------------------------
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textview;          //textview.
        private ImageView imgload;

        ViewHolder(View itemView) {
            super(itemView);
            imgload = itemView.findViewById(R.id.imgload);
            textview = itemView.findViewById(R.id.textview);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            // Forwards taps on the whole row with the current adapter position. Nothing happens
            // unless a listener is set.
            if (itemClickListener != null) itemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, final int position);
    }


    // ---------------------------------------   native ad holder  ---------------------------------------
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        FrameLayout footer;

        public FooterViewHolder(View view) {
            super(view);
            // The FrameLayout that Utill.loadNativeAds fills with the native ad.
            footer = view.findViewById(R.id.adsnativ_placeholder);
        }
    }
}//main class end.
