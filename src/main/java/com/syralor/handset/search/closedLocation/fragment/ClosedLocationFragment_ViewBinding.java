package com.syralor.handset.search.closedLocation.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.datepickernew.R;
import com.syralor.handset.search.components.SearchFormDateAndTimeView;

import unnamed.hf6;

/**
 * Binds ClosedLocationFragment's views and its button click; unbind() undoes both.
 */
public class ClosedLocationFragment_ViewBinding implements Unbinder {
    
    public ClosedLocationFragment target;
    
    public View changeTimeView;
    
    public ClosedLocationFragment_ViewBinding(final ClosedLocationFragment target,
                                              final View sourceView) {
        
        this.target = target;
        
        View view;
        view = hf6.b( sourceView,
                "field 'change_time_button' and method 'onChangeTimesButtonClicked'", R.id.change_time_button );
        target.change_time_button = hf6.a( view, R.id.change_time_button,
                "field 'change_time_button'", Button.class );
        // Kept so unbind() can detach the click listener from the same view.
        changeTimeView = view;
        view.setOnClickListener( new ChangeTimesClickListener( target ) );
        
        target.validationTextView = hf6.a( hf6.b( sourceView, "field 'validationTextView'", R.id.validationTextView ),
                R.id.validationTextView,
                "field 'validationTextView'", TextView.class );
        target.openingTimesLayout = hf6.a( hf6.b( sourceView, "field 'openingTimesLayout'", R.id.openingTimesLayout ),
                R.id.openingTimesLayout,
                "field 'openingTimesLayout'", LinearLayout.class );
        target.counterClosedText = hf6.a( hf6.b( sourceView, "field 'counterClosedText'", R.id.counterClosedText ),
                R.id.counterClosedText,
                "field 'counterClosedText'", TextView.class );
        target.searchFormDateAndTimeView = hf6.a( hf6.b( sourceView, "field 'searchFormDateAndTimeView'", R.id.searchFormDateAndTimeView ),
                R.id.searchFormDateAndTimeView, "field 'searchFormDateAndTimeView'", SearchFormDateAndTimeView.class );
    }
    
    @Override
    public void unbind() {
        
        final ClosedLocationFragment target = this.target;
        
        if (target == null)
            throw new IllegalStateException( "Bindings already cleared." );
        
        // Cleared first, so a second unbind() throws "Bindings already cleared." The fields are
        // then nulled so the fragment no longer holds the views.
        this.target = null;
        target.change_time_button = null;
        target.validationTextView = null;
        target.openingTimesLayout = null;
        target.counterClosedText = null;
        target.searchFormDateAndTimeView = null;
        changeTimeView.setOnClickListener( null );
        changeTimeView = null;
    }
}
