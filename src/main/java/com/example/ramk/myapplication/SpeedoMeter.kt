/*
 * Draws a speedometer-style dial as a custom View from fixed paints, radii and labels. The
 * constructor calls initPaint once, and it builds every Paint, many of them as copies of a base
 * paint made with Paint.set. onSizeChanged takes the smaller side as the unit for radii, text
 * sizes and stroke widths, then calls updateProgressShader to build gradients that depend on the
 * view's center and size. onDraw stacks glow circles, shaded discs, a ring, the gauge bitmap and a
 * 200-degree arc with end ticks, then calls drawDots and drawText, which place 13 marks and 13
 * labels on the same angles. onDraw rewrites mProgressRectF twice on every pass, so that rect only
 * holds the full square between onSizeChanged and the first draw.
 */
package com.example.ramk.myapplication

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.View

import com.obvotor.internetspeedtest.R

class SpeedoMeter : View {
    /**
     * View center, set in onSizeChanged from the current width and height.
     */
    private var mCenterX = 0f
    private var mCenterY = 0f
    /**
     * Radius shared by the radial gradients in updateProgressShader.
     */
    private var mRadius = 0f
    private var currentProgress = 0f
    private var speedAnimator: ValueAnimator? = null
    /**
     * Reversed in initPaint, so index 0 holds "60" and index 12 holds "0".
     */
    private var number = arrayOf("0", "5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55", "60")

    /**
     * Smaller of width and height; most sizes are percentages of it, with widthorheight * 0.01f
     * standing for 1%.
     */
    var widthorheight: Int = 0
    private var outercircleradius = 0f
    /**
     * Shared bounds: onSizeChanged sets the full square here before building shaders, and onDraw
     * overwrites it for the inner ring and then for the semi-arc.
     */
    private var mProgressRectF = RectF()
    private var innercircleradius = 0f
    private var meterimagetopposition = 0f
    private var metertextradius = 0f
    private var needleradius = 0f
    private var newProgress = 0f
    private val _paintCircle1 = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintBlackCircle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintgreyCircle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintRedCircle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintCyanCircle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintNeedleDarkCircle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintNeedleGlowCircle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintArc = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintMeterArc = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintInnerArc = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintSemiArc = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintAlphaBlackCircle = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintDotArc = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintBlur = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintSpeedNumber = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintSpeedTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintSpeedUnitTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintBlueMeterArc = Paint(Paint.ANTI_ALIAS_FLAG)
    private val _paintOrangeMeterArc = Paint(Paint.ANTI_ALIAS_FLAG)
    private var meterRectF = RectF()
    private var imagePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var needlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mMatrix = Matrix()
    private var p = Path()
    /**
     * Canvas angles run clockwise from 3 o'clock, so -90 starts an arc at 12 o'clock.
     */
    private var DEFAULT_START_DEGREE = -90f
    private var progressvalue: String = "0.0"
    private var progressextenstion: String = "ms"

    constructor(ctx: Context) : this(ctx, null)

    constructor(ctx: Context, attr: AttributeSet?) : super(ctx, attr) {

        // The BlurMaskFilter glows set in initPaint need software rendering, because hardware
        // acceleration does not support mask filters on many API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        initPaint()
    }

