/*
 * Adjusts one clue list row for its mission. A finished mission shows its case reveal text and the
 * completed layout, and a mission with no words found yet shows a no-notes title.
 */
package com.belrevik.sherlock.android;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.belrevik.sherlock.R;
import com.belrevik.sherlock.android.list.ViewDecorator;
import com.belrevik.sherlock.model.clue.Mission;
import com.belrevik.sherlock.util.ResourceUtil;

class ClueViewBinder implements ViewDecorator {
    final CaseCluesFragment fragment;
    final Mission clue;

    ClueViewBinder(CaseCluesFragment fragment, Mission clue) {
        this.fragment = fragment;
        this.clue = clue;
    }

    @Override
    public void decorate(View item) {

        if (clue.isAtEnd()) {
            TextView description = (TextView) item.findViewById(R.id.case_clues_description_label);
            description.setTypeface(Typeface.SANS_SERIF);
            // getCaseReveal gives a string resource name, which is resolved here against the
            // activity's base context.
            description.setText(ResourceUtil.getStringByName(fragment.getActivity().getBaseContext(), clue.getCaseReveal()));
            item.findViewById(R.id.case_clues_completed_layout).setVisibility(View.VISIBLE);
        }
        // This check is independent of the one above, so a finished mission with zero words gets
        // both changes.
        if (clue.countWordsSoFar() == 0) {
            TextView notes = (TextView) item.findViewById(R.id.case_clues_notes_title);
            notes.setTypeface(Typeface.SANS_SERIF);
            notes.setText(R.string._string_no_case_notes_);
        }
    }
}
