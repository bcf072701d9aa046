/*
 * Fills the fragment's annotated view fields from the inflated layout and attaches the
 * change-times click listener; unbind clears them again. Each view is looked up as required and
 * cast to its field type, so a missing view or wrong type makes the constructor throw.
 */
package com.syralor.handset.search.closedLocation.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syralor.datepickernew.R;
import com.syralor.handset.search.date_picker.view.SearchFormDateAndTimeView;


public class ClosedLocationFragment_ViewBinding implements Unbinder {
    
    public ClosedLocationFragment target;
    
    /**
     * Kept so unbind can remove the click listener it installed.
     */
    public View changeTimeView;
    
    public ClosedLocationFragment_ViewBinding(final ClosedLocationFragment target,
                                              final View sourceView) {
        
        this.target = target;
        
        View view;
        view = Utils.findRequiredView( sourceView, R.id.change_time_button, "field 'change_time_button' and method 'onChangeTimesButtonClicked'" );
        target.change_time_button = Utils.castView( view, R.id.change_time_button,
                "field 'change_time_button'", Button.class );
        changeTimeView = view;
        // The debounced listener calls onChangeTimesButtonClicked on the fragment.
        view.setOnClickListener( new ChangeTimesClickListener( target ) );
        
        target.validationTextView = Utils.castView( Utils.findRequiredView( sourceView, R.id.validationTextView, "field 'validationTextView'" ),
                R.id.validationTextView,
                "field 'validationTextView'", TextView.class );
        target.openingTimesLayout = Utils.castView( Utils.findRequiredView( sourceView, R.id.openingTimesLayout, "field 'openingTimesLayout'" ),
                R.id.openingTimesLayout,
                "field 'openingTimesLayout'", LinearLayout.class );
        target.counterClosedText = Utils.castView( Utils.findRequiredView( sourceView, R.id.counterClosedText, "field 'counterClosedText'" ),
                R.id.counterClosedText,
                "field 'counterClosedText'", TextView.class );
        target.searchFormDateAndTimeView = Utils.castView( Utils.findRequiredView( sourceView, R.id.searchFormDateAndTimeView, "field 'searchFormDateAndTimeView'" ),
                R.id.searchFormDateAndTimeView, "field 'searchFormDateAndTimeView'", SearchFormDateAndTimeView.class );
    }
    
    @Override
    public void unbind() {
        
        final ClosedLocationFragment target = this.target;
        
        // A second unbind throws, because the first one sets target to null.
        if (target == null)
            throw new IllegalStateException( "Bindings already cleared." );
        
        this.target = null;
        target.change_time_button = null;
        target.validationTextView = null;
        target.openingTimesLayout = null;
        target.counterClosedText = null;
        target.searchFormDateAndTimeView = null;
        // Removing the listener drops the button's reference to the listener, and through it to
        // the fragment.
        changeTimeView.setOnClickListener( null );
        changeTimeView = null;
    }
}
