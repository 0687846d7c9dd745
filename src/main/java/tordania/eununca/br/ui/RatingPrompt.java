/*
 * Shows a rating prompt dialog and keeps a counter in preferences under the TAG_AVALIA_CONTA key.
 * All behaviour sits in the nested RatingActions, reached through the single static actions
 * instance. getRateCount reads the stored count, and showRatingDialog builds the dialog with
 * DialogBuilder. Each of its two button listeners writes a new count and then cancels the dialog.
 */
package tordania.eununca.br.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import nullchecks.Checks;

import tordania.eununca.br.R;
import tordania.eununca.br.preferences.PreferencesHelper;

public final class RatingPrompt {
    public static final RatingActions actions = new RatingActions(null);

    public static final class RatingActions {
        private RatingActions() {}

        /**
         * Only delegates to the private constructor.
         */
        public RatingActions(DefaultConstructorMarker marker) {
            this();
        }

        public final int getRateCount(Context context) {
            Checks.checkParameterNotNull(context, "context");
            return new PreferencesHelper(context).getInt(context.getString(R.string.TAG_AVALIA_CONTA));
        }

        /**
         * num is the value the positive button stores, plus one. The dialog cannot be cancelled,
         * so it closes only through its two buttons.
         */
        public final void showRatingDialog(Context context, int num) {
            Checks.checkParameterNotNull(context, "context");
            DialogBuilder dialogBuilder = new DialogBuilder(context);
            AlertDialog dialog = dialogBuilder.createAlertDialog(R.layout.alert_avalia, R.style.AppTheme_DialogZoom, context.getString(R.string.avaliar_app), context.getString(R.string.savalia), RootViewHelper.getRootViewGroup(context), false);
            // The later button passes 0 to incrementRateCount, so whatever num is, the stored
            // count becomes 1.
            dialogBuilder.setNegativeButton(context.getString(R.string.depois), dialog, new LaterClickListener(context, dialog));
            dialogBuilder.setPositiveButton(context.getString(R.string.vamosla), dialog, new RateClickListener(context, num, dialog));
        }

        static final class LaterClickListener implements View.OnClickListener {
            final Context $context;
            final AlertDialog $dialog;

            LaterClickListener(Context context, AlertDialog dialog) {
                this.$context = context;
                this.$dialog = dialog;
            }

            @Override
            public final void onClick(View view) {
                RatingPrompt.actions.incrementRateCount(this.$context, 0);
                this.$dialog.cancel();
            }
        }

        static final class RateClickListener implements View.OnClickListener {
            final Context $context;
            final AlertDialog $dialog;
            final int $rateCount;

            RateClickListener(Context context, int rateCount, AlertDialog dialog) {
                this.$context = context;
                this.$rateCount = rateCount;
                this.$dialog = dialog;
            }

            @Override
            public final void onClick(View view) {
                // Copies the linkapp string to the clipboard rather than opening it.
                ClipboardUtil.copyText(this.$context, this.$context.getString(R.string.linkapp));
                // Stores rateCount + 1. For example, a dialog shown with num 3 leaves 4 after this
                // button.
                RatingPrompt.actions.incrementRateCount(this.$context, this.$rateCount);
                this.$dialog.cancel();
            }
        }

        /**
         * Writes num + 1 without reading the stored value, so the result depends only on the
         * argument. Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
         */
        public final void incrementRateCount(Context context, int num) {
            Checks.checkParameterNotNull(context, "context");
            new PreferencesHelper(context).putInt(context.getString(R.string.TAG_AVALIA_CONTA), num + 1);
        }
    }
}
