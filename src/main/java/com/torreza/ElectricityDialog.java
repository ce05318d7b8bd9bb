/*
 * Shows a title-less dialog of four radio buttons and, when the view is created, checks the one
 * that matches PreferenceManager.getElectricity(). On OK it maps the checked button back to 10,
 * 15, 20 or 0, stores it with setElectricity and dismisses. Cancel dismisses without writing. The
 * button fields are bound in onCreateView and released in onDestroyView, so they are usable only
 * between those two calls.
 */
package com.torreza;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torreza.utils.PreferenceManager;

/**
 * Picks the battery level (off, 10, 15 or 20 percent) for the low-battery reminder. Only OK saves
 * the choice.
 */
public class ElectricityDialog extends DialogFragment {

    @BindView(R.id.rb_close)
    RadioButton rbClose;
    @BindView(R.id.rb_10)
    RadioButton rb10;
    @BindView(R.id.rb_15)
    RadioButton rb15;
    @BindView(R.id.rb_20)
    RadioButton rb20;
    @BindView(R.id.rg_electricity)
    RadioGroup rgElectricity;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is used as a plain embedded fragment, and the
        // title feature must be requested before the window's content is added.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_electricity, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The saved level is checked; 0 (nothing saved) or any other value checks "off".
        switch (PreferenceManager.getElectricity()) {
            case 10:
                rb10.setChecked(true);
                break;
            case 15:
                rb15.setChecked(true);
                break;
            case 20:
                rb20.setChecked(true);
                break;
            default:
                rbClose.setChecked(true);
                break;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings so the fields stop pointing at the destroyed view; the next
        // onCreateView binds again.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_ok, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // The buttons are tested in the order 10, 15, 20, and the level falls back to 0 if
                // none of them is checked; for example, rb15 checked gives 15.
                int level = rb10.isChecked() ? 10 : rb15.isChecked() ? 15 : rb20.isChecked() ? 20 : 0;
                PreferenceManager.setElectricity(level);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }
}
