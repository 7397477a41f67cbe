// Stand-in for the renamed dialog library's dialog (com.afollestad.materialdialogs.f) with its builder f.a
// and callback f.j: a small wrapper over android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class f {

    private final AlertDialog dialog;

    private f(final a builder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context)
                .setTitle(colored(builder.title, builder.titleColor))
                .setMessage(colored(builder.content, builder.contentColor))
                .setCancelable(builder.cancelable);
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (builder.onPositive != null) {
                        builder.onPositive.a(f.this, b.POSITIVE);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, null);
        }
        dialog = alert.create();
    }

    private static CharSequence colored(String text, Integer color) {
        if (text == null || color == null) return text;
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void show(a builder) {
        dialog.show();
        if (builder.backgroundColorRes != 0) {
            dialog.getWindow().setBackgroundDrawableResource(builder.backgroundColorRes);
        }
        if (builder.positiveColor != null && builder.positiveText != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.positiveColor);
        }
        if (builder.negativeColor != null && builder.negativeText != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.negativeColor);
        }
    }

    public interface j {
        void a(f dialog, b action);
    }

    public static class a {

        private final Context context;
        private String title;
        private Integer titleColor;
        private String content;
        private Integer contentColor;
        private String positiveText;
        private Integer positiveColor;
        private String negativeText;
        private Integer negativeColor;
        private boolean cancelable = true;
        private int backgroundColorRes;
        private j onPositive;

        public a(Context context) {
            this.context = context;
        }

        public a a(String title) {
            this.title = title;
            return this;
        }

        public a a(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public a a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public a a(j onPositive) {
            this.onPositive = onPositive;
            return this;
        }

        public a b(String content) {
            this.content = content;
            return this;
        }

        public a b(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public a c(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public a c(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public a d(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public a d(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public a f(int backgroundColorRes) {
            this.backgroundColorRes = backgroundColorRes;
            return this;
        }

        // Builds the dialog and shows it.
        public f c() {
            f dialog = new f(this);
            dialog.show(this);
            return dialog;
        }
    }
}
