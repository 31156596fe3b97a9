/*
 * Feeds an expandable FAQ list from the question and answer string arrays, read once in the
 * constructor. Each question is a group, and its single child is the answer at the same index.
 * Rows are inflated from the nat_ layouts and reused through holders kept in the view tag.
 * Children cannot be selected.
 */
package com.obtatec.dataghost.ui.about.menu;

import amigoui.widget.AmigoTextView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.obtatec.dataghost.R;

public class QuestionsAdapter extends BaseExpandableListAdapter {
	Context context;
	String[] questions = null;
	String[] answers = null;
	public QuestionsAdapter(Context context) {
		this.context = context;
		// The arrays are paired by index; answers needs at least as many entries as questions, or
		// expanding a later group throws ArrayIndexOutOfBoundsException.
		questions=context.getResources().getStringArray(R.array.qustion);
		answers=context.getResources().getStringArray(R.array.answer);
	}

	@Override
	public int getGroupCount() {
		return questions.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One answer per question, so childPosition is always 0 below.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return questions[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored; the answer is picked by group index.
		return answers[groupPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child gets ID 0; hasStableIds returns false, so the list does not rely on these
		// IDs.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		NatGroupViewHolder holder;
		if (convertView == null) {
			holder = new NatGroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.nat_expandable_group_list, null);
			holder.questionView = (AmigoTextView) convertView
					.findViewById(R.id.question_tv);
			convertView.setTag(holder);
		} else {
			holder = (NatGroupViewHolder) convertView.getTag();
		}
		holder.questionView.setText(questions[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		NatChildViewHolder holder;
		if (convertView == null) {
			holder = new NatChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.nat_expandable_child_list, null);
			holder.answerView = (AmigoTextView) convertView
					.findViewById(R.id.answer_tv);
			convertView.setTag(holder);
		} else {
			holder = (NatChildViewHolder) convertView.getTag();
		}
		// Uses groupPosition, matching getChild, since each group has one child.
		holder.answerView.setText(answers[groupPosition]);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}
