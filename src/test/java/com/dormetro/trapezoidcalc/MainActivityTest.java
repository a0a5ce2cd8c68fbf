package com.dormetro.trapezoidcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Parallel to FIELDS: index i labels input or result i, so shared text and unit suffixes can
     * be checked pair by pair.
     */
    private static final int[] LABELS = {R.id.tzt1, R.id.tzt2, R.id.tzt3, R.id.tzt4, R.id.tzt5,
            R.id.tzt6, R.id.tzt7, R.id.tzt8, R.id.tzt9, R.id.tzt10, R.id.tzt11, R.id.tzt12,
            R.id.tzt13, R.id.tzt14};
    /**
     * Indexes 0 to 3 are the four typed lengths; 4 to 7 are the angles, then height, median, the
     * two diagonals, perimeter and area.
     */
    private static final int[] FIELDS = {R.id.tze1, R.id.tze2, R.id.tze3, R.id.tze4, R.id.tze5,
            R.id.tze6, R.id.tze7, R.id.tze8, R.id.tze9, R.id.tze10, R.id.tze11, R.id.tze12,
            R.id.tze13, R.id.tze14};

    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so its views, spinner and
        // ads exist before any test touches them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills inputs in FIELDS order, so four values set a, b, c and d; each setText fires the
     * activity's watchers, so results are ready when this returns.
     */
    private void type(String... inputs) {
        for (int i = 0; i < inputs.length; i++) {
            ((EditText) activity.findViewById(FIELDS[i])).setText(inputs[i]);
        }
    }

    private boolean interstitialLoaded() throws Exception {
        Field field = MainActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return ((InterstitialAd) field.get(activity)).isLoaded();
    }

    /**
     * Checks that a chooser was started and returns the intent it wraps, which carries the actual
     * share.
     */
    private Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void startShowsMeterLabelsFormulaUnitsAndBanner() {
        assertEquals("Long base a (m)", text(R.id.tzt1));
        assertEquals("Angle \u03b1", text(R.id.tzt5));
        assertEquals("Area A (sq.m)", text(R.id.tzt14));
        assertEquals(activity.formulaText, text(R.id.trapezoidformula));
        Spinner spinner = activity.findViewById(R.id.trapezoidunitspinner);
        // Six units are offered, from meter at position 0 to yard at position 5.
        assertEquals(6, spinner.getCount());
        assertEquals("yard (yd)", spinner.getItemAtPosition(5));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void typingTheFourLengthsFillsTheResults() {
        // a=10, b=5, c=4, d=5 is an isosceles trapezoid: each leg spans (10-4)/2=3 across, so h=4
        // (3-4-5 triangle), α=atan(4/3)=53.13°, γ=180-53.13=126.87°, median (10+4)/2=7, diagonals
        // √(7²+4²)=√65, P=24, A=7·4=28.
        type("10", "5", "4", "5");
        // Angles are shown with two decimals in the default locale, so the expected text is built
        // the same way rather than hard-coded.
        NumberFormat angle = NumberFormat.getInstance();
        angle.setMinimumFractionDigits(2);
        angle.setMaximumFractionDigits(2);
        assertEquals(angle.format(53.13), text(R.id.tze5));
        assertEquals(angle.format(53.13), text(R.id.tze6));
        assertEquals(angle.format(126.87), text(R.id.tze7));
        assertEquals(angle.format(126.87), text(R.id.tze8));
        // Computed values are compared within 1e-9, so rounding in the computation does not fail
        // them; 7.0 and 24.0 are checked as exact text.
        assertEquals(4.0, Double.parseDouble(text(R.id.tze9)), 1e-9);
        assertEquals("7.0", text(R.id.tze10));
        assertEquals(Math.sqrt(65), Double.parseDouble(text(R.id.tze11)), 1e-9);
        assertEquals(Math.sqrt(65), Double.parseDouble(text(R.id.tze12)), 1e-9);
        assertEquals("24.0", text(R.id.tze13));
        assertEquals(28.0, Double.parseDouble(text(R.id.tze14)), 1e-9);
    }

    @Test
    public void loneDotBecomesZeroPointAndAnEmptyInputBlanksTheResults() {
        // All four values are retyped each round, so the blanking seen comes only from the one
        // input cleared in that round.
        for (int i = 0; i < 4; i++) {
            type("10", "5", "4", "5");
            EditText input = activity.findViewById(FIELDS[i]);
            input.setText(".");
            // The activity rewrites a lone "." as "0.".
            assertEquals("0.", input.getText().toString());
            input.setText("");
            // Indexes 4 to 13 are every derived result, all of which must empty.
            for (int result = 4; result < 14; result++) {
                assertEquals("", text(FIELDS[result]));
            }
        }
    }

    @Test
    public void eachUnitSetsTheSuffixesAndKeepsTheNumbers() {
        String[] plain = {" (m)", " (cm)", " (mm)", " (in)", " (ft)", " (yd)"};
        String[] squared = {" (sq.m)", " (sq.cm)", " (sq.mm)", " (sq.in)", " (sq.ft)", " (sq.yd)"};
        String[] names = {"Long base a", "Side b", "Short base c", "Side d", "Angle \u03b1",
                "Angle \u03b2", "Angle \u03b3", "Angle \u03b4", "Height h", "Median m", "Diagonal x",
                "Diagonal y", "Perimeter P", "Area A"};
        type("10", "5", "4", "5");
        Spinner spinner = activity.findViewById(R.id.trapezoidunitspinner);
        // Walks down from yard to meter, so meter is also checked after a real change away from
        // it.
        for (int unit = 5; unit >= 0; unit--) {
            spinner.setSelection(unit);
            // The spinner's selection callback runs only once the main looper has run its posted
            // work.
            shadowOf(Looper.getMainLooper()).idle();
            for (int label = 0; label < 14; label++) {
                // Area (index 13) takes the squared unit, the four angles (4 to 7) take none, and
                // every length takes the plain unit.
                String suffix = label == 13 ? squared[unit] : label >= 4 && label < 8 ? "" : plain[unit];
                assertEquals(names[label] + suffix, text(LABELS[label]));
            }
            // Changing the unit only relabels: the typed a and the perimeter keep their numbers,
            // with no conversion.
            assertEquals("10", text(R.id.tze1));
            assertEquals("24.0", text(R.id.tze13));
        }
    }

    @Test
    public void clearEmptiesTheFormFocusesTheFirstInputAndShowsTheInterstitial() throws Exception {
        type("10", "5", "4", "5");
        // The load posted during setup has run by now, so the interstitial is ready to show.
        assertTrue(interstitialLoaded());
        activity.findViewById(R.id.trapezoidclear).performClick();
        for (int field : FIELDS) {
            assertEquals("", text(field));
        }
        // Clear moves focus back to the first input.
        assertTrue(activity.findViewById(R.id.tze1).isFocused());
        // Shown, so no longer loaded, and its closing asks for the next one.
        assertFalse(interstitialLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(interstitialLoaded());
    }

    @Test
    public void clearOfAnIncompleteFormShowsNoInterstitial() throws Exception {
        // Only three of four inputs are filled.
        type("10", "5", "4");
        activity.findViewById(R.id.trapezoidclear).performClick();
        assertEquals("", text(R.id.tze1));
        // Still loaded, so clear did not show the interstitial for an incomplete form.
        assertTrue(interstitialLoaded());
    }

    @Test
    public void shareSendsEveryLabelAndValueWithADatedSubject() {
        type("10", "5", "4", "5");
        activity.findViewById(R.id.trapezoidshare).performClick();
        Intent send = chosen(shadow.getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        for (int i = 0; i < 14; i++) {
            // Each line of the shared text is "label : value" with a newline, for all 14 rows.
            assertTrue(shared.contains(text(LABELS[i]) + " : " + text(FIELDS[i]) + "\n"));
        }
        Calendar now = Calendar.getInstance();
        String month = activity.getResources().getStringArray(R.array.month_array)[now.get(Calendar.MONTH)];
        String day = String.format("%02d", now.get(Calendar.DAY_OF_MONTH));
        // The subject is the app name, month name from month_array, two-digit day and year,
        // followed by a space; anything after that space is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(
                "Trapezoid Calculator - " + month + " " + day + ", " + now.get(Calendar.YEAR) + " "));

        // The action-bar share item must send the very same text as the share button.
        shadow.clickMenuItem(R.id.rsharemenu);
        assertEquals(shared, chosen(shadow.getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithAnEmptyInputStartsNothing() {
        type("10", "5", "4");
        activity.findViewById(R.id.trapezoidshare).performClick();
        shadow.clickMenuItem(R.id.rsharemenu);
        // getNextStartedActivity gives the oldest intent started and not yet taken, so null proves
        // that neither the button nor the menu item started anything.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void menuInflatesAndItsItemsStartTheirIntents() {
        // The PopupMenu only supplies an empty Menu for the activity to inflate into.
        Menu menu = new PopupMenu(activity, null).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(6, menu.size());

        shadow.clickMenuItem(R.id.ratemenu);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store page of this app's own package.
        assertEquals("market://details?id=com.dormetro.trapezoidcalc", rate.getDataString());

        shadow.clickMenuItem(R.id.sparklemenu);
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("market://search?q=pub:"));

        shadow.clickMenuItem(R.id.sharemenu);
        Intent send = chosen(shadow.getNextStartedActivity());
        // The menu's share sends the fixed share-details text, not the calculator's results.
        assertEquals(activity.getString(R.string.sharedetails_name), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Clicks a menu item, checks that its intent targets the given screen, builds that screen from
     * the intent and returns the text of its first content view, which must be a TextView.
     */
    private String screenText(Class<? extends Activity> screen, int item) {
        shadow.clickMenuItem(item);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        ViewGroup content = opened.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void specificationsMenuOpensItsScreen() {
        assertTrue(screenText(SpecificationsActivity.class, R.id.specificationmenu).contains("perimeter"));
    }

    @Test
    public void aboutMenuOpensItsScreen() {
        String about = screenText(AboutActivity.class, R.id.aboutmenu);
        assertTrue(about.contains("Version 1.0"));
        assertTrue(about.contains("Example Publisher"));
    }
}
