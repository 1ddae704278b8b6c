/*
 * An expandable control whose collapsed form shows one main button, and whose expanded form slides
 * four controls out from the center: subtract, cancel, OK and add. Add and subtract taps change a
 * running value by amounts set in XML. Each new value goes through the listener's valueChanged,
 * which may replace it, and then the listener decides whether to show a message and what it says.
 * OK and cancel report the value to the listener, show the main button again and collapse with
 * animation. The child views are assigned only in populateSubButtons, so expand, collapse and the
 * enable/disable methods depend on it having run first.
 */
package se.zenravan.bar.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.internal.nineoldandroids.animation.Animator;
import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;

import se.zenravan.bar.R;
import se.zenravan.bar.listeners.EditButtonListener;
import se.zenravan.bar.utility.FontManager;
import se.zenravan.bar.utility.ViewUtils;

/**
 * Class for editable buttons
 *
 */
public class EditButton extends CollapsibleButton {
    /**
     * Running offset since the last expand, stored as returned by the listener's valueChanged;
     * expand and collapse both reset it to 0.
     */
    private int changeValue = 0;
    private LinearLayout buttonContainer;
    private TextView editText;
    private DeactivatableImageButton addButton;
    private Button okButton;
    private Button cancelButton;
    private DeactivatableImageButton subButton;
    /**
     * Milliseconds used by every slide and fade animation in this class, so all of them finish
     * together.
     */
    private int animationDuration = 400;
    /**
     * Step sizes read from XML; subValue is subtracted, so a positive subtractValue lowers
     * changeValue.
     */
    private int addValue, subValue;
    private EditButtonListener editButtonListener;

    public EditButton(Context context) {
        this(context, null);
    }

    public EditButton(Context context, AttributeSet attr) {
        super(context, attr);

        // The TypedArray is recycled in finally so it is released even if reading an attribute
        // throws.
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(attr, R.styleable.EditButton, 0, 0);
        try {
            // A missing attribute gives a step of 0, so that button would leave the value
            // unchanged.
            addValue = styledAttributes.getInt(R.styleable.EditButton_addValue, 0);
            subValue = styledAttributes.getInt(R.styleable.EditButton_subtractValue, 0);
        } finally {
            styledAttributes.recycle();
        }
    }

    @Override
    protected void populateSubButtons(ViewGroup rootView, LayoutInflater inflater) {
        // Inflating with attachToRoot true adds the layout to rootView, which is why the lookups
        // below can search rootView directly.
        inflater.inflate(R.layout.edit_button, rootView, true);

        buttonContainer = (LinearLayout) rootView.findViewById(R.id.buttons_container);
        editText = (TextView) rootView.findViewById(R.id.edit_text);
        addButton = (DeactivatableImageButton) buttonContainer.findViewById(R.id.add_button);
        // A touch listener is used instead of a click listener. Returning true on ACTION_DOWN
        // claims the gesture so that ACTION_UP is delivered. The step counts only if the finger
        // lifts inside the view, so dragging off the button aborts it. Other actions return false.
        addButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (ViewUtils.actionInsideView(v, event)) {
                        // Example: with changeValue 0 and addValue 5 this requests 5, and the
                        // listener may adjust it. Resetting the collapse timer keeps the control
                        // open while the user keeps tapping.
                        setChangeValue(changeValue + addValue, true);

                        resetCollapseTimer();
                    }
                    return true;
                }

