package com.zalmetia.qipai.gp.personal.view.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {

    /**
     * Wheel item count getter
     *
     * @return the items count
     */
    int getItemsCount();

    /**
     * Wheel adapter item getter.
     * If item can be reused empty item view is passed in convertView argument.
     *
     * @param index      the item index
     * @param convertView empty view that can be used for item view
     * @param parent      the parent view. Should be passed to inflate layout with given resource.
     * @return item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * returns empty item e.g. "" or "-"
     *
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);
    
    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
    
}
