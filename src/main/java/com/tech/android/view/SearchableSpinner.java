/*
 * Replaces the spinner's dropdown with a dialog that lists the adapter's entries under a search
 * box. performClick builds the dialog and an ArrayAdapter of the shown strings. On every keystroke
 * filter refills that adapter and mShownPositions together. A tap on a row maps it back through
 * mShownPositions to a position in the spinner's own adapter, then calls setSelection.
 */
package com.tech.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner whose tap opens a dialog with a search box: typing narrows the adapter's entries,
 * picking one selects it, and the positive button closes the dialog without a change.
 */
public class SearchableSpinner extends Spinner {

    private String mTitle;
    private String mPositiveButton;
    /**
     * Row i of the dialog list shows the adapter entry at mShownPositions.get(i); filter keeps
     * both lists the same length.
     */
    private final List<Integer> mShownPositions = new ArrayList<Integer>();
    private ArrayAdapter<String> mShownAdapter;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setPositiveButton(String text) {
        mPositiveButton = text;
    }

    @Override
    public boolean performClick() {
        // Returning true without calling super means the default dropdown never opens; with no
        // adapter the tap does nothing.
        if (getAdapter() == null) {
            return true;
        }
        Context context = getContext();
        EditText search = new EditText(context);
        search.setSingleLine(true);
        ListView list = new ListView(context);
        // Backed by a growable list so that filter can clear and add; it has to exist before
        // filter runs.
        mShownAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        list.setAdapter(mShownAdapter);
        // Every string contains the empty string, so the list starts with all entries.
        filter("");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        layout.addView(list);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setView(layout)
                .setPositiveButton(mPositiveButton, null)
                .create();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Translates the filtered row back: with entries Red, Green, Blue and the query
                // "bl", only Blue shows, mShownPositions is [2], and tapping row 0 selects
                // position 2.
                setSelection(mShownPositions.get(position));
                dialog.dismiss();
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Shows the entries whose text contains the query, ignoring case, and remembers their
     * positions in the spinner's adapter.
     */
    private void filter(String query) {
        SpinnerAdapter adapter = getAdapter();
        // Trimmed and lowercased once, so " AB " matches both "Cab" and "abc".
        String lowerQuery = query.trim().toLowerCase();
        mShownPositions.clear();
        mShownAdapter.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            // String.valueOf turns a null item into "null", so such an entry still appears and
            // matches queries like "nu".
            String entry = String.valueOf(adapter.getItem(i));
            if (entry.toLowerCase().contains(lowerQuery)) {
                mShownPositions.add(i);
                mShownAdapter.add(entry);
            }
        }
    }
}
