/*
 * Builds a fees panel from the panel_car_hire_company_fees layout and lets a caller fill it
 * through the FeesPanelView methods: a pluralised title, a formatted subtitle, fee rows and
 * dividers appended to one container, and CMA non-compliance reasons appended to another. The
 * constructor inflates the layout and binds the view fields, and every other method reads those
 * fields, so none may run before construction finishes. Rows are only ever added, so each call
 * builds on earlier ones, and the two hide methods collapse whole sections with GONE.
 */
package com.syralor.handset.search.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syralor.handset.R;
import com.syralor.handset.ui.FontTextView;

import unnamed.AnalyticsTracked;
import unnamed.FeesPanelView;

public class CarHireCompanyFeesPanel extends FrameLayout implements FeesPanelView, AnalyticsTracked {

    /**
     * ButterKnife.bind fills these in the constructor; they stay null before that and after the
     * binding is unbound.
     */
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout companyFeesContainer;
    public LinearLayout feesContainer;
    public TextView closeBtn;
    public LinearLayout cmaNonCompliantContainer;
    public FontTextView cmaNonCompliantTitleView;
    public LinearLayout cmaNonCompliantReasonContainer;

    public CarHireCompanyFeesPanel(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as the parent attaches the layout's views directly under the panel,
        // so bind below can find them by id.
        View view = layoutInflater.inflate(R.layout.panel_car_hire_company_fees, this);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setTitleQuantity(int resId, int quantity, Object... formatArgs) {
        // getQuantityString picks the plural form for quantity under the current locale's rules
        // and then fills placeholders from formatArgs; quantity only picks the form and is
        // inserted only if it is also passed in formatArgs.
        String value = getContext().getResources().getQuantityString(resId, quantity, formatArgs);
        titleView.setText(value);
    }

    @Override
    public void setSubtitle(int resId, Object... formatArgs) {
        String value = getContext().getString(resId, formatArgs);
        subtitleView.setText(value);
    }

    @Override
    public void addFeeRow(String title, String cost, boolean isTaxIncluded) {
        // Passing feesContainer with attach set to false gives the row its layout params from the
        // container without adding it yet; it is added once its texts are set.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_fee_row, feesContainer, false);

        ((TextView) view.findViewById(R.id.txt_fee_name)).setText(title);
        ((TextView) view.findViewById(R.id.txt_fee_price)).setText(cost);
        ((TextView) view.findViewById(R.id.txt_plus_tax)).setVisibility(isTaxIncluded ? GONE : VISIBLE);

        // Rows appear in call order, and nothing clears the container, so calling this twice for
        // the same fee shows it twice.
        feesContainer.addView(view);
    }

    @Override
    public void hideCmaNonCompliantContainer() {
        cmaNonCompliantContainer.setVisibility(GONE);
    }

    @Override
    public void setCmaNonCompliantTitle(int resId, Object... formatArgs) {
        cmaNonCompliantTitleView.setText(getContext().getString(resId, formatArgs));
    }

    @Override
    public void addCmaNonCompliantReason(String reason) {
        View view = LayoutInflater.from(getContext())
                .inflate(
                        R.layout.item_cma_non_compliant_row,
                        cmaNonCompliantReasonContainer,
                        false);

        TextView textView = view.findViewById(R.id.txt_non_cma_reason);
        textView.setText(reason);
        cmaNonCompliantReasonContainer.addView(view);
    }

    @Override
    public void addDivider() {
        // Dividers share the fee rows' container, so where a divider sits among the rows follows
        // the order of calls.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.item_divider, feesContainer, false);
        feesContainer.addView(view);
    }

    @Override
    public void hideCompanyFeesContainer() {
        companyFeesContainer.setVisibility(GONE);
    }

    public void setClosePanelButtonListener(OnClickListener listener) {
        closeBtn.setOnClickListener(listener);
    }

    public String getAnalyticsKey() {
        return "CarHireCompanyFeesInfo";
    }

    @Override
    public boolean isFullHeight() {
        return false;
    }

    @Override
    public boolean isContentAtTop() {
        return false;
    }
}
