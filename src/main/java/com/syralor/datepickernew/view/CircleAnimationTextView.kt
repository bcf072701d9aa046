/*
 * A calendar day cell that paints a selection decoration behind its own text, chosen by the
 * ordinal of its SelectionState. applyState stores the state, settings and day and picks the fill
 * colour. For START_RANGE_DAY_AND_END_RANGE_DAY it starts the spin_zoom resource animation; for
 * any other state it starts a 300 ms bouncing CircularFillAnimation that drives progress. draw
 * scales every circle by progress through diameterProgress, so the circles grow as the animation
 * runs, and range bands come from rectangleForState. super.draw runs last, so the day text always
 * sits on top of the decoration.
 */
package com.syralor.datepickernew.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.BounceInterpolator
import android.view.animation.Transformation
import androidx.appcompat.widget.AppCompatTextView
import com.syralor.datepickernew.R
import com.syralor.datepickernew.model.Day
import com.syralor.datepickernew.selection.SelectionState
import com.syralor.datepickernew.settings.SettingsManager

@SuppressLint("AppCompatCustomView")
internal class CircleAnimationTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    /**
     * Bound day model: applyState writes the selection state back into it, and
     * drawCircleBackground sets its isAnimated flag once progress reaches 100.
     */
    internal var day: Day? = null
    private var fillColor: Int = 0
    /**
     * Percentage from 0 to 100. CircularFillAnimation sets it, setupSize forces it to 100 and
     * reset clears it to 0.
     */
    private var progress: Int = 0
    internal var selectionState: SelectionState? = null
    internal var settings: SettingsManager? = null
    /**
     * Checked at the start of draw; when true, state, settings, colour and progress are cleared
     * first, so that frame paints only the text.
     */
    internal var needsReset = false
    internal var strokeColor: Int = 0

    /**
     * Diameter as a share of the view height; for example, height 120 px at progress 50 gives 60,
     * which is drawn as radius 30.
     */
    private val diameterProgress: Int
        get() = this.height * this.progress / 100

    private val rectangleForState: Rect
        get() {
            // A null state falls back to ordinal 0 and gets the full rectangle. Ordinal 2 covers
            // the right half, 3 the left half, and 7 puts both left and right edges at the centre.
            when (this.selectionState?.ordinal ?: 0) {
                2 -> return Rect(this.width / 2, 0, this.width, this.height)
                3 -> return Rect(0, 0, this.width / 2, this.height)
                7 -> return Rect(this.width / 2, 0, this.width / 2, this.height)
                else -> return Rect(0, 0, this.width, this.height)
            }
        }

    /**
     * Maps interpolated time from 0 to 1 onto progress from 0 to 100, so 0.5 gives 50.
     * requestLayout on each step makes the view re-measure and redraw with the new circle size.
     */
    internal inner class CircularFillAnimation : Animation() {

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            this@CircleAnimationTextView.setAnimationProgress((interpolatedTime * 100).toInt())
            this@CircleAnimationTextView.requestLayout()
        }
    }

    internal fun applyState(state: SelectionState, settings: SettingsManager, day: Day) {
        this.selectionState = state
        day.selectionState = state
        this.settings = settings
        this.day = day
        // Ordinals 4 to 6 also clear the background colour, because those states draw only a band
        // and no circle.
        when (state.ordinal) {
            0, 1, 2, 7 -> this.fillColor = settings.primaryDayColor
            3 -> this.fillColor = settings.secondaryDayColor
            4, 5, 6 -> {
                this.fillColor = settings.secondaryDayColor
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
        // This state gets the spin animation instead of the circular fill, so progress is left at
        // whatever value it had before.
        if (state == SelectionState.START_RANGE_DAY_AND_END_RANGE_DAY) {
            val rotation = AnimationUtils.loadAnimation(this.context, R.anim.spin_zoom)
            rotation.setAnimationListener(object : Animation.AnimationListener {
                var startTime = 0L
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                    this.startTime = System.currentTimeMillis()
                }

                override fun onAnimationEnd(animation: Animation) {
                }
            })
            startAnimation(rotation)
            invalidate()
        } else {
            // progress is not reset here; the first animation step sets it from interpolated time,
            // so the circle starts near zero and bounces up to full size over 300 ms.
            val anim = CircularFillAnimation()
            anim.setInterpolator(BounceInterpolator())
            anim.setDuration(300)
            anim.setAnimationListener(object : Animation.AnimationListener {
                var startTime: Long = 0

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                    this.startTime = System.currentTimeMillis()
                }

                override fun onAnimationEnd(animation: Animation) {
                }
            })
            startAnimation(anim)
            invalidate()
        }
    }

    companion object {
        const val defaultValue: Int = 0
    }

    internal fun drawBitmapCentered(canvas: Canvas, resId: Int) {
        // The resource is decoded on every call. It is centred using the measured size: width 150
        // with a 40 px bitmap gives a left edge of 55.
        val bitmap = BitmapFactory.decodeResource(this.context.resources, resId)
        canvas.drawBitmap(bitmap, (this.measuredWidth - bitmap.width) / 2.0f, (this.measuredHeight - bitmap.height) / 2.0f, null as Paint?)
    }

    internal fun setAnimationProgress(animationProgress: Int) {
        this.progress = animationProgress
    }

    /**
     * Width is one seventh of the display width, one column of a week, so a 1080 px wide display
     * gives 154. Height is 46 dp from densityDpi/160, so 480 dpi gives 138. progress is set to
     * 100, so circles show at full size without an animation.
     */
    internal fun setupSize(fillColor: Int, strokeColor: Int) {
        this.fillColor = fillColor
        this.strokeColor = strokeColor
        this.progress = 100
        val size = Point()
        (this.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).getDefaultDisplay().getSize(size)
        this.setWidth(size.x / 7)
        this.setHeight(((this.context.resources.displayMetrics.densityDpi.toFloat() / 160) * 46.0f).toInt())
        this.requestLayout()
    }

    internal fun drawCircleBackground(canvas: Canvas) {
        // The day is marked animated only when the circle is fully grown, so a frame drawn partway
        // through the animation leaves the flag unchanged.
        if (this.progress == 100) {
            val day = this.day
            day?.isAnimated = true
        }
        val paint = Paint()
        paint.color = this.fillColor
        paint.setFlags(Paint.ANTI_ALIAS_FLAG)
        setBackgroundColor(Color.TRANSPARENT)
        // Radius is half of diameterProgress, centred in the view.
        canvas.drawCircle((this.width / 2).toFloat(), (this.height / 2).toFloat(), (this.diameterProgress / 2).toFloat(), paint)
    }


    internal fun drawCircleHighlight(canvas: Canvas) {
        val paint = Paint()
        // If settings is null the colour is 0, so the circle is fully transparent.
        paint.color = this.settings?.rangeColor ?: 0
        paint.setFlags(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle((this.width / 2).toFloat(), (this.height / 2).toFloat(), (this.diameterProgress / 2).toFloat(), paint)
    }

    internal fun reset() {
        this.selectionState = null
        this.settings = null
        this.fillColor = 0
        this.progress = 0
        // Clears any background set while the view showed a previous state, since cells may be
        // reused for other days.
        setBackgroundColor(Color.TRANSPARENT)
        this.needsReset = false
    }

    override fun draw(canvas: Canvas) {
        if (this.needsReset) {
            reset()
        }

        val state = this.selectionState
        state?.let {
            // The drawing order matters because later calls paint over earlier ones. For example,
            // ordinals 2 and 3 draw the range band first, then the highlight circle, then the fill
            // circle, and finally the bracket bitmap.
            when (it.ordinal) {
                0 -> {
                    drawCircleBackground(canvas)
                    val paint = Paint()
                    paint.color = this.strokeColor
                    paint.setFlags(Paint.ANTI_ALIAS_FLAG)
                    // A 2 px outline ring of strokeColor is drawn over the filled circle, at the
                    // same radius.
                    paint.setStyle(Paint.Style.STROKE)
                    paint.setStrokeWidth(2.0f)
                    paint.setStrokeCap(Paint.Cap.ROUND)
                    canvas.drawCircle((this.width / 2).toFloat(), (this.height / 2).toFloat(), (this.diameterProgress / 2).toFloat(), paint)
                }
                1 -> {
                    drawCircleBackground(canvas)
                    drawBitmapCentered(canvas, R.drawable.ic_left_bracket_40)
                }
                2 -> {
                    val paint = Paint()
                    paint.color = this.settings?.rangeColor ?: 0
                    paint.setFlags(Paint.ANTI_ALIAS_FLAG)
                    canvas.drawRect(this.rectangleForState, paint)
                    drawCircleHighlight(canvas)
                    drawCircleBackground(canvas)
                    drawBitmapCentered(canvas, R.drawable.ic_left_bracket_40)
                }
                3 -> {
                    val paint = Paint()
                    paint.color = this.settings?.rangeColor ?: 0
                    paint.setFlags(Paint.ANTI_ALIAS_FLAG)
                    canvas.drawRect(this.rectangleForState, paint)
                    drawCircleHighlight(canvas)
                    drawCircleBackground(canvas)
                    drawBitmapCentered(canvas, R.drawable.ic_right_bracket_40)
                }
                4 -> {
                    val paint = Paint()
                    paint.color = this.settings?.rangeColor ?: 0
                    paint.setFlags(Paint.ANTI_ALIAS_FLAG)
                    canvas.drawRect(this.rectangleForState, paint)
                }
                5 -> {
                    val paint = Paint()
                    // The gradient runs along x from x = height down to 0: rangeFadeColor at x =
                    // height and rangeColor at x = 0. CLAMP extends the end colours past that
                    // span. Ordinal 6 swaps the two colours.
                    val shader = LinearGradient(this.height.toFloat(), 0.0f, 0.0f, 0.0f, this.settings?.rangeFadeColor ?: 0, this.settings?.rangeColor ?: 0, Shader.TileMode.CLAMP)
                    paint.setShader(shader)
                    canvas.drawRect(this.rectangleForState, paint)
                }
                6 -> {
                    val paint = Paint()
                    val shader = LinearGradient(this.height.toFloat(), 0.0f, 0.0f, 0.0f, this.settings?.rangeColor ?: 0, this.settings?.rangeFadeColor ?: 0, Shader.TileMode.CLAMP)
                    paint.setShader(shader)
                    canvas.drawRect(this.rectangleForState, paint)
                }
                7 -> {
                    drawCircleBackground(canvas)
                    drawBitmapCentered(canvas, R.drawable.ic_circle_date_bracket_40)
                }
            }
        }
        // Runs after the decoration so the text is drawn on top of it.
        super.draw(canvas)
    }

    override fun onMeasure(wSpec: Int, hSpec: Int) {
        // The fixed height applies only when the parent gives an exact width; otherwise both specs
        // are passed through unchanged.
        if (MeasureSpec.getMode(wSpec) == MeasureSpec.EXACTLY) {
            // Fixed 46dp height, passed with the EXACTLY mode bits added
            var height = ((this.context.resources.displayMetrics.densityDpi.toFloat() / 160) * 46.0f).toInt()
            height += MeasureSpec.EXACTLY
            super.onMeasure(wSpec, height)
            return
        }
        super.onMeasure(wSpec, hSpec)
    }
}
