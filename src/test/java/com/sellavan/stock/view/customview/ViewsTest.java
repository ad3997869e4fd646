/*
 * Drives the app's custom widgets under Robolectric with native graphics, so touch events, dialogs
 * and bitmap pixels behave much as on a device. Each test builds its widgets against the activity
 * made in setUp. It feeds them input through dispatched MotionEvents or Editable edits, and drains
 * the main looper with idle so posted animations and callbacks finish. It then asserts on layout
 * positions, listener calls, dialog text or drawn pixels. The tests cover pull-to-refresh, the
 * message dialog, the image clipper, the input filter and linked button, the loading dialog
 * helper, and the chart and ring views.
 */
package com.sellavan.stock.view.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavan.stock.bean.KLineViewBean;
import com.sellavan.stock.bean.MarketChatBean;
import com.sellavan.stock.util.DialogUtils;
import com.sellavan.stock.widget.PtrClassicFrameLayout;
import com.sellavan.stock.widget.PtrFrame;
import com.sellavan.stock.widget.PtrHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode makes Bitmap and Canvas really render, which the clip and ring tests need
 * in order to compare pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    /**
     * A freshly set-up activity for each test; it hosts the views and is the context for the
     * dialogs.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Advances the main looper clock by one second and runs everything due by then, so animations
     * and delayed posts started by the widgets have finished before the next assertion.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Simulates a vertical finger drag at x=50: one DOWN at fromY, a MOVE every 10 px, then UP at
     * toY, all with one timestamp; pull(frame, 10, 40) sends MOVEs at 20, 30 and 40, a 30 px drag.
     */
    private void pull(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int y = fromY + 10; y <= toY; y += 10) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void pullPastThresholdRefreshesOnceAndCompletes() {
        final PtrClassicFrameLayout frame = new PtrClassicFrameLayout(activity);
        // Thirty rows make the list long enough to scroll, which the last case needs to move it
        // away from its top.
        final ListView list = new ListView(activity);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 30; i++) items.add("item " + i);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        frame.addView(list);
        activity.setContentView(frame);
        // Single-element arrays let the anonymous handler update state, since captured locals must
        // be effectively final.
        final int[] refreshes = {0};
        final boolean[] completeAtOnce = {false};
        frame.setPtrHandler(new PtrHelper() {
            @Override
            public boolean checkCanDoRefresh(PtrFrame f, View content, View header) {
                // Checks the list rather than the content argument, so a pull is allowed only
                // while the list itself is at its top.
                return checkContentCanBePulledDown(f, list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrame f) {
                refreshes[0]++;
                // When the flag is set, the refresh is finished from inside the callback, to check
                // that completing during onRefreshBegin is handled.
                if (completeAtOnce[0]) f.refreshComplete();
            }
        });
        idle();

        // A 30 px drag stays below the refresh threshold, so nothing refreshes and the list snaps
        // back to top 0.
        pull(frame, 10, 40);
        idle();
        assertEquals("short pull does not refresh", 0, refreshes[0]);
        assertEquals(0, list.getTop());

        // A 490 px drag passes the threshold: one refresh starts, and the open header keeps the
        // list pushed down.
        pull(frame, 10, 500);
        idle();
        assertEquals(1, refreshes[0]);
        assertTrue("header stays open while refreshing", list.getTop() > 0);
        // A second pull while the first refresh is still running must not start another.
        pull(frame, 10, 500);
        assertEquals("no second refresh while refreshing", 1, refreshes[0]);

        // Completing and then idling lets the header close, so the list returns to top 0.
        frame.refreshComplete();
        idle();
        assertEquals(0, list.getTop());

        completeAtOnce[0] = true;
        pull(frame, 10, 500);
        idle();
        assertEquals(2, refreshes[0]);
        assertEquals("completes when called inside onRefreshBegin", 0, list.getTop());

        // Scrolled to row 20, the list is no longer at its top, so the handler's check refuses the
        // pull and the count stays at 2.
        list.setSelection(20);
        idle();
        pull(frame, 10, 500);
        idle();
        assertEquals("a scrolled list is not pulled", 2, refreshes[0]);
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string
     * exactly, or null if none; the dialog test uses it to reach messages and buttons by their
     * label.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void messageDialogButtonsReachTheirListeners() {
        final List<String> calls = new ArrayList<>();
        // One MessageDialog instance is shown twice with different messages, checking that the
        // reshown dialog picks up the new text and that confirm and cancel each reach their own
        // listener and close the window.
        MessageDialog dialog = new MessageDialog(activity).setMessage("第一条").asConfirmDialog()
                .setOnDialogClickListener(new MessageDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View v, MessageDialog d) {
                        calls.add("ok");
                    }
                })
                .setNegativeButton(new MessageDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(View v, MessageDialog d) {
                        calls.add("cancel");
                    }
                });
        dialog.showDialog();
        // ShadowDialog records the most recently shown dialog, which is the window opened by
        // showDialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        View root = shown.getWindow().getDecorView();
        assertNotNull(findText(root, "第一条"));
        // Clicking the confirm label must run the first listener and dismiss the dialog.
        findText(root, "确定").performClick();
        assertFalse(shown.isShowing());

        dialog.setMessage("第二条").showDialog();
        shown = ShadowDialog.getLatestDialog();
        root = shown.getWindow().getDecorView();
        assertNotNull("reused dialog shows the new message", findText(root, "第二条"));
        findText(root, "取消").performClick();
        assertFalse(shown.isShowing());
        // Both listeners ran exactly once, in click order.
        assertEquals("[ok, cancel]", calls.toString());

        // An alert-style dialog shows no cancel button at all.
        new MessageDialog(activity).setMessage("提示").asAlertDialog().showDialog();
        assertEquals(null, findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
    }

    @Test
    public void clipReturnsTheFramedPartOfTheShownImage() throws Exception {
        // 800x400: left half red, right half blue
        Bitmap src = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        // Blue fills the whole bitmap first, then red is drawn only inside the left 400 px clip.
        Canvas c = new Canvas(src);
        c.drawColor(Color.BLUE);
        c.clipRect(0, 0, 400, 400);
        c.drawColor(Color.RED);
        File file = new File(activity.getCacheDir(), "src.png");
        FileOutputStream out = new FileOutputStream(file);
        src.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // Measured and laid out by hand as a 400x600 view, because it is never attached to a
        // window.
        ClipViewLayout clip = new ClipViewLayout(activity, null);
        clip.setImageSrc(Uri.fromFile(file));
        clip.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        clip.layout(0, 0, 400, 600);
        // Expected frame side: the view width minus a 40 dp inset on each side, so at density 1.0
        // it is 400 - 80 = 320.
        int side = 400 - 2 * Math.round(40 * activity.getResources().getDisplayMetrics().density);

        // clip() must return a square bitmap of exactly the frame's side.
        Bitmap result = clip.clip();
        assertEquals(side, result.getWidth());
        assertEquals(side, result.getHeight());
        // image scaled to cover the frame and centred: the frame sees the red/blue border in its middle
        assertEquals(Color.RED, result.getPixel(2, 2));
        assertEquals(Color.BLUE, result.getPixel(side - 3, side - 3));
        // Probing 3 px to either side of the centre checks that the red/blue seam sits at the
        // frame's middle.
        assertEquals(Color.RED, result.getPixel(side / 2 - 3, side / 2));
        assertEquals(Color.BLUE, result.getPixel(side / 2 + 3, side / 2));

        // Dragging 50 px to the right moves the image right, so the seam shifts right and a point
        // 20 px right of centre turns red.
        long t = SystemClock.uptimeMillis();
        clip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        clip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 150, 300, 0));
        clip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 150, 300, 0));
        assertEquals("dragging right shows more of the red half", Color.RED, clip.clip().getPixel(side / 2 + 20, side / 2));
    }

    @Test
    public void amountFilterAndLinkedButtonRules() {
        EditText amount = new EditText(activity);
        amount.setFilters(new InputFilter[]{new DecimalInputFilter()});
        // Keys are typed one at a time at the end of the text; the expected 0.56 shows the filter
        // keeps one dot and two decimal places and drops the extra keys.
        for (String key : new String[]{".", "0", "1", ".", "5", "6", "7", "."}) {
            amount.getText().insert(amount.getText().length(), key);
        }
        assertEquals("0.56", amount.getText().toString());
        // Replacing the selected leading 0 also passes through the filter, as an edit at the
        // start, and must be accepted.
        amount.setSelection(0, 1);
        amount.getText().replace(0, 1, "3"); // typed over the selected 0
        assertEquals("3.56", amount.getText().toString());

        CleanableEditText phone = new CleanableEditText(activity, null);
        Button next = new Button(activity);
        next.setEnabled(false);
        // The button should be enabled only once the text reaches 11 characters; the 10-character
        // number keeps it disabled.
        phone.bindLinkedView(next, 11);
        phone.requestFocus();
        // The focus callback is called directly, so the field is in its focused state before text
        // is set.
        phone.onFocusChange(phone, true);
        phone.setText("1380013800");
        assertFalse(next.isEnabled());
        phone.setText("13800138000");
        assertTrue(next.isEnabled());
    }

    @Test
    public void loadingShowsOnTheScreenThatAsksForIt() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        DialogUtils.showLoading(first.get());
        // The first activity is destroyed while its loading dialog is still up; the next request,
        // on the current activity, must still show a visible dialog with its message.
        first.pause().stop().destroy(); // left without dismissLoading
        ProgressDialog loading = DialogUtils.showLoadingWithMessage(activity, "正在上传...");
        assertTrue(loading.isShowing());
        assertNotNull(findText(loading.getWindow().getDecorView(), "正在上传..."));
        // dismissLoading takes no dialog, so the helper keeps the current one; closing it leaves
        // nothing showing for later tests.
        DialogUtils.dismissLoading();
    }

    @Test
    public void chartsDrawFewOrFlatPricesAndTheRingCompletes() {
        // One bitmap is reused as the target for every chart draw; the chart checks rely on
        // drawing without errors and on the reported positions, not on its pixels.
        Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        ContractChatView chat = new ContractChatView(activity);
        chat.layout(0, 0, 400, 300);
        final float[] lastY = {0};
        // The listener receives the y where the chart places its last-price marker; it is kept to
        // check that it is a real number.
        chat.setDrawBitmapListener((bitmap, x, y, title) -> lastY[0] = y);
        List<MarketChatBean> points = new ArrayList<>();
        chat.setLastValues(points);
        for (int i = 0; i < 3; i++) {
            chat.drawChart(new Canvas(frame)); // no point, one, two
            MarketChatBean p = new MarketChatBean();
            p.setTime("2026-12-11 10:0" + i + ":00");
            // Every point has price 3500, so the price range is zero, yet the final y must still
            // come out as a number rather than NaN.
            p.setLastPrice(3500f);
            points.add(p);
        }
        chat.drawChart(new Canvas(frame));
        assertFalse("a flat price line is placed", Float.isNaN(lastY[0]));

        KLineMinuteCandleView candles = new KLineMinuteCandleView(activity); // built in code
        candles.layout(0, 0, 400, 300);
        // Both listeners are set to no-ops so drawing has something to call; the single candle
        // goes straight into dataList.
        candles.setDrawMATextListener((t, c5, c10, c20, size) -> { });
        candles.setDrawBitmapListener((bitmap, x, y, title) -> { });
        candles.dataList.add(new KLineViewBean(3500, 3510, 3515, 3495, 3510, 0, "2026-12-11 10:00:00"));
        candles.drawChart(new Canvas(frame));

        RingTextView ring = new RingTextView(activity, null);
        // measure(0, 0) passes UNSPECIFIED specs, so the ring takes its own preferred size.
        ring.measure(0, 0);
        ring.layout(0, 0, ring.getMeasuredWidth(), ring.getMeasuredHeight());
        Bitmap half = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        // Both targets start as identical blank bitmaps of the ring's size.
        Bitmap sevenOf14 = half.copy(Bitmap.Config.ARGB_8888, true);
        // setProgress(2, 1) and setProgress(14, 7) give the same ratio, so the two drawings must
        // match pixel for pixel.
        ring.setProgress(2, 1);
        ring.draw(new Canvas(half));
        ring.setProgress(14, 7);
        ring.draw(new Canvas(sevenOf14));
        assertTrue(half.sameAs(sevenOf14));
    }
}
