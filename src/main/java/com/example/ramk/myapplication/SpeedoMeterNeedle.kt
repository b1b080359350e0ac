/*
 * Draws the centre of a gauge: a glowing hub, a triangular needle turned by an animated progress
 * value, a dark cap over the hub, and a value and unit line below the centre. setProgress stores a
 * target and starts a 3-second decelerating ValueAnimator from currentProgress. Each animation
 * frame writes currentProgress and posts a redraw, and onDraw turns that value into a rotation
 * through findAngle. Every radius, text size and stroke width comes from onSizeChanged, so nothing
 * is sized until the view has been laid out.
 */
package com.example.ramk.myapplication

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

class SpeedoMeterNeedle : View {
    private var number = arrayOf("0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55", "60")
    private val _paintNeedleDarkCircle: Paint
    private val _paintNeedleGlowCircle: Paint
    private val needlePaint: Paint
    private val _paintSpeedTextPaint: Paint
    private val _paintSpeedUnitTextPaint: Paint
    private val _paintSpeedNumber: Paint
    private var mCenterX = 0f
    private var mCenterY = 0f
    var widthorheight = 0
    private var needleradius = 0f
    private val mMatrix: Matrix
    private val p: Path
    private var speedAnimator: ValueAnimator? = null
    private var currentProgress = 0f
    private var newProgress = 0f
    private var progressvalue = "0.0"
    private var progressextenstion = "ms"

    constructor(ctx: Context, attr: AttributeSet?) : super(ctx, attr) {
        mMatrix = Matrix()
        p = Path()
        _paintNeedleDarkCircle = Paint(Paint.ANTI_ALIAS_FLAG)
        _paintNeedleGlowCircle = Paint(Paint.ANTI_ALIAS_FLAG)
        needlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        _paintSpeedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        _paintSpeedUnitTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        _paintSpeedNumber = Paint(Paint.ANTI_ALIAS_FLAG)
        // The blur mask filters set in initPaint and drawNeedle are drawn on this software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        initPaint()
    }

    constructor(ctx: Context) : this(ctx, null)

    private fun initPaint() {
        number = number.reversedArray()
        _paintNeedleDarkCircle.style = Paint.Style.FILL
        _paintNeedleDarkCircle.color = Color.argb(255, 0, 20, 38)
        // Paint.set copies every setting of the dark paint, so the glow paint is filled too and
        // differs only in colour and blur. The needle paint then starts from the glow settings,
        // switches to a rounded stroke and drops the blur.
        _paintNeedleGlowCircle.set(_paintNeedleDarkCircle)
        _paintNeedleGlowCircle.color = Color.argb(255, 19, 189, 199)
        _paintNeedleGlowCircle.maskFilter = BlurMaskFilter(17f, BlurMaskFilter.Blur.NORMAL)
        needlePaint.set(_paintNeedleGlowCircle)
        needlePaint.style = Paint.Style.STROKE
        needlePaint.strokeCap = Paint.Cap.ROUND
        needlePaint.strokeJoin = Paint.Join.ROUND
        needlePaint.color = Color.parseColor("#CC35f8ff")
        needlePaint.maskFilter = null
        _paintSpeedNumber.textAlign = Paint.Align.CENTER
        _paintSpeedNumber.textSize = 30f
        _paintSpeedNumber.color = Color.parseColor("#ffffff")
        _paintSpeedTextPaint.textAlign = Paint.Align.CENTER
        _paintSpeedTextPaint.textSize = 115f
        _paintSpeedTextPaint.color = Color.parseColor("#6dbeeb")
        // The unit paint copies the number paint's centre alignment and white colour. Its text
        // size is replaced in onSizeChanged.
        _paintSpeedUnitTextPaint.set(_paintSpeedNumber)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Sizes scale from the shorter side. A 1000x800 view gives a centre at (500, 400), value
        // text 64, number text 40, unit text 32 and a needle stroke of 16.
        widthorheight = min(w, h)
        mCenterX = w / 2f
        mCenterY = h / 2f
        needleradius = (widthorheight - widthorheight * 0.01f * 48) / 2
        _paintSpeedTextPaint.textSize = widthorheight * 0.01f * 8
        _paintSpeedNumber.textSize = widthorheight * 0.01f * 5
        needlePaint.strokeWidth = widthorheight * 0.01f * 2
        _paintSpeedUnitTextPaint.textSize = widthorheight * 0.01f * 4
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        // The hub radius is 7.5% of the shorter side, 60 for 800. The glow is drawn under the
        // needle and the dark cap over it, which hides the needle's base, and the text comes last.
        canvas.drawCircle(mCenterX,
            mCenterY,
            (widthorheight - widthorheight * 0.01f * 85) / 2,
            _paintNeedleGlowCircle)
        drawNeedle(canvas)
        canvas.drawCircle(mCenterX,
            mCenterY,
            (widthorheight - widthorheight * 0.01f * 85) / 2,
            _paintNeedleDarkCircle)
        drawSpeed(canvas)
    }

