/*
 * Gives fragments a fixed setup order: onCreateView inflates the subclass layout into rootView,
 * and onViewCreated runs initializeView, then initData, then registers with the default EventBus,
 * which onDestroyView undoes. Subclasses can fill a shared title bar with initPubTitleBar and
 * receive its menu taps in onClick.
 */
package com.thl.commonframe.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solverio.inputmethod.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the app's fragments: inflates thisLayoutResourceId() into rootView, then runs
 * initializeView and initData. Fragments with @Subscribe methods are registered on EventBus.
 */
public abstract class BaseAppFragment extends Fragment implements View.OnClickListener {

    protected View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(thisLayoutResourceId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeView();
        initData();
        // Registration comes after initData, so events posted while initData runs do not reach
        // this fragment. A recreated view registers again, paired with the unregister in
        // onDestroyView.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe method in this fragment
        }
    }

    public abstract int thisLayoutResourceId();

    public abstract void initializeView();

    public void initData() {
    }

    public void initPubTitleBar(String title, boolean showBack) {
        initPubTitleBar(title, showBack, null);
    }

    /**
     * Needs rootView, so call it from initializeView or later; the layout must contain the
     * pub_title views, otherwise findViewById returns null and this throws.
     */
    public void initPubTitleBar(String title, boolean showBack, String menuText) {
        ((TextView) rootView.findViewById(R.id.pub_title_text)).setText(title);
        View back = rootView.findViewById(R.id.pub_title_back);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> requireActivity().onBackPressed());
        // Without menuText the menu view is left untouched and keeps whatever visibility the
        // layout gives it.
        if (menuText != null) {
            ((TextView) rootView.findViewById(R.id.pub_title_menu_text)).setText(menuText);
            View menu = rootView.findViewById(R.id.pub_title_menu);
            menu.setVisibility(View.VISIBLE);
            menu.setOnClickListener(this);
        }
    }

    /**
     * Ignores clicks by default; subclasses override it to handle the title menu registered above.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
