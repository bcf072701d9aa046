/*
 * Builds the opt-in dialog's content view. Every constructor inflates the layout into this
 * ConstraintLayout and wires the yes and no buttons to send enable or disable actions to a
 * presenter. The ConfirmDialogView setters find the title, body and button views by id on each
 * call and set their text. The presenter is injected after construction through setPresenter and
 * must be set before any button is tapped, or the lateinit access throws.
 */
package com.syralor.handset.notificationOpt.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.syralor.handset.R

import unnamed.ConfirmDialogView
import unnamed.NotificationOptPresenter

class NotificationOptInView : ConstraintLayout, ConfirmDialogView {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    private fun initView() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_notification_opt, this)
        findViewById<Button>(R.id.button_yes).setOnClickListener {
            presenter.handleUserAction(NotificationOptAction.ENABLE_NOTIFICATIONS)
        }
        findViewById<Button>(R.id.button_no).setOnClickListener {
            presenter.handleUserAction(NotificationOptAction.DISABLE_NOTIFICATIONS)
        }
    }

    override fun setTextBody(body: String) {
        findViewById<TextView>(R.id.text_body).text = body
    }

    override fun setTextTitle(title: String) {
        findViewById<TextView>(R.id.text_title).text = title
    }

    override fun setButtonTextNo(text: String) {
        findViewById<Button>(R.id.button_no).text = text
    }

    override fun setButtonTextYes(text: String) {
        findViewById<Button>(R.id.button_yes).text = text
    }

    /**
     * Left unset until setPresenter is called; the click listeners read it only when a button is
     * tapped, so construction doesn't need it.
     */
    private lateinit var presenter: NotificationOptPresenter

    fun setPresenter(presenter: NotificationOptPresenter) {
        this.presenter = presenter
    }
}
