/*
 * A compound LinearLayout that shows a quantity between a minus and a plus button and hands each
 * press to caller-supplied callbacks. The child views are inflated and bound once, during
 * construction. init then sets the label and button states and may be called again. The buttons
 * never change the count themselves, so the caller must call init again with the new quantity to
 * update the display.
 */
package com.syralor.ui.components.stepper

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.syralor.ui.R
import unnamed.StepperBinding
import androidx.viewbinding.ViewBindings

class StepperView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
        LinearLayout(context, attrs, defStyleAttr) {

    private val binding = inflateBinding()

    private fun inflateBinding(): StepperBinding {
        // Inflating without attaching returns the stepper's own root rather than this view, so it
        // can be bound; addView then attaches it.
        val view = LayoutInflater.from(context).inflate(R.layout.stepper, this, false)
        addView(view)
        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.addButton
        val addButton = ViewBindings.findChildViewById(view, id) as MaterialButton?
        if (addButton != null) {
            id = R.id.minusButton
            val minusButton = ViewBindings.findChildViewById(view, id) as MaterialButton?
            if (minusButton != null) {
                id = R.id.quantity
                val quantity = ViewBindings.findChildViewById(view, id) as TextView?
                if (quantity != null) {
                    // The layout's root must be a LinearLayout, or this cast throws.
                    return StepperBinding(view as LinearLayout, addButton, minusButton, quantity)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun init(
            quantity: Int,
            minQuantity: Int,
            maxQuantity: Int,
            onAddButtonClick: () -> Unit,
            onMinusButtonClick: () -> Unit
    ) {
        binding.quantity.text = quantity.toString()
        // With quantity 1, min 1 and max 5, minus is disabled and plus enabled; equal bounds
        // disable both.
        binding.minusButton.isEnabled = quantity > minQuantity
        // setOnClickListener replaces any earlier listener, so repeated init calls do not stack
        // callbacks.
        binding.minusButton.setOnClickListener {
            handleMinusClick(
                onMinusButtonClick,
                it
            )
        }
        binding.addButton.isEnabled = quantity < maxQuantity
        binding.addButton.setOnClickListener { handleAddClick(onAddButtonClick, it) }
        invalidate()
    }

    companion object {

        private fun handleMinusClick(onMinusButtonClick: () -> Unit, view: View) {
            onMinusButtonClick.invoke()
        }

        private fun handleAddClick(onAddButtonClick: () -> Unit, view: View) {
            onAddButtonClick.invoke()
        }

    }

}
