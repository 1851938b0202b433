/*
 * Shows a list of EqualizerModel entries in a dialog and reports the position of a tapped row to a
 * callback supplied by the caller. Callers chain setData and setOnItemSelect before the dialog is
 * shown, because onCreate builds the adapter from the list held at that moment and wires the touch
 * listener to the callback. A tap on the view with id layout closes the dialog.
 */
package com.player.fragment.equalizer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.player.R;
import com.player.adapter.EqualizerAdapter;
import com.player.common.RecyclerItemClickListener;
import com.player.model.EqualizerModel;

import java.util.ArrayList;

public class DialogEqualizer extends Dialog{

    private ArrayList<EqualizerModel> arrEqualizer = new ArrayList<>();
    @BindView(R.id.rcv_equalizer)
    RecyclerView rcvEqualizer;
    private EqualizerAdapter adapter;
    private OnSelectItems onSelectItems;

    public DialogEqualizer(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns this so calls can be chained. The adapter is built from this field in onCreate, so a
     * later call replaces the field but not the list the adapter already holds.
     */
    public DialogEqualizer setData(ArrayList<EqualizerModel> arrEqualizer){
        this.arrEqualizer = arrEqualizer;
        return this;
    }

    public DialogEqualizer setOnItemSelect(OnSelectItems onSelectItems){
        this.onSelectItems = onSelectItems;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equalizer);
        // Binding has to come after setContentView so the views exist, and before initViews, which
        // uses rcvEqualizer.
        ButterKnife.bind(this);
        initViews();
        initControl();
    }

    private void initControl() {
        rcvEqualizer.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the list given to setData, in the order the adapter shows
                // it.
                onSelectItems.onSelectItems(position);
            }
        }));
    }

    private void initViews() {
        adapter = new EqualizerAdapter(getContext(), arrEqualizer);
        // One vertical span gives a plain one-column vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        rcvEqualizer.setLayoutManager(gridLayoutManager);
        rcvEqualizer.setAdapter(adapter);
    }

    @OnClick(R.id.layout)
    void onLayout(){
        dismiss();
    }

    public interface OnSelectItems{
        void onSelectItems(int position);
    }

}