    private fun initPaint() {
        number = number.reversedArray()
        _paintCircle1.isAntiAlias = true
        _paintCircle1.isDither = true
        _paintCircle1.color = Color.argb(97, 0, 0, 0)
        _paintCircle1.style = Paint.Style.FILL

        // Paint.set copies every setting, shader and mask filter included; _paintCircle1 has no
        // shader yet, so copies made here never get the gradient assigned later.
        _paintBlackCircle.set(_paintCircle1)
        _paintBlackCircle.color = Color.argb(255, 0, 0, 0)
        _paintBlackCircle.style = Paint.Style.FILL

        _paintRedCircle.set(_paintCircle1)
        _paintRedCircle.color = Color.argb(255, 0, 0, 0)
        _paintRedCircle.style = Paint.Style.FILL
        // OUTER blur paints only the halo outside the shape, so this circle shows as a glow
        // reaching 95 px past its edge.
        _paintRedCircle.maskFilter = BlurMaskFilter(95f, BlurMaskFilter.Blur.OUTER)

        _paintgreyCircle.set(_paintCircle1)
        _paintgreyCircle.color = Color.parseColor("#7f6d6b")
        _paintgreyCircle.style = Paint.Style.FILL


        // Copied before updateProgressShader runs, so cyan keeps the red paint's blur but no
        // shader and draws in its own color, while red later gets gradient2.
        _paintCyanCircle.set(_paintRedCircle)
        _paintCyanCircle.color = Color.argb(255, 19, 189, 199)

        _paintArc.set(_paintCircle1)
        _paintArc.style = Paint.Style.STROKE
        _paintArc.color = Color.parseColor("#0d4577")
        _paintArc.maskFilter = BlurMaskFilter(100f, BlurMaskFilter.Blur.OUTER)
        _paintArc.strokeJoin = Paint.Join.ROUND
        _paintArc.strokeCap = Paint.Cap.ROUND

        _paintSemiArc.color = Color.parseColor("#CCffffff")
        _paintSemiArc.style = Paint.Style.STROKE
        _paintSemiArc.strokeCap = Paint.Cap.ROUND

        _paintDotArc.set(_paintSemiArc)
        // drawDots draws lines only 1 px long, so this 3 px round-capped stroke turns each one
        // into a round dot.
        _paintDotArc.strokeWidth = 3f
        _paintDotArc.strokeCap = Paint.Cap.ROUND

        _paintNeedleDarkCircle.style = Paint.Style.FILL
        _paintNeedleDarkCircle.color = Color.argb(255, 0, 20, 38)

        _paintNeedleGlowCircle.set(_paintNeedleDarkCircle)
        _paintNeedleGlowCircle.color = Color.argb(255, 19, 189, 199)
        _paintNeedleGlowCircle.maskFilter = BlurMaskFilter(20f, BlurMaskFilter.Blur.NORMAL)

        // Starts from the glow paint, then drops its mask filter so the stroke stays sharp.
        needlePaint.set(_paintNeedleGlowCircle)
        needlePaint.style = Paint.Style.STROKE
        needlePaint.strokeCap = Paint.Cap.ROUND
        needlePaint.strokeJoin = Paint.Join.ROUND
        needlePaint.color = Color.parseColor("#35f8ff")
        needlePaint.maskFilter = null

        _paintInnerArc.style = Paint.Style.STROKE
        _paintInnerArc.color = Color.argb(150, 14, 96, 135)
        _paintInnerArc.strokeJoin = Paint.Join.ROUND
        _paintInnerArc.strokeCap = Paint.Cap.ROUND
        _paintInnerArc.strokeWidth = 15f

        // Keeps the opaque black's alpha of 255 but no blur; the gradient3 shader set later
        // supplies the colors.
        _paintAlphaBlackCircle.set(_paintBlackCircle)
        _paintAlphaBlackCircle.maskFilter = null

        _paintMeterArc.set(_paintInnerArc)
        _paintMeterArc.strokeWidth = 20f

        _paintSpeedNumber.textAlign = Paint.Align.CENTER
        _paintSpeedNumber.textSize = 30f
        _paintSpeedNumber.color = Color.parseColor("#ffffff")

        _paintSpeedTextPaint.textAlign = Paint.Align.CENTER
        _paintSpeedTextPaint.textSize = 115f
        _paintSpeedTextPaint.color = Color.parseColor("#6dbeeb")

        // Text size copied here is replaced in onSizeChanged.
        _paintSpeedUnitTextPaint.set(_paintSpeedNumber)


        _paintBlur.set(_paintCircle1)
        _paintBlur.color = Color.argb(200, 74, 138, 255)
        _paintBlur.strokeWidth = 55f
        _paintBlur.maskFilter = BlurMaskFilter(65f, BlurMaskFilter.Blur.NORMAL)

        _paintBlueMeterArc.style = Paint.Style.STROKE
        _paintBlueMeterArc.strokeWidth = 30f
        _paintBlueMeterArc.strokeCap = Paint.Cap.BUTT
        _paintBlueMeterArc.color = Color.parseColor("#76FF03")

        // Shares the blue paint's stroke settings; updateProgressShader later gives it its own
        // orange gradient.
        _paintOrangeMeterArc.set(_paintBlueMeterArc)


    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Sizes scale with the smaller side so the dial fits, while mRadius for the radial
        // gradients uses the larger half minus 50, kept at 1 px or more.
        widthorheight = Math.min(w, h)
        mCenterX = w / 2f
        mCenterY = h / 2f
        mRadius = Math.max(Math.max(mCenterX, mCenterY) - 50, 1f)

        // Integer half of the smaller side, so an odd side of 401 gives 200.
        var width1 = widthorheight / 2
        mProgressRectF.top = mCenterY - width1
        mProgressRectF.left = mCenterX - width1
        mProgressRectF.right = mCenterX + width1
        mProgressRectF.bottom = mCenterY + width1

        // Must run after the center, mRadius and mProgressRectF are set, because it reads all
        // three.
        updateProgressShader()


        // Independent copy, inset 5 px on every side.
        meterRectF = RectF(mProgressRectF)
        meterRectF.left = meterRectF.left + 5
        meterRectF.right = meterRectF.right - 5
        meterRectF.top = meterRectF.top + 5
        meterRectF.bottom = meterRectF.bottom - 5

        // For widthorheight = 1000: outer 375, inner 325, gauge half-size 350, label radius 425,
        // needle radius 260.
        outercircleradius = (widthorheight - (widthorheight * 0.01f) * 25) / 2f
        innercircleradius = (widthorheight - (widthorheight * 0.01f) * 35) / 2
        meterimagetopposition = (widthorheight - (widthorheight * 0.01f) * 30) / 2
        metertextradius = (widthorheight - (widthorheight * 0.01f) * 15) / 2
        needleradius = (widthorheight - (widthorheight * 0.01f) * 48) / 2
        // For 1000 px, the large text is 80 px, the scale numbers 50 px and the unit text 40 px.
        _paintSpeedTextPaint.textSize = (widthorheight * 0.01f) * 8
        _paintSpeedNumber.textSize = (widthorheight * 0.01f) * 5
        _paintSemiArc.strokeWidth = (widthorheight * 0.01f) * 0.5f
        _paintInnerArc.strokeWidth = (widthorheight * 0.01f) * 1f
        needlePaint.strokeWidth = (widthorheight * 0.01f) * 2f
        _paintSpeedUnitTextPaint.textSize = (widthorheight * 0.01f) * 4
        // For 1000 px this stroke is (1000 - 420) / 2 = 290 px.
        _paintArc.strokeWidth = (widthorheight.toFloat() - (widthorheight * 0.01f) * 42) / 2

    }

