/*
 * Maps a list of AccountInfo to TextView rows that show each account name. Rows are styled once
 * when created and reused through convertView, with only their text reset; a null list counts as
 * empty.
 */
package com.torvato.sdk.confuse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvato.sdk.confuse.db.AccountInfo;

import java.util.List;

/**
 * Rows of the saved-account dropdown of the login pages: one text row per account, built in code.
 */
public class AccountListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AccountInfo> accounts;

    public AccountListAdapter(Context context, List<AccountInfo> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are not asked for rows of it.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public AccountInfo getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter creates is a TextView.
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            // 10 dp converted to pixels, for example 20 px on each side at density 2.0.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.DKGRAY);
            row.setTextSize(15);
            row.setSingleLine(true);
        }
        row.setText(getItem(position).getAccount());
        return row;
    }
}
