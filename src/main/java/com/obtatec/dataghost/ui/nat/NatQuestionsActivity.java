/*
 * Shows the frequently asked questions in an expandable list whose groups and children come from
 * QuestionsAdapter.
 */
package com.obtatec.dataghost.ui.nat;

import amigoui.widget.AmigoExpandableListView;

import com.obtatec.dataghost.R;
import com.obtatec.dataghost.msg.Message2;
import com.obtatec.dataghost.nat.NatBaseActivity;
import com.obtatec.dataghost.ui.about.menu.QuestionsAdapter;

/**
 * 常见问题
 */
public class NatQuestionsActivity extends NatBaseActivity {
    AmigoExpandableListView questionsListView;
    QuestionsAdapter adapter;
    
    @Override
    protected void processAfterCreate() {
        super.processAfterCreate();
    }
    
    @Override
    protected void prepareData() {
        super.prepareData();
    }

    @Override
    protected void setListeners() {
    }
    
    @Override
    protected void handleMessage(Message2 iMessage, Object data) {
    }
    

    @Override
    public int getTitleId() {
        return R.string.questions;
    }
    
    @Override
    protected int getContentView() {
        return R.layout.nat_questions_layout;
    }
    
    @Override
    protected void getViews() {
        // The list must be found here before setContent attaches the adapter to it.
        questionsListView = (AmigoExpandableListView) findViewById(R.id.questions_listview);
    }
    
    @Override
    protected void setContent() {
        // The adapter takes this activity as its context.
        adapter = new QuestionsAdapter(this);
        questionsListView.setAdapter(adapter);
        // A null group indicator removes the default expand arrow from every group row.
        questionsListView.setGroupIndicator(null);
    }
}
