/*
 * Wraps the scope layout and exposes its reticle, the zoom seek arc and the text labels. Callers
 * attach a listener to the seek arc, read its progress, and push the zoom limit texts and five
 * compensation numbers into the labels.
 */
package de.midavia.beretta.ui_ballistics.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.triggertrap.seekarc.SeekArc

import de.midavia.beretta.ui_ballistics.databinding.ViewScopeBinding

class ScopeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)  : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewScopeBinding.inflate(LayoutInflater.from(context), this, true)

    val reticle: ConstraintLayout
        get() = binding.reticle

    fun setZoomConstraintTexts(left: String, right: String) {
        binding.zoomLeftText.text = left
        binding.zoomRightText.text = right
    }

    fun setZoomArcListener(listener: SeekArc.OnSeekArcChangeListener) {
        binding.zoomSeekBar.setOnSeekArcChangeListener(listener)
    }

    /**
     * Returns the arc's current progress as an integer, read directly from the seek arc.
     */
    fun getZoomProgress() = binding.zoomSeekBar.progress

    /**
     * Labels 0 to 4 take entries 0 to 4 in order. Any extra entries are ignored, and an array
     * shorter than five throws ArrayIndexOutOfBoundsException partway through, after the earlier
     * labels have already been set.
     */
    fun setZoomNumbers(a: Array<Int>) {
        binding.reticleCompensation0.text = a[0].toString()
        binding.reticleCompensation1.text = a[1].toString()
        binding.reticleCompensation2.text = a[2].toString()
        binding.reticleCompensation3.text = a[3].toString()
        binding.reticleCompensation4.text = a[4].toString()
    }
}
