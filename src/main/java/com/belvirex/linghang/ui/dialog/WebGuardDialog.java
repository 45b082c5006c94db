/*
 * Shows a one-button message dialog with a given title and body, inflated into a dark holo
 * AlertDialog that the confirm view closes.
 */
package com.belvirex.linghang.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvirex.linghang.R;

public class WebGuardDialog {
    private Context context;
    /**
     * Kept across calls so that a new showDialog first closes the previous dialog, and the confirm
     * button closes the current one.
     */
    private AlertDialog dialog;

    public WebGuardDialog(Context context) {
        this.context = context;
    }

    public void showDialog(String title, String content) {
        View dialogLayout = LayoutInflater.from(context).inflate(
                R.layout.dialog_web_guard, null);
        TextView dialog_title_tv = (TextView) dialogLayout.findViewById(R.id.dialog_title);
        TextView dialog_content_tv = (TextView) dialogLayout.findViewById(R.id.dialog_content);
        View confirm_view = dialogLayout.findViewById(R.id.confirm);

        dialog_title_tv.setText(title);
        dialog_content_tv.setText(content);

        confirm_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_DARK).create();
        // Shown before setContentView so the inflated layout replaces the one AlertDialog installs
        // on first show. It stays cancelable, so back and an outside touch also close it.
        dialog.show();
        dialog.setContentView(dialogLayout);
        dialog.setCanceledOnTouchOutside(true);
    }
}
