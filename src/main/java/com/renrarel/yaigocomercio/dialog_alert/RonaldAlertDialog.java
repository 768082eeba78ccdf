/*
 * Builds and immediately shows a bottom-sheet alert with a title, a message, an optional icon and
 * up to two buttons. Callers chain Builder setters, each of which stores one value and returns the
 * same Builder, then call build. Build inflates R.layout.alert, applies only the values that were
 * set, wires the button clicks and shows the dialog before it returns. The returned
 * RonaldAlertDialog holds a copy of the builder's settings but no reference to the dialog, so
 * nothing needs to be called after build to display it.
 */
package com.renrarel.yaigocomercio.dialog_alert;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renrarel.yaigocomercio.R;

public class RonaldAlertDialog {

    private String title,message, positiveBtnText,negativeBtnText;
    private RonaldAlertDialogListener pListener, nListener;
    private Activity activity;
    private int icon,bgColor,nBtnColor,pBtnColor;
    private Icon visibility;
    private Animacion animation;
    private boolean cancel;

    /**
     * Only reached through Builder.build, after the dialog has already been shown. It copies every
     * setting except messageHtml and buttonTexSize, which have no field in the outer class.
     */
    private RonaldAlertDialog(Builder builder){
        this.title = builder.title;
        this.message = builder.message;
        this.activity = builder.activity;
        this.icon = builder.icon;
        this.animation = builder.animation;
        this.visibility = builder.visibility;
        this.pListener = builder.pListener;
        this.nListener = builder.nListener;
        this.positiveBtnText  = builder.positiveBtnText;
        this.negativeBtnText = builder.negativeBtnText;
        this.pBtnColor = builder.pBtnColor;
        this.nBtnColor = builder.nBtnColor;
        this.bgColor = builder.bgColor;
        this.cancel = builder.cancel;
    }

