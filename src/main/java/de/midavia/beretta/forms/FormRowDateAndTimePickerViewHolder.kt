/*
 * Binds a form row holding a date and a time to a layout with two tappable cards: one opens a date
 * dialog and the other a 24-hour time dialog. onBind must run first, because it sets the lateinit
 * item and binding and chooses the Calendar that both dialogs read and edit. Each dialog writes
 * only its own fields into that Calendar, refreshes its own text, and passes the same Calendar to
 * the item's didModify callback.
 */
package de.midavia.beretta.forms

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.View
import com.midavia.forms.R
import com.midavia.forms.databinding.RecyclerviewFormDateTimeBinding
import de.midavia.beretta.generic.GenericItemListAdapter
import java.text.DateFormat
import java.util.Calendar
import java.util.Locale

class FormRowDateAndTimePickerViewHolder(view: View) :
    GenericItemListAdapter.BaseViewHolder<FormRowDateAndTimePicker>(view) {

    /**
     * Both dialogs start from this Calendar and write into it, and onBind replaces it on every
     * bind.
     */
    private var internalCalendar: Calendar = Calendar.getInstance()
    val df: DateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
    val tf: DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
    lateinit var dateTimePickerItem: FormRowDateAndTimePicker
    lateinit var binding: RecyclerviewFormDateTimeBinding

    override fun onBind(item: FormRowDateAndTimePicker) {
        super.onBind(item)

        dateTimePickerItem = item
        binding = RecyclerviewFormDateTimeBinding.bind(view)
        binding.titleText.setText(item.title)
        // A null value leaves the hint texts in place and starts internalCalendar afresh at the
        // current date and time.
        if (item.value == null) {
            internalCalendar = Calendar.getInstance()
            binding.datePickerText.setText(view.context.resources.getString(R.string.hint_pick_date))
            binding.timePickerText.setText(view.context.resources.getString(R.string.hint_pick_time))
        } else {
            // The assignment shares the item's Calendar instead of copying it, so later picks
            // change item.value itself.
            internalCalendar = item.value!!
            var formatedDate = df.format(internalCalendar.time)
            binding.datePickerText.setText(formatedDate)
            binding.timePickerText.setText(tf.format(internalCalendar.time))
        }



        binding.datePickerCard.setOnClickListener {
            showDatePicker()
        }

        binding.timePickerCard.setOnClickListener {
            showTimePicker()
        }
    }

    private fun showDatePicker() {
        val year = internalCalendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, and so is the month of DatePickerDialog, so March is
        // passed as 2 in both directions with no adjustment.
        val month = internalCalendar.get(Calendar.MONTH)
        val day = internalCalendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(
            view.context,
            { view, year, monthOfYear, dayOfMonth ->
                val selectedDate = Calendar.getInstance()
                selectedDate.set(year, monthOfYear, dayOfMonth)
                var formatedDate = df.format(selectedDate.time)
                binding.datePickerText.setText(formatedDate)
                // Only the year, month and day are set here, so an hour and minute picked earlier
                // survive a change of date.
                internalCalendar.set(Calendar.YEAR, year)
                internalCalendar.set(Calendar.MONTH, monthOfYear)
                internalCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                dateTimePickerItem.didModify?.invoke(internalCalendar)
            },
            year, month, day
        ).show()
    }

    fun showTimePicker() {
        val timeSetListener =
            TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                internalCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                // Seconds and milliseconds keep their old values. The true passed below asks for a
                // 24-hour dialog, so 14:05 arrives as hourOfDay 14 and minute 5.
                internalCalendar.set(Calendar.MINUTE, minute)
                binding.timePickerText.setText(tf.format(internalCalendar.time))
                dateTimePickerItem.didModify?.invoke(internalCalendar)
            }
        val timePickerDialog =
            TimePickerDialog(
                view.context,
                timeSetListener,
                internalCalendar.get(Calendar.HOUR_OF_DAY),
                internalCalendar.get(Calendar.MINUTE),
                true
            )
        timePickerDialog.show()
    }
}