                return false;
            }
        });
        okButton = (Button) buttonContainer.findViewById(R.id.ok_button);
        okButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (ViewUtils.actionInsideView(v, event)) {
                        // A zero change is treated as a cancel, so onEditConfirmation is never
                        // sent a zero value.
                        if (changeValue == 0) {
                            handleCancel();
                        } else {
                            handleOK();
                        }
                    }
                    return true;
                }

                return false;
            }
        });
        okButton.setText(getConfirmButtonText());
        cancelButton = (Button) buttonContainer.findViewById(R.id.cancel_button);
        cancelButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (ViewUtils.actionInsideView(v, event)) {
                        handleCancel();
                    }
                    return true;
                }

                return false;
            }
        });
        subButton = (DeactivatableImageButton) buttonContainer.findViewById(R.id.subtract_button);
        subButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (ViewUtils.actionInsideView(v, event)) {
                        // Example: with changeValue 5 and subValue 2 this requests 3 before the
                        // listener adjusts it.
                        setChangeValue(changeValue - subValue, true);

                        resetCollapseTimer();
                    }
                    return true;
                }

                return false;
            }
        });
        
        okButton.setTypeface(FontManager.GetHelveticaNeue());
        cancelButton.setTypeface(FontManager.GetHelveticaNeue());
        
        // Each control is centered in the container, which stacks all four in the collapsed spot.
        // Example: container 300 wide and OK 80 wide gives x = 110.
        float okButtonPos = (buttonContainer.getWidth() - okButton.getWidth()) / 2f;
        float cancelPos = (buttonContainer.getWidth() - cancelButton.getWidth()) / 2f;
        float addPos = (buttonContainer.getWidth() - addButton.getWidth()) / 2f;
        float subPos = (buttonContainer.getWidth() - subButton.getWidth()) / 2f;

        cancelButton.setX(cancelPos);
        okButton.setX(okButtonPos);
        subButton.setX(subPos);
        addButton.setX(addPos);
    }

    @Override
    public void expand(boolean isAnimated) {
        // Expanding is ignored unless the control is in ButtonActiveState; collapse has the same
        // guard.
        if(!(getCurrentState() instanceof ButtonActiveState)) return;
        
        super.expand(isAnimated);

        // OK button
        LinearLayout.LayoutParams okLayoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        // OK starts just right of center and cancel ends just left of it. Example: container 400,
        // OK and cancel 80 wide, each margin 10: OK x = 200 + 10 = 210, cancel x = 200 − 80 − 10 =
        // 110.
        float okButtonPos = buttonContainer.getWidth() / 2f + okLayoutParams.leftMargin;

        // Cancel button
        LinearLayout.LayoutParams cancelLayoutParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        float cancelPos = buttonContainer.getWidth() / 2f - cancelButton.getWidth() - cancelLayoutParams.rightMargin;

        // Add button
        LinearLayout.LayoutParams addLayoutParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
        // Add sits right of OK, and sub mirrors it on the left, each gap using the margins of both
        // controls. Continuing the example with add and sub also 80 wide and margins of 10: add x
        // = 210 + 80 + 10 + 10 = 310, sub x = 110 − 80 − 10 − 10 = 10.
        float addPos = okButtonPos + okButton.getWidth() + addLayoutParams.leftMargin + cancelLayoutParams.rightMargin;

        // Sub button
        LinearLayout.LayoutParams subLayoutParams = (LinearLayout.LayoutParams) subButton.getLayoutParams();
        float subPos = cancelPos - subButton.getWidth() - subLayoutParams.rightMargin - okLayoutParams.leftMargin;

        if (isAnimated) {
            // Each slide starts from the view's current X, so an expand that interrupts a collapse
            // continues from where the view is. The view becomes visible as the slide starts but
            // is enabled only when it ends. A disabled view does not pass touches to its
            // OnTouchListener, so taps during the slide are ignored.
            ObjectAnimator slideInOKAnim = ObjectAnimator.ofFloat(okButton, "X", okButton.getX(), okButtonPos);
            slideInOKAnim.setDuration(animationDuration);
            slideInOKAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    okButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation){}

                @Override
                public void onAnimationEnd(Animator animation) {
                    okButton.setEnabled(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            // The four animators are started one after another with the same duration, so they run
            // in parallel and are not chained.
            slideInOKAnim.start();

            ObjectAnimator slideInCancelAnim = ObjectAnimator.ofFloat(cancelButton, "X", cancelButton.getX(), cancelPos);
            slideInCancelAnim.setDuration(animationDuration);
            slideInCancelAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    cancelButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation){}

                @Override
                public void onAnimationEnd(Animator animation) {
                    cancelButton.setEnabled(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            slideInCancelAnim.start();
            
            ObjectAnimator slideInSubAnim = ObjectAnimator.ofFloat(subButton, "X", subButton.getX(), subPos);
            slideInSubAnim.setDuration(animationDuration);
            slideInSubAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    subButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation){}

                @Override
                public void onAnimationEnd(Animator animation) {
                    subButton.setEnabled(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            slideInSubAnim.start();

            ObjectAnimator slideInAddAnim = ObjectAnimator.ofFloat(addButton, "X", addButton.getX(), addPos);
            slideInAddAnim.setDuration(animationDuration);
            slideInAddAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    addButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation){}

                @Override
                public void onAnimationEnd(Animator animation) {
                    addButton.setEnabled(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            slideInAddAnim.start();
        } else {
            // The instant path applies the final positions, enabled state and visibility at once,
            // with no intermediate frames.
            cancelButton.setX(cancelPos);
            okButton.setX(okButtonPos);
            subButton.setX(subPos);
            addButton.setX(addPos);
            
            cancelButton.setEnabled(true);
            okButton.setEnabled(true);
            subButton.setEnabled(true);
            addButton.setEnabled(true);

            cancelButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            subButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.VISIBLE);
        }

        // Resetting to 0 also asks the listener for the message state. valueChanged may turn the 0
        // into another value.
        setChangeValue(0, isAnimated);
    }

    @Override
    public void collapse(boolean isAnimated) {
        if(!(getCurrentState() instanceof ButtonActiveState)) return;
        
        super.collapse(isAnimated);

        // Collapse targets are the same centered positions used in populateSubButtons, so the
        // controls slide back behind one another.
        float okButtonPos = (buttonContainer.getWidth() - okButton.getWidth()) / 2f;
        float cancelPos = (buttonContainer.getWidth() - cancelButton.getWidth()) / 2f;
        float addPos = (buttonContainer.getWidth() - addButton.getWidth()) / 2f;
        float subPos = (buttonContainer.getWidth() - subButton.getWidth()) / 2f;

        if (isAnimated) {
            ObjectAnimator slideOutOKAnim = ObjectAnimator.ofFloat(okButton, "X", okButton.getX(), okButtonPos);
            slideOutOKAnim.setDuration(animationDuration);
            slideOutOKAnim.addListener(new Animator.AnimatorListener() {
                // On collapse the order is reversed from expand: disable at the start so no tap
                // lands mid-slide, then hide at the end.
                @Override
                public void onAnimationStart(Animator animation) {
                    okButton.setEnabled(false);
                }

                @Override
                public void onAnimationRepeat(Animator animation){}

                @Override
                public void onAnimationEnd(Animator animation) {
                    okButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            slideOutOKAnim.start();

            ObjectAnimator slideOutCancelAnim = ObjectAnimator.ofFloat(cancelButton, "X", cancelButton.getX(), cancelPos);
            slideOutCancelAnim.setDuration(animationDuration);
            slideOutCancelAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    cancelButton.setEnabled(false);
                }

                @Override
                public void onAnimationRepeat(Animator animation){}

                @Override
                public void onAnimationEnd(Animator animation) {
                    cancelButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            slideOutCancelAnim.start();
            
            ObjectAnimator slideOutSubAnim = ObjectAnimator.ofFloat(subButton, "X", subButton.getX(), subPos);
            slideOutSubAnim.setDuration(animationDuration);
            slideOutSubAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    subButton.setEnabled(false);
                }

                @Override
                public void onAnimationRepeat(Animator animation){}

                @Override
                public void onAnimationEnd(Animator animation) {
                    subButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            slideOutSubAnim.start();

            ObjectAnimator slideOutAddAnim = ObjectAnimator.ofFloat(addButton, "X", addButton.getX(), addPos);
            slideOutAddAnim.setDuration(animationDuration);
            slideOutAddAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    addButton.setEnabled(false);
                }

                @Override
                public void onAnimationRepeat(Animator animation){}

                @Override
                public void onAnimationEnd(Animator animation) {
                    addButton.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            slideOutAddAnim.start();

            // Only the animated branch fades the text here; both branches then go through
            // setChangeValue below, which sets the text state again.
            hideEditText(true);
        } else {
            // The instant branch moves and disables the controls but leaves their visibility
            // unchanged.
            cancelButton.setX(cancelPos);
            okButton.setX(okButtonPos);
            subButton.setX(subPos);
            addButton.setX(addPos);
            
            cancelButton.setEnabled(false);
            okButton.setEnabled(false);
            subButton.setEnabled(false);
            addButton.setEnabled(false);
        }

        // Reset after collapsing; handleMessage then shows or hides the text according to the
        // listener's answer for the reset value.
        setChangeValue(0, isAnimated);
    }

    /**
     * The text is hidden through alpha, not visibility, so it keeps its layout space. Fading from
     * the current alpha avoids a jump if an opposite fade is still running.
     */
    private void hideEditText(boolean isAnimated) {
        if (isAnimated) {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(editText, "alpha", editText.getAlpha(), 0f);
            alphaAnim.setDuration(animationDuration);
            alphaAnim.start();
        } else {
            editText.setAlpha(0f);
        }
    }

    private void showEditText(boolean isAnimated) {
        if (isAnimated) {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(editText, "alpha", editText.getAlpha(), 1f);
            alphaAnim.setDuration(animationDuration);
            alphaAnim.start();
        } else {
            editText.setAlpha(1f);
        }
    }

    /**
     * These change only the buttons' active flag through setActive, which is separate from the
     * enabled state that expand and collapse manage.
     */
    public void enableAdd() {
        addButton.setActive(true);
    }

    public void disableAdd() {
        addButton.setActive(false);
    }

    public void enableSub() {
        subButton.setActive(true);
    }

    public void disableSub() {
        subButton.setActive(false);
    }

    /**
     * With no listener the text is always hidden. With a listener, its shouldMessageBeVisible
     * decides, and createMessage supplies the text only when it is shown.
     */
    private void handleMessage(boolean isAnimated) {
        if (editButtonListener != null) {
            if (editButtonListener.shouldMessageBeVisible(changeValue)) {
                showEditText(isAnimated);
                editText.setText(editButtonListener.createMessage(changeValue));
            } else {
                hideEditText(isAnimated);
            }
        } else {
            hideEditText(isAnimated);
        }
    }

    public void setEditButtonListener(EditButtonListener editButtonListener) {
        this.editButtonListener = editButtonListener;
    }

    /**
     * Public, so outside code can set the value directly; nothing here requires the control to be
     * expanded. The listener's return value replaces the requested one, which lets it clamp. For
     * example, it could turn a requested 12 into 10.
     */
    public void setChangeValue(int value, boolean isAnimated) {
        changeValue = value;

        if (editButtonListener != null) {
            changeValue = editButtonListener.valueChanged(changeValue);
        }

        handleMessage(isAnimated);
    }

    /**
     * The listener gets changeValue before collapse, because collapse resets it to 0. A listener
     * must use the argument, not read the value later.
     */
    private void handleOK() {
        DeactivatableButton mainButton = getMainButton();
        showView(mainButton, true);

        if (editButtonListener != null) {
            editButtonListener.onEditConfirmation(changeValue);
        }

        collapse(true);
    }

    /**
     * Same sequence as handleOK, except the listener is told of a cancel; it still receives the
     * current value.
     */
    private void handleCancel() {
        DeactivatableButton mainButton = getMainButton();
        showView(mainButton, true);

        if (editButtonListener != null) {
            editButtonListener.onEditCancelation(changeValue);
        }

        collapse(true);
    }

    /**
     * Forwards the superclass's enable event to the listener, if one is set.
     */
    @Override
    protected void onEnabled() {
        if(editButtonListener != null) {
            editButtonListener.onEnabled();
        }
    }
    
    /**
     * Returns the add step as read from XML, not the current changeValue.
     */
    public int getAddValue() {
        return addValue;
    }
    
    /**
     * Returns the subtract step as read from XML, not the current changeValue.
     */
    public int getSubValue() {
        return subValue;
    }
}