    private fun drawSpeed(canvas: Canvas) {
        val bounds = Rect()
        _paintSpeedTextPaint.getTextBounds(progressvalue, 0, progressvalue.length, bounds)
        // The baseline sits 21% of the shorter side below the centre plus half the text height.
        // For 800 that is 168 + h/2.
        canvas.drawText(progressvalue,
            mCenterX,
            mCenterY + widthorheight * 0.01f * 42 / 2 + bounds.height() / 2,
            _paintSpeedTextPaint)
        val unitBounds = Rect()
        _paintSpeedUnitTextPaint.getTextBounds(progressextenstion, 0, progressextenstion.length, unitBounds)
        // The unit goes 25% of the shorter side below the centre, lowered by half of each text's
        // height and shifted 5 px right.
        canvas.drawText(progressextenstion,
            mCenterX + 5,
            mCenterY + widthorheight * 0.01f * 50 / 2 + unitBounds.height() / 2 + bounds.height() / 2,
            _paintSpeedUnitTextPaint)
    }

    private fun drawNeedle(canvas: Canvas) {
        p.reset()
        // Android's y axis points down, so 171° aims the tip just below due left. The length is
        // 26.5% of the shorter side, 212 for 800.
        val angle = 171f
        val length = (widthorheight - widthorheight * 0.01f * 47) / 2
        val dx = length * cos(Math.toRadians(angle.toDouble()))
        val dy = length * sin(Math.toRadians(angle.toDouble()))
        val x1 = mCenterX + dx
        val y1 = mCenterY + dy
        // The closed triangle runs from a little above the centre out to the tip, back to a little
        // below the centre, and closes at the start point.
        p.moveTo(mCenterX,
            mCenterY - convertPxToDp(10))
        p.lineTo(x1.toFloat(),
            y1.toFloat())
        p.lineTo(mCenterX,
            mCenterY + convertPxToDp(10))
        p.lineTo(mCenterX,
            mCenterY - convertPxToDp(10))
        // A positive postRotate turns clockwise on screen about the centre, so rising progress
        // swings the needle up and over from the left.
        val progressAngle = findAngle()
        mMatrix.reset()
        mMatrix.postRotate(progressAngle, mCenterX, mCenterY)
        p.transform(mMatrix)

        // This gradient is not rotated with the path. It always runs 250 px straight down from the
        // centre.
        val rg = LinearGradient(mCenterX,
            mCenterY,
            mCenterX,
            mCenterY + 250,
            intArrayOf(Color.parseColor("#35f8ff"), Color.parseColor("#1094ff")),
            floatArrayOf(0f, 0.6f),
            Shader.TileMode.CLAMP)
        needlePaint.shader = rg
        // Two passes: a sharp stroke, then an outer-blur halo around it. The filter is cleared
        // afterwards so the next frame's first pass stays sharp.
        canvas.drawPath(p,
            needlePaint)
        needlePaint.maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.OUTER)
        canvas.drawPath(p,
            needlePaint)
        needlePaint.maskFilter = null
    }

    fun setProgress(progress: Float) {
        newProgress = progress
        Log.d("MyMessage",
            "PROGRESS : $progress")
        moveNeedle()
    }

    /**
     * Only stores the strings. They show on the next redraw, such as an animation frame.
     */
    fun setprogresstext(progressstring: String, progressunit: String) {
        progressvalue = progressstring
        progressextenstion = progressunit
    }

    private fun findAngle(): Float {
        // Progress 30 gives 0.5 × 195 = 97.5°, and 60 gives 195°. Values outside 0–60 are not
        // clamped.
        val ratio = currentProgress / 60f
        return 195f * ratio
    }

    private fun moveNeedle() {
        // Cancelling leaves currentProgress where the needle stopped, so the new animation starts
        // from that spot without a jump.
        if (speedAnimator != null) speedAnimator!!.cancel()
        speedAnimator = ValueAnimator.ofFloat(currentProgress,
            newProgress)
        speedAnimator!!.duration = 3000
        speedAnimator!!.interpolator = DecelerateInterpolator()
        speedAnimator!!.startDelay = 0
        speedAnimator!!.addUpdateListener { animation ->
            currentProgress = animation.animatedValue as Float
            postInvalidate()
        }
        speedAnimator!!.start()
    }

    private fun convertPxToDp(px: Int): Int {
        val dpi = Resources.getSystem().displayMetrics.xdpi
        // Divides by xdpi/160. With an xdpi of 320, 10 becomes 10 / 2 = 5.
        return (px / (dpi / 160)).roundToInt()
    }
}
