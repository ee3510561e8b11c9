/*
 * Lays the activity's content under a transparent status bar and fills that strip with a colored
 * view of the bar's height. clearStatusBarColor sets the window flags. addStatusBarView then
 * inserts the strip as the first child of the layout root, so it needs setContentView to have run
 * first.
 */
package cn.ixrifen.fmarsserver.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.ixrifen.fmarsserver.R;

public class BaseActivity extends Activity {

    // Lets the content draw under a transparent status bar
    protected void clearStatusBarColor() {
        Window window = getWindow();
        // Translucent status has to be cleared, or the setStatusBarColor call below has no visible
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    // Puts a view as high as the status bar above the content view
    protected void addStatusBarView() {
        ViewGroup content = findViewById(android.R.id.content);
        // This is null before setContentView, which makes the addView below throw.
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        View statusBarView = new View(this);
        statusBarView.setBackgroundColor(getResources().getColor(R.color.status_bar, getTheme()));
        // The LinearLayout params assume the root is a LinearLayout; index 0 puts the strip above
        // the existing children.
        root.addView(statusBarView, 0, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
    }

    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // With no such platform dimen the strip gets zero height.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
