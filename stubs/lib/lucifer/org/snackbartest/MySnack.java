// Stand-in for lucifer.org.snackbartest.MySnack (MySnack library, not served): SnackBuilder shows
// the message as a material Snackbar on the activity's content view, with the given colours, text
// size, duration and an Android built-in icon beside the text.
package lucifer.org.snackbartest;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public class MySnack {

    public static class SnackBuilder {
        private final Activity activity;
        private String text = "";
        private String textColor;
        private int textSize;
        private String bgColor;
        private int durationInSeconds;
        private String actionBtnColor;
        private Icon icon;

        public SnackBuilder(Activity activity) {
            this.activity = activity;
        }

        public SnackBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public SnackBuilder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        public SnackBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public SnackBuilder setBgColor(String bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public SnackBuilder setDurationInSeconds(int durationInSeconds) {
            this.durationInSeconds = durationInSeconds;
            return this;
        }

        public SnackBuilder setActionBtnColor(String actionBtnColor) {
            this.actionBtnColor = actionBtnColor;
            return this;
        }

        public SnackBuilder setIcon(Icon icon) {
            this.icon = icon;
            return this;
        }

        public Snackbar build() {
            View content = activity.findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(content, text, durationInSeconds * 1000);
            snackbar.getView().setBackgroundColor(Color.parseColor(bgColor));
            snackbar.setActionTextColor(Color.parseColor(actionBtnColor));
            TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.parseColor(textColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (icon != null) {
                int drawable = icon == Icon.SUCCESS ? android.R.drawable.ic_dialog_info
                        : icon == Icon.WARNING ? android.R.drawable.ic_dialog_alert
                        : android.R.drawable.ic_delete;
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                textView.setCompoundDrawablePadding(16);
            }
            snackbar.show();
            return snackbar;
        }
    }
}