    private fun updateProgressShader() {
        // With mRadius = 700, the first color fades to the second out to 490 px and to the third
        // at 700 px, then stays there under CLAMP.
        val prop = floatArrayOf(0f, 0.7f, 1f)
        val gradient: RadialGradient = RadialGradient(
                mCenterX,
                mCenterY,
                mRadius,
                intArrayOf(
                        Color.parseColor("#ff002f5b"),
                        Color.parseColor("#E8002f5b"),
                        Color.parseColor("#55000000")
                ),
                prop,
                Shader.TileMode.CLAMP
        )
        _paintCircle1.shader = gradient

        val prop3 = floatArrayOf(0f, 0.7f, 1f)
        val gradient3: RadialGradient = RadialGradient(
                mCenterX,
                mCenterY,
                mRadius,
                intArrayOf(Color.parseColor("#00000000"),
                        Color.parseColor("#00000000"),
                        Color.parseColor("#99000000")
                ),
                prop3,
                Shader.TileMode.CLAMP
        )
        // Transparent out to 70% of mRadius, then darkening toward the edge, giving the outer disc
        // a dark rim.
        _paintAlphaBlackCircle.shader = gradient3

        val prop2 = floatArrayOf(0f, 0.8f)
        // RadialGradient rejects a radius of zero or less, so at a larger side of 410 px or below
        // this radius stays at 1 px.
        val gradient2: RadialGradient = RadialGradient(
                mCenterX + 30f,
                mCenterY + 30f,
                Math.max(mRadius - 155, 1f),
                intArrayOf(
                        Color.parseColor("#ff5200"),
                        Color.parseColor("#C8ff2a00")
                ),
                prop2,
                Shader.TileMode.CLAMP
        )
        // The gradient center sits 30 px right of and below the view center.
        _paintRedCircle.shader = gradient2


        // The repeated 0.55 stop switches from cyan straight to orange, with no blend, along the
        // top-left to bottom-right diagonal.
        val meterArcGradient =
                LinearGradient(mProgressRectF.left, mProgressRectF.top, mProgressRectF.right, mProgressRectF.bottom,
                        intArrayOf(
                                Color.parseColor("#1094ff"),
                                Color.parseColor("#35f8ff"),
                                Color.parseColor("#ea6625"),
                                Color.parseColor("#e93522"),
                                Color.parseColor("#481811")
                        ),
                        floatArrayOf(0f, 0.55f, 0.55f, 0.7f, 1f),
                        Shader.TileMode.CLAMP
                )



        _paintMeterArc.shader = meterArcGradient

        // Only two stops, so past 40% of the diagonal CLAMP holds the last color.
        _paintBlueMeterArc.shader = LinearGradient(
                mProgressRectF.left,
                mProgressRectF.top, mProgressRectF.right, mProgressRectF.bottom,
                intArrayOf(
                        Color.parseColor("#35f8ff"),
                        Color.parseColor("#1094ff")
                ),
                floatArrayOf(0f, 0.4f),
                Shader.TileMode.CLAMP
        )

        _paintOrangeMeterArc.shader = LinearGradient(
                mProgressRectF.left,
                mProgressRectF.top, mProgressRectF.right, mProgressRectF.bottom,
                intArrayOf(
                        Color.parseColor("#ea6625"),
                        Color.parseColor("#e93522")
                ),
                floatArrayOf(0f, 0.4f),
                Shader.TileMode.CLAMP
        )

    }