    /**
     * Fields keep Java defaults until a setter runs: null for strings, listeners and enums, 0 for
     * ints and false for cancel. Build treats 0 and null as "not set".
     */
    public static class Builder {
        private Activity activity;
        private Spanned messageHtml =null;
        private String title,message, positiveBtnText,negativeBtnText;
        private RonaldAlertDialogListener pListener, nListener;
        private int icon, pBtnColor,bgColor, nBtnColor;
        private Icon visibility;
        private float buttonTexSize;
        private Animacion animation;
        private boolean cancel;
        /**
         *constructor de la clase clase de DiologoAlerta
         */
        public Builder(Activity activity) {
            this.activity=activity;
            // Default text size for both buttons, passed to Button.setTextSize(float) and so read
            // as scaled pixels, unless setButtonTextSize replaces it.
            buttonTexSize = 18;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setButtonTextSize(float size) {
            this.buttonTexSize = size;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }
        /**
         * Aletrnativa para hacer manejo de HTML
         */
        public Builder setMessageHtml(Spanned msg){
            // When this is non-null, build shows it instead of the plain message, whatever order
            // the two setters were called in.
            this.messageHtml=msg;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }
        public Builder setTextColorPositive(int textcolor){
            // Writes into bgColor, the same field setBackgroundColor writes, so the later of the
            // two calls decides. Build applies that single value to both the background view and
            // the positive button's text color.
            this.bgColor=textcolor;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setNegativeBtnBackground(int nBtnColor) {
            this.nBtnColor = nBtnColor;
            return this;
        }

        /**
         * Only Icon.Visible makes build show the icon, so without this call visibility stays null
         * and the icon is hidden.
         */
        public Builder setIcon(int resourceId, Icon visibility) {
            this.icon = resourceId;
            this.visibility = visibility;
            return this;
        }

        public Builder setAnimation(Animacion animation) {
            this.animation = animation;
            return this;
        }

        /**
         * Passed to dialog.setCancelable. It defaults to false, so without this call the back key
         * does not cancel the dialog.
         */
        public Builder isCancellable(boolean b) {
            this.cancel = b;
            return this;
        }


        public Builder OnPositiveClicked(RonaldAlertDialogListener positiveListener) {
            this.pListener = positiveListener;
            return this;
        }

        public Builder OnNegativeClicked(RonaldAlertDialogListener negativeListener) {
            this.nListener = negativeListener;
            return this;
        }

        /**
         * Creates, fills and shows the dialog in one pass. The view lookups below expect
         * R.layout.alert to contain every id they ask for.
         */
        public RonaldAlertDialog build() {
            BottomSheetDialog dialog;
            // POP, SIDE and SLIDE all pick R.style.SlideTheme. A null animation falls through to
            // the default BottomSheetDialog theme.
            if (animation == Animacion.POP) {
                dialog = new BottomSheetDialog(activity, R.style.SlideTheme);
            } else if (animation == Animacion.SIDE) {
                dialog = new BottomSheetDialog(activity, R.style.SlideTheme);
            } else if (animation == Animacion.SLIDE) {
                dialog = new BottomSheetDialog(activity, R.style.SlideTheme);
            } else {
                dialog = new BottomSheetDialog(activity);
            }

            //objeto creación es demomento es el tipo  BottomSheetDialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancel);
            // Content is set after the no-title request above, because Android requires a window
            // feature to be requested before content is added.
            dialog.setContentView(R.layout.alert);

            View background = dialog.findViewById(R.id.background);
            TextView titleTv = dialog.findViewById(R.id.title);
            TextView messageTv = dialog.findViewById(R.id.message);
            ImageView iconIv = dialog.findViewById(R.id.icon);
            Button negativeBtn = dialog.findViewById(R.id.negativeBtn);
            negativeBtn.setTextSize(buttonTexSize);
            Button positiveBtn = dialog.findViewById(R.id.positiveBtn);
            positiveBtn.setTextSize(buttonTexSize);
            titleTv.setText(title);
            // The plain message is set first and then replaced when messageHtml is present. For
            // example, setMessage("a") combined with setMessageHtml(...) shows only the HTML text.
            messageTv.setText(message);
            if(messageHtml!=null){
                messageTv.setText(messageHtml);
            }

            if (positiveBtnText != null) {
                positiveBtn.setText(positiveBtnText);
            }

            // A color is applied only when it is nonzero, so 0 doubles as "not set". The cast
            // expects the button background from the layout to be a GradientDrawable.
            if (pBtnColor != 0) {
                ((GradientDrawable)positiveBtn.getBackground()).setColor(pBtnColor);
            }

            if (nBtnColor != 0) {
                ((GradientDrawable)negativeBtn.getBackground()).setColor(nBtnColor);
            }

            if (negativeBtnText != null) {
                negativeBtn.setText(negativeBtnText);
            }

            iconIv.setImageResource(icon);

            // Anything other than Icon.Visible, including null, hides the icon with GONE so it
            // takes up no space.
            if (visibility == Icon.Visible) {
                iconIv.setVisibility(View.VISIBLE);
            } else {
                iconIv.setVisibility(View.GONE);
            }

            // bgColor colors both the dialog background here and the positive button's text in the
            // next check.
            if (bgColor != 0) {
                background.setBackgroundColor(bgColor);
            }

            if (bgColor != 0) {
                positiveBtn.setTextColor(bgColor);
            }

            // The positive button always dismisses the dialog. When a listener is present, its
            // OnClick runs first and dismiss follows.
            if (pListener != null) {
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pListener.OnClick();
                        dialog.dismiss();
                    }
                });
            } else {
                positiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // Build attaches a handler to the negative button only when a listener exists, and
            // only then forces the button visible.
            if (nListener != null) {
                negativeBtn.setVisibility(View.VISIBLE);
                negativeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nListener.OnClick();
                        dialog.dismiss();
                    }
                });
            }

            // This check runs after both the text step and the listener step, so an empty label
            // overrides a listener. For example, OnNegativeClicked without setNegativeBtnText, on
            // a layout that gives the button no text, leaves it GONE.
            if (negativeBtn.getText().toString().equals("")) {
                negativeBtn.setVisibility(View.GONE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) positiveBtn.getLayoutParams();
                positiveBtn.setLayoutParams(params);
            }

            // The window is set to full width and wrapping height before show. A
            // BadTokenException, thrown when the activity's window can no longer host a dialog, is
            // caught so that build still returns an object without showing anything.
            try {
                dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
            }

            return new RonaldAlertDialog(this);
        }
    }
}
