/*
 * Binds the QR scanning layout to typed fields: a FrameLayout root holding a camera preview, an
 * image used as an action control, and a scan overlay view from the ui_zxing module. inflate
 * creates the layout and passes its root to bind. bind finds the three children in order and
 * either returns a full binding or throws naming the first missing one. The two getters at the end
 * return the preview and the action image under other names.
 */
package com.bw.ui_measure.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bw.ui_measure.R;
import com.bw.ui_zxing.ScanOverlayView;

public final class ActivityEasyQrBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView actionImage;

    /**
     * Custom view type from com.bw.ui_zxing; bind casts the scan_overlay view to it, so the layout
     * must declare that class for this id.
     */
    @NonNull
    public final ScanOverlayView scanOverlay;

    /**
     * Found under qr_preview_view, not the preview_view id the other layouts use.
     */
    @NonNull
    public final PreviewView previewView;

    /**
     * Parameters follow the lookup order in bind, with previewView before scanOverlay, unlike the
     * field order.
     */
    public ActivityEasyQrBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionImage, @NonNull PreviewView previewView, @NonNull ScanOverlayView scanOverlay) {
        this.rootView = rootView;
        this.actionImage = actionImage;
        this.previewView = previewView;
        this.scanOverlay = scanOverlay;
    }

    /** Root view with its concrete layout type. */
    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEasyQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEasyQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is done explicitly below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_easy_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEasyQrBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order decides which id is reported: action_image is checked first, then
            // qr_preview_view, then scan_overlay.
            id = R.id.action_image;
            ImageView actionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (actionImage != null) {
                id = R.id.qr_preview_view;
                PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(rootView, id);
                if (previewView != null) {
                    id = R.id.scan_overlay;
                    ScanOverlayView scanOverlay = (ScanOverlayView) ViewBindings.findChildViewById(rootView, id);
                    if (scanOverlay != null) {
                        // The FrameLayout cast happens only after all three children are found.
                        return new ActivityEasyQrBinding((FrameLayout) rootView, actionImage, previewView, scanOverlay);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // Reports the first view that is missing from the layout.
        throw new NullPointerException(StringDecoder.decode("","").concat(rootView.getResources().getResourceName(id)));
    }

    /** Name the screen code uses for {@link #previewView}. */
    @NonNull
    public PreviewView getCameraPreview() {
        // Same object as previewView.
        return previewView;
    }

    /** Name the screen code uses for {@link #actionImage}. */
    @NonNull
    public ImageView getTorchView() {
        // Same object as actionImage.
        return actionImage;
    }
}
