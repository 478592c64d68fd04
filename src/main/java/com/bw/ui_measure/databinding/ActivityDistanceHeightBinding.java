/*
 * Binds the distance-and-height measuring layout to typed fields, including a nested binding for
 * an included guide layout. inflate inflates the layout and hands its root to bind, and bind can
 * also be called on a root inflated elsewhere. bind checks fifteen children by id in a fixed order
 * and builds the guide binding as soon as its view is found. It then either returns a binding with
 * every field set or throws naming the first id that was not found. The getters at the end expose
 * some fields under other names and return the same view objects, so code using either name acts
 * on one view.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;

public final class ActivityDistanceHeightBinding implements ViewBinding {
    /**
     * The layout root; bind casts the passed view to ConstraintLayout only after all children are
     * found.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as plain View, so only View methods are available without a cast; getBottomLayout
     * returns this same object.
     */
    @NonNull
    public final View bottomDivider;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView distanceValue;

    /**
     * A nested binding rather than a view; bind builds it from the view with id guide_layout, and
     * that layout's own children are reached through this object.
     */
    @NonNull
    public final LayoutMsGuideBinding guideLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView markerImage;

    @NonNull
    public final ImageView pointerImage;

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final TextView resultText;

    /**
     * Plain View like bottomDivider; bind stores the looked-up view without a cast.
     */
    @NonNull
    public final View centerLine;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView unitText;

    /**
     * Found under the generic id frame_container.
     */
    @NonNull
    public final FrameLayout measureContainer;

    /**
     * Found under the id preview_view, which does not match the field name.
     */
    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final TextView heightValue;

    /**
     * After the root, parameters follow the order in which bind finds the views, with the guide
     * binding where guide_layout is found; the assignments follow that order, not the field
     * declaration order.
     */
    public ActivityDistanceHeightBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage, @NonNull FrameLayout measureContainer, @NonNull TextView heightValue, @NonNull TextView distanceValue, @NonNull LayoutMsGuideBinding guideLayout, @NonNull TextView hintText, @NonNull ImageView markerImage, @NonNull PreviewView cameraPreview, @NonNull ImageView pointerImage, @NonNull ImageButton actionButton, @NonNull TextView resultText, @NonNull View centerLine, @NonNull TextView titleText, @NonNull TextView unitText, @NonNull View bottomDivider) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.measureContainer = measureContainer;
        this.heightValue = heightValue;
        this.distanceValue = distanceValue;
        this.guideLayout = guideLayout;
        this.hintText = hintText;
        this.markerImage = markerImage;
        this.cameraPreview = cameraPreview;
        this.pointerImage = pointerImage;
        this.actionButton = actionButton;
        this.resultText = resultText;
        this.centerLine = centerLine;
        this.titleText = titleText;
        this.unitText = unitText;
        this.bottomDivider = bottomDivider;
    }

    /** Root view with its concrete layout type. */
    @NonNull
    public ConstraintLayout getRootLayout() {
        // Same object as getRoot, without the widening to View.
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDistanceHeightBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDistanceHeightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params here; attaching, if requested, happens
        // below and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_distance_height, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDistanceHeightBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; after a break it names the child that was not
        // found.
        int id;
        missingId: {
            // Lookups run in this order and the first null ends the search, so if both icon_image
            // and hint_text were missing, only icon_image would be reported.
            id = R.id.icon_image;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.frame_container;
                FrameLayout measureContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (measureContainer != null) {
                    id = R.id.height_value;
                    TextView heightValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (heightValue != null) {
                        id = R.id.distance_value;
                        TextView distanceValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (distanceValue != null) {
                            id = R.id.guide_layout;
                            // Fetched as plain View because it is the root of the included layout,
                            // which its own binding class then wraps.
                            View guideView = ViewBindings.findChildViewById(rootView, id);
                            if (guideView != null) {
                                // Built right away, so the included layout is bound before the
                                // remaining outer views are checked.
                                LayoutMsGuideBinding guideLayout = LayoutMsGuideBinding.bind(guideView);
                                id = R.id.hint_text;
                                TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (hintText != null) {
                                    id = R.id.marker_image;
                                    ImageView markerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (markerImage != null) {
                                        id = R.id.preview_view;
                                        PreviewView cameraPreview = (PreviewView) ViewBindings.findChildViewById(rootView, id);
                                        if (cameraPreview != null) {
                                            id = R.id.pointer_image;
                                            ImageView pointerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (pointerImage != null) {
                                                id = R.id.action_button;
                                                ImageButton actionButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                                if (actionButton != null) {
                                                    id = R.id.result_text;
                                                    TextView resultText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (resultText != null) {
                                                        id = R.id.center_line;
                                                        // This view and bottom_divider are kept as plain
                                                        // View, so no cast is applied to them.
                                                        View centerLine = ViewBindings.findChildViewById(rootView, id);
                                                        if (centerLine != null) {
                                                            id = R.id.title_text;
                                                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (titleText != null) {
                                                                id = R.id.unit_text;
                                                                TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (unitText != null) {
                                                                    id = R.id.bottom_divider;
                                                                    View bottomDivider = ViewBindings.findChildViewById(rootView, id);
                                                                    if (bottomDivider != null) {
                                                                        // Only here is the root cast to ConstraintLayout, so
                                                                        // a root of another type fails with
                                                                        // ClassCastException after all fifteen children were
                                                                        // found, not with the missing-view error.
                                                                        return new ActivityDistanceHeightBinding((ConstraintLayout) rootView, iconImage, measureContainer, heightValue, distanceValue, guideLayout, hintText, markerImage, cameraPreview, pointerImage, actionButton, resultText, centerLine, titleText, unitText, bottomDivider);
                                                                    }
                                                                    break missingId;
                                                                }
                                                                break missingId;
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Runs when icon_image is absent; id still equals R.id.icon_image, so the message
            // below ends with that resource's name.
            break missingId;
        }
        // Reports the first view that is missing from the layout.
        throw new NullPointerException(StringDecoder.decode("","").concat(rootView.getResources().getResourceName(id)));
    }

    /** Name the screen code uses for {@link #iconImage}. */
    @NonNull
    public ImageView getBackButton() {
        // Returns the iconImage field itself, so changes made through this getter apply to that
        // one view.
        return iconImage;
    }

    /** Name the screen code uses for {@link #pointerImage}. */
    @NonNull
    public ImageView getMeasureButton() {
        // Same object as pointerImage.
        return pointerImage;
    }

    /** Name the screen code uses for {@link #distanceValue}. */
    @NonNull
    public TextView getDistanceText() {
        // Same object as distanceValue.
        return distanceValue;
    }

    /** Name the screen code uses for {@link #markerImage}. */
    @NonNull
    public ImageView getRightIcon() {
        // Same object as markerImage.
        return markerImage;
    }

    /** Name the screen code uses for {@link #titleText}. */
    @NonNull
    public TextView getAngleText() {
        // Same object as titleText.
        return titleText;
    }

    /** Name the screen code uses for {@link #bottomDivider}. */
    @NonNull
    public View getBottomLayout() {
        // Same object as bottomDivider, typed as plain View.
        return bottomDivider;
    }
}
