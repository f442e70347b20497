// Stand-in for Play services' OssLicensesMenuActivity, because the real one (and the licence
// list its Gradle plugin generates) is not served here: a plain screen with the title set by
// setActivityTitle and the open-source libraries the app uses, each with its licence.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Rows are plain text and open nothing when tapped. In the Play services screen, tapping a library
 * shows its full licence text.
 */
public class OssLicensesMenuActivity extends Activity {
    private static String activityTitle = "Open source licenses";

    static final String[][] LIBRARIES = {
            {"AndroidX (AppCompat, Fragment, Lifecycle, Navigation, Room, …)", "Apache License 2.0"},
            {"Material Components for Android", "Apache License 2.0"},
            {"Glide", "BSD, part MIT and Apache 2.0"},
            {"GravitySnapHelper", "Apache License 2.0"},
            {"Kotlin, kotlinx.coroutines", "Apache License 2.0"},
            {"Moshi", "Apache License 2.0"},
            {"OkHttp, Retrofit", "Apache License 2.0"},
            {"ThreeTenABP", "Apache License 2.0"},
            {"Timber", "Apache License 2.0"},
            {"Zip4j", "Apache License 2.0"},
    };

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(activityTitle);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText(activityTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        list.addView(title);
        for (String[] library : LIBRARIES) {
            TextView item = new TextView(this);
            item.setText(library[0] + "\n    " + library[1]);
            item.setPadding(0, pad / 2, 0, 0);
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
