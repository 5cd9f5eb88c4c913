/*
 * Drives RootView the way the host app does and checks the notice panel it builds. start builds
 * the view from a settings map, runs onStart and onResume, and lets frames pass. post hands a
 * notice bundle to onMonitor and waits for its animation, while touch, drag and swipe send motion
 * events at row positions worked out from the panel's layout and scroll. Results are read from the
 * panel's children and dataList, from the broadcasts Robolectric records, and from the counts
 * NotifierStats writes to shared preferences. Time moves only through frames, which steps the
 * paused main looper and the shadow clock together.
 */
package com.evrotia.goscreenlock.simpletheme.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.simpletheme.R;
import com.evrotia.goscreenlock.simpletheme.common.GuideConfig;
import com.evrotia.goscreenlock.simpletheme.notifier.model.AppInfoBean;
import com.evrotia.goscreenlock.simpletheme.notifier.model.BaseNotice;
import com.evrotia.goscreenlock.simpletheme.statistics.NotifierStats;
import com.evrotia.goscreenlock.simpletheme.view.ContentView;
import com.evrotia.goscreenlock.simpletheme.view.RootView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 13-21: the notice panel as the host app drives RootView, then the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class NoticePanelTest {
    /**
     * Built fresh in setUp; it gives each RootView its context and resources, and it holds the
     * content view.
     */
    private Activity activity;
    private RootView root;
    /**
     * Uptime of the last ACTION_DOWN; each later event of the same gesture reuses it as the
     * MotionEvent's down time.
     */
    private long downTime;
    /**
     * Read by settings when the map is built, so a test must set it before calling start.
     */
    private boolean privacy;
    /**
     * Offscreen target that frames draws into each step; its pixels are never read in these tests.
     */
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(360, 800, Bitmap.Config.ARGB_8888));

    /**
     * Clears the static instance of GuideConfig and NotifierStats by reflection, so they are
     * created again for this test's activity. It also resets the static preview flag and builds a
     * plain Activity to host the theme.
     */
    @Before
    public void setUp() throws Exception {
        // singletons that keep the first test's context
        for (Class<?> c : new Class<?>[] {GuideConfig.class, NotifierStats.class}) {
            // getDeclaredField throws if the field is not there, so setUp fails outright instead
            // of carrying state into the next test.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // A static field outlives each test, so it is set explicitly here rather than left as an
        // earlier test left it.
        RootView.sIsPreView = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds the map the host passes to RootView. Every listed flag is true except the two set
     * false, and every numeric entry is 0. Privacy comes from the field and the notifier switch
     * from the argument, while the screen size comes from the activity's display metrics.
     */
    private HashMap<String, Object> settings(boolean notifier) {
        HashMap<String, Object> s = new HashMap<>();
        for (String k : new String[] {"isdisplaydate", "islocksound", "isunlocksound", "isquake",
                "isportrait", "isusenotifierapp", "isusenotifierschedual", "isusenotifiersmsphone",
                "isusenotifiernews", "isUseNofifierCleanUpMemory", "isfullscreen"}) {
            s.put(k, true);
        }
        for (String k : new String[] {"ischinachannel", "isNotifierLight"}) {
            s.put(k, false);
        }
        s.put("isusenotifierprivate", privacy);
        for (String k : new String[] {"call", "sms", "batterystate", "batterylevel", "lockbg",
                "bgtype", "channelnumber", "apparchitecture", "navbarheight", "statusbarheight"}) {
            s.put(k, 0);
        }
        s.put("isusenotifier", notifier);
        s.put("dateformat", "default");
        s.put("istime24", 1);
        // Pixel size of the device set by the class qualifiers, read from the activity's
        // resources.
        s.put("screenwidth", activity.getResources().getDisplayMetrics().widthPixels);
        s.put("screenheight", activity.getResources().getDisplayMetrics().heightPixels);
        return s;
    }

    /** The host builds the theme when the screen locks and turns the screen on. */
    private void start(boolean notifier) {
        // Attaching the view before onStart lets it be laid out; frames(50) then runs the first
        // layout and any opening animation.
        root = new RootView(activity, settings(notifier));
        activity.setContentView(root);
        root.onStart(new Bundle());
        root.onResume();
        frames(50);
    }

    /**
     * Takes the theme's content view to be RootView's first child.
     */
    private ContentView content() {
        return (ContentView) root.getChildAt(0);
    }

    /**
     * Finds the InfoContainer by type among the content view's children. It returns null when none
     * was added, which the guide tests use to prove no panel exists.
     */
    private InfoContainer panel() {
        ViewGroup content = content();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof InfoContainer) {
                return (InfoContainer) content.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The cast fails for the larger InfoAdvertItemView row, which is read directly in job13.
     */
    private InfoItemView row(int i) {
        return (InfoItemView) panel().getChildAt(i);
    }

    /** Lets time pass frame by frame. The panel's animators repost themselves without delay, so
     *  each frame runs what falls due in it a bounded number of times rather than idling. */
    private void frames(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // One pass per 16 ms frame; for example, ms = 50 gives four passes, at t = 0, 16, 32 and
        // 48.
        for (long t = 0; t < ms; t += 16) {
            long end = SystemClock.uptimeMillis() + 16;
            for (int i = 0; i < 50; i++) {
                Duration next = looper.getNextScheduledTaskTime();
                // A zero duration means nothing is queued. A task due after this frame's end waits
                // for a later pass.
                if (next.isZero() || next.toMillis() > end) {
                    break;
                }
                looper.runOneTask();
            }
            // Running tasks may leave the clock short of the frame end; moving it to exactly that
            // end keeps passes 16 ms apart even when nothing was due.
            if (SystemClock.uptimeMillis() < end) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
            }
            // Drawing each pass lets views that advance their animation while drawing move on.
            root.draw(canvas);
        }
    }

    /**
     * The inner bundle carries type, id and string pairs under INFO_BUNDLE_KEY, and the outer
     * bundle is typed notifycation. keyValues alternates key and value; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Bundle notice(int type, long id, String... keyValues) {
        Bundle info = new Bundle();
        info.putInt("DRAG_TYPE_KEY", type);
        info.putLong("INFO_ID_KEY", id);
        for (int i = 0; i < keyValues.length; i += 2) {
            info.putString(keyValues[i], keyValues[i + 1]);
        }
        Bundle b = new Bundle();
        b.putString("type", "notifycation");
        b.putBundle("INFO_BUNDLE_KEY", info);
        return b;
    }

    /**
     * Type 0 notice. Its number 555 reappears as tel:555 in the dial intent of the right-swipe
     * test.
     */
    private static Bundle call(long id, String name, String number) {
        Bundle b = notice(0, id, "TITLE_KEY", name, "INFO_DATA2", "Missed call", "INFO_NUMBER", number);
        b.getBundle("INFO_BUNDLE_KEY").putInt("INFO_DISPLAYTYPE", 1);
        return b;
    }

    /**
     * Type 1 notice. Its INFO_NUMBER is what repeated SMS from one sender share in the merge
     * tests.
     */
    private static Bundle sms(long id, String name, String number, String text) {
        Bundle b = notice(1, id, "TITLE_KEY", name, "CONTENT_KEY", text, "INFO_NUMBER", number,
                "INFO_DATA2", "new messages");
        b.getBundle("INFO_BUNDLE_KEY").putInt("INFO_DISPLAYTYPE", 1);
        return b;
    }

    /**
     * Type 6 notice. Its label "Label of " plus the package is what privacy mode shows as the row
     * name.
     */
    private static Bundle app(long id, String pkg, String title, String text) {
        return notice(6, id, "PKG_KEY", pkg, "TITLE_KEY", title, "CONTENT_KEY", text,
                "LABEL_KEY", "Label of " + pkg);
    }

    /**
     * 500 ms lets an inserted row finish appearing before assertions read it.
     */
    private void post(Bundle b) {
        root.onMonitor(b);
        frames(500);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        // metaState is 0. Sending through RootView's dispatchTouchEvent lets the whole view tree
        // decide which view handles the event.
        MotionEvent ev = MotionEvent.obtain(downTime, now, action, x, y, 0);
        root.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /**
     * Six evenly spaced moves, 20 ms apart. For example, from x 40 to 280 each step adds (240 * i)
     * / 6 = 40 px, ending exactly at 280. If release is false the finger stays down, so a test can
     * check the state mid-gesture.
     */
    private void drag(int x0, int y0, int x1, int y1, boolean release) {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 6; i++) {
            frames(20);
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 6, y0 + (y1 - y0) * i / 6);
        }
        if (release) {
            touch(MotionEvent.ACTION_UP, x1, y1);
        }
    }

    /** Screen y of the middle of row i. */
    private int rowY(int i) {
        View v = panel().getChildAt(i);
        // Converts the row's middle from the panel's scrolled coordinates to screen y. For
        // example, an offset of 100, top 60, height 80 and scroll 0 give 100 + 60 + 40 - 0 = 200.
        return ContentView.contentTopOffset + v.getTop() + v.getHeight() / 2 - panel().getScrollY();
    }

    private void swipe(int i, boolean right) {
        // The drag runs between x 40 and 280 and is released. The 600 ms wait lets the row's
        // slide-out or bounce-back end.
        int y = rowY(i);
        drag(right ? 40 : 280, y, right ? 280 : 40, y, true);
        frames(600);
    }

    private static String text(android.widget.TextView v) {
        return v.getText().toString();
    }

    /**
     * Filters every broadcast sent through the application so far, in the order it was sent.
     */
    private static List<Intent> sent(String action) {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    /** The counts NotifierStats keeps, by operation: key "id~op~belong~sub~from~pkg~weather". */
    private static int count(String messageId, String op) {
        SharedPreferences p = RuntimeEnvironment.getApplication()
                .getSharedPreferences("go_locker_for_notifier", Context.MODE_PRIVATE);
        int n = 0;
        for (Map.Entry<String, ?> e : p.getAll().entrySet()) {
            // Only the id and operation fields are matched, so counts for every belong, sub, from,
            // pkg and weather value are summed. For example, two entries "3~click~…" holding 1
            // each give 2.
            String[] k = e.getKey().split("~");
            if (k[0].equals(messageId) && k[1].equals(op)) {
                // Values are cast to Integer; any other stored type throws ClassCastException.
                n += (Integer) e.getValue();
            }
        }
        return n;
    }

    /**
     * Notice types in dataList order, which the assertions compare with the row order on screen.
     */
    private List<Integer> types() {
        List<Integer> out = new ArrayList<>();
        for (Object o : panel().dataList) {
            out.add(((BaseNotice) o).getType());
        }
        return out;
    }

    /**
     * The panel starts hidden with alpha 0 and opens with the first notice. Four notices sent
     * together arrive one at a time: after 100 ms only the second row has come in, and after 1600
     * ms all five are there, newest first, as types 8, 6, 4, 1, 0.
     */
    @Test
    public void job13_eachNoticeTypeBecomesARowAndQueuedOnesFollowInTurn() throws Exception {
        start(true);
        assertEquals(0f, panel().getAlpha(), 0f);
        post(call(1, "Ann", "555"));
        assertEquals(1, panel().getChildCount());
        assertEquals(1f, panel().getAlpha(), 0f); // the panel opened
        assertEquals("Ann", text(row(0).name));
        assertEquals("Missed call", text(row(0).content));
        assertFalse(text(row(0).time).isEmpty());
        assertNotNull(((BitmapDrawable) row(0).icon.getDrawable()).getBitmap());

        // four more at once: they queue and follow one by one, newest on top
        File image = new File(activity.getCacheDir(), "big.png");
        // A real 40x20 PNG in the cache dir gives the type 8 notice an image path it can load.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The calendar notice has no CONTENT_KEY; the row's content is asserted to be its
        // INFO_PLACE.
        Bundle calendar = notice(4, 3, "TITLE_KEY", "Dentist", "INFO_PLACE", "Main St");
        root.onMonitor(sms(2, "Bob", "777", "Hi there"));
        root.onMonitor(calendar);
        root.onMonitor(app(4, "com.example.chat", "Cy", "Lunch?"));
        root.onMonitor(notice(8, 5, "TITLE_KEY", "News", "CONTENT_KEY", "Big story", "INFO_MID_KEY",
                "m5", "info_icon_path", image.getPath()));
        frames(100);
        assertEquals(2, panel().getChildCount());
        frames(1500);
        assertEquals(List.of(8, 6, 4, 1, 0), types());
        assertEquals(5, panel().getChildCount());
        // The type 8 notice is shown as an InfoAdvertItemView, so it is read through its own
        // title, content and image fields.
        InfoAdvertItemView big = (InfoAdvertItemView) panel().getChildAt(0);
        assertEquals("News", text(big.title));
        assertEquals("Big story", text(big.content));
        assertNotNull(big.image.getDrawable());
        assertEquals("Cy", text(row(1).name));
        assertEquals("Lunch?", text(row(1).content));
        assertEquals("Dentist", text(row(2).name));
        assertEquals("Main St", text(row(2).content));
        assertEquals("Bob", text(row(3).name));
        assertEquals("Hi there", text(row(3).content));
    }

    /**
     * In privacy mode the content becomes notifier_app_tail. The first app carries a label and
     * shows it, and the second has no LABEL_KEY and shows its title Di. The newer one sits at row
     * 0.
     */
    @Test
    public void inPrivacyModeAnAppRowIsNamedByItsLabelOrElseItsTitle() {
        privacy = true;
        start(true);
        post(app(1, "com.example.chat", "Ines Moreau", "one"));
        post(notice(6, 2, "PKG_KEY", "com.example.mail", "TITLE_KEY", "Di", "CONTENT_KEY", "two"));
        assertEquals("Di", text(row(0).name));
        assertEquals(activity.getString(R.string.notifier_app_tail), text(row(0).content));
        assertEquals("Label of com.example.chat", text(row(1).name));
    }

    /**
     * The second SMS from 777 updates the existing SMS row and moves it to the top, so there are
     * still two rows, as types [1, 6]. The second chat notice then lifts the app row back on top
     * as [6, 1], and each merged row shows its latest text.
     */
    @Test
    public void job14_repeatedNoticesFromOneSenderOrAppMergeIntoOneRow() {
        start(true);
        post(sms(1, "Bob", "777", "first"));
        post(app(2, "com.example.chat", "Cy", "one"));
        post(sms(3, "Bob", "777", "second"));
        assertEquals(List.of(1, 6), types());
        assertEquals(2, panel().getChildCount());
        assertEquals("second", text(row(0).content));
        assertEquals("one", text(row(1).content));
        post(app(4, "com.example.chat", "Cy", "two"));
        assertEquals(List.of(6, 1), types());
        assertEquals("two", text(row(0).content));
        assertEquals("second", text(row(1).content));
    }

    @Test
    public void anAppNoticeRepeatsAnotherOnlyWithinThreeSecondsEitherWay() {
        AppInfoBean[] beans = new AppInfoBean[2];
        for (int i = 0; i < 2; i++) {
            beans[i] = new AppInfoBean();
            beans[i].setPackageName("com.example.chat");
            beans[i].setTitle("Cy");
            beans[i].setContent("one");
        }
        beans[0].setShowTime(System.currentTimeMillis());
        // The two beans are equal except that their show times are an hour apart, far outside the
        // window the test's name gives, so tryAccept returns false.
        beans[1].setShowTime(beans[0].getTime() - 60 * 60 * 1000);
        assertFalse(beans[0].tryAccept(beans[1]));
    }

    /**
     * Each tap pushes the row right and lets it settle back to 0 within 600 ms. The loop expects
     * the click count under message id 3 to reach 1 and then 2, so clicks add up across taps.
     */
    @Test
    public void job15_tapBouncesTheRowAndCountsAClick() {
        start(true);
        post(call(1, "Ann", "555"));
        for (int n = 1; n <= 2; n++) {
            touch(MotionEvent.ACTION_DOWN, 160, rowY(0));
            frames(30);
            touch(MotionEvent.ACTION_UP, 160, rowY(0));
            frames(100);
            assertTrue(row(0).getTranslationX() > 0);
            frames(500);
            assertEquals(0f, row(0).getTranslationX(), 0f);
            assertEquals(n, count("3", "click"));
        }
    }

    /**
     * Row 1 is the older call, id 11, because the newer SMS sits on top. A left swipe removes it,
     * sends one removal broadcast with id 11 and counts one cancel, and the panel stays open.
     * Removing the last row empties dataList, hides the panel and sends a second broadcast with id
     * 12.
     */
    @Test
    public void job16_leftSwipeDeletesTheRowTellsTheHostAndClosesTheEmptyPanel() {
        start(true);
        post(call(11, "Ann", "555"));
        post(sms(12, "Bob", "777", "Hi"));
        swipe(1, false);
        assertEquals(1, panel().getChildCount());
        assertEquals(List.of(1), types());
        assertEquals("Bob", text(row(0).name));
        List<Intent> removed = sent("com.evrotia.goscreenlock.notifycation.NOTIFYCATION_REMOVE");
        assertEquals(1, removed.size());
        assertEquals(11L, removed.get(0).getLongExtra("INFO_ID_KEY", 0));
        assertEquals(1, count("3", "cancel"));
        assertEquals(1f, panel().getAlpha(), 0f);

        swipe(0, false);
        assertEquals(0, panel().getChildCount());
        assertTrue(panel().dataList.isEmpty());
        assertEquals(0f, panel().getAlpha(), 0f); // the panel closed
        assertEquals(12L, sent("com.evrotia.goscreenlock.notifycation.NOTIFYCATION_REMOVE")
                .get(1).getLongExtra("INFO_ID_KEY", 0));
    }

    /**
     * A right swipe on a call row sends an unlock broadcast with type 3 and a nested dial intent
     * for tel:555. It also sends an opened broadcast with the notice id and counts one enter.
     */
    @Test
    public void job17_rightSwipeOpensTheRowThroughTheUnlockBroadcast() {
        start(true);
        post(call(21, "Ann", "555"));
        swipe(0, true);
        List<Intent> unlock = sent("com.evrotia.goscreenlock.unlock");
        assertEquals(1, unlock.size());
        assertEquals(3, unlock.get(0).getIntExtra("type", -1));
        // The intent sits under the key shareIntent inside a bundle that is itself stored under
        // shareIntent.
        Intent open = unlock.get(0).getBundleExtra("shareIntent").getParcelable("shareIntent");
        assertEquals(Intent.ACTION_DIAL, open.getAction());
        assertEquals("tel:555", open.getDataString());
        assertEquals(21L, sent("com.evrotia.goscreenlock.notifycation.NOTIFYCATION_OPENED")
                .get(0).getLongExtra("INFO_ID_KEY", 0));
        assertEquals(1, count("3", "enter"));
    }

    /**
     * Six app rows make the content taller than the panel, and max is the furthest scroll allowed.
     * While held, a 200 px drag down pulls scrollY below 0, and on release it settles at 0. A 450
     * px drag up carries it past max, and on release it settles at exactly max.
     */
    @Test
    public void job18_thePanelScrollsAndReboundsPastItsEnds() {
        start(true);
        for (int i = 0; i < 6; i++) {
            post(app(i, "com.example.app" + i, "T" + i, "text " + i));
        }
        InfoContainer panel = panel();
        int max = panel.contentHeight - panel.height;
        // The upper bound keeps max below the 450 px used by the later upward drag.
        assertTrue(max > 0 && max < 400);
        int top = ContentView.contentTopOffset;

        drag(160, top + 20, 160, top + 220, false); // down, past the top
        assertTrue(panel.getScrollY() < 0);
        touch(MotionEvent.ACTION_UP, 160, top + 220);
        frames(500);
        assertEquals(0, panel.getScrollY());

        drag(160, top + 460, 160, top + 10, false); // up by 450, past the bottom
        assertTrue(panel.getScrollY() > max);
        touch(MotionEvent.ACTION_UP, 160, top + 10);
        frames(500);
        assertEquals(max, panel.getScrollY());
    }

    /**
     * Two lock and unlock cycles with the notifier off show no panel. The third lock screen shows
     * a single guide row with the guide strings, and the fourth shows none. With the unlock count
     * set back to 2 the guide row appears again. Opening it sends the select-apps action in the
     * last unlock broadcast, and after that no guide appears.
     */
    @Test
    public void job19_guideNoticeOnceAfterTheSecondUnlock() {
        for (int unlock = 0; unlock < 2; unlock++) {
            start(false);
            assertNull(panel());
            content().sendUnlock();
            root.onDestroy();
        }
        start(false);
        assertEquals(1, panel().getChildCount());
        assertTrue(panel().isGuideItem(0));
        assertEquals(activity.getString(R.string.guide_notifier_title), text(row(0).name));
        assertEquals(activity.getString(R.string.guide_notifier_content), text(row(0).content));
        root.onDestroy();
        start(false); // not on the next lock screen
        assertNull(panel());
        root.onDestroy();

        GuideConfig.getInstance(activity).setUnlockedCount(2);
        start(false);
        swipe(0, true); // opening it asks the host to pick the notifier's apps
        List<Intent> unlock = sent("com.evrotia.goscreenlock.unlock");
        Intent open = unlock.get(unlock.size() - 1).getBundleExtra("shareIntent").getParcelable("shareIntent");
        assertEquals("com.evrotia.goscreenlock.notifier.for_select_apps", open.getAction());
        root.onDestroy();

        start(false);
        assertNull(panel());
    }

    /**
     * With targetSdkVersion lowered to N, one unlock still brings GuideConfig's count to 1. The
     * finally block restores the value on the shared ApplicationInfo for the tests that follow.
     */
    @Test
    public void guideSettingsOpenWhereWorldReadableFilesAreRefused() {
        int target = activity.getApplicationInfo().targetSdkVersion;
        activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        try {
            start(false);
            content().sendUnlock();
            assertEquals(1, GuideConfig.getInstance(activity).getUnlockedCount());
        } finally {
            activity.getApplicationInfo().targetSdkVersion = target;
        }
    }

    /**
     * Posting alone counts no show. Each onPause and onResume pair counts one show for the row on
     * screen under message id 5, first 1 and then 2. The unlock is counted under message id *.
     */
    @Test
    public void job20_showClickCancelOpenAndUnlockAreCounted() {
        start(true);
        post(app(1, "com.example.chat", "Cy", "one"));
        assertEquals(0, count("5", "show"));
        root.onPause(); // screen off and on again: the rows on show are counted
        root.onResume();
        assertEquals(1, count("5", "show"));
        root.onPause();
        root.onResume();
        assertEquals(2, count("5", "show"));
        content().sendUnlock();
        assertEquals(1, count("*", "unlock"));
    }

    @Test
    public void job21_rowTimesRefreshEachMinute() {
        start(true);
        post(call(1, "Ann", "555"));
        String before = text(row(0).time);
        // the notice is five minutes old by the next tick (the stamp is wall-clock time)
        BaseNotice notice = (BaseNotice) panel().dataList.get(0);
        // Moves the notice's stamp back five minutes, so the tick that follows must render a
        // different age that contains 5.
        notice.setShowTime(notice.getTime() - 5 * 60 * 1000);
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        frames(50);
        assertNotEquals(before, text(row(0).time));
        assertTrue(text(row(0).time).contains("5"));
    }

    /**
     * After onPause and onStop the panel has no child views. The next three notices still end as
     * two rows, types [1, 6], with the last SMS merged into the top row and the app row below it.
     */
    @Test
    public void whileTheScreenIsOffNoticesAddWithoutAnimationAndStillMerge() {
        start(true);
        post(sms(1, "Bob", "777", "before"));
        root.onPause();
        root.onStop(); // screen off: the panel is emptied
        assertEquals(0, panel().getChildCount());

        post(sms(2, "Bob", "777", "after")); // a sender the panel showed before
        post(app(3, "com.example.chat", "Cy", "one"));
        post(sms(4, "Bob", "777", "again"));
        assertEquals(List.of(1, 6), types());
        assertEquals(2, panel().getChildCount());
        assertEquals("again", text(row(0).content));
        assertEquals("one", text(row(1).content));
    }
}
