/*
 * Binds a CarHireCompanyFeesPanel to the views of its inflated layout: the constructor looks up
 * each of the eight views by id and stores it in the panel's matching public field, and unbind
 * sets those fields back to null. The binding keeps the panel in target until unbind, which may
 * run only once.
 */
package com.syralor.handset.search.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.syralor.handset.R;
import com.syralor.handset.ui.FontTextView;

import butterknife.internal.Utils;

public class CarHireCompanyFeesPanel_ViewBinding implements Unbinder {
    public CarHireCompanyFeesPanel target;

    public CarHireCompanyFeesPanel_ViewBinding(CarHireCompanyFeesPanel target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted field name goes into that error message.
        target.companyFeesContainer = Utils.findRequiredViewAsType(
                source, R.id.lyt_company_fees_container, "field 'companyFeesContainer'",
                LinearLayout.class);
        target.closeBtn = Utils.findRequiredViewAsType(
                source, R.id.btn_close_panel, "field 'closeBtn'",
                TextView.class);
        target.titleView = Utils.findRequiredViewAsType(
                source, R.id.txt_panel_title, "field 'titleView'",
                TextView.class);
        target.subtitleView = Utils.findRequiredViewAsType(
                source, R.id.txt_panel_subtitle, "field 'subtitleView'",
                TextView.class);
        target.feesContainer = Utils.findRequiredViewAsType(
                source, R.id.lyt_fees_container, "field 'feesContainer'",
                LinearLayout.class);
        target.cmaNonCompliantContainer = Utils.findRequiredViewAsType(
                source, R.id.lyt_cma_non_compliant_container, "field 'cmaNonCompliantContainer'",
                LinearLayout.class);
        target.cmaNonCompliantTitleView = Utils.findRequiredViewAsType(
                source, R.id.txt_supplier_wont_confirm, "field 'cmaNonCompliantTitleView'",
                FontTextView.class);
        target.cmaNonCompliantReasonContainer = Utils.findRequiredViewAsType(
                source, R.id.lyt_cma_non_compliant_reason_container,
                "field 'cmaNonCompliantReasonContainer'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        CarHireCompanyFeesPanel target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        // Nulling each field drops the panel's references to its views; any panel method that uses
        // a field after this throws NullPointerException.
        target.companyFeesContainer = null;
        target.closeBtn = null;
        target.titleView = null;
        target.subtitleView = null;
        target.feesContainer = null;
        target.cmaNonCompliantContainer = null;
        target.cmaNonCompliantTitleView = null;
        target.cmaNonCompliantReasonContainer = null;
    }
}