    /**
     * Locks on this view instance for the whole draw.
     */
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        Log.d("MyMessage", "ONDRAW")

        // For 1000 px, radius6 = 75 and radius4 = 250: two 250 px circles whose centers sit 75 px
        // above and 75 px below the center.
        val radius6 = (widthorheight - (widthorheight * 0.01f) * 85) / 2f

        val radius4 = (widthorheight - (widthorheight * 0.01f) * 50) / 2f

        // Both paints use OUTER blur, so only their halos beyond 250 px show: cyan on top, red
        // with gradient2 below.
        canvas.drawCircle(mCenterX, mCenterY - radius6, radius4, _paintCyanCircle)

        canvas.drawCircle(mCenterX, mCenterY + radius6, radius4, _paintRedCircle)

        canvas.drawCircle(mCenterX, mCenterY, outercircleradius, _paintAlphaBlackCircle)

        // Opaque black goes down first so the translucent gradient stops of _paintCircle1 blend
        // over black and not over what lies behind the view.
        canvas.drawCircle(mCenterX, mCenterY, innercircleradius, _paintBlackCircle)

        canvas.drawCircle(mCenterX, mCenterY, innercircleradius, _paintCircle1)

        // 15% of the smaller side, 150 px for 1000.
        var radius1 = ((widthorheight.toFloat() - (widthorheight * 0.01f) * 70) / 2)


        mProgressRectF.top = mCenterY - radius1
        mProgressRectF.left = mCenterX - radius1
        mProgressRectF.right = mCenterX + radius1
        mProgressRectF.bottom = mCenterY + radius1


        // Rebuilt on each draw because its endpoints come from the rect set just above.
        val innerArcGradient =
                LinearGradient(
                        mProgressRectF.left, mProgressRectF.top, mProgressRectF.right, mProgressRectF.bottom,
                        Color.parseColor("#074983"),
                        Color.parseColor("#0e5f87"), Shader.TileMode.CLAMP
                )
        _paintInnerArc.shader = innerArcGradient

        canvas.drawArc(mProgressRectF, DEFAULT_START_DEGREE, 360f, false, _paintInnerArc)




        // Decoded and scaled on every draw into a square 2 * meterimagetopposition wide, 700 px
        // for 1000, with filtering off.
        val speedometer =
                Bitmap.createScaledBitmap(
                        BitmapFactory.decodeResource(resources, R.drawable.guage), (meterimagetopposition * 2).toInt(), (meterimagetopposition * 2).toInt(),
                        false
                )
        // Integer half of the bitmap width centers it horizontally; the top offset centers it
        // vertically.
        canvas.drawBitmap(speedometer, mCenterX - (speedometer.width) / 2, mCenterY - meterimagetopposition, imagePaint)

        // For 1000 px, radius2 = 225 and radius3 = 265, so the end ticks run outward from the arc.
        val radius2 = (widthorheight - (widthorheight * 0.01f) * 55) / 2

        val radius3 = (widthorheight - (widthorheight * 0.01f) * 47) / 2
        mProgressRectF.top = mCenterY - radius2
        mProgressRectF.left = mCenterX - radius2
        mProgressRectF.right = mCenterX + radius2
        mProgressRectF.bottom = mCenterY + radius2

