/*
 * Keeps two separate static stacks of AmigoActivity, Nat and Pri, behind a lazily created
 * singleton. Each stack is created on its first add. Removal by instance or by class only drops
 * entries from a stack and does not call finish. The finish-all methods pop each entry and call
 * finish on it. AppExit clears only the Nat stack.
 */
package com.obtatec.dataghost.util;

import amigoui.app.AmigoActivity;

import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

public class DataGhostActivityManager {

    /**
     * Static, so every caller shares the same stacks whichever instance it uses; each stack stays
     * null until its first add.
     */
    private static Stack<AmigoActivity> mNatActivityStack;
    private static Stack<AmigoActivity> mPriActivityStack;
    private static DataGhostActivityManager mInstance;

    private DataGhostActivityManager() {
    }

    public static DataGhostActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new DataGhostActivityManager();
        }
        return mInstance;
    }

    public void addNatActivity(AmigoActivity actvity) {
        if (mNatActivityStack == null) {
            mNatActivityStack = new Stack<AmigoActivity>();
        }
        mNatActivityStack.add(actvity);
    }

    public void addPriActivity(AmigoActivity actvity) {
        if (mPriActivityStack == null) {
            mPriActivityStack = new Stack<AmigoActivity>();
        }
        mPriActivityStack.add(actvity);
    }

    public AmigoActivity currentActivity() {
        AmigoActivity activity = null;
        // Gives the most recently added Nat activity, or null when that stack is absent or empty;
        // the Pri stack is never consulted.
        if ((mNatActivityStack != null) && (mNatActivityStack.size() > 0)) {
            activity = mNatActivityStack.lastElement();
        }
        return activity;
    }

    public void finishNatActivity() {
        // lastElement throws on an empty stack, and a stack that was never added to is null, so
        // call this only after an add.
        AmigoActivity amigoActvity = mNatActivityStack.lastElement();
        finishNatActivity(amigoActvity);
    }
    
    public void finishPriActivity() {
    	AmigoActivity amigoActvity = mPriActivityStack.lastElement();
    	finishPriActivity(amigoActvity);
    }

    public void finishNatActivity(AmigoActivity amigoActvity) {
        if (amigoActvity != null) {
            // Removes the first matching entry from the stack only; the activity itself keeps
            // running.
            mNatActivityStack.remove(amigoActvity);
        }
    }
    
    public void finishPriActivity(AmigoActivity amigoActvity) {
    	if (amigoActvity != null) {
            mPriActivityStack.remove(amigoActvity);
        }
    }

    public void finishNatActivity(Class<?> cls) {
        // iterate over a copy, the stack is modified while removing
        for (AmigoActivity activity : new ArrayList<AmigoActivity>(mNatActivityStack)) {
            // Matches the exact runtime class, so a subclass of cls is not removed.
            if (activity.getClass().equals(cls)) {
                finishNatActivity(activity);
            }
        }
    }
    
    public void finishPriActivity(Class<?> cls) {
        // iterate over a copy, the stack is modified while removing
        for (AmigoActivity activity : new ArrayList<AmigoActivity>(mPriActivityStack)) {
            if (activity.getClass().equals(cls)) {
                finishPriActivity(activity);
            }
        }
    }

    public void finishNatAllActivity() {
        if (mNatActivityStack == null || mNatActivityStack.size() == 0) {
            return;
        }
        // Pops newest first, so activities finish in reverse order of addition, and each leaves
        // the stack before its finish call.
        while (!mNatActivityStack.empty()) {
            AmigoActivity activity = mNatActivityStack.pop();
            activity.finish();
        }
        mNatActivityStack.clear();
    }
    
    public void finishPriAllActivity() {
    	if (mPriActivityStack == null || mPriActivityStack.size() == 0) {
    	        return;
    	    }
    	while (!mPriActivityStack.empty()) {
            AmigoActivity activity = mPriActivityStack.pop();
            activity.finish();
        }
    	mPriActivityStack.clear();
    }

    public void AppExit(Context context) {
        try {
        	// Only the Nat stack is finished; Pri activities stay registered. Any exception is
        	// swallowed, and context is not used.
        	finishNatAllActivity();
        } catch (Exception e) {

        }
    }

}
