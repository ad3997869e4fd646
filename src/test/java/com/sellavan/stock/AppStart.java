/*
 * Runs on AppTest's runner and backend; the qualifiers fix a 360 by 640 dp xhdpi screen, so the
 * layout and the saved image come out the same size on every run.
 */
package com.sellavan.stock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sellavan.stock.application.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as its host: the backend in-process, MyApp and the manifest's launcher activity,
 * then prints the texts on the first screen and draws it to target/home.png. Run: mvn -B -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = MyApp.instance.getPackageManager().getLaunchIntentForPackage(MyApp.instance.getPackageName());
        // The activity class comes from the resolved launch intent, so the test follows whatever
        // the manifest names as launcher.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so its views exist and are
        // laid out.
        final Activity home = Robolectric.buildActivity(cls, launch).setup().get();
        final AbsListView products = (AbsListView) home.findViewById(R.id.home_real_trade_market_listView);
        final ViewGroup banner = (ViewGroup) home.findViewById(R.id.convenient_banner_home_fragment);
        // The data arrives asynchronously; the condition is rechecked between main-looper passes,
        // and the banner's first child having children means its pages were filled.
        await("home loaded", () -> products.getAdapter() != null && products.getAdapter().getCount() > 0
                && ((ViewGroup) banner.getChildAt(0)).getChildCount() > 0
                && home.findViewById(R.id.ll_notice_fragment_home).getVisibility() == View.VISIBLE);
        View decor = home.getWindow().getDecorView();
        System.out.println("== " + cls.getSimpleName() + " ==");
        print(decor);
        // The bitmap takes the decor view's laid-out size, so the PNG holds the whole window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen: " + png.getAbsolutePath());
    }

    private static void print(View v) {
        // A view that is not shown or lies fully off screen is skipped together with its subtree,
        // so only text a user could see is printed, in tree order.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