        // These points add sin to y, so positive angles fall below center: 170 is just below 9
        // o'clock and 370 (10) just below 3 o'clock.
        val startX1 = mCenterX + radius2 * Math.cos(Math.toRadians(170.0))
        val startY1 = mCenterY + radius2 * Math.sin(Math.toRadians(170.0))
        val endX1 = mCenterX + radius2 * Math.cos(Math.toRadians(370.0))
        val endY1 = mCenterY + radius2 * (Math.sin(Math.toRadians(370.0)))
        val startX2 = mCenterX + radius3 * Math.cos(Math.toRadians(170.0))
        val startY2 = mCenterY + radius3 * Math.sin(Math.toRadians(170.0))
        val endX2 = mCenterX + radius3 * (Math.cos(Math.toRadians(370.0)))
        val endY2 = mCenterY + radius3 * Math.sin(Math.toRadians(370.0))


        // Sweeps 200 degrees clockwise from 170 over the top to 370, matching the tick endpoints.
        canvas.drawArc(mProgressRectF, 170f, 200f, false, _paintSemiArc)
        canvas.drawLine(startX1.toFloat(), startY1.toFloat(), startX2.toFloat(), startY2.toFloat(), _paintSemiArc)

        canvas.drawLine(endX1.toFloat(), endY1.toFloat(), endX2.toFloat(), endY2.toFloat(), _paintSemiArc)



        // Dots and labels use the same angle formula, so each label lines up with a dot.
        drawDots(canvas)
        drawText(canvas)
    }

    // Places the 13 scale labels around the dial, 16.3 degrees apart
    private fun drawText(canvas: Canvas) {
        for (j in 0..12) {
            // Here y subtracts sin, so angles run counterclockwise: j = 0 gives -8.15 (label "60"
            // just below 3 o'clock), j = 6 gives 89.65 (label "30" at the top), j = 12 gives
            // 187.45 (label "0" just below 9 o'clock).
            val x = mCenterX + metertextradius * Math.cos(16.3f * (j - 0.5f) * Math.PI / 180).toFloat()
            val y = mCenterY - metertextradius * Math.sin(16.3f * (j - 0.5f) * Math.PI / 180).toFloat()
            val rect = Rect()
            // drawText takes y as the baseline, so adding half the measured text height centers
            // each label vertically on its point.
            _paintSpeedNumber.getTextBounds(number.get(j), 0, number.get(j).length, rect)
            canvas.drawText(
                    number[j],
                    x,
                    y + (rect.height() / 2),
                    _paintSpeedNumber
            )
        }
    }


    private fun drawDots(canvas: Canvas) {
        // For 1000 px, radius7 = 190 and radius5 = 189, so each mark is a 1 px line drawn as a dot
        // by its round cap.
        val radius7 = ((widthorheight.toFloat() - (widthorheight * 0.01f) * 60) / 2) - 10f

        val radius5 = ((widthorheight.toFloat() - (widthorheight * 0.01f) * 60) / 2) - 11f

        for (j in 0..12) {
            canvas.drawLine(mCenterX + radius5 * Math.cos(16.3f * (j - 0.5f) * Math.PI / 180).toFloat(), mCenterY - radius5 * Math.sin(16.3f * (j - 0.5f) * Math.PI / 180).toFloat(), mCenterX + radius7 * Math.cos(16.3f * (j - 0.5f) * Math.PI / 180).toFloat(), mCenterY - radius7 * Math.sin(16.3f * (j - 0.5f) * Math.PI / 180).toFloat(), _paintDotArc)
        }
        // Grey end markers on the gauge image's radius, at 164 and 378 (18) degrees; this uses +
        // sin, so both sit below the horizontal.
        var startX1 = mCenterX + meterimagetopposition * Math.cos(Math.toRadians(164.0))
        var startY1 = mCenterY + meterimagetopposition * Math.sin(Math.toRadians(164.0))
        var endX1 = mCenterX + meterimagetopposition * Math.cos(Math.toRadians(378.0))
        var endY1 = mCenterY + meterimagetopposition * Math.sin(Math.toRadians(378.0))
        // Each end marker is a solid 5 px-radius dot.
        canvas.drawCircle(startX1.toFloat(), startY1.toFloat(), 5f, _paintgreyCircle)
        canvas.drawCircle(endX1.toFloat(), endY1.toFloat(), 5f, _paintgreyCircle)
    }


}
