/*
 * Binds the settings-style layout to typed fields. The path runs from inflate, which inflates the
 * layout and can add it to a parent, to bind, which looks up six views by id. It then builds the
 * binding or throws naming the first view it could not find. The binding keeps the given root and
 * views in final fields for its lifetime. Any tree passed to bind must have a ConstraintLayout
 * root, which bind casts.
 */
package neo.android.ctscroge.tjb.databinding;

import app.strings.StringDecoder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b.w.mobile.ui.core.view.SingleLineTextView;

import neo.android.ctscroge.tjb.R;

public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView logo;
    @NonNull
    public final LinearLayout settingsAboutLayer;
    @NonNull
    public final LinearLayout settingsFeedbackLayer;
    @NonNull
    public final LinearLayout settingsVersionLayer;
    @NonNull
    public final SingleLineTextView appName;
    @NonNull
    public final AppCompatTextView settingsAboutText;

    /**
     * Assigns the views without checks; bind guarantees they are present, so a caller using this
     * constructor directly takes on that duty.
     */
    public FragmentSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivLogo,
                                   @NonNull LinearLayout layerSettingsAbout, @NonNull LinearLayout layerSettingsFeedback,
                                   @NonNull LinearLayout layerSettingsVersion, @NonNull SingleLineTextView tvAppName,
                                   @NonNull AppCompatTextView tvSettingsAbout) {
        this.root = rootView;
        this.logo = ivLogo;
        this.settingsAboutLayer = layerSettingsAbout;
        this.settingsFeedbackLayer = layerSettingsFeedback;
        this.settingsVersionLayer = layerSettingsVersion;
        this.appName = tvAppName;
        this.settingsAboutText = tvSettingsAbout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /**
     * Returns the same root object as getRoot, but typed as ConstraintLayout.
     */
    @NonNull
    public ConstraintLayout rootLayout() {
        return this.root;
    }

    /**
     * Inflate without attaching to a parent (convenience wrapper).
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it, adding it to {@code parent} when asked.
     */
    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params from it
        // while leaving the attach decision to the flag below.
        View inflated = inflater.inflate(R.layout.AA5lllll766, parent, false);
        if (attachToParent) {
            // With attachToParent true and parent null, this call fails, so callers asking to
            // attach must supply a parent.
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View view) {
        AppCompatImageView ivLogo;
        LinearLayout settingsAboutLayer;
        LinearLayout settingsFeedbackLayer;
        LinearLayout settingsVersionLayer;
        SingleLineTextView tvAppName;
        AppCompatTextView settingsAbout;
        // Tracks the id about to be looked up. Lookups run in the order logo, about layer,
        // feedback layer, version layer, app name, about text. If several views are missing, only
        // the first in that order is reported. For example, if the version layer is missing, id is
        // R.id.Af9178fffAf and the three views already found are dropped.
        int id = R.id.AAj6jjjj768;
        // Leaves the block with the id of the first missing view.
        missingView:
        {
            ivLogo = ViewBindings.findChildViewById(view, R.id.AAj6jjjj768);
            if (ivLogo == null) {
                break missingView;
            }
            id = R.id.Acccc36Ac6;
            settingsAboutLayer = ViewBindings.findChildViewById(view, R.id.Acccc36Ac6);
            if (settingsAboutLayer == null) {
                break missingView;
            }
            id = R.id.Adddd190d1A;
            settingsFeedbackLayer = ViewBindings.findChildViewById(view, R.id.Adddd190d1A);
            if (settingsFeedbackLayer == null) {
                break missingView;
            }
            id = R.id.Af9178fffAf;
            settingsVersionLayer = ViewBindings.findChildViewById(view, R.id.Af9178fffAf);
            if (settingsVersionLayer == null) {
                break missingView;
            }
            id = R.id.AmmAm40mm2;
            tvAppName = ViewBindings.findChildViewById(view, R.id.AmmAm40mm2);
            if (tvAppName == null) {
                break missingView;
            }
            id = R.id.B1bbBbbb198;
            settingsAbout = ViewBindings.findChildViewById(view, R.id.B1bbBbbb198);
            if (settingsAbout == null) {
                break missingView;
            }
            // Only reached when all six lookups succeed; the root cast requires the bound view to
            // be a ConstraintLayout.
            return new FragmentSettingsBinding((ConstraintLayout) view, ivLogo, settingsAboutLayer,
                    settingsFeedbackLayer, settingsVersionLayer, tvAppName, settingsAbout);
        }
        // Converts the id of the failed lookup into its resource name, which is appended to the
        // exception message.
        String id2name = view.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("",
                        "")
                .concat(id2name));
    }


}
