/*
 * Trapezoid calculator screen: the user types the long base a, side b, short base c and side d,
 * and each edit to any of those four fields either recomputes every result into the output fields
 * or blanks them all while any input is empty. Results live twice: as double fields filled by
 * computeResults, and as the text of the output fields. shareResults recomputes and then builds
 * its message from the label and output texts, so the message shows whatever unit suffix the
 * spinner last put on the labels. The spinner changes only those suffixes and converts no value.
 * onCreate has to look up the views, set up the number format and load the resource strings before
 * any listener can fire; it also loads the banner and interstitial ads, and the banner then
 * follows the activity's pause, resume and destroy.
 */
package com.dormetro.trapezoidcalc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.NumberFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    /**
     * Banner ad that its listener shows or hides, and that is paused, resumed and destroyed along
     * with the activity.
     */
    private AdView adView;
    private AdRequest adRequest;
    /**
     * Full-screen ad loaded in onCreate and reloaded each time it is closed, so later
     * showInterstitialAd calls can find one ready.
     */
    private InterstitialAd interstitialAd;

    /**
     * Picks which unit suffix is appended to the labels; its positions index unitNames.
     */
    private Spinner unitSpinner;

    private Button shareButton;
    private Button clearButton;

    /**
     * Captions for every input and result; their current text, including any unit suffix, becomes
     * the left side of each line in shareText.
     */
    private TextView
            baseLongLabel,
            sideBLabel,
            baseShortLabel,
            sideDLabel,
            angleALabel,
            angleBLabel,
            angleCLabel,
            angleDLabel,
            heightLabel,
            medianLabel,
            diagonalACLabel,
            diagonalBDLabel,
            perimeterLabel,
            areaLabel,
            formulaView;
    /**
     * The first four fields are user inputs with text watchers; the rest hold results and are
     * written only by computeResults, the watchers' blanking branch and the clear button, with no
     * watchers of their own.
     */
    private EditText
        baseLongInput,
        sideBInput,
        baseShortInput,
        sideDInput,
        angleAOutput,
        angleBOutput,
        angleCOutput,
        angleDOutput,
        heightOutput,
        medianOutput,
        diagonalACOutput,
        diagonalBDOutput,
        perimeterOutput,
        areaOutput;

    /**
     * Strings loaded in onCreate; the *Name values are label stems that the spinner listener joins
     * with a unit suffix, and shareText keeps the last message built by shareResults.
     */
    public String
        unitsName,
        shareText,
        baseLongName,
        sideBName,
        baseShortName,
        sideDName,
        angleAName,
        angleBName,
        angleCName,
        angleDName,
        heightName,
        medianName,
        diagonalACName,
        diagonalBDName,
        perimeterName,
        areaName;
    /**
     * Order matters: positions 0 to 5 here match the selectedUnit branches in the spinner
     * listener, from meters through yards.
     */
    public String[] unitNames = new String[]{
            "meter (m)",
            "centimeter (cm)",
            "millimeter (mm)",
            "inch (in)",
            "feet (ft)",
            "yard (yd)",
    };

    /**
     * Set in onCreate and used only for the four angles; the other results are written with
     * String.valueOf at full double precision.
     */
    NumberFormat numberFormat;

    /**
     * Reloaded on every share and indexed by Calendar.MONTH, which counts from 0 for January, so
     * the resource array must list the months in order starting with January.
     */
    String[] monthNames;

    /**
     * Linear suffixes go on every length label and square suffixes only on the area label; angle
     * labels get no suffix.
     */
    public String
            meterSuffix,
            centimeterSuffix,
            millimeterSuffix,
            inchSuffix,
            feetSuffix,
            yardSuffix,
            squareMeterSuffix,
            squareCentimeterSuffix,
            squareMillimeterSuffix,
            squareInchSuffix,
            squareFeetSuffix,
            squareYardSuffix;

    /**
     * Reference text for formulaView, with alpha to delta as the angles at A to D; a, b, c and d
     * are baseLong, sideB, baseShort and sideD, and x and y are diagonalAC and diagonalBD,
     * matching the steps in computeResults.
     */
    public String formulaText = "\u03b1 = arccos(((d * d) + ((a - c) * (a - c)) - (b * b)) / (2 * d * (a - c)))" +
            "\n\u03b2 = arccos(((b * b) + ((a - c) * (a - c)) - (d * d)) / (2 * b * (a - c)))" +
            "\n\u03b3 = 180 - \u03b2" +
            "\n\u03b4 = 180 - \u03b1" +
            "\nh = b * sin(\u03b2) = b * sin(\u03b3) = d * sin(\u03b1) = d * sin(\u03b4)" +
            "\nm = (a + c) / 2" +
            "\nx = \u221A((a * a) + (d * d) - (2 * a * d * cos(\u03b1)))" +
            "\ny = \u221A((a * a) + (b * b) - (2 * a * b * cos(\u03b2)))" +
            "\nP = a + b + c + d" +
            "\nA = ((a + c) / 2) * h";

    /**
     * Local time captured by shareResults to build the share subject.
     */
    private int
            year,
            month,
            day,
            hour,
            minute;
    /**
     * Spinner position, written and read only inside the spinner listener.
     */
    int selectedUnit = 0;
    /**
     * Last values from computeResults, with lengths in the unit the user typed and angles in
     * degrees; the clear button sets them all back to zero.
     */
    double
            baseLong = 0.0,
            sideB = 0.0,
            baseShort = 0.0,
            sideD = 0.0,
            angleA = 0.0,
            angleB = 0.0,
            angleC = 0.0,
            angleD = 0.0,
            height = 0.0,
            median = 0.0,
            diagonalAC = 0.0,
            diagonalBD = 0.0,
            perimeter = 0.0,
            area = 0.0;

    /**
     * Prepends filler until s is two characters long, so "7" becomes "07" while "12" and anything
     * longer come back unchanged; used for the day and the minute in the share timestamp.
     */
    private static String padLeft(String s, String filler) {
        for (int length = s.length(); length < 2; length++) {
            s = filler + s;
        }
        return s;
    }

    /**
     * Parses the four inputs, derives every result and writes it to the output fields. Callers
     * first check that all four inputs have text. Double.parseDouble throws NumberFormatException
     * on text it cannot read, such as a lone dot, which is why the watchers rewrite "." to "0."
     * before this can run.
     */
    private void computeResults() {
        baseLong = Double.parseDouble(baseLongInput.getText().toString());
        sideB = Double.parseDouble(sideBInput.getText().toString());
        baseShort = Double.parseDouble(baseShortInput.getText().toString());
        sideD = Double.parseDouble(sideDInput.getText().toString());
        // Law of cosines in the triangle made of leg d, leg b and the base difference a - c: cos A
        // = (d² + (a-c)² - b²) / (2d(a-c)). Example a=10, b=5, c=4, d=5: (25 + 36 - 25) / 60 =
        // 0.6, so angleA ≈ 53.13 degrees. When a equals c, or the four lengths cannot close such a
        // triangle, the ratio is undefined or outside -1..1, acos returns NaN, and that NaN
        // carries into the height, diagonals and area below.
        angleA = Math.toDegrees(Math.acos(((sideD * sideD) + ((baseLong - baseShort) * (baseLong - baseShort)) - (sideB * sideB)) / (2.0 * sideD * (baseLong - baseShort))));
        // Same rule at the other end of the long base with b and d swapped; in the example it is
        // also 0.6, so angleB ≈ 53.13.
        angleB = Math.toDegrees(Math.acos(((sideB * sideB) + ((baseLong - baseShort) * (baseLong - baseShort)) - (sideD * sideD)) / (2.0 * sideB * (baseLong - baseShort))));
        // The bases are parallel, so each top angle is the supplement of the base angle on the
        // same leg: 180 - 53.13 = 126.87 in the example.
        angleC = 180.0 - angleB;
        angleD = 180.0 - angleA;
        // Leg b times the sine of its base angle, converted back to radians for Math.sin: 5 × 0.8
        // = 4 in the example.
        height = sideB * Math.sin(Math.toRadians(angleB));
        // (10 + 4) / 2 = 7 in the example.
        median = (baseLong + baseShort) / 2.0;
        // Law of cosines on sides a and d around angle A: √(100 + 25 - 2·10·5·0.6) = √65 ≈ 8.06 in
        // the example; the next line does the same with b around angle B.
        diagonalAC = Math.sqrt(((baseLong * baseLong) + (sideD * sideD) - (2.0 * baseLong * sideD * Math.cos(Math.toRadians(angleA)))));
        diagonalBD = Math.sqrt(((baseLong * baseLong) + (sideB * sideB) - (2.0 * baseLong * sideB * Math.cos(Math.toRadians(angleB)))));
        // 10 + 5 + 4 + 5 = 24 in the example, and the area on the next line is 7 × 4 = 28.
        perimeter = baseLong + sideB + baseShort + sideD;
        area = ((baseLong + baseShort) / 2.0) * height;
        // Angles go through the locale's number format with exactly two decimals; the remaining
        // results are written unrounded.
        angleAOutput.setText(numberFormat.format(angleA));
        angleBOutput.setText(numberFormat.format(angleB));
        angleCOutput.setText(numberFormat.format(angleC));
        angleDOutput.setText(numberFormat.format(angleD));
        heightOutput.setText(String.valueOf(height));
        medianOutput.setText(String.valueOf(median));
        diagonalACOutput.setText(String.valueOf(diagonalAC));
        diagonalBDOutput.setText(String.valueOf(diagonalBD));
        perimeterOutput.setText(String.valueOf(perimeter));
        areaOutput.setText(String.valueOf(area));
    }

    /**
     * Recomputes from the current inputs, then sends a plain-text summary through the system share
     * chooser. It does nothing when any input is blank after trimming, so both the share button
     * and the share-results menu item do nothing on an incomplete form.
     */
    private void shareResults() {
        if (baseLongInput.getText().toString().trim().length() != 0
                && sideBInput.getText().toString().trim().length() != 0
                && baseShortInput.getText().toString().trim().length() != 0
                && sideDInput.getText().toString().trim().length() != 0) {

            // Refreshes the output fields first, because the message below reads their text rather
            // than the double fields.
            computeResults();

            // One "label : value" line per field, a blank line between the inputs and the results,
            // then a store link at the end.
            shareText = baseLongLabel.getText().toString() + " : " +
                    baseLongInput.getText().toString() + "\n" +
                    sideBLabel.getText().toString() + " : " +
                    sideBInput.getText().toString() + "\n" +
                    baseShortLabel.getText().toString() + " : " +
                    baseShortInput.getText().toString() + "\n" +
                    sideDLabel.getText().toString() + " : " +
                    sideDInput.getText().toString() + "\n\n" +
                    angleALabel.getText().toString() + " : " +
                    angleAOutput.getText().toString() + "\n" +
                    angleBLabel.getText().toString() + " : " +
                    angleBOutput.getText().toString() + "\n" +
                    angleCLabel.getText().toString() + " : " +
                    angleCOutput.getText().toString() + "\n" +
                    angleDLabel.getText().toString() + " : " +
                    angleDOutput.getText().toString() + "\n" +
                    heightLabel.getText().toString() + " : " +
                    heightOutput.getText().toString() + "\n" +
                    medianLabel.getText().toString() + " : " +
                    medianOutput.getText().toString() + "\n" +
                    diagonalACLabel.getText().toString() + " : " +
                    diagonalACOutput.getText().toString() + "\n" +
                    diagonalBDLabel.getText().toString() + " : " +
                    diagonalBDOutput.getText().toString() + "\n" +
                    perimeterLabel.getText().toString() + " : " +
                    perimeterOutput.getText().toString() + "\n" +
                    areaLabel.getText().toString() + " : " +
                    areaOutput.getText().toString() + "\n" +
                    "\nhttps://play.google.com/store/apps/details?id=com.dormetro.trapezoidcalc";

            monthNames = getResources().getStringArray(R.array.month_array);
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
            // Month name, zero-padded day, year, then hour:minute; the hour is written as it is
            // while the minute is padded, giving for example 9:05.
            String timestamp = monthNames[month] + " " + padLeft(String.valueOf(day), "0") + ", "
                    + year + " " + hour + ":" + padLeft(String.valueOf(minute), "0");
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    getResources().getString(R.string.app_name) + " - " + timestamp);
            i.putExtra(Intent.EXTRA_TEXT, shareText);
            // Sets the MIME type to text/plain so the chooser lists apps that accept plain text.
            i.setDataAndType(Uri.parse(""), "text/plain");
            startActivity(Intent.createChooser(i,
                    getResources().getString(R.string.rvia_name)));
        }
    }

    /**
     * Shows the interstitial only when a load has finished; otherwise the call does nothing.
     */
    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied after super.onCreate and before setContentView, so the inflated
        // layout uses it.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);

        adView = findViewById(R.id.adView);
        // The banner is shown only after an ad loads and is taken out of the layout with GONE when
        // loading fails.
        adView.setAdListener(new AdListener() {
            @Override
            public final void onAdLoaded()
            {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAdFailedToLoad(int errorCode)
            {
                adView.setVisibility(View.GONE);
            }
        });
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Starts a new load after every close so a fresh ad is ready for the next
        // showInterstitialAd call; the first load is started just above.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed()
            {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        // Init Number Format, 2 Fraction Digits
        numberFormat = NumberFormat.getInstance();
        // Setting both limits to 2 fixes the output width: 90 is shown as 90.00 and 53.1301 as
        // 53.13.
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);
        // Init Spinner, Buttons, Views, EditTexts
        unitSpinner = findViewById(R.id.trapezoidunitspinner);
        shareButton = findViewById(R.id.trapezoidshare);
        clearButton = findViewById(R.id.trapezoidclear);
        baseLongLabel = findViewById(R.id.tzt1);
        sideBLabel = findViewById(R.id.tzt2);
        baseShortLabel = findViewById(R.id.tzt3);
        sideDLabel = findViewById(R.id.tzt4);
        angleALabel = findViewById(R.id.tzt5);
        angleBLabel = findViewById(R.id.tzt6);
        angleCLabel = findViewById(R.id.tzt7);
        angleDLabel = findViewById(R.id.tzt8);
        heightLabel = findViewById(R.id.tzt9);
        medianLabel = findViewById(R.id.tzt10);
        diagonalACLabel = findViewById(R.id.tzt11);
        diagonalBDLabel = findViewById(R.id.tzt12);
        perimeterLabel = findViewById(R.id.tzt13);
        areaLabel = findViewById(R.id.tzt14);
        formulaView = findViewById(R.id.trapezoidformula);
        baseLongInput = findViewById(R.id.tze1);
        sideBInput = findViewById(R.id.tze2);
        baseShortInput = findViewById(R.id.tze3);
        sideDInput = findViewById(R.id.tze4);
        angleAOutput = findViewById(R.id.tze5);
        angleBOutput = findViewById(R.id.tze6);
        angleCOutput = findViewById(R.id.tze7);
        angleDOutput = findViewById(R.id.tze8);
        heightOutput = findViewById(R.id.tze9);
        medianOutput = findViewById(R.id.tze10);
        diagonalACOutput = findViewById(R.id.tze11);
        diagonalBDOutput = findViewById(R.id.tze12);
        perimeterOutput = findViewById(R.id.tze13);
        areaOutput = findViewById(R.id.tze14);
        // Init Views' Text
        unitsName = getResources().getString(R.string.units_name);
        baseLongName = getResources().getString(R.string.lbase_name);
        sideBName = getResources().getString(R.string.slengthb_name);
        baseShortName = getResources().getString(R.string.sbase_name);
        sideDName = getResources().getString(R.string.slengthd_name);
        angleAName = getResources().getString(R.string.anglea_name);
        angleBName = getResources().getString(R.string.angleb_name);
        angleCName = getResources().getString(R.string.anglec_name);
        angleDName = getResources().getString(R.string.angled_name);
        heightName = getResources().getString(R.string.height_name);
        medianName = getResources().getString(R.string.cmedian_name);
        diagonalACName = getResources().getString(R.string.dlengthac_name);
        diagonalBDName = getResources().getString(R.string.dlengthbd_name);
        perimeterName = getResources().getString(R.string.perimeter_name);
        areaName = getResources().getString(R.string.area_name);
        meterSuffix = " (m)";
        centimeterSuffix = " (cm)";
        millimeterSuffix = " (mm)";
        inchSuffix = " (in)";
        feetSuffix = " (ft)";
        yardSuffix = " (yd)";
        squareMeterSuffix = " (sq.m)";
        squareCentimeterSuffix = " (sq.cm)";
        squareMillimeterSuffix = " (sq.mm)";
        squareInchSuffix = " (sq.in)";
        squareFeetSuffix = " (sq.ft)";
        squareYardSuffix = " (sq.yd)";
        formulaView.setText(formulaText);
        // Init Spinner Adapter
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, unitNames);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unitSpinner.setAdapter(spinnerArrayAdapter);
        // Title used when the spinner opens as a dialog.
        unitSpinner.setPrompt(unitsName);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch rewrites every label, so switching units never leaves a stale
                // suffix; the numbers already typed are not converted, and a position outside 0 to
                // 5 would leave the labels unchanged.
                selectedUnit = unitSpinner.getSelectedItemPosition();
                if (selectedUnit == 0) {
                    baseLongLabel.setText(baseLongName + meterSuffix);
                    sideBLabel.setText(sideBName + meterSuffix);
                    baseShortLabel.setText(baseShortName + meterSuffix);
                    sideDLabel.setText(sideDName + meterSuffix);
                    angleALabel.setText(angleAName);
                    angleBLabel.setText(angleBName);
                    angleCLabel.setText(angleCName);
                    angleDLabel.setText(angleDName);
                    heightLabel.setText(heightName + meterSuffix);
                    medianLabel.setText(medianName + meterSuffix);
                    diagonalACLabel.setText(diagonalACName + meterSuffix);
                    diagonalBDLabel.setText(diagonalBDName + meterSuffix);
                    perimeterLabel.setText(perimeterName + meterSuffix);
                    areaLabel.setText(areaName + squareMeterSuffix);
                } else if (selectedUnit == 1) {
                    baseLongLabel.setText(baseLongName + centimeterSuffix);
                    sideBLabel.setText(sideBName + centimeterSuffix);
                    baseShortLabel.setText(baseShortName + centimeterSuffix);
                    sideDLabel.setText(sideDName + centimeterSuffix);
                    angleALabel.setText(angleAName);
                    angleBLabel.setText(angleBName);
                    angleCLabel.setText(angleCName);
                    angleDLabel.setText(angleDName);
                    heightLabel.setText(heightName + centimeterSuffix);
                    medianLabel.setText(medianName + centimeterSuffix);
                    diagonalACLabel.setText(diagonalACName + centimeterSuffix);
                    diagonalBDLabel.setText(diagonalBDName + centimeterSuffix);
                    perimeterLabel.setText(perimeterName + centimeterSuffix);
                    areaLabel.setText(areaName + squareCentimeterSuffix);
                } else if (selectedUnit == 2) {
                    baseLongLabel.setText(baseLongName + millimeterSuffix);
                    sideBLabel.setText(sideBName + millimeterSuffix);
                    baseShortLabel.setText(baseShortName + millimeterSuffix);
                    sideDLabel.setText(sideDName + millimeterSuffix);
                    angleALabel.setText(angleAName);
                    angleBLabel.setText(angleBName);
                    angleCLabel.setText(angleCName);
                    angleDLabel.setText(angleDName);
                    heightLabel.setText(heightName + millimeterSuffix);
                    medianLabel.setText(medianName + millimeterSuffix);
                    diagonalACLabel.setText(diagonalACName + millimeterSuffix);
                    diagonalBDLabel.setText(diagonalBDName + millimeterSuffix);
                    perimeterLabel.setText(perimeterName + millimeterSuffix);
                    areaLabel.setText(areaName + squareMillimeterSuffix);
                } else if (selectedUnit == 3) {
                    baseLongLabel.setText(baseLongName + inchSuffix);
                    sideBLabel.setText(sideBName + inchSuffix);
                    baseShortLabel.setText(baseShortName + inchSuffix);
                    sideDLabel.setText(sideDName + inchSuffix);
                    angleALabel.setText(angleAName);
                    angleBLabel.setText(angleBName);
                    angleCLabel.setText(angleCName);
                    angleDLabel.setText(angleDName);
                    heightLabel.setText(heightName + inchSuffix);
                    medianLabel.setText(medianName + inchSuffix);
                    diagonalACLabel.setText(diagonalACName + inchSuffix);
                    diagonalBDLabel.setText(diagonalBDName + inchSuffix);
                    perimeterLabel.setText(perimeterName + inchSuffix);
                    areaLabel.setText(areaName + squareInchSuffix);
                } else if (selectedUnit == 4) {
                    baseLongLabel.setText(baseLongName + feetSuffix);
                    sideBLabel.setText(sideBName + feetSuffix);
                    baseShortLabel.setText(baseShortName + feetSuffix);
                    sideDLabel.setText(sideDName + feetSuffix);
                    angleALabel.setText(angleAName);
                    angleBLabel.setText(angleBName);
                    angleCLabel.setText(angleCName);
                    angleDLabel.setText(angleDName);
                    heightLabel.setText(heightName + feetSuffix);
                    medianLabel.setText(medianName + feetSuffix);
                    diagonalACLabel.setText(diagonalACName + feetSuffix);
                    diagonalBDLabel.setText(diagonalBDName + feetSuffix);
                    perimeterLabel.setText(perimeterName + feetSuffix);
                    areaLabel.setText(areaName + squareFeetSuffix);
                } else if (selectedUnit == 5) {
                    baseLongLabel.setText(baseLongName + yardSuffix);
                    sideBLabel.setText(sideBName + yardSuffix);
                    baseShortLabel.setText(baseShortName + yardSuffix);
                    sideDLabel.setText(sideDName + yardSuffix);
                    angleALabel.setText(angleAName);
                    angleBLabel.setText(angleBName);
                    angleCLabel.setText(angleCName);
                    angleDLabel.setText(angleDName);
                    heightLabel.setText(heightName + yardSuffix);
                    medianLabel.setText(medianName + yardSuffix);
                    diagonalACLabel.setText(diagonalACName + yardSuffix);
                    diagonalBDLabel.setText(diagonalBDName + yardSuffix);
                    perimeterLabel.setText(perimeterName + yardSuffix);
                    areaLabel.setText(areaName + squareYardSuffix);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Init EditTexts TextChangedListeners
        baseLongInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone dot cannot be parsed, so it is replaced with "0." and the cursor is moved
                // to the end. That setText runs this watcher again with "0.", which takes the else
                // branch and computes or blanks as usual.
                if (baseLongInput.length() > 0 && baseLongInput.getText().toString().contentEquals(".")) {
                    baseLongInput.setText("0.");
                    baseLongInput.setSelection(baseLongInput.getText().length());
                } else {
                    // Recomputes only when all four inputs have text; otherwise it blanks every
                    // result, so no old numbers stay next to a partly filled form.
                    if (baseLongInput.length() > 0 && sideBInput.length() > 0 && baseShortInput.length() > 0 && sideDInput.length() > 0) {
                        computeResults();
                    } else {
                        angleAOutput.setText("");
                        angleBOutput.setText("");
                        angleCOutput.setText("");
                        angleDOutput.setText("");
                        heightOutput.setText("");
                        medianOutput.setText("");
                        diagonalACOutput.setText("");
                        diagonalBDOutput.setText("");
                        perimeterOutput.setText("");
                        areaOutput.setText("");
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same dot rewrite and recompute-or-blank rule as the long-base watcher, applied to side
        // b.
        sideBInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sideBInput.length() > 0 && sideBInput.getText().toString().contentEquals(".")) {
                    sideBInput.setText("0.");
                    sideBInput.setSelection(sideBInput.getText().length());
                } else {
                    if (baseLongInput.length() > 0 && sideBInput.length() > 0 && baseShortInput.length() > 0 && sideDInput.length() > 0) {
                        computeResults();
                    } else {
                        angleAOutput.setText("");
                        angleBOutput.setText("");
                        angleCOutput.setText("");
                        angleDOutput.setText("");
                        heightOutput.setText("");
                        medianOutput.setText("");
                        diagonalACOutput.setText("");
                        diagonalBDOutput.setText("");
                        perimeterOutput.setText("");
                        areaOutput.setText("");
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same dot rewrite and recompute-or-blank rule as the long-base watcher, applied to the
        // short base.
        baseShortInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (baseShortInput.length() > 0 && baseShortInput.getText().toString().contentEquals(".")) {
                    baseShortInput.setText("0.");
                    baseShortInput.setSelection(baseShortInput.getText().length());
                } else {
                    if (baseLongInput.length() > 0 && sideBInput.length() > 0 && baseShortInput.length() > 0 && sideDInput.length() > 0) {
                        computeResults();
                    } else {
                        angleAOutput.setText("");
                        angleBOutput.setText("");
                        angleCOutput.setText("");
                        angleDOutput.setText("");
                        heightOutput.setText("");
                        medianOutput.setText("");
                        diagonalACOutput.setText("");
                        diagonalBDOutput.setText("");
                        perimeterOutput.setText("");
                        areaOutput.setText("");
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same dot rewrite and recompute-or-blank rule as the long-base watcher, applied to side
        // d.
        sideDInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (sideDInput.length() > 0 && sideDInput.getText().toString().contentEquals(".")) {
                    sideDInput.setText("0.");
                    sideDInput.setSelection(sideDInput.getText().length());
                } else {
                    if (baseLongInput.length() > 0 && sideBInput.length() > 0 && baseShortInput.length() > 0 && sideDInput.length() > 0) {
                        computeResults();
                    } else {
                        angleAOutput.setText("");
                        angleBOutput.setText("");
                        angleCOutput.setText("");
                        angleDOutput.setText("");
                        heightOutput.setText("");
                        medianOutput.setText("");
                        diagonalACOutput.setText("");
                        diagonalBDOutput.setText("");
                        perimeterOutput.setText("");
                        areaOutput.setText("");
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clear Button OnClick
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is offered only when clearing a complete form; clearing a
                // partly filled form shows no ad.
                if (baseLongInput.getText().toString().trim().length() > 0
                        && sideBInput.getText().toString().trim().length() > 0
                        && baseShortInput.getText().toString().trim().length() > 0
                        && sideDInput.getText().toString().trim().length() > 0) {
                    showInterstitialAd();
                }
                baseLong = 0.0;
                sideB = 0.0;
                baseShort = 0.0;
                sideD = 0.0;
                angleA = 0.0;
                angleB = 0.0;
                angleC = 0.0;
                angleD = 0.0;
                height = 0.0;
                median = 0.0;
                diagonalAC = 0.0;
                diagonalBD = 0.0;
                perimeter = 0.0;
                area = 0.0;
                // Each of these setText calls fires that input's watcher, which blanks the outputs
                // once any input is empty; the explicit clears below leave the outputs empty in
                // any case.
                baseLongInput.setText("");
                sideBInput.setText("");
                baseShortInput.setText("");
                sideDInput.setText("");
                angleAOutput.setText("");
                angleBOutput.setText("");
                angleCOutput.setText("");
                angleDOutput.setText("");
                heightOutput.setText("");
                medianOutput.setText("");
                diagonalACOutput.setText("");
                diagonalBDOutput.setText("");
                perimeterOutput.setText("");
                areaOutput.setText("");
                // Puts the cursor back in the first input for the next entry.
                baseLongInput.requestFocus();
            }
        });
        // Share Button OnClick
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareResults();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each case starts its own activity or chooser, and every path still returns the
        // superclass result.
        int id = item.getItemId();
        switch (id) {
            case R.id.specificationmenu:
                // Tries to show the interstitial, then opens the specifications screen without
                // waiting for the ad to close.
                showInterstitialAd();
                intent = new Intent(this, SpecificationsActivity.class);
                startActivity(intent);
                break;
            case R.id.rsharemenu:
                // Same path as the share button, including doing nothing when an input is blank.
                shareResults();
                break;
            case R.id.ratemenu:
                // Opens this app's store listing through the market scheme; startActivity throws
                // ActivityNotFoundException when no installed app handles that scheme.
                intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.dormetro.trapezoidcalc"));
                startActivity(intent);
                break;
            case R.id.sharemenu:
                // Shares a fixed app description from resources rather than the calculation
                // results.
                intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_TEXT,
                        getResources().getString(R.string.sharedetails_name));
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_name));
                intent.setDataAndType(Uri.parse(""), "text/plain");
                intent = Intent.createChooser(intent,
                        getResources().getString(R.string.via_name));
                startActivity(intent);
                break;
            case R.id.aboutmenu:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.sparklemenu:
                // Opens a store search for the publisher's other apps through the same market
                // scheme.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:\"Example Publisher\""));
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause, and onResume below resumes it only after
        // super.onResume, so the two steps run in reverse order.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
