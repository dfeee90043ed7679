/*
 * Stand-in helper, not part of any outside SDK: what the stand-ins in stubs/ for the ad services,
 * the consent SDK and Firebase Cloud Messaging share. Their answers come later on the main looper,
 * as the real services answer from the network, and only while the device is online.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Consumer;

public final class StandIn {

    private StandIn() {
    }

    /** True while ConnectivityManager reports an active, connected network. */
    public static boolean online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Runs loaded, or failed when the device is offline at the request, later on the main looper. */
    public static void answer(Context context, Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(online(context) ? loaded : failed);
    }

    /** Placeholder text in a colour that reads on the ads' dark backgrounds. */
    public static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xFF37474F);
        label.setGravity(Gravity.CENTER);
        label.setPadding(16, 16, 16, 16);
        return label;
    }

    /**
     * A plain full-screen dialog with the text and one button per label. A click dismisses it and
     * hands the button's label on.
     */
    public static Dialog show(Activity activity, String text, Consumer<String> onClick, String... labels) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(label(activity, text));
        for (String name : labels) {
            Button button = new Button(activity);
            button.setText(name);
            button.setOnClickListener(view -> {
                dialog.dismiss();
                onClick.accept(name);
            });
            layout.addView(button);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
