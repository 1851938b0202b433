/*
 * Fragment with two rotary controls, for bass boost and virtualizer strength, and a spinner of
 * reverb presets. Each change is saved to shared preferences under the keys bass_boost,
 * virtualizer and reverb. When the static FrmEqualizerManager.onChangeEqualizer listener is set,
 * the change is also sent to it. On view creation, initViews restores the saved values before
 * initControl attaches the controllers' listeners, so restoring the two controllers does not send
 * values through those listeners.
 */
package com.player.fragment.equalizer;

import android.media.audiofx.PresetReverb;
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
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.player.R;
import com.player.common.AnalogController;
import com.player.common.MyApplication;

public class FrmBassBooster extends Fragment{
    @BindView(R.id.analog_bass)
    AnalogController bassController;
    @BindView(R.id.analog_3d)
    AnalogController virtualizerController;
    @BindView(R.id.spinner_reverb)
    Spinner spinnerReverb;
    @BindView(R.id.tv_reverb_value)
    TextView tvReverb;

    /**
     * The arguments bundle stays empty; the fragment reads its state from shared preferences
     * instead.
     */
    public static FrmBassBooster newInstance(){
        Bundle bundle = new Bundle();
        FrmBassBooster frmBassBooster = new FrmBassBooster();
        frmBassBooster.setArguments(bundle);
        return frmBassBooster;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_bass_booster, container, false);
        // Binding has to come before initViews and initControl, which both use the bound views.
        ButterKnife.bind(this, view);
        initViews();
        initControl();
        return view;
    }

    private void initControl() {
        bassController.setOnProgressChangedListener(new AnalogController.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Log.e("Bass", "" + progress);
                try {
                    if (FrmEqualizerManager.onChangeEqualizer != null){
                        // Maps progress to a strength in steps of 1000 / max, offset by one step.
                        // For example, if getMaxProgress() returns 10 the step is 100, so progress
                        // 4 gives 500 and progress 0 gives 100, never 0. Integer division drops
                        // any remainder.
                        FrmEqualizerManager.onChangeEqualizer.changeBass((progress + 1) * (1000 / bassController.getMaxProgress()));
                    }
                    // Stores the computed strength rather than the raw progress; initViews
                    // reverses the mapping when restoring. commit writes synchronously.
                    MyApplication.getEditor().putInt("bass_boost", (progress + 1) * (1000 / bassController.getMaxProgress())).commit();
                } catch (Exception ex){

                }
            }
        });
        virtualizerController.setOnProgressChangedListener(new AnalogController.onProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                Log.e("Virtualizer", "" + progress);
                try {
                    if (FrmEqualizerManager.onChangeEqualizer != null){
                        // Uses the same mapping as the bass control: one step of 1000 / max per
                        // unit of progress, plus one step.
                        FrmEqualizerManager.onChangeEqualizer.changeVirtualizer((progress + 1) * (1000 / virtualizerController.getMaxProgress()));
                    }
                    MyApplication.getEditor().putInt("virtualizer", (progress + 1) * (1000 / virtualizerController.getMaxProgress())).commit();
                } catch (Exception ex){

                }
            }
        });

        spinnerReverb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the chosen label in the value text next to the row.
                tvReverb.setText(spinnerReverb.getItemAtPosition(position).toString());
                // Matches on the label text from R.array.reverb, so these case strings must equal
                // that array's entries exactly. A label not listed here sends nothing, but its
                // position is still saved below.
                switch (spinnerReverb.getItemAtPosition(position).toString()){
                    case "None":
                        if (FrmEqualizerManager.onChangeEqualizer != null){
                            FrmEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_NONE);
                        }
                        break;
                    case "Large Hall":
                        if (FrmEqualizerManager.onChangeEqualizer != null){
                            FrmEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_LARGEHALL);
                        }
                        break;
                    case "Large Room":
                        if (FrmEqualizerManager.onChangeEqualizer != null){
                            FrmEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_LARGEROOM);
                        }
                        break;
                    case "Medium Hall":
                        if (FrmEqualizerManager.onChangeEqualizer != null){
                            FrmEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_MEDIUMHALL);
                        }
                        break;
                    case "Medium Room":
                        if (FrmEqualizerManager.onChangeEqualizer != null){
                            FrmEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_MEDIUMROOM);
                        }
                        break;
                    case "Small Room":
                        if (FrmEqualizerManager.onChangeEqualizer != null){
                            FrmEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_SMALLROOM);
                        }
                        break;
                    case "Plate":
                        if (FrmEqualizerManager.onChangeEqualizer != null){
                            FrmEqualizerManager.onChangeEqualizer.changeReverb(PresetReverb.PRESET_PLATE);
                        }
                        break;
                }
                // Saves the spinner position, not the preset constant; initViews passes it back to
                // setSelection.
                MyApplication.getEditor().putInt("reverb", position).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initViews() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.items_text_spinner, R.id.tv_text_items, getResources().getStringArray(R.array.reverb));
        spinnerReverb.setAdapter(adapter);
        // Defaults to the first entry; this is replaced below when preferences are available.
        spinnerReverb.setSelection(0);

        if (MyApplication.getSharedPreferences() != null){
            spinnerReverb.setSelection(MyApplication.getSharedPreferences().getInt("reverb", 0));

            int bassBoost = MyApplication.getSharedPreferences().getInt("bass_boost", 0);
            // Zero means nothing was saved. Any stored strength is at least one step, because the
            // stored value adds one to the progress.
            if (bassBoost != 0){
                // Reverses the stored mapping. With a step of 100, a stored 500 gives 500 / 100 -
                // 1 = 4.
                bassController.setProgress((bassBoost / (1000 / bassController.getMaxProgress())) - 1);
            }

            int virtualizer = MyApplication.getSharedPreferences().getInt("virtualizer", 0);
            if (virtualizer != 0){
                virtualizerController.setProgress((virtualizer / (1000 / virtualizerController.getMaxProgress())) - 1);
            }
        }
    }

    @OnClick(R.id.ll_reverb)
    void onSelectReverb(){
        // Tapping the surrounding row opens the spinner's dropdown.
        spinnerReverb.performClick();
    }

}
