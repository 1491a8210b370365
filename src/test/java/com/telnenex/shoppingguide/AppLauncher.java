/*
 * Launches the index screen on a simulated 360×640 dp xxhdpi device and lets it load for two
 * seconds. It then lays the window out at 1080×1920 pixels, prints every visible text and saves a
 * PNG snapshot. printTexts walks the view tree depth-first, so the texts come out in the order of
 * the tree.
 */
package com.telnenex.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnenex.shoppingguide.ui.index.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: IndexActivity under Robolectric against the API server stand-in. Prints the
 * texts the window shows and writes a picture of it to target/screen.png.
 * Run with: mvn -B test -Dtest=AppLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppLauncher extends ServerTestBase {

    @Test
    public void launch() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Two seconds of looper idling lets the server's answers reach the screen before anything
        // is measured.
        settle(2000);
        View window = activity.getWindow().getDecorView();
        // 360×640 dp at xxhdpi's factor of 3 is 1080×1920 pixels, so measuring exactly at that
        // size gives the decor view the configured screen size before it is drawn.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        System.out.println("== texts shown by " + activity.getClass().getSimpleName());
        printTexts(window);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The picture holds only what this one draw pass renders after the layout above.
        window.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped along with all its descendants, so the texts of gone
        // or invisible panels stay out of the output.
        if (!view.isShown()) {
            return;
        }
        // Text views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
