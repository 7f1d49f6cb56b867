// Stand-in, shared by the ad network stand-ins in stubs/ (AdMob, Facebook Audience Network,
// Appnext): no ad network is asked. A request with an empty unit or placement id fails, as a
// network refuses one; any other loads. Results come later on the main looper.
package standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class AdStandIn {

    private AdStandIn() {
    }

    public static void load(final String id, final Runnable loaded, final Runnable failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id == null || id.isEmpty()) {
                failed.run();
            } else {
                loaded.run();
            }
        });
    }

    // A plain box that stands where a loaded ad would show.
    public static View box(Context context) {
        TextView box = new TextView(context);
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.BLACK);
        box.setBackgroundColor(Color.LTGRAY);
        box.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return box;
    }

    // A full-screen interstitial whose Close button closes it and then runs closed.
    public static void showInterstitial(Context context, final Runnable closed) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            closed.run();
        });
        dialog.setContentView(close);
        dialog.setCancelable(false);
        dialog.show();
    }
}
