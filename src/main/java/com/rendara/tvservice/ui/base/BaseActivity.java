/*
 * Base activity that builds every screen inside one shared layout holding two view stubs. onCreate
 * keeps the saved state, passes the launch intent to handleIntent, inflates the subclass layout
 * into the content stub and calls initViews, then calls initData, and last fills the title stub
 * only when createTitleView returns a view. Clicks on any view that uses this activity as its
 * listener reach onViewClicked along with the view id.
 */
package com.rendara.tvservice.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.rendara.tvservice.R;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected final String tag = this.getClass().getSimpleName();

    protected Bundle savedState;
    protected ViewStub titleBarStub;
    protected ViewStub contentStub;
    protected View contentView;

    @Override
    public void onClick(View view) {
        onViewClicked(view, view.getId());
    }

    protected abstract void onViewClicked(View view, int id);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedState = savedInstanceState;

        setContentView(R.layout.activity_base);

        handleIntent(getIntent());

        initStubs();
        initData();
        attachTitleView();
    }

    protected void attachTitleView() {
        View title = createTitleView();
        if (title != null) {
            // A ViewStub can be inflated only once, so this method must run at most once per
            // activity.
            RelativeLayout containerView = (RelativeLayout) titleBarStub.inflate();
            containerView.addView(title);
        }
    }

    protected abstract void handleIntent(Intent intent);

    protected <T extends View> T findView(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is used.
        return (T) findViewById(id);
    }

    protected void initStubs() {
        titleBarStub = findView(R.id.vb_titlebar_base_ac);
        contentStub = findView(R.id.vb_content_base_ac);
        // The layout resource must be set before inflate, or the stub has nothing to inflate.
        contentStub.setLayoutResource(getLayoutId());
        contentView = contentStub.inflate();
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract View createTitleView();
}
