package com.obtatec.dataghost.ui.nat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.data.ui.nat.NatApkManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NatAboutActivityTest {

    private NatAboutActivity activity;

    /** Taps the row that shows the given text and returns the screen it opened. */
    private Intent tap(int titleId) {
        ListView list = (ListView) activity.findViewById(R.id.about_listview);
        String title = activity.getString(titleId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, 0);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void rowsOpenReceivedAppsAndTheFaq() {
        activity = Robolectric.buildActivity(NatAboutActivity.class).setup().get();

        assertEquals(NatApkManagerActivity.class.getName(), tap(R.string.received_app).getComponent().getClassName());

        Intent faq = tap(R.string.question);
        assertEquals(NatQuestionsActivity.class.getName(), faq.getComponent().getClassName());
        NatQuestionsActivity questions = Robolectric.buildActivity(NatQuestionsActivity.class, faq).setup().get();
        ExpandableListView list = (ExpandableListView) questions.findViewById(R.id.questions_listview);
        assertTrue(list.getExpandableListAdapter().getGroupCount() > 0);
    }
}
