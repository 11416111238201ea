/*
 * Backs a list of support issues, one TextView row per item, showing each issue's name. getView
 * builds a fresh row and hands it to bindIssueName, which reads the item at that position and sets
 * the text.
 */
package com.zaldalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaldalor.Support.SupportFragment.Model.Issues;
import com.zaldalor.quesada.R;

import java.util.ArrayList;

public class IssuesAdapter extends ArrayAdapter<Issues> {

    private class IssueViewHolder {
        private TextView issueText;

        IssueViewHolder(View v) {
            this.issueText = (TextView) v.findViewById(R.id.tvIssues);
        }
    }

    public IssuesAdapter(Context context, ArrayList<Issues> issues) {
        // The superclass receives the row layout and the caller's list; getView still inflates the
        // rows itself.
        super(context, R.layout.issues_textview, issues);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // The recycled view passed in is ignored, so every call inflates a new row and a new
        // holder; the tag is set but never read back here.
        v = LayoutInflater.from(getContext()).inflate(R.layout.issues_textview, parent, false);
        IssueViewHolder holder = new IssueViewHolder(v);
        v.setTag(holder);
        bindIssueName(holder, position);
        return v;
    }


    /**
     * The name is shown as is. A null item gives a null name. Any exception is caught and
     * printed, and the row keeps its layout's default text.
     */
    private void bindIssueName(IssueViewHolder holder, int position) {
        try {
            Issues lIssues = getItem(position);
            String issueName = (lIssues != null ? lIssues.getIssue_name() : null);
            holder.issueText.setText(issueName);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
