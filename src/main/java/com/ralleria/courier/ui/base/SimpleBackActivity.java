/*
 * The intent names a SimpleBackPage under KEY_PAGE and optional fragment arguments under KEY_ARGS;
 * initViews creates that fragment once into simple_back_container, and initListeners shows only
 * the toolbar labels the page answers. Clicks on those labels reach the hosted fragment through
 * BaseView, so a fragment that does not implement BaseView ignores them.
 */
package com.ralleria.courier.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralleria.courier.R;

/**
 * Hosts one SimpleBackPage: its fragment gets the Bundle as arguments, and the toolbar labels
 * toggle_label and label_help call the page's BaseView callbacks.
 */
public class SimpleBackActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_PAGE = "simple_back_page";
    public static final String KEY_ARGS = "simple_back_args";
    private Fragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_back;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        SimpleBackPage page = (SimpleBackPage) getIntent().getSerializableExtra(KEY_PAGE);
        // An intent without a page, or a page without a fragment class, closes the activity before
        // anything is shown.
        if (page == null || page.getFragment() == null) {
            finish();
            return;
        }
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the fragment, so the
            // existing instance is looked up instead of adding a second copy.
            fragment = getSupportFragmentManager().findFragmentById(R.id.simple_back_container);
            return;
        }
        // Fragment.instantiate creates the class by name with its no-argument constructor and sets
        // the KEY_ARGS bundle, which is null when absent, as its arguments.
        fragment = Fragment.instantiate(this, page.getFragment().getName(), getIntent().getBundleExtra(KEY_ARGS));
        getSupportFragmentManager().beginTransaction().replace(R.id.simple_back_container, fragment).commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.toggle_label).setOnClickListener(this);
        findViewById(R.id.label_help).setOnClickListener(this);
        // Each label shows only on the pages that answer it.
        SimpleBackPage page = (SimpleBackPage) getIntent().getSerializableExtra(KEY_PAGE);
        findViewById(R.id.toggle_label).setVisibility(page == SimpleBackPage.HOT_ORDER_MAP ? View.VISIBLE : View.GONE);
        findViewById(R.id.label_help).setVisibility(page == SimpleBackPage.RATING || page == SimpleBackPage.ASSESS_LIST ? View.VISIBLE : View.GONE);
    }

    /**
     * label_help asks the page for its help: the help link, or the grade explanation on rating pages.
     */
    @Override
    public void onClick(View v) {
        if (!(fragment instanceof BaseView)) {
            return;
        }
        BaseView page = (BaseView) fragment;
        if (v.getId() == R.id.toggle_label) {
            page.onToggleLabel();
        } else {
            page.openHelp();
            page.showGradeExplain();
        }
    }
}
