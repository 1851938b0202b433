/*
 * Drives an equalizer screen. It attaches an android Equalizer to an audio session and shows five
 * bands as vertical seek bars with dB labels and a smoothed chart line, with the device presets
 * offered through a spinner and a dialog. Choosing a preset goes through the spinner listener,
 * which applies it and calls setUpEqualizer to move the bars. Every bar change then goes through
 * onChangeEqualizer, which converts progress to millibel levels, saves them as JSON in the "Pref"
 * preferences, hands them to the hosting ActivityBase and the static listener in
 * FrmEqualizerManager, and redraws the chart. A switch and an overlay layout record whether the
 * equalizer is turned on.
 */
package com.player.fragment.equalizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.db.chart.model.LineSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.view.ChartView;
import com.google.gson.Gson;
import com.player.R;
import com.player.activity.ActivityBase;
import com.player.common.SwitchView;
import com.player.common.VerticalSeekBar;
import com.player.model.EqualizerBandLevel;
import com.player.model.EqualizerModel;

import java.util.ArrayList;

public class FrmEqualizer extends Fragment {
    @BindView(R.id.SwitchView)
    SwitchView swEqualizer;
    @BindView(R.id.seekbar_50hz)
    VerticalSeekBar seekBarBand1;
    @BindView(R.id.seekbar_130hz)
    VerticalSeekBar seekBarBand2;
    @BindView(R.id.seekbar_320hz)
    VerticalSeekBar seekBarBand3;
    @BindView(R.id.seekbar_800hz)
    VerticalSeekBar seekBarBand4;
    @BindView(R.id.seekbar_2khz)
    VerticalSeekBar seekBarBand5;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.tv_options)
    TextView tvOptions;
    @BindView(R.id.tv_50hz)
    TextView tvBand1;
    @BindView(R.id.tv_130hz)
    TextView tvBand2;
    @BindView(R.id.tv_320hz)
    TextView tvBand3;
    @BindView(R.id.tv_800hz)
    TextView tvBand4;
    @BindView(R.id.tv_2khz)
    TextView tvBand5;
    @BindView(R.id.chart_view)
    ChartView chartView;
    @BindView(R.id.ll_coasting)
    LinearLayout llCoasting;
    @BindView(R.id.tv_fre_band_1)
    TextView tvFrequency1;
    @BindView(R.id.tv_fre_band_2)
    TextView tvFrequency2;
    @BindView(R.id.tv_fre_band_3)
    TextView tvFrequency3;
    @BindView(R.id.tv_fre_band_4)
    TextView tvFrequency4;
    @BindView(R.id.tv_fre_band_5)
    TextView tvFrequency5;
    /**
     * Created in initViews and released in onDestroyView, so it is only usable while the view
     * exists; it supplies the band count, level range, presets and center frequencies.
     */
    private Equalizer equalizer;
    /**
     * Holds one chart point per band; it only gets its points at the end of initViews, and later
     * changes update those values in place.
     */
    private LineSet lineSet;
    private Paint paint;
    /**
     * Chart values in millibels; setUpEqualizer and onChangeEqualizer write indexes 0 to 4
     * directly.
     */
    private float[] points;
    /**
     * Band level range reported by the equalizer, in millibels; minEQLevel is the offset used when
     * turning seek bar progress back into a level.
     */
    private short minEQLevel;
    private short maxEQLevel;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Current band levels: loaded from the "equalizer" preference when present, rewritten on every
     * bar change and passed to the activity.
     */
    private EqualizerBandLevel equalizerBand;
    private Gson gson;
    /**
     * Preset entries for the options dialog; unlike the spinner list it has no Custom entry, so
     * dialog position p is spinner position p + 1.
     */
    private ArrayList<EqualizerModel> arrEqualizer = new ArrayList<>();

    private DialogEqualizer dialogEqualizer;

    /**
     * One listener shared by all five seek bars.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChange;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static FrmEqualizer newInstance() {
        Bundle args = new Bundle();
        FrmEqualizer fragment = new FrmEqualizer();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frm_equalizer, container, false);
        // All state of this screen lives in the private "Pref" preferences; every write below uses
        // commit, which writes synchronously.
        sharedPreferences = getActivity().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        gson = new Gson();
        // Binding must happen before initViews and initControl, which both use the bound views.
        ButterKnife.bind(this, rootView);
        Log.e("Frm", "Equalizer");

        // initViews sets up the equalizer, level range and spinner contents before initControl
        // attaches the listeners that rely on them.
        initViews();
        initControl();

        return rootView;
    }

    private void initControl() {
        swEqualizer.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchView view, boolean isChecked) {
                // Checked hides llCoasting, whose click offers to enable the equalizer; the state
                // is stored under "equalizer_turn", and turning on also sets "install_first" to
                // "installed".
                if (isChecked) {
                    llCoasting.setVisibility(View.GONE);
                    editor.putBoolean("equalizer_turn", true).commit();
                    editor.putString("install_first", "installed").commit();
                } else {
                    llCoasting.setVisibility(View.VISIBLE);
                    editor.putBoolean("equalizer_turn", false).commit();
                }
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Focus is cleared on every bar so that progress changes caused by applying a
                // preset fail the focus check in onProgressChanged and do not push the spinner
                // back to Custom.
                seekBarBand1.setFocus(false);
                seekBarBand2.setFocus(false);
                seekBarBand3.setFocus(false);
                seekBarBand4.setFocus(false);
                seekBarBand5.setFocus(false);

                tvOptions.setText(parent.getSelectedItem().toString());
                // position 0 is "Custom"; the rest map to the device presets
                if (position != 0) {
                    // Spinner position 3, for example, applies device preset 2.
                    equalizer.usePreset((short) (position - 1));
                }
                setUpEqualizer();
                // The position is stored under "preset" and restored by initViews.
                editor.putInt("preset", position).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        onSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar verticalSeekBar, int progress, boolean fromUser) {
                // A change counts as the user's only while some bar still has focus; the check
                // uses focus, not the fromUser flag.
                if (verticalSeekBar instanceof VerticalSeekBar) {
                    Log.e("OnTouchSeekbar", seekBarBand1.isFocus() + "//" + seekBarBand2.isFocus() + "//" + seekBarBand3.isFocus() + "//" + seekBarBand4.isFocus() + "//" + seekBarBand5.isFocus());
                    // a band moved by the user switches back to "Custom"
                    if (seekBarBand1.isFocus() || seekBarBand2.isFocus() || seekBarBand3.isFocus() || seekBarBand4.isFocus() || seekBarBand5.isFocus()) {
                        spinner.setSelection(0);
                    }
                }
                // Runs for every progress change, user or programmatic, so levels, labels,
                // preferences and chart always follow the bars.
                onChangeEqualizer();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };

        seekBarBand1.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand2.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand3.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand4.setOnSeekBarChangeListener(onSeekBarChange);
        seekBarBand5.setOnSeekBarChangeListener(onSeekBarChange);
    }

    private void initViews() {
        lineSet = new LineSet();
        paint = new Paint();
        paint.setColor(Color.parseColor("#555555"));
        paint.setStrokeWidth(1.1f);
        equalizer = new Equalizer(0, 4);
        // The array is sized from the band count, but the rest of the class reads and writes
        // exactly five bands.
        points = new float[equalizer.getNumberOfBands()];
        equalizerBand = new EqualizerBandLevel();

        minEQLevel = equalizer.getBandLevelRange()[0];
        maxEQLevel = equalizer.getBandLevelRange()[1];

        // One progress step is 100 millibels, or 1 dB; a range of -1500 to 1500 gives a max of 30,
        // with 15 as the flat midpoint.
        seekBarBand1.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand2.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand3.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand4.setMax((maxEQLevel - minEQLevel) / 100);
        seekBarBand5.setMax((maxEQLevel - minEQLevel) / 100);

        // Spinner items are Custom followed by each device preset in order, so preset index i sits
        // at spinner position i + 1.
        ArrayList<String> listEqualizer = new ArrayList<>();
        listEqualizer.add("Custom");
        arrEqualizer.clear();
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
            listEqualizer.add(equalizer.getPresetName(i));
            arrEqualizer.add(new EqualizerModel(R.drawable.ic_volume, equalizer.getPresetName(i)));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.items_text_spinner, R.id.tv_text_items, listEqualizer);
        spinner.setAdapter(adapter);

        // Restores the saved spinner position, defaulting to 0 (Custom).
        spinner.setSelection(sharedPreferences.getInt("preset", 0));

        // Saved custom levels replace the fresh EqualizerBandLevel only when the "equalizer"
        // preference is non-empty.
        if (!sharedPreferences.getString("equalizer", "").isEmpty()) {
            String strEqualizerBand = sharedPreferences.getString("equalizer", "");
            equalizerBand = gson.fromJson(strEqualizerBand, EqualizerBandLevel.class);
        }

        // Mirrors the switch listener so the overlay matches the stored on/off state.
        if (sharedPreferences.getBoolean("equalizer_turn", false)) {
            swEqualizer.setChecked(true);
            llCoasting.setVisibility(View.GONE);
        } else {
            swEqualizer.setChecked(false);
            llCoasting.setVisibility(View.VISIBLE);
        }

        // setUpEqualizer places the bars from saved levels or the preset, then onChangeEqualizer
        // derives labels and points from those bars; both must run before the loop below copies
        // points into the chart.
        setUpEqualizer();

        onChangeEqualizer();


        for (int i = 0; i < points.length; i++) {
            lineSet.addPoint("Points", points[i]);
        }
        lineSet.setColor(getResources().getColor(R.color.colorSelectTabs));
        lineSet.setSmooth(true);
        lineSet.setThickness(5.0f);
        chartView.setBackgroundResource(R.drawable.background_graph);
        chartView.setPadding(10, 0, 10, 0);
        chartView.setXAxis(false);
        chartView.setYAxis(false);
        chartView.setXLabels(AxisRenderer.LabelPosition.NONE);
        chartView.setYLabels(AxisRenderer.LabelPosition.NONE);
        // The vertical range of -3000 to 3000 is in the same millibel units as the band levels.
        chartView.setAxisBorderValues(-3000.0f, 3000.0f);
        chartView.addData(lineSet);
        chartView.show();

        // Picking a dialog item selects spinner position + 1, skipping Custom, so the spinner
        // listener applies that preset.
        dialogEqualizer = new DialogEqualizer(getContext(), R.style.TransparentTheme).setData(arrEqualizer).setOnItemSelect(new DialogEqualizer.OnSelectItems() {
            @Override
            public void onSelectItems(int position) {
                spinner.setSelection(position + 1);
                dialogEqualizer.dismiss();
            }
        });
    }

    /**
     * For each band, copies the stored custom level into points and sets the bar: in Custom mode
     * from equalizerBand, otherwise from the equalizer's current level, which after usePreset is
     * the preset's. Progress is level / 100 + 15, so 600 millibels gives 21; the fixed 15 is the
     * inverse of onChangeEqualizer's conversion when minEQLevel is -1500. Frequency labels change
     * only in preset mode.
     */
    private void setUpEqualizer() {
        for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
            switch (i) {
                case 0:
                    points[0] = equalizerBand.getBand1();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand1.setProgressAndThumb(equalizerBand.getBand1() / 100 + 15);
                    } else {
                        seekBarBand1.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        // getCenterFreq is in milliHertz: 60000 gives 60, not over 1000, so
                        // "60Hz"; 14000000 gives 14000, so "14kHz"; integer division drops
                        // fractions, so 3600000 shows "3kHz".
                        tvFrequency1.setText(equalizer.getCenterFreq(i) / 1000 > 1000 ? equalizer.getCenterFreq(i) / 1000000 + "kHz" : equalizer.getCenterFreq(i) / 1000 + "Hz");
                    }
                    break;
                case 1:
                    points[1] = equalizerBand.getBand2();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand2.setProgressAndThumb(equalizerBand.getBand2() / 100 + 15);
                    } else {
                        seekBarBand2.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency2.setText(equalizer.getCenterFreq(i) / 1000 > 1000 ? equalizer.getCenterFreq(i) / 1000000 + "kHz" : equalizer.getCenterFreq(i) / 1000 + "Hz");
                    }
                    break;
                case 2:
                    points[2] = equalizerBand.getBand3();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand3.setProgressAndThumb(equalizerBand.getBand3() / 100 + 15);
                    } else {
                        seekBarBand3.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency3.setText(equalizer.getCenterFreq(i) / 1000 > 1000 ? equalizer.getCenterFreq(i) / 1000000 + "kHz" : equalizer.getCenterFreq(i) / 1000 + "Hz");
                    }
                    break;
                case 3:
                    points[3] = equalizerBand.getBand4();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand4.setProgressAndThumb(equalizerBand.getBand4() / 100 + 15);
                    } else {
                        seekBarBand4.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency4.setText(equalizer.getCenterFreq(i) / 1000 > 1000 ? equalizer.getCenterFreq(i) / 1000000 + "kHz" : equalizer.getCenterFreq(i) / 1000 + "Hz");
                    }
                    break;
                case 4:
                    points[4] = equalizerBand.getBand5();
                    if (spinner.getSelectedItemPosition() == 0) {
                        seekBarBand5.setProgressAndThumb(equalizerBand.getBand5() / 100 + 15);
                    } else {
                        seekBarBand5.setProgressAndThumb(equalizer.getBandLevel(i) / 100 + 15);
                        tvFrequency5.setText(equalizer.getCenterFreq(i) / 1000 > 1000 ? equalizer.getCenterFreq(i) / 1000000 + "kHz" : equalizer.getCenterFreq(i) / 1000 + "Hz");
                    }
                    break;
            }
        }
    }

    /**
     * Derives everything from the current bar positions: dB labels, then levels as (progress +
     * minEQLevel / 100) * 100, so progress 20 with a minimum of -1500 gives 500 millibels, then
     * the saved JSON, the activity copy, the listener call and the chart.
     */
    private void onChangeEqualizer() {
        tvBand1.setText(getIntensity(seekBarBand1.getProgress()));
        tvBand2.setText(getIntensity(seekBarBand2.getProgress()));
        tvBand3.setText(getIntensity(seekBarBand3.getProgress()));
        tvBand4.setText(getIntensity(seekBarBand4.getProgress()));
        tvBand5.setText(getIntensity(seekBarBand5.getProgress()));

        equalizerBand.setBand1((short) ((seekBarBand1.getProgress() + minEQLevel / 100) * 100));
        equalizerBand.setBand2((short) ((seekBarBand2.getProgress() + minEQLevel / 100) * 100));
        equalizerBand.setBand3((short) ((seekBarBand3.getProgress() + minEQLevel / 100) * 100));
        equalizerBand.setBand4((short) ((seekBarBand4.getProgress() + minEQLevel / 100) * 100));
        equalizerBand.setBand5((short) ((seekBarBand5.getProgress() + minEQLevel / 100) * 100));

        // initViews reads this JSON back on the next view creation; the cast below requires the
        // host activity to be an ActivityBase.
        String jsonEQBand = gson.toJson(equalizerBand);
        editor.putString("equalizer", jsonEQBand).commit();
        ((ActivityBase) getActivity()).setEqualizerBandLevel(equalizerBand);

        // The static listener may be unset, hence the null check; it receives the same five levels
        // just stored.
        if (FrmEqualizerManager.getOnChangeEqualizer() != null) {
            FrmEqualizerManager.getOnChangeEqualizer().changeEqualizer((short) ((seekBarBand1.getProgress() + minEQLevel / 100) * 100),
                    (short) ((seekBarBand2.getProgress() + minEQLevel / 100) * 100),
                    (short) ((seekBarBand3.getProgress() + minEQLevel / 100) * 100),
                    (short) ((seekBarBand4.getProgress() + minEQLevel / 100) * 100),
                    (short) ((seekBarBand5.getProgress() + minEQLevel / 100) * 100));
        }

        // Any exception here is swallowed and only skips the chart refresh; this also covers the
        // first call from initViews, made before any point is added to lineSet.
        try {
            points[0] = equalizerBand.getBand1();
            points[1] = equalizerBand.getBand2();
            points[2] = equalizerBand.getBand3();
            points[3] = equalizerBand.getBand4();
            points[4] = equalizerBand.getBand5();

            lineSet.updateValues(points);
            chartView.notifyDataUpdate();
        } catch (Exception e) {
        }
    }

    /**
     * Each step away from 15 is 1 dB: 15 gives "0dB", 18 gives "+3dB", 10 gives "-5dB".
     */
    private String getIntensity(int progress) {
        return progress == 15 ? "0dB" : progress > 15 ? "+" + (progress - 15) + "dB" : "-" + (15 - progress) + "dB";
    }

    @Override
    public void onDestroyView() {
        // The platform equalizer is released with the view; onCreateView builds a new one next
        // time.
        equalizer.release();
        super.onDestroyView();
    }

    /**
     * Tapping the options label opens the preset dialog built in initViews.
     */
    @OnClick(R.id.tv_options)
    void onOptions() {
        dialogEqualizer.show();
    }

    /**
     * Builds and shows a dialog that touches outside cannot dismiss; the positive button turns the
     * switch on and stores the same preferences as the switch listener, the close button has no
     * callback, and the returned dialog is already showing.
     */
    public MaterialDialog showDialogEnableEqualizer(String content) {
        return new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.boost_volume_noti))
                .content(content)
                .contentColor(getResources().getColor(R.color.colorWhite))
                .positiveText(getResources().getString(R.string.rs_enable_recommend).toUpperCase())
                .positiveColor(getResources().getColor(R.color.colorYellow))
                .titleColor(getResources().getColor(R.color.colorYellow))
                .canceledOnTouchOutside(false)
                .backgroundColorRes(R.color.colorBlueground)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        swEqualizer.setChecked(true);
                        llCoasting.setVisibility(View.GONE);
                        editor.putBoolean("equalizer_turn", true).commit();

                        editor.putString("install_first", "installed").commit();
                    }
                })
                .negativeText(getResources().getString(R.string.close).toUpperCase())
                .negativeColor(getResources().getColor(R.color.colorYellow))
                .show();
    }

    /**
     * llCoasting is visible only while the equalizer is off, so tapping it offers to turn it on.
     */
    @OnClick(R.id.ll_coasting)
    void onClickCoasting() {
        showDialogEnableEqualizer(getResources().getString(R.string.notify_content));
    }
}
