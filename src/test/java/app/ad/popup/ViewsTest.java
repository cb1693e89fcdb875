/*
 * Robolectric tests of the tip toasts and tip view, ScreenUtil, and the video adapters' binding
 * and image loading. Native graphics mode lets real PNGs decode, and the fixed 400x700 dp screen
 * at 440 dpi makes pixel sizes predictable. Each test gets a new TipsToastManager and a fresh
 * 64x64 PNG, whose file URI replaces U in the JSON items.
 */
package app.ad.popup;

import static android.view.View.MeasureSpec.*;
import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowToast.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.net.ConnectivityManager;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.*;
import com.android.pottery.App;
import com.android.pottery.comment.bean.VideoInfo;
import com.android.pottery.start.MainActivity;
import com.android.pottery.user.adapter.*;
import com.google.gson.*;
import com.pottery.straighten.berate.R;
import java.io.*;
import java.util.*;
import lib.main.common.util.PrefsHelper;
import lib.main.core.init.AppInitializer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp-440dpi")
public class ViewsTest {
    TipsToastManager t;
    String u;

    @Before
    public void reset() throws Exception {
        TipsToastManager.instance = null;
        t = TipsToastManager.getInstance();
        File f = File.createTempFile("cov", ".png");
        try (OutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        u = f.toURI().toString();
    }

    static JsonObject app(String k) {
        // Returns a live object inside app_config, so edits are seen by the next settings read.
        return AppInitializer.getInstance().settings.getAsJsonObject("app_config").getAsJsonObject(k);
    }

    List<VideoInfo> list(String... items) {
        List<VideoInfo> l = new ArrayList<>();
        // String.valueOf turns a null item into "null", which Gson parses to a null entry. Items
        // are lenient JSON with single quotes and unquoted names.
        for (String s : items) l.add(new Gson().fromJson(String.valueOf(s).replace("U", u), VideoInfo.class));
        return l;
    }

    static RecyclerView show(RecyclerView.Adapter<?> ad) {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        // Four columns. Measuring and laying out at a fixed 1100x1900 px creates the view holders
        // that at looks up.
        rv.setLayoutManager(new GridLayoutManager(a, 4));
        rv.setAdapter(ad);
        a.setContentView(rv);
        rv.measure(makeMeasureSpec(1100, EXACTLY), makeMeasureSpec(1900, EXACTLY));
        rv.layout(0, 0, 1100, 1900);
        return rv;
    }

    static <V extends View> V at(RecyclerView rv, int i, int id) {
        View v = rv.findViewHolderForAdapterPosition(i).itemView;
        // An id of 0 returns the item view itself; the cast is unchecked.
        return id == 0 ? (V) v : v.findViewById(id);
    }

    // Polls until a decoded bitmap replaces old
    static int loaded(ImageView v, Drawable old) throws Exception {
        // Up to 300 rounds of idling plus 10 ms sleeps. If no bitmap arrives, the cast or
        // getBitmap below throws and the test errors.
        for (int i = 0; i < 300 && (v.getDrawable() == old || !(v.getDrawable() instanceof BitmapDrawable)); i++) {
            idleMainLooper();
            Thread.sleep(10);
        }
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void tipsRepeatMessageAndView() {
        t.showTips("");
        t.showTips("1");
        // The empty type shows nothing, so this text comes from type "1".
        assertEquals("Watch a short ad to unlock VIP videos", getTextOfLatestToast());
        idleMainLooper(7, SECONDS);
        // There is still one toast after seven seconds, so no repeat fires that soon.
        assertEquals(1, shownToastCount());
        idleMainLooper(1, SECONDS);
        t.cancelRepeat();
        t.showTips("13");
        idleMainLooper(8, SECONDS);
        // After eight seconds, the repeat for type "13" shows its own text.
        assertEquals("Watch a short ad to follow the anchor", getTextOfLatestToast());
        t.cancelRepeat();
        idleMainLooper(30, SECONDS);
        t.showMessage("hi");
        // Count and latest text are checked together: five toasts so far, and showMessage shows
        // its text unchanged.
        assertEquals("5hi", shownToastCount() + getTextOfLatestToast());
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup d = (ViewGroup) a.getWindow().getDecorView();
        int n = d.getChildCount();
        for (int i = 0; i < 2; i++) t.showTipsView(a, i);
        // Two calls leave only one extra child, so the tip view is never stacked.
        assertEquals(n + 1, d.getChildCount());
        assertEquals("Finish the task to unlock", ((TextView) d.findViewById(R.id.reward_tips)).getText().toString());
        t.removeTipsView(a);
        assertNull(d.findViewById(R.id.reward_tips));
        t.showTipsView(a, 0);
        idleMainLooper(2900, MILLISECONDS);
        assertNotNull(d.findViewById(R.id.reward_tips));
        idleMainLooper(100, MILLISECONDS);
        // Shown on its own, the tip view removes itself after 3000 ms: it is present at 2900 and
        // gone at 3000.
        assertNull(d.findViewById(R.id.reward_tips));
    }

    @Test
    public void tipsNeedSwitchAndText() {
        JsonObject p = app("video_ad_popup");
        p.addProperty("offon", "0");
        t.showTips("1");
        p.addProperty("offon", "1");
        // With the switch on but an empty vip text, still nothing shows.
        p.addProperty("vip", "");
        t.showTips("1");
        idleMainLooper(20, SECONDS);
        assertEquals(0, shownToastCount());
        // A non-numeric show_second does not stop type "2": two toasts appear within three
        // seconds.
        p.addProperty("show_second", "x");
        t.showTips("2");
        idleMainLooper(3, SECONDS);
        assertEquals(2, shownToastCount());
        // Turning the switch off afterwards stops further repeats, so the switch is read on each
        // repeat.
        p.addProperty("offon", "0");
        idleMainLooper(20, SECONDS);
        assertEquals(2, shownToastCount());
    }

    @Test
    public void screenUtil() {
        ScreenUtil s = ScreenUtil.getInstance();
        // At 440 dpi one dp is 2.75 px. So 10 dp is 27.5 px, expected as 28; 100 px is about 36.4
        // dp, expected as 36; and 400 and 700 dp give 1100 and 1925 px.
        assertArrayEquals(new float[]{28, 36, 1100, 1925, 400, 66}, new float[]{s.dpToPx(10), s.pxToDp(100), s.getScreenWidth(), s.getScreenHeight(), s.getScreenWidthDp(), s.getStatusBarHeight(App.getInstance())}, 0);
        FrameLayout p = new FrameLayout(App.getInstance());
        View v = new View(p.getContext());
        p.addView(v);
        // Removing an already detached view, or null, is accepted without an error.
        for (View x : new View[]{v, v, null}) s.removeFromParent(x);
        assertEquals(0, p.getChildCount());
    }

    @Test
    public void adaptersBindItems() throws Exception {
        // The second item is null, so position 1 binds a null item.
        List<VideoInfo> l = list("{nickname:' Ann ',num:'12345',cover_url:'U',avatar:'U'}", null, "{nickname:'Bob',num:'99',title:'Hi',cover_url:'U',url:'U'}");
        RecyclerView rv = show(new AnchorVideoAdapter(l));
        String x = "";
        for (int i : new int[]{0, 2}) for (int id : new int[]{R.id.item_user_name, R.id.item_look_num, R.id.item_signtrue}) x += ((TextView) at(rv, i, id)).getText() + "|";
        // For positions 0 and 2: " Ann " is trimmed, 12345 shows as 1.2w, 99 stays as it is, and a
        // missing title gives an empty field.
        assertEquals("Ann|1.2w||Bob|99|Hi|", x);
        assertEquals(781, at(rv, 2, R.id.item_index_item).getLayoutParams().height);
        assertEquals(64, loaded(at(rv, 0, R.id.item_iv_icon), null));
        assertEquals(64, loaded(at(rv, 0, R.id.item_user_icon), null));
        assertNull(((ImageView) at(rv, 1, R.id.item_private)).getDrawable());
        rv = show(new AnchorMiniAdapter(l));
        assertEquals(228, at(rv, 2, R.id.item_index_item).getLayoutParams().width);
        assertEquals(64, loaded(at(rv, 2, R.id.item_iv_icon), null));
        rv = show(new ImageBannerAdapter(l.subList(1, 3)));
        assertEquals(64, loaded(at(rv, 0, 0), null));
        assertNull(((ImageView) at(rv, 1, 0)).getDrawable());
    }

    @Test
    public void offlineBlurUnlessOffOrLimited() throws Exception {
        // There is no active network for the whole test.
        shadowOf(App.getInstance().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        for (String c : new String[]{"1", "0", "1L"}) {
            // The first character sets is_blur, and a second character turns on the limited flag,
            // so "1L" means blur on and limited.
            app("default_image_config").addProperty("is_blur", c.substring(0, 1));
            PrefsHelper.prefs.edit().putBoolean("limited", c.length() > 1).commit();
            ImageView iv = at(show(new AnchorVideoAdapter(list("{cover_url:'U'}"))), 0, R.id.item_iv_icon);
            Drawable d = iv.getDrawable();
            // Only blur on and not limited sets a drawable at once and ends with an 8-pixel-wide
            // bitmap instead of 64. c is the failure message that names the case.
            assertEquals(c, c.equals("1"), d != null);
            assertEquals(c, c.equals("1") ? 8 : 64, loaded(iv, d));
        }
    }
}
