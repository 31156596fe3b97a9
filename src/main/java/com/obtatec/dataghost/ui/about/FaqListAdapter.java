/*
 * Feeds an expandable FAQ list from two string-array resources read once in the constructor. Each
 * question is a group, and the answer at the same index is its single child. Group and child rows
 * reuse inflated views through holders kept in the view tag. Children are not selectable, so
 * answers are only displayed.
 */
package com.obtatec.dataghost.ui.about;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obtatec.dataghost.R;

public class FaqListAdapter extends BaseExpandableListAdapter {

	Context context;
	String[] questions = null;
	String[] answers = null;

	public FaqListAdapter(Context context) {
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
		// Every question has exactly one answer child, so childPosition is always 0 in the methods
		// below.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return questions[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition is ignored; the answer is chosen by the group's index.
		return answers[groupPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// With one child per group this is 0 for every child; hasStableIds returning false tells
		// the list not to rely on these IDs.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(
		            R.layout.expandable_group_list, null);
			holder.questionView = (TextView) convertView
					.findViewById(R.id.question_tv);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		holder.questionView.setText(questions[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = LayoutInflater.from(context).inflate(
			        R.layout.expandable_child_list, null);
			holder.answerView = (TextView) convertView
					.findViewById(R.id.answer_tv);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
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
