/*
 * Shows a fixed suffix after the typed text in a Compose field without adding it to the stored
 * value. The offset mapping leaves cursor positions in the typed part as they are and clamps
 * positions inside the suffix to the end of the text.
 */
package de.midavia.beretta

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class SuffixTransformation(val suffixStr: String) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        return suffixFilter(text, suffixStr)
    }

    private fun suffixFilter(input: AnnotatedString, suffix: String): TransformedText {
        val newText = AnnotatedString(input.text + suffix)
        val offsetMapping = object : OffsetMapping {
            val suffixOffset = suffix.length
            // Offsets in the original text stay the same because the suffix is only appended after
            // it.
            override fun originalToTransformed(offset: Int) = offset
            // With text "12" and suffix " kg", transformed offset 4 maps to 2, so the cursor
            // cannot land inside the suffix.
            override fun transformedToOriginal(offset: Int): Int {
                return if (offset > input.text.length) input.text.length
                else offset
            }
        }
        return TransformedText(newText, offsetMapping)
    }
}
